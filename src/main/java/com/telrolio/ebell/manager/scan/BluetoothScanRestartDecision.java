/*
 * Answer to a restart request: restart sets both flags, meaning stop then start, and none clears
 * both.
 */
package com.telrolio.ebell.manager.scan;

/**
 * 重启扫描决策。restart 表示执行前应先 stop 再 start。
 */
public class BluetoothScanRestartDecision {
    public final boolean shouldRestartScan;
    /**
     * Equal to shouldRestartScan for every instance the two factories produce; the boolean wrapper
     * in the manager reads only that one.
     */
    public final boolean shouldStopScanBeforeStart;
    public final String reason;

    private BluetoothScanRestartDecision(boolean shouldRestartScan, boolean shouldStopScanBeforeStart, String reason) {
        this.shouldRestartScan = shouldRestartScan;
        this.shouldStopScanBeforeStart = shouldStopScanBeforeStart;
        this.reason = reason;
    }

    public static BluetoothScanRestartDecision restart(String reason) {
        return new BluetoothScanRestartDecision(true, true, reason);
    }

    public static BluetoothScanRestartDecision none(String reason) {
        return new BluetoothScanRestartDecision(false, false, reason);
    }
}
