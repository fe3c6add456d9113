/*
 * Int command ids for R4 device settings. Values 0 to 19 run without gaps, then region mode sits
 * alone at 0x80. The first thirteen entries share numbers with the Cube table, but later ids
 * diverge, so the two tables are not interchangeable.
 */
package com.soldevex.protocol.enums;

public class R4_COMMAND_ID {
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
    public static final int STEAL_MODE               = 13;//防盗模式
    public static final int NAVIGATION_LIGHT_MODE    = 14;//导航灯
    public static final int LIGHT_MODE               = 15;//照明灯
    public static final int SENSITIVITY_SETTING      = 16;//灵敏度设置
    public static final int ENTER_MEMORY_LOOK        = 17;//开启记忆灯
    public static final int SWINGER_MODE             = 18;//防波模式
    /**
     * 0x13 is 19, the next value after 18, written in hex unlike its neighbours.
     */
    public static final int TX_ALARM_MODE            = 0x13;//发送移动报警模式
    /**
     * 0x80 is 128, a byte with only its top bit set, far outside the 0 to 19 run.
     */
    public static final int REGION_MODE              = 0x80;//区域模式
}
