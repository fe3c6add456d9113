/*
 * Decides whether a scanned BLE device gets a new connection attempt, and records each step of a
 * device's connection life into a per-name session store. Two name sets, connecting and connected,
 * are kept updated alongside the store. Scan results enter processScannedDevice. It filters them
 * against the target list, applies connect-mode pauses, asks evaluateScannedDeviceForConnection
 * for a decision, then marks the device connecting and hands it to BluetoothManager. The callbacks
 * (connection changed, services discovered, ready, failed, canceled, hardware response,
 * disconnected, Bluetooth off) move the session forward, update both name sets, and write the
 * BLE-connected flag into DeviceStatusManager, posting an EventBus event only when that flag
 * actually changes. Connect error 2034 quarantines a name for three seconds, and every failure
 * feeds a circuit breaker that can stop auto-connect scanning for eight seconds.
 */
package com.telrolio.ebell.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.event.BluetoothConnectionStateEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.scan.BluetoothScanManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Devices are keyed by BLE name everywhere except targetDeviceAddresses. Each name set is guarded
 * by synchronizing on the set itself, while the maps are concurrent maps.
 */
public class BluetoothConnectionManager {
    private static final String TAG = "BluetoothConnectionManager";
    private static final boolean BLE_STACK_HARD_RESET_ENABLED = false;
    // ==================== 单例模式（与用户类兼容）====================
    private static final Object lock = new Object();
    private static BluetoothConnectionManager instance = null;

    /**
     * Lazily builds the default instance with logging and recovery actions both on. The null check
     * is repeated inside the lock so that a thread that waited on the lock does not build a second
     * instance after another thread has already built one.
     */
    public static BluetoothConnectionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BluetoothConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * A session in a connecting state whose last event is more than 30 s old counts as timed out.
     * The same span also bounds how long another device's pending attempt blocks this one.
     */
    static final long CONNECTION_STAGE_TIMEOUT_MS = 30_000L;
    /**
     * Window after a connect error 2034 during which scans of that name do not start a new attempt
     * unless the library still reports a live link.
     */
    static final long CONNECT_TIMEOUT_QUARANTINE_MS = 3_000L;
    /**
     * Size of the fixed thread pool built in the constructor.
     */
    private static final int MAX_CONCURRENT_CONNECTIONS = 10; // 最大并发连接数
    /**
     * Pause reasons are compared with the session's autoReconnectPauseReason, so this class lifts
     * only pauses it recognises. A connect-canceled pause is lifted on Bluetooth off, and a
     * non-BLE-mode pause is lifted when the connect type returns to 1.
     */
    private static final String AUTO_RECONNECT_PAUSE_REASON_CONNECT_CANCELED = "connect canceled";
    private static final String AUTO_RECONNECT_PAUSE_REASON_NON_BLE_CONNECT_MODE = "non ble connect mode";

    // ==================== 核心数据 ====================
    private final Set<String> targetDeviceAddresses = new HashSet<>();
    // Legacy mirrors kept for compatibility; reconnect decisions are session-driven.
    private final Set<String> connectingDevices = new HashSet<>();
    /**
     * Names the class believes are connected; every read and write synchronizes on this set.
     */
    private final Set<String> connectedDevices = new HashSet<>();
    /**
     * The caller's list itself is stored, not a copy. isTargetDevice and collectKnownBleNames
     * iterate it without a null check, so it must be non-null whenever scans or onBluetoothOff
     * run; only formatTargetDeviceNames tolerates null.
     */
    private List<DeviceEntity> targetDevices = new ArrayList<>();

    /**
     * Futures that shutdown cancels with interruption before stopping the executor.
     */
    private final ConcurrentHashMap<String, Future<?>> activeTasks = new ConcurrentHashMap<>();
    /**
     * Most recent publish outcome per BLE name, overwritten on each publish attempt and read back
     * through getLastConnectionPublishSnapshot.
     */
    private final ConcurrentHashMap<String, BluetoothConnectionPublishSnapshot> lastConnectionPublishSnapshots =
            new ConcurrentHashMap<>();
    /**
     * Quarantine expiry times in epoch milliseconds; expired entries are removed lazily when read,
     * and onReady or a hardware response removes them early.
     */
    private final ConcurrentHashMap<String, Long> connectTimeoutQuarantineUntilTimes = new ConcurrentHashMap<>();
    /**
     * Gates the shadow-tracker calls in the mark methods, the session drift log and the
     * debug/info/warn helpers.
     */
    private final boolean logEnabled;
    /**
     * When false, circuit-breaker decisions are still computed and logged, but
     * startBleStackRecovery is never run.
     */
    private final boolean recoveryActionsEnabled;
    /**
     * The session store is what connection decisions are based on; both name sets are updated
     * alongside it.
     */
    private final BluetoothConnectionSessionStore connectionSessions;
    private final BluetoothStackRecoveryCircuitBreaker stackRecoveryCircuitBreaker;

    // 线程池大小为最大并发连接数
    private final ExecutorService connectionExecutor;

    // ==================== 构造方法 ====================
    private BluetoothConnectionManager() {
        this(true, true);
    }

    private BluetoothConnectionManager(boolean logEnabled) {
        this(logEnabled, logEnabled);
    }

    /**
     * The session store shares the logging flag; the breaker and the executor are created fresh
     * for each instance.
     */
    private BluetoothConnectionManager(boolean logEnabled, boolean recoveryActionsEnabled) {
        this.logEnabled = logEnabled;
        this.recoveryActionsEnabled = recoveryActionsEnabled;
        this.connectionSessions = new BluetoothConnectionSessionStore(logEnabled);
        this.stackRecoveryCircuitBreaker = new BluetoothStackRecoveryCircuitBreaker();
        this.connectionExecutor = Executors.newFixedThreadPool(MAX_CONCURRENT_CONNECTIONS);
    }

    /**
     * Test instances log as requested but have recovery actions off, so failures in tests never
     * stop scanning or post delayed Handler work.
     */
    static BluetoothConnectionManager createForTest(boolean logEnabled) {
        return new BluetoothConnectionManager(logEnabled, false);
    }

    // ==================== 与用户类交互的核心方法 ====================

    public void setTargetDevice(List<DeviceEntity> targetDevices) {
        // Replaces the list reference, so later changes the caller makes to that list change which
        // devices count as targets.
        this.targetDevices = targetDevices;
    }

    /**
     * 扫描结果处理
     *
     * @param device  扫描到的BLE设备
     * @param context 上下文
     */
    public void processScannedDevice(BleDevice device, Context context) {
        String bleName = device.getBleName();
        // DeviceInfo is looked up by BLE name and may be null, which skips the connect-mode update
        // and the non-BLE cleanup below.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());
        boolean targetDevice = isTargetDevice(bleName);
        boolean legacyConnected = isAlreadyConnected(bleName);
        boolean legacyConnecting = isConnecting(bleName);
        // The name-set flags are read before this call changes any state, so the tracker and the
        // session store both see the state the scan arrived in.
        BluetoothConnectionShadowTracker.getInstance()
                .onScanned(device, targetDevice, legacyConnected, legacyConnecting);
        // Every scanned device, target or not, is reported to the session store before filtering.
        connectionSessions.onScanned(
                bleName,
                device.getBleAddress(),
                targetDevice,
                legacyConnected,
                legacyConnecting,
                "BluetoothConnectionManager.processScannedDevice"
        );
        logSessionDrift(bleName, "processScannedDevice");
        // 1. 过滤非用户类中预设的目标设备
        if (!targetDevice) {
            logDebug("targetDeviceMiss source=processScannedDevice, bleName=" + bleName
                    + ", targetDevices=" + formatTargetDeviceNames());
            return;
        }

        // The connect type is applied before the decision, so a device that has just switched to
        // type 2 or 3 is paused here and the decision below comes back as auto reconnect paused.
        if (deviceInfo != null) {
            onConnectModeChanged(
                    bleName,
                    deviceInfo.getConnectType(),
                    "BluetoothConnectionManager.processScannedDevice"
            );
        }

        // The library's own connected and disconnected flags are passed in so the decision can
        // tell a live link apart from a stale session.
        BluetoothConnectionDecision decision = evaluateScannedDeviceForConnection(
                bleName,
                device.isConnected(),
                device.isDisconnected()
        );
        logConnectionDecision(bleName, decision, "processScannedDevice");
        if (!decision.shouldConnect) {
            // Republishes ready when the session is READY and the library holds a live link.
            // onReady only posts an event if the DeviceInfo flag actually changes, so repeated
            // scans of a connected device are cheap.
            if (shouldPublishLibraryConnectedAsReady(decision)) {
                onReady(device, "BluetoothConnectionManager.processScannedDevice.libraryConnected");
            }
            // For connect types 2 and 3 the BLE side is forced down, which publishes bleConnected
            // false and drops the name from both sets.
            if (isNonBleConnectMode(deviceInfo)) {
                markAsFailed(bleName);
                markAsDisconnected(bleName);
            }
            return;
        }

        // Stale state is cleared before a new attempt. After a stage timeout only the failed mark
        // is applied, so the name stays in connectedDevices if it was there.
        if (decision.shouldClearLegacyState) {
            markAsFailed(bleName);
            if (!decision.connectionTimedOut) {
                markAsDisconnected(bleName);
            }
        }

        // 2. 检查设备是否正在连接（通过唯一标识bleName判断）
        if (isConnecting(bleName)) {
            Log.d(TAG, bleName + " 正在连接中");
            return;
        }

        // 3. 标记设备为连接中状态
        markAsConnecting(bleName);

        // 4. 发起连接
        submitConnectionTask(device, context);
    }

    /**
     * True only when the session is READY and the library reports connected and not disconnected,
     * with auto reconnect allowed; other non-connect outcomes publish nothing here.
     */
    private boolean shouldPublishLibraryConnectedAsReady(BluetoothConnectionDecision decision) {
        return decision.autoReconnectAllowed
                && decision.libraryConnected
                && !decision.libraryDisconnected
                && decision.sessionState == BluetoothConnectionState.READY;
    }

    // ==================== 原有核心功能（适配用户类）====================

    /**
     * 判断是否为用户预设的目标设备
     */
    private boolean isTargetDevice(String bleName) {
        // Exact, case-sensitive match on bluetoothName; null entries and null names are skipped,
        // and a null bleName never matches.
        for (DeviceEntity target : targetDevices) {
            if (target != null && target.bluetoothName != null && target.bluetoothName.equals(bleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a log string such as [bell-a, null, bell-b]; a null or empty list gives [].
     */
    private String formatTargetDeviceNames() {
        if (targetDevices == null || targetDevices.isEmpty()) {
            return "[]";
        }

        StringBuilder names = new StringBuilder("[");
        for (int i = 0; i < targetDevices.size(); i++) {
            DeviceEntity device = targetDevices.get(i);
            if (i > 0) {
                names.append(", ");
            }
            names.append(device == null ? "null" : device.bluetoothName);
        }
        return names.append("]").toString();
    }

    /**
     * 发起连接：已连接的设备先断开，1秒后重连
     */
    private void submitConnectionTask(BleDevice device, Context context) {
        // When the library reports the device connected, it is disconnected and reconnected 1000
        // ms later. The no-argument Handler binds to the calling thread's Looper, so this path
        // must run on a thread that has one.
        String bleName = device.getBleName();

        if (device.isConnected()) {
            Log.d(TAG, "先断开再重连: " + bleName);
            Ble.getInstance().disconnect(device);

            new Handler().postDelayed(() -> connectToDevice(device),1000);
        } else {
            Log.d(TAG, "直接重连: " + bleName);
            connectToDevice(device);
        }
    }

    /**
     * 连接设备（封装第三方库调用）
     */
    private void connectToDevice(BleDevice device) {
        // The session was already marked connecting by markAsConnecting; this only records the
        // request with the tracker and hands the device to BluetoothManager.
        Log.d(TAG, "正在连接: " + device.getBleName());
        BluetoothConnectionShadowTracker.getInstance().onConnectRequested(device, "connectToDevice");
        BluetoothManager.getInstance().connectDevice(device);
    }

    /**
     * 检查设备是否已连接（通过唯一标识bleName判断）
     */
    private boolean isAlreadyConnected(String bleName) {
        synchronized (connectedDevices) {
            return connectedDevices.contains(bleName);
        }
    }

    /**
     * Uses the wall clock; the overload below takes an explicit time so the outcome can be
     * reproduced.
     */
    BluetoothConnectionDecision evaluateScannedDeviceForConnection(
            String bleName,
            boolean libraryConnected,
            boolean libraryDisconnected
    ) {
        return evaluateScannedDeviceForConnection(
                bleName,
                libraryConnected,
                libraryDisconnected,
                System.currentTimeMillis()
        );
    }

    /**
     * Checks run in a fixed order and the first match wins: stack-recovery cooldown, paused auto
     * reconnect, timeout quarantine, another device mid-connection, this device mid-connection,
     * failure backoff, already READY, stale library link, then allow. The name sets only set
     * shouldClearLegacyState in the last branch.
     */
    BluetoothConnectionDecision evaluateScannedDeviceForConnection(
            String bleName,
            boolean libraryConnected,
            boolean libraryDisconnected,
            long now
    ) {
        boolean alreadyConnected = isAlreadyConnected(bleName);
        boolean alreadyConnecting = isConnecting(bleName);
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        BluetoothConnectionState sessionState = session.state;

        // The breaker cooldown blocks every device; the retry delay reported is the cooldown still
        // left.
        if (stackRecoveryCircuitBreaker.isRecoveryActive(now)) {
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "ble stack recovery cooldown",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null,
                    stackRecoveryCircuitBreaker.getRemainingCooldownMs(now),
                    stackRecoveryCircuitBreaker.getCooldownUntilMs(),
                    false
            );
        }

        // The only branch that reports autoReconnectAllowed false, passing the session's pause
        // reason through.
        if (!session.autoReconnectAllowed) {
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "auto reconnect paused: " + session.autoReconnectPauseReason,
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    false,
                    session.autoReconnectPauseReason
            );
        }

        // Example: error 2034 at 10,000 sets the limit to 13,000. A scan at 11,500 with the
        // library disconnected is blocked with a 1,500 ms delay, while a scan at 13,000 finds the
        // entry expired and removed.
        long quarantineUntil = getActiveConnectTimeoutQuarantineUntilTime(bleName, now);
        if (quarantineUntil > now && (!libraryConnected || libraryDisconnected)) {
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "connect timeout quarantine",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null,
                    quarantineUntil - now,
                    quarantineUntil,
                    false
            );
        }

        // Only one attempt runs across all names. Example: the other session's last event at
        // 100,000 and now at 110,000 give a delay of 20,000 and a next retry at 130,000.
        BluetoothConnectionSessionSnapshot activeOtherConnection =
                findActiveOtherConnectingSession(bleName, now);
        if (activeOtherConnection != null) {
            long legacyRetryDelayMs = activeOtherConnection.lastEventTime
                    + CONNECTION_STAGE_TIMEOUT_MS
                    - now;
            // A session with lastEventTime 0 never times out, so its delay of 30,000 minus now is
            // negative; the clamp turns it into 1 ms.
            if (legacyRetryDelayMs < 1L) {
                legacyRetryDelayMs = 1L;
            }
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "another connection in progress",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null,
                    legacyRetryDelayMs,
                    activeOtherConnection.lastEventTime + CONNECTION_STAGE_TIMEOUT_MS,
                    false,
                    activeOtherConnection.bleName
            );
        }

        // This branch also covers DISCONNECTING, which counts as a connecting state here.
        if (isSessionConnecting(sessionState)) {
            // A live library link during a pending session is left alone so the session's own
            // callbacks can complete it.
            if (libraryConnected && !libraryDisconnected) {
                return new BluetoothConnectionDecision(
                        false,
                        false,
                        "library connected while session pending",
                        sessionState,
                        alreadyConnected,
                        alreadyConnecting,
                        true,
                        false,
                        true,
                        null
                );
            }
            // A stuck attempt is restarted; connectionTimedOut makes processScannedDevice skip
            // markAsDisconnected.
            if (isConnectionStageTimedOut(session, now)) {
                return new BluetoothConnectionDecision(
                        true,
                        true,
                        "connection stage timed out",
                        sessionState,
                        alreadyConnected,
                        alreadyConnecting,
                        libraryConnected,
                        libraryDisconnected,
                        true,
                        null,
                        0L,
                        0L,
                        true
                );
            }
            // The library has finished the disconnect this session was waiting for, so a fresh
            // attempt may begin.
            if (libraryDisconnected && sessionState == BluetoothConnectionState.DISCONNECTING) {
                return new BluetoothConnectionDecision(
                        true,
                        true,
                        "disconnect completed before reconnect",
                        sessionState,
                        alreadyConnected,
                        alreadyConnecting,
                        false,
                        true,
                        true,
                        null
                );
            }
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "connection already in progress",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null
            );
        }

        // Backoff applies only in FAILED, until nextAutoReconnectTime; a live library link is
        // still not torn down during it.
        if (isRetryBackoffActive(session, now)) {
            if (libraryConnected && !libraryDisconnected) {
                return new BluetoothConnectionDecision(
                        false,
                        false,
                        "library connected while retry backoff active",
                        sessionState,
                        alreadyConnected,
                        alreadyConnecting,
                        true,
                        false,
                        true,
                        null
                );
            }
            long nextRetryDelayMs = session.nextAutoReconnectTime - now;
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "auto reconnect backoff",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null,
                    nextRetryDelayMs,
                    session.nextAutoReconnectTime,
                    false
            );
        }

        if (sessionState == BluetoothConnectionState.READY) {
            return new BluetoothConnectionDecision(
                    false,
                    false,
                    "connection already ready",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    libraryConnected,
                    libraryDisconnected,
                    true,
                    null
            );
        }

        // The session is neither READY, connecting nor backing off, yet the library claims a link,
        // so reconnecting goes through the disconnect-first path in submitConnectionTask.
        if (libraryConnected && !libraryDisconnected) {
            return new BluetoothConnectionDecision(
                    true,
                    true,
                    "stale library connected while session not ready",
                    sessionState,
                    alreadyConnected,
                    alreadyConnecting,
                    true,
                    false,
                    true,
                    null
            );
        }

        // Legacy state is cleared only when either name set still holds the name while the session
        // allows a new attempt.
        return new BluetoothConnectionDecision(
                true,
                hasStaleLegacyMirror(alreadyConnected, alreadyConnecting),
                "session allows connection",
                sessionState,
                alreadyConnected,
                alreadyConnecting,
                libraryConnected,
                libraryDisconnected,
                true,
                null
        );
    }

    /**
     * Returns the first non-timed-out connecting session of a different name in the store map's
     * iteration order, or null.
     */
    private BluetoothConnectionSessionSnapshot findActiveOtherConnectingSession(
            String currentBleName,
            long now
    ) {
        for (Map.Entry<String, BluetoothConnectionSessionSnapshot> entry
                : connectionSessions.getSnapshots().entrySet()) {
            if (entry.getKey().equals(currentBleName)) {
                continue;
            }
            BluetoothConnectionSessionSnapshot snapshot = entry.getValue();
            if (isSessionConnecting(snapshot.state) && !isConnectionStageTimedOut(snapshot, now)) {
                return snapshot;
            }
        }
        return null;
    }

    /**
     * Uses a strict comparison, so exactly 30,000 ms after the last event is not yet timed out; a
     * lastEventTime of 0 never times out.
     */
    private boolean isConnectionStageTimedOut(
            BluetoothConnectionSessionSnapshot session,
            long now
    ) {
        return isSessionConnecting(session.state)
                && session.lastEventTime > 0L
                && now - session.lastEventTime > CONNECTION_STAGE_TIMEOUT_MS;
    }

    /**
     * Only FAILED sessions back off; other states ignore nextAutoReconnectTime.
     */
    private boolean isRetryBackoffActive(
            BluetoothConnectionSessionSnapshot session,
            long now
    ) {
        return session.state == BluetoothConnectionState.FAILED
                && session.nextAutoReconnectTime > now;
    }

    /**
     * Returns the active limit or 0. A limit equal to now counts as expired and is removed.
     */
    private long getActiveConnectTimeoutQuarantineUntilTime(String bleName, long now) {
        Long quarantineUntil = connectTimeoutQuarantineUntilTimes.get(bleName);
        if (quarantineUntil == null) {
            return 0L;
        }

        if (quarantineUntil <= now) {
            connectTimeoutQuarantineUntilTimes.remove(bleName);
            return 0L;
        }

        return quarantineUntil;
    }

    /**
     * DISCONNECTING is included so a device still tearing down blocks other devices and its own
     * reconnect.
     */
    private boolean isSessionConnecting(BluetoothConnectionState state) {
        return state == BluetoothConnectionState.CONNECTING
                || state == BluetoothConnectionState.GATT_CONNECTED
                || state == BluetoothConnectionState.SERVICE_DISCOVERED
                || state == BluetoothConnectionState.DISCONNECTING;
    }

    /**
     * Empty or null names are ignored. Both name sets are cleared, but no bleConnected change is
     * published here.
     */
    public void onDisconnectRequested(String bleName, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        connectionSessions.onDisconnectRequested(bleName, source);
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.remove(bleName);
        }
        logSessionDrift(bleName, source);
    }

    /**
     * Adds the name to connectingDevices after the session store records the request; the address
     * may be null.
     */
    public void onConnectRequested(String bleName, String bleAddress, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        connectionSessions.onConnectRequested(bleName, bleAddress, source);
        synchronized (connectingDevices) {
            connectingDevices.add(bleName);
        }
        logSessionDrift(bleName, source);
    }

    /**
     * Test hook that feeds the session store a scan with the current name-set flags, without
     * filtering or connecting.
     */
    void onScannedForTest(String bleName, String bleAddress, boolean targetDevice) {
        connectionSessions.onScanned(
                bleName,
                bleAddress,
                targetDevice,
                isAlreadyConnected(bleName),
                isConnecting(bleName),
                "unit.scan"
        );
    }

    /**
     * Lifts any pause regardless of its reason, unlike resumeAutoReconnectIfPausedForReason.
     */
    public void resumeAutoReconnect(String bleName, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        connectionSessions.resumeAutoReconnect(bleName, source);
        logSessionDrift(bleName, source);
    }

    /**
     * Connect types 2 and 3 pause auto reconnect, 1 lifts only the non-BLE-mode pause, and any
     * other value leaves the pause state as it is.
     */
    public void onConnectModeChanged(String bleName, int connectType, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        // 连接类型 2、3 为非 BLE 模式，1 为 BLE 模式
        if (connectType == 2 || connectType == 3) {
            pauseAutoReconnectForConnectMode(bleName, source);
        } else if (connectType == 1) {
            resumeAutoReconnectIfPausedForReason(bleName, AUTO_RECONNECT_PAUSE_REASON_NON_BLE_CONNECT_MODE, source);
        }
        logSessionDrift(bleName, source);
    }

    /**
     * Names are collected before the sets are cleared, so devices known only from the sets still
     * get a disconnect, a lifted connect-canceled pause and a false publish.
     */
    public void onBluetoothOff(String source) {
        Set<String> knownBleNames = collectKnownBleNames();
        synchronized (connectingDevices) {
            connectingDevices.clear();
        }
        synchronized (connectedDevices) {
            connectedDevices.clear();
        }
        for (String bleName : knownBleNames) {
            connectionSessions.onDisconnected(
                    bleName,
                    null,
                    connectionSessions.getCurrentAttemptId(bleName),
                    source
            );
            resumeAutoReconnectIfPausedForReason(bleName, AUTO_RECONNECT_PAUSE_REASON_CONNECT_CANCELED, source);
            publishBleConnectionState(bleName, false, source);
            logSessionDrift(bleName, source);
        }
    }

    /**
     * Union of session names, both name sets and the non-empty target names.
     */
    private Set<String> collectKnownBleNames() {
        Set<String> bleNames = new HashSet<>(connectionSessions.getSnapshots().keySet());
        synchronized (connectingDevices) {
            bleNames.addAll(connectingDevices);
        }
        synchronized (connectedDevices) {
            bleNames.addAll(connectedDevices);
        }
        for (DeviceEntity targetDevice : targetDevices) {
            if (targetDevice != null
                    && targetDevice.bluetoothName != null
                    && targetDevice.bluetoothName.length() > 0) {
                bleNames.add(targetDevice.bluetoothName);
            }
        }
        return bleNames;
    }

    /**
     * Pauses only when not paused yet or already paused for this same reason, so a pause for
     * another reason keeps its reason.
     */
    private void pauseAutoReconnectForConnectMode(String bleName, String source) {
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        if (session.autoReconnectAllowed
                || AUTO_RECONNECT_PAUSE_REASON_NON_BLE_CONNECT_MODE.equals(session.autoReconnectPauseReason)) {
            connectionSessions.pauseAutoReconnect(
                    bleName,
                    AUTO_RECONNECT_PAUSE_REASON_NON_BLE_CONNECT_MODE,
                    source
            );
        }
    }

    /**
     * Resumes only if the session is paused for exactly the given reason, leaving pauses made
     * elsewhere in place.
     */
    private void resumeAutoReconnectIfPausedForReason(
            String bleName,
            String pauseReason,
            String source
    ) {
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        if (!session.autoReconnectAllowed && pauseReason.equals(session.autoReconnectPauseReason)) {
            connectionSessions.resumeAutoReconnect(bleName, source);
        }
    }

    /**
     * True for connect types 2 and 3; a null DeviceInfo counts as BLE mode.
     */
    private boolean isNonBleConnectMode(DeviceInfo deviceInfo) {
        return deviceInfo != null
                && (deviceInfo.getConnectType() == 2
                        || deviceInfo.getConnectType() == 3);
    }

    /**
     * 关闭管理器（释放线程池资源）
     */
    public void shutdown() {

        Log.d(TAG, "关闭蓝牙连接管理器");
        // 取消所有活动的连接任务
        for (Future<?> future : activeTasks.values()) {
            if (!future.isDone()) {
                future.cancel(true);
            }
        }
        activeTasks.clear();

        // 关闭线程池
        connectionExecutor.shutdown();
        try {
            // Waits up to 5 s for tasks to end, then forces shutdownNow.
            if (!connectionExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                Log.w(TAG, "线程池未正常关闭，强制执行关闭");
                connectionExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            connectionExecutor.shutdownNow();
        }
    }

    // ==================== 辅助方法（与用户类预设兼容）====================

    /**
     * 添加目标设备地址
     */
    public void addTargetDevice(String address) {
        // Only the address set changes; the targetDevices list used for scan filtering is
        // unaffected.
        synchronized (targetDeviceAddresses) {
            targetDeviceAddresses.add(address);
        }
        Log.d(TAG, "添加目标设备: " + address);
    }

    /**
     * 移除目标设备地址
     */
    public void removeTargetDevice(String address) {
        synchronized (targetDeviceAddresses) {
            targetDeviceAddresses.remove(address);
        }
        Log.d(TAG, "移除目标设备: " + address);
    }

    /**
     * 清空目标设备列表
     */
    public void clearTargetDevices() {
        synchronized (targetDeviceAddresses) {
            targetDeviceAddresses.clear();
        }
        Log.d(TAG, "已清空目标设备列表");
    }

    /**
     * 检查设备是否正在连接（通过唯一标识bleName判断）
     */
    private boolean isConnecting(String bleName) {
        // Reads the name set, not the session; several paths use both and can see them differ
        // briefly.
        synchronized (connectingDevices) {
            return connectingDevices.contains(bleName);
        }
    }

    // -------------------------- 以bleName标识设备 --------------------------
    private void markAsConnecting(String bleName) {
        // The tracker call depends on logEnabled, but the session update and the name-set change
        // below run either way.
        if (logEnabled) {
            BluetoothConnectionShadowTracker.getInstance().onMarkConnecting(bleName);
        }
        onConnectRequested(bleName, null, "BluetoothConnectionManager.markAsConnecting");
        logSessionDrift(bleName, "markAsConnecting");
        logDebug("开始连接: " + bleName); // 日志中打印bleName
    }

    /**
     * Records failure in the session, publishes false and drops the name from connectingDevices
     * only; connectedDevices is left unchanged.
     */
    public void markAsFailed(String bleName) {
        if (logEnabled) {
            BluetoothConnectionShadowTracker.getInstance().onMarkFailed(bleName);
        }
        connectionSessions.onMarkedFailed(bleName, "BluetoothConnectionManager.markAsFailed");
        publishBleConnectionState(bleName, false, "BluetoothConnectionManager.markAsFailed");
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        logSessionDrift(bleName, "markAsFailed");
        logWarn(bleName + " 连接失败");
    }

    // 标记设备为断开连接
    public void markAsDisconnected(String bleName) {
        // Drops the name from connectedDevices only; connectingDevices is left unchanged.
        if (logEnabled) {
            BluetoothConnectionShadowTracker.getInstance().onMarkDisconnected(bleName);
        }
        connectionSessions.onMarkedDisconnected(
                bleName,
                "BluetoothConnectionManager.markAsDisconnected"
        );
        publishBleConnectionState(bleName, false, "BluetoothConnectionManager.markAsDisconnected");
        synchronized (connectedDevices) {
            connectedDevices.remove(bleName);
        }
        logSessionDrift(bleName, "markAsDisconnected");
        logInfo(bleName + " 已断开连接");
    }

    /**
     * Promotes the session to READY under its current attempt with no address. Unlike
     * onReady(BleDevice, String), it leaves any quarantine entry in place.
     */
    public void markAsConnected(String bleName) {

        if (logEnabled) {
            BluetoothConnectionShadowTracker.getInstance().onMarkConnected(bleName);
        }
        connectionSessions.onReady(
                bleName,
                null,
                connectionSessions.getCurrentAttemptId(bleName),
                "BluetoothConnectionManager.markAsConnected"
        );
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.add(bleName);
        }
        publishBleConnectionState(bleName, true, "BluetoothConnectionManager.markAsConnected");
        logSessionDrift(bleName, "markAsConnected");
        logDebug(bleName + " 连接成功");
    }

    /**
     * A library connect moves the session to GATT connected. A connecting state opens an attempt
     * only when the attempt id is 0, so library-started connects are tracked without a second
     * attempt. Anything else goes to the disconnect path, which logs on its own, hence the early
     * return.
     */
    public void onBleConnectionChanged(BleDevice device, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        String bleName = device.getBleName();
        int currentAttemptId = connectionSessions.getCurrentAttemptId(bleName);
        if (device.isConnected()) {
            connectionSessions.onGattConnected(
                    bleName,
                    device.getBleAddress(),
                    currentAttemptId,
                    source
            );
        } else if (device.isConnecting()) {
            if (currentAttemptId == 0) {
                connectionSessions.onConnectRequested(bleName, device.getBleAddress(), source);
            }
        } else {
            onBleDisconnected(bleName, device.getBleAddress(), source);
            return;
        }
        logSessionDrift(bleName, source);
    }

    /**
     * Public entry without an address.
     */
    public void onBleDisconnected(String bleName, String source) {
        onBleDisconnected(bleName, null, source);
    }

    /**
     * Closes the current attempt, empties both name sets for the name and publishes false.
     */
    private void onBleDisconnected(String bleName, String bleAddress, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        connectionSessions.onDisconnected(
                bleName,
                bleAddress,
                connectionSessions.getCurrentAttemptId(bleName),
                source
        );
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.remove(bleName);
        }
        publishBleConnectionState(bleName, false, source);
        logSessionDrift(bleName, source);
    }

    /**
     * Stops the auto-connect scan, tells the scan manager about an 8 s cooldown, and 8,000 ms
     * later restarts a 20,000 ms auto-connect scan on the main thread. The fixed 8 s delay does
     * not depend on decision.cooldownUntilMs, and no stack reset is done, only logged as skipped.
     */
    private void startBleStackRecovery(BluetoothStackRecoveryDecision decision, String source) {
        Log.e(TAG, "bleStackRecovery action=start"
                + ", source=" + source
                + ", reason=" + decision.reason
                + ", cooldownUntilMs=" + decision.cooldownUntilMs
                + ", distinctTimeoutCount=" + decision.distinctTimeoutCount);

        BluetoothManager.getInstance().stopScan(
                BluetoothScanOwner.AUTO_CONNECT,
                "BluetoothConnectionManager.bleStackRecovery.stopScan"
        );
        BluetoothScanManager.getInstance().onBleStackRecoveryStarted(
                8_000L,
                "BluetoothConnectionManager.bleStackRecovery.cooldown"
        );

        Log.e(TAG, "bleStackRecovery action=skipHardReset"
                + ", source=" + source
                + ", reason=hard reset disabled for isolation"
                + ", cooldownUntilMs=" + decision.cooldownUntilMs);
        // 冷却结束后恢复自动连接扫描
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "bleStackRecovery action=resume"
                        + ", source=" + source
                        + ", cooldownUntilMs=" + decision.cooldownUntilMs);
                BluetoothManager.getInstance().startScan(
                        BluetoothScanOwner.AUTO_CONNECT,
                        20_000L,
                        "BluetoothConnectionManager.bleStackRecovery.resumeScan"
                );
            }
        }, 8_000L);
    }

    /**
     * Logged at error level whenever logging is on, even when no recovery follows.
     */
    private void logStackRecoveryDecision(
            String bleName,
            int errorCode,
            String source,
            BluetoothStackRecoveryDecision decision
    ) {
        if (!logEnabled) {
            return;
        }
        Log.e(TAG, "bleStackRecovery decision"
                + ", source=" + source
                + ", bleName=" + bleName
                + ", errorCode=" + errorCode
                + ", shouldRecover=" + decision.shouldRecover
                + ", recoveryActive=" + decision.recoveryActive
                + ", reason=" + decision.reason
                + ", cooldownUntilMs=" + decision.cooldownUntilMs
                + ", distinctTimeoutCount=" + decision.distinctTimeoutCount);
    }

    /**
     * Moves the session forward under its current attempt; neither name set changes here.
     */
    public void onServicesDiscovered(BleDevice device, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        String bleName = device.getBleName();
        connectionSessions.onServicesDiscovered(
                bleName,
                device.getBleAddress(),
                connectionSessions.getCurrentAttemptId(bleName),
                source
        );
        logSessionDrift(bleName, source);
    }

    /**
     * Success clears any quarantine so a later disconnect can reconnect at once.
     */
    public void onReady(BleDevice device, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        String bleName = device.getBleName();
        connectionSessions.onReady(
                bleName,
                device.getBleAddress(),
                connectionSessions.getCurrentAttemptId(bleName),
                source
        );
        connectTimeoutQuarantineUntilTimes.remove(bleName);
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.add(bleName);
        }
        publishBleConnectionState(bleName, true, source);
        logSessionDrift(bleName, source);
    }

    /**
     * Ignores devices without a name before delegating.
     */
    public void onConnectFailed(BleDevice device, int errorCode, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        onConnectFailed(device.getBleName(), device.getBleAddress(), errorCode, source);
    }

    /**
     * The order is: session failure, both name sets cleared, optional quarantine, publish false,
     * then the breaker. Example: error 2034 at 50,000 quarantines the name until 53,000.
     */
    public void onConnectFailed(
            String bleName,
            String bleAddress,
            int errorCode,
            String source
    ) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        connectionSessions.onConnectFailed(
                bleName,
                bleAddress,
                connectionSessions.getCurrentAttemptId(bleName),
                errorCode,
                source
        );
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.remove(bleName);
        }
        long now = System.currentTimeMillis();
        // 2034：连接超时，短时间内隔离该设备
        if (errorCode == 2034) {
            connectTimeoutQuarantineUntilTimes.put(
                    bleName,
                    now + CONNECT_TIMEOUT_QUARANTINE_MS
            );
        }
        publishBleConnectionState(bleName, false, source);
        // Every failure code is reported to the breaker with the same timestamp used for the
        // quarantine.
        BluetoothStackRecoveryDecision stackRecoveryDecision = stackRecoveryCircuitBreaker.onConnectFailed(
                bleName,
                errorCode,
                now
        );
        logStackRecoveryDecision(bleName, errorCode, source, stackRecoveryDecision);
        if (recoveryActionsEnabled && stackRecoveryDecision.shouldRecover) {
            startBleStackRecovery(stackRecoveryDecision, source);
        }
        logSessionDrift(bleName, source);
    }

    /**
     * Treated as a cancel that was not a connect timeout.
     */
    public void onConnectCancel(BleDevice device, String source) {
        onConnectCancel(device, false, source);
    }

    /**
     * The timeout flag goes to the session store only. Unlike onConnectFailed, a cancel sets no
     * quarantine and does not touch the breaker.
     */
    public void onConnectCancel(BleDevice device, boolean connectTimeout, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        String bleName = device.getBleName();
        connectionSessions.onConnectCanceled(
                bleName,
                device.getBleAddress(),
                connectionSessions.getCurrentAttemptId(bleName),
                connectTimeout,
                source
        );
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.remove(bleName);
        }
        publishBleConnectionState(bleName, false, source);
        logSessionDrift(bleName, source);
    }

    /**
     * A hardware response counts as proof the link works, unless the session is DISCONNECTING,
     * auto reconnect is paused or the device is in a non-BLE mode. In those cases only the
     * session's record of the response is kept.
     */
    public void onHardwareResponse(BleDevice device, String source) {
        if (device == null || device.getBleName() == null || device.getBleName().length() == 0) {
            return;
        }
        String bleName = device.getBleName();
        connectionSessions.onHardwareResponse(bleName, source);
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        if (session.state == BluetoothConnectionState.DISCONNECTING
                || !session.autoReconnectAllowed
                || isNonBleConnectMode(deviceInfo)) {
            logSessionDrift(bleName, source);
            return;
        }
        if (session.state != BluetoothConnectionState.READY) {
            // The session's own attempt id is reused so the promotion to READY belongs to the
            // attempt already in progress.
            connectionSessions.onReady(bleName, device.getBleAddress(), session.attemptId, source);
        }
        connectTimeoutQuarantineUntilTimes.remove(bleName);
        synchronized (connectingDevices) {
            connectingDevices.remove(bleName);
        }
        synchronized (connectedDevices) {
            connectedDevices.add(bleName);
        }
        publishBleConnectionState(bleName, true, source);
        logSessionDrift(bleName, source);
    }

    /**
     * Three outcomes, each saved as a publish snapshot: no DeviceInfo, flag already equal, or
     * updated. Example: a stored false and a request of true set the flag, save it, and post an
     * event with previous false; a second true only records already current.
     */
    private void publishBleConnectionState(String bleName, boolean bleConnected, String source) {
        if (bleName == null || bleName.length() == 0) {
            return;
        }
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        if (deviceInfo == null) {
            recordBleConnectionPublishSnapshot(new BluetoothConnectionPublishSnapshot(
                    bleName,
                    source,
                    bleConnected,
                    false,
                    false,
                    false,
                    false,
                    "missing DeviceInfo",
                    session.state,
                    session.attemptId
            ));
            return;
        }

        boolean previousBleConnected = deviceInfo.isBleConnected();
        if (previousBleConnected == bleConnected) {
            recordBleConnectionPublishSnapshot(new BluetoothConnectionPublishSnapshot(
                    bleName,
                    source,
                    bleConnected,
                    true,
                    previousBleConnected,
                    deviceInfo.isConnected(),
                    false,
                    "already current",
                    session.state,
                    session.attemptId
            ));
            return;
        }

        deviceInfo.setBleConnected(bleConnected);
        DeviceStatusManager.getInstance().updateDeviceInfo(bleName, deviceInfo);
        recordBleConnectionPublishSnapshot(new BluetoothConnectionPublishSnapshot(
                bleName,
                source,
                bleConnected,
                true,
                previousBleConnected,
                deviceInfo.isConnected(),
                true,
                "updated",
                session.state,
                session.attemptId
        ));
        EventBus.getDefault().post(
                new BluetoothConnectionStateEvent(
                        bleName,
                        bleConnected,
                        previousBleConnected,
                        source,
                        session.state,
                        session.attemptId
                )
        );
    }

    /**
     * Snapshot lookup goes straight to the store, which may return a snapshot even for names it
     * has never seen.
     */
    public BluetoothConnectionSessionSnapshot getConnectionSessionSnapshot(String bleName) {
        return connectionSessions.getSnapshot(bleName);
    }

    /**
     * READY in the session is the test; neither name set nor the DeviceInfo flag is consulted.
     */
    public boolean isConnectionReady(String bleName) {
        if (bleName == null || bleName.length() == 0) {
            return false;
        }
        return connectionSessions.getSnapshot(bleName).state == BluetoothConnectionState.READY;
    }

    /**
     * Null until a publish has been attempted for that name.
     */
    BluetoothConnectionPublishSnapshot getLastConnectionPublishSnapshot(String bleName) {
        return lastConnectionPublishSnapshots.get(bleName);
    }

    /**
     * A new map is returned, so adding or removing entries does not change the store; the snapshot
     * objects inside are the ones the store returned.
     */
    public ConcurrentHashMap<String, BluetoothConnectionSessionSnapshot> getConnectionSessionSnapshots() {
        return new ConcurrentHashMap<>(connectionSessions.getSnapshots());
    }

    /**
     * The name sets are stale whenever they still hold the name while the session is neither
     * connecting nor READY.
     */
    private boolean hasStaleLegacyMirror(boolean alreadyConnected, boolean alreadyConnecting) {
        return alreadyConnected || alreadyConnecting;
    }

    // Monitoring helper: compare legacy mirrors with the session state without changing behavior.
    private void logSessionDrift(String bleName, String source) {
        // Logs the session fields next to the name-set flags so any mismatch between them shows up
        // in one line; it changes no state.
        if (!logEnabled || bleName == null || bleName.length() == 0) {
            return;
        }
        BluetoothConnectionSessionSnapshot session = connectionSessions.getSnapshot(bleName);
        Log.d(TAG, "connectionSession"
                + " source=" + source
                + ", bleName=" + bleName
                + ", sessionState=" + session.state
                + ", attemptId=" + session.attemptId
                + ", legacyConnected=" + isAlreadyConnected(bleName)
                + ", legacyConnecting=" + isConnecting(bleName)
                + ", autoReconnectAllowed=" + session.autoReconnectAllowed
                + ", autoReconnectPauseReason=" + session.autoReconnectPauseReason
                + ", consecutiveFailureCount=" + session.consecutiveFailureCount
                + ", nextAutoReconnectTime=" + session.nextAutoReconnectTime
                + ", lastScanTime=" + session.lastScanTime
                + ", lastHardwareResponseTime=" + session.lastHardwareResponseTime
                + ", lastGattStateTime=" + session.lastGattStateTime
                + ", lastFailureCode=" + session.lastFailureCode
                + ", lastFailureTime=" + session.lastFailureTime
                + ", lastReconnectReason=" + session.lastReconnectReason
                + ", staleEventCount=" + session.staleEventCount);
    }

    /**
     * Keeps only the latest snapshot per name and always stores it; only the log line depends on
     * logEnabled.
     */
    private void recordBleConnectionPublishSnapshot(BluetoothConnectionPublishSnapshot snapshot) {
        lastConnectionPublishSnapshots.put(snapshot.bleName, snapshot);
        logDebug("connectionPublish"
                + " source=" + snapshot.source
                + ", bleName=" + snapshot.bleName
                + ", requestedBleConnected=" + snapshot.requestedBleConnected
                + ", hasDeviceInfo=" + snapshot.hasDeviceInfo
                + ", previousBleConnected=" + snapshot.previousBleConnected
                + ", aggregateConnected=" + snapshot.aggregateConnected
                + ", published=" + snapshot.published
                + ", reason=" + snapshot.reason
                + ", sessionState=" + snapshot.sessionState
                + ", attemptId=" + snapshot.attemptId);
    }

    private void logConnectionDecision(String bleName, BluetoothConnectionDecision decision, String source) {
        // A null decision is skipped instead of logged.
        if (!logEnabled || decision == null) {
            return;
        }
        Log.d(TAG, "connectionDecision"
                + " source=" + source
                + ", bleName=" + bleName
                + ", shouldConnect=" + decision.shouldConnect
                + ", shouldClearLegacyState=" + decision.shouldClearLegacyState
                + ", reason=" + decision.reason
                + ", sessionState=" + decision.sessionState
                + ", legacyConnected=" + decision.legacyConnected
                + ", legacyConnecting=" + decision.legacyConnecting
                + ", libraryConnected=" + decision.libraryConnected
                + ", libraryDisconnected=" + decision.libraryDisconnected
                + ", autoReconnectAllowed=" + decision.autoReconnectAllowed
                + ", autoReconnectPauseReason=" + decision.autoReconnectPauseReason
                + ", retryDelayMs=" + decision.retryDelayMs
                + ", nextRetryTime=" + decision.nextRetryTime
                + ", connectionTimedOut=" + decision.connectionTimedOut
                + ", blockingBleName=" + decision.blockingBleName);
    }

    private void logDebug(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    private void logInfo(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }

    private void logWarn(String message) {
        if (logEnabled) {
            Log.w(TAG, message);
        }
    }

    // 测试和外部访问用Getter
    public Set<String> getTargetDeviceAddresses() {
        // Each returned set is the live internal set; callers that iterate it should synchronize
        // on that set, as the class does.
        return targetDeviceAddresses;
    }

    public Set<String> getConnectingDevices() {
        return connectingDevices;
    }

    public Set<String> getConnectedDevices() {
        return connectedDevices;
    }

    // 替换单例实例
    public static void setInstance(BluetoothConnectionManager instance) {
        // Replaces the shared instance without the lock and without shutting down the previous
        // one.
        BluetoothConnectionManager.instance = instance;
    }

    // 配置Getter/Setter
    public List<DeviceEntity> getTargetDevices() {
        return targetDevices;
    }

    public void setTargetDevices(List<DeviceEntity> targetDevices) {
        // Same as setTargetDevice: the caller's list reference is stored as is.
        this.targetDevices = targetDevices;
    }

    public ExecutorService getConnectionExecutor() {
        // The live executor; after shutdown it rejects new tasks.
        return connectionExecutor;
    }

    public ConcurrentHashMap<String, Future<?>> getActiveTasks() {
        // The live task map that shutdown cancels and clears.
        return activeTasks;
    }
}
