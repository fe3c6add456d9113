// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.request;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadRssiCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.GattOperationQueue;
import cn.com.heaton.blelibrary.ble.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The GATT side of the library: one BluetoothGatt per device, its connect timeout, and the GATT
 * requests, which run one at a time per device through GattOperationQueue. Gatt callbacks are
 * moved onto the main thread, where every app callback is delivered.
 */
public final class GattClient {
    // Error codes the app names (BluetoothManager.formatBleErrorCode).
    public static final int BLUETOOTH_NOT_OPEN = 2006;
    public static final int NO_SERVICE = 2040;
    public static final int DEVICE_NULL = 2041;
    public static final int CONNECTED_ALREADY = 2030;
    public static final int MAX_CONNECT_NUM = 2035;
    public static final int CONNECT_FAILED = 2031;
    public static final int CONNECT_ERROR = 2032;
    public static final int CONNECT_TIMEOUT = 2034;

    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int OP_WRITE = 1;
    private static final int OP_READ = 2;
    private static final int OP_MTU = 3;
    private static final int OP_RSSI = 4;
    private static final int OP_DESCRIPTOR = 5;
    private static final long OPERATION_TIMEOUT_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Set<Object> cancelledCallbacks = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final PendingCallbackQueue<BleWriteCallback<BleDevice>> writeCallbacks = new PendingCallbackQueue<>();
    private final PendingCallbackQueue<BleReadCallback<BleDevice>> readCallbacks = new PendingCallbackQueue<>();
    private final PendingCallbackQueue<BleMtuCallback<BleDevice>> mtuCallbacks = new PendingCallbackQueue<>();
    private final PendingCallbackQueue<BleReadRssiCallback<BleDevice>> rssiCallbacks = new PendingCallbackQueue<>();
    private final GattOperationQueue operations = new GattOperationQueue(OPERATION_TIMEOUT_MS,
            new GattOperationQueue.Scheduler() {
                @Override
                public Object schedule(Runnable runnable, long delayMs) {
                    handler.postDelayed(runnable, delayMs);
                    return runnable;
                }

                @Override
                public void cancel(Object scheduledTask) {
                    handler.removeCallbacks((Runnable) scheduledTask);
                }
            });

    private final Context context;
    private final BluetoothAdapter adapter;
    private final long connectTimeoutMs;
    private final boolean autoConnect;
    private final int maxConnectNum;
    private final UUID[] serviceUuids;

    public GattClient(Context context, BluetoothAdapter adapter, long connectTimeoutMs,
                      boolean autoConnect, int maxConnectNum, UUID[] serviceUuids) {
        this.context = context;
        this.adapter = adapter;
        this.connectTimeoutMs = connectTimeoutMs;
        this.autoConnect = autoConnect;
        this.maxConnectNum = maxConnectNum;
        this.serviceUuids = serviceUuids;
    }

    /** One GATT link and the callbacks the app gave for it. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        BleConnectCallback<BleDevice> connectCallback;
        BleNotifyCallback<BleDevice> notifyCallback;
        BluetoothGatt gatt;
        NotifySetup pendingNotify;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                onConnectTimeout(Connection.this);
            }
        };

        Connection(BleDevice device, BleConnectCallback<BleDevice> callback) {
            this.device = device;
            this.connectCallback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> onStateChange(this, g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> onDiscovered(this, g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = copy(c.getValue());
            handler.post(() -> {
                c.setValue(value);
                BleWriteCallback<BleDevice> cb = writeCallbacks.poll(device.getBleAddress());
                if (live(cb)) {
                    if (status == BluetoothGatt.GATT_SUCCESS) cb.onWriteSuccess(device, c);
                    else cb.onWriteFailed(device, status);
                }
                operations.complete(device.getBleAddress(), this, OP_WRITE);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = copy(c.getValue());
            handler.post(() -> {
                c.setValue(value);
                BleReadCallback<BleDevice> cb = readCallbacks.poll(device.getBleAddress());
                if (live(cb)) {
                    if (status == BluetoothGatt.GATT_SUCCESS) cb.onReadSuccess(device, c);
                    else cb.onReadFailed(device, status);
                }
                operations.complete(device.getBleAddress(), this, OP_READ);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = copy(c.getValue());
            handler.post(() -> {
                BleNotifyCallback<BleDevice> cb = notifyCallback;
                if (live(cb)) {
                    c.setValue(value);
                    cb.onChanged(device, c);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(() -> {
                NotifySetup setup = pendingNotify;
                pendingNotify = null;
                if (setup != null) setup.done(status != BluetoothGatt.GATT_SUCCESS);
                operations.complete(device.getBleAddress(), this, OP_DESCRIPTOR);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                BleMtuCallback<BleDevice> cb = mtuCallbacks.poll(device.getBleAddress());
                if (live(cb)) cb.onMtuChanged(device, mtu, status);
                operations.complete(device.getBleAddress(), this, OP_MTU);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            handler.post(() -> {
                BleReadRssiCallback<BleDevice> cb = rssiCallbacks.poll(device.getBleAddress());
                if (live(cb) && status == BluetoothGatt.GATT_SUCCESS) cb.onReadRssiSuccess(device, rssi);
                operations.complete(device.getBleAddress(), this, OP_RSSI);
            });
        }
    }

    /** A GATT request of the queue; start issues it, the matching gatt callback completes it. */
    private abstract class Op implements GattOperationQueue.Operation {
        final Connection connection;
        final int type;

        Op(Connection connection, int type) {
            this.connection = connection;
            this.type = type;
        }

        @Override
        public String getAddress() {
            return connection.device.getBleAddress();
        }

        @Override
        public Object getConnection() {
            return connection;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void onTimeout() {
            fail(BluetoothGatt.GATT_FAILURE);
        }

        @Override
        public void onStartFailed() {
            fail(BluetoothGatt.GATT_FAILURE);
        }

        /** Hands the failure to the callback queued for this request. */
        abstract void fail(int code);
    }

    public void cancelCallback(Object callback) {
        if (callback != null) cancelledCallbacks.add(callback);
    }

    private boolean live(Object callback) {
        return callback != null && !cancelledCallbacks.contains(callback);
    }

    private static byte[] copy(byte[] value) {
        return value == null ? null : value.clone();
    }

    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        cancelledCallbacks.remove(callback);
        if (device == null) {
            if (live(callback)) callback.onConnectFailed(null, DEVICE_NULL);
            return;
        }
        if (adapter == null || !adapter.isEnabled()) {
            if (live(callback)) callback.onConnectFailed(device, BLUETOOTH_NOT_OPEN);
            return;
        }
        Connection existing = connections.get(device.getBleAddress());
        if (existing != null && device.isConnecting()) {
            existing.connectCallback = callback;
            return;
        }
        if (device.isConnected()) {
            if (live(callback)) callback.onConnectFailed(device, CONNECTED_ALREADY);
            return;
        }
        if (getConnectedDevices().size() >= maxConnectNum) {
            if (live(callback)) callback.onConnectFailed(device, MAX_CONNECT_NUM);
            return;
        }
        Connection connection = new Connection(device, callback);
        connections.put(device.getBleAddress(), connection);
        device.setConnectionState(BleDevice.CONNECTING);
        if (live(callback)) callback.onConnectionChanged(device);
        BluetoothDevice remote = adapter.getRemoteDevice(device.getBleAddress());
        connection.gatt = remote.connectGatt(context, autoConnect, connection, BluetoothDevice.TRANSPORT_LE);
        if (connection.gatt == null) {
            drop(connection);
            if (live(callback)) callback.onConnectFailed(device, CONNECT_FAILED);
            return;
        }
        handler.postDelayed(connection.timeout, connectTimeoutMs);
    }

    private void onStateChange(Connection connection, BluetoothGatt gatt, int status, int newState) {
        if (connections.get(connection.device.getBleAddress()) != connection) {
            gatt.close();
            return;
        }
        BleDevice device = connection.device;
        BleConnectCallback<BleDevice> cb = connection.connectCallback;
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connection.gatt = gatt;
            device.setConnectionState(BleDevice.CONNECTED);
            if (live(cb)) cb.onConnectionChanged(device);
            if (!gatt.discoverServices()) {
                handler.removeCallbacks(connection.timeout);
                disconnect(device);
                if (live(cb)) cb.onConnectFailed(device, NO_SERVICE);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            boolean wasConnecting = device.isConnecting();
            drop(connection);
            if (wasConnecting && status != BluetoothGatt.GATT_SUCCESS) {
                if (live(cb)) cb.onConnectFailed(device, CONNECT_ERROR);
            } else if (live(cb)) {
                cb.onConnectionChanged(device);
            }
        }
    }

    private void onDiscovered(Connection connection, BluetoothGatt gatt, int status) {
        if (connections.get(connection.device.getBleAddress()) != connection) return;
        handler.removeCallbacks(connection.timeout);
        BleConnectCallback<BleDevice> cb = connection.connectCallback;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disconnect(connection.device);
            if (live(cb)) cb.onConnectFailed(connection.device, NO_SERVICE);
            return;
        }
        if (live(cb)) cb.onServicesDiscovered(connection.device, gatt);
        if (live(cb)) cb.onReady(connection.device);
    }

    private void onConnectTimeout(Connection connection) {
        if (connections.get(connection.device.getBleAddress()) != connection) return;
        drop(connection);
        if (live(connection.connectCallback)) {
            connection.connectCallback.onConnectFailed(connection.device, CONNECT_TIMEOUT);
        }
    }

    /** Forgets the link: pending requests are dropped, the gatt is closed, the device is disconnected. */
    private void drop(Connection connection) {
        String address = connection.device.getBleAddress();
        handler.removeCallbacks(connection.timeout);
        connections.remove(address, connection);
        operations.clear(address);
        writeCallbacks.clear(address);
        readCallbacks.clear(address);
        mtuCallbacks.clear(address);
        rssiCallbacks.clear(address);
        connection.device.setConnectionState(BleDevice.DISCONNECTED);
        if (connection.gatt != null) {
            connection.gatt.close();
        }
    }

    public void cancelConnecting(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getBleAddress());
        if (connection == null || !device.isConnecting()) return;
        if (connection.gatt != null) connection.gatt.disconnect();
        drop(connection);
        if (live(connection.connectCallback)) connection.connectCallback.onConnectCancel(device);
    }

    public void disconnect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        Connection connection = device == null ? null : connections.get(device.getBleAddress());
        if (connection == null) return;
        if (callback != null) {
            cancelledCallbacks.remove(callback);
            connection.connectCallback = callback;
        }
        if (device.isConnected() && connection.gatt != null) {
            // The disconnected state change closes the link.
            connection.gatt.disconnect();
        } else {
            drop(connection);
            if (live(connection.connectCallback)) connection.connectCallback.onConnectionChanged(device);
        }
    }

    public void disconnect(BleDevice device) {
        disconnect(device, null);
    }

    public void disconnectAll() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.device);
        }
    }

    public List<BleDevice> getConnectedDevices() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.device.isConnected()) devices.add(connection.device);
        }
        return devices;
    }

    /** Drops every link at once, without waiting for the stack, and refreshes each device cache. */
    public void reset() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            if (connection.gatt != null) {
                BluetoothUtils.refreshDeviceCache(connection.gatt);
                connection.gatt.disconnect();
            }
            drop(connection);
        }
        operations.clearAll();
    }

    private Connection ready(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getBleAddress());
        return connection != null && device.isConnected() && connection.gatt != null ? connection : null;
    }

    public boolean setMtu(String address, int mtu, BleMtuCallback<BleDevice> callback) {
        Connection connection = address == null ? null : connections.get(address);
        if (connection == null || ready(connection.device) == null) return false;
        mtuCallbacks.add(address, callback);
        return operations.enqueue(new Op(connection, OP_MTU) {
            @Override
            public boolean start() {
                return connection.gatt.requestMtu(mtu);
            }

            @Override
            void fail(int code) {
                mtuCallbacks.poll(address);
            }
        });
    }

    public boolean readRssi(BleDevice device, BleReadRssiCallback<BleDevice> callback) {
        Connection connection = ready(device);
        if (connection == null) return false;
        rssiCallbacks.add(device.getBleAddress(), callback);
        return operations.enqueue(new Op(connection, OP_RSSI) {
            @Override
            public boolean start() {
                return connection.gatt.readRemoteRssi();
            }

            @Override
            void fail(int code) {
                rssiCallbacks.poll(device.getBleAddress());
            }
        });
    }

    public boolean read(BleDevice device, BleReadCallback<BleDevice> callback) {
        Connection connection = ready(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : findCharacteristic(connection.gatt, BluetoothGattCharacteristic.PROPERTY_READ);
        if (characteristic == null) {
            if (live(callback)) callback.onReadFailed(device, NO_SERVICE);
            return false;
        }
        readCallbacks.add(device.getBleAddress(), callback);
        return operations.enqueue(new Op(connection, OP_READ) {
            @Override
            public boolean start() {
                return connection.gatt.readCharacteristic(characteristic);
            }

            @Override
            void fail(int code) {
                BleReadCallback<BleDevice> cb = readCallbacks.poll(device.getBleAddress());
                if (live(cb)) cb.onReadFailed(device, code);
            }
        });
    }

    /** Writes to the given characteristic, or with null uuids to the first writable one. */
    public boolean write(BleDevice device, byte[] data, UUID service, UUID characteristicUuid,
                         BleWriteCallback<BleDevice> callback) {
        Connection connection = ready(device);
        BluetoothGattCharacteristic characteristic = null;
        if (connection != null) {
            if (characteristicUuid == null) {
                characteristic = findCharacteristic(connection.gatt,
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            } else {
                BluetoothGattService gattService = connection.gatt.getService(service);
                characteristic = gattService == null ? null : gattService.getCharacteristic(characteristicUuid);
            }
        }
        if (characteristic == null || data == null) {
            if (live(callback)) callback.onWriteFailed(device, NO_SERVICE);
            return false;
        }
        final BluetoothGattCharacteristic target = characteristic;
        writeCallbacks.add(device.getBleAddress(), callback);
        return operations.enqueue(new Op(connection, OP_WRITE) {
            @Override
            public boolean start() {
                target.setValue(data);
                return connection.gatt.writeCharacteristic(target);
            }

            @Override
            void fail(int code) {
                BleWriteCallback<BleDevice> cb = writeCallbacks.poll(device.getBleAddress());
                if (live(cb)) cb.onWriteFailed(device, code);
            }
        });
    }

    /**
     * Turns notifications on or off for every notifying characteristic of the library's services
     * (all services when none are set): the local switch, then the CCCD write, one per
     * characteristic through the queue. The callback hears once all are done.
     */
    public void enableNotify(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback) {
        cancelledCallbacks.remove(callback);
        Connection connection = ready(device);
        List<BluetoothGattCharacteristic> targets = new ArrayList<>();
        if (connection != null) {
            for (BluetoothGattService service : services(connection.gatt)) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        targets.add(c);
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            if (live(callback)) callback.onNotifyFailed(device, NO_SERVICE);
            return;
        }
        connection.notifyCallback = enable ? callback : null;
        NotifySetup setup = new NotifySetup(device, enable, callback, targets.size());
        for (BluetoothGattCharacteristic c : targets) {
            operations.enqueue(new Op(connection, OP_DESCRIPTOR) {
                @Override
                public boolean start() {
                    if (!connection.gatt.setCharacteristicNotification(c, enable)) return false;
                    BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
                    if (descriptor == null) {
                        // Nothing to write: done as soon as the local switch is set.
                        handler.post(() -> {
                            setup.done(false);
                            operations.complete(getAddress(), connection, OP_DESCRIPTOR);
                        });
                        return true;
                    }
                    descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                            : (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    connection.pendingNotify = setup;
                    return connection.gatt.writeDescriptor(descriptor);
                }

                @Override
                void fail(int code) {
                    connection.pendingNotify = null;
                    setup.done(true);
                }
            });
        }
    }

    /** Counts the CCCD writes of one enableNotify call and reports when the last one is done. */
    private final class NotifySetup {
        final BleDevice device;
        final boolean enable;
        final BleNotifyCallback<BleDevice> callback;
        int left;
        boolean failed;

        NotifySetup(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback, int count) {
            this.device = device;
            this.enable = enable;
            this.callback = callback;
            this.left = count;
        }

        void done(boolean error) {
            failed |= error;
            if (--left > 0 || !live(callback)) return;
            if (failed) callback.onNotifyFailed(device, BluetoothGatt.GATT_FAILURE);
            else if (enable) callback.onNotifySuccess(device);
            else callback.onNotifyCanceled(device);
        }
    }

    private List<BluetoothGattService> services(BluetoothGatt gatt) {
        if (serviceUuids == null || serviceUuids.length == 0) return gatt.getServices();
        List<BluetoothGattService> list = new ArrayList<>();
        for (BluetoothGattService service : gatt.getServices()) {
            for (UUID uuid : serviceUuids) {
                if (service.getUuid().equals(uuid)) {
                    list.add(service);
                    break;
                }
            }
        }
        return list;
    }

    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, int properties) {
        for (BluetoothGattService service : services(gatt)) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & properties) != 0) return c;
            }
        }
        return null;
    }
}
