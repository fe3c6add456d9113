/*
 * Mutable record of one alarm slot's settings on a Bluetooth device: the device name, type and
 * mode, its Time number, a custom sort order with its display letter, and a creation time. The
 * fields are public and also wrapped by getters and setters, so either route reads and writes the
 * same value. toString prints every field for logging.
 */
package com.telrolio.database.entity;

public class AlarmConfig {
    /**
     * id and createTime are boxed Long and can hold null, while the int fields default to 0.
     */
    public Long id;
    public String bluetoothName;               //蓝牙名称,固件修改名称时需要，修改之前
    public int deviceType;                //Pro Ultra  Pro Plus
    public int deviceMode;                 //一对一，四对一
    public int alarmNo;         //Time1,2,3,4
    public int customOrder;  //0，1，2，3，....
    public String customName;  //A，B，C，D.....
    public Long createTime;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBluetoothName() {
        return this.bluetoothName;
    }
    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }
    public int getDeviceType() {
        return this.deviceType;
    }
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
    public int getDeviceMode() {
        return this.deviceMode;
    }
    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }
    public int getAlarmNo() {
        return this.alarmNo;
    }
    public void setAlarmNo(int alarmNo) {
        this.alarmNo = alarmNo;
    }
    public int getCustomOrder() {
        return this.customOrder;
    }
    public void setCustomOrder(int customOrder) {
        this.customOrder = customOrder;
    }
    public String getCustomName() {
        return this.customName;
    }
    public void setCustomName(String customName) {
        this.customName = customName;
    }
    /**
     * Returns the boxed value as is; unboxing a null result into a long throws
     * NullPointerException.
     */
    public Long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    /**
     * String concatenation turns a null id or createTime into the text null. A null name prints as
     * 'null' because the two String fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "AlarmConfig{" +
                "id=" + id +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", deviceType=" + deviceType +
                ", deviceMode=" + deviceMode +
                ", alarmNo=" + alarmNo +
                ", customOrder=" + customOrder +
                ", customName='" + customName + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
