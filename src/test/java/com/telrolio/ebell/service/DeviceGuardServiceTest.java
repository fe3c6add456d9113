/*
 * Simulates a reboot and follows the guard service through restoring a saved device. A device is
 * stored in the database and advertised by a simulated device. The boot receiver then starts
 * DeviceGuardService. The test runs that start command by hand, then runs the DataService start it
 * triggers, and waits until BluetoothConnectionManager reports the link ready and has heard the
 * device reply.
 */
package com.telrolio.ebell.service;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import cn.com.heaton.blelibrary.ble.Ble;

import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.receiver.DeviceGuardRestoreReceiver;
import com.telrolio.ebell.repository.DbRepository;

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
    public void aRebootStartsTheGuardWhichReconnectsTheSavedDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The scan and connect permissions are granted first, so the guard is not stopped by a
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        DeviceStandIn standIn = DeviceStandIn.install(app);
        Ble.options().setUuidServicesExtra(new UUID[]{Const.UUID_SERVICE_PENDANT, Const.UUID_SERVICE_BITEKEEPER})
                .create(app, null);
        TelrolioDatabaseTest.resetInstance();
        DeviceEntity saved = new DeviceEntity();
        saved.bluetoothName = NAME;
        saved.address = "11:22:33:44:55:03";
        saved.deviceType = 3;
        AtomicReference<Long> id = new AtomicReference<>();
        new DbRepository(app).insertDevice(saved, id::set);
        // The device must be in the database before the guard starts, because the guard's start
        // command loads its targets from there.
        waitFor(() -> id.get() != null);
        standIn.advertise(NAME, saved.address);

        // After a reboot the restore receiver starts the guard, and the system creates the services
        // it starts in that order: the guard's start command has loaded the devices before DataService exists.
        List<DeviceEntity> targetsBefore = BluetoothConnectionManager.getInstance().getTargetDevices();
        new DeviceGuardRestoreReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver only asks the system to start the guard, so the test takes that intent from
        // the shadow and creates the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeviceGuardService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DeviceGuardService.class, started).create().startCommand(0, 1);
        // DataService is started only after the guard has loaded its targets, which the identity
        // change of the list signals.
        waitFor(() -> BluetoothConnectionManager.getInstance().getTargetDevices() != targetsBefore);
        Intent data = shadowOf(app).getNextStartedService();
        assertEquals(DataService.class.getName(), data.getComponent().getClassName());
        Robolectric.buildService(DataService.class, data).create().startCommand(0, 1);

        // A ready connection alone does not prove that data flows, so the second wait below needs
        // a hardware response on the session.
        waitFor(() -> BluetoothConnectionManager.getInstance().isConnectionReady(NAME));
        // The Cube reports on its own once the app subscribes: the app hears it on the new link.
        waitFor(() -> BluetoothConnectionManager.getInstance().getConnectionSessionSnapshot(NAME).lastHardwareResponseTime > 0);
    }
}
