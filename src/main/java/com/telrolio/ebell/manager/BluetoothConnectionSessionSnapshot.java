/*
 * Immutable public copy of a connection session's diagnostic fields.
 * BluetoothConnectionSession.snapshot fills it, so the values can be read without touching the
 * live session. It has no behaviour, and each field holds exactly what the constructor was given.
 */
package com.telrolio.ebell.manager;

public class BluetoothConnectionSessionSnapshot {
    public final String bleName;
    public final String address;
    public final BluetoothConnectionState state;
    /**
     * 0 until the session's first startNewAttempt.
     */
    public final int attemptId;
    public final long firstSeenTime;
    /**
     * Wall-clock milliseconds of the session's latest event, hardware responses included. It
     * equals firstSeenTime until something is recorded.
     */
    public final long lastEventTime;
    public final int lastErrorCode;
    public final String lastSource;
    public final String lastReason;
    public final int eventCount;
    /**
     * Counts callbacks that acceptAttempt rejected because they carried an older positive attempt
     * id.
     */
    public final int staleEventCount;
    public final boolean lastTargetDevice;
    public final boolean lastLegacyConnected;
    public final boolean lastLegacyConnecting;
    public final boolean autoReconnectAllowed;
    /**
     * Null while auto-reconnect is allowed, when filled from the session.
     */
    public final String autoReconnectPauseReason;
    /**
     * Counts failures since the last clearFailureBackoff. That call also sets
     * nextAutoReconnectTime back to 0.
     */
    public final int consecutiveFailureCount;
    public final long nextAutoReconnectTime;
    public final long lastScanTime;
    public final long lastHardwareResponseTime;
    /**
     * The session sets this on connection states from CONNECTING through READY, DISCONNECTED,
     * FAILED and CANCELED. It stays 0 until the first of these.
     */
    public final long lastGattStateTime;
    public final String lastReconnectReason;
    public final int lastFailureCode;
    /**
     * Set only when the session records FAILED, together with lastFailureCode.
     */
    public final long lastFailureTime;

    /**
     * Takes twenty-four positional arguments in field order. Neighbours such as lastSource and
     * lastReason, or the long timestamps, share a type, so a swapped argument compiles and is
     * stored without any error.
     */
    public BluetoothConnectionSessionSnapshot(String bleName,
                                              String address,
                                              BluetoothConnectionState state,
                                              int attemptId,
                                              long firstSeenTime,
                                              long lastEventTime,
                                              int lastErrorCode,
                                              String lastSource,
                                              String lastReason,
                                              int eventCount,
                                              int staleEventCount,
                                              boolean lastTargetDevice,
                                              boolean lastLegacyConnected,
                                              boolean lastLegacyConnecting,
                                              boolean autoReconnectAllowed,
                                              String autoReconnectPauseReason,
                                              int consecutiveFailureCount,
                                              long nextAutoReconnectTime,
                                              long lastScanTime,
                                              long lastHardwareResponseTime,
                                              long lastGattStateTime,
                                              String lastReconnectReason,
                                              int lastFailureCode,
                                              long lastFailureTime) {
        this.bleName = bleName;
        this.address = address;
        this.state = state;
        this.attemptId = attemptId;
        this.firstSeenTime = firstSeenTime;
        this.lastEventTime = lastEventTime;
        this.lastErrorCode = lastErrorCode;
        this.lastSource = lastSource;
        this.lastReason = lastReason;
        this.eventCount = eventCount;
        this.staleEventCount = staleEventCount;
        this.lastTargetDevice = lastTargetDevice;
        this.lastLegacyConnected = lastLegacyConnected;
        this.lastLegacyConnecting = lastLegacyConnecting;
        this.autoReconnectAllowed = autoReconnectAllowed;
        this.autoReconnectPauseReason = autoReconnectPauseReason;
        this.consecutiveFailureCount = consecutiveFailureCount;
        this.nextAutoReconnectTime = nextAutoReconnectTime;
        this.lastScanTime = lastScanTime;
        this.lastHardwareResponseTime = lastHardwareResponseTime;
        this.lastGattStateTime = lastGattStateTime;
        this.lastReconnectReason = lastReconnectReason;
        this.lastFailureCode = lastFailureCode;
        this.lastFailureTime = lastFailureTime;
    }
}
