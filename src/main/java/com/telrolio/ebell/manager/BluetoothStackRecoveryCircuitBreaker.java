/*
 * Decides when the Bluetooth stack should be recovered: connect timeouts from at least two
 * different addresses within a 20 s window trigger it. A trigger starts an 8 s cooldown and clears
 * the tracked timeouts, and further timeouts are not counted while the cooldown runs. All public
 * methods are synchronized on the instance, and each call returns a decision object that describes
 * the breaker state after the call.
 */
package com.telrolio.ebell.manager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothStackRecoveryCircuitBreaker {

    /**
     * Timeouts older than this, compared with the nowMs given by the caller, are pruned and no
     * longer count.
     */
    static final long FAILURE_WINDOW_MS = 20_000L;
    static final long RECOVERY_COOLDOWN_MS = 8_000L;
    private static final int DISTINCT_DEVICE_THRESHOLD = 2;
    // Error code reported for a connect timeout.
    private static final int CONNECT_TIMEOUT_ERROR_CODE = 2034;

    /**
     * Maps address to its latest timeout time; a repeat from one address only refreshes its time,
     * so the size counts distinct devices.
     */
    private final ConcurrentHashMap<String, Long> timeoutEvents = new ConcurrentHashMap<>();
    /**
     * Starts at 0, so recovery is not active until the first trigger.
     */
    private long cooldownUntilMs;

    public synchronized BluetoothStackRecoveryDecision onConnectFailed(String address,
                                                                        int errorCode,
                                                                        long nowMs) {
        // Other error codes and empty addresses are never counted, but they still prune old
        // entries.
        if (errorCode != CONNECT_TIMEOUT_ERROR_CODE || isEmpty(address)) {
            pruneExpired(nowMs);
            return decision(false, nowMs, "ignored");
        }
        // During the cooldown, timeouts are neither stored nor pruned.
        if (isRecoveryActive(nowMs)) {
            return decision(false, nowMs, "recovery active");
        }

        timeoutEvents.put(address, nowMs);
        pruneExpired(nowMs);
        // Trace: A times out at 0 and B at 10000, so the size is 2. That triggers recovery with
        // the cooldown until 18000, and the map is cleared. If B had come at 25000 instead, A
        // (25000 ms old) would have been pruned and the size would be 1.
        if (timeoutEvents.size() >= DISTINCT_DEVICE_THRESHOLD) {
            int distinctCount = timeoutEvents.size();
            cooldownUntilMs = nowMs + RECOVERY_COOLDOWN_MS;
            timeoutEvents.clear();
            return new BluetoothStackRecoveryDecision(true,
                    isRecoveryActive(nowMs),
                    "distinct connect timeouts",
                    cooldownUntilMs,
                    distinctCount);
        }
        return decision(false, nowMs, "waiting for more distinct timeouts");
    }

    public synchronized boolean isRecoveryActive(long nowMs) {
        return cooldownUntilMs > nowMs;
    }

    public synchronized long getCooldownUntilMs() {
        return cooldownUntilMs;
    }

    /**
     * Returns 0 once the cooldown has passed, never a negative value.
     */
    public synchronized long getRemainingCooldownMs(long nowMs) {
        return isRecoveryActive(nowMs) ? cooldownUntilMs - nowMs : 0L;
    }

    private BluetoothStackRecoveryDecision decision(boolean shouldRecover,
                                                    long nowMs,
                                                    String reason) {
        return new BluetoothStackRecoveryDecision(shouldRecover,
                isRecoveryActive(nowMs),
                reason,
                cooldownUntilMs,
                timeoutEvents.size());
    }

    private void pruneExpired(long nowMs) {
        Iterator<Map.Entry<String, Long>> iterator = timeoutEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            if (nowMs - iterator.next().getValue() > FAILURE_WINDOW_MS) {
                iterator.remove();
            }
        }
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
