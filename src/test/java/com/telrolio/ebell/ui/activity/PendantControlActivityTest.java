package com.telrolio.ebell.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.command.pendant.ModeCommand;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pendant's control screen, opened as the home opens it (/device/pendant with its detail). */
@RunWith(RobolectricTestRunner.class)
public class PendantControlActivityTest {

    /**
     * The Robolectric application, used for the intents and assertions and as the place where the
     * bind-service routing is set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // BluetoothManager is a singleton that outlives this test's runtime, so recoverBleStack is
        // called on it after each test, before the next one connects.
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void statusShowsAndTheModeCommandReachesThePendant() throws Exception {
        String name = "Bobbin SB-0001";
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral pendant = runtime.standIn.advertise(name, "11:22:33:44:55:11");
        runtime.connect(name);
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(name);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(name, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        PendantDetail detail = new PendantDetail();
        detail.setBleName(name);
        detail.setStatusCommand(new StatusCommand());

        PendantControlActivity screen = Robolectric.buildActivity(PendantControlActivity.class,
                new Intent(app, PendantControlActivity.class).putExtra("PendantDetail", detail).putExtra("position", 0))
                .setup().get();
        // Lets the work queued while the screen started run before the pendant's state is changed.
        DeviceRuntime.idle();

        // the pendant is set to sensitivity 14, colour 1, sea mode, no alarm, 3650 mV and reports it
        // in its layout (version 1), whose sea sensitivity runs opposite to the slider: 70 + 1 - 14
        pendant.set(s -> { s.sensitivity = 14; s.colour = 1; s.mode = 1; s.voltage = 3650; });
        RadioButton sea = screen.findViewById(R.id.rb_sea);
        // The status report arrives asynchronously. Once the sea radio is checked the report has
        // reached the screen, so the asserts below read settled views.
        DeviceRuntime.waitFor(sea::isChecked);
        assertEquals(app.getString(R.string.pendant_connected), ((TextView) screen.findViewById(R.id.connect_status)).getText().toString());
        assertEquals(57, ((SeekBar) screen.findViewById(R.id.sb_sensitivity_sea)).getProgress());
        assertEquals("81", ((TextView) screen.findViewById(R.id.info_sensitivity)).getText().toString());

        // Drops the frames sent so far, so the first frame received after the tap is the one the
        // mode change produced.
        pendant.received.clear();
        ((RadioButton) screen.findViewById(R.id.rb_european)).performClick();
        DeviceRuntime.waitFor(() -> !pendant.received.isEmpty());
        ModeCommand expected = new ModeCommand();
        expected.setVersion(1);
        expected.setMode(0);
        expected.setColor(1);
        // The expected sensitivity is 2001 minus the European slider's current progress, so the
        // test follows whatever position the screen chose. For example, progress 1000 gives 1001.
        expected.setSensitivity(2001 - ((SeekBar) screen.findViewById(R.id.sb_sensitivity_european)).getProgress());
        // The whole encoded frame must match, so version, mode, colour and sensitivity are checked
        // together.
        assertArrayEquals(expected.encoder(), pendant.received.get(0));
    }
}
