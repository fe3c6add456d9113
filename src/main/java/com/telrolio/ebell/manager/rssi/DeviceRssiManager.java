/*
 * Polls the signal strength of directly BLE-connected devices every 5000 ms on the main thread and
 * reports changes to one Listener. Each poll walks DeviceStatusManager's devices and resets the
 * reading of any device that does not qualify, then reads the qualifying ones one at a time.
 * requestRssi finishes on a success callback, an 800 ms timeout or an immediate refusal, and
 * requestRssiSequential waits 220 ms before the next device. mCycleRunning keeps polls from
 * overlapping, and stop() ends both the repeating poll and any chain in progress at its next step.
 */
package com.telrolio.ebell.manager.rssi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceRssiManager {

    private static final String TAG = "DeviceRssiManager";
    /**
     * In the worst case each device costs 800 + 220 = 1020 ms, so five targets take about 5100 ms
     * and the next 5000 ms poll is skipped while that cycle still runs.
     */
    private static final long POLL_INTERVAL_MS = 5_000L;
    private static final long REQUEST_STEP_DELAY_MS = 220L;
    private static final long REQUEST_TIMEOUT_MS = 800L;

    public interface Listener {
        void onRssiUpdated(DeviceInfo deviceInfo);
    }

    /**
     * Bound to the main looper, so polling, timeouts, step delays and listener notifications all
     * run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Listener mListener;
    private boolean mStarted;
    /**
     * True from the first request of a cycle until the chain reaches its end or sees mStarted
     * false.
     */
    private boolean mCycleRunning;

    public DeviceRssiManager(Listener listener) {
        mListener = listener;
    }

    /**
     * A repeated call while started returns early, so a second poll loop is not queued.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mPollRunnable);
    }

    /**
     * Removes the pending poll. A running chain is not cancelled here but stops at its next step
     * because requestRssiSequential checks mStarted.
     */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mPollRunnable);
    }

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            pollAllRssi();
            // Rescheduled after every run, including runs that return early because a cycle is
            // still active.
            mHandler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private void pollAllRssi() {
        if (mCycleRunning) {
            Log.d(TAG, "skip poll, previous cycle still running");
            return;
        }
        List<DeviceInfo> targets = new ArrayList<>();
        Map<String, DeviceInfo> deviceMap = DeviceStatusManager.getInstance().getAllDevice();
        Iterator<Map.Entry<String, DeviceInfo>> iterator = deviceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            DeviceInfo deviceInfo = iterator.next().getValue();
            if (shouldPoll(deviceInfo)) {
                targets.add(deviceInfo);
            } else if (deviceInfo != null && deviceInfo.getRssi() != Integer.MIN_VALUE) {
                Log.d(TAG, "clear rssi, device=" + deviceInfo.getDeviceName()
                        + " connectType=" + deviceInfo.getConnectType()
                        + " bleConnected=" + deviceInfo.isBleConnected()
                        + " repeaterConnected=" + deviceInfo.isRepeaterConnected()
                        + " repeaterAppConnected=" + deviceInfo.isRepeaterAppConnected());
                deviceInfo.setRssi(Integer.MIN_VALUE);
                mListener.onRssiUpdated(deviceInfo);
            }
        }
        // With no targets mCycleRunning is never set, so the next poll starts fresh.
        if (targets.isEmpty()) {
            return;
        }

        mCycleRunning = true;
        requestRssiSequential(targets, 0);
    }

    /**
     * Advances by posting the next index after each completion rather than looping, so one request
     * finishes before the next begins. Both early exits reset mCycleRunning so later polls are not
     * skipped.
     */
    private void requestRssiSequential(List<DeviceInfo> targets, int index) {
        if (!mStarted) {
            mCycleRunning = false;
            return;
        }
        if (index >= targets.size()) {
            mCycleRunning = false;
            return;
        }
        DeviceInfo deviceInfo = targets.get(index);
        requestRssi(deviceInfo, new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestRssiSequential(targets, index + 1);
                    }
                }, REQUEST_STEP_DELAY_MS);
            }
        });
    }

    private void requestRssi(DeviceInfo deviceInfo, Runnable onComplete) {
        Log.d(TAG, "request rssi, device=" + deviceInfo.getDeviceName() + " type=" + deviceInfo.getDeviceType());
        // A small mutable holder lets the timeout and the success callback, both anonymous
        // classes, share one completed flag, and whichever sets it first continues the chain while
        // the other returns.
        final RequestState requestState = new RequestState();
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (requestState.completed) {
                    return;
                }
                requestState.completed = true;
                Log.d(TAG, "read rssi timeout, device=" + deviceInfo.getDeviceName());
                onComplete.run();
            }
        };

        boolean isBleRequested = BluetoothManager.getInstance().readRssi(deviceInfo.getDeviceName(), new BleReadRssiCallback<BleDevice>() {
            @Override
            public void onReadRssiSuccess(BleDevice device, int rssi) {
                if (requestState.completed) {
                    return;
                }
                requestState.completed = true;
                mHandler.removeCallbacks(timeoutRunnable);

                int oldRssi = deviceInfo.getRssi();
                deviceInfo.setRssi(rssi);
                deviceInfo.setLastRssiUpdateTime(System.currentTimeMillis());
                Log.d(TAG, "read rssi success, device=" + deviceInfo.getDeviceName()
                        + " rssi=" + rssi + " icon=" + DeviceRssiUiHelper.resolveRssiIconRes(rssi));
                // The listener is posted when there was no previous reading or the value changed,
                // and an identical reading still updates the timestamp but sends no callback.
                // Example: old -70 and new -70 send nothing, while old -70 and new -72 send one.
                boolean hasOldRssi = oldRssi != Integer.MIN_VALUE;
                boolean hasNewRssi = rssi != Integer.MIN_VALUE;
                int oldIconRes = hasOldRssi ? DeviceRssiUiHelper.resolveRssiIconRes(oldRssi) : 0;
                int newIconRes = hasNewRssi ? DeviceRssiUiHelper.resolveRssiIconRes(rssi) : 0;
                if (!hasOldRssi || oldIconRes != newIconRes || oldRssi != rssi) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onRssiUpdated(deviceInfo);
                        }
                    });
                }
                // Continues the chain from the callback's thread, while the next step itself is
                // posted to mHandler after the 220 ms delay.
                onComplete.run();
            }
        });

        // When the request is refused no timeout is posted, and the chain moves on right away.
        if (!isBleRequested) {
            Log.d(TAG, "read rssi request failed immediately, device=" + deviceInfo.getDeviceName());
            onComplete.run();
            return;
        }

        mHandler.postDelayed(timeoutRunnable, REQUEST_TIMEOUT_MS);
    }

    private boolean shouldPoll(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if (!supportsRssi(deviceInfo.getDeviceType())) {
            return false;
        }
        // Devices with connect type 2 or 3, or reached through a repeater, are excluded even when
        // isBleConnected is true.
        if (deviceInfo.getConnectType() == 2
                || deviceInfo.getConnectType() == 3
                || deviceInfo.isRepeaterConnected()
                || deviceInfo.isRepeaterAppConnected()) {
            return false;
        }
        return deviceInfo.isBleConnected();
    }

    /**
     * Only these seven type codes are polled, and any other type is skipped and, if it holds a
     * reading, cleared.
     */
    private boolean supportsRssi(int deviceType) {
        return deviceType == 2
                || deviceType == 1
                || deviceType == 5
                || deviceType == 3
                || deviceType == 8
                || deviceType == 4
                || deviceType == 6;
    }

    private static class RequestState {
        boolean completed;
    }
}
