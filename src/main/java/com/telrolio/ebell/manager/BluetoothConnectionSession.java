/*
 * Keeps the mutable connection record for one BLE name: current state, address, device handle,
 * attempt numbering, auto-reconnect permission, failure backoff, and diagnostic times and
 * counters. The record-style methods set the source and reason, refresh lastEventTime from
 * System.currentTimeMillis and bump eventCount. startNewAttempt opens a new attempt id, and
 * acceptAttempt later uses it to drop callbacks from older attempts. snapshot copies the
 * diagnostic fields into an immutable BluetoothConnectionSessionSnapshot. Nothing here takes a
 * lock.
 */
package com.telrolio.ebell.manager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class BluetoothConnectionSession {
    public final String bleName;
    public BluetoothConnectionState state = BluetoothConnectionState.IDLE;
    public String address;
    public BleDevice bleDevice;
    /**
     * Mirrors attemptId after each startNewAttempt and is not copied by snapshot.
     */
    public long token;
    /**
     * Not copied by snapshot.
     */
    public long stateUpdateTime;
    int attemptId;
    long firstSeenTime;
    long lastEventTime;
    int lastErrorCode;
    String lastSource;
    String lastReason;
    int eventCount;
    int staleEventCount;
    boolean lastTargetDevice;
    boolean lastLegacyConnected;
    boolean lastLegacyConnecting;
    boolean autoReconnectAllowed = true;
    String autoReconnectPauseReason;
    int consecutiveFailureCount;
    long nextAutoReconnectTime;
    long lastScanTime;
    long lastHardwareResponseTime;
    long lastGattStateTime;
    String lastReconnectReason;
    int lastFailureCode;
    long lastFailureTime;

    BluetoothConnectionSession(String bleName) {
        this.bleName = bleName;
        firstSeenTime = System.currentTimeMillis();
        lastEventTime = firstSeenTime;
    }

    /**
     * The first call returns 1 and each later call returns one more. The session moves to
     * CONNECTING with error 0, and reconnectReason is used as the source.
     */
    int startNewAttempt(String address, String reconnectReason, String reason) {
        attemptId++;
        token = attemptId;
        lastReconnectReason = reconnectReason;
        record(BluetoothConnectionState.CONNECTING, address, 0, reconnectReason, reason);
        return attemptId;
    }

    /**
     * A null address keeps the previous one. lastGattStateTime follows every state isGattState
     * lists, and FAILED also stores the error code and time as the last failure.
     */
    void record(BluetoothConnectionState nextState, String address, int errorCode, String source, String reason) {
        state = nextState;
        if (address != null) {
            this.address = address;
        }
        lastErrorCode = errorCode;
        lastSource = source;
        lastReason = reason;
        stateUpdateTime = System.currentTimeMillis();
        lastEventTime = stateUpdateTime;
        if (isGattState(nextState)) {
            lastGattStateTime = lastEventTime;
        }
        if (nextState == BluetoothConnectionState.FAILED) {
            lastFailureCode = errorCode;
            lastFailureTime = lastEventTime;
        }
        eventCount++;
    }

    /**
     * Changes no connection state, and the pause reason is dropped whenever allowed is true.
     */
    void recordAutoReconnectPermission(boolean allowed, String pauseReason, String source, String reason) {
        autoReconnectAllowed = allowed;
        autoReconnectPauseReason = allowed ? null : pauseReason;
        lastSource = source;
        lastReason = reason;
        stateUpdateTime = System.currentTimeMillis();
        lastEventTime = stateUpdateTime;
        eventCount++;
    }

    /**
     * Each call raises the failure count by one. clearFailureBackoff is the only reset here, and
     * it does not count as an event.
     */
    void recordFailureBackoff(long nextRetryTime, String source, String reason) {
        consecutiveFailureCount++;
        nextAutoReconnectTime = nextRetryTime;
        lastSource = source;
        lastReason = reason;
        stateUpdateTime = System.currentTimeMillis();
        lastEventTime = stateUpdateTime;
        eventCount++;
    }

    void clearFailureBackoff() {
        consecutiveFailureCount = 0;
        nextAutoReconnectTime = 0;
    }

    /**
     * The scan fields and the address always update. During CONNECTING, GATT_CONNECTED,
     * SERVICE_DISCOVERED or DISCONNECTING it returns before record, so state, reason and
     * eventCount stay as they are.
     */
    void recordScan(String address, boolean targetDevice, boolean legacyConnected, boolean legacyConnecting, String source) {
        lastScanTime = System.currentTimeMillis();
        lastTargetDevice = targetDevice;
        lastLegacyConnected = legacyConnected;
        lastLegacyConnecting = legacyConnecting;
        if (address != null) {
            this.address = address;
        }
        if (isConnectionStageState(state)) {
            return;
        }

        // A target seen while IDLE, DISCONNECTED, FAILED or CANCELED moves to SCANNED. Any other
        // state, READY included, is recorded again unchanged, with a reason such as
        // target=true,legacyConnected=false,legacyConnecting=false.
        BluetoothConnectionState nextState = state;
        if (targetDevice && canMoveToScanned(state)) {
            nextState = BluetoothConnectionState.SCANNED;
        }
        record(nextState, address, 0, source,
                "target=" + targetDevice
                        + ",legacyConnected=" + legacyConnected
                        + ",legacyConnecting=" + legacyConnecting);
    }

    /**
     * Refreshes the response time and the event bookkeeping without changing state.
     */
    void recordHardwareResponse(String source) {
        lastHardwareResponseTime = System.currentTimeMillis();
        lastSource = source;
        lastReason = "hardware response";
        lastEventTime = lastHardwareResponseTime;
        stateUpdateTime = lastHardwareResponseTime;
        eventCount++;
    }

    /**
     * Ids of zero or below always pass. Example: with attemptId 3, a callback carrying 2 returns
     * false and raises staleEventCount, while 3 or 0 returns true.
     */
    boolean acceptAttempt(int callbackAttemptId) {
        if (callbackAttemptId > 0 && callbackAttemptId != attemptId) {
            staleEventCount++;
            return false;
        }
        return true;
    }

    /**
     * Leaves out token, bleDevice and stateUpdateTime. The argument order must match the snapshot
     * constructor, because several neighbours share a type.
     */
    BluetoothConnectionSessionSnapshot snapshot() {
        return new BluetoothConnectionSessionSnapshot(
                bleName,
                address,
                state,
                attemptId,
                firstSeenTime,
                lastEventTime,
                lastErrorCode,
                lastSource,
                lastReason,
                eventCount,
                staleEventCount,
                lastTargetDevice,
                lastLegacyConnected,
                lastLegacyConnecting,
                autoReconnectAllowed,
                autoReconnectPauseReason,
                consecutiveFailureCount,
                nextAutoReconnectTime,
                lastScanTime,
                lastHardwareResponseTime,
                lastGattStateTime,
                lastReconnectReason,
                lastFailureCode,
                lastFailureTime
        );
    }

    /**
     * Unlike record, this leaves eventCount, the source and reason, and the GATT and failure times
     * as they were.
     */
    public void updateState(BluetoothConnectionState newState) {
        this.state = newState;
        this.stateUpdateTime = System.currentTimeMillis();
        this.lastEventTime = stateUpdateTime;
    }

    /**
     * Differs from isConnectionStageState only in leaving out DISCONNECTING.
     */
    public boolean isConnectingState() {
        return state == BluetoothConnectionState.CONNECTING
                || state == BluetoothConnectionState.GATT_CONNECTED
                || state == BluetoothConnectionState.SERVICE_DISCOVERED;
    }

    public boolean isReady() {
        return state == BluetoothConnectionState.READY;
    }

    private boolean canMoveToScanned(BluetoothConnectionState state) {
        return state == BluetoothConnectionState.IDLE
                || state == BluetoothConnectionState.DISCONNECTED
                || state == BluetoothConnectionState.FAILED
                || state == BluetoothConnectionState.CANCELED;
    }

    private boolean isConnectionStageState(BluetoothConnectionState state) {
        return state == BluetoothConnectionState.CONNECTING
                || state == BluetoothConnectionState.GATT_CONNECTED
                || state == BluetoothConnectionState.SERVICE_DISCOVERED
                || state == BluetoothConnectionState.DISCONNECTING;
    }

    private boolean isGattState(BluetoothConnectionState state) {
        return state == BluetoothConnectionState.CONNECTING
                || state == BluetoothConnectionState.GATT_CONNECTED
                || state == BluetoothConnectionState.SERVICE_DISCOVERED
                || state == BluetoothConnectionState.READY
                || state == BluetoothConnectionState.DISCONNECTING
                || state == BluetoothConnectionState.DISCONNECTED
                || state == BluetoothConnectionState.FAILED
                || state == BluetoothConnectionState.CANCELED;
    }
}
