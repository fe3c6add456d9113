// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.com.heaton.blelibrary.ble.request.GattClient;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's entry point, on Android's own BluetoothAdapter, BluetoothLeScanner and
 * BluetoothGatt. Callbacks come on the main thread. One BleDevice object stands for each address.
 */
public final class Ble {
    public static final int NOT_SUPPORT_BLE = 2005;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    /** Makes the BleDevice objects the library hands out. */
    public static class Factory {
        public BleDevice create(String address, String name) {
            return new BleDevice(address, name);
        }
    }

    public static final class Options {
        /**
         * Stored but never read in this stub, so nothing is logged; in the BLE library this option
         * turns on the library's own logging.
         */
        boolean logBleEnable;
        /**
         * Stored but never read in this stub, so failures are reported only through callbacks; in
         * the BLE library this option makes it throw its BLE exceptions.
         */
        boolean throwBleException;
        boolean autoConnect;
        boolean ignoreRepeat;
        long connectTimeout = 10_000L;
        long scanPeriod = 10_000L;
        boolean parseScanData;
        int maxConnectNum = 7;
        UUID[] uuidServicesExtra = new UUID[0];
        private final Factory factory = new Factory();

        public Options setLogBleEnable(boolean value) {
            logBleEnable = value;
            return this;
        }

        public Options setThrowBleException(boolean value) {
            throwBleException = value;
            return this;
        }

        public Options setAutoConnect(boolean value) {
            autoConnect = value;
            return this;
        }

        public Options setIgnoreRepeat(boolean value) {
            ignoreRepeat = value;
            return this;
        }

        public Options setConnectTimeout(long value) {
            connectTimeout = value;
            return this;
        }

        public Options setScanPeriod(long value) {
            scanPeriod = value;
            return this;
        }

        public Options setParseScanData(boolean value) {
            parseScanData = value;
            return this;
        }

        public Options setMaxConnectNum(int value) {
            maxConnectNum = value;
            return this;
        }

        public Options setUuidServicesExtra(UUID[] value) {
            uuidServicesExtra = value;
            return this;
        }

        public Factory getFactory() {
            return factory;
        }

        public Ble create(Context context, InitCallback callback) {
            return getInstance().init(context, this, callback);
        }
    }

    private static final Options OPTIONS = new Options();
    private static final Ble INSTANCE = new Ble();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> devices = new ConcurrentHashMap<>();
    private final Set<String> seenInScan = ConcurrentHashMap.newKeySet();
    private final ArrayDeque<RequestTask> writeTasks = new ArrayDeque<>();
    private boolean writeTaskRunning;
    private Context context;
    private BluetoothAdapter adapter;
    private GattClient gattClient;
    private volatile boolean scanning;
    private BleScanCallback<BleDevice> scanCallback;
    private BluetoothLeScanner scanner;
    private final Runnable scanTimeout = this::stopScan;

    private final ScanCallback systemScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> deliver(result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                BleScanCallback<BleDevice> callback = scanCallback;
                scanning = false;
                handler.removeCallbacks(scanTimeout);
                if (callback != null) callback.onScanFailed(errorCode);
            });
        }
    };

    private Ble() {
    }

    public static Options options() {
        return OPTIONS;
    }

    public static Ble getInstance() {
        return INSTANCE;
    }

    private Ble init(Context context, Options options, InitCallback callback) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            if (callback != null) callback.failed(NOT_SUPPORT_BLE);
            return this;
        }
        gattClient = new GattClient(this.context, adapter, options.connectTimeout, options.autoConnect,
                options.maxConnectNum, options.uuidServicesExtra);
        if (callback != null) callback.success();
        return this;
    }

    public boolean isBleEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan(BleScanCallback<BleDevice> callback) {
        startScan(callback, OPTIONS.scanPeriod);
    }

    /** Scans for the given time; a scan already running is stopped first. */
    public void startScan(BleScanCallback<BleDevice> callback, long scanPeriod) {
        if (scanning) stopScan();
        scanner = isBleEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            if (callback != null) callback.onScanFailed(GattClient.BLUETOOTH_NOT_OPEN);
            return;
        }
        scanCallback = callback;
        scanning = true;
        seenInScan.clear();
        if (callback != null) callback.onStart();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(null, settings, systemScanCallback);
        handler.postDelayed(scanTimeout, scanPeriod);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (!scanning) return;
        scanning = false;
        if (scanner != null && isBleEnable()) scanner.stopScan(systemScanCallback);
        BleScanCallback<BleDevice> callback = scanCallback;
        if (callback != null) callback.onStop();
    }

    private void deliver(ScanResult result) {
        BleScanCallback<BleDevice> callback = scanCallback;
        if (!scanning || callback == null) return;
        String address = result.getDevice().getAddress();
        android.bluetooth.le.ScanRecord record = result.getScanRecord();
        String name = record == null ? null : record.getDeviceName();
        if (TextUtils.isEmpty(name)) name = result.getDevice().getName();
        BleDevice device = device(address, name);
        if (!TextUtils.isEmpty(name)) device.setBleName(name);
        if (!seenInScan.add(address) && OPTIONS.ignoreRepeat) return;
        callback.onLeScan(device, result.getRssi(), record == null ? null : record.getBytes());
        if (OPTIONS.parseScanData) callback.onParsedData(device, new ScanRecord(record));
    }

    private BleDevice device(String address, String name) {
        BleDevice device = devices.get(address);
        if (device == null) {
            device = OPTIONS.getFactory().create(address, name);
            devices.put(address, device);
        }
        return device;
    }

    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        if (gattClient == null) return;
        BleDevice known = device == null ? null : devices.get(device.getBleAddress());
        if (device != null && known == null) devices.put(device.getBleAddress(), device);
        gattClient.connect(known != null ? known : device, callback);
    }

    public void connect(String address, BleConnectCallback<BleDevice> callback) {
        if (gattClient == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            if (callback != null) callback.onConnectFailed(null, GattClient.DEVICE_NULL);
            return;
        }
        BleDevice device = devices.get(address);
        if (device == null) device = device(address, adapter.getRemoteDevice(address).getName());
        gattClient.connect(device, callback);
    }

    public void cancelConnecting(BleDevice device) {
        if (gattClient != null) gattClient.cancelConnecting(device);
    }

    public void disconnect(BleDevice device) {
        if (gattClient != null) gattClient.disconnect(device);
    }

    public void disconnect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        if (gattClient != null) gattClient.disconnect(device, callback);
    }

    public void disconnectAll() {
        if (gattClient != null) gattClient.disconnectAll();
    }

    public List<BleDevice> getConnectedDevices() {
        return gattClient == null ? new java.util.ArrayList<>() : gattClient.getConnectedDevices();
    }

    public boolean read(BleDevice device, BleReadCallback<BleDevice> callback) {
        return gattClient != null && gattClient.read(device, callback);
    }

    public boolean readRssi(BleDevice device, BleReadRssiCallback<BleDevice> callback) {
        return gattClient != null && gattClient.readRssi(device, callback);
    }

    public boolean setMTU(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        return gattClient != null && gattClient.setMtu(address, mtu, callback);
    }

    public void enableNotify(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback) {
        if (gattClient != null) gattClient.enableNotify(device, enable, callback);
    }

    /** Writes to the first writable characteristic of the library's services. */
    public boolean write(BleDevice device, byte[] data, BleWriteCallback<BleDevice> callback) {
        return gattClient != null && gattClient.write(device, data, null, null, callback);
    }

    public boolean writeByUuid(BleDevice device, byte[] data, UUID serviceUuid, UUID characteristicUuid,
                               BleWriteCallback<BleDevice> callback) {
        return gattClient != null && gattClient.write(device, data, serviceUuid, characteristicUuid, callback);
    }

    /** Queued writes run one after another, each after its own delay. */
    public void writeQueue(RequestTask task) {
        if (task == null) return;
        synchronized (writeTasks) {
            writeTasks.offer(task);
            if (writeTaskRunning) return;
            writeTaskRunning = true;
        }
        nextWriteTask();
    }

    private void nextWriteTask() {
        final RequestTask task;
        synchronized (writeTasks) {
            task = writeTasks.poll();
            if (task == null) {
                writeTaskRunning = false;
                return;
            }
        }
        handler.postDelayed(() -> {
            for (BleDevice device : task.getDevices()) {
                write(device, task.getData(), null);
            }
            nextWriteTask();
        }, task.getDelay());
    }

    public void cancelCallback(Object callback) {
        if (gattClient != null) gattClient.cancelCallback(callback);
        if (callback == scanCallback) scanCallback = null;
    }

    /** Stops scanning and drops every link and queued write. */
    public void released() {
        stopScan();
        synchronized (writeTasks) {
            writeTasks.clear();
        }
        if (gattClient != null) gattClient.reset();
    }

    /** Hard reset after the stack stops answering: links are dropped without waiting for it. */
    public void recoverBleStack() {
        handler.removeCallbacks(scanTimeout);
        if (scanning && scanner != null && isBleEnable()) scanner.stopScan(systemScanCallback);
        scanning = false;
        if (gattClient != null) gattClient.reset();
    }
}
