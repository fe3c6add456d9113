package com.telrolio.ebell.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telrolio.ebell.manager.guard.GuardWakeLockManager;

/**
 * The periodic job DeviceGuardJobScheduler schedules: each run wakes the device briefly and
 * restarts the guard service, which re-checks the connections. The job finishes at once.
 */
public class DeviceGuardHealthJobService extends JobService {
    private static final String TAG = "DeviceGuardHealthJob";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob jobId=" + params.getJobId());
        GuardWakeLockManager.getInstance().acquireShort(this, TAG);
        Intent serviceIntent = new Intent(this, DeviceGuardService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "start guard failed: " + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
