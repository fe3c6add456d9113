package com.telrolio.ebell.ui.activity.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.SPUtils;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.cube.CubeSettingActivity;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServerStandIn;
import standin.TestServers;

/** The cube's firmware update, opened from its settings' Update, against the OTA server and cube stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CubeOtaActivityTest {
    private static final String CUBE = "Bite CubeR-0015";
    /** Transmitter 1's name as the cube reports it (its name id twice in hex). */
    private static final String TX = "Bite CubeS-00000000";
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] rxFirmware = new byte[1500];
    private final byte[] txFirmware = new byte[900];
    private ApiServerStandIn api;
    private DeviceRuntime runtime;
    private DeviceStandIn.Peripheral cube;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        TelrolioDatabaseTest.resetInstance();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Files.createTempDirectory("ota").toFile();
        new Random(15).nextBytes(rxFirmware);
        new Random(16).nextBytes(txFirmware);
        // newer than the cube's and its transmitter's 100
        // served by the API; the app's OTA folder holds the same files from an earlier download
        // (matching MD5s), as the download itself is the lamp update test's
        File downloaded = new File(app.getExternalFilesDir(null), "ota");
        downloaded.mkdirs();
        for (File to : new File[]{dir, downloaded}) {
            Files.write(new File(to, "51_105_1.0.5.bin").toPath(), rxFirmware);
            Files.write(new File(to, "50_101_1.0.1.bin").toPath(), txFirmware);
        }
        api = TestServers.startApi(dir);

        runtime = new DeviceRuntime();
        cube = runtime.standIn.advertise(CUBE, "11:22:33:44:55:15");
        runtime.connect(CUBE);
        bind(DataService.class, runtime.service.onBind(new Intent(app, DataService.class)));

        // the cube as the add-device flow stores it and the home registers and reports it
        AppConfigViewModel config = new ViewModelProvider((BaseApplication) app).get(AppConfigViewModel.class);
        config.initDB(app);
        config.insertBitekeeperConfig(CUBE);
        DeviceRuntime.waitFor(() -> config.mBitekeeperConfigHashMap.getValue() != null && config.mBitekeeperConfigHashMap.getValue().containsKey(CUBE));
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(CUBE);
        info.setDeviceMac(cube.address);
        info.setDeviceType(4);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(CUBE, info);
        CubeDetail detail = new CubeDetail();
        detail.setBleName(CUBE);
        detail.setBleAddress(cube.address);
        detail.getCubeBean().version = cube.state.version;
        TransmitterStatus linked = detail.getTransmitterStatusMap().get(0);
        linked.setStatus(1);
        linked.setBleName("00000000");
        linked.setVersion(100);
        HashMap<String, CubeDetail> details = new HashMap<>();
        details.put(CUBE, detail);
        new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).setCubeHashMap(details);
        // the alarm count the update screen asks for once
        PrefManager.getInstance().setCubeOtaAlarmCount(CUBE, 1);
    }

    @After
    public void tearDown() {
        api.stop();
        BluetoothManager.getInstance().recoverBleStack("test");
        BluetoothManager.getInstance().getScanDevicesByName().clear();
        DeviceStatusManager.getInstance().removeDeviceInfo(CUBE);
    }

    /** The service the system binds for an intent naming cls. */
    private void bind(Class<?> cls, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    @Test
    public void updateAllSendsTheTransmitterAndTheReceiverTheirFirmware() throws Exception {
        DeviceStandIn.Peripheral transmitter = runtime.standIn.advertise(TX, "11:22:33:44:55:16");
        // the home, beneath these screens, keeps what the service's scans find by name
        runtime.send(DataService.MSG_START_SCAN, BluetoothScanOwner.ADD_DEVICE);
        for (Object[] m : runtime.received) {
            if ((int) m[0] == DataService.MESSAGE_SCAN_LE) {
                BluetoothManager.getInstance().getScanDevicesByName().put(((BleDevice) m[2]).getBleName(), (BleDevice) m[2]);
            }
        }
        runtime.send(DataService.MSG_STOP_SCAN, BluetoothScanOwner.ADD_DEVICE);
        CubeDetail detail = new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).mCubeHashMap.getValue().get(CUBE);
        CubeSettingActivity setting = Robolectric.buildActivity(CubeSettingActivity.class,
                new Intent(app, CubeSettingActivity.class).putExtra("cube", detail)).setup().get();
        // the settings' Update row (the binding's seventh view)
        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(setting, "mBinding"), "mboundView7")).performClick();
        CubeOtaActivity screen = Robolectric.buildActivity(CubeOtaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // both of the server's newer firmwares are listed
        waitFor(() -> ((TextView) screen.findViewById(R.id.new_version)).getText().toString().endsWith("1.0.5")
                && ((TextView) screen.findViewById(R.id.tx_version)).getText().toString().endsWith("1.0.1"));

        screen.findViewById(R.id.bottom_update_all).performClick();
        // a user reads the note before confirming (guarded taps closer than 600 ms count as one)
        Thread.sleep(700);
        screen.getWindow().getDecorView().findViewById(R.id.confirm).performClick();

        TextView status = screen.findViewById(R.id.ota_status_title);
        waitFor(() -> app.getString(R.string.cube_ota_all_update_success).equals(status.getText().toString()));
        assertArrayEquals(txFirmware, transmitter.firmware.toByteArray());
        assertArrayEquals(rxFirmware, cube.firmware.toByteArray());
        assertEquals(101, transmitter.state.version);
        assertEquals(105, cube.state.version);
        assertEquals(app.getString(R.string.light_ota_current_version) + "1.0.5",
                ((TextView) screen.findViewById(R.id.version)).getText().toString());
    }

    /**
     * Runs the main looper in small steps of its clock while the download, the scans and the
     * transfers go on (the R4 update test's wait too).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 90_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
