/*
 * Tracks BLE scanning as a state machine and tells callers whether to start, restart or stop a
 * scan, without scanning itself. Callers report facts such as watchdog ticks, start, stop and
 * restart requests, scan callbacks, Bluetooth on or off, and stack recovery. They get back
 * booleans or decision objects. All these calls share one set of fields (state, owner, timestamps,
 * counters), and every instance method that touches them is synchronized. Time is read through an
 * injectable TimeProvider, a timestamp of 0 means unset, and most events end in record, which
 * stores the source and reason and counts the event.
 */
package com.telrolio.ebell.manager.scan;

import android.util.Log;

/**
 * BLE 扫描状态机单例入口。
 */
public class BluetoothScanManager {
    private static final String TAG = "BleScanManager";
    /**
     * Wait after a failure that puts the state into COOLING_DOWN before a new start is allowed.
     */
    private static final long DEFAULT_COOLDOWN_MS = 30000L;
    /**
     * A running AutoConnect scan with no start or result for this long is restarted.
     */
    private static final long DEFAULT_STALE_SCAN_MS = 90000L;
    /**
     * Minimum gap after a restart request before a stale-scan restart may be asked for again.
     */
    private static final long DEFAULT_RESTART_COOLDOWN_MS = 30000L;
    /**
     * After recovery begins, a scan that sees no target result for this long is restarted.
     */
    private static final long DEFAULT_RECOVERY_SILENT_SCAN_MS = 6000L;

    /**
     * Shared instance with logging on and the default timings; tests can build their own with a
     * fake clock.
     */
    private static final BluetoothScanManager INSTANCE = new BluetoothScanManager(true);

    private final boolean logEnabled;
    private final long cooldownMillis;
    private final long staleScanMillis;
    private final long restartCooldownMillis;
    private final long recoverySilentScanMillis;
    private final TimeProvider timeProvider;

    private BluetoothScanState state = BluetoothScanState.IDLE;
    /**
     * Feature that last claimed the scan; it decides whether AutoConnect may restart a running
     * scan.
     */
    private BluetoothScanOwner lastOwner = BluetoothScanOwner.UNKNOWN;
    private String lastDeviceName;
    private String lastDeviceAddress;
    private int lastRssi;
    private long lastStartTime;
    private long lastStopTime;
    private long lastResultTime;
    private long lastTargetSeenTime;
    private int lastErrorCode;
    private int consecutiveFailures;
    private String lastSource;
    private String lastReason;
    /**
     * Set only when a failure enters COOLING_DOWN and cleared by a successful start; 0 counts as
     * cooldown finished.
     */
    private long cooldownStartTime;
    private long lastRestartRequestTime;
    /**
     * Start of the silent-scan window; cleared by a target result or Bluetooth off, so a target
     * sighting ends the window.
     */
    private long recoveryStartTime;
    /**
     * Absolute deadline, not a duration; start paths refuse while the clock is before it.
     */
    private long bleStackRecoveryUntilTime;
    private boolean lastBleEnabled;
    private boolean lastLibraryScanning;
    /**
     * When the library was first seen scanning in the current run; 0 while it is not scanning.
     */
    private long lastLibraryScanningStartTime;
    private int eventCount;

    /**
     * Clock seam so timing checks can be driven with fixed values in tests.
     */
    public interface TimeProvider {
        long currentTimeMillis();
    }

    public BluetoothScanManager(boolean logEnabled) {
        this(logEnabled, DEFAULT_COOLDOWN_MS, DEFAULT_STALE_SCAN_MS, DEFAULT_RESTART_COOLDOWN_MS,
                DEFAULT_RECOVERY_SILENT_SCAN_MS, new SystemTimeProvider());
    }

    public BluetoothScanManager(boolean logEnabled, long cooldownMillis, TimeProvider timeProvider) {
        this(logEnabled, cooldownMillis, DEFAULT_STALE_SCAN_MS, DEFAULT_RESTART_COOLDOWN_MS, timeProvider);
    }

    public BluetoothScanManager(boolean logEnabled, long cooldownMillis, long staleScanMillis, long
            restartCooldownMillis, TimeProvider timeProvider) {
        this(logEnabled, cooldownMillis, staleScanMillis, restartCooldownMillis,
                DEFAULT_RECOVERY_SILENT_SCAN_MS, timeProvider);
    }

    /**
     * A null clock falls back to the system clock, so now() never has to null-check.
     */
    public BluetoothScanManager(boolean logEnabled, long cooldownMillis, long staleScanMillis, long
            restartCooldownMillis, long recoverySilentScanMillis, TimeProvider timeProvider) {
        this.logEnabled = logEnabled;
        this.cooldownMillis = cooldownMillis;
        this.staleScanMillis = staleScanMillis;
        this.restartCooldownMillis = restartCooldownMillis;
        this.recoverySilentScanMillis = recoverySilentScanMillis;
        this.timeProvider = timeProvider == null ? new SystemTimeProvider() : timeProvider;
    }

    public static BluetoothScanManager getInstance() {
        return INSTANCE;
    }

    /**
     * Plain watchdog tick that never returns a decision: BLE off forces PAUSED, and a running
     * library scan promotes only IDLE to SCANNING, leaving every other state as it was.
     */
    public synchronized void onWatchdogTick(boolean bleEnabled, boolean libraryScanning, BluetoothScanOwner owner) {
        lastBleEnabled = bleEnabled;
        lastLibraryScanning = libraryScanning;
        lastOwner = owner != null ? owner : BluetoothScanOwner.UNKNOWN;
        if (!bleEnabled) {
            state = BluetoothScanState.PAUSED;
        } else if (libraryScanning && state == BluetoothScanState.IDLE) {
            state = BluetoothScanState.SCANNING;
        }
        record("watchdog", "bleEnabled=" + bleEnabled + ",libraryScanning=" + libraryScanning);
    }

    /**
     * AutoConnect watchdog 需要决定是否允许第一次启动扫描。
     * FAILED 只负责记录上一次失败状态，不能永久阻止新的 start；
     * COOLING_DOWN 必须结束后才能 start。
     */
    public synchronized boolean onAutoConnectWatchdogTick(boolean bleEnabled, boolean libraryScanning, boolean
            allTargetsConnected) {
        // Exposes only the start flag, so a restart chosen by the decision variant is invisible to
        // this caller.
        return onAutoConnectWatchdogTickDecision(bleEnabled, libraryScanning, allTargetsConnected)
                .shouldStartScan;
    }

    /**
     * Checks run in a fixed order and the first match wins: BLE off, stack recovery window,
     * another owner's pending start, all targets connected, cooldown, then the running-scan
     * branch, and finally a start request.
     */
    public synchronized BluetoothScanDecision onAutoConnectWatchdogTickDecision(boolean bleEnabled, boolean
            libraryScanning, boolean allTargetsConnected) {
        lastBleEnabled = bleEnabled;
        // Must run before lastLibraryScanning is overwritten, because it compares the new flag
        // with the previous one.
        updateLibraryScanning(libraryScanning);
        lastLibraryScanning = libraryScanning;
        // True when another known feature asked for a start (state STARTING) but the library has
        // not begun scanning yet.
        boolean ownedByOtherDeviceAfterWorkFinished = !libraryScanning
                && state == BluetoothScanState.STARTING
                && lastOwner != BluetoothScanOwner.AUTO_CONNECT
                && lastOwner != BluetoothScanOwner.UNKNOWN;
        // With the library idle and no other owner pending, AutoConnect takes the scan so a later
        // restart is allowed.
        if (!libraryScanning && !ownedByOtherDeviceAfterWorkFinished) {
            lastOwner = BluetoothScanOwner.AUTO_CONNECT;
        }
        // 扫描处于 STARTING 且上一次所有者是其他业务时，不把所有者改回 AutoConnect。
        if (!bleEnabled) {
            state = BluetoothScanState.PAUSED;
            record("autoConnect.watchdog", "ble disabled");
            return BluetoothScanDecision.none("ble disabled");
        }

        // Stack recovery outranks everything except BLE being off, even an all-targets-connected
        // tick.
        if (isBleStackRecoveryCoolingDown()) {
            state = BluetoothScanState.RECOVERING;
            record("autoConnect.watchdog", "ble stack recovery cooling down");
            return BluetoothScanDecision.none("ble stack recovery cooling down");
        }

        // 其他所有者的扫描尚在启动中，等待其开始，不发起扫描。
        if (ownedByOtherDeviceAfterWorkFinished) {
            record("autoConnect.watchdog", "waiting for " + lastOwner + " scan start");
            return BluetoothScanDecision.none("waiting for " + lastOwner + " scan start");
        }

        if (allTargetsConnected) {
            // 目标都已就绪且未在扫描时回到 IDLE。
            if (!libraryScanning) {
                state = BluetoothScanState.IDLE;
            }
            record("autoConnect.watchdog", "all targets ready");
            return BluetoothScanDecision.none("all targets ready");
        }

        // Once the cooldown expires the state moves to RECOVERING and evaluation continues, so the
        // same tick can still request a start.
        if (state == BluetoothScanState.COOLING_DOWN) {
            if (!isCooldownFinished()) {
                record("autoConnect.watchdog", "cooling down");
                return BluetoothScanDecision.none("cooling down");
            }
            state = BluetoothScanState.RECOVERING;
        }

        if (libraryScanning) {
            if (lastOwner != BluetoothScanOwner.AUTO_CONNECT) {
                // 扫描属于其他所有者时，不停止或重启它。
                state = BluetoothScanState.SCANNING;
                record("autoConnect.watchdog", "owned by " + lastOwner);
                return BluetoothScanDecision.none("owned by " + lastOwner);
            }
            // Checked before the restart cooldown, so it is not held back by it. Example: recovery
            // began at 1000 and no result since, so at 7000 the 6000 ms window has passed and a
            // restart is returned.
            if (isRecoveryScanSilent()) {
                state = BluetoothScanState.STALE_SCANNING;
                lastRestartRequestTime = now();
                record("autoConnect.watchdog", "recovery silent scan restart");
                return BluetoothScanDecision.restartScan("recovery silent scan restart");
            }
            // Example: last restart request at 10000 and now 25000, so 15000 < 30000 and nothing
            // is done.
            if (isRestartCoolingDown()) {
                state = BluetoothScanState.RECOVERING;
                record("autoConnect.watchdog", "restart cooling down");
                return BluetoothScanDecision.none("restart cooling down");
            }
            // Example: latest start or result at 100000 and now 190000, so 90000 >= 90000 and the
            // scan is judged stale.
            if (isScanStale()) {
                state = BluetoothScanState.STALE_SCANNING;
                lastRestartRequestTime = now();
                record("autoConnect.watchdog", "stale scan restart");
                return BluetoothScanDecision.restartScan("stale scan restart");
            }
            state = BluetoothScanState.SCANNING;
            record("autoConnect.watchdog", "already scanning");
            return BluetoothScanDecision.none("already scanning");
        }
        // Reached only when the library is idle and nothing above blocked; STARTING marks the
        // pending start for other owners to see.
        state = BluetoothScanState.STARTING;
        record("autoConnect.watchdog", "request start scan");
        return BluetoothScanDecision.startScan("request start scan");
    }

    /**
     * Start request from any feature; the caller's owner is taken as-is. It returns true only when
     * no stack recovery, active cooldown or running scan stands in the way. BLE state is not
     * consulted here.
     */
    public synchronized boolean onStartScanMessage(BluetoothScanOwner owner, boolean libraryScanning, String source) {
        lastLibraryScanning = libraryScanning;
        lastOwner = owner != null ? owner : BluetoothScanOwner.UNKNOWN;
        if (isBleStackRecoveryCoolingDown()) {
            state = BluetoothScanState.RECOVERING;
            record(source, "ble stack recovery cooling down");
            return false;
        }
        if (state == BluetoothScanState.COOLING_DOWN) {
            if (!isCooldownFinished()) {
                record(source, "cooling down");
                return false;
            }
            state = BluetoothScanState.RECOVERING;
        }
        if (libraryScanning) {
            state = BluetoothScanState.SCANNING;
            record(source, "already scanning");
            return false;
        }
        state = BluetoothScanState.STARTING;
        record(source, "request start scan");
        return true;
    }

    /**
     * State becomes IDLE either way. It returns true, and stamps lastStopTime, only if the library
     * was actually scanning.
     */
    public synchronized boolean onStopScanMessage(BluetoothScanOwner owner, boolean libraryScanning, String source) {
        lastLibraryScanning = libraryScanning;
        lastOwner = owner != null ? owner : BluetoothScanOwner.UNKNOWN;
        if (!libraryScanning) {
            state = BluetoothScanState.IDLE;
            record(source, "already stopped");
            return false;
        }
        state = BluetoothScanState.IDLE;
        lastStopTime = now();
        record(source, "request stop scan");
        return true;
    }

    public synchronized boolean onRestartScanMessage(BluetoothScanOwner owner, boolean libraryScanning, String source) {
        return onRestartScanMessageDecision(owner, libraryScanning, source).shouldRestartScan;
    }

    /**
     * A restart is accepted in STALE_SCANNING or RECOVERING, or whenever the library is scanning;
     * otherwise it is ignored and the state drops to IDLE.
     */
    public synchronized BluetoothScanRestartDecision onRestartScanMessageDecision(BluetoothScanOwner owner,
            boolean libraryScanning, String source) {
        updateLibraryScanning(libraryScanning);
        lastLibraryScanning = libraryScanning;
        lastOwner = owner != null ? owner : BluetoothScanOwner.UNKNOWN;
        if (state != BluetoothScanState.STALE_SCANNING && state != BluetoothScanState.RECOVERING
                && !libraryScanning) {
            state = BluetoothScanState.IDLE;
            record(source, "restart ignored");
            return BluetoothScanRestartDecision.none("restart ignored");
        }
        state = BluetoothScanState.RECOVERING;
        // One timestamp starts both the restart cooldown and a new silent-scan window, and marks
        // the stop.
        lastStopTime = now();
        lastRestartRequestTime = lastStopTime;
        recoveryStartTime = lastStopTime;
        record(source, "request restart scan");
        return BluetoothScanRestartDecision.restart("request restart scan");
    }

    public synchronized void onScanStarted(String source) {
        // An unknown owner is credited to AutoConnect, so its watchdog may later restart this
        // scan.
        onScanStarted(lastOwner == BluetoothScanOwner.UNKNOWN ? BluetoothScanOwner.AUTO_CONNECT : lastOwner,
                source);
    }

    /**
     * A successful start clears the error code, the failure count and the cooldown stamp, ending
     * any cooldown immediately.
     */
    public synchronized void onScanStarted(BluetoothScanOwner owner, String source) {
        state = BluetoothScanState.SCANNING;
        lastOwner = owner != null ? owner : BluetoothScanOwner.UNKNOWN;
        lastStartTime = now();
        lastLibraryScanningStartTime = lastStartTime;
        lastLibraryScanning = true;
        lastErrorCode = 0;
        consecutiveFailures = 0;
        cooldownStartTime = 0;
        record(source, "scan started");
    }

    public synchronized void onScanStopped(String source) {
        state = BluetoothScanState.IDLE;
        lastStopTime = now();
        lastLibraryScanningStartTime = 0;
        lastLibraryScanning = false;
        record(source, "scan stopped");
    }

    public synchronized void onScanFailed(int errorCode, String source) {
        lastErrorCode = errorCode;
        consecutiveFailures++;
        // Error codes 6 and 2022 give COOLING_DOWN with a timestamp; any other code gives FAILED,
        // which no start path checks, so the next tick may start again.
        state = shouldCooldown(errorCode) ? BluetoothScanState.COOLING_DOWN : BluetoothScanState.FAILED;
        if (state == BluetoothScanState.COOLING_DOWN) {
            cooldownStartTime = now();
        }
        record(source, "scan failed");
    }

    /**
     * Results for non-target devices are dropped with no timestamp and no record, so they neither
     * refresh staleness nor end a recovery window.
     */
    public synchronized void onScanResult(String deviceName, String address, int rssi, boolean targetScanned, String
            source) {
        if (!targetScanned) {
            return;
        }
        state = BluetoothScanState.SCANNING;
        lastDeviceName = deviceName;
        lastDeviceAddress = address;
        lastRssi = rssi;
        lastResultTime = now();
        lastLibraryScanning = true;
        lastTargetSeenTime = lastResultTime;
        // A target sighting ends the silent-scan window, so isRecoveryScanSilent cannot fire until
        // a new recovery begins.
        recoveryStartTime = 0;
        record(source, "target=" + targetScanned);
    }

    public synchronized void onBluetoothOff(String source) {
        state = BluetoothScanState.PAUSED;
        lastBleEnabled = false;
        lastLibraryScanning = false;
        lastLibraryScanningStartTime = 0;
        recoveryStartTime = 0;
        record(source, "bluetooth off");
    }

    /**
     * AutoConnect takes ownership and a recovery window starts now, so a scan that stays silent
     * for 6000 ms after this is restarted by the watchdog.
     */
    public synchronized void onBluetoothOn(String source) {
        state = BluetoothScanState.RECOVERING;
        lastBleEnabled = true;
        lastOwner = BluetoothScanOwner.AUTO_CONNECT;
        lastLibraryScanning = false;
        lastLibraryScanningStartTime = 0;
        recoveryStartTime = now();
        record(source, "bluetooth on");
    }

    /**
     * Example: duration 5000 at time 1000 sets the deadline to 6000; at 6000 the strict check in
     * isBleStackRecoveryCoolingDown is false, so starts are allowed again.
     */
    public synchronized void onBleStackRecoveryStarted(long coolingDownDurationMillis, String source) {
        state = BluetoothScanState.RECOVERING;
        lastOwner = BluetoothScanOwner.AUTO_CONNECT;
        lastLibraryScanning = false;
        lastLibraryScanningStartTime = 0;
        recoveryStartTime = now();
        bleStackRecoveryUntilTime = now() + coolingDownDurationMillis;
        record(source, "ble stack recovery cooling down");
    }

    /**
     * Copies the fields under the lock so readers get one consistent set; internal timers such as
     * cooldown, restart, recovery and library-start times are left out.
     */
    public synchronized BluetoothScanSnapshot getSnapshot() {
        return new BluetoothScanSnapshot(state, lastOwner, lastDeviceName, lastDeviceAddress,
                lastRssi, lastStartTime, lastStopTime, lastResultTime, lastTargetSeenTime, lastErrorCode,
                consecutiveFailures, lastSource, lastReason, lastBleEnabled, lastLibraryScanning, eventCount);
    }

    private boolean isBleStackRecoveryCoolingDown() {
        return bleStackRecoveryUntilTime > now();
    }

    private boolean isCooldownFinished() {
        // Example: cooldown stamped at 10000 and now 40000, so 30000 >= 30000 and the cooldown is
        // finished.
        return cooldownStartTime <= 0 || (now() - cooldownStartTime) >= cooldownMillis;
    }

    private boolean isRestartCoolingDown() {
        return lastRestartRequestTime > 0 && (now() - lastRestartRequestTime) < restartCooldownMillis;
    }

    private boolean isScanStale() {
        // Uses the latest of result, start and library-start times; if all are 0 the scan is never
        // judged stale.
        long referenceTime = Math.max(lastResultTime, Math.max(lastStartTime, lastLibraryScanningStartTime));
        return referenceTime > 0 && (now() - referenceTime) >= staleScanMillis;
    }

    private boolean isRecoveryScanSilent() {
        // 恢复开始后超过静默时长仍未收到扫描结果，则需要重启扫描。
        return recoveryStartTime > 0
                && (now() - recoveryStartTime) >= recoverySilentScanMillis
                && lastResultTime < recoveryStartTime;
    }

    private void updateLibraryScanning(boolean libraryScanning) {
        // 记录库进入扫描状态的时间，库未在扫描时清零。
        if (libraryScanning && (!lastLibraryScanning || lastLibraryScanningStartTime <= 0)) {
            lastLibraryScanningStartTime = now();
        } else if (!libraryScanning) {
            lastLibraryScanningStartTime = 0;
        }
    }

    private long now() {
        return timeProvider.currentTimeMillis();
    }

    /**
     * Runs after the state change, so the log line shows the state that was reached.
     */
    private void record(String source, String reason) {
        lastSource = source;
        lastReason = reason;
        eventCount++;
        if (logEnabled) {
            Log.d(TAG, "state=" + state +
                    ", owner=" + lastOwner +
                    ", deviceName=" + lastDeviceName +
                    ", address=" + lastDeviceAddress +
                    ", rssi=" + lastRssi +
                    ", errorCode=" + lastErrorCode +
                    ", failures=" + consecutiveFailures +
                    ", source=" + lastSource +
                    ", reason=" + lastReason +
                    ", eventCount=" + eventCount);
        }
    }

    private boolean shouldCooldown(int errorCode) {
        return errorCode == 6 || errorCode == 2022;
    }

    private static class SystemTimeProvider implements TimeProvider {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
