/*
 * Runs BluetoothManager end to end under Robolectric against peripherals advertised through
 * DeviceStandIn, checking what reaches the Recorder listener. Each test advertises a name and
 * address, then scans, connects or writes. setUp installs DeviceStandIn on the application before
 * the BLE library is built. It then gives the BluetoothManager singleton a fresh Recorder and the
 * shared connected map. tearDown calls recoverBleStack, which, as the recovery test shows,
 * disconnects devices and empties the library's connected list, so no link carries into the next
 * test. Scan and timeout steps move the main looper's clock by hand, while connect and write
 * results are polled with waitFor.
 */
package com.telrolio.ebell.bluetooth;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;


import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.BluetoothConnectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Bluetooth layer against the device stand-in: scan, connect with initial query, write. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerTest {

    /**
     * connect() and the Recorder key devices by advertised name, so LAMP is the lookup key into
     * listener.scanned and the session key for getConnectionSessionSnapshot.
     */
    private static final String LAMP = "Lamp 0001";
    private static final String LAMP_MAC = "11:22:33:44:55:01";

    private DeviceStandIn standIn;
    private final Recorder listener = new Recorder();
    /**
     * Filled by Recorder.onConnectionChanged under each device's BLE name; the same map object is
     * handed to BluetoothManager.setConnectedDevices in setUp.
     */
    private final HashMap<String, BleDevice> connected = new HashMap<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth scan and connect runtime permissions on the shadow application
        // before any scan or connect is attempted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        standIn = DeviceStandIn.install(app);
        // The 10 second connect timeout is what
        // aConnectTimeoutFailsTheAttemptAndHoldsOffAnImmediateRetry reaches by idling the looper
        // 10 seconds; failed() throws, so an init failure stops the test inside setUp.
        Ble.options()
                .setConnectTimeout(10 * 1000L)
                .setMaxConnectNum(7)
                .setUuidServicesExtra(new UUID[]{com.telrolio.ebell.global.Const.UUID_SERVICE_PENDANT,
                        com.telrolio.ebell.global.Const.UUID_SERVICE_BITEKEEPER})
                .create(app, new Ble.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void failed(int failedCode) {
                        throw new AssertionError("init failed " + failedCode);
                    }
                });
        // BluetoothManager is a singleton, so each setUp replaces the previous test's listener and
        // map with this test's own.
        BluetoothManager.getInstance().setListener(listener);
        BluetoothManager.getInstance().setConnectedDevices(connected);
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void scanListsAStandInDeviceByItsName() {
        standIn.advertise("Bite K1 0007", "11:22:33:44:55:07");
        BluetoothManager.getInstance().startScan(5000);
        // Runs the pending main-looper work so scan results reach onLeScan before the assertions
        // read listener.scanned.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(listener.scanStarted);
        assertNotNull(listener.scanned.get("Bite K1 0007"));
        assertEquals("11:22:33:44:55:07", listener.scanned.get("Bite K1 0007").getBleAddress());

        // Moves the clock past the full 5000 ms passed to startScan, so the scan ends on its own
        // and onScanStop fires without a stopScan call.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertTrue(listener.scanStopped);
        assertFalse(Ble.getInstance().isScanning());
    }

    @Test
    public void connectReachesReadyAndTheInitialQueryIsAnsweredThenACommandIsAcked() {
        DeviceStandIn.Peripheral lamp = standIn.advertise(LAMP, LAMP_MAC);
        BleDevice device = connect(LAMP);

        // MTU, notify and the initial query ran: the lamp got a data request and answered it.
        assertEquals(BluetoothConnectionState.READY,
                BluetoothConnectionManager.getInstance().getConnectionSessionSnapshot(LAMP).state);
        assertTrue(listener.ready.contains(device));
        waitFor(() -> !listener.notifications.isEmpty());
        assertTrue(decode(listener.notifications.get(0)) instanceof msg_light_data);
        // Counts the frames the lamp got during connect, such as the initial data request. The
        // later check written >= requests + 1 then needs one more successful write for the
        // command: with 1 request, written must reach at least 2.
        int requests = lamp.received.size();
        assertTrue(requests >= 1);

        // A command reaches the device and its ack comes back through the listener.
        msg_command_int command = new msg_command_int();
        command.commandId = 7;
        // Clearing drops the earlier light-data notification, so index 0 after the write is the
        // command's reply.
        listener.notifications.clear();
        assertTrue(BluetoothManager.getInstance().writeByDevice(device, command.pack().encodePacket()));
        waitFor(() -> !listener.notifications.isEmpty());
        // The ack's command field echoes the commandId set above, 7.
        assertEquals(7, ((msg_command_ack) decode(listener.notifications.get(0))).command);
        assertTrue(listener.written >= requests + 1);
    }

    @Test
    public void afterStackRecoveryTheDeviceConnectsAgain() {
        standIn.advertise(LAMP, LAMP_MAC);
        BleDevice device = connect(LAMP);

        BluetoothManager.getInstance().recoverBleStack("test");
        assertTrue(device.isDisconnected());
        assertTrue(Ble.getInstance().getConnectedDevices().isEmpty());
        // After recovery a write to the now disconnected device is refused and returns false.
        assertFalse(BluetoothManager.getInstance().writeByDevice(device, new byte[]{1}));

        // The first connect's onReady entry is cleared so waitFor only succeeds on a new ready
        // callback.
        listener.ready.clear();
        BluetoothManager.getInstance().connectDevice(device);
        waitFor(() -> listener.ready.contains(device));
        assertTrue(device.isConnected());
    }

    @Test
    public void aConnectTimeoutFailsTheAttemptAndHoldsOffAnImmediateRetry() {
        DeviceStandIn.Peripheral far = standIn.advertise("Bite Max 0009", "11:22:33:44:55:09");
        // A silent peripheral is still advertised and found by the scan, but its connect never
        // completes, so the attempt can only end by the timeout.
        far.silent = true;
        DeviceEntity target = new DeviceEntity();
        target.bluetoothName = "Bite Max 0009";
        // The device is registered as the only target so that processScannedDevice acts on it.
        BluetoothConnectionManager.getInstance().setTargetDevices(new ArrayList<>(List.of(target)));
        BluetoothManager.getInstance().startScan(5000);
        shadowOf(Looper.getMainLooper()).idle();
        BleDevice device = listener.scanned.get("Bite Max 0009");
        BluetoothManager.getInstance().stopScan();

        BluetoothConnectionManager.getInstance().processScannedDevice(device, RuntimeEnvironment.getApplication());
        waitFor(device::isConnecting);
        // Idling exactly the configured 10 second connect timeout makes the attempt fail; the code
        // seen by onConnectFailed must be 2034.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(2034, listener.failedCode);
        assertTrue(device.isDisconnected());

        // Seen again at once: the timed-out device is not connected again straight away.
        BluetoothConnectionManager.getInstance().processScannedDevice(device, RuntimeEnvironment.getApplication());
        // Runs any work the second sighting queued; the device must still be disconnected
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.isDisconnected());
    }

    /**
     * Scans, stops the scan before connecting, connects by name and blocks until onReady has
     * reported the device; name must have been advertised beforehand.
     */
    private BleDevice connect(String name) {
        BluetoothManager.getInstance().startScan(5000);
        shadowOf(Looper.getMainLooper()).idle();
        BleDevice device = listener.scanned.get(name);
        BluetoothManager.getInstance().stopScan();
        BluetoothManager.getInstance().connectDevice(device);
        waitFor(() -> listener.ready.contains(device));
        return device;
    }

    private static MAVLinkMessage decode(byte[] frame) {
        // Parses a MAVLink v1 frame and unpacks it to its typed message class, which the tests
        // check with instanceof or a cast.
        return MavlinkPacket.fromV1Bytes(frame).unpack();
    }

    /** The app-side listener DataService plays in the running app. */
    private class Recorder implements BlueListener {
        boolean scanStarted;
        boolean scanStopped;
        final HashMap<String, BleDevice> scanned = new HashMap<>();
        final List<BleDevice> ready = new ArrayList<>();
        /**
         * Copy-on-write because waitFor reads this list while notification callbacks add to it.
         */
        final List<byte[]> notifications = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Volatile so the written count from write callbacks is seen when the test thread reads
         * it.
         */
        volatile int written;
        int failedCode;

        @Override public void onScanStart() {
            scanStarted = true;
        }

        @Override public void onScanStop() {
            scanStopped = true;
        }

        @Override public void onScanFailed(int errorCode) {
        }

        @Override public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            scanned.put(device.getBleName(), device);
        }

        @Override public void onConnectionChanged(BleDevice device) {
            connected.put(device.getBleName(), device);
        }

        @Override public void onConnectFailed(BleDevice device, int errorCode) {
            failedCode = errorCode;
        }

        @Override public void onConnectCancel(BleDevice device) {
        }

        @Override public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
        }

        @Override public void onReady(BleDevice device) {
            ready.add(device);
        }

        @Override public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            // The clone keeps this frame's bytes even if the characteristic's value array is later
            // replaced or changed by another notification.
            notifications.add(characteristic.getValue().clone());
        }

        @Override public void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
        }

        @Override public void onReadFailed(BleDevice device, int failedCode) {
        }

        @Override public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
            written++;
        }
    }
}
