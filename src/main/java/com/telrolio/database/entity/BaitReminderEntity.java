/*
 * Mutable record of a named, timed reminder for one transmitter of a device: its total length and
 * end moment in milliseconds, a finished flag, and display data such as theme and colour.
 */
package com.telrolio.database.entity;

public class BaitReminderEntity {
    public long id;
    public int serial;
    public String name;
    public long totalDurationMs;
    public long endTimeMillis;
    public boolean finished;
    public long createTimeMillis;
    public long updateTimeMillis;
    public String deviceBleName;
    public int deviceType;
    public int deviceMode;
    public int transmitterSerial;
    public int customOrder;
    public int deviceTheme;
    public String transmitterColorArgb;
    public int transmitterColor;
 }
