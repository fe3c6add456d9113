package com.telrolio.ebell.ui.activity.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.databinding.ActivityCampLightBinding;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camp light screen, opened from its item as the home does, against the lamp stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CampLightControlActivityTest {
    private static final String LAMP = "Lamp 0001";

    private DeviceRuntime runtime;
    private DeviceStandIn.Peripheral lamp;
    private CampLightControlActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the values stored through SPUtils, so each test starts the screen without saved
        // settings.
        SPUtils.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        runtime = new DeviceRuntime();
        lamp = runtime.standIn.advertise(LAMP, "11:22:33:44:55:01");
        runtime.connect(LAMP);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));

        // what the home registers for each device (its list item) before it opens the screen
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(LAMP);
        info.setDeviceMac(lamp.address);
        info.setDeviceType(3);
        info.setConnectType(1);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(LAMP, info);

        CampLightDetail detail = new CampLightDetail();
        detail.setBleName(LAMP);
        detail.setCampLightBean(new CampLightBean());
        HashMap<String, CampLightDetail> map = new HashMap<>();
        map.put(LAMP, detail);
        // Casting to BaseApplication as the store owner puts the map in the application-scoped
        // view model.
        new ViewModelProvider((BaseApplication) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).setCampLightHashMap(map);

        activity = Robolectric.buildActivity(CampLightControlActivity.class,
                new Intent(app, CampLightControlActivity.class).putExtra("name", LAMP)).setup().get();
        DeviceRuntime.idle();
    }

    @After
    public void tearDown() {
        // BluetoothManager is a singleton that outlives the runtime, so recoverBleStack is called
        // on it after each test.
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    /**
     * Reads the private mBinding field declared on BaseHardwareActivity. The cast is unchecked, so
     * the caller's target type decides the type, and a wrong type fails with ClassCastException
     * where the result is assigned.
     */
    static <B> B binding(Object activity) {
        try {
            Field field = BaseHardwareActivity.class.getDeclaredField("mBinding");
            field.setAccessible(true);
            return (B) field.get(activity);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private static void settle(BooleanSupplier done) {
        // Loops until done or until 60 s of wall time have passed, idling the runtime and sleeping
        // 10 ms each turn. The final assert turns a timeout into a failure.
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            DeviceRuntime.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private int commandsReceived() {
        int count = 0;
        for (byte[] frame : lamp.received) {
            // Counts every COMMAND_INT frame the lamp has received since connecting. The start
            // byte is masked because 0xFE is -2 as a signed byte, and byte 5 of a MAVLink v1 frame
            // is the message id.
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void switchingTheLightSendsItsCommandAndTheLampReportsTheNewState() {
        ActivityCampLightBinding binding = binding(activity);
        View modes = binding.lightModeSwitchLayout;
        // The mode layout is hidden before the switch is tapped.
        assertEquals(View.GONE, modes.getVisibility());

        binding.lightSwitch.performClick();

        // A single tap must bring exactly one command to the lamp.
        DeviceRuntime.waitFor(() -> commandsReceived() == 1);
        DeviceRuntime.waitFor(() -> modes.getVisibility() == View.VISIBLE);
        // the lamp keeps the gear it was told: the data it answers to the screen's next request reports it
        DeviceRuntime.waitFor(() -> lastLightData() != null && lastLightData().gears == 1);
    }

    /** The latest lamp data that reached the service's clients. */
    private msg_light_data lastLightData() {
        msg_light_data last = null;
        // Each entry holds a message kind at index 0 and its Bundle at index 1. Only
        // MESSAGE_SEND_DATA entries are read, and a later light data message replaces an earlier
        // one.
        for (Object[] m : runtime.received) {
            Object msg = m[0].equals(DataService.MESSAGE_SEND_DATA) ? ((Bundle) m[1]).getSerializable("msg") : null;
            last = msg instanceof msg_light_data ? (msg_light_data) msg : last;
        }
        return last;
    }

    @Test
    public void aTransmittersAlarmFrameLightsItsGlow() {
        // Advances the main looper by 2 s, so work the screen scheduled after starting has run
        // before the detail is changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceDataViewModel devices = new ViewModelProvider((BaseApplication) RuntimeEnvironment.getApplication(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()))
                .get(DeviceDataViewModel.class);
        // The detail the screen is showing, taken from the shared view model and edited in place.
        CampLightDetail detail = devices.mCampLightDetail.getValue();
        TransmitterStatus first = detail.getProTxHashMap().get(0);
        // Status 1 and colour 1 are set on the first transmitter before the alarm. The glow is
        // found through this same object.
        first.setStatus(1);
        first.setColor(1);
        devices.setCampLightDetail(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ActivityCampLightBinding binding = binding(activity);
        View glow = glowOf(binding, first);
        // Before any alarm the glow must be fully transparent.
        assertEquals(0f, glow.getAlpha(), 0f);

        lamp.raiseAlarm();
        // The alarm frame arrives asynchronously. A non-zero alarm time on the transmitter shows
        // that it was handled.
        settle(() -> first.getAlarmTime() != 0);
        // Advances a further 400 ms of main looper time, after which the glow must be fully
        // opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(1f, glowOf(binding, first).getAlpha(), 0f);
    }

    @Test
    public void choosingPurpleInTheTransmitterDialogSendsTheColourAndShowsIt() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceDataViewModel devices = new ViewModelProvider((BaseApplication) RuntimeEnvironment.getApplication(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()))
                .get(DeviceDataViewModel.class);
        CampLightDetail detail = devices.mCampLightDetail.getValue();
        detail.getProTxHashMap().get(0).setStatus(1);
        detail.getProTxHashMap().get(0).setColor(1);
        devices.setCampLightDetail(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = ((ActivityCampLightBinding) binding(activity)).recycler;
        // The list has no size until it is measured and laid out, and without that the holder for
        // position 0 would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DeviceRuntime.idle();
        // The transmitter dialog is a DialogFragment tagged info, opened by the row tap.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("info")).requireView();

        // Takes a baseline count, so the wait below looks for one new command rather than a total.
        int sent = commandsReceived();
        dialog.findViewById(R.id.info_light_purple).performClick();
        DeviceRuntime.waitFor(() -> commandsReceived() == sent + 1);
        // Decodes the latest frame the lamp received as a COMMAND_INT. Its command id and first
        // parameter must match the values the purple choice sends.
        msg_command_int command = new msg_command_int(MavlinkPacket.fromV1Bytes(lamp.received.get(lamp.received.size() - 1)));
        assertEquals(3, command.commandId);
        assertEquals(4, command.param1);
        // The dialog's colour text is checked only after the lamp's acknowledgement has reached
        // the service.
        DeviceRuntime.waitFor(() -> runtime.message(msg_command_ack.class) != null);
        assertEquals(activity.getString(R.string.ebell_light_purple),
                ((TextView) dialog.findViewById(R.id.info_light_color)).getText().toString());
    }

    /** The transmitter's glow on its small control. */
    private static View glowOf(ActivityCampLightBinding binding, TransmitterStatus status) {
        // customOrder is used as the adapter position in the small transmitter list. The row must
        // be laid out, or the holder is null.
        return binding.smallTx.findViewHolderForAdapterPosition(status.getCustomOrder()).itemView
                .findViewById(R.id.emit_alarm);
    }
}
