/*
 * Immutable value carrying one reminder's countdown reading: reminder id, the device and
 * transmitter it belongs to, its name, the total duration, the milliseconds remaining and a
 * finished flag. It holds the same ten fields as BaitReminderRuntimeState, but the two classes
 * share no type, so code moving values between them has to copy each field across.
 */
package com.telrolio.ebell.domain.bean;

public class BaitReminderTick {
    private final long reminderId;
    private final int deviceType;
    private final String deviceBleName;
    private final int displaySerial;
    private final int transmitterSerial;
    private final int transmitterColor;
    private final String reminderName;
    private final long totalDurationMs;
    private final long remainMillis;
    private final boolean finished;

    /**
     * Nothing is validated or derived here; for example remainMillis 0 with finished false is
     * accepted, because the flag is stored independently of the time.
     */
    public BaitReminderTick(long reminderId, int deviceType, String deviceBleName, int displaySerial,
            int transmitterSerial, int transmitterColor, String reminderName, long totalDurationMs,
            long remainMillis, boolean finished) {
        this.reminderId = reminderId;
        this.deviceType = deviceType;
        this.deviceBleName = deviceBleName;
        this.displaySerial = displaySerial;
        this.transmitterSerial = transmitterSerial;
        this.transmitterColor = transmitterColor;
        this.reminderName = reminderName;
        this.totalDurationMs = totalDurationMs;
        this.remainMillis = remainMillis;
        this.finished = finished;
    }

    public long getReminderId() {
        return reminderId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceBleName() {
        return deviceBleName;
    }

    public int getDisplaySerial() {
        return displaySerial;
    }

    public int getTransmitterSerial() {
        return transmitterSerial;
    }

    public int getTransmitterColor() {
        return transmitterColor;
    }

    public String getReminderName() {
        return reminderName;
    }

    public long getTotalDurationMs() {
        return totalDurationMs;
    }

    public long getRemainMillis() {
        return remainMillis;
    }

    public boolean isFinished() {
        return finished;
    }
}
