/*
 * Plain row holder for the DeviceEntity table; DeviceEntityDao_Impl writes and reads these public
 * fields column by column.
 */
package com.telrolio.database.entity;

public class DeviceEntity {
    public Long id;
    public String deviceName;
    public int deviceType;
    public String bluetoothName;
    public int status;       // 1: disabled by the user
    public String address;
    public boolean bound;
    public String remark;
    public Long createTime;

    public DeviceEntity() {
    }
}
