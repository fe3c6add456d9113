/*
 * Reports a Bluetooth connection change as an immutable snapshot, since all six fields are final
 * and set once. Holding both the previous and the current connected flag lets a receiver spot a
 * transition without keeping its own state. For example, previous false with current true means
 * the link just came up, while equal values mean no change.
 */
package com.telrolio.ebell.event;

import com.telrolio.ebell.manager.BluetoothConnectionState;

public class BluetoothConnectionStateEvent {

    public final String bleName;
    public final boolean bleConnected;
    public final boolean previousBleConnected;
    public final String source;
    public final BluetoothConnectionState sessionState;
    public final int attemptId;

    public BluetoothConnectionStateEvent(String bleName,
                                         boolean bleConnected,
                                         boolean previousBleConnected,
                                         String source,
                                         BluetoothConnectionState sessionState,
                                         int attemptId) {
        this.bleName = bleName;
        this.bleConnected = bleConnected;
        this.previousBleConnected = previousBleConnected;
        this.source = source;
        this.sessionState = sessionState;
        this.attemptId = attemptId;
    }
}
