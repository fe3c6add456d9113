/*
 * Immutable snapshot of one replay round, carrying deviceType, deviceBleName and transmitterSerial
 * together with the round's id, active replay id, count, last net distance and force flag. Every
 * field is final and there are no setters. A changed state, such as a higher replayCount or a
 * flipped force flag, therefore has to be built as a new instance through the constructor.
 */
package com.telrolio.ebell.domain.bean;

/** 报警回放单轮状态 */
public class AlarmReplayRoundState {
    private final int deviceType;
    private final String deviceBleName;
    private final int transmitterSerial;
    private final String roundId;
    /** 当前轮活跃的回放记录 id */
    private final String activeReplayId;
    /**
     * Holds the count exactly as the caller supplied it; nothing here ties it to activeReplayId.
     */
    private final int replayCount;
    private final double lastReplayNetDistance;
    /** 下一次报警时是否强制新建回放记录 */
    private final boolean forceCreateNewReplayOnNextAlarm;

    /**
     * Arguments are stored as given, with no null or range checks, so a null roundId or
     * activeReplayId stays null in the getters.
     */
    public AlarmReplayRoundState(int deviceType,
                                 String deviceBleName,
                                 int transmitterSerial,
                                 String roundId,
                                 String activeReplayId,
                                 int replayCount,
                                 double lastReplayNetDistance,
                                 boolean forceCreateNewReplayOnNextAlarm) {
        this.deviceType = deviceType;
        this.deviceBleName = deviceBleName;
        this.transmitterSerial = transmitterSerial;
        this.roundId = roundId;
        this.activeReplayId = activeReplayId;
        this.replayCount = replayCount;
        this.lastReplayNetDistance = lastReplayNetDistance;
        this.forceCreateNewReplayOnNextAlarm = forceCreateNewReplayOnNextAlarm;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceBleName() {
        return deviceBleName;
    }

    public int getTransmitterSerial() {
        return transmitterSerial;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getActiveReplayId() {
        return activeReplayId;
    }

    public int getReplayCount() {
        return replayCount;
    }

    public double getLastReplayNetDistance() {
        return lastReplayNetDistance;
    }

    public boolean isForceCreateNewReplayOnNextAlarm() {
        return forceCreateNewReplayOnNextAlarm;
    }
}
