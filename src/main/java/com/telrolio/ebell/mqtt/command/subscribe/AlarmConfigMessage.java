/*
 * Holds alarm-linkage settings: on/off switches for phone call, SMS and app push notification,
 * plus a list of alarm rules, each keyed by a device type. A newly built rule starts with a
 * distance range of 50, a time frame of 5 and an alarm count of 30. These values stay unless a
 * setter or a deserializer overwrites them.
 */
package com.telrolio.ebell.mqtt.command.subscribe;

import java.util.List;

/**
 * 告警联动
 */
public class AlarmConfigMessage {



    /**
     * 是否开启电话通知
     */
    private boolean isCallOpen;

    /**
     * 短信推送
     */
    private boolean isSmsOpen;

    /**
     * app push推送
     */
    private boolean isPushOpen;



    /**
     * 告警配置 ，支持多个告警
     */
    private List<AlarmConfig> alarmConfigs;

    public boolean isCallOpen() {
        return isCallOpen;
    }

    /**
     * The accessors drop the field's "is" prefix. Bean-style tools that go through them see a
     * property named callOpen, while field-based mapping uses isCallOpen; the same holds for the
     * SMS and push switches.
     */
    public void setCallOpen(boolean callOpen) {
        isCallOpen = callOpen;
    }

    public boolean isSmsOpen() {
        return isSmsOpen;
    }

    public void setSmsOpen(boolean smsOpen) {
        isSmsOpen = smsOpen;
    }

    public boolean isPushOpen() {
        return isPushOpen;
    }

    public void setPushOpen(boolean pushOpen) {
        isPushOpen = pushOpen;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this message; it is null
     * until set.
     */
    public List<AlarmConfig> getAlarmConfigs() {
        return alarmConfigs;
    }

    public void setAlarmConfigs(List<AlarmConfig> alarmConfigs) {
        this.alarmConfigs = alarmConfigs;
    }

    public static class AlarmConfig {
        /**
         * Left at 0 unless set.
         */
        private int repeaterNoticeDeviceType;
        /**
         * These defaults apply only to rules created through the constructor and then left
         * untouched.
         */
        private int distanceRange = 50;
        private int timeFrame = 5;
        private int alarmCount = 30;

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
}
