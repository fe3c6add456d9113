/*
 * Keeps one connection session per BLE name in a concurrent map and feeds it scan, connect, GATT,
 * ready, failure, cancel and disconnect events. A connect request starts a new attempt and returns
 * its id. Later callbacks pass that id back, and recordAttemptState drops any event the session's
 * acceptAttempt rejects. The same path also moves the auto reconnect permission. Manual
 * disconnects, explicit pauses and user cancels pause it, while READY and explicit resumes allow
 * it again. Each FAILED event sets a retry backoff time. Readers get snapshots rather than the
 * live sessions, and debug logging is switched on or off once, in the constructor.
 */
package com.telrolio.ebell.manager;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothConnectionSessionStore {

    private static final String TAG = "BleConnectionSession";
    /**
     * Added retry delay per failure after the first; retryDelayMs multiplies it by the failure
     * count minus one.
     */
    private static final long BASE_RETRY_BACKOFF_MS = 5000L;
    /**
     * Upper bound on the retry delay, reached at the seventh consecutive failure (5000 * 6).
     */
    private static final long MAX_RETRY_BACKOFF_MS = 30000L;
    /**
     * Pause reason stored when the user cancels a connect, so it can be told apart from a manual
     * disconnect or an explicit pause.
     */
    private static final String USER_CONNECT_CANCELED = "user connect canceled";
    /**
     * Keyed by BLE name; this class adds entries through getOrCreate and never removes them.
     */
    private final ConcurrentHashMap<String, BluetoothConnectionSession> sessions =
            new ConcurrentHashMap<>();
    /**
     * When false, log returns at once, so no event in this class writes to logcat.
     */
    private final boolean logEnabled;

    public BluetoothConnectionSessionStore(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * A null or empty name is dropped; otherwise the scan result is stored in the session,
     * creating it on first sight.
     */
    public void onScanned(String bleName,
                          String address,
                          boolean isTargetDevice,
                          boolean legacyIsConnected,
                          boolean legacyIsConnecting,
                          String source) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        session.recordScan(address,
                isTargetDevice,
                legacyIsConnected,
                legacyIsConnecting,
                source);
        log(session, "scan");
    }

    /**
     * Returns the new attempt id, which callers must hand back with later callbacks; an empty name
     * gives 0, the same value getCurrentAttemptId gives for an unknown name.
     */
    public int onConnectRequested(String bleName, String address, String source) {
        if (isEmpty(bleName)) {
            return 0;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        int attemptId = session.startNewAttempt(address, source, "connect requested");
        log(session, "connectRequested");
        return attemptId;
    }

    /**
     * Auto reconnect is paused before DISCONNECTING is recorded, so the log line for this event
     * already shows the pause. A session with no link is only paused.
     */
    public void onDisconnectRequested(String bleName, String source) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        session.recordAutoReconnectPermission(false,
                "manual disconnect",
                source,
                "auto reconnect paused");
        // Only a link that is up or coming up has a disconnect to wait for: a session without
        // one would stay DISCONNECTING and hold off every auto connect for the stage timeout.
        if (session.isConnectingState() || session.isReady()) {
            session.record(BluetoothConnectionState.DISCONNECTING,
                    null,
                    0,
                    source,
                    "disconnect requested");
        }
        log(session, "disconnectRequested");
    }

    /**
     * Stores the caller's reason as the pause reason and leaves the connection state alone, unlike
     * onDisconnectRequested.
     */
    public void pauseAutoReconnect(String bleName, String reason, String source) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        session.recordAutoReconnectPermission(false,
                reason,
                source,
                "auto reconnect paused");
        log(session, "autoReconnectPaused");
    }

    public void resumeAutoReconnect(String bleName, String source) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        session.recordAutoReconnectPermission(true,
                null,
                source,
                "auto reconnect resumed");
        log(session, "autoReconnectResumed");
    }

    /**
     * This and the callbacks below go through recordAttemptState, so each one is checked against
     * the current attempt before it changes anything.
     */
    public void onGattConnected(String bleName, String address, int attemptId, String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.GATT_CONNECTED,
                0,
                source,
                "gatt connected");
    }

    public void onServicesDiscovered(String bleName, String address, int attemptId, String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.SERVICE_DISCOVERED,
                0,
                source,
                "services discovered");
    }

    public void onReady(String bleName, String address, int attemptId, String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.READY,
                0,
                source,
                "ready");
    }

    /**
     * A FAILED state also moves the session's next auto reconnect time forward by the backoff from
     * retryDelayMs.
     */
    public void onConnectFailed(String bleName,
                                String address,
                                int attemptId,
                                int errorCode,
                                String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.FAILED,
                errorCode,
                source,
                "connect failed");
    }

    /**
     * Takes the session's current attempt id and last error code, so this event is tied to the
     * latest attempt; an unknown name uses 0 for both, and no address is passed.
     */
    public void onMarkedFailed(String bleName, String source) {
        BluetoothConnectionSession session = sessions.get(bleName);
        int attemptId = session == null ? 0 : session.attemptId;
        int errorCode = session == null ? 0 : session.lastErrorCode;
        recordAttemptState(bleName,
                null,
                attemptId,
                BluetoothConnectionState.FAILED,
                errorCode,
                source,
                "legacy failed");
    }

    /**
     * Only a user-initiated cancel pauses auto reconnect; a system cancel records CANCELED and
     * leaves the permission as it was.
     */
    public void onConnectCanceled(String bleName,
                                  String address,
                                  int attemptId,
                                  boolean userInitiated,
                                  String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.CANCELED,
                0,
                source,
                userInitiated ? "user canceled connection" : "system canceled connection",
                userInitiated);
    }

    public void onDisconnected(String bleName, String address, int attemptId, String source) {
        recordAttemptState(bleName,
                address,
                attemptId,
                BluetoothConnectionState.DISCONNECTED,
                0,
                source,
                "disconnected");
    }

    /**
     * Unlike the attempt callbacks, a hardware response has no attempt check and is always
     * recorded for a non-empty name.
     */
    public void onHardwareResponse(String bleName, String response) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        session.recordHardwareResponse(response);
        log(session, "hardwareResponse");
    }

    public void onMarkedDisconnected(String bleName, String source) {
        BluetoothConnectionSession session = sessions.get(bleName);
        int attemptId = session == null ? 0 : session.attemptId;
        int errorCode = session == null ? 0 : session.lastErrorCode;
        recordAttemptState(bleName,
                null,
                attemptId,
                BluetoothConnectionState.DISCONNECTED,
                errorCode,
                source,
                "legacy disconnected");
    }

    public int getCurrentAttemptId(String bleName) {
        BluetoothConnectionSession session = sessions.get(bleName);
        return session == null ? 0 : session.attemptId;
    }

    /**
     * An unknown name gets the snapshot of a fresh session that is not stored, so reading never
     * adds map entries.
     */
    public BluetoothConnectionSessionSnapshot getSnapshot(String bleName) {
        BluetoothConnectionSession session = sessions.get(bleName);
        if (session == null) {
            return new BluetoothConnectionSession(bleName).snapshot();
        }
        return session.snapshot();
    }

    /**
     * Builds a new map from each session's snapshot, so sessions added after this call do not
     * appear in the returned map.
     */
    public Map<String, BluetoothConnectionSessionSnapshot> getSnapshots() {
        ConcurrentHashMap<String, BluetoothConnectionSessionSnapshot> snapshots =
                new ConcurrentHashMap<>();
        for (Map.Entry<String, BluetoothConnectionSession> entry : sessions.entrySet()) {
            snapshots.put(entry.getKey(), entry.getValue().snapshot());
        }
        return snapshots;
    }

    /**
     * Sets userInitiated to true only for CANCELED; onConnectCanceled skips this overload and
     * passes its own flag.
     */
    private void recordAttemptState(String bleName,
                                    String address,
                                    int attemptId,
                                    BluetoothConnectionState state,
                                    int errorCode,
                                    String source,
                                    String reason) {
        recordAttemptState(bleName,
                address,
                attemptId,
                state,
                errorCode,
                source,
                reason,
                state == BluetoothConnectionState.CANCELED);
    }

    private void recordAttemptState(String bleName,
                                    String address,
                                    int attemptId,
                                    BluetoothConnectionState state,
                                    int errorCode,
                                    String source,
                                    String reason,
                                    boolean userInitiated) {
        if (isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionSession session = getOrCreate(bleName);
        // Events from an attempt the session does not accept are logged as stale and change
        // nothing else.
        if (!session.acceptAttempt(attemptId)) {
            log(session, "stale " + state + " attempt=" + attemptId);
            return;
        }

        // Once READY, a late GATT_CONNECTED or SERVICE_DISCOVERED would step the state back, so it
        // is ignored. FAILED, CANCELED and DISCONNECTED still apply.
        if (session.state == BluetoothConnectionState.READY
                && (state == BluetoothConnectionState.GATT_CONNECTED
                || state == BluetoothConnectionState.SERVICE_DISCOVERED)) {
            log(session, "connection state regression ignored: " + state);
            return;
        }

        // The permission and backoff are updated before the state is recorded, so nextRetryTime
        // reads the failure count as it stood before this event.
        if (state == BluetoothConnectionState.READY) {
            session.recordAutoReconnectPermission(true,
                    null,
                    source,
                    "auto reconnect resumed");
            // A successful connection resets the backoff, so the next failure again retries
            // without delay.
            session.clearFailureBackoff();
        } else if (state == BluetoothConnectionState.CANCELED && userInitiated) {
            session.recordAutoReconnectPermission(false,
                    USER_CONNECT_CANCELED,
                    source,
                    "auto reconnect paused");
        } else if (state == BluetoothConnectionState.FAILED) {
            long nextRetryTime = nextRetryTime(session);
            session.recordFailureBackoff(nextRetryTime,
                    source,
                    "auto reconnect backoff updated");
        }
        session.record(state, address, errorCode, source, reason);
        log(session, reason);
    }

    /**
     * Wall-clock time plus the delay for the failure count this event will make; e.g. two earlier
     * failures give retryDelayMs(3) = 10000, so the next attempt is 10 s from now.
     */
    private long nextRetryTime(BluetoothConnectionSession session) {
        long delay = retryDelayMs(session.consecutiveFailureCount + 1);
        return System.currentTimeMillis() + delay;
    }

    /**
     * Trace: count 1 gives 0 (retry at once), 2 gives 5000, 3 gives 10000, and 8 gives 35000,
     * which is capped to 30000; counts of 0 or less also give 0.
     */
    private long retryDelayMs(int consecutiveFailureCount) {
        if (consecutiveFailureCount <= 1) {
            return 0L;
        }
        long delay = BASE_RETRY_BACKOFF_MS * (consecutiveFailureCount - 1);
        return Math.min(delay, MAX_RETRY_BACKOFF_MS);
    }

    /**
     * putIfAbsent settles a race between two threads creating the same name: the loser drops its
     * new session and uses the one already stored.
     */
    private BluetoothConnectionSession getOrCreate(String bleName) {
        BluetoothConnectionSession session = sessions.get(bleName);
        if (session == null) {
            BluetoothConnectionSession newSession = new BluetoothConnectionSession(bleName);
            BluetoothConnectionSession existingSession =
                    sessions.putIfAbsent(bleName, newSession);
            return existingSession == null ? newSession : existingSession;
        }
        return session;
    }

    private void log(BluetoothConnectionSession session, String event) {
        if (!logEnabled) {
            return;
        }
        // One line holds the full session state plus the event text, so each line can be read on
        // its own.
        Log.d(TAG,
                "bleName=" + session.bleName
                        + ", address=" + session.address
                        + ", state=" + session.state
                        + ", attemptId=" + session.attemptId
                        + ", lastSource=" + session.lastSource
                        + ", lastErrorCode=" + session.lastErrorCode
                        + ", staleEventCount=" + session.staleEventCount
                        + ", autoReconnectAllowed=" + session.autoReconnectAllowed
                        + ", autoReconnectPauseReason=" + session.autoReconnectPauseReason
                        + ", consecutiveFailureCount=" + session.consecutiveFailureCount
                        + ", nextAutoReconnectTime=" + session.nextAutoReconnectTime
                        + ", event=" + event);
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

}
