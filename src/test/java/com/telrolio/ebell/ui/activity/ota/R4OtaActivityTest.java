/*
 * Runs an R4 receiver's firmware update from its settings' Update row. setUp serves an
 * 81_10206_2.1.6 image from a temporary folder and also copies it into the app's OTA folder. It
 * connects the R4 peripheral and binds DataService. It stores the R4's config in a fresh database
 * and publishes its device info and detail, with the version the peripheral reports. The test
 * opens the settings, taps Update, waits until the new version is listed, then taps the receiver's
 * update and confirms. Finally it checks the bytes the R4 received, its new version, and the
 * screen's success and version views.
 */
package com.telrolio.ebell.ui.activity.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.telrolio.base.BaseApplication;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.setting.R4SettingActivity;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Random;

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

/** The R4's firmware update, opened from its settings' Update, against the OTA server and R4 stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class R4OtaActivityTest {
    private static final String R4 = "Bite R4R 0003";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A 1200-byte image filled from a fixed seed, so the expected bytes are the same on every run.
     */
    private final byte[] firmware = new byte[1200];
    private ApiServerStandIn api;
    private DeviceStandIn.Peripheral r4;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        // Starts from an empty database, so the config inserted below is the only entry for this
        // R4.
        TelrolioDatabaseTest.resetInstance();
        File dir = Files.createTempDirectory("ota").toFile();
        new Random(3).nextBytes(firmware);
        // This file, 800 zero bytes, is placed only in the served folder and not in the app's OTA
        // folder.
        Files.write(new File(dir, "80_301_3.0.1.bin").toPath(), new byte[800]);
        // served by the API; the app's OTA folder holds the same file from an earlier download
        // (matching MD5), as the download itself is the lamp update test's
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloaded = new File(app.getExternalFilesDir(null), "ota");
        downloaded.mkdirs();
        for (File to : new File[]{dir, downloaded}) {
            // By the name's pattern (device type, version number, version name), this image
            // carries version number 10206 and name 2.1.6, the two values the final assertions
            // expect.
            Files.write(new File(to, "81_10206_2.1.6.bin").toPath(), firmware);
        }
        api = TestServers.startApi(dir);

        DeviceRuntime runtime = new DeviceRuntime();
        r4 = runtime.standIn.advertise(R4, "11:22:33:44:55:03");
        runtime.connect(R4);
        bind(DataService.class, runtime.service.onBind(new Intent(app, DataService.class)));
        // the R4 as the add-device flow stores it and the home lists and reports it
        AppConfigViewModel config = new ViewModelProvider((BaseApplication) app).get(AppConfigViewModel.class);
        config.initDB(app);
        config.insertBitekeeperConfig(R4);
        // The inserted config reaches mBitekeeperConfigHashMap later, so the test waits until the
        // map holds the R4 before going on.
        DeviceRuntime.waitFor(() -> config.mBitekeeperConfigHashMap.getValue() != null && config.mBitekeeperConfigHashMap.getValue().containsKey(R4));
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(R4);
        info.setDeviceMac(r4.address);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(R4, info);
        R4Detail detail = new R4Detail();
        detail.setBleName(R4);
        // The detail takes the version the peripheral reports, so the screen compares the server's
        // 10206 with the R4's own version.
        detail.getR4Bean().version = r4.state.version;
        HashMap<String, R4Detail> details = new HashMap<>();
        details.put(R4, detail);
        new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).setR4HashMap(details);
    }

    @After
    public void tearDown() {
        api.stop();
        BluetoothManager.getInstance().recoverBleStack("test");
        // Removes the R4 from the DeviceStatusManager singleton, so its connected entry does not
        // carry into other tests.
        DeviceStatusManager.getInstance().removeDeviceInfo(R4);
    }

    private void bind(Class<?> cls, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    @Test
    public void theReceiverIsUpdatedUntilItReportsDone() throws Exception {
        // The detail published in setUp is read back and passed to the settings screen as its r4
        // extra.
        R4Detail detail = new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).mR4HashMap.getValue().get(R4);
        R4SettingActivity setting = Robolectric.buildActivity(R4SettingActivity.class,
                new Intent(app, R4SettingActivity.class).putExtra("r4", detail)).setup().get();
        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(setting, "mBinding"), "otaUpdateLayout")).performClick();
        // The settings' click only records a started activity, which is taken back here and built
        // as the update screen.
        R4OtaActivity screen = Robolectric.buildActivity(R4OtaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the server's newer firmware is listed
        CubeOtaActivityTest.waitFor(() -> ((TextView) screen.findViewById(R.id.new_version)).getText().toString().endsWith("2.1.6"));

        screen.findViewById(R.id.rxUpdate).performClick();
        // a user reads the note before confirming (guarded taps closer than 600 ms count as one)
        Thread.sleep(700);
        screen.getWindow().getDecorView().findViewById(R.id.confirm).performClick();

        // Uses the cube test's waitFor, which steps the main looper 50 ms at a time and gives up
        // after 90 seconds.
        CubeOtaActivityTest.waitFor(() -> screen.findViewById(R.id.rx_success).getVisibility() == View.VISIBLE);
        assertArrayEquals(firmware, r4.firmware.toByteArray());
        // After the transfer, the R4 reports the version number taken from the served file's name.
        assertEquals(10206, r4.state.version);
        // The failure view staying GONE shows that the update reported success and nothing else.
        assertEquals(View.GONE, screen.findViewById(R.id.rx_update_fail).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.version)).getText().toString().endsWith("2.1.6"));
    }
}
