/*
 * Carries one resolved alarm sound choice: which device it applies to, how it is played, and where
 * the audio comes from (a raw resource name, a file path, a tone index or a custom UUID with its
 * CRC). The class is a plain mutable holder with getters and setters and no logic, so whatever
 * code fills it decides which fields matter for a given playMode.
 */
package com.telrolio.ebell.domain.bean;

public class ResolvedAlarmAudioSource {

    /**
     * These constants are the values playMode takes; the setter does not check them, so any int
     * can be stored.
     */
    public static final int PLAY_MODE_UNSPECIFIED = 0;
    public static final int PLAY_MODE_BITEKEEPER_TONE = 1;
    public static final int PLAY_MODE_BITEKEEPER_CUSTOM = 2;
    public static final int PLAY_MODE_CUBE_TONE = 3;
    public static final int PLAY_MODE_CUBE_CUSTOM_UUID = 4;
    public static final int PLAY_MODE_CUBE_DEFAULT = 5;
    public static final int PLAY_MODE_CUBE_DROPBACK_PERSONALIZED = 6;
    public static final int PLAY_MODE_CUBE_DROPBACK_CLASSIC = 7;
    public static final int PLAY_MODE_R4_TONE = 8;
    public static final int PLAY_MODE_R4_CUSTOM_UUID = 9;
    public static final int PLAY_MODE_R4_DEFAULT = 10;
    public static final int PLAY_MODE_R4_BACK_TONE = 11;
    public static final int PLAY_MODE_R4_DROPBACK_DEFAULT = 12;
    public static final int PLAY_MODE_CUSTOM_AUDIO_FILE = 13;
    public static final int PLAY_MODE_STORED_RAW = 14;
    public static final int PLAY_MODE_STORED_FILE = 15;
    public static final int PLAY_MODE_BITEKEEPER_DROPBACK_DEFAULT = 16;

    /**
     * Like deviceType and deviceMode, it has no initialiser and starts at 0.
     */
    private int sourceCategory;
    private int deviceType;
    private int deviceMode;
    /**
     * 设备当前声音播放方式，取值见类中 {@code PLAY_MODE_*} 常量。
     */
    private int playMode = 0;
    /**
     * The String fields start as empty strings rather than null, so a fresh instance can be read
     * without a null check until a setter stores null.
     */
    private String rawResName = "";
    private String filePath = "";
    /** 音频文件名。 */
    private String audioName = "";
    /** 音频文件 CRC。 */
    private String audioCrc = "";
    /**
     * These three indexes default to -1 instead of 0, so an instance whose index was never set
     * differs from one that points at the first entry.
     */
    private int sourcePosition = -1;
    private int toneIndex = -1;
    private int backToneIndex = -1;
    /** 当前音源对应的 UUID。 */
    private long customUuid;
    /** 当前音源对应的 CRC。 */
    private int crcKey;
    /**
     * Both flags start false until a setter changes them.
     */
    private boolean continuous;
    private boolean followDevice;

    public int getSourceCategory() {
        return sourceCategory;
    }

    public void setSourceCategory(int sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Stores the value as given, with no range check against the PLAY_MODE_* constants.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getRawResName() {
        return rawResName;
    }

    public void setRawResName(String rawResName) {
        this.rawResName = rawResName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioCrc() {
        return audioCrc;
    }

    public void setAudioCrc(String audioCrc) {
        this.audioCrc = audioCrc;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public int getToneIndex() {
        return toneIndex;
    }

    public void setToneIndex(int toneIndex) {
        this.toneIndex = toneIndex;
    }

    public int getBackToneIndex() {
        return backToneIndex;
    }

    public void setBackToneIndex(int backToneIndex) {
        this.backToneIndex = backToneIndex;
    }

    public long getCustomUuid() {
        return customUuid;
    }

    /**
     * customUuid starts at 0 because it has no initialiser.
     */
    public void setCustomUuid(long customUuid) {
        this.customUuid = customUuid;
    }

    public int getCrcKey() {
        return crcKey;
    }

    /**
     * crcKey is an int, while audioCrc holds a CRC as a String; the two are separate fields and no
     * code here links them.
     */
    public void setCrcKey(int crcKey) {
        this.crcKey = crcKey;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public boolean isFollowDevice() {
        return followDevice;
    }

    public void setFollowDevice(boolean followDevice) {
        this.followDevice = followDevice;
    }
}
