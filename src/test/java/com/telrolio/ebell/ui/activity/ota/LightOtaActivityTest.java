/*
 * Runs a lamp's whole firmware update: listing, download, confirmation and transfer. setUp writes
 * one firmware file into a temporary folder served by the API, connects the lamp peripheral, and
 * binds DataService and the download library's service to in-process binders. It then records the
 * lamp's device info and its version-100 detail the way the home holds them. The test opens the
 * screen through its route and taps Update on the first row, then confirm. It waits for the row's
 * success view and compares the bytes the lamp received with the file. waitFor drives the main
 * looper between checks so the background download and transfer can finish.
 */
package com.telrolio.ebell.ui.activity.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.telrolio.base.BaseApplication;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.databinding.ActivityLightOtaBinding;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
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

/** The light's firmware update, opened from its settings, against the OTA server and lamp stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LightOtaActivityTest {
    private static final String LAMP = "Lamp 0018";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Random bytes from a fixed seed, so each run serves and expects the same image.
     */
    private final byte[] firmware = new byte[1000];
    private ApiServerStandIn api;
    private DeviceStandIn.Peripheral lamp;

    @Before
    public void setUp() throws Exception {
        // Clears the app's shared preferences, so values stored by earlier tests do not change
        // what this screen shows.
        SPUtils.getInstance().clear();
        // The download goes into the app's external files folder, which is only usable while
        // external storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Files.createTempDirectory("ota").toFile();
        new Random(18).nextBytes(firmware);
        // listed by file name (deviceType_versionNum_versionName): newer than the lamp's 100
        Files.write(new File(dir, "40_101_1.0.1.bin").toPath(), firmware);
        api = TestServers.startApi(dir);

        DeviceRuntime runtime = new DeviceRuntime();
        lamp = runtime.standIn.advertise(LAMP, "11:22:33:44:55:18");
        runtime.connect(LAMP);
        bind(DataService.class, runtime.service.onBind(new Intent(app, DataService.class)));
        // The download library binds its service in a separate process. Building it with
        // Robolectric and registering its binder lets that bind reach it inside the test.
        FileDownloadService downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        bind(FileDownloadService.SeparateProcessService.class, downloads.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));

        // what the home holds for the lamp before its settings open this screen
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(LAMP);
        info.setDeviceMac(lamp.address);
        info.setDeviceType(3);
        info.setConnectType(1);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(LAMP, info);
        CampLightBean bean = new CampLightBean();
        bean.version = 100;
        CampLightDetail detail = new CampLightDetail();
        detail.setBleName(LAMP);
        detail.setCampLightBean(bean);
        HashMap<String, CampLightDetail> lights = new HashMap<>();
        lights.put(LAMP, detail);
        new ViewModelProvider((BaseApplication) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).setCampLightHashMap(lights);
    }

    @After
    public void tearDown() {
        // Stops the API server and resets the Bluetooth stack so that the next test starts without
        // the lamp's connection.
        api.stop();
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    /** The service the system binds for an intent naming cls. */
    private void bind(Class<?> cls, IBinder binder) {
        // Without this registration, a bindService call for cls would get no connection, and the
        // screen would never reach the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), new ComponentName(app, cls), binder);
    }

    @Test
    public void newerFirmwareIsDownloadedAndSentToTheLampUntilItReportsOk() throws Exception {
        // ARouter starts the activity through the application. Robolectric only records that
        // start, so the recorded intent is taken back and used to build the screen.
        ARouter.getInstance().build("/ota/light").withString("bleName", LAMP).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        LightOtaActivity screen = Robolectric.buildActivity(LightOtaActivity.class, intent).setup().get();
        RecyclerView list = ((ActivityLightOtaBinding) ReflectionHelpers.getField(screen, "mBinding")).recycler;
        // The first row's Update button shows only once the newer firmware has been listed for the
        // lamp.
        waitFor(() -> visible(list, R.id.item_update));

        row(list).findViewById(R.id.item_update).performClick();
        // The confirmation dialog is not in the activity's content view, so it is looked up from
        // the window's decor view.
        waitFor(() -> screen.getWindow().getDecorView().findViewById(R.id.confirm) != null);
        screen.getWindow().getDecorView().findViewById(R.id.confirm).performClick();

        waitFor(() -> visible(list, R.id.item_update_success));
        // The lamp only holds the image after the transfer, so the bytes it received must equal
        // the file byte for byte.
        assertArrayEquals(firmware, lamp.firmware.toByteArray());
    }

    private static View row(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Null while position 0 has no bound holder, for example before layout or while the list
        // is still empty.
        return holder == null ? null : holder.itemView;
    }

    private static boolean visible(RecyclerView list, int id) {
        View row = row(list);
        // False when the row, or the view inside it, is missing, or when the view is INVISIBLE or
        // GONE.
        return row != null && row.findViewById(id) != null && row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper in small steps of its clock while the download and the transfer go on. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 60_000_000_000 ns is a 60-second wall-clock limit, after which the test fails rather
        // than hanging.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the main looper's clock 20 ms ahead and runs what falls due. The 10
            // ms real sleep gives the download and Bluetooth threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
