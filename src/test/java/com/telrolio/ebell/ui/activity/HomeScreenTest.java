/*
 * Robolectric tests that drive the home screen and the screens it leads to against advertised
 * peripherals, a local API server and a fresh database, then wait until the UI, the database or
 * the app's singletons show the expected effect. Every test runs after setUp, which clears
 * preferences, grants location, starts the server and makes a new DeviceRuntime whose DataService
 * binder answers any bindService. Tests then advertise peripherals on runtime.standIn, store them
 * as device rows, open screens through open and drive the peripherals' state or alarms. tearDown
 * closes every screen open recorded, resets the Bluetooth manager, stops the server and clears the
 * weather singleton. The helpers replay the system's launch path, walk the add and scan screens,
 * and search the view tree for texts.
 */
package com.telrolio.ebell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.sound.BitekeeperSoundManager;
import com.telrolio.ebell.manager.sound.CubeSoundManager;
import com.telrolio.ebell.manager.sound.PendantSoundManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceGuardService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.record.RecordDetailActivity;
import com.telrolio.ebell.ui.activity.setting.LightSettingActivity;
import com.telrolio.ebell.ui.fragment.AppUpdateFragment;
import com.telrolio.ebell.ui.fragment.light.LightSosDialogFragment;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import standin.ApiServerStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The Robolectric application shared by the whole class; it is also the ViewModelStoreOwner
     * that the tests cast it to, so app-scoped view models here are the same instances the screens
     * use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in every setUp, so peripherals, received messages and connections never carry over
     * from one test to the next.
     */
    private DeviceRuntime runtime;
    /**
     * Replaced in the update test by a server serving a package folder; tearDown stops whichever
     * server is current at that time.
     */
    private ApiServerStandIn api;
    /** Screens opened by a test: closed after it, so the app's own teardown unregisters them. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The order matters: preferences are cleared before any screen reads them, and the binder is
     * registered before any screen binds to DataService, so that bind reaches runtime.service.
     */
    @Before
    public void setUp() throws Exception {
        // Clears flags such as the protocol and guide ones that startFromTheLauncher sets, so an
        // earlier test cannot skip a later test's splash steps.
        SPUtils.getInstance().clear();
        // the home plays a connection sound from res/raw
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Both location permissions are granted up front, so code that checks them finds them held
        // and the launcher's location fix can be taken.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A null folder means no app package is offered; the update test restarts the server with
        // a folder instead.
        api = TestServers.startApi(null);
        // Drops the database singleton so this test opens a new instance instead of reusing the
        // previous test's one.
        TelrolioDatabaseTest.resetInstance();
        runtime = new DeviceRuntime();
        // Any bindService to DataService now returns the runtime's binder, so screens talk to the
        // runtime's service and its peripherals.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
    }

    @After
    public void tearDown() {
        // Closing runs each screen's destroy path, which lets the app unregister what it
        // registered; a screen opened without open would stay registered.
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        // The Bluetooth manager is a process-wide singleton, so its stack is recovered after every
        // test rather than carried into the next one.
        BluetoothManager.getInstance().recoverBleStack("test");
        api.stop();
        // a location fix the home took asked for weather: the next test's weather starts from none
        org.robolectric.util.ReflectionHelpers.setStaticField(com.telrolio.ebell.weather.WeatherManager.class, "sInstance", null);
    }

    /**
     * Builds the screen, records the controller for tearDown and runs setup, which takes the
     * screen through create, start and resume before returning it.
     */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Inserts a device row as the add flow would, with the type derived from the name, and blocks
     * until the insert callback fires.
     */
    private void store(String name, String address) {
        DeviceEntity device = new DeviceEntity();
        device.bluetoothName = name;
        device.deviceName = name;
        device.address = address;
        device.deviceType = AddDeviceActivity.deviceTypeOf(name);
        device.createTime = System.currentTimeMillis();
        // A one-element array lets the callback lambda set a flag that the wait can read.
        boolean[] done = new boolean[1];
        new DbRepository(app).insertDevice(device, id -> done[0] = true);
        // Polls until the asynchronous insert reports back, so a screen opened next already finds
        // the row.
        DeviceRuntime.waitFor(() -> done[0]);
    }

    @Test
    public void homeShowsAStoredDeviceAndItsStatusFromAFrame() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0001", "11:22:33:44:55:01");
        store("Lamp 0001", "11:22:33:44:55:01");
        MainActivity home = open(MainActivity.class, null);
        // the lamp's light is bright (gear 2) and its SOS on
        lamp.set(s -> {
            s.gear = 2;
            s.sos = 1;
        });
        runtime.connect("Lamp 0001");
        // Waits on the bright text first; once it shows, the same frame has been applied, so the
        // SOS text and the connected flag are checked directly.
        DeviceRuntime.waitFor(() -> texts(home).contains(app.getString(R.string.light_light_bright)));
        assertTrue(texts(home).contains(app.getString(R.string.light_sos_on)));
        assertTrue(DeviceStatusManager.getInstance().getDeviceInfo("Lamp 0001").isConnected());
    }

    @Test
    public void theLampReportingSosOnShowsOneSosDialogOnItsSettings() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0006", "11:22:33:44:55:06");
        store("Lamp 0006", "11:22:33:44:55:06");
        MainActivity home = open(MainActivity.class, null);
        // the add screen also stores the lamp's config
        AppConfigViewModel configs = new ViewModelProvider((BaseApplication) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(AppConfigViewModel.class);
        // The settings screen reads the lamp's config from the app-scoped view model, so the
        // config is inserted and awaited before that screen opens.
        configs.insertBitekeeperConfig("Lamp 0006");
        DeviceRuntime.waitFor(() -> configs.mBitekeeperConfigHashMap.getValue().containsKey("Lamp 0006"));
        // the lamp screen's settings button opens the settings by the lamp's name
        LightSettingActivity settings = open(LightSettingActivity.class,
                new Intent(app, LightSettingActivity.class).putExtra("name", "Lamp 0006"));

        // the lamp's SOS is on: the home publishes its report twice
        lamp.set(s -> s.sos = 1);
        runtime.connect("Lamp 0006");
        // The dialog is found by its "sosDialog" tag and must be showing, not just added.
        DeviceRuntime.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("sosDialog") != null
                && ((LightSosDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("sosDialog")).isDialogShowing());
        // Runs the remaining queued work so the second report is handled before the count is
        // taken.
        DeviceRuntime.idle();
        // Exactly one LightSosDialogFragment in the manager; a second report that added its own
        // dialog would make this 2.
        assertEquals(1, settings.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LightSosDialogFragment).count());
    }

    @Test
    public void addingAScannedDeviceStoresAndListsIt() throws Exception {
        runtime.standIn.advertise("Bite K1 0009", "11:22:33:44:55:09");
        open(MainActivity.class, null);
        addTheScannedDevice();

        List<DeviceEntity> stored = new ArrayList<>();
        // The query is asynchronous, so each poll issues it again and idles so its callback can
        // fill the list.
        DeviceRuntime.waitFor(() -> {
            new DbRepository(app).getDeviceList(1, stored::addAll);
            DeviceRuntime.idle();
            return !stored.isEmpty();
        });
        assertEquals("Bite K1 0009", stored.get(0).bluetoothName);
        List<DeviceEntity> listed = new androidx.lifecycle.ViewModelProvider((com.telrolio.base.BaseApplication) app,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(com.telrolio.ebell.viewmodel.AppConfigViewModel.class).mDevices.getValue();
        // The newly added device is expected at the end of the listed devices, not at the start.
        assertEquals("Bite K1 0009", listed.get(listed.size() - 1).bluetoothName);
    }

    @Test
    public void anAlarmFrameMarksTheItemAndSavesARecord() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0002", "11:22:33:44:55:02");
        store("Lamp 0002", "11:22:33:44:55:02");
        open(MainActivity.class, null);
        runtime.connect("Lamp 0002");
        // The first light-data message shows the connection is live before the alarm is raised, so
        // the alarm is not lost during connecting.
        DeviceRuntime.waitFor(() -> runtime.message(msg_light_data.class) != null);

        lamp.raiseAlarm();
        List<AlarmReplayEntity> records = new ArrayList<>();
        DeviceRuntime.waitFor(() -> {
            new DbRepository(app).getAlarmReplaysByBluetoothName("Lamp 0002", records::addAll);
            DeviceRuntime.idle();
            return !records.isEmpty();
        });
        assertEquals("Lamp 0002", records.get(0).bluetoothName);
        // the item's first transmitter is marked as alarming
        assertTrue(R4AlarmStatusManager.getInstance().checkAlarmStatus("Lamp 0002", 0));
    }

    @Test
    public void aReplayOfTwoAlarmsPlaysToItsEndAndSoundsBoth() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0005", "11:22:33:44:55:05");
        store("Lamp 0005", "11:22:33:44:55:05");
        open(MainActivity.class, null);
        runtime.connect("Lamp 0005");
        DeviceRuntime.waitFor(() -> runtime.message(msg_light_data.class) != null);
        lamp.raiseAlarm();
        // Advances the main looper by one second between the two alarms, so they carry distinct
        // times within one replay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lamp.raiseAlarm();
        AtomicReference<List<AlarmReplayEntity>> replays = new AtomicReference<>();
        AtomicReference<List<AlarmRecordEntity>> records = new AtomicReference<>();
        // Each poll re-queries the replays and, once one exists, its records; the wait ends only
        // when the first replay holds exactly two records.
        DeviceRuntime.waitFor(() -> {
            new DbRepository(app).getAlarmReplaysByBluetoothName("Lamp 0005", replays::set);
            DeviceRuntime.idle();
            if (replays.get() != null && !replays.get().isEmpty()) {
                new DbRepository(app).getAlarmRecordsByReplayId(replays.get().get(0).replayId, records::set);
                DeviceRuntime.idle();
            }
            return records.get() != null && records.get().size() == 2;
        });

        // the record list opens the replay by its id; the lamp's alarms sound through the home's sound pool
        RecordDetailActivity detail = open(RecordDetailActivity.class,
                new Intent(app, RecordDetailActivity.class).putExtra("replayId", replays.get().get(0).replayId));
        // A time text containing ':' shows that the detail screen has loaded the replay.
        DeviceRuntime.waitFor(() -> ((TextView) detail.findViewById(R.id.time)).getText().toString().contains(":"));
        // The sound pool is private, so reflection reads it from the singleton to check what it
        // has played.
        Field pool = BitekeeperSoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(BitekeeperSoundManager.getInstance()));
        // Clears plays made before the click, so only the playback started by the play button is
        // counted.
        sounds.clearPlayed();
        ((View) textView(detail.getWindow().getDecorView(), app.getString(R.string.words_play)).getParent()).performClick();
        // Each record's audio path is resolved as a raw resource name; if both records share one
        // tone the set holds one id, whose playback count must then reach 2 alone.
        Set<Integer> tones = new HashSet<>();
        for (AlarmRecordEntity record : records.get()) {
            tones.add(app.getResources().getIdentifier(record.audioFilePath, "raw", app.getPackageName()));
        }
        DeviceRuntime.waitFor(() -> tones.stream().mapToInt(tone -> sounds.getResourcePlaybacks(tone).size()).sum() == 2);
    }

    @Test
    public void aLongPressDeletesTheDeviceFromTheListAndTheDatabase() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0003", "11:22:33:44:55:03");
        store(lamp.name, lamp.address);
        MainActivity home = startFromTheLauncher();
        runTheGuardService();
        DeviceRuntime.waitFor(() -> connected(lamp.name));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.camp_light);
        DeviceRuntime.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete's queued work run before the adapter count is checked.
        DeviceRuntime.idle();

        assertEquals(0, list.getAdapter().getItemCount());
        // the one stored device is gone from the database (an empty list comes only after the delete)
        java.util.concurrent.atomic.AtomicReference<List<DeviceEntity>> stored = new java.util.concurrent.atomic.AtomicReference<>();
        // An empty list counts only once the query has answered at all; a null reference means no
        // answer yet.
        DeviceRuntime.waitFor(() -> {
            new DbRepository(app).getDeviceList(stored::set);
            DeviceRuntime.idle();
            return stored.get() != null && stored.get().isEmpty();
        });
        // a scan after the delete (the add screen's) finds the lamp and does not link it again
        runtime.received.clear();
        runtime.send(DataService.MSG_START_SCAN, com.telrolio.ebell.manager.scan.BluetoothScanOwner.ADD_DEVICE);
        AtomicReference<cn.com.heaton.blelibrary.ble.model.BleDevice> found = new AtomicReference<>();
        DeviceRuntime.waitFor(() -> {
            // Keeps MESSAGE_SCAN_LE messages, takes their device from slot 2 and stops at the
            // first one whose name is the lamp's.
            runtime.received.stream().filter(m -> (int) m[0] == DataService.MESSAGE_SCAN_LE).map(m -> (cn.com.heaton.blelibrary.ble.model.BleDevice) m[2])
                    .filter(device -> lamp.name.equals(device.getBleName())).findFirst().ifPresent(found::set);
            return found.get() != null;
        });
        // Lets any connection the scan result could have triggered run before the state is
        // checked.
        DeviceRuntime.idle();
        assertTrue(found.get().isDisconnected());
    }

    @Test
    public void storedTransmitterConfigsAreLoadedWhenTheHomeStarts() throws Exception {
        // a transmitter renamed in an earlier run of the app
        com.telrolio.database.entity.AlarmConfig config = new com.telrolio.database.entity.AlarmConfig();
        config.bluetoothName = "Bite CubeR-0021";
        config.deviceType = 6;
        config.alarmNo = 3;
        config.customName = "Rod A";
        boolean[] done = new boolean[1];
        new DbRepository(app).insertAlarmConfigs(List.of(config), ids -> done[0] = true);
        // The row must be in the database before the home opens, so that the home's first load can
        // find it.
        DeviceRuntime.waitFor(() -> done[0]);

        open(MainActivity.class, null);
        com.telrolio.ebell.viewmodel.AppConfigViewModel configs = new androidx.lifecycle.ViewModelProvider(
                (androidx.lifecycle.ViewModelStoreOwner) app, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(com.telrolio.ebell.viewmodel.AppConfigViewModel.class);
        DeviceRuntime.waitFor(() -> configs.mAlarmConfigs.getValue().get("Bite CubeR-0021") != null);
        // The map is keyed by Bluetooth name; its list's first entry carries the stored custom
        // name.
        assertEquals("Rod A", configs.mAlarmConfigs.getValue().get("Bite CubeR-0021").get(0).customName);
    }

    @Test
    public void theMuteWidgetMutesAndUnmutesTheBoundLamp() throws Exception {
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0004", "11:22:33:44:55:04");
        store("Lamp 0004", "11:22:33:44:55:04");
        open(MainActivity.class, null);
        runtime.connect("Lamp 0004");
        DeviceRuntime.waitFor(() -> runtime.message(msg_light_data.class) != null);

        // a widget placed on the launcher, bound to the lamp by picking it on the association screen
        org.robolectric.shadows.ShadowAppWidgetManager launcher = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int widgetId = launcher.createWidget(MuteAppWidgetProvider.class, R.layout.layout_widget);
        AssociatedDeviceActivity associate = open(AssociatedDeviceActivity.class,
                new Intent(app, AssociatedDeviceActivity.class).putExtra(MuteAppWidgetProvider.EXTRA_WIDGET_ID, widgetId));
        androidx.recyclerview.widget.RecyclerView list = associate.findViewById(R.id.recycler);
        // The association screen lists the one stored lamp; tapping it binds the widget and
        // finishes the screen.
        DeviceRuntime.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        DeviceRuntime.waitFor(associate::isFinishing);

        // a tap turns ON (1) into OFF (2) and anything else into ON; ON mutes the lamp's alarms
        int state = PrefManager.getInstance().getDeviceMute(widgetId);
        // Traced: from a state other than 1, the first tap expects 1 with param1 1, then the
        // second tap expects 2 with param1 0.
        for (int tap = 0; tap < 2; tap++) {
            int expected = state == 1 ? 2 : 1;
            // The count before the tap marks where the tap's own write will land in the lamp's
            // received list.
            int writes = lamp.received.size();
            launcher.getViewFor(widgetId).findViewById(R.id.mute).performClick();
            DeviceRuntime.waitFor(() -> lamp.received.size() > writes);
            // The first frame written after the tap is parsed as a MAVLink v1 packet into a
            // command message.
            msg_command_int command = new msg_command_int(MavlinkPacket.fromV1Bytes(lamp.received.get(writes)));
            state = PrefManager.getInstance().getDeviceMute(widgetId);
            assertEquals(expected, state);
            // The command id must be 0x0e on both taps; only param1 changes with the mute state.
            assertEquals(0x0e, command.commandId);
            assertEquals(state == 1 ? 1 : 0, command.param1);
        }
    }

    @Test
    public void aStartWithStoredDevicesAsksForTheRegionAndConnectsThem() throws Exception {
        DeviceStandIn.Peripheral k1 = runtime.standIn.advertise("Bite K1 0011", "11:22:33:44:55:11").set(s -> s.vibration = 1);
        DeviceStandIn.Peripheral max = runtime.standIn.advertise("Bite Max 0012", "11:22:33:44:55:12");
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0013", "11:22:33:44:55:13").set(s -> s.gear = 2);
        store(k1.name, k1.address);
        store(max.name, max.address);
        store(lamp.name, lamp.address);
        MainActivity home = startFromTheLauncher();
        runTheGuardService();
        // two alarms whose rows asked to disconnect while the region was unknown do not hold each other off
        DeviceRuntime.waitFor(() -> connected(k1.name) && connected(max.name) && connected(lamp.name));
        DeviceRuntime.waitFor(() -> texts(home).containsAll(List.of(app.getString(R.string.ebell_vibration_on),
                app.getString(R.string.light_light_bright))));
    }

    @Test
    public void aFirstDeviceAddedInTheHomeIsConnected() throws Exception {
        DeviceStandIn.Peripheral k1 = runtime.standIn.advertise("Bite K1 0014", "11:22:33:44:55:14");
        startFromTheLauncher();
        addTheScannedDevice();
        DeviceRuntime.waitFor(() -> connected(k1.name));
    }

    @Test
    public void aBiteAlarmOfAK1ACubeAndAPendantSoundsAndVibrates() throws Exception {
        DeviceStandIn.Peripheral k1 = runtime.standIn.advertise("Bite K1 0021", "11:22:33:44:55:21").set(s -> {
            s.transmitters[0].online = true;
            s.transmitters[0].tone = 2;
        });
        DeviceStandIn.Peripheral cube = runtime.standIn.advertise("Bite CubeR-0022", "11:22:33:44:55:22").set(s -> {
            s.transmitters[0].online = true;
            s.transmitters[0].tone = 2;
        });
        DeviceStandIn.Peripheral pendant = runtime.standIn.advertise("Bobbin SB-0023", "11:22:33:44:55:23");
        store(k1.name, k1.address);
        store(cube.name, cube.address);
        store(pendant.name, pendant.address);
        startFromTheLauncher();
        runTheGuardService();
        // the K1 answers the home's ping; the cube reports its transmitters and the pendant its status on their own
        DeviceRuntime.waitFor(() -> runtime.content(k1.name) != null && runtime.message(cube_msg_tx_data.class) != null
                && runtime.content(pendant.name) != null);

        // each plays its transmitter's tone 2: the K1 tone2, the cube its cube tone 2
        alarmSoundsAndVibrates(k1, BitekeeperSoundManager.getInstance(), "tone2");
        alarmSoundsAndVibrates(cube, CubeSoundManager.getInstance(), AlarmAudioCatalogRegistry.getCubeToneAudioName(2));
        // a pendant with no sound chosen plays its default one
        alarmSoundsAndVibrates(pendant, PendantSoundManager.getInstance(), "pendant");
    }

    @Test
    public void aNewerAppVersionOnTheServerIsOfferedByADialogMadeOnTheMainThread() throws Exception {
        // the server's folder offers a newer app package
        File packages = java.nio.file.Files.createTempDirectory("packages").toFile();
        // The file name in the folder carries the version the server offers, so a newer package is
        // available.
        new File(packages, "app_99999_9.9.9.apk").createNewFile();
        api.stop();
        api = TestServers.startApi(packages);
        // the fragment manager logs each step of the update dialog: note the threads it runs on
        Set<Thread> threads = java.util.concurrent.ConcurrentHashMap.newKeySet();
        java.io.PrintStream log = ShadowLog.stream;
        // Log output is discarded, but each FragmentManager line about AppUpdateFragment records
        // the thread that printed it.
        ShadowLog.stream = new java.io.PrintStream(java.io.OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("FragmentManager") && line.contains("AppUpdateFragment")) {
                    threads.add(Thread.currentThread());
                }
            }
        };
        FragmentManager.enableDebugLogging(true);
        // The finally restores the log stream and logging even when the wait fails, so later tests
        // log normally.
        try {
            MainActivity home = open(MainActivity.class, null);
            DeviceRuntime.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("update") instanceof AppUpdateFragment
                    && ((AppUpdateFragment) home.getSupportFragmentManager().findFragmentByTag("update")).getDialog() != null
                    && ((AppUpdateFragment) home.getSupportFragmentManager().findFragmentByTag("update")).getDialog().isShowing());
        } finally {
            FragmentManager.enableDebugLogging(false);
            ShadowLog.stream = log;
        }
        // Must be exactly the main thread: a step on any other thread adds a second element, and
        // no logged step leaves the set empty; both fail.
        assertEquals(Set.of(Looper.getMainLooper().getThread()), threads);
    }

    @Test
    public void aHomeRecreatedByARotationNoLongerReactsToAnAddedDevice() throws Exception {
        runtime.standIn.advertise("Bite K1 0031", "11:22:33:44:55:31");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Recorded by hand because the controller is built here rather than through open, so
        // tearDown still closes it.
        opened.add(controller);
        controller.setup().recreate();
        // only the new home takes the added device: the destroyed one would ask for the
        // notification permission through a fragment of its destroyed screen and throw
        addTheScannedDevice();
        AppConfigViewModel configs = new ViewModelProvider((BaseApplication) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(AppConfigViewModel.class);
        // A non-null added device shows the flow reached the view model without an exception from
        // the old home.
        DeviceRuntime.waitFor(() -> configs.mAddDevice.getValue() != null);
    }

    /** Raises the device's alarm; the home vibrates and the sound manager's pool plays the raw tone. */
    private void alarmSoundsAndVibrates(DeviceStandIn.Peripheral device, Object soundManager, String tone) throws Exception {
        // Each sound manager keeps its pool in a private field named mSoundPool, read here by
        // reflection.
        Field pool = soundManager.getClass().getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(soundManager));
        // The tone name is resolved as a raw resource in the app package; wasResourcePlayed checks
        // that id.
        int raw = app.getResources().getIdentifier(tone, "raw", app.getPackageName());
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        // Clears the vibration pattern of an earlier alarm, so only this alarm's vibration can
        // satisfy the wait.
        ShadowVibrator.reset();
        device.raiseAlarm();
        DeviceRuntime.waitFor(() -> vibrator.getPattern() != null && sounds.wasResourcePlayed(raw));
    }

    /**
     * Opens the launcher as on a start after the protocol and the guide, with a location fix inside
     * the region, and the home it hands on to; the system starts the guard service the home starts.
     */
    private MainActivity startFromTheLauncher() {
        // With both flags set, the launcher goes straight to the home instead of showing the
        // protocol or guide first.
        PrefManager.getInstance().setAppProtocol(true);
        PrefManager.getInstance().setGuide(true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // Location is enabled and the GPS fix simulated before the splash opens, so its location
        // request gets this fix.
        org.robolectric.shadows.ShadowLocationManager gps = shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(fix);

        open(com.telrolio.zywl.alarm.ui.activity.SplashActivity.class, null);
        Intent[] home = new Intent[1];
        // The short-circuit keeps the first intent captured; without it, later polls would
        // overwrite it with null.
        DeviceRuntime.waitFor(() -> home[0] != null || (home[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Opens the home with the splash's own intent, as the system would, and idles so its start
        // work runs.
        MainActivity page = open(MainActivity.class, home[0]);
        DeviceRuntime.idle();
        return page;
    }

    /** Creates the guard service once the home has started it, as the system does. */
    private void runTheGuardService() {
        // The flag stops polling once the service has been created, so later started services stay
        // queued.
        boolean[] guard = new boolean[1];
        DeviceRuntime.waitFor(() -> {
            // Started services that are not the guard service are taken from the queue and
            // ignored.
            Intent started = guard[0] ? null : shadowOf(app).getNextStartedService();
            if (started != null && DeviceGuardService.class.getName().equals(started.getComponent().getClassName())) {
                // Creates the service and delivers one start command with flags 0 and start id 1,
                // as the system does after startService.
                Robolectric.buildService(DeviceGuardService.class, started).create().startCommand(0, 1);
                guard[0] = true;
            }
            return guard[0];
        });
    }

    /** Opens the add screen from the home and adds the one device its scan finds. */
    private void addTheScannedDevice() {
        // The add screen starts the scan screen itself; that intent is caught from the started
        // activities.
        open(AddDeviceActivity.class, null);
        Intent[] scan = new Intent[1];
        DeviceRuntime.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Other activities the add screen starts are taken from the queue and skipped.
            if (next != null && ScanDeviceActivity.class.getName().equals(next.getComponent().getClassName())) {
                scan[0] = next;
            }
            return scan[0] != null;
        });
        ScanDeviceActivity page = open(ScanDeviceActivity.class, scan[0]);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler);
        // The list is measured and laid out so the first row exists; its add button adds the one
        // device the scan found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.add_device).performClick();
    }

    /**
     * Looks up the status singleton; an unknown name gives null, which counts as not connected.
     */
    private static boolean connected(String name) {
        DeviceInfo info = DeviceStatusManager.getInstance().getDeviceInfo(name);
        return info != null && info.isConnected();
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given string and returns
     * null if none does; contentEquals also compares styled text.
     */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The loop runs only for view groups, so a leaf that does not match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the window's visible texts in depth-first order, starting from the decor view.
     */
    static List<String> texts(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    static List<String> texts(View view, List<String> out) {
        // A view that is not visible cuts off its whole subtree, so text inside a hidden parent is
        // not collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
