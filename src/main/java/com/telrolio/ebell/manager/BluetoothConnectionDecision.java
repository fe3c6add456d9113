/*
 * Immutable result of a Bluetooth connection check. It carries whether to connect and whether to
 * clear legacy state, the session state and connection flags it was based on, whether
 * auto-reconnect is allowed and why not, any retry schedule, and a blocking BLE name. The
 * constructors are package-private and chain from ten to thirteen to fourteen arguments, so code
 * outside the package can only read the public fields.
 */
package com.telrolio.ebell.manager;

public class BluetoothConnectionDecision {
    public final boolean shouldConnect;
    public final boolean shouldClearLegacyState;
    public final boolean autoReconnectAllowed;
    public final boolean libraryConnected;
    public final boolean libraryDisconnected;
    public final boolean legacyConnected;
    public final boolean legacyConnecting;
    /**
     * False unless given through the thirteen- or fourteen-argument constructor.
     */
    public final boolean connectionTimedOut;
    public final BluetoothConnectionState sessionState;
    public final String autoReconnectPauseReason;
    public final String reason;
    /**
     * This and nextRetryTime are stored as given with no check between them, and both are 0 when
     * built through the ten-argument constructor.
     */
    public final long retryDelayMs;
    public final long nextRetryTime;
    /**
     * Null unless the fourteen-argument constructor is used.
     */
    public final String blockingBleName;

    /**
     * Ten-argument form: retryDelayMs and nextRetryTime become 0, connectionTimedOut false and
     * blockingBleName null.
     */
    BluetoothConnectionDecision(boolean shouldConnect,
                                boolean shouldClearLegacyState,
                                String reason,
                                BluetoothConnectionState sessionState,
                                boolean legacyConnected,
                                boolean legacyConnecting,
                                boolean libraryConnected,
                                boolean libraryDisconnected,
                                boolean autoReconnectAllowed,
                                String autoReconnectPauseReason) {
        this(shouldConnect, shouldClearLegacyState, reason, sessionState, legacyConnected,
                legacyConnecting, libraryConnected, libraryDisconnected, autoReconnectAllowed,
                autoReconnectPauseReason, 0, 0, false);
    }

    /**
     * Thirteen-argument form: adds the retry delay, next retry time and timeout flag, and leaves
     * blockingBleName null.
     */
    BluetoothConnectionDecision(boolean shouldConnect,
                                boolean shouldClearLegacyState,
                                String reason,
                                BluetoothConnectionState sessionState,
                                boolean legacyConnected,
                                boolean legacyConnecting,
                                boolean libraryConnected,
                                boolean libraryDisconnected,
                                boolean autoReconnectAllowed,
                                String autoReconnectPauseReason,
                                long retryDelayMs,
                                long nextRetryTime,
                                boolean connectionTimedOut) {
        this(shouldConnect, shouldClearLegacyState, reason, sessionState, legacyConnected,
                legacyConnecting, libraryConnected, libraryDisconnected, autoReconnectAllowed,
                autoReconnectPauseReason, retryDelayMs, nextRetryTime, connectionTimedOut, null);
    }

    /**
     * Arguments are matched by position, and reason comes third although its field is declared
     * near the end. Swapping two of the booleans or the two longs still compiles and stores the
     * wrong values, so keep callers in this order.
     */
    BluetoothConnectionDecision(boolean shouldConnect,
                                boolean shouldClearLegacyState,
                                String reason,
                                BluetoothConnectionState sessionState,
                                boolean legacyConnected,
                                boolean legacyConnecting,
                                boolean libraryConnected,
                                boolean libraryDisconnected,
                                boolean autoReconnectAllowed,
                                String autoReconnectPauseReason,
                                long retryDelayMs,
                                long nextRetryTime,
                                boolean connectionTimedOut,
                                String blockingBleName) {
        this.shouldConnect = shouldConnect;
        this.shouldClearLegacyState = shouldClearLegacyState;
        this.reason = reason;
        this.sessionState = sessionState;
        this.legacyConnected = legacyConnected;
        this.legacyConnecting = legacyConnecting;
        this.libraryConnected = libraryConnected;
        this.libraryDisconnected = libraryDisconnected;
        this.autoReconnectAllowed = autoReconnectAllowed;
        this.autoReconnectPauseReason = autoReconnectPauseReason;
        this.retryDelayMs = retryDelayMs;
        this.nextRetryTime = nextRetryTime;
        this.connectionTimedOut = connectionTimedOut;
        this.blockingBleName = blockingBleName;
    }
}
