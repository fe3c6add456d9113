/*
 * Mutable record saying whether a low-battery style notice is still pending for one device. It is
 * keyed by BLE name and serial, with a type that takes either RX or TX.
 */
package com.telrolio.ebell.domain.bean;

public class LowNotifyStatus {
    /**
     * The two allowed values for type: RX is 0 and TX is 1. Nothing in this class checks that type
     * holds one of them.
     */
    public static final int RX = 0;
    public static final int TX = 1;
    private String bleName;
    private boolean needNotify;
    private int serial;
    private int type;

    /**
     * All four values come straight from the caller, and the setters may change any of them later.
     */
    public LowNotifyStatus(String bleName, boolean needNotify, int serial, int type) {
        this.bleName = bleName;
        this.needNotify = needNotify;
        this.serial = serial;
        this.type = type;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
