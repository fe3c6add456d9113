/*
 * Decides whether a failed location attempt is tried again: timeouts retry while the count stays
 * below the configured limit, system errors retry once, and any other reason, a null reason or a
 * cancelled request never does.
 */
package com.telrolio.ebell.manager.location;

public class AppLocationRetryPolicy {
    private final int maxTimeoutRetryCount;

    public AppLocationRetryPolicy(int maxTimeoutRetryCount) {
        // A negative limit becomes 0, turning timeout retries off.
        this.maxTimeoutRetryCount = Math.max(0, maxTimeoutRetryCount);
    }

    public boolean shouldRetry(AppLocationFailureReason reason, int currentRetryCount, boolean cancelled) {
        if (cancelled || reason == null) {
            return false;
        }
        switch (reason) {
            case TIMEOUT:
                return currentRetryCount < maxTimeoutRetryCount;
            case SYSTEM_ERROR:
                return currentRetryCount < 1;
            default:
                return false;
        }
    }
}
