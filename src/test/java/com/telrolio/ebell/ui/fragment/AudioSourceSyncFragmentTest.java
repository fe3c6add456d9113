/*
 * Runs the cube's audio source sync end to end. The database holds a clip chosen for alarm 1, and
 * an advertised cube reports that transmitter 1 plays it while the receiver keeps a different one.
 * The control screen's mismatch prompt then starts the transfer. setUp resets preferences, the
 * database, the API server and the device runtime, and routes DataService binding to the runtime's
 * service. The test waits through waitFor, then checks that the clip's bytes reached the receiver,
 * the home's sync entry cleared, and the prompt and sync icon are gone.
 */
package com.telrolio.ebell.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.telrolio.base.BaseApplication;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.MainActivity;
import com.telrolio.ebell.ui.activity.cube.CubeControlActivity;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ApiServerStandIn;
import standin.TestServers;

/** The cube's audio source sync, from the home's reading of the cube to the clip sent by the sync dialog. */
@RunWith(RobolectricTestRunner.class)
public class AudioSourceSyncFragmentTest {
    private static final String CUBE = "Bite CubeR-0015";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ApiServerStandIn api;
    private DeviceRuntime runtime;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        // Every media source reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        api = TestServers.startApi(null);
        TelrolioDatabaseTest.resetInstance();
        runtime = new DeviceRuntime();
        // Any bindService call for DataService receives the binder of the runtime's own service,
        // so the screens and the test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
    }

    @After
    public void tearDown() {
        // Screens close before the Bluetooth stack is recovered and the API server stops.
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        BluetoothManager.getInstance().recoverBleStack("test");
        api.stop();
    }

    @Test
    public void aClipTheReceiverLacksIsSentAndTheSyncPromptGoes() throws Exception {
        // the clip as the cut screen stores it, chosen for the cube's alarm 1 and sent to it earlier
        File clip = new File(app.getFilesDir(), "clip.wav");
        // The 700 bytes come from a fixed seed, so the payload is the same on every run and can be
        // compared byte for byte at the end.
        byte[] audio = new byte[700];
        new Random(7).nextBytes(audio);
        Files.write(clip.toPath(), audio);
        // The CRC is taken over the file name's bytes, not the audio. The same value is stored on
        // the cut entity and reported as transmitter 1's crc, so the database and the cube agree
        // on it.
        int clipCrc = CrcUtils.crc_16_CCITT_False("clip.wav".getBytes(), "clip.wav".length());
        CutAudioEntity cut = new CutAudioEntity();
        cut.crc = clipCrc;
        cut.path = clip.getPath();
        cut.fileName = "clip.wav";
        cut.uuid = 1L;
        cut.createTime = 1L;
        CustomAudioEntity chosen = new CustomAudioEntity();
        chosen.bluetoothName = CUBE;
        chosen.fileName = "clip.wav";
        chosen.path = clip.getPath();
        chosen.audioType = 2;
        chosen.createTime = 1L;
        DeviceEntity device = new DeviceEntity();
        device.bluetoothName = CUBE;
        device.deviceName = CUBE;
        device.address = "11:22:33:44:55:15";
        device.deviceType = 4;
        device.createTime = 1L;
        DbRepository db = new DbRepository(app);
        // Each insert completes through a callback, so one flag per insert plus waitFor hold the
        // test until all three rows are stored.
        boolean[] stored = new boolean[3];
        db.insertCustomAudio(cut, id -> stored[0] = true);
        db.insertCustomAudio(chosen, id -> stored[1] = true);
        db.insertDevice(device, id -> stored[2] = true);
        DeviceRuntime.waitFor(() -> stored[0] && stored[1] && stored[2]);
        // transmitter 1 is online and plays that clip (custom tone 9); the receiver keeps another clip for alarm 1
        DeviceStandIn.Peripheral cube = runtime.standIn.advertise(CUBE, device.address).set(s -> {
            s.transmitters[0].online = true;
            s.transmitters[0].tone = 9;
            s.transmitters[0].crc = clipCrc;
            // XOR with a nonzero constant ensures rxCrc differs from clipCrc. This is the mismatch
            // the test expects to bring up the prompt.
            s.transmitters[0].rxCrc = clipCrc ^ 0x5A5A;
        });

        open(MainActivity.class, null);
        runtime.connect(CUBE);
        // the cube's row on the home shows it linked before the user opens it
        DeviceRuntime.waitFor(() -> DeviceStatusManager.getInstance().getAllDevice().get(CUBE) != null
                && DeviceStatusManager.getInstance().getAllDevice().get(CUBE).isConnected());
        // Fetched from the application's store, so the test reads the same DeviceDataViewModel
        // instance that the screens update.
        DeviceDataViewModel data = new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class);
        CubeControlActivity screen = open(CubeControlActivity.class,
                new Intent(app, CubeControlActivity.class).putExtra("address", device.address).putExtra("name", CUBE));
        // the screen asks the cube for its data; the home finds the two clips differ and prompts
        waitFor(() -> tip(screen) != null, 60);
        ((View) tip(screen).getParent()).findViewById(R.id.sync).performClick();
        DeviceRuntime.idle();

        // the app's clip goes to the receiver, which then reports it: the prompt and the icon are gone
        waitFor(() -> cube.firmware.size() == audio.length, 60);
        assertArrayEquals(audio, cube.firmware.toByteArray());
        // Waits for both the dialog tagged sync to close and the home's entry to stop reporting a
        // mismatch, since these happen on the app's own threads.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("sync") == null && !sync(data).isSync(), 60);
        assertFalse(sync(data).isSync());
        // The receiver now reports the app's clip CRC, which is what ends the mismatch.
        assertEquals(clipCrc, sync(data).getRxCrc());
        assertNull(tip(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.sync).getVisibility());
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume. Each controller is kept so
        // that tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The home's sync entry for the cube's alarm 1. */
    private static SourceSync sync(DeviceDataViewModel data) {
        // Returns null when the view model has no map yet or no entry for the cube. get(0) expects
        // the entry list to be non-empty.
        List<SourceSync> list = data.mSourceSync.getValue() == null ? null : data.mSourceSync.getValue().get(CUBE);
        return list == null ? null : list.get(0);
    }

    /** The mismatch prompt's "not again" button, while the prompt is shown. */
    private static View tip(CubeControlActivity screen) {
        return screen.getWindow().getDecorView().findViewById(R.id.not_again);
    }

    /** Runs the main looper in small steps of its clock while the app's threads work, up to the given seconds. */
    private static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        // For 60 seconds this gives 60,000,000,000 ns. The long literal keeps seconds times
        // 1_000_000_000 from overflowing int, which would happen from 3 seconds up.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            // Each pass advances the paused main looper's clock by 50 ms, then sleeps 10 ms of
            // real time so background threads can progress. On timeout the method just returns,
            // and the following assertion fails.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
