/*
 * Immutable result of one circuit breaker call: whether to start recovery now, whether the
 * cooldown is running, why, when the cooldown ends, and how many distinct timeouts were counted.
 */
package com.telrolio.ebell.manager;

public class BluetoothStackRecoveryDecision {

    public final boolean shouldRecover;
    public final boolean recoveryActive;
    public final String reason;
    public final long cooldownUntilMs;
    /**
     * When recovery triggers, this is the count that triggered it; otherwise it is the number of
     * timeouts tracked after the call.
     */
    public final int distinctTimeoutCount;

    BluetoothStackRecoveryDecision(boolean shouldRecover,
                                    boolean recoveryActive,
                                    String reason,
                                    long cooldownUntilMs,
                                    int distinctTimeoutCount) {
        this.shouldRecover = shouldRecover;
        this.recoveryActive = recoveryActive;
        this.reason = reason;
        this.cooldownUntilMs = cooldownUntilMs;
        this.distinctTimeoutCount = distinctTimeoutCount;
    }
}
