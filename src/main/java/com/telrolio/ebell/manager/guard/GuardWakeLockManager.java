/*
 * Holds one lazily created partial wake lock and acquires it with a 30-second timeout on each
 * call, keeping the CPU awake briefly.
 */
package com.telrolio.ebell.manager.guard;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

/**
 * 蓝牙守护临时唤醒锁管理器。
 */
public class GuardWakeLockManager {

    private static final String TAG = "GuardWakeLock";
    private static final long WAKE_LOCK_TIMEOUT_MS = 30L * 1000L;
    private static final GuardWakeLockManager INSTANCE = new GuardWakeLockManager();
    /**
     * Created on the first acquireShort and reused afterwards; synchronized access keeps it from
     * being created twice.
     */
    private PowerManager.WakeLock wakeLock;

    public static GuardWakeLockManager getInstance() {
        return INSTANCE;
    }

    /** 获取带超时的短时 CPU 唤醒锁。 */
    public synchronized void acquireShort(Context context, String reason) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        try {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        context.getPackageName() + ":device_guard_wakeup");
                // Not reference-counted, so repeated acquires do not stack. Each call restarts the
                // 30-second timeout, and a single release frees the lock.
                wakeLock.setReferenceCounted(false);
            }
            // The timeout lets the lock end on its own after 30,000 ms.
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            Log.d(TAG, "acquireShort source=" + reason + ", timeoutMs=" + WAKE_LOCK_TIMEOUT_MS);
        } catch (RuntimeException e) {
            Log.d(TAG, "acquireShort failed source=" + reason + ", error=" + e.getMessage());
        }
    }
}
