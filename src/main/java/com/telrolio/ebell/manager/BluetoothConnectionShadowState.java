/*
 * States the shadow tracker assigns to a device as events arrive.
 */
package com.telrolio.ebell.manager;

public enum BluetoothConnectionShadowState {
    IDLE,
    SCANNED,
    CONNECT_REQUESTED,
    CONNECTING,
    GATT_CONNECTED,
    SERVICE_DISCOVERED,
    READY,
    DISCONNECTED,
    FAILED,
    CANCELED
}
