/*
 * Mutable holder for one alarm sound choice, with a getter and setter per field and no validation.
 * The int fields start at 0 and the strings at null until they are set.
 */
package com.telrolio.ebell.domain.bean;

/**
 * One choice of alarm sound: its category (0 follow, 1 featured, 2 My Audio, 3 other), stable id, names and file.
 */
public class AlarmAudioOption {
    private int sourceCategory;
    /**
     * Any value is accepted, duplicates included; nothing here keeps ids unique.
     */
    private int stableId;
    private String displayName;
    private String fileName;
    private String resName;
    private String filePath;
    /**
     * Stored as given; nothing here checks it against a list size or for negative values.
     */
    private int sourcePosition;

    public int getSourceCategory() {
        return sourceCategory;
    }

    public void setSourceCategory(int sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public int getStableId() {
        return stableId;
    }

    public void setStableId(int stableId) {
        this.stableId = stableId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }
}
