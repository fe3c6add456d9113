/*
 * Carries one count of connected devices as a public int.
 */
package com.telrolio.ebell.event;

public class DeviceConnectedCountEvent {
    public int connectedCount;

    public DeviceConnectedCountEvent(int connectedCount) {
        this.connectedCount = connectedCount;
    }
}
