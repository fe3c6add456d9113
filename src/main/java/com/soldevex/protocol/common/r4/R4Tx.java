/*
 * Plain mutable holder for one device's settings and state, with no encoding logic; callers fill
 * the public fields directly, and toString prints a subset of them.
 */
package com.soldevex.protocol.common.r4;

public class R4Tx {
    public int id;
    public int vol;
    public int tone;
    public int sensitivity;
    public int color;
    public int chargeStatus;
    public int muteStatus;
    public int status;
    public long voltage;
    public int version;
    public String bleName;
    public int crc;

    /**
     * Uses the package-level ColorInfo, whose argb holds red, green and blue only.
     */
    public ColorInfo colorInfo0;
    public int wavDistance;
    public int wavAlarmState;
    public int testToneState;
    public int lightState;
    public int dropBackValue;
    public int lowPower;//低电量提醒
    public int noUseDatau8;//备用数据
    public int noUseDatau16;//备用数据
    public int sensitivity1;
    public int sensitivity2;
    public int sensitivity3;
    public int sensitivity4;
    public int sensitivity5;
    public int sensitivity6;
    public int stealState;//防盗状态
    public int stealAlarmState;//音量调整
    public int navigateLightMode; //多彩模式
    public boolean brightness;//明亮模式
    public boolean weather;//天气显示状态
    public int wavModeState;//降雨时切换音效及灯光
    public int deviceStatus;//用来表示自行控制激光是否清空状态和防盗状态（充电状态 布防等）
    public int swingerState;//防误触
    public R4Tx() {
    }

    @Override
    public String toString() {
        // Fields after colorInfo0 are left out. colorInfo0 prints through Object.toString, since
        // ColorInfo does not override it, so it shows a class name and hash rather than the
        // colours.
        return "CubeTx{" +
                "id=" + id +
                ", vol=" + vol +
                ", tone=" + tone +
                ", sensitivity=" + sensitivity +
                ", color=" + color +
                ", chargeStatus=" + chargeStatus +
                ", muteStatus=" + muteStatus +
                ", status=" + status +
                ", voltage=" + voltage +
                ", version=" + version +
                ", bleName='" + bleName + '\'' +
                ", crc=" + crc +
                ", colorInfo0=" + colorInfo0 +

                '}';
    }
}
