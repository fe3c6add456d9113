/*
 * Schedules a one-shot, idle-allowed elapsed-realtime alarm 30 minutes ahead that broadcasts the
 * health-check action to DeviceGuardRestoreReceiver. cancel builds the same PendingIntent to
 * remove it. Each alarm fires once, so a later check exists only if scheduleNext is called again.
 */
package com.telrolio.ebell.manager.guard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.telrolio.ebell.receiver.DeviceGuardRestoreReceiver;

/**
 * 蓝牙守护低频巡检调度器，每 30 分钟触发一次巡检广播。
 */
public class DeviceGuardAlarmScheduler {

    private static final String TAG = "DeviceGuardAlarm";
    private static final int REQUEST_CODE = 4201;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms after the moment scheduleNext runs.
     */
    private static final long HEALTH_CHECK_INTERVAL_MS = 30L * 60L * 1000L;
    private static final DeviceGuardAlarmScheduler INSTANCE = new DeviceGuardAlarmScheduler();

    public static DeviceGuardAlarmScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleNext(Context context, String reason) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // Elapsed realtime is unaffected by wall-clock changes, and the WAKEUP type wakes the
        // device when the alarm fires.
        long triggerAt = SystemClock.elapsedRealtime() + HEALTH_CHECK_INTERVAL_MS;
        // The same request code, component and action produce an equal PendingIntent. Calling
        // again replaces the pending alarm, and cancel removes it.
        PendingIntent pendingIntent = buildPendingIntent(context.getApplicationContext());
        try {
            // Allowed while idle, so it can fire in Doze, though the system may delay it.
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
            Log.d(TAG, "scheduleNext source=" + reason + ", triggerInMs=" + HEALTH_CHECK_INTERVAL_MS);
        } catch (RuntimeException e) {
            Log.d(TAG, "scheduleNext failed source=" + reason + ", error=" + e.getMessage());
        }
    }

    public void cancel(Context context, String reason) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        try {
            alarmManager.cancel(buildPendingIntent(context.getApplicationContext()));
            Log.d(TAG, "cancel source=" + reason);
        } catch (RuntimeException e) {
            Log.d(TAG, "cancel failed source=" + reason + ", error=" + e.getMessage());
        }
    }

    private PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, DeviceGuardRestoreReceiver.class);
        intent.setAction("com.telrolio.ebell.action.DEVICE_GUARD_HEALTH_CHECK");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 需显式声明 PendingIntent 可变性。
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }
}
