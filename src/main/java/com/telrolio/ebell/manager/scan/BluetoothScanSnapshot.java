/*
 * Read-only copy of the manager's scan fields at one moment, built by getSnapshot under the
 * manager lock so the values agree with each other. Times are milliseconds from the manager's
 * TimeProvider, and 0 means the event has not been recorded. Comparing eventCount between two
 * snapshots shows whether anything was recorded in between.
 */
package com.telrolio.ebell.manager.scan;

/**
 * 扫描状态快照。
 */
public class BluetoothScanSnapshot {
    public final BluetoothScanState state;
    public final BluetoothScanOwner lastOwner;
    public final String lastDeviceName;
    public final String lastDeviceAddress;
    public final int lastRssi;
    public final long lastStartTime;
    public final long lastStopTime;
    public final long lastResultTime;
    /**
     * Same value as lastResultTime, since the manager stores only results for target devices.
     */
    public final long lastTargetSeenTime;
    public final int lastErrorCode;
    /**
     * Failures since the last successful start, which resets it to 0.
     */
    public final int consecutiveFailures;
    public final String lastSource;
    public final String lastReason;
    public final boolean lastBleEnabled;
    public final boolean lastLibraryScanning;
    public final int eventCount;

    /**
     * Arguments are assigned with no checks, and several neighbouring parameters share a type, so
     * the argument order in getSnapshot must match this list exactly.
     */
    public BluetoothScanSnapshot(BluetoothScanState state, BluetoothScanOwner lastOwner, String lastDeviceName,
                                 String lastDeviceAddress, int lastRssi, long lastStartTime, long lastStopTime,
                                 long lastResultTime, long lastTargetSeenTime, int lastErrorCode,
                                 int consecutiveFailures, String lastSource, String lastReason,
                                 boolean lastBleEnabled, boolean lastLibraryScanning, int eventCount) {
        this.state = state;
        this.lastOwner = lastOwner;
        this.lastDeviceName = lastDeviceName;
        this.lastDeviceAddress = lastDeviceAddress;
        this.lastRssi = lastRssi;
        this.lastStartTime = lastStartTime;
        this.lastStopTime = lastStopTime;
        this.lastResultTime = lastResultTime;
        this.lastTargetSeenTime = lastTargetSeenTime;
        this.lastErrorCode = lastErrorCode;
        this.consecutiveFailures = consecutiveFailures;
        this.lastSource = lastSource;
        this.lastReason = lastReason;
        this.lastBleEnabled = lastBleEnabled;
        this.lastLibraryScanning = lastLibraryScanning;
        this.eventCount = eventCount;
    }
}
