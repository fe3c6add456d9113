package com.telrolio.ebell.event;

/**
 * A change of the phone's Bluetooth adapter state, as the state receiver reports it.
 */
public class BluetoothStatusEvent {
    public int status;

    public BluetoothStatusEvent(int status) {
        this.status = status;
    }
}
