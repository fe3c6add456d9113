/*
 * Holds a device type, a BLE name and a serial number, all public and mutable.
 */
package com.telrolio.ebell.event;

public class CubeShieldPromptEvent {
    public int deviceType;
    public String bleName;
    public int serial;

    public CubeShieldPromptEvent(int deviceType, String bleName, int serial) {
        this.deviceType = deviceType;
        this.bleName = bleName;
        this.serial = serial;
    }
}
