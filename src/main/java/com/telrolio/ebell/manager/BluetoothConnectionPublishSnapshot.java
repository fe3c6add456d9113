/*
 * Package-private, immutable record of one connection-status publish. It holds the BLE name and
 * source that asked, the requested connected flag beside the previous and aggregate values,
 * whether it was published and why, and the session state and attempt id at that moment.
 */
package com.telrolio.ebell.manager;

final class BluetoothConnectionPublishSnapshot {
    final String bleName;
    final String source;
    final boolean requestedBleConnected;
    final boolean hasDeviceInfo;
    final boolean previousBleConnected;
    final boolean aggregateConnected;
    final boolean published;
    final String reason;
    final BluetoothConnectionState sessionState;
    final int attemptId;

    /**
     * Copies each argument into the same-named field with no validation. Note that reason comes
     * after published in the parameter list.
     */
    BluetoothConnectionPublishSnapshot(String bleName,
                                       String source,
                                       boolean requestedBleConnected,
                                       boolean hasDeviceInfo,
                                       boolean previousBleConnected,
                                       boolean aggregateConnected,
                                       boolean published,
                                       String reason,
                                       BluetoothConnectionState sessionState,
                                       int attemptId) {
        this.bleName = bleName;
        this.source = source;
        this.requestedBleConnected = requestedBleConnected;
        this.hasDeviceInfo = hasDeviceInfo;
        this.previousBleConnected = previousBleConnected;
        this.aggregateConnected = aggregateConnected;
        this.published = published;
        this.reason = reason;
        this.sessionState = sessionState;
        this.attemptId = attemptId;
    }
}
