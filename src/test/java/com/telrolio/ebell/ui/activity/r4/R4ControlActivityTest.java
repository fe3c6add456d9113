package com.telrolio.ebell.ui.activity.r4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldevex.protocol.common.r4.r4_msg_command_int;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.fragment.r4.HistoryAlarmFragment;
import com.telrolio.ebell.ui.fragment.r4.R4SensitivitySettingFragment;
import com.telrolio.ebell.utils.FontFormatUtils;

import androidx.lifecycle.ViewModelProvider;

import com.telrolio.base.BaseApplication;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The R4 control screen, opened as its route (/device/r4) opens it, against a connected R4 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class R4ControlActivityTest {
    /**
     * Serves as the advertised name, the connect key, the status-manager key and the screen's
     * "name" extra, so all four uses must stay equal.
     */
    private static final String R4 = "Bite R4R 0002";

    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStandIn.Peripheral r4;
    private R4ControlActivity activity;

    @Before
    public void setUp() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        // The returned peripheral's received list is what commands() scans later.
        r4 = runtime.standIn.advertise(R4, "11:22:33:44:55:05");
        runtime.connect(R4);
        // the home screen lists the R4 as a connected BLE device
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(R4);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(R4, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible before the test
        // acts on it.
        activity = Robolectric.buildActivity(R4ControlActivity.class,
                new Intent(app, R4ControlActivity.class).putExtra("name", R4)).setup().get();
        DeviceRuntime.idle();
    }

    private DeviceDataViewModel data() {
        // The application is the store owner, so every call returns the same app-wide
        // DeviceDataViewModel rather than one tied to an activity.
        return new ViewModelProvider((BaseApplication) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(DeviceDataViewModel.class);
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
        // Removes the entry setUp put in the shared singleton, so a later test does not start with
        // this R4 listed as connected.
        DeviceStatusManager.getInstance().removeDeviceInfo(R4);
    }

    @Test
    public void aSensitivityChangeIsSentAndAcked() {
        open();
        R4Detail detail = new R4Detail();
        detail.setBleName(R4);
        R4Bean bean = new R4Bean();
        // The starting sensitivities fall from 60 to 10 in steps of 10; the asserted frame shows
        // how each bar reacts to bar one's new value.
        bean.sensitive1 = 60;
        bean.sensitive2 = 50;
        bean.sensitive3 = 40;
        bean.sensitive4 = 30;
        bean.sensitive5 = 20;
        bean.sensitive6 = 10;
        detail.setR4Bean(bean);
        // the home records whether this R4's sensitivity is in sync
        DeviceDataViewModel data = data();
        HashMap<String, Boolean> sync = new HashMap<>();
        // false marks this R4's sensitivity as not yet in sync.
        sync.put(R4, false);
        data.setSenSync(sync);
        DeviceRuntime.idle();
        R4SensitivitySettingFragment sensitivity = R4SensitivitySettingFragment.newInstance(detail);
        sensitivity.show(activity.getSupportFragmentManager(), "waveSetting");
        DeviceRuntime.idle();

        // the user drags bar one to distance 20: bars two to five are pushed to 19..16, bar six (10) stays
        SeekBar one = sensitivity.getView().findViewById(R.id.one_distance);
        one.setProgress(101);
        // setProgress reports to its listener with fromUser false, so the handler is also called
        // directly with true, as a user's drag reports it.
        sensitivity.onProgressChanged(one, 101, true);
        // the save button stands just before the dismiss area
        View dismissArea = sensitivity.getView().findViewById(R.id.dismiss_layout);
        ViewGroup list = (ViewGroup) dismissArea.getParent();
        // Reaches the save button by position: the sibling just before the dismiss area in the
        // same parent.
        list.getChildAt(list.indexOfChild(dismissArea) - 1).performClick();
        DeviceRuntime.idle();

        // Exactly one id-16 command frame is expected; a second would mean the save was sent
        // twice.
        DeviceRuntime.waitFor(() -> commands(16).size() == 1);
        byte[] frame = commands(16).get(0);
        assertEquals(-1, frame[7]);
        byte[] distances = {20, 19, 18, 17, 16, 10};
        for (int i = 0; i < 6; i++) {
            // Bytes 10 to 15 hold the six distances in bar order: with bar one at 20, bars two to
            // five must each stay below the one before, so 50, 40, 30, 20 become 19, 18, 17, 16,
            // while bar six's 10 is already below 16 and is kept.
            assertEquals(distances[i], frame[10 + i]);
        }
        // the ack closes the loading dialog, which closes the sensitivity dialog
        DeviceRuntime.waitFor(() -> !sensitivity.isAdded());
        DeviceRuntime.waitFor(() -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(app.getString(R.string.r4_sensitivity_configuration_successful), toast == null
                ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theLastAlarmIsAskedForAndShown() {
        // the home has read the R4's receiver data: its last alarm came from transmitter 3
        R4Detail detail = new R4Detail();
        detail.setBleName(R4);
        R4Bean bean = new R4Bean();
        bean.lastRgbNum = 3;
        bean.lastColor = "FF0000";
        detail.setR4Bean(bean);
        HashMap<String, R4Detail> details = new HashMap<>();
        details.put(R4, detail);
        // Set before open() so the screen already holds the last alarm's data when it is created.
        data().setR4HashMap(details);
        DeviceRuntime.idle();
        open();

        activity.findViewById(R.id.alarm_history).performClick();
        // One id-17 frame confirms the history tap asked the peripheral exactly once before the
        // fragment is checked.
        DeviceRuntime.waitFor(() -> commands(17).size() == 1);
        DeviceRuntime.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("history") != null);
        HistoryAlarmFragment history = (HistoryAlarmFragment) activity.getSupportFragmentManager().findFragmentByTag("history");
        DeviceRuntime.idle();
        // The shown number must equal lastRgbNum 3 passed through the same formatter.
        assertEquals(FontFormatUtils.formatFont(3),
                ((TextView) history.getView().findViewById(R.id.alarm_num)).getText().toString());
    }

    private List<byte[]> commands(int commandId) {
        List<byte[]> found = new ArrayList<>();
        for (byte[] frame : r4.received) {
            // Bytes are signed, so 0xFE reads as -2 unless masked with 0xFF; byte 5 must be the
            // COMMAND_INT message id and byte 6 the requested command id.
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == r4_msg_command_int.MAVLINK_MSG_ID_COMMAND_INT && frame[6] == commandId) {
                found.add(frame);
            }
        }
        return found;
    }
}
