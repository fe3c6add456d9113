/*
 * Holds a device type, BLE name and serial number, the same shape as the Pro8 prompt event.
 */
package com.telrolio.ebell.event;

public class BitekeeperShieldPromptEvent {
    public int deviceType;
    public String bleName;
    public int serial;

    public BitekeeperShieldPromptEvent(int deviceType, String bleName, int serial) {
        this.deviceType = deviceType;
        this.bleName = bleName;
        this.serial = serial;
    }
}
