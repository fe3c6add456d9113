/*
 * Names a device by type and BLE name and, unlike the shield prompt events, carries no serial.
 */
package com.telrolio.ebell.event;

public class QuitShieldEvent {
    public int deviceType;
    public String bleName;

    public QuitShieldEvent(int deviceType, String bleName) {
        this.deviceType = deviceType;
        this.bleName = bleName;
    }
}
