/*
 * Holds one beep entry as a mutable bean with no constructor of its own, so every field starts at
 * its Java default and only setters fill it.
 */
package com.telrolio.ebell.domain.bean;

/**
 * An entry of the raw beep list: id, shown name, raw resource name and source position.
 */
public class AudioBean {
    private int id;
    private String name;
    private String audio;
    private int sourcePosition;
    /**
     * Selection flag, false until setChecked(true); it lives on the bean, so every list that
     * shares an instance sees the same state.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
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
