/*
 * Records a Bluetooth device name together with a time and a serial number, all set at
 * construction and changeable through setters. The class holds state only and does no checks on
 * any value.
 */
package com.telrolio.ebell.domain.bean;

public class ShieldNotifyStatus {

    private String bleName;
    private long lastTime;
    private int serial;

    /**
     * Requires all three values up front; there is no no-arg constructor.
     */
    public ShieldNotifyStatus(String bleName,  long lastTime, int serial) {
        this.bleName = bleName;
        this.lastTime = lastTime;
        this.serial = serial;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Stores the given long unchanged, with no check on its range or unit.
     */
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
