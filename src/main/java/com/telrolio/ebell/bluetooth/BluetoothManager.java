/*
 * Wraps the BLE library singleton in an app-wide singleton that scans, connects, writes and
 * reports events to one BlueListener and to the connection trackers. After a connection, onReady
 * calls setMtu; either the MTU callback or a 2.5 s fallback timer then starts notify setup. A
 * successful enableNotify publishes the device as ready and starts an initial query, which writes
 * device-specific request packets for up to three rounds and stops as soon as any notification
 * arrives. Per-address sets make the MTU, notify and ready steps run once per connection and are
 * cleared on a new connect, a disconnect, a notify failure or Bluetooth off.
 */
package com.telrolio.ebell.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.BluetoothConnectionShadowTracker;
import com.telrolio.ebell.manager.BluetoothConnectionState;
import com.telrolio.ebell.manager.scan.BluetoothScanManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.enums.CUBE_REQ_MSG_ID;
import com.soldevex.protocol.enums.LIGHT_REQ_MSG_ID;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Library callbacks and posted tasks can reach this singleton from more than one thread, so the
 * per-device bookkeeping it shares between callbacks uses concurrent collections.
 */
public class BluetoothManager {

    public static final String TAG = "BluetoothManager";
    /**
     * This is the single receiver of scan, connect, notify and read events; a later setListener
     * call replaces it.
     */
    private BlueListener mListener;
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BluetoothManager sInstance;
    
    private Context mContext;
    /**
     * Per-name running and data-received flags; delayed query writes check these flags when they
     * fire because those writes are not disposed individually.
     */
    private final BluetoothInitialQueryState initialQueryState = new BluetoothInitialQueryState();
    /**
     * Holds the interval subscription of each name's running query; completion uses its absence to
     * tell that no newer query has replaced it.
     */
    private final Map<String, Disposable> initialQueryTasks = new ConcurrentHashMap<>();
    /**
     * With these values, rounds start 200, 1700 and 3200 ms after the query starts, and the
     * command at index i of a round goes out 250*(i+1) ms after that round; with two commands, the
     * writes fall at 450, 700, 1950, 2200, 3450 and 3700 ms.
     */
    private static final long INITIAL_QUERY_FIRST_DELAY_MS = 200L;
    private static final long INITIAL_QUERY_RETRY_INTERVAL_MS = 1500L;
    private static final long INITIAL_QUERY_COMMAND_DELAY_MS = 250L;
    private static final int INITIAL_QUERY_MAX_ROUNDS = 3;
    /**
     * If no MTU callback arrives within this time, notify setup goes ahead with whatever MTU the
     * link already has.
     */
    private static final long MTU_CALLBACK_FALLBACK_MS = 2500L;
    /**
     * A cancel callback that comes within 10 s of cancelConnecting is reported as a user cancel; a
     * later one is reported as a system cancel.
     */
    private static final long USER_CANCEL_MARKER_VALID_MS = 10_000L;
    /**
     * Keyed by address, so the fallback timer of one device never cancels the timer of another.
     */
    private final Map<String, Runnable> mtuFallbackTasks = new ConcurrentHashMap<>();
    /**
     * Addresses whose onReady already started MTU setup; the set turns repeated onReady calls into
     * no-ops until clearPostDiscoverySetup runs.
     */
    private final Set<String> postDiscoverySetupStarted = ConcurrentHashMap.newKeySet();
    /**
     * Addresses that have already called enableNotify; both the MTU callback and the fallback
     * timer may try to start it, and only the first call does.
     */
    private final Set<String> notifySetupStarted = ConcurrentHashMap.newKeySet();
    /**
     * Addresses already announced as ready, so repeated notify successes do not fire onReady on
     * the trackers and the listener again.
     */
    private final Set<String> readyPublished = ConcurrentHashMap.newKeySet();
    /**
     * The name and time recorded by cancelConnecting; onConnectCancel removes the entry, so each
     * marker is used at most once.
     */
    private final Map<String, Long> userCancelRequestTimes = new ConcurrentHashMap<>();
    /**
     * The main-thread handler runs the MTU fallback timers, the scan that waits for a listener and
     * the delayed stop of a finished query.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last device that reached onReady with a name; write and getBleStatus act on it alone.
     */
    private BleDevice currentDevice;
    /**
     * Supplied by setConnectedDevices and looked up by BLE name; it stays null until that call,
     * and the by-name helpers return early while it is null.
     */
    private HashMap<String, BleDevice> mConnectedDevices;
    /** An owner's scan asked for before DataService set the listener (the guard's after a reboot). */
    private Runnable mScanAfterListener;

    /**
     * setListener must be called before connecting or an ownerless scan; an owner's scan asked for
     * earlier waits for it. Most callbacks here call mListener without a null check.
     */
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {

        // Forwards each scan hit unchanged; building device lists is up to the listener.
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            mListener.onLeScan(device, rssi, scanRecord);

        }

        @Override
        public void onStart() {
            super.onStart();
            Log.d(TAG, "onStart");
            mListener.onScanStart();
        }

        @Override
        public void onStop() {
            Log.d(TAG, "onStop");
            super.onStop();
            mListener.onScanStop();
        }

        // Only this scan event checks the listener, so a failure reported before setListener is
        // logged and dropped.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "onScanFailed: " + errorCode +"");
            if (mListener != null)
                mListener.onScanFailed(errorCode);
        }

        @Override
        public void onParsedData(BleDevice device, ScanRecord scanRecord) {
            super.onParsedData(device, scanRecord);
        }
    };
    /**
     * A successful write is forwarded to the listener; a failed write is only logged.
     */
    private BleWriteCallback<BleDevice> writeCallback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
            mListener.onWriteSuccess(device,characteristic);


        }

        @Override
        public void onWriteFailed(BleDevice device, int failedCode) {
            super.onWriteFailed(device, failedCode);
            Log.e(TAG,"onWriteFailed: " + device.getBleName()+"failedCode  "+failedCode);
        }

    };

    /**
     * Forwards both read outcomes to the listener after logging them.
     */
    private BleReadCallback<BleDevice> readCallback = new BleReadCallback<BleDevice>() {
        @Override
        public void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
            super.onReadSuccess(device, characteristic);
            Log.e(TAG,"onReadSuccess: " +device.getBleName());
            mListener.onReadSuccess(device,characteristic);
        }

        @Override
        public void onReadFailed(BleDevice device, int failedCode) {
            super.onReadFailed(device, failedCode);
            Log.e(TAG,"onReadFailed: " +device.getBleName());
            mListener.onReadFailed(device,failedCode);
        }

    };
    /**
     * Receives every connect-related event for devices connected through connectDevice, and also
     * for disConnect(BleDevice), which passes this same callback.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // The shadow tracker and the connection manager see each state change before the
            // listener does.
            BluetoothConnectionShadowTracker.getInstance().onBleConnectionChanged(device);
            BluetoothConnectionManager.getInstance().onBleConnectionChanged(device, "BluetoothManager.onConnectionChanged");
            mListener.onConnectionChanged(device);
            // Clearing on a new connect attempt makes the next onReady run the MTU and notify
            // steps again for this address.
            if (device.isConnecting()) {
                clearPostDiscoverySetup(device);
            } else if (device.isDisconnected()) {
                clearPostDiscoverySetup(device);
                Log.e(TAG, "disconnectDiagnostic"
                        + " source=BluetoothManager.onConnectionChanged"
                        + ", bleName=" + device.getBleName()
                        + ", address=" + device.getBleAddress()
                        + ", connectionState=" + device.getConnectionState()
                        + ", isConnected=" + device.isConnected()
                        + ", isConnecting=" + device.isConnecting()
                        + ", isDisconnected=" + device.isDisconnected());
                // The query and the connect flags are keyed by name, so a device without a name
                // cannot be cleared here.
                if (!TextUtils.isEmpty(device.getBleName())) {
                    cancelInitialQuery(device.getBleName(), "disconnected");
                    BluetoothManager.getInstance().getDeviceConnect().put(device.getBleName(), false);
                }
            }
        }

        @Override
        public void onConnectCancel(BleDevice bleDevice) {
            super.onConnectCancel(bleDevice);
            String bleName = bleDevice == null ? null : bleDevice.getBleName();
            // The marker is removed even when it has expired, so an old cancel cannot mark a later
            // one as a user cancel.
            Long requestTime = TextUtils.isEmpty(bleName)
                    ? null
                    : userCancelRequestTimes.remove(bleName);
            // For example, a marker set at time t and a callback at t+3 s counts as a user cancel,
            // while a callback at t+12 s counts as a system cancel.
            boolean isUserCancel = requestTime != null
                    && System.currentTimeMillis() - requestTime <= USER_CANCEL_MARKER_VALID_MS;
            BluetoothConnectionShadowTracker.getInstance().onConnectCancel(bleDevice, "BluetoothManager.onConnectCancel");
            BluetoothConnectionManager.getInstance().onConnectCancel(
                    bleDevice,
                    isUserCancel,
                    "BluetoothManager.onConnectCancel." + (isUserCancel ? "user" : "system"));
            if (mListener != null) {
                mListener.onConnectCancel(bleDevice);
            }
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            BluetoothConnectionShadowTracker.getInstance().onServicesDiscovered(device, "BluetoothManager.onServicesDiscovered");
            BluetoothConnectionManager.getInstance().onServicesDiscovered(device, "BluetoothManager.onServicesDiscovered");
            Log.e(TAG, "onServicesDiscovered: " + device.getBleName());
            // 设备名称为空时从扫描列表中移除
            if (TextUtils.isEmpty(device.getBleName())) {
                // The scan map is keyed by address, so the entry is removed by address.
                BluetoothManager.getInstance().getScanDevices().remove(device.getBleAddress());
            }

            mListener.onServicesDiscovered(device, gatt);
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);

            // 检查设备名称是否为空
            if (TextUtils.isEmpty(device.getBleName())) {
                HashMap<String, BleDevice> scanDevice = BluetoothManager.getInstance().getScanDevices();
                HashMap<String, BleDevice> scanDeviceName = BluetoothManager.getInstance().getScanDevicesByName();

                // 从列表中清理设备
                    scanDevice.remove(device.getBleAddress());
                scanDeviceName.remove(device.getBleName());

                // 断开连接
                Ble.getInstance().disconnect(device);
                return;
            }

            // Set before the duplicate check, so a repeated onReady still makes this device the
            // target of write.
            currentDevice = device;
            String bleAddress = device.getBleAddress();
            // Set.add returns false when the address is already present, which is what makes a
            // second onReady in the same connection do nothing.
            if (TextUtils.isEmpty(bleAddress) || !postDiscoverySetupStarted.add(bleAddress)) {
                Log.d(TAG, "duplicate onGattReady ignored: " + device.getBleName());
                return;
            }

            Log.e(TAG, "onGattReady: " + device.getBleName());
            setMtu(device);
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            // Error code 2006, which formatBleErrorCode labels BluetoothNotOpen, clears the
            // connect flags of all devices, not only this one.
            if (errorCode == 2006){
                BluetoothManager.getInstance().getDeviceConnect().clear();
            }
            if (device != null) {
                Log.e(TAG, "disconnectDiagnostic"
                        + " source=BluetoothManager.onConnectFailed"
                        + ", bleName=" + device.getBleName()
                        + ", address=" + device.getBleAddress()
                        + ", errorCode=" + errorCode
                        + ", errorName=" + formatBleErrorCode(errorCode)
                        + ", connectionState=" + device.getConnectionState()
                        + ", isConnected=" + device.isConnected()
                        + ", isConnecting=" + device.isConnecting()
                        + ", isDisconnected=" + device.isDisconnected());
                BluetoothConnectionShadowTracker.getInstance().onConnectFailed(device, errorCode, "BluetoothManager.onConnectFailed");
                BluetoothConnectionManager.getInstance().onConnectFailed(device, errorCode, "BluetoothManager.onConnectFailed");
                Log.e("BluetoothConnectionManager","onConnectFailed: " + device.getBleName()+"errorCode-->"+errorCode);
                // Drops the failed device from the scan list and tears down the library connection
                // before the listener hears of the failure.
                BluetoothManager.getInstance().getScanDevices().remove(device.getBleAddress());
                Ble.getInstance().disconnect(device);
                mListener.onConnectFailed(device, errorCode);
                // The name's entry is removed entirely rather than set to false as a disconnect
                // does.
                mDeviceConnect.remove(device.getBleName());
            }
        }
    };
    private RequestTask.Builder mBuilder = new RequestTask.Builder();
    /**
     * Keyed by address, as the removals in the connect callback show.
     */
    public HashMap<String, BleDevice> mScanDevices = new HashMap<>();
    /**
     * Keyed by BLE name.
     */
    public HashMap<String, BleDevice> mScanDevicesByName = new HashMap<>();
    /**
     * Connect flags by BLE name; a disconnect sets the flag to false, while a failed connect or
     * disconnectStaleConnection removes the entry.
     */
    private HashMap<String, Boolean> mDeviceConnect = new HashMap<>();

    private BluetoothManager() {
    }


    /**
     * The lock is taken only while the instance is still null; later calls read the volatile field
     * without locking.
     */
    public static BluetoothManager getInstance() {
        if (sInstance == null) {
            synchronized (BluetoothManager.class) {
                if (sInstance == null) {
                    sInstance = new BluetoothManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * The listener must be set before any ownerless scan or connection, because most callbacks
     * call it without a check.
     */
    public void setListener(BlueListener listener) {
        mListener = listener;
        if (mScanAfterListener != null) {
            // Posting runs the deferred owner scan after setListener returns; the stored lambda
            // calls startScan again, which now finds the listener set.
            mainHandler.post(mScanAfterListener);
            mScanAfterListener = null;
        }
    }

    /**
     * 开始蓝牙扫描
     */
    public void startScan() {
        // Does nothing while a scan is already running, so the running scan keeps its own timeout.
        if (Ble.getInstance().isScanning()) {
            return;
        }
        Ble.getInstance().startScan(scanCallback);
    }

    /**
     * 开始蓝牙扫描
     *
     * @param timeout 扫描时长
     */
    public void startScan(long timeout) {
        if (Ble.getInstance().isScanning()) {
            return;
        }
        Ble.getInstance().startScan(scanCallback, timeout);
    }

    /**
     * The scan manager decides whether this owner's request needs a new library scan, given
     * whether one is already running.
     */
    public void startScan(BluetoothScanOwner owner, long timeout, String source) {
        if (mListener == null) {
            // Only the latest request made before setListener is kept; an earlier deferred request
            // is overwritten.
            mScanAfterListener = () -> startScan(owner, timeout, source);
            return;
        }
        boolean isScanning = Ble.getInstance().isScanning();
        boolean shouldStart = BluetoothScanManager.getInstance().onStartScanMessage(owner, isScanning, source);
        Log.d(TAG, "startScan owner=" + owner
                + ", scanning=" + isScanning
                + ", shouldStartScan=" + shouldStart
                + ", source=" + source);
        if (shouldStart) {
            Ble.getInstance().startScan(scanCallback, timeout);

        }
    }

    /**
     * 强制扫描，先停止再扫描
     */
    public void forceScan(long timeout) {
        // Stopping first makes the new timeout take effect even when a scan was already running.
        Ble.getInstance().stopScan();
        Ble.getInstance().startScan(scanCallback, timeout);
    }

    /**
     * 带扫描者信息的强制扫描
     */
    public void forceScan(BluetoothScanOwner owner, long timeout, String source) {
        boolean isScanning = Ble.getInstance().isScanning();
        // The scan manager is told about the stop first, and then asked about the start with
        // scanning set to false, because the library scan has just been stopped.
        BluetoothScanManager.getInstance().onStopScanMessage(owner, isScanning, source + ".stop");
        Ble.getInstance().stopScan();
        boolean shouldStart = BluetoothScanManager.getInstance().onStartScanMessage(owner, false, source + ".start");
        Log.d(TAG, "forceScan owner=" + owner
                + ", scanning=" + isScanning
                + ", shouldStartScan=" + shouldStart
                + ", source=" + source);
        if (shouldStart) {
            Ble.getInstance().startScan(scanCallback, timeout);
        }
    }

    /**
     * 断开所有设备连接
     */
    public void disconnectAll() {
        // Disconnects every device known to the library, not only the ones in the connected map.
        Ble.getInstance().disconnectAll();
    }

    /**
     * 断开已连接的 R4S 设备
     */
    public void disconnectR4Tx() {
        // Disconnects connected devices whose names start with the R4 TX prefix; it does nothing
        // while the map is null or empty.
        if (mConnectedDevices == null || mConnectedDevices.size() == 0) {
        } else {
            for (Map.Entry<String, BleDevice> entry : mConnectedDevices.entrySet()) {
                if(entry.getKey().startsWith(Const.BLE_R4_TX)){
                    Ble.getInstance().disconnect(entry.getValue());
                }
            }
        }
    }
    /**
     * Same as disconnectR4Tx, but it also matches the Cube TX prefix.
     */
    public void disconnectTx() {
        if (mConnectedDevices == null || mConnectedDevices.size() == 0) {
        } else {
            for (Map.Entry<String, BleDevice> entry : mConnectedDevices.entrySet()) {
                if(entry.getKey().startsWith(Const.BLE_CUBE_TX) || entry.getKey().startsWith(Const.BLE_R4_TX)){
                    Ble.getInstance().disconnect(entry.getValue());
                }
            }
        }
    }


    public boolean isBleEnable() {
        return Ble.getInstance().isBleEnable();
    }

    /**
     * Clears the setup state and fallback timers, stops scanning and disconnects everything before
     * the library resets its stack, then empties the connect flags and the connected map.
     */
    public void recoverBleStack(String source) {
        Log.e(TAG, "bleStackRecovery hardReset source=" + source);
        clearAllPostDiscoverySetup();
        Ble.getInstance().stopScan();
        Ble.getInstance().disconnectAll();
        Ble.getInstance().recoverBleStack();
        mDeviceConnect.clear();
        // The connected map is the caller's object, so clearing it here also empties it for every
        // other holder.
        if (mConnectedDevices != null) {
            mConnectedDevices.clear();
        }
        currentDevice = null;
    }

    /**
     * Only resets local and tracker state without calling the library; the scan manager and the
     * connection manager are each told with the same source.
     */
    public void onBluetoothOff(String source) {
        Log.e(TAG, "bluetoothOff cleanup source=" + source);
        clearAllPostDiscoverySetup();
        mDeviceConnect.clear();
        userCancelRequestTimes.clear();
        if (mConnectedDevices != null) {
            mConnectedDevices.clear();
        }
        currentDevice = null;
        BluetoothScanManager.getInstance().onBluetoothOff(source);
        BluetoothConnectionManager.getInstance().onBluetoothOff(source);
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopScan() {
        Ble.getInstance().stopScan();
    }

    /**
     * Asks the scan manager whether this owner's stop should end the shared library scan; other
     * owners may still need it.
     */
    public void stopScan(BluetoothScanOwner owner, String source) {
        boolean isScanning = Ble.getInstance().isScanning();
        boolean shouldStop = BluetoothScanManager.getInstance().onStopScanMessage(owner, isScanning, source);
        Log.d(TAG, "stopScan owner=" + owner
                + ", scanning=" + isScanning
                + ", shouldStopScan=" + shouldStop
                + ", source=" + source);
        if (shouldStop) {
            Ble.getInstance().stopScan();
        }
    }

    /**
     * 连接指定蓝牙设备
     */
    public void connectDevice(BleDevice bleDevice) {
        // Passing connectCallback sends every later event of this connection through the shared
        // setup path.
        Ble.getInstance().connect(bleDevice, connectCallback);

    }

    /**
     * 连接指定mac地址的蓝牙设备
     */
    public void connectDevice(String macAdress) {
        Ble.getInstance().connect(macAdress, connectCallback);
    }

    /**
     * The device is looked up in the connected map, so a device that is still connecting must
     * already be in that map for the cancel to happen.
     */
    public void cancelConnecting(String bleName) {
        if (TextUtils.isEmpty(bleName) || mConnectedDevices == null) {
            return;
        }
        BleDevice bleDevice = mConnectedDevices.get(bleName);
        if (bleDevice == null) {
            Log.d(TAG, "cancelConnecting ignored, device not found: " + bleName);
            return;
        }
        // The marker is stored before the library call so that a synchronous onConnectCancel can
        // still find it.
        userCancelRequestTimes.put(bleName, System.currentTimeMillis());
        Ble.getInstance().cancelConnecting(bleDevice);
    }

    /**
     * 断开指定已连接的设备
     */
    public void disConnect(BleDevice bleDevice) {
        Ble.getInstance().disconnect(bleDevice, connectCallback);
    }

    /**
     * Marks the session as disconnected and failed in the connection manager before the library
     * disconnect, then sets the connect flag to false; an unknown name does nothing.
     */
    public void disConnect(String bleName) {
        if (mConnectedDevices == null) return;
        BleDevice bleDevice = mConnectedDevices.get(bleName);
        if (bleDevice != null) {
            Log.d(TAG, "to disConnect" + ": " + bleName);
            // 标记设备为断开连接状态
            BluetoothConnectionManager.getInstance().markAsDisconnected(bleDevice.getBleName());
            BluetoothConnectionManager.getInstance().markAsFailed(bleDevice.getBleName());
            Ble.getInstance().disconnect(bleDevice);
            BluetoothManager.getInstance().getDeviceConnect().put(bleName, false);
        }
    }

    /**
     * 清理单台设备的连接残留。
     */
    public void disconnectStaleConnection(String bleName, String source) {
        // Connect flags and the connection manager are cleared even when the name is not in the
        // connected map, so leftover state is reset either way.
        if (TextUtils.isEmpty(bleName)) {
            return;
        }
        BleDevice bleDevice = mConnectedDevices == null ? null : mConnectedDevices.get(bleName);
        Log.e(TAG, "disconnectStaleConnection bleName=" + bleName
                + ", hasDevice=" + (bleDevice != null)
                + ", source=" + source);
        if (bleDevice != null) {
            clearPostDiscoverySetup(bleDevice);
            Ble.getInstance().disconnect(bleDevice);
            if (mConnectedDevices != null) {
                mConnectedDevices.remove(bleName);
            }
            // Compared by reference, so only this exact object is dropped as the write target.
            if (currentDevice == bleDevice) {
                currentDevice = null;
            }
        }
        mDeviceConnect.remove(bleName);
        BluetoothConnectionManager.getInstance().onBleDisconnected(bleName, source);
    }

    /**
     * 读取设备数据
     */
    public void read(BleDevice bleDevice) {
        Ble.getInstance().read(bleDevice, readCallback);
    }

    /**
     * Returns false without calling the library when the device or callback is null; otherwise
     * returns what the library returns.
     */
    public boolean readRssi(BleDevice bleDevice, BleReadRssiCallback<BleDevice> callback) {
        if (bleDevice == null || callback == null) {
            Log.d(TAG, "readRssi ignored, bleDevice or callback is null");
            return false;
        }
        Log.d(TAG, "readRssi by device: " + bleDevice.getBleName());
        return Ble.getInstance().readRssi(bleDevice, callback);
    }

    /**
     * Resolves the name through the connected map, returning false when the map, the name or the
     * device is missing.
     */
    public boolean readRssi(String bleName, BleReadRssiCallback<BleDevice> callback) {
        if (TextUtils.isEmpty(bleName) || callback == null || mConnectedDevices == null) {
            Log.d(TAG, "readRssi ignored, bleName empty/callback null/connectedDevices null"
                    + ", bleName=" + bleName);
            return false;
        }
        BleDevice bleDevice = mConnectedDevices.get(bleName);
        if (bleDevice == null) {
            Log.d(TAG, "readRssi ignored, connected device not found: " + bleName);
            return false;
        }
        return readRssi(bleDevice, callback);
    }

    /**
     * Picks the MTU by name prefix; the first matching branch wins, so the branch order decides
     * the value for a name that matches several prefixes, and unmatched names get 50.
     */
    public void setMtu(final BleDevice bleDevice) {
        int mtu;

        // 根据设备类型设置合适的MTU
        if (bleDevice.getBleName().startsWith(Const.BLE_BITEKEEPER_NAME)) {
            mtu = 50;
        } else if (bleDevice.getBleName().startsWith(Const.BLE_BITEKEEPER_8_NAME)) {
            mtu = 65;
        } else if (bleDevice.getBleName().startsWith(Const.BLE_CAMP_LIGHT) || bleDevice.getBleName().startsWith(Const.BLE_CAMP_LIGHT_MAX) || bleDevice.getBleName().startsWith(Const.BLE_CUBE) || bleDevice.getBleName().startsWith(Const.BLE_CUBE_TX) || bleDevice.getBleName().startsWith(Const.BLE_PENDANT) || bleDevice.getBleName().startsWith(Const.BLE_PENDANT2) || bleDevice.getBleName().startsWith(Const.BLE_R4_RX) || bleDevice.getBleName().startsWith(Const.BLE_R4_TX)) {
            mtu = 512;
        } else {
            mtu = 50; // 默认MTU
        }

        Log.d(TAG, "setMtu" + bleDevice.getBleName() + "mtu-->" + mtu);

        String address = bleDevice.getBleAddress();
        // Cancels any older timer first, so a repeated setMtu for the same address leaves only one
        // fallback pending.
        cancelMtuFallback(address);
        Runnable fallbackTask = new Runnable() {
            @Override
            public void run() {
                // The two-argument remove succeeds only while this runnable is still the
                // registered one, so a timer that was cancelled or replaced in the meantime does
                // nothing.
                if (mtuFallbackTasks.remove(address, this)) {
                    Log.d(TAG, "MTU callback timeout, continue with default MTU: "
                            + bleDevice.getBleName());
                    startNotifySetup(bleDevice);
                }
            }
        };
        // The fallback is armed before the MTU request, so notify setup still runs if the library
        // never calls back.
        mtuFallbackTasks.put(address, fallbackTask);
        mainHandler.postDelayed(fallbackTask, MTU_CALLBACK_FALLBACK_MS);

        // When the library rejects the request at once, the timer is cancelled and notify setup
        // starts without waiting.
        if (!Ble.getInstance().setMTU(address, mtu, new BleMtuCallback<BleDevice>() {
            @Override
            public void onMtuChanged(BleDevice device, int mtu, int status) {
                super.onMtuChanged(device, mtu, status);
                Log.d(TAG, "onMtuChanged" + "   " + device.getBleName() + "   mtu-->" + mtu + "   status-->" + status);
                cancelMtuFallback(address);
                // Cancelling the fallback first stops the timer from starting notify setup a
                // second time.
                startNotifySetup(device);
            }
        })) {
            cancelMtuFallback(address);
            startNotifySetup(bleDevice);
        }
    }

    /**
     * Both the MTU callback and the fallback can reach this method; for example, a fallback firing
     * at 2500 ms wins, and a callback at 2600 ms finds the address already in the set and returns.
     */
    private void startNotifySetup(BleDevice bleDevice) {
        if (bleDevice == null
                || TextUtils.isEmpty(bleDevice.getBleAddress())
                || !notifySetupStarted.add(bleDevice.getBleAddress())) {
            return;
        }
        enableNotify(bleDevice);
    }

    /**
     * Enables notifications with one callback that forwards data, publishes readiness and ends the
     * initial query.
     */
    public void enableNotify(final BleDevice bleDevice) {

        Ble.getInstance().enableNotify(bleDevice, true, new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(final BleDevice device, BluetoothGattCharacteristic characteristic) {
                if (mListener != null) mListener.onChanged(device, characteristic);
                // Any notification counts as a reply, so the first one after the query starts
                // stops further rounds and pending writes.
                markInitialQueryDataReceived(device);
            }

            @Override
            public void onNotifySuccess(final BleDevice device) {
                super.onNotifySuccess(device);
                Log.d(TAG, "initialQuery notifySuccess bleName="
                        + (device == null ? null : device.getBleName()));
                // readyPublished lets only the first success of a connection reach the trackers
                // and the listener; removing the notify marker lets a later startNotifySetup
                // enable notify again.
                if (device != null && readyPublished.add(device.getBleAddress())) {
                    notifySetupStarted.remove(device.getBleAddress());
                    BluetoothConnectionShadowTracker.getInstance().onReady(device, "BluetoothManager.onNotifySuccess");
                    // The connection manager is told READY before startInitialQuery runs, so the
                    // query's writes can pass isDeviceReadyForWrite.
                    BluetoothConnectionManager.getInstance().onReady(device, "BluetoothManager.onNotifySuccess");
                    if (mListener != null) mListener.onReady(device);
                }
                // Called on every success, including repeated ones, and each call restarts the
                // query for this name.
                startInitialQuery(device);
            }


            @Override
            public void onNotifyFailed(final BleDevice device, int failedCode) {
                super.onNotifyFailed(device, failedCode);
                Log.d(TAG, "initialQuery notifyFailed bleName="
                        + (device == null ? null : device.getBleName())
                        + ", failedCode=" + failedCode);
                // A notify failure ends the query and then treats the connection as failed, which
                // disconnects the device.
                cancelInitialQuery(device == null ? null : device.getBleName(), "notifyFailed");
                failPostDiscoverySetup(device, failedCode, "BluetoothManager.onNotifyFailed");

            }

            @Override
            public void onNotifyCanceled(BleDevice device) {
                super.onNotifyCanceled(device);
                Log.d(TAG, "initialQuery notifyCanceled bleName="
                        + (device == null ? null : device.getBleName()));
                // A cancelled notify ends the query and resets setup state but leaves the
                // connection up.
                cancelInitialQuery(device == null ? null : device.getBleName(), "notifyCanceled");
                clearPostDiscoverySetup(device);
            }
        });
    }

    /**
     * Resets setup state and disconnects, then reports the failure to the shadow tracker, the
     * connection manager and the listener, in that order.
     */
    private void failPostDiscoverySetup(BleDevice device, int failedCode, String source) {
        if (device == null) {
            return;
        }
        clearPostDiscoverySetup(device);
        Ble.getInstance().disconnect(device);
        BluetoothConnectionShadowTracker.getInstance().onConnectFailed(device, failedCode, source);
        BluetoothConnectionManager.getInstance().onConnectFailed(device, failedCode, source);
        if (mListener != null) {
            mListener.onConnectFailed(device, failedCode);
        }
    }

    /**
     * Removes the address from all three setup sets and cancels its fallback timer, so the next
     * onReady for this address runs the full setup again.
     */
    private void clearPostDiscoverySetup(BleDevice device) {
        if (device == null) {
            return;
        }
        String address = device.getBleAddress();
        cancelMtuFallback(address);
        postDiscoverySetupStarted.remove(address);
        notifySetupStarted.remove(address);
        readyPublished.remove(address);
    }

    /**
     * An empty address was never used as a key, so nothing is looked up for it.
     */
    private void cancelMtuFallback(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Runnable task = mtuFallbackTasks.remove(address);
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
    }

    /**
     * Removes every pending fallback from the handler before clearing the map, so none of them can
     * fire afterwards.
     */
    private void clearAllPostDiscoverySetup() {
        for (Runnable task : mtuFallbackTasks.values()) {
            mainHandler.removeCallbacks(task);
        }
        mtuFallbackTasks.clear();
        postDiscoverySetupStarted.clear();
        notifySetupStarted.clear();
        readyPublished.clear();
    }

    /**
     * A name without query commands skips the query; otherwise any running query for the name is
     * cancelled before the state is set to running again.
     */
    private void startInitialQuery(BleDevice bleDevice) {
        if (bleDevice == null || isEmptyValue(bleDevice.getBleName())) {
            return;
        }
        String bleName = bleDevice.getBleName();
        List<BluetoothInitialQueryCommand> commands = buildInitialQueryCommands(bleName);
        if (commands.isEmpty()) {
            Log.d(TAG, "initialQuery skip bleName=" + bleName + ", reason=noCommands");
            return;
        }

        cancelInitialQuery(bleName, "restart");
        initialQueryState.start(bleName);
        Log.d(TAG, "initialQuery start bleName=" + bleName + ", commandCount=" + commands.size());
        // intervalRange emits 0, 1 and 2 at 200, 1700 and 3200 ms on an RxJava scheduler and then
        // completes; the round number passed on is that value plus one.
        Disposable disposable = Observable
                .intervalRange(
                        0,
                        INITIAL_QUERY_MAX_ROUNDS,
                        INITIAL_QUERY_FIRST_DELAY_MS,
                        INITIAL_QUERY_RETRY_INTERVAL_MS,
                        TimeUnit.MILLISECONDS)
                .subscribe(round -> {
                    // Rechecked on each tick because a notification may have ended the query
                    // between rounds.
                    if (!initialQueryState.isRunning(bleName)) {
                        return;
                    }
                    sendInitialQueryRound(bleDevice, commands, round.intValue() + 1);
                }, error -> {
                    Log.d(TAG, "initialQuery error bleName=" + bleName + ", error=" + error.getMessage());
                    cancelInitialQuery(bleName, "error");
                }, () -> {
                    // Also clears the running state once the delayed writes of the last round have
                    // fallen due, unless a new query for this name has started meanwhile.
                    initialQueryTasks.remove(bleName);
                    // For example, with two commands the last write of the final round is due 500
                    // ms after that round, and this check runs at 750 ms.
                    mainHandler.postDelayed(() -> {
                        if (!initialQueryTasks.containsKey(bleName)) {
                            initialQueryState.stop(bleName);
                        }
                    }, INITIAL_QUERY_COMMAND_DELAY_MS * (commands.size() + 1));
                    Log.d(TAG, "initialQuery complete bleName=" + bleName + ", reason=maxRounds");
                });
        // Stored after subscribing; the first tick comes 200 ms later, so by then it is normally
        // in place for cancelInitialQuery to find.
        initialQueryTasks.put(bleName, disposable);
    }

    /**
     * Only schedules the round's writes; command i is due 250*(i+1) ms after the tick, so the
     * writes of one round go out one at a time.
     */
    private void sendInitialQueryRound(
            BleDevice bleDevice,
            List<BluetoothInitialQueryCommand> commands,
            int round
    ) {
        for (int i = 0; i < commands.size(); i++) {
            BluetoothInitialQueryCommand command = commands.get(i);
            long delayMs = INITIAL_QUERY_COMMAND_DELAY_MS * (i + 1);
            Log.d(TAG, "initialQuery write bleName=" + bleDevice.getBleName()
                    + ", command=" + command.name
                    + ", round=" + round
                    + ", delayMs=" + delayMs);
            scheduleInitialQueryWrite(bleDevice, command.data, delayMs);
        }
    }

    /**
     * Each write gets its own timer whose subscription is not kept; cancelling the query works
     * through the running check made when the timer fires.
     */
    private void scheduleInitialQueryWrite(BleDevice bleDevice, byte[] data, long delayMs) {
        if (bleDevice == null || data == null || isEmptyValue(bleDevice.getBleName())) {
            return;
        }
        String bleName = bleDevice.getBleName();
        Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    if (!initialQueryState.isRunning(bleName)) {
                        return;
                    }
                    // Goes through the readiness and channel checks of writeByDevice, and its
                    // false result is dropped.
                    writeByDevice(bleDevice, data);
                }, error -> Log.d(TAG, "initialQuery write error bleName="
                        + bleName
                        + ", error=" + error.getMessage()));
    }

    /**
     * Stops the query only when the state reports this notification as the one that counts.
     */
    private void markInitialQueryDataReceived(BleDevice bleDevice) {
        if (bleDevice == null || isEmptyValue(bleDevice.getBleName())) {
            return;
        }
        String bleName = bleDevice.getBleName();
        if (initialQueryState.markDataReceived(bleName)) {
            cancelInitialQuery(bleName, "dataReceived");
            Log.d(TAG, "initialQuery ack bleName=" + bleName + ", source=onChanged");
        }
    }

    /**
     * The running flag is cleared even when no subscription is stored, which also stops writes
     * that are already scheduled; the log line appears only when a live subscription was disposed.
     */
    private void cancelInitialQuery(String bleName, String reason) {
        if (isEmptyValue(bleName)) {
            return;
        }
        initialQueryState.stop(bleName);
        Disposable disposable = initialQueryTasks.remove(bleName);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            Log.d(TAG, "initialQuery cancel bleName=" + bleName + ", reason=" + reason);
        }
    }

    /**
     * Returns an empty list for an empty name or an unknown prefix, which makes startInitialQuery
     * skip the query; the prefix checks run in order and the first match wins.
     */
    static List<BluetoothInitialQueryCommand> buildInitialQueryCommands(String bleName) {
        List<BluetoothInitialQueryCommand> commands = new ArrayList<>();
        if (isEmptyValue(bleName)) {
            return commands;
        }
        if (bleName.startsWith(Const.BLE_CUBE)) {
            addCubeLikeInitialQueryCommands(commands, MavlinkPacket.COMPONENT_CUBE);
        } else if (bleName.startsWith(Const.BLE_R4_RX)) {
            addCubeLikeInitialQueryCommands(commands, MavlinkPacket.COMPONENT_R4);
        } else if (bleName.startsWith(Const.BLE_BITEKEEPER_NAME)) {
            // The BiteKeeper query is the text command encoded as UTF-8 bytes, with a component id
            // of 0.
            commands.add(new BluetoothInitialQueryCommand(
                    "PING",
                    0,
                    Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8)));
        } else if (bleName.startsWith(Const.BLE_BITEKEEPER_8_NAME)) {
            AlarmStatusCommand command = new AlarmStatusCommand();
            commands.add(new BluetoothInitialQueryCommand(
                    "ALARM_STATUS",
                    0,
                    command.encoder()));
        } else if (bleName.startsWith(Const.BLE_CAMP_LIGHT) || bleName.startsWith(Const.BLE_CAMP_LIGHT_MAX)) {
            // Camp lights send one data request carrying the camp light message id.
            msg_data_req request = new msg_data_req(2);
            request.msgId = LIGHT_REQ_MSG_ID.MSG_ID_CAMP_LIGHT;
            commands.add(new BluetoothInitialQueryCommand(
                    "MSG_ID_CAMP_LIGHT",
                    0,
                    request.pack().encodePacket()));
        }
        return commands;
    }

    /**
     * True only for null or zero length; a name made of spaces counts as a value.
     */
    private static boolean isEmptyValue(String value) {
        return value == null || value.length() == 0;
    }

    private static void addCubeLikeInitialQueryCommands(List<BluetoothInitialQueryCommand> commands, int componentId) {
        // componentId becomes the component id of both requests. The system message (id 1) is added
        // before the alarm message (id 0), so it is written 250 ms earlier in each round.
        msg_data_req sysRequest = new msg_data_req(CUBE_REQ_MSG_ID.RECEIVE_SYS_MSG);
        sysRequest.componentId = componentId;
        sysRequest.messageId = 1;
        commands.add(new BluetoothInitialQueryCommand(
                "RECEIVE_SYS_MSG",
                componentId,
                sysRequest.pack().encodePacket()));

        msg_data_req alarmRequest = new msg_data_req(CUBE_REQ_MSG_ID.ALARM_SYS_MSG);
        alarmRequest.componentId = componentId;
        alarmRequest.messageId = 0;
        commands.add(new BluetoothInitialQueryCommand(
                "ALARM_SYS_MSG",
                componentId,
                alarmRequest.pack().encodePacket()));
    }

    /**
     * 写入数据到当前设备
     */
    public boolean write(byte[] data) {
        if (currentDevice == null) return false;

        int connectionState = currentDevice.getConnectionState();
        if (connectionState == 2) { //如果当前的设备已连接才能写入蓝牙
            return Ble.getInstance().write(currentDevice, data, writeCallback);

        }
        return false;
    }

    /**
     * 根据设备对象写入数据
     */
    public boolean writeByDevice(BleDevice bleDevice, byte[] data) {
        if (bleDevice == null || data == null) {
            return false;
        }
        if (TextUtils.isEmpty(bleDevice.getBleName())) {
            return false;
        }

        if (!isDeviceReadyForWrite(bleDevice)) {
            return false;
        }
        
        Log.d(TAG, "write command " + bleDevice.getBleName() + ":" + ByteUtils.bytes2HexStr(data));

        // 对于不同的设备类型，使用不同的写入通道
        if (bleDevice.getBleName().startsWith(Const.BLE_PENDANT) || bleDevice.getBleName().startsWith(Const.BLE_PENDANT2)) {
            // 鱼漂设备使用特殊的UUID
            return Ble.getInstance().writeByUuid(bleDevice, data, Const.UUID_SERVICE_PENDANT, Const.UUID_WRITE_PENDANT, writeCallback);
        } else if (bleDevice.getBleName().startsWith(Const.BLE_BITEKEEPER_NAME) || bleDevice.getBleName().startsWith(Const.BLE_BITEKEEPER_8_NAME)) {
            // 咬口器设备使用特殊的UUID
            return Ble.getInstance().writeByUuid(bleDevice, data, Const.UUID_SERVICE_BITEKEEPER, Const.UUID_WRITE_BITEKEEPER, writeCallback);
        } else if (bleDevice.getBleName().startsWith(Const.BLE_CAMP_LIGHT) || bleDevice.getBleName().startsWith(Const.BLE_CAMP_LIGHT_MAX)) {
            // 灯设备使用特殊的UUID
            return Ble.getInstance().writeByUuid(bleDevice, data, Const.UUID_SERVICE_LIGHT, Const.UUID_WRITE_LIGHT, writeCallback);
        } else if (bleDevice.getBleName().startsWith(Const.BLE_CUBE) || bleDevice.getBleName().startsWith(Const.BLE_CUBE_TX) || bleDevice.getBleName().startsWith(Const.BLE_R4_TX) || bleDevice.getBleName().startsWith(Const.BLE_R4_RX)) {
            // CubeR/CubeS/R4Recorder/R4Scanner 设备使用 Cube UUID 通道
            return Ble.getInstance().writeByUuid(bleDevice, data, Const.UUID_SERVICE_CUBE, Const.UUID_WRITE_CUBE, writeCallback);
        }

        return false;
    }

    /**
     * 使用默认延迟写入队列
     */
    public boolean writeQueue(BleDevice bleDevice, byte[] data) {
        return writeQueue(bleDevice, data, 300); // 默认300ms延迟
    }
    
    /**
     * 自定义延迟写入数据
     * @param bleDevice 目标设备
     * @param data 数据内容
     * @param delayMs 延迟时间（毫秒）
     */
    public boolean writeQueue(BleDevice bleDevice, byte[] data, long delayMs) {
        if (bleDevice == null || data == null) {
            return false;
        }
        
        RequestTask task = new RequestTask.Builder()
                .data(data)
                .delay(delayMs)
                .devices(bleDevice)
                .build();
        Ble.getInstance().writeQueue(task);
        return true;
    }

    /**
     * Resolves the name through the connected map and returns false, with a log line, when the map
     * or the device is missing.
     */
    public boolean writeByDevice(String bleName, byte[] data) {
        if (TextUtils.isEmpty(bleName) || data == null) {
            return false;
        }
        if (mConnectedDevices == null) {
            Log.d(TAG, "write command ignored, connectedDevices null: " + bleName);
            return false;
        }
        BleDevice bleDevice = mConnectedDevices.get(bleName);
        if (bleDevice == null) {
            Log.d(TAG, "write command ignored, connected device not found: " + bleName);
            return false;
        }
        return writeByDevice(bleDevice, data);
    }

    /**
     * Both the connection manager's session must be READY and the library must report the device
     * as connected; either one alone is not enough.
     */
    private boolean isDeviceReadyForWrite(BleDevice bleDevice) {
        BluetoothConnectionState sessionState = BluetoothConnectionManager.getInstance()
                .getConnectionSessionSnapshot(bleDevice.getBleName()).state;
        if (sessionState != BluetoothConnectionState.READY) {
            Log.d(TAG, "write command ignored, connection not ready"
                    + ", bleName=" + bleDevice.getBleName()
                    + ", sessionState=" + sessionState);
            return false;
        }
        if (!bleDevice.isConnected()) {
            Log.d(TAG, "write command ignored, library device not connected"
                    + ", bleName=" + bleDevice.getBleName()
                    + ", connectionState=" + bleDevice.getConnectionState());
            return false;
        }
        return true;
    }

    /**
     * 获取当前连接状态
     */
    public int getBleStatus() {
        if (currentDevice == null) {

            return 0;
        }
        return currentDevice.getConnectionState();

    }

    /**
     * Unregisters the three shared callbacks from the library; the scan callback and per-call
     * notify or MTU callbacks are not passed here.
     */
    public void cancelCallback() {
        Ble.getInstance().cancelCallback(writeCallback);
        Ble.getInstance().cancelCallback(readCallback);
        Ble.getInstance().cancelCallback(connectCallback);

    }

    /**
     * 释放蓝牙管理器资源
     */
    public void release() {
        currentDevice = null;
        clearAllPostDiscoverySetup();
        Ble.getInstance().released();
    }

    /**
     * 格式化BLE错误码
     */
    private String formatBleErrorCode(int errorCode) {
        switch (errorCode) {
            case 2006:
                return "BluetoothNotOpen";
            case 2045:
                return "NotInitUuid";
            case 2040:
                return "NoService";
            case 2041:
                return "DeviceNull";
            case 2030:
                return "ConnectedAlready";
            case 2035:
                return "MaxConnectNumException";
            case 2031:
                return "ConnectFailed";
            case 2032:
                return "ConnectError";
            case 2033:
                return "ConnectException";
            case 2034:
                return "ConnectTimeOut";
            default:
                return "Unknown";
        }
    }

    public BleDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Stores the caller's map itself, so later changes on either side are seen by both.
     */
    public void setConnectedDevices(HashMap<String, BleDevice> connectedDevices) {
        mConnectedDevices = connectedDevices;
    }

    /**
     * Each getter returns the live map, so a caller's changes affect this manager directly.
     */
    public HashMap<String, BleDevice> getScanDevices() {
        return mScanDevices;
    }

    public HashMap<String, BleDevice> getScanDevicesByName() {
        return mScanDevicesByName;
    }

    public HashMap<String, BleDevice> getConnectedDevices() {
        return mConnectedDevices;
    }

    public HashMap<String, Boolean> getDeviceConnect() {
        return mDeviceConnect;
    }
}
