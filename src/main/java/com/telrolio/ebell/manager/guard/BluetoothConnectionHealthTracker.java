/*
 * Tracks probe results per device key, kept in two maps under the instance lock: the last probe
 * start time and a run of consecutive failures. Callers ask shouldProbe, mark onProbeStarted, then
 * report success or failure; failure reports whether the run has reached the threshold.
 */
package com.telrolio.ebell.manager.guard;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟踪蓝牙连接探测结果。
 * 只记录探测时间与连续失败次数，不直接断开链路。
 */
public class BluetoothConnectionHealthTracker {

    private final Map<String, Integer> consecutiveFailures = new HashMap<>();
    private final Map<String, Long> lastProbeTimes = new HashMap<>();
    /**
     * At least 1, enforced by the constructor.
     */
    private final int failureThreshold;

    public BluetoothConnectionHealthTracker(int failureThreshold) {
        if (failureThreshold < 1) {
            throw new IllegalArgumentException("failureThreshold must be positive");
        }
        this.failureThreshold = failureThreshold;
    }

    /**
     * @param key 设备地址，空 key 不做探测
     * @param now 当前时间戳
     * @param minIntervalMs 同一设备最小探测间隔
     * @return 当前是否应该尝试探测
     */
    public synchronized boolean shouldProbe(String key, long now, long minIntervalMs) {
        if (isEmpty(key)) {
            return false;
        }
        Long lastProbeTime = lastProbeTimes.get(key);
        // Example: minIntervalMs 60,000, last start at 1,000, now 50,000 gives 49,000, which is
        // below the interval, so false. A key never started returns true.
        return lastProbeTime == null || now - lastProbeTime >= minIntervalMs;
    }

    /** 记录已经进入探测流程，避免重复检查同一设备。 */
    public synchronized void onProbeStarted(String key, long now) {
        if (!isEmpty(key)) {
            lastProbeTimes.put(key, now);
        }
    }

    /** 探测成功时清零失败计数。 */
    public synchronized void onProbeSucceeded(String key) {
        if (isEmpty(key)) {
            return;
        }
        consecutiveFailures.remove(key);
    }

    /**
     * 记录一次失败。
     *
     * @return 连续失败次数是否达到阈值
     */
    public synchronized boolean onProbeFailed(String key) {
        if (isEmpty(key)) {
            return false;
        }
        // With threshold 3, failures one and two return false, and the third and every later one
        // return true until a success or reset.
        int count = getConsecutiveFailures(key) + 1;
        consecutiveFailures.put(key, count);
        return count >= failureThreshold;
    }

    public synchronized int getConsecutiveFailures(String key) {
        // Empty keys are never stored, so a null or empty key reads as 0.
        Integer count = consecutiveFailures.get(key);
        return count == null ? 0 : count;
    }

    public synchronized void reset(String key) {
        if (isEmpty(key)) {
            return;
        }
        consecutiveFailures.remove(key);
        // Removes both the failure count and the probe time, so the next shouldProbe for this key
        // returns true.
        lastProbeTimes.remove(key);
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
