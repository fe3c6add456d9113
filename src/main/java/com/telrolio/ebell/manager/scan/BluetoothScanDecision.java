/*
 * Immutable answer from the AutoConnect watchdog tick: start a scan, restart one, or do nothing.
 * The reason string matches the one the manager records for the same tick.
 */
package com.telrolio.ebell.manager.scan;

/**
 * 只负责扫描动作判断，不直接调用 BluetoothApp 或 SDK。
 */
public class BluetoothScanDecision {
    public final boolean shouldStartScan;
    public final boolean shouldRestartScan;
    public final String reason;

    private BluetoothScanDecision(boolean shouldStartScan, boolean shouldRestartScan, String reason) {
        this.shouldStartScan = shouldStartScan;
        this.shouldRestartScan = shouldRestartScan;
        this.reason = reason;
    }

    /**
     * Each factory sets at most one flag, so a decision never asks for both a start and a restart.
     */
    public static BluetoothScanDecision none(String reason) {
        return new BluetoothScanDecision(false, false, reason);
    }

    public static BluetoothScanDecision startScan(String reason) {
        return new BluetoothScanDecision(true, false, reason);
    }

    public static BluetoothScanDecision restartScan(String reason) {
        return new BluetoothScanDecision(false, true, reason);
    }
}
