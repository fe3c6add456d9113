/*
 * Opens the cube control screen on a simulated cube and taps transmitter 1's row to get its
 * CubeTransmitterDialogFragment, then checks renaming, colour commands and audio upload. setUp
 * walks the app's own path: the scan screen adds and connects the cube, then DeviceStatusManager
 * and DeviceDataViewModel receive the device details the home would report, and the cube screen
 * opens with the same extras the home passes. The tests reach into the data binding by reflection
 * to click unnamed views, and read the cube's received frames to check the bytes it was sent. The
 * database, SPUtils and the Bluetooth singletons are reset in setUp and tearDown because they live
 * longer than one test.
 */
package com.telrolio.ebell.ui.fragment.cube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.SPUtils;
import com.soldevex.protocol.common.cube.cube_msg_command_int;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.AudioTransmitterEvent;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.ScanDeviceActivity;
import com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity;
import com.telrolio.ebell.ui.activity.cube.CubeControlActivity;
import com.telrolio.ebell.ui.fragment.AudioTransmissionFragment;
import com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The transmitter dialog the cube screen opens on a tap on a transmitter row, against the cube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CubeTransmitterDialogFragmentTest {
    /**
     * The cube's advertised name. It also keys the alarm configs, DeviceStatusManager, the cube
     * map and the stored names.
     */
    private static final String CUBE = "Bite CubeR-0015";
    /** Transmitter 1's own name, as the cube's report gives it. */
    private static final String TX = "0016";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new runtime is built in each setUp; it holds the simulated peripherals and the DataService
     * used by the app.
     */
    private DeviceRuntime runtime;
    private DeviceStandIn.Peripheral cube;
    private ActivityController<CubeControlActivity> screen;
    private CubeTransmitterDialogFragment tx;

    @Before
    public void setUp() throws Exception {
        // the database, SPUtils and the BLE singletons outlive a test's application
        SPUtils.getInstance().clear();
        TelrolioDatabaseTest.resetInstance();
        runtime = new DeviceRuntime();
        // The cube peripheral advertises at a fixed address, which the scan intent and the cube
        // screen's extras both use.
        cube = runtime.standIn.advertise(CUBE, "11:22:33:44:55:15");
        // Every bindService the app makes to DataService gets this runtime's binder, so the app
        // talks to the simulated devices.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        // the cube added and connected on the scan screen (as the search hands it on), and as the home reports it
        AppConfigViewModel config = new ViewModelProvider((BaseApplication) app).get(AppConfigViewModel.class);
        // The alarm config database has to be loaded before the scan screen adds the cube, because
        // the wait below checks mAlarmConfigs.
        config.initDB(app);
        ScanDeviceActivity add = Robolectric.buildActivity(ScanDeviceActivity.class, new Intent(app, ScanDeviceActivity.class)
                .putStringArrayListExtra("names", new ArrayList<>(List.of(CUBE)))
                .putStringArrayListExtra("addresses", new ArrayList<>(List.of(cube.address)))).setup().get();
        RecyclerView found = add.findViewById(R.id.recycler);
        // A RecyclerView creates no child views until it is laid out, so getChildAt(0) needs this
        // explicit layout.
        found.layout(0, 0, 1000, 1000);
        found.getChildAt(0).findViewById(R.id.add_device).performClick();
        // Both conditions must hold: the cube is stored in the configs and its BLE connection is
        // ready before the cube screen opens.
        DeviceRuntime.waitFor(() -> config.mAlarmConfigs.getValue() != null && config.mAlarmConfigs.getValue().containsKey(CUBE)
                && BluetoothConnectionManager.getInstance().isConnectionReady(CUBE));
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
        // Slot 1 of the transmitter map is the transmitter row tapped below; it gets a status, a
        // colour, TX as its name and six colour presets.
        TransmitterStatus linked = detail.getTransmitterStatusMap().get(1);
        linked.setStatus(1);
        linked.setColor(1);
        linked.setBleName(TX);
        // Preset slot 0 is FF8000; the colour test expects these bytes back in its command.
        linked.setColor0Argb("FF8000");
        linked.setColor1Argb("00FF00");
        linked.setColor2Argb("FFFF00");
        linked.setColor3Argb("0000FF");
        linked.setColor4Argb("8000FF");
        linked.setColor5Argb("123456");
        HashMap<String, CubeDetail> details = new HashMap<>();
        details.put(CUBE, detail);
        new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).setCubeHashMap(details);

        // the home opens the cube screen by its route with these extras
        screen = Robolectric.buildActivity(CubeControlActivity.class,
                new Intent(app, CubeControlActivity.class).putExtra("address", cube.address).putExtra("name", CUBE)).setup();
        DeviceRuntime.idle();
        // a tap on transmitter 1's row opens its dialog
        RecyclerView rows = screen.get().findViewById(R.id.small_tx);
        // The rows are laid out again at their current size, so findViewHolderForAdapterPosition
        // can find the row at position 1.
        rows.layout(0, 0, rows.getWidth(), rows.getHeight());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        DeviceRuntime.idle();
        // Fetches the dialog that the row click opened, by the tag "info".
        tx = (CubeTransmitterDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("info");
    }

    @After
    public void tearDown() {
        // The screen is taken down through pause, stop and destroy before the shared Bluetooth
        // state is reset.
        screen.pause().stop().destroy();
        // The BLE stack, the scan map and the device info are singletons, so they are reset here
        // or they would carry over into the next test.
        BluetoothManager.getInstance().recoverBleStack("test");
        BluetoothManager.getInstance().getScanDevicesByName().clear();
        DeviceStatusManager.getInstance().removeDeviceInfo(CUBE);
    }

    @Test
    public void renamingATransmitterStoresAndShowsTheName() {
        TextView shown = tx.getView().findViewById(R.id.custom_name);
        // Before any rename the dialog shows the string ebell_alarm_alarm.
        assertEquals(app.getString(R.string.ebell_alarm_alarm), shown.getText().toString());

        // the edit icon beside the name (the binding's first bound view)
        view(tx, "mboundView1").performClick();
        DeviceRuntime.idle();
        EditTxNameDialogFragment edit = (EditTxNameDialogFragment) tx.getChildFragmentManager().findFragmentByTag("customAudio");
        ((EditText) edit.getView().findViewById(R.id.name)).setText(" Left rod\n");
        edit.getView().findViewById(R.id.confirm).performClick();
        DeviceRuntime.idle();

        assertEquals("Left rod", shown.getText().toString());
        // The name is written to the database on another thread, so the test waits for it.
        DeviceRuntime.waitFor(() -> "Left rod".equals(storedName(1)));
        // Only transmitter 1's row changes; transmitter 2's row keeps an empty name.
        assertEquals("", storedName(2));

        // the records button opens the record list, with a tab under the new name
        shadowOf(app).clearNextStartedActivities();
        screen.get().findViewById(R.id.alarm_record).performClick();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(CubeAlarmRecordIndexActivity.class.getName(), records.getComponent().getClassName());
        // The records activity is built from the very intent the button sent, so its extras are
        // the ones the app gave it.
        View list = Robolectric.buildActivity(CubeAlarmRecordIndexActivity.class, records).setup().get().getWindow().getDecorView();
        assertTrue(shows(list, "Left rod"));
    }

    @Test
    public void aChosenColourIsSentAsTheCubesCommandAndAcked() {
        // the red swatch (bound view 7) selects preset slot 0, which holds FF8000
        view(tx, "mboundView7").performClick();
        DeviceRuntime.idle();

        // Only frames with command id 3 are counted.
        List<byte[]> sent = commands(3);
        assertEquals(1, sent.size());
        // commandId, alarmId, two empty bytes, then the colour's pairs last first and the slot
        assertArrayEquals(new byte[]{3, 1, 0, 0, 0x00, (byte) 0x80, (byte) 0xFF, 0}, payload(sent.get(0)));
        // the ack reaches the screen's task manager: nothing is left waiting, so nothing is resent
        CubeTaskManager tasks = new ViewModelProvider(screen.get()).get(CubeViewModel.class).mCubeTaskManager;
        // The wait is up to 60 seconds of real time for the cube's ack to clear the pending map.
        until(() -> tasks.mAckHandler.isEmpty(), 60);
        // Seven seconds of looper time pass, so any resend timer would have fired and added a
        // second frame.
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertEquals(1, commands(3).size());
    }

    @Test
    public void anAudioFileIsSentToTheCubeAndItsTransmitter() throws Exception {
        // the success chime
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The transmitter advertises as "Bite CubeS-" followed by TX, the same name the cube's
        // report gave transmitter 1.
        DeviceStandIn.Peripheral transmitter = runtime.standIn.advertise("Bite CubeS-" + TX, "11:22:33:44:55:16");
        // the home, beneath the cube screen, keeps what the service's scans find by name
        runtime.send(DataService.MSG_START_SCAN, BluetoothScanOwner.ADD_DEVICE);
        for (Object[] m : runtime.received) {
            if ((int) m[0] == DataService.MESSAGE_SCAN_LE) {
                // Each scan result carries its BleDevice in the message's third slot; it is stored
                // by BLE name, as the home does.
                BluetoothManager.getInstance().getScanDevicesByName().put(((BleDevice) m[2]).getBleName(), (BleDevice) m[2]);
            }
        }
        runtime.send(DataService.MSG_STOP_SCAN, BluetoothScanOwner.ADD_DEVICE);
        // 600 samples at 8000 samples a second, about 75 ms of audio.
        byte[] audio = wav(600);
        File file = new File(app.getFilesDir(), "bell.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
        }

        // the audio chooser hands the chosen file on to the transmitter dialog
        EventBus.getDefault().post(new AudioTransmitterEvent(file.getPath(), "bell.wav", "Bell", 7L, 2));
        DeviceRuntime.idle();
        AudioTransmissionFragment sending = null;
        // The loop keeps the last AudioTransmissionFragment among the dialog's children.
        for (Fragment f : tx.getChildFragmentManager().getFragments()) {
            if (f instanceof AudioTransmissionFragment) {
                sending = (AudioTransmissionFragment) f;
            }
        }
        final AudioTransmissionFragment transmission = sending;

        // both uploads done: the dialog reports success and closes
        until(() -> !transmission.isAdded(), 60);
        until(() -> ShadowToast.getLatestToast() != null, 60);
        View toast = ShadowToast.getLatestToast().getView();
        // The toast may carry a custom view or plain text, so its message is read from whichever
        // one it has.
        assertEquals(app.getString(R.string.cube_upload_success), toast == null
                ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
        // Both peripherals must have received exactly the bytes of the file.
        assertArrayEquals(audio, cube.firmware.toByteArray());
        assertArrayEquals(audio, transmitter.firmware.toByteArray());
    }

    /** A small PCM WAV file: 8 kHz, mono, 8 bit. */
    private static byte[] wav(int samples) {
        // The header follows the standard RIFF/WAVE layout, with every number little-endian
        // through le.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        // The RIFF size is 36 plus the data: "WAVE" and the fmt chunk make 4 + 8 + 16, and the
        // data chunk header adds 8. For 600 samples that is 636.
        out.writeBytes(le(36 + samples));
        out.writeBytes("WAVEfmt ".getBytes());
        out.writeBytes(le(16));
        // Audio format 1 (PCM) and one channel.
        out.writeBytes(new byte[]{1, 0, 1, 0});
        out.writeBytes(le(8000));
        // The sample rate, then the byte rate, which is also 8000 because each frame is one byte.
        out.writeBytes(le(8000));
        // The block align is 1 and there are 8 bits per sample.
        out.writeBytes(new byte[]{1, 0, 8, 0});
        out.writeBytes("data".getBytes());
        out.writeBytes(le(samples));
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine centred on 128 with an amplitude of 100, so every sample falls between
            // 28 and 228 and fits an unsigned byte.
            out.write(128 + (int) (100 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        }
        return out.toByteArray();
    }

    private static byte[] le(int v) {
        // Lowest byte first. For example, 636 (0x27C) becomes 7C, 02, 00, 00.
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** The cube commands (message 4) with the command id that the cube received. */
    private List<byte[]> commands(int commandId) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] frame : cube.received) {
            // Keeps frames that start with 0xFE and carry the command-int message id in byte 5 and
            // the wanted command id in byte 6.
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == cube_msg_command_int.MAVLINK_MSG_ID_COMMAND_INT && frame[6] == commandId) {
                out.add(frame);
            }
        }
        return out;
    }

    private static byte[] payload(byte[] frame) {
        // Byte 1 of the frame gives the payload length. The payload starts at byte 6, so its first
        // byte is the command id.
        byte[] payload = new byte[frame[1] & 0xFF];
        System.arraycopy(frame, 6, payload, 0, payload.length);
        return payload;
    }

    private static View view(CubeTransmitterDialogFragment fragment, String name) {
        try {
            // The binding is a private field of the BaseHardwareDialogFragment superclass, so it
            // is read from that class rather than from the fragment's own class.
            Field binding = BaseHardwareDialogFragment.class.getDeclaredField("mBinding");
            binding.setAccessible(true);
            Object b = binding.get(fragment);
            // The field is looked up on the binding's runtime class by its generated name, such as
            // mboundView1.
            Field field = b.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (View) field.get(b);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test and keeps the reflection error as the cause.
            throw new AssertionError(e);
        }
    }

    private static boolean shows(View view, String text) {
        // Depth first: a view counts if it is a TextView whose text equals the given text exactly.
        boolean shown = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // With |= every child is visited even after a match, and a match anywhere below a view
            // makes it true.
            shown |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }

    /**
     * Returns the stored custom name of the given transmitter number for the cube, or null if the
     * cube has no config with that number.
     */
    private String storedName(int alarmNo) {
        try {
            // Room refuses the main thread
            return Executors.newSingleThreadExecutor().submit(() -> {
                // The query runs on a new single-thread executor, and get() blocks the test until
                // it returns.
                for (AlarmConfig c : TelrolioDatabase.getInstance(app).alarmConfigDao().getAlarmConfigByName(CUBE)) {
                    if (c.alarmNo == alarmNo) {
                        return c.customName;
                    }
                }
                return null;
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper while the app's threads work, until the condition holds (seconds of real time). */
    private static void until(BooleanSupplier condition, int seconds) {
        // The deadline is in real time, because the app's worker threads do not follow the
        // looper's clock.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the main looper on 20 ms and then sleeps 10 ms, so both posted
            // main-thread work and background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the deadline, so a timeout fails with this
        // message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
