/*
 * Holds one selectable audio as a mutable bean with no constructor of its own; each field starts
 * at its Java default until a setter runs, and the class itself does not decide whether audio or
 * path is filled.
 */
package com.telrolio.ebell.domain.bean;

/**
 * A selectable audio in a group: built-in (audio names a raw resource) or a file on disk (path).
 */
public class CustomAudioBean {
    /**
     * id and uuid are both longs and independent; setting one leaves the other unchanged.
     */
    private long id;
    private long uuid;
    private int type;
    private String name;
    /**
     * name and nickname are separate strings with no fallback from one to the other in this class.
     */
    private String nickname;
    private String path;
    private String audio;
    /**
     * Held as a signed int, so any value with the top bit set reads back negative.
     */
    private int crc;
    private int sourcePosition;
    /**
     * Selection state kept on the bean itself, false until set.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
