package com.telrolio.ebell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.soldevex.protocol.common.r4.r4_msg_command_int;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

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
    /**
     * Every test here uses this one name, so teardown removes its DeviceStatusManager entry.
     */
    private static final String R4 = "Bite R4R 0001";

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
        // Without this, the R4 would stay listed as connected in the singleton for whichever test
        // runs next.
        DeviceStatusManager.getInstance().removeDeviceInfo(R4);
    }

    @Test
    public void allForwardSendsTheAllOutputsCommandAndTheAckEndsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral r4 = runtime.standIn.advertise(R4, "11:22:33:44:55:04");
        runtime.connect(R4);
        listAsConnectedAndBindTheService(R4, runtime);

        R4DcSettingActivity activity = Robolectric.buildActivity(R4DcSettingActivity.class,
                new Intent(app, R4DcSettingActivity.class).putExtra("bleName", R4)).setup().get();
        DeviceRuntime.idle();
        activity.findViewById(R.id.dcForwardLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dc_forward_loading).getVisibility());

        // Waits for the count to equal exactly one COMMAND_INT frame. If a second command arrived
        // first, the count would pass one and the wait would never see it equal one.
        DeviceRuntime.waitFor(() -> commands(r4).size() == 1);
        byte[] frame = commands(r4).get(0);
        // In a MAVLink v1 frame the payload starts at byte 6, so these three asserts pin payload
        // bytes of the command that was sent.
        assertEquals(18, frame[6]);
        assertEquals(-1, frame[7]);
        assertEquals(0, frame[10]);
        DeviceRuntime.waitFor(() -> activity.findViewById(R.id.dc_forward_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dc_forward_control).getVisibility());
        assertTrue(activity.findViewById(R.id.dcForwardLayout).isEnabled());
    }

    @Test
    public void reverseTappedOnAnUnstableTransmitterLeavesItsRowOnForward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        runtime.standIn.advertise(R4, "11:22:33:44:55:04");
        runtime.connect(R4);
        listAsConnectedAndBindTheService(R4, runtime);
        // the home's detail of this R4: one transmitter, unstable (status 2), output forward
        TransmitterStatus tx = new TransmitterStatus(0, 0);
        // These values are what the screen reads for the first row. The reverse tap below must not
        // change what that row shows.
        tx.setStatus(2);
        tx.setSwingerState(0);
        R4Detail detail = new R4Detail();
        detail.setBleName(R4);
        detail.setTransmitterStatus(new ArrayList<>(List.of(tx)));
        // Casting the Application to ViewModelStoreOwner puts this DeviceDataViewModel in the
        // application's store rather than an activity's.
        new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).setR4Detail(detail);

        R4DcSettingActivity activity = Robolectric.buildActivity(R4DcSettingActivity.class,
                new Intent(app, R4DcSettingActivity.class).putExtra("bleName", R4).putExtra("r4", detail)).setup().get();
        tapReverseOnTheFirstRowAndCheckItStaysForward(activity);
    }

    @Test
    public void closingTheScreenUnbindsTheDataService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        listAsConnectedAndBindTheService(R4, runtime);
        // The number of bindings held before the screen exists is the baseline the destroyed
        // screen must return to.
        int bound = shadowOf(app).getBoundServiceConnections().size();

        Robolectric.buildActivity(R4DcSettingActivity.class,
                new Intent(app, R4DcSettingActivity.class).putExtra("bleName", R4)).setup().destroy();

        // Equal counts mean the screen released the DataService binding it made while starting.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }

    /** The home screen's part: the device listed as a connected BLE device, and DataService bound. */
    public static void listAsConnectedAndBindTheService(String name, DeviceRuntime runtime) {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(name);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(name, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
    }

    /** Taps reverse on a DC screen's first row; the row must still show forward. */
    public static void tapReverseOnTheFirstRowAndCheckItStaysForward(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // In a Robolectric test a RecyclerView has no real size and creates no rows until it is
        // measured and laid out. A 1000 by 1000 layout gives room for the first row's holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // line depends on the layout above.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_dc_reverse).performClick();
        DeviceRuntime.idle();
        // Lays the list out again so the row is rebound with whatever state the tap left.
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The forward label must be white and the reverse label grey; this colour pair is what the
        // check takes as showing forward.
        assertEquals(activity.getColor(R.color._FFFFFF), ((TextView) row.findViewById(R.id.item_dc_forward_name)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color._AAAAAA), ((TextView) row.findViewById(R.id.item_dc_reverse_name)).getCurrentTextColor());
    }

    private static List<byte[]> commands(DeviceStandIn.Peripheral device) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] frame : device.received) {
            // The start byte is masked with 0xFF because Java bytes are signed: 0xFE reads as -2
            // and would never equal 254 unmasked. Byte 5 of a MAVLink v1 frame is the message id,
            // so only COMMAND_INT frames are kept, in the order they arrived.
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == r4_msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                found.add(frame);
            }
        }
        return found;
    }
}
