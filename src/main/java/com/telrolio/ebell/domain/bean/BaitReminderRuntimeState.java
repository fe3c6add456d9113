/*
 * Immutable snapshot of one reminder's countdown at a single moment: which reminder it is, the
 * device and transmitter it is tied to, its total length, the milliseconds still left and whether
 * it has finished. Every field is final and is set only by the constructor, so a changed state
 * means building a new object.
 */
package com.telrolio.ebell.domain.bean;

public class BaitReminderRuntimeState {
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
     * Arguments are stored as given with no checks, so null names, a negative remaining time or a
     * remaining value above the total are all kept unchanged.
     */
    public BaitReminderRuntimeState(long reminderId, int deviceType, String deviceBleName, int displaySerial,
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
