/*
 * Registers a persisted periodic job with id 4301 that runs DeviceGuardHealthJobService about
 * every 30 minutes. Scheduling again with the same id replaces the existing job.
 */
package com.telrolio.ebell.manager.guard;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.telrolio.ebell.service.DeviceGuardHealthJobService;

/**
 * 蓝牙守护系统后台周期任务调度器。
 */
public class DeviceGuardJobScheduler {

    private static final String TAG = "DeviceGuardJob";
    private static final int JOB_ID = 4301;
    /**
     * 1,800,000 ms, above the platform's 15-minute minimum for periodic jobs.
     */
    private static final long HEALTH_JOB_INTERVAL_MS = 30L * 60L * 1000L;
    private static final DeviceGuardJobScheduler INSTANCE = new DeviceGuardJobScheduler();

    public static DeviceGuardJobScheduler getInstance() {
        return INSTANCE;
    }

    /** 调度持久化的系统周期巡检 Job。 */
    public void schedule(Context context, String reason) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        ComponentName component = new ComponentName(context, DeviceGuardHealthJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, component)
                .setPersisted(true)
                .setPeriodic(HEALTH_JOB_INTERVAL_MS)
                .setRequiresBatteryNotLow(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 允许在存储不足时继续运行。
            builder.setRequiresStorageNotLow(false);
        }
        try {
            // The result is only logged: RESULT_SUCCESS is 1, and failure gives RESULT_FAILURE.
            int result = jobScheduler.schedule(builder.build());
            Log.d(TAG, "schedule source=" + reason + ", result=" + result);
        } catch (RuntimeException e) {
            Log.d(TAG, "schedule failed source=" + reason + ", error=" + e.getMessage());
        }
    }
}
