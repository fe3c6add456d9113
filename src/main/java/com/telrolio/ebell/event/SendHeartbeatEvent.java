/*
 * Names a target device by type and BLE name, both public and mutable.
 */
package com.telrolio.ebell.event;

public class SendHeartbeatEvent {
    public int deviceType;
    public String bleName;

    public SendHeartbeatEvent(int deviceType, String bleName) {
        this.deviceType = deviceType;
        this.bleName = bleName;
    }
}
