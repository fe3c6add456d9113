package com.telrolio.ebell.service;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.BlueListener;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.receiver.BleWakeupReceiver;
import com.telrolio.ebell.repository.DbRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceGuardServiceTest {

    private static final String NAME = "Bite CubeR-0003";

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void aWakeUpScanResultStartsTheGuardWhichReconnectsTheSavedDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        DeviceStandIn standIn = DeviceStandIn.install(app);
        Ble.options().setUuidServicesExtra(new UUID[]{Const.UUID_SERVICE_PENDANT, Const.UUID_SERVICE_BITEKEEPER})
                .create(app, null);
        List<BleDevice> ready = new ArrayList<>();
        HashMap<String, BleDevice> connected = new HashMap<>();
        BluetoothManager.getInstance().setConnectedDevices(connected);
        BluetoothManager.getInstance().setListener(new AutoConnectListener(app, ready, connected));

        TelrolioDatabaseTest.resetInstance();
        DeviceEntity saved = new DeviceEntity();
        saved.bluetoothName = NAME;
        saved.address = "11:22:33:44:55:03";
        saved.deviceType = 3;
        AtomicReference<Long> id = new AtomicReference<>();
        new DbRepository(app).insertDevice(saved, id::set);
        waitFor(() -> id.get() != null);
        DeviceStandIn.Peripheral cube = standIn.advertise(NAME, saved.address);

        // The system delivers the wake-up scan's result; the receiver starts the guard with it.
        ArrayList<ScanResult> results = new ArrayList<>();
        results.add(cube.scanResult);
        new BleWakeupReceiver().onReceive(app, new Intent(BleWakeupReceiver.ACTION_BLE_WAKEUP_SCAN)
                .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeviceGuardService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DeviceGuardService.class, started).create().startCommand(0, 1);

        waitFor(() -> !ready.isEmpty());
        assertEquals(NAME, ready.get(0).getBleName());
        assertTrue(BluetoothConnectionManager.getInstance().isConnectionReady(NAME));
        // The initial query of a Cube reached it.
        waitFor(() -> !cube.received.isEmpty());
    }

    /** DataService's part in the running app: scan results of saved devices go to auto connect. */
    private static class AutoConnectListener implements BlueListener {
        private final Application app;
        private final List<BleDevice> ready;
        private final HashMap<String, BleDevice> connected;

        AutoConnectListener(Application app, List<BleDevice> ready, HashMap<String, BleDevice> connected) {
            this.app = app;
            this.ready = ready;
            this.connected = connected;
        }

        @Override public void onScanStart() {
        }

        @Override public void onScanStop() {
        }

        @Override public void onScanFailed(int errorCode) {
        }

        @Override public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            BluetoothConnectionManager.getInstance().processScannedDevice(device, app);
        }

        @Override public void onConnectionChanged(BleDevice device) {
            connected.put(device.getBleName(), device);
        }

        @Override public void onConnectFailed(BleDevice device, int errorCode) {
        }

        @Override public void onConnectCancel(BleDevice device) {
        }

        @Override public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
        }

        @Override public void onReady(BleDevice device) {
            ready.add(device);
        }

        @Override public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
        }

        @Override public void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        }

        @Override public void onReadFailed(BleDevice device, int failedCode) {
        }

        @Override public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        }
    }
}
