/*
 * Keeps the saved devices connected from a foreground service whose work runs on one main-looper
 * Handler. A start command arms the wake and scheduling helpers, reads the saved devices from the
 * database, and hands them to the connection, pending-intent scan and companion managers. The
 * health check and the start command both go through checkConnections, which asks the shared
 * BluetoothConnectionHealthTracker whether each connected address is due for a probe. Each probe
 * races an RSSI read against a timeout, and the loser is ignored. onDestroy clears every queued
 * Runnable, so no probe or check fires after the service stops.
 */
package com.telrolio.ebell.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.companion.CompanionDeviceGuardManager;
import com.telrolio.ebell.manager.guard.BlePendingIntentScanManager;
import com.telrolio.ebell.manager.guard.BluetoothConnectionHealthTracker;
import com.telrolio.ebell.manager.guard.DeviceGuardAlarmScheduler;
import com.telrolio.ebell.manager.guard.DeviceGuardJobScheduler;
import com.telrolio.ebell.manager.guard.GuardWakeLockManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.DbRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙守护前台服务：保持已保存设备的连接。
 * Every start re-arms the wake lock, the health alarm and the job, refreshes the system wake-up
 * scan for the saved devices, and starts an auto-connect scan when a saved device is not ready or
 * the start came from a wake-up scan result. While running it probes each connected device with
 * an RSSI read and drops a link that fails three probes in a row.
 */
public class DeviceGuardService extends Service {
    private static final String TAG = "DeviceGuardService";
    /**
     * Intent extra holding the wake-up scan results as a parcelable ArrayList of ScanResult; a
     * non-empty list marks this start as a wake-up.
     */
    public static final String EXTRA_WAKE_SCAN_RESULTS = "com.telrolio.ebell.extra.WAKE_SCAN_RESULTS";
    /**
     * Boolean intent extra that is passed on as the forceRefresh argument to
     * BlePendingIntentScanManager.updateScan.
     */
    public static final String EXTRA_FORCE_TARGET_REFRESH = "com.telrolio.ebell.extra.FORCE_TARGET_REFRESH";
    /** The device status channel (AppNotificationManager.CHANNEL_ID_DEVICE_STATUS). */
    private static final String CHANNEL_ID = "device_guard_channel_v1";
    /**
     * Fixed id for the ongoing foreground notification.
     */
    private static final int NOTIFICATION_ID = 4401;
    /**
     * Duration of the auto-connect scan that refreshTargets starts.
     */
    private static final long RECONNECT_SCAN_PERIOD_MS = 15_000L;
    /**
     * Period of the repeating health check; half of it, 30,000 ms, is also the spacing handed to
     * the tracker's shouldProbe.
     */
    private static final long HEALTH_CHECK_INTERVAL_MS = 60_000L;
    /**
     * How long a requested RSSI read may take before it counts as a failed probe.
     */
    private static final long PROBE_TIMEOUT_MS = 5_000L;
    /**
     * Passed to the tracker as its failure threshold, so the third failure in a row (1, 2, 3)
     * drops the link.
     */
    private static final int PROBE_FAILURE_THRESHOLD = 3;

    /**
     * Runs the health check and the probe timeouts on the main thread, and is the single queue
     * that onDestroy clears.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps per-address probe timing and consecutive failure counts; only this service uses it.
     */
    private final BluetoothConnectionHealthTracker healthTracker =
            new BluetoothConnectionHealthTracker(PROBE_FAILURE_THRESHOLD);
    /**
     * Reschedules itself after each run, so checks keep repeating every 60 s until onDestroy
     * removes them.
     */
    private final Runnable healthCheck = new Runnable() {
        @Override
        public void run() {
            checkConnections(TAG + ".healthCheck");
            handler.postDelayed(this, HEALTH_CHECK_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Called first in onCreate: a service started with startForegroundService must enter the
        // foreground promptly or the system stops it.
        startForeground(NOTIFICATION_ID, buildNotification());
        // The scans and reconnections run through DataService (its Bluetooth listener), as on the home.
        startService(new Intent(this, DataService.class));
        // The first scheduled check runs 60 s after creation; the start command below already
        // probes once right away.
        handler.postDelayed(healthCheck, HEALTH_CHECK_INTERVAL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These three calls run on every start, so each restart re-arms the wake lock, the next
        // alarm and the job.
        GuardWakeLockManager.getInstance().acquireShort(this, TAG);
        DeviceGuardAlarmScheduler.getInstance().scheduleNext(this, TAG);
        DeviceGuardJobScheduler.getInstance().schedule(this, TAG);
        boolean forceRefresh = intent != null && intent.getBooleanExtra(EXTRA_FORCE_TARGET_REFRESH, false);
        // START_STICKY restarts can deliver a null intent, which is why both extras are read
        // behind null checks.
        ArrayList<ScanResult> wakeResults = intent == null ? null
                : intent.getParcelableArrayListExtra(EXTRA_WAKE_SCAN_RESULTS);
        // Only a present and non-empty list counts as a wake-up; an empty list behaves like a
        // normal start.
        boolean woken = wakeResults != null && !wakeResults.isEmpty();
        Log.d(TAG, "onStartCommand forceRefresh=" + forceRefresh
                + ", wakeResults=" + (woken ? wakeResults.size() : 0));
        // Runs asynchronously through DbRepository, so checkConnections on the next line works
        // with whatever connections already exist, before the targets are refreshed.
        refreshTargets(forceRefresh, woken);
        checkConnections(TAG + ".start");
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /** Loads the saved devices, hands them to the connection manager and the wake-up scans. */
    private void refreshTargets(boolean forceRefresh, boolean woken) {
        // A database failure only reaches the log, so on that path no targets are refreshed and no
        // scan starts during this start.
        new DbRepository(getApplicationContext()).getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> devices) {
                // Leaves every manager as it was rather than passing them a null list.
                if (devices == null) {
                    return;
                }
                // The same list is given to all three managers, so they share one view of which
                // devices are saved.
                BluetoothConnectionManager.getInstance().setTargetDevices(devices);
                BlePendingIntentScanManager.getInstance().updateScan(DeviceGuardService.this, devices, TAG, forceRefresh);
                CompanionDeviceGuardManager.getInstance().startObservingAssociatedDevices(DeviceGuardService.this, devices);
                // A wake-up result means a saved device is advertising: scan so auto connect
                // picks it up.
                if (woken || hasTargetNotReady(devices)) {
                    // For example, when nothing is ready and the start was not a wake-up, a 15 s
                    // AUTO_CONNECT scan starts under the source tag ending in reconnect.
                    BluetoothManager.getInstance().startScan(BluetoothScanOwner.AUTO_CONNECT,
                            RECONNECT_SCAN_PERIOD_MS, woken ? TAG + ".wakeScan" : TAG + ".reconnect");
                }
            }
        });
    }

    /**
     * True as soon as one saved device with a name is not connection-ready; entries with a null
     * device or name, and entries whose deviceType is 7, never count.
     */
    private boolean hasTargetNotReady(List<DeviceEntity> devices) {
        for (DeviceEntity device : devices) {
            if (device != null && device.bluetoothName != null && device.deviceType != 7
                    && !BluetoothConnectionManager.getInstance().isConnectionReady(device.bluetoothName)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the RSSI of each connected device; a link that stops answering is dropped. */
    private void checkConnections(String source) {
        // The map is keyed by BLE name, which probe uses for the RSSI read, while the tracker is
        // keyed by address.
        HashMap<String, BleDevice> connected = BluetoothManager.getInstance().getConnectedDevices();
        if (connected == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Iterates over a copy, so the connected-device map may change during the loop, for
        // example when a link is dropped, without breaking the iteration.
        for (Map.Entry<String, BleDevice> entry : new HashMap<>(connected).entrySet()) {
            BleDevice device = entry.getValue();
            String address = device == null ? null : device.getBleAddress();
            // Skips entries that are null or not connected, and addresses the tracker says are not
            // yet due.
            if (device == null || !device.isConnected()
                    || !healthTracker.shouldProbe(address, now, HEALTH_CHECK_INTERVAL_MS / 2)) {
                continue;
            }
            // Tells the tracker a probe has started before sending the read, so the next
            // checkConnections sees this address as just probed.
            healthTracker.onProbeStarted(address, now);
            probe(entry.getKey(), address, source);
        }
    }

    private void probe(String bleName, String address, String source) {
        // A one-element array lets the lambda and the callback share one mutable flag; whichever
        // of them sets it first decides the outcome, and the other does nothing.
        final boolean[] answered = {false};
        Runnable timeout = () -> {
            if (!answered[0]) {
                answered[0] = true;
                onProbeFailed(bleName, address, source);
            }
        };
        // There is only a success callback; a read that never answers is caught by the timeout.
        boolean requested = BluetoothManager.getInstance().readRssi(bleName, new BleReadRssiCallback<BleDevice>() {
            @Override
            public void onReadRssiSuccess(BleDevice device, int rssi) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                handler.removeCallbacks(timeout);
                healthTracker.onProbeSucceeded(address);
            }
        });
        // Example: a read requested at t=0 arms the timeout for t=5,000 ms; an answer at t=3,000
        // ms removes the timeout and records a success, and no answer leaves the timeout to record
        // a failure.
        if (requested) {
            handler.postDelayed(timeout, PROBE_TIMEOUT_MS);
        } else {
            // A read that cannot even be requested counts as a failure at once, with no timeout.
            answered[0] = true;
            onProbeFailed(bleName, address, source);
        }
    }

    private void onProbeFailed(String bleName, String address, String source) {
        // Adds one because the count is read before the tracker records this failure.
        Log.d(TAG, "probe failed bleName=" + bleName + ", failures=" + (healthTracker.getConsecutiveFailures(address) + 1));
        if (healthTracker.onProbeFailed(address)) {
            // Resets the count before disconnecting, so the next connection of this device starts
            // counting from zero.
            healthTracker.reset(address);
            BluetoothManager.getInstance().disconnectStaleConnection(bleName, source + ".probeFailed");
        }
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creates the channel only when it does not exist yet; on releases before O there are no
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            // A quiet channel, as the device status channel of the app's notifications.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_device_status), NotificationManager.IMPORTANCE_LOW);
            // Clears the channel's sound, so posting or updating this notification makes no noise.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(getString(R.string.device_guard_notification_title))
                .setContentText(getString(R.string.device_guard_notification_text))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public void onDestroy() {
        // Removes the repeating health check and any pending probe timeouts.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound.
        return null;
    }
}
