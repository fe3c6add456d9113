/*
 * Connection states a connection session can be in.
 */
package com.telrolio.ebell.manager;

public enum BluetoothConnectionState {
    IDLE,
    SCANNED,
    CONNECTING,
    GATT_CONNECTED,
    SERVICE_DISCOVERED,
    READY,
    DISCONNECTING,
    DISCONNECTED,
    FAILED,
    CANCELED
}
