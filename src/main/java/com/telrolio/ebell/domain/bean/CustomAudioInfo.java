package com.telrolio.ebell.domain.bean;

/**
 * A file loaded into a SoundPool: its path and the sound id the pool gave it.
 */
public class CustomAudioInfo {
    private String path;
    private int sourceId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
