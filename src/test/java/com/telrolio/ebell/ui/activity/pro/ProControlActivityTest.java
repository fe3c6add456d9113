package com.telrolio.ebell.ui.activity.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.command.bitekeeper.ReceiverParamCommand;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.widget.SwitchView;

import java.util.Arrays;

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
}
