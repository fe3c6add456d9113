/*
 * Carries a device type, a BLE name and a serial number in public fields that the constructor
 * fills.
 */
package com.telrolio.ebell.event;

public class BitekeeperPro8ShieldPromptEvent {
    public int deviceType;
    public String bleName;
    public int serial;

    public BitekeeperPro8ShieldPromptEvent(int deviceType, String bleName, int serial) {
        this.deviceType = deviceType;
        this.bleName = bleName;
        this.serial = serial;
    }
}
