/*
 * Holds only a device type and BLE name, without the serial that the other shield prompt events
 * carry.
 */
package com.telrolio.ebell.event;

public class R4ShieldPromptEvent {
    public int deviceType;
    public String bleName;

    public R4ShieldPromptEvent(int deviceType, String bleName) {
        this.deviceType = deviceType;
        this.bleName = bleName;
    }
}
