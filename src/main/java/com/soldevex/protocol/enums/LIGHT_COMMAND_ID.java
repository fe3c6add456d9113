/*
 * Int command ids for camp-light settings, covering 0 to 16 with each value used once. The numbers
 * overlap the other device command tables, so an id only has meaning together with the device type
 * it is sent to.
 */
package com.soldevex.protocol.enums;

public class LIGHT_COMMAND_ID {
    public static final int ALARM_VOL                  = 0;//报警音量
    public static final int ALARM_TONE                 = 1;//报警音调
    public static final int ALARM_SENS                 = 2;//报警灵敏度
    public static final int ALARM_COLOR_ID             = 3;//报警颜色
    public static final int ALARM_MUTE                 = 4;//报警静音
    public static final int LIGHT_VOL                  = 5;//接收音量
    public static final int LIGHT_TONE                 = 6;//接收灵敏
    public static final int LIGHT_GEARS                = 7;//灯光档位
    public static final int LIGHT_GEARS1_LUMINANCE     = 8;//档位1亮度设置
    public static final int LIGHT_GEARS2_LUMINANCE     = 9;//档位2亮度设置
    public static final int LIGHT_COLOR                = 10;//灯光颜色
    public static final int Light_MODE                 = 11;//响应模式
    public static final int Light_SOS                  = 12;//灯光sos
    public static final int LIGHT_MUTE                 = 13;//报警音开关
    /**
     * Declared out of numeric order, 15 here and 14 on the next line; matching on values is
     * unaffected, but a new id must avoid both.
     */
    public static final int GO_TO_SLEEP                = 15;//设备开关/
    public static final int ALL_MUTE                   = 14;//全局静音
    /**
     * 16 is the highest id in this table, so the next free value is 17.
     */
    public static final int SET_STEAL                  = 16;//防盗模式开关



}
