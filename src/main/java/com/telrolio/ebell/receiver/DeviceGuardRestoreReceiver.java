/*
 * Runs on each broadcast it receives. For a Bluetooth state change it first notifies the Bluetooth
 * managers and posts a status event. Then, for every action, it takes a short wake lock,
 * reschedules both the alarm and the job, and starts the guard service. Boot, package-replaced and
 * Bluetooth-on broadcasts also ask for a forced target refresh. Each step is tagged with a source
 * string built from the action, which reads "null" when there is no action.
 */
package com.telrolio.ebell.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.event.BluetoothStatusEvent;
import com.telrolio.ebell.manager.guard.DeviceGuardAlarmScheduler;
import com.telrolio.ebell.manager.guard.DeviceGuardJobScheduler;
import com.telrolio.ebell.manager.guard.GuardWakeLockManager;
import com.telrolio.ebell.manager.scan.BluetoothScanManager;
import com.telrolio.ebell.service.DeviceGuardService;

import org.greenrobot.eventbus.EventBus;

public class DeviceGuardRestoreReceiver extends BroadcastReceiver {
    private static final String TAG = "DeviceGuardRestore";
    public static final String ACTION_DEVICE_GUARD_HEALTH_CHECK = "com.telrolio.ebell.action.DEVICE_GUARD_HEALTH_CHECK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null-safe, so a null intent still leads to rescheduling and a service start.
        String action = intent == null ? null : intent.getAction();
        Log.d(TAG, "onReceive action=" + action);
        handleBluetoothState(intent, action);
        GuardWakeLockManager.getInstance().acquireShort(context, "DeviceGuardRestoreReceiver." + action);
        DeviceGuardAlarmScheduler.getInstance().scheduleNext(context, "DeviceGuardRestoreReceiver." + action);
        DeviceGuardJobScheduler.getInstance().schedule(context, "DeviceGuardRestoreReceiver." + action);
        startGuard(context, intent, action);
    }

    private void handleBluetoothState(Intent intent, String action) {
        if (intent == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            return;
        }
        // ERROR is the default, so a missing extra matches neither branch and no event is posted.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            BluetoothManager.getInstance().onBluetoothOff("DeviceGuardRestoreReceiver.STATE_OFF");
            // Subscribers receive code 1 after Bluetooth turns off and code 2 after it turns on.
            EventBus.getDefault().post(new BluetoothStatusEvent(1));
        } else if (state == BluetoothAdapter.STATE_ON) {
            BluetoothScanManager.getInstance().onBluetoothOn("DeviceGuardRestoreReceiver.STATE_ON");
            EventBus.getDefault().post(new BluetoothStatusEvent(2));
        }
    }

    private void startGuard(Context context, Intent intent, String action) {
        Intent serviceIntent = new Intent(context, DeviceGuardService.class);
        if (requiresForcedTargetRefresh(intent, action)) {
            serviceIntent.putExtra("com.telrolio.ebell.extra.FORCE_TARGET_REFRESH", true);
        }
        // Starting a service from the background can throw on newer Android versions. The failure
        // is only logged, and the alarm and job scheduled above remain in place.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "start guard failed source=" + action + ", error=" + e.getMessage());
        }
    }

    /**
     * Returns true for boot completed and package replaced, and for a Bluetooth state change whose
     * new state is STATE_ON. For example, STATE_TURNING_ON gives false and STATE_ON gives true.
     * Any other action gives false.
     */
    private boolean requiresForcedTargetRefresh(Intent intent, String action) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            return true;
        }
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) && intent != null) {
            return intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON;
        }
        return false;
    }
}
