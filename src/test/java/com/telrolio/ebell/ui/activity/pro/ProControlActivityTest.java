package com.telrolio.ebell.ui.activity.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.base.BaseApplication;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.command.bitekeeper.ReceiverParamCommand;
import com.telrolio.ebell.command.bitekeeper.StatusCommand;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Pro (K1/Max) control screen, opened as the home opens it (/device/ebell with the name). */
@RunWith(RobolectricTestRunner.class)
public class ProControlActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void lampSettingIsSentInTheK1ProtocolAndTheStatusReplyShows() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral k1 = runtime.standIn.advertise("Bite K1 0007", "11:22:33:44:55:07");
        runtime.connect("Bite K1 0007");
        // the home knows the device before it opens its screen
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName("Bite K1 0007");
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo("Bite K1 0007", info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));

        ProControlActivity screen = Robolectric.buildActivity(ProControlActivity.class,
                new Intent(app, ProControlActivity.class).putExtra("name", "Bite K1 0007")).setup().get();
        // the connected screen pings the K1, whose status reply keeps it connected
        DeviceRuntime.waitFor(() -> k1.received.stream().anyMatch(b -> "COMMAND PING".equals(new String(b))));
        TextView status = screen.findViewById(R.id.connect_status);
        DeviceRuntime.waitFor(() -> app.getString(R.string.ebell_device_connection_ok).equals(status.getText().toString()));

        SwitchView lamp = screen.findViewById(R.id.lamp);
        k1.received.clear();
        screen.toggleToOn(lamp);
        // the screen's own pings may come in between: the lamp setting is the first frame that isn't one
        DeviceRuntime.waitFor(() -> k1.received.stream().anyMatch(b -> !"COMMAND PING".equals(new String(b))));

        ReceiverParamCommand expected = new ReceiverParamCommand();
        expected.setLamp(true);
        expected.setShock(((SwitchView) screen.findViewById(R.id.shock)).isOpened());
        expected.setVolume(0);
        byte[] sent = k1.received.stream().filter(b -> !"COMMAND PING".equals(new String(b))).findFirst().get();
        assertTrue(Arrays.toString(sent), Arrays.equals(expected.encoder(), sent));
        assertEquals(1, sent[2]);
    }

    @Test
    public void theDialogsMuteSwitchFollowsTheTransmitterAfterAMuteCommand() throws Exception {
        String name = "Bite K1 0008";
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral k1 = runtime.standIn.advertise(name, "11:22:33:44:55:08");
        // transmitter 2 is muted, so the screen's all-mute state stays mixed and leaves the dialog's switch alone
        k1.set(s -> {
            s.transmitters[0].online = true;
            s.transmitters[1].online = true;
            s.transmitters[1].mute = 1;
        });
        runtime.connect(name);
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(name);
        info.setDeviceType(1);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(name, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        // the home's detail of the K1, into which it decodes each status reply
        BitekeeperDetail detail = new BitekeeperDetail();
        detail.setBleName(name);
        detail.setStatusCommand(new StatusCommand());
        HashMap<String, BitekeeperDetail> details = new HashMap<>();
        details.put(name, detail);
        DeviceDataViewModel devices = new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class);
        devices.setBitekeeperHashMap(details);

        ProControlActivity screen = Robolectric.buildActivity(ProControlActivity.class,
                new Intent(app, ProControlActivity.class).putExtra("name", name)).setup().get();
        DeviceRuntime.waitFor(() -> runtime.content(name) != null);
        report(runtime, name, detail, devices);
        RecyclerView rows = screen.findViewById(R.id.recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        DeviceRuntime.idle();
        SwitchView mute = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("info"))
                .requireView().findViewById(R.id.volume_switch);

        // muted from the dialog: the K1's reply reports transmitter 1 muted
        mute.performClick();
        DeviceRuntime.waitFor(() -> muted(runtime.content(name)));
        report(runtime, name, detail, devices);
        assertTrue(mute.isOpened());
        // unmuted on the device itself: its reply to the next command (the screen's lamp switch) reports it
        k1.set(s -> s.transmitters[0].mute = 0);
        screen.toggleToOn(screen.findViewById(R.id.lamp));
        DeviceRuntime.waitFor(() -> !muted(runtime.content(name)));
        report(runtime, name, detail, devices);
        assertFalse(mute.isOpened());
    }

    /** Transmitter 1's mute flag in a K1 status reply. */
    private static boolean muted(String[] content) {
        return (Integer.parseInt(content[12], 16) & 1) == 1;
    }

    /** Hands the K1's last status reply on as the home does: decoded into its detail, then published. */
    private static void report(DeviceRuntime runtime, String name, BitekeeperDetail detail, DeviceDataViewModel devices) {
        detail.getStatusCommand().decode(runtime.content(name));
        devices.setBitekeeperDetail(detail);
        DeviceRuntime.idle();
    }
}
