/*
 * Holds the last known settings and state of one transmitter as a mutable bean with a getter and
 * setter for each field. The object crosses Android component boundaries as a Parcelable.
 * writeToParcel emits the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence, so the two lists must be edited together. clone
 * gives a detached copy for comparing or editing. formatSensitivityValue derives sensitivityValue
 * from the current level and the six per-level values, and rebuildSerialMap indexes a list of
 * these objects by serial.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * Implements Cloneable so that Object.clone inside clone() does not throw. Fields are declared in
 * a different order from the parcel layout, and four of them sit below clone(), so the declaration
 * list is no guide to the parcel order.
 */
public class TransmitterStatus implements Cloneable, Parcelable {

    // 发射机序列号
    private int serial;
    // 音量
    private int volume;
    // 声音
    private int tone;
    // 灵敏度
    private int sensitivity;
    // 颜色
    private int color;
    // 对RGB 0的设置
    private String color0Argb;
    // 对RGB 1的设置
    private String color1Argb;
    // 对RGB 2的设置
    private String color2Argb;
    // 对RGB 3的设置
    private String color3Argb;
    // 对RGB 4的设置
    private String color4Argb;
    // 对RGB 5的设置
    private String color5Argb;
    // 自定义排序
    private int customOrder;
    // 自定义名字
    private String customName;
    // 电压
    private int voltage;

    // 静音
    private boolean silence;

    // 设备状态
    private boolean deviceStatus;

    // 静音状态
    private int muteStatus;

    // 亮度
    private boolean brightness;

    private boolean dropBack;
    private int dropBackValue;

    private boolean charge;
    private boolean chargeFull;

    // 报警状态
    private int alarmStatus;

    // 报警时间
    private long alarmTime;

    // 状态
    private int status;

    // 不稳定计数
    private int unstableCount;

    /**
     * Because the field is named isAck, its accessors are isAck() and setAck(boolean).
     */
    private boolean isAck;

    private int roundCount;
    private String bleName;
    private int version;

    private int direction;

    // 电量不足
    private int lowPower;

    /**
     * Six per-level values: formatSensitivityValue copies sensitivity1 for level 0 through
     * sensitivity6 for level 5 into sensitivityValue.
     */
    private int sensitivity1;
    private int sensitivity2;
    private int sensitivity3;
    private int sensitivity4;
    private int sensitivity5;
    private int sensitivity6;

    private int swingerState;
    // 测试音开关
    private boolean testToneState;

    /**
     * Written only by formatSensitivityValue or setSensitivityValue. It is parcelled too, so an
     * unparcelled copy carries the last computed value and does not recompute it.
     */
    private int sensitivityValue;
    /**
     * Only stored, parcelled and printed here; nothing in this class computes or compares it.
     */
    private int crc;
    private boolean navigationLightMode;

    // 防盗报警状态
    private boolean stealAlarmState;

    // 防盗开关状态
    private boolean stealState;

    private int speed;

    private int distance;

    private int waveDistance;


    /**
     * Sets only identity and ordering. alarmStatus starts at -1 instead of the int default 0, so a
     * freshly built object can be told apart from one whose alarmStatus was set to 0. Writing
     * status = 0 only restates the default, and every other field keeps its Java default of 0,
     * false or null.
     */
    public TransmitterStatus(int serial, int customOrder) {
        this.serial = serial;
        this.customOrder = customOrder;
        this.alarmStatus = -1;
        this.status = 0;
    }

    // 读取顺序必须与 writeToParcel 的写入顺序一致
    protected TransmitterStatus(Parcel in) {
        serial = in.readInt();
        customOrder = in.readInt();
        volume = in.readInt();
        tone = in.readInt();
        sensitivity = in.readInt();
        color = in.readInt();
        color0Argb = in.readString();
        color1Argb = in.readString();
        color2Argb = in.readString();
        color3Argb = in.readString();
        color4Argb = in.readString();
        color5Argb = in.readString();
        customName = in.readString();
        voltage = in.readInt();
        // Each boolean travels as one byte: any non-zero byte reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        silence = in.readByte() != 0;
        deviceStatus = in.readByte() != 0;
        muteStatus = in.readInt();
        dropBack = in.readByte() != 0;
        dropBackValue = in.readInt();
        brightness = in.readByte() != 0;
        charge = in.readByte() != 0;
        chargeFull = in.readByte() != 0;
        alarmStatus = in.readInt();
        // alarmTime is the only long field, so it needs readLong here; reading it with readInt
        // would misalign every value read after it.
        alarmTime = in.readLong();
        status = in.readInt();
        unstableCount = in.readInt();
        isAck = in.readByte() != 0;
        roundCount = in.readInt();
        bleName = in.readString();
        version = in.readInt();
        crc = in.readInt();

        navigationLightMode = in.readByte()  != 0;
        stealAlarmState = in.readByte()  != 0;
        stealState = in.readByte()  != 0;


        // lightMode, waveStatus, waveAlarmStatus and rgbNum are declared below clone() but still
        // belong to the parcel layout at these positions.
        lightMode = in.readByte()  != 0;
        speed = in.readInt();
        distance = in.readInt();
        waveStatus = in.readByte() != 0;
        waveAlarmStatus = in.readInt();
        waveDistance = in.readInt();
        rgbNum = in.readInt();
        direction = in.readInt();
        lowPower = in.readInt();
        sensitivity1 = in.readInt();
        sensitivity2 = in.readInt();
        sensitivity3 = in.readInt();
        sensitivity4 = in.readInt();
        sensitivity5 = in.readInt();
        sensitivity6 = in.readInt();
        sensitivityValue = in.readInt();
        swingerState = in.readInt();
        testToneState = in.readByte() !=0;

    }


    /**
     * Returns 0 because no field is a file descriptor, and that is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write keeps its place in the sequence that the Parcel constructor reads. Inserting,
        // removing or reordering one entry shifts every later read, so all following fields would
        // be restored from the wrong bytes.
        dest.writeInt(serial);
        dest.writeInt(customOrder);
        dest.writeInt(volume);
        dest.writeInt(tone);
        dest.writeInt(sensitivity);
        dest.writeInt(color);
        dest.writeString(color0Argb);
        dest.writeString(color1Argb);
        dest.writeString(color2Argb);
        dest.writeString(color3Argb);
        dest.writeString(color4Argb);
        dest.writeString(color5Argb);
        dest.writeString(customName);
        dest.writeInt(voltage);
        dest.writeByte((byte) (silence ? 1 : 0));
        dest.writeByte((byte) (deviceStatus ? 1 : 0));
        dest.writeInt(muteStatus);

        dest.writeByte((byte) (dropBack ? 1 : 0));
        dest.writeInt(dropBackValue);

        dest.writeByte((byte) (brightness ? 1 : 0));
        dest.writeByte((byte) (charge ? 1 : 0));
        dest.writeByte((byte) (chargeFull ? 1 : 0));
        dest.writeInt(alarmStatus);
        dest.writeLong(alarmTime);
        dest.writeInt(status);
        dest.writeInt(unstableCount);
        dest.writeByte((byte) (isAck ? 1 : 0));
        dest.writeInt(roundCount);
        // writeString accepts null, so unset strings such as bleName, customName and the colour
        // strings come back as null after a round trip.
        dest.writeString(bleName);
        dest.writeInt(version);
        dest.writeInt(crc);
        dest.writeByte((byte) (navigationLightMode ? 1 : 0));
        dest.writeByte((byte) (stealAlarmState ? 1 : 0));
        dest.writeByte((byte) (stealState ? 1 : 0));
        dest.writeByte((byte) (lightMode ? 1 : 0));
        dest.writeInt(speed);

        dest.writeInt(distance);
        dest.writeByte((byte) (waveStatus ? 1 : 0));
        dest.writeInt(waveAlarmStatus);
        dest.writeInt(waveDistance);
        dest.writeInt(rgbNum);

        dest.writeInt(direction);
        dest.writeInt(lowPower);
        dest.writeInt(sensitivity1);
        dest.writeInt(sensitivity2);
        dest.writeInt(sensitivity3);
        dest.writeInt(sensitivity4);
        dest.writeInt(sensitivity5);
        dest.writeInt(sensitivity6);
        dest.writeInt(sensitivityValue);
        dest.writeInt(swingerState );
        dest.writeInt((byte)(testToneState? 1:0));

    }



    /**
     * Android finds this public static field by the name CREATOR when rebuilding objects from a
     * Parcel. createFromParcel delegates to the Parcel constructor, and newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<TransmitterStatus> CREATOR = new Parcelable.Creator<TransmitterStatus>() {
        @Override
        public TransmitterStatus createFromParcel(Parcel in) {
            return new TransmitterStatus(in);
        }

        @Override
        public TransmitterStatus[] newArray(int size) {
            return new TransmitterStatus[size];
        }
    };

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getColor0Argb() {
        return color0Argb;
    }

    public void setColor0Argb(String color0Argb) {
        this.color0Argb = color0Argb;
    }

    public String getColor1Argb() {
        return color1Argb;
    }

    public void setColor1Argb(String color1Argb) {
        this.color1Argb = color1Argb;
    }

    public String getColor2Argb() {
        return color2Argb;
    }

    public void setColor2Argb(String color2Argb) {
        this.color2Argb = color2Argb;
    }

    public String getColor3Argb() {
        return color3Argb;
    }

    public void setColor3Argb(String color3Argb) {
        this.color3Argb = color3Argb;
    }

    public String getColor4Argb() {
        return color4Argb;
    }

    public void setColor4Argb(String color4Argb) {
        this.color4Argb = color4Argb;
    }

    public String getColor5Argb() {
        return color5Argb;
    }

    public void setColor5Argb(String color5Argb) {
        this.color5Argb = color5Argb;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isSilence() {
        return silence;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }


    public boolean isWaveStatus() {
        return waveStatus;
    }

    public void setWaveStatus(boolean waveStatus) {
        this.waveStatus = waveStatus;
    }


    public boolean isDropBack() {
        return dropBack;
    }

    public void setDropBack(boolean dropBack) {
        this.dropBack = dropBack;
    }

    public int getDropBackValue() {
        return dropBackValue;
    }

    public void setDropBackValue(int dropBackValue) {
        this.dropBackValue = dropBackValue;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public boolean isChargeFull() {
        return chargeFull;
    }

    public void setChargeFull(boolean chargeFull) {
        this.chargeFull = chargeFull;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnstableCount() {
        return unstableCount;
    }

    public void setUnstableCount(int unstableCount) {
        this.unstableCount = unstableCount;
    }

    public boolean isAck() {
        return isAck;
    }

    public void setAck(boolean ack) {
        isAck = ack;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public boolean isBrightness() {
        return brightness;
    }

    public void setBrightness(boolean brightness) {
        this.brightness = brightness;
    }

    public boolean isNavigationLightMode() {
        return navigationLightMode;
    }

    public void setNavigationLightMode(boolean navigationLightMode) {
        this.navigationLightMode = navigationLightMode;
    }

    public int getDistance() {
        return distance;
    }

    public int getWaveDistance() {
        return waveDistance;
    }

    public void setWaveDistance(int waveDistance) {
        this.waveDistance = waveDistance;
    }

    public int getWaveAlarmStatus() {
        return waveAlarmStatus;
    }

    public void setWaveAlarmStatus(int waveAlarmStatus) {
        this.waveAlarmStatus = waveAlarmStatus;
    }

    public boolean isStealState() {
        return stealState;
    }

    public void setStealState(boolean stealState) {
        this.stealState = stealState;
    }

    public boolean isStealAlarmState() {
        return stealAlarmState;
    }

    public void setStealAlarmState(boolean stealAlarmState) {
        this.stealAlarmState = stealAlarmState;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public int getRgbNum() {
        return rgbNum;
    }

    public void setRgbNum(int rgbNum) {
        this.rgbNum = rgbNum;
    }

    @Override
    public TransmitterStatus clone() {
        try {
            // Object.clone copies every field. Each field is a primitive or an immutable String,
            // so the copy shares no mutable state, and later setters on either object leave the
            // other unchanged.
            return (TransmitterStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            // 理论上不会发生
            throw new RuntimeException(e);
        }
    }

    private boolean lightMode;

    /**
     * waveStatus, waveAlarmStatus and waveDistance travel as a consecutive group after distance in
     * the parcel, although waveDistance is declared far above.
     */
    private boolean waveStatus ;

    private int waveAlarmStatus;

    // 彩灯数量
    private int rgbNum;


    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getLowPower() {
        return lowPower;
    }

    public void setLowPower(int lowPower) {
        this.lowPower = lowPower;
    }

    public int getSensitivity1() {
        return sensitivity1;
    }

    public void setSensitivity1(int sensitivity1) {
        this.sensitivity1 = sensitivity1;
    }

    public int getSensitivity2() {
        return sensitivity2;
    }

    public void setSensitivity2(int sensitivity2) {
        this.sensitivity2 = sensitivity2;
    }

    public int getSensitivity3() {
        return sensitivity3;
    }

    public void setSensitivity3(int sensitivity3) {
        this.sensitivity3 = sensitivity3;
    }

    public int getSensitivity4() {
        return sensitivity4;
    }

    public void setSensitivity4(int sensitivity4) {
        this.sensitivity4 = sensitivity4;
    }

    public int getSensitivity5() {
        return sensitivity5;
    }

    public void setSensitivity5(int sensitivity5) {
        this.sensitivity5 = sensitivity5;
    }

    public int getSensitivity6() {
        return sensitivity6;
    }

    public void setSensitivity6(int sensitivity6) {
        this.sensitivity6 = sensitivity6;
    }

    public int getSensitivityValue() {
        return sensitivityValue;
    }

    public void setSensitivityValue(int sensitivityValue) {
        this.sensitivityValue = sensitivityValue;
    }

    public int getSwingerState() {
        return swingerState;
    }

    public void setSwingerState(int swingerState) {
        this.swingerState = swingerState;
    }

    public boolean isTestToneState() {
        return testToneState;
    }

    public void setTestToneState(boolean testToneState) {
        this.testToneState = testToneState;
    }

    public int getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(int customOrder) {
        this.customOrder = customOrder;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    // 按当前灵敏度档位(0-5)取对应的灵敏度值
    public void formatSensitivityValue() {
        // Example: sensitivity 2 selects sensitivity3. A level outside 0 to 5, including a
        // negative one, matches no branch and leaves sensitivityValue as it was. The setters never
        // call this method, so callers must run it after changing sensitivity or any of
        // sensitivity1 to sensitivity6.
        if(sensitivity == 0) {
            sensitivityValue = sensitivity1;
        }else if(sensitivity == 1) {
            sensitivityValue = sensitivity2;
        }else if(sensitivity == 2) {
            sensitivityValue = sensitivity3;
        }else if(sensitivity == 3) {
            sensitivityValue = sensitivity4;
        }else if(sensitivity == 4) {
            sensitivityValue = sensitivity5;
        }else if(sensitivity == 5) {
            sensitivityValue = sensitivity6;
        }
    }

    @Override
    public String toString() {
        // Prints only part of the state. It omits, among others, customOrder, customName,
        // muteStatus, brightness, dropBackValue, the six sensitivity levels, the steal and
        // wave-alarm fields, speed, distance, waveDistance and rgbNum. waveStatus appears under
        // the label weather, which matters when searching logs.
        return "TransmitterStatus{" +
                "serial=" + serial +
                ", volume=" + volume +
                ", tone=" + tone +
                ", sensitivity=" + sensitivity +
                ", color=" + color +
                ", color0Argb='" + color0Argb + '\'' +
                ", color1Argb='" + color1Argb + '\'' +
                ", color2Argb='" + color2Argb + '\'' +
                ", color3Argb='" + color3Argb + '\'' +
                ", color4Argb='" + color4Argb + '\'' +
                ", color5Argb='" + color5Argb + '\'' +
                ", voltage=" + voltage +
                ", silence=" + silence +
                ", weather=" + waveStatus +
                ", dropBack=" + dropBack +
                ", deviceStatus=" + deviceStatus +
                ", charge=" + charge +
                ", chargeFull=" + chargeFull +
                ", alarmStatus=" + alarmStatus +
                ", alarmTime=" + alarmTime +
                ", status=" + status +
                ", unstableCount=" + unstableCount +
                ", isAck=" + isAck +
                ", roundCount=" + roundCount +
                ", bleName='" + bleName + '\'' +
                ", version=" + version +
                ", crc=" + crc +
                '}';
    }

    /**
     * Clears the map, when there is one, and keys each status of the list by its current serial.
     */
    public static void rebuildSerialMap(List<TransmitterStatus> list, Map<Integer, TransmitterStatus> map) {
        // With a null map the call does nothing and the list is never read. With a map, the clear
        // runs first, so a null list then throws NullPointerException from the loop after the map
        // has already been emptied.
        if (map != null) {
            map.clear();
            for (TransmitterStatus status : list) {
                // The map holds the same objects as the list, not copies. When serials repeat, the
                // last entry wins: for a list with serials 3, 5, 3 the map ends with two keys, and
                // key 3 points at the third element.
                map.put(status.getSerial(), status);
            }
        }
    }
}
