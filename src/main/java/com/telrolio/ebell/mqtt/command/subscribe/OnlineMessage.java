/*
 * Holds an online flag and a long timestamp, which stay false and 0 until set, so an unset message
 * reads as offline.
 */
package com.telrolio.ebell.mqtt.command.subscribe;

public class OnlineMessage {
    /**
     * 在线状态：true 在线，false 离线
     */
    private boolean onlineStatus;

    /**
     * 时间戳
     */
    private long ts;

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
