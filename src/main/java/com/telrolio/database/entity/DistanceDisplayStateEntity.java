/*
 * Keeps a distance value with its end and update times, per device name and transmitter serial.
 */
package com.telrolio.database.entity;

public class DistanceDisplayStateEntity {
    public long id;
    public String deviceBleName;
    public int transmitterSerial;
    public int distanceValue;
    public long endTimeMillis;
    public long updateTimeMillis;
    public int deviceType;
}
