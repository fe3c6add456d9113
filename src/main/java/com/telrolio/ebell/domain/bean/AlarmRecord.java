/*
 * Holds one row of alarm history for a multi-type list. getItemType returns the itemType field,
 * which callers set to one of the TYPE_ constants to pick a row layout. Besides plain alarm
 * records, the same class carries replay records, keyed by replayId, and steal records, keyed by
 * stealAlarmId. getSelectionKey folds these into one string so that selection can treat every kind
 * alike. The fields are plain mutable properties with no validation.
 */
package com.telrolio.ebell.domain.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlarmRecord implements MultiItemEntity {
    /**
     * Item types run from 1 to 5. itemType stays 0, which matches none of them, until setItemType
     * is called.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT_1 = 2;
    public static final int TYPE_CONTENT_2 = 3;
    public static final int TYPE_CONTENT_V1 = 4;
    // 盗取记录条目
    public static final int TYPE_CONTENT_STEAL = 5;

    /**
     * Boxed, so it can be null, in which case getSelectionKey yields alarm_null.
     */
    private Long id;
    private String roundId;
    private String alarmId;
    private String customName;
    private int deviceMode;
    /** 是否为报警回放记录 */
    private boolean replayRecord;
    /**
     * Used by getSelectionKey only when replayRecord is also true.
     */
    private String replayId;
    /** 是否为盗取记录 */
    private boolean stealRecord;
    /**
     * Used in the selection key only when stealRecord is true; the default of 0 gives steal_0.
     */
    private long stealAlarmId;
    private double lineReturnDistance;
    private double lineOutDistance;
    /** 时长（毫秒） */
    private long durationMs;
    private int sensitivity;
    private int sensitivityValue;
    private int distance;
    private int alarmNo;
    private int volume;
    private int tone;
    private int lightColor;
    private Long createTime;
    private boolean isChecked;
    private int itemType;
    private String lightArgb;
    private int deviceType;
    private int type;
    /**
     * The only field with a non-default starting value: it is true until set otherwise.
     */
    private boolean replayRoundWhiteBackground = true;

    public void setItemType( int itemType ) {
        this.itemType = itemType;
    }

    public Long getId() {
        return id;
    }

    public void setId( Long id ) {
        this.id = id;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId( String roundId ) {
        this.roundId = roundId;
    }



    public int getAlarmNo() {
        return alarmNo;
    }

    public void setAlarmNo( int alarmNo ) {
        this.alarmNo = alarmNo;
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor( int lightColor ) {
        this.lightColor = lightColor;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume( int volume ) {
        this.volume = volume;
    }

    public int getTone() {
        return tone;
    }

    public void setTone( int tone ) {
        this.tone = tone;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity( int sensitivity ) {
        this.sensitivity = sensitivity;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance( int distance ) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime( Long createTime ) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * MultiItemEntity requires this method. It returns whatever setItemType stored, with no check
     * against the TYPE_ constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLightArgb() {
        return lightArgb;
    }

    public void setLightArgb(String lightArgb) {
        this.lightArgb = lightArgb;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSensitivityValue() {
        return sensitivityValue;
    }

    public void setSensitivityValue(int sensitivityValue) {
        this.sensitivityValue = sensitivityValue;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isReplayRecord() {
        return replayRecord;
    }

    public void setReplayRecord(boolean replayRecord) {
        this.replayRecord = replayRecord;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public boolean isStealRecord() {
        return stealRecord;
    }

    public void setStealRecord(boolean stealRecord) {
        this.stealRecord = stealRecord;
    }

    public long getStealAlarmId() {
        return stealAlarmId;
    }

    public void setStealAlarmId(long stealAlarmId) {
        this.stealAlarmId = stealAlarmId;
    }

    public double getLineOutDistance() {
        return lineOutDistance;
    }

    public void setLineOutDistance(double lineOutDistance) {
        this.lineOutDistance = lineOutDistance;
    }

    public double getLineReturnDistance() {
        return lineReturnDistance;
    }

    public void setLineReturnDistance(double lineReturnDistance) {
        this.lineReturnDistance = lineReturnDistance;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isReplayRoundWhiteBackground() {
        return replayRoundWhiteBackground;
    }

    public void setReplayRoundWhiteBackground(boolean replayRoundWhiteBackground) {
        this.replayRoundWhiteBackground = replayRoundWhiteBackground;
    }

    /** 选中用的唯一键：回放记录用 replayId，盗取记录用 stealAlarmId，否则用 id */
    public String getSelectionKey() {
        // Replay takes priority only when replayId is non-null. replayRecord true with replayId r9
        // gives replay_r9, but with a null replayId the check falls through to the steal and alarm
        // cases.
        if (replayRecord && replayId != null) {
            return "replay_" + replayId;
        }
        // stealRecord true with stealAlarmId 42 gives steal_42. The prefix keeps it apart from an
        // ordinary record whose id is also 42, which gives alarm_42.
        if (stealRecord) {
            return "steal_" + stealAlarmId;
        }
        // Reached for plain records and for replay records that lack a replayId. A null id
        // produces alarm_null, so two such records share one key.
        return "alarm_" + id;
    }
}
