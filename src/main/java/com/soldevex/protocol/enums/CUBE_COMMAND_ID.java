/*
 * Int command ids for settings on the Cube device type, numbered 0 to 14 without gaps plus one
 * separate region-mode code. They are bare constants, so the sender must keep ids within these
 * values.
 */
package com.soldevex.protocol.enums;

public class CUBE_COMMAND_ID {
    public static final int ALARM_VOL                = 0;//报警音量
    public static final int ALARM_TONE               = 1;//报警音调
    public static final int ALARM_SENS               = 2;//报警灵敏度
    public static final int ALARM_COLOR_ID           = 3;//报警颜色
    public static final int ALARM_MUTE               = 4;//报警静音
    public static final int RECEIVE_VOL              = 5;//接收音量
    public static final int RECEIVE_MUTE             = 6;//接收静音
    public static final int RECEIVE_MODE             = 7;//接收模式
    public static final int ALL_MUTE                 = 8;//全局静音
    public static final int GO_TO_SLEEP              = 9;//进入休眠
    public static final int WEATHER_MODE             = 10;//天气模式
    public static final int DROP_BACK_MODE           = 11;//跌落返回
    public static final int RGB_LEVEL                = 12;//RGB大小
    /**
     * 13 here, whereas the R4 table gives this name 0x13 and uses 13 for steal mode.
     */
    public static final int TX_ALARM_MODE            = 13;//移动报警模式
    public static final int STEAL_MODE               = 14;//防盗模式
    /**
     * 0x80 is 128, a byte with only its top bit set, well clear of the 0 to 14 run.
     */
    public static final int REGION_MODE              = 0x80;//区域模式
}
