/*
 * Pairs a device name with a boolean connect flag, both public fields set by the constructor.
 */
package com.telrolio.ebell.event;

public class DisconnectDeviceEvent {
    public String name;
    public boolean connect;

    public DisconnectDeviceEvent(String name, boolean connect) {
        this.name = name;
        this.connect = connect;
    }
}
