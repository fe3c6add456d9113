package com.telrolio.ebell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.soldevex.protocol.common.r4.r4_msg_command_int;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The R4 DC setting screen, opened as its route opens it, against a connected R4 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class R4DcSettingActivityTest {
    private static final String R4 = "Bite R4R 0001";

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
        DeviceStatusManager.getInstance().removeDeviceInfo(R4);
    }

    @Test
    public void allForwardSendsTheAllOutputsCommandAndTheAckEndsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral r4 = runtime.standIn.advertise(R4, "11:22:33:44:55:04");
        runtime.connect(R4);
        // the home screen lists the R4 as a connected BLE device
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(R4);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(R4, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));

        R4DcSettingActivity activity = Robolectric.buildActivity(R4DcSettingActivity.class,
                new Intent(app, R4DcSettingActivity.class).putExtra("bleName", R4)).setup().get();
        DeviceRuntime.idle();
        activity.findViewById(R.id.dcForwardLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dc_forward_loading).getVisibility());

        DeviceRuntime.waitFor(() -> commands(r4).size() == 1);
        byte[] frame = commands(r4).get(0);
        assertEquals(18, frame[6]);
        assertEquals(-1, frame[7]);
        assertEquals(0, frame[10]);
        DeviceRuntime.waitFor(() -> activity.findViewById(R.id.dc_forward_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dc_forward_control).getVisibility());
        assertTrue(activity.findViewById(R.id.dcForwardLayout).isEnabled());
    }

    private static List<byte[]> commands(DeviceStandIn.Peripheral device) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] frame : device.received) {
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == r4_msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                found.add(frame);
            }
        }
        return found;
    }
}
