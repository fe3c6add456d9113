/*
 * Holds the display and update state of one transmitter row as a mutable bean with no constructor
 * of its own, so every flag starts false, every int 0 and every string null. Its version fields
 * share names and types with those of CubeOtaTask, but nothing here links the two.
 */
package com.telrolio.ebell.domain.bean;

/**
 * A transmitter row in the firmware update list.
 */
public class CubeTxOtaBean {
    private String bleName;
    private String customName;
    /**
     * Colour is held as a string; nothing here parses or checks its format.
     */
    private String colorString;
    private int serialNo;
    private int position;
    private int progress;
    private int status;
    /**
     * An int, so rows can be compared numerically; versionName beside it is free text.
     */
    private int versionNum;
    private String versionName;
    /**
     * Voltage as a bare int, with no unit or range fixed here.
     */
    private int voltage;
    /**
     * Three independent flags: setting one does not change another, so a row can be both
     * placeholder and update at once.
     */
    private boolean abnormal;
    private boolean placeholder;
    private boolean update;

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
