/*
 * Handles a BLE scan broadcast that carries this receiver's own action; intents with any other
 * action, or with none, are ignored. It reads the scanner's error code and result list, takes a
 * short wake lock and schedules the next alarm. It then starts the guard service and passes the
 * results along when there are any.
 */
package com.telrolio.ebell.receiver;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telrolio.ebell.manager.guard.DeviceGuardAlarmScheduler;
import com.telrolio.ebell.manager.guard.GuardWakeLockManager;
import com.telrolio.ebell.service.DeviceGuardService;

import java.util.ArrayList;

public class BleWakeupReceiver extends BroadcastReceiver {
    private static final String TAG = "BleWakeupReceiver";
    public static final String ACTION_BLE_WAKEUP_SCAN = "com.telrolio.ebell.action.BLE_WAKEUP_SCAN";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_BLE_WAKEUP_SCAN.equals(intent.getAction())) {
            return;
        }

        // Defaults to -1 when the extra is absent. The value is only logged, so processing goes on
        // even when an error code is present.
        int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
        ArrayList<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        Log.d(TAG, "onReceive errorCode=" + errorCode + ", results=" + (results == null ? 0 : results.size()));
        GuardWakeLockManager.getInstance().acquireShort(context, TAG);
        // Scheduled before the service start, so the next wake-up is queued even if starting the
        // service throws.
        DeviceGuardAlarmScheduler.getInstance().scheduleNext(context, TAG);
        startDeviceGuard(context, results);
    }

    private void startDeviceGuard(Context context, ArrayList<ScanResult> results) {
        Intent serviceIntent = new Intent(context, DeviceGuardService.class);
        if (results != null && !results.isEmpty()) {
            serviceIntent.putParcelableArrayListExtra("com.telrolio.ebell.extra.WAKE_SCAN_RESULTS", results);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "start guard failed: " + e.getMessage());
        }
    }
}
