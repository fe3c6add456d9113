/*
 * Mutable record of one replay session for an alarm on a Bluetooth device, holding its ids, place,
 * weather readings, line distances, and start and end times. replayId starts as an empty string
 * rather than null.
 */
package com.telrolio.database.entity;

public class AlarmReplayEntity {
    public String replayId = "";
    public int recordType;
    public int alarmIndex;
    public int status;
    public int deviceType;
    public String userId;
    public String deviceName;
    public String bluetoothName;
    public String address;
    public String customName;
    public String roundId;
    public String color;
    public double temperature;
    public double humidity;
    public double pressure;
    public double windSpeed;
    public String weatherIcon;
    public String weatherStatus;
    public double lineOutDistance;
    public double lineReturnDistance;
    public long createTime;
    public long endTime;
}
