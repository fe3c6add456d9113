/*
 * Reacts to Bluetooth adapter and ACL link broadcasts by notifying the scan and connection
 * managers and posting a BluetoothStatusEvent on the default EventBus. The event codes are 1 for
 * adapter off, 2 for on, 3 for a link connected and 4 for a link disconnected. The transitional
 * TURNING states do nothing. On a disconnect it also marks the named device as disconnected in
 * BluetoothConnectionManager.
 */
package com.telrolio.ebell.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.telrolio.ebell.event.BluetoothStatusEvent;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.scan.BluetoothScanManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙状态广播接收器
 * 用于监听蓝牙开关状态变化
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    private static final String TAG = "BluetoothState";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra yields 0, which matches none of the adapter STATE constants, so
                // nothing happens.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // The scan manager is told first, so the on event is posted only after
                        // onBluetoothOn has returned.
                        BluetoothScanManager.getInstance().onBluetoothOn("BluetoothStateBroadcastReceive.STATE_ON");
                        EventBus.getDefault().post(new BluetoothStatusEvent(2));
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        BluetoothManager.getInstance().onBluetoothOff("BluetoothStateBroadcastReceive.STATE_OFF");
                        EventBus.getDefault().post(new BluetoothStatusEvent(1));
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                }
                break;
            // This literal has the same value as BluetoothDevice.ACTION_ACL_CONNECTED, and this
            // branch only posts event 3.
            case "android.bluetooth.device.action.ACL_CONNECTED":
               EventBus.getDefault().post(new BluetoothStatusEvent(3));
                break;
            case "android.bluetooth.device.action.ACL_DISCONNECTED":
               EventBus.getDefault().post(new BluetoothStatusEvent(4));

                // 仅矫正连接状态，不重新扫描，也不重连
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (disconnectedDevice == null) {
                    return;
                }
                // getName can be null or empty, and such devices are skipped because
                // markAsDisconnected takes the device name, not its address.
                String disconnectedDeviceName = disconnectedDevice.getName();
                Log.d(TAG, "ACTION_ACL_DISCONNECTED deviceName=" + disconnectedDeviceName + ", address=" + disconnectedDevice.getAddress());
                if (!TextUtils.isEmpty(disconnectedDeviceName)) {
                    BluetoothConnectionManager.getInstance().markAsDisconnected(disconnectedDeviceName);
                }
                break;
        }
    }
}
