/*
 * Groups four int alarm settings as a mutable bean; each starts at 0 until its setter runs.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class AlarmConfig {
    /**
     * Plain ints with no units or ranges fixed here, so a distance, time frame or count of 0
     * cannot be told apart from a value that was never set.
     */
    private int repeaterNoticeDeviceType;
    private int distanceRange;
    private int timeFrame;
    private int alarmCount;

    public int getRepeaterNoticeDeviceType() {
        return repeaterNoticeDeviceType;
    }

    public void setRepeaterNoticeDeviceType(int repeaterNoticeDeviceType) {
        this.repeaterNoticeDeviceType = repeaterNoticeDeviceType;
    }

    public int getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(int distanceRange) {
        this.distanceRange = distanceRange;
    }

    public int getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(int timeFrame) {
        this.timeFrame = timeFrame;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }
}
