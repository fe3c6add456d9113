/*
 * Records one alarm event per device name and serial, with its colour, label, start, end and
 * duration.
 */
package com.telrolio.database.entity;

public class StealAlarmEntity {
    public long id;
    public String bluetoothName;
    public int serial;
    public long createTime;
    public int deviceType;
    public String customName;
    public String color;
    public long endTime;
    public long durationMs;
    public int deviceMode;
}
