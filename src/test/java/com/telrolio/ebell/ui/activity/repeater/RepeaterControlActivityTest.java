package com.telrolio.ebell.ui.activity.repeater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.http.ApiFactory;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.api.RepeaterApi;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityRepeaterControlBinding;
import com.telrolio.ebell.databinding.ActivityRepeaterSettingBinding;
import com.telrolio.ebell.databinding.ActivityRepeaterUnbindBinding;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.cube.CubeAlarmRecordIndexActivity;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServerStandIn;
import standin.RepeaterStandIn;
import standin.TestServers;

/** The repeater's control screen, opened from its home item, with the repeater stand-in on MQTT. */
@RunWith(RobolectricTestRunner.class)
public class RepeaterControlActivityTest {
    private static final String REPEATER = "RPT-C-0018";
    private static final String PHONE = "13800000019";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Server broker = new Server();
    /**
     * Appended from the broker's interceptor callbacks and read by the test's waits, hence a
     * thread-safe list.
     */
    private final List<String> subscribed = new CopyOnWriteArrayList<>();
    private ApiServerStandIn api;
    private RepeaterStandIn repeater;

    /** A guarded tap: the debounce keeps one time for every screen, so it is cleared first. */
    static void tap(View view) {
        // Half of Long.MIN_VALUE lies far in the past yet leaves room: a current time near 1.7e12
        // minus it is about 4.6e18, within long range, where subtracting Long.MIN_VALUE itself
        // would overflow to a negative gap.
        ReflectionHelpers.setStaticField(DebounceUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        view.performClick();
    }

    @Before
    public void setUp() throws Exception {
        String url = TestServers.startBroker(broker);
        // Records each topic filter a client subscribes to, so open() can wait for the screen's
        // repeater topic.
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed.add(msg.getTopicFilter());
            }
        });
        api = TestServers.startApi(null);
        api.hearRepeaters(url);
        repeater = TestServers.startRepeater(api, url, REPEATER, "U18");

        // the repeater as its verify screen saved it
        DeviceEntity saved = new DeviceEntity();
        // Type 7 is the type RepeaterVerifyActivityTest queries saved repeaters by; the remark K18
        // matches the code open() puts in the detail.
        saved.deviceType = 7;
        saved.deviceName = "REPEATER";
        saved.bluetoothName = REPEATER;
        saved.address = REPEATER;
        saved.remark = "K18";
        AtomicBoolean stored = new AtomicBoolean();
        new DbRepository(app).insertDevice(saved, id -> stored.set(true));
        // The insert reports through a callback, so the test waits for it before starting the
        // runtime that starts MQTT for the saved repeater.
        TestServers.await(stored::get);
        // one MQTT client a process: drop one an earlier test left on its own broker
        ReflectionHelpers.setField(MqttManager.getInstance(), "mMqttClient", null);
        // the service starts MQTT for the saved repeater and subscribes to its topics
        new DeviceRuntime();
    }

    @After
    public void tearDown() throws Exception {
        MqttManager.getInstance().disConnect();
        repeater.stop();
        broker.stopServer();
        api.stop();
        AtomicBoolean gone = new AtomicBoolean();
        // Deleting the row keeps later runtimes from starting MQTT for this repeater.
        new DbRepository(app).deleteDeviceByName(REPEATER, done -> gone.set(true));
        TestServers.await(gone::get);
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    /** Opens the control screen by its route, as the home item does; waits for its load and topics. */
    private RepeaterControlActivity open() throws InterruptedException {
        RepeaterDetail detail = new RepeaterDetail();
        detail.setRepeaterId(REPEATER);
        detail.setCode("K18");
        ARouter.getInstance().build("/repeater/control").withParcelable("repeaterDetail", detail).withInt("position", 0).navigation();
        // Under Robolectric the navigation launches nothing; the started intent is recorded and
        // taken here, so the activity is built with the route's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RepeaterControlActivity screen = Robolectric.buildActivity(RepeaterControlActivity.class, intent).setup().get();
        ActivityRepeaterControlBinding binding = ReflectionHelpers.getField(screen, "mBinding");
        // The 50mm range text marks the screen's load as done; the + in the topic matches any
        // single level, so the subscription covers every repeater/ message for this repeater.
        TestServers.await(() -> "50mm".contentEquals(binding.distanceRangeInfo.getText()));
        TestServers.await(() -> subscribed.contains("repeater/+/" + REPEATER));
        return screen;
    }

    @Test
    public void theBoundDevicesStatusRelayedByTheRepeaterShowsOnRefresh() throws Exception {
        ActivityRepeaterControlBinding binding = ReflectionHelpers.getField(open(), "mBinding");
        // Before any device is bound, the Bluetooth icon shows its off state.
        assertEquals(R.mipmap.repeater_ic_blue_off, shadowOf(binding.bleStatus.getDrawable()).getCreatedFromResId());

        repeater.bind("Bite K1-18", "AA:BB:CC:DD:EE:18", data -> null);
        // The report carries 85, a location string in N,lat,E,lon form and signal level 3.
        repeater.setStatus("85", "N,30.2800,E,120.1500", "3");
        tap(binding.refresh);

        // The GPS line shows longitude before latitude, separated by four spaces.
        TestServers.await(() -> "120.1500    30.2800".contentEquals(binding.gps.getText()));
        // After the refresh the bound device turns the Bluetooth icon on and the info layout
        // shows.
        assertEquals(R.mipmap.repeater_ic_blue_on, shadowOf(binding.bleStatus.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, binding.repeaterInfoLayout.getVisibility());
        TestServers.await(() -> "Near N,30.2800,E,120.1500".contentEquals(binding.location.getText()));
        assertEquals(R.mipmap.repeater_ic_signal_3, shadowOf(binding.signal.getDrawable()).getCreatedFromResId());

        // the next report's signal replaces it
        repeater.setStatus("85", "N,30.2900,E,120.1600", "1");
        tap(binding.refresh);
        TestServers.await(() -> "Near N,30.2900,E,120.1600".contentEquals(binding.location.getText()));
        // Signal 1 replaces the earlier level-3 icon, so the icon follows the latest report.
        assertEquals(R.mipmap.repeater_ic_signal_1, shadowOf(binding.signal.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAntiTheftSwitchLocksAndUnlocksThroughTheServer() throws Exception {
        RepeaterControlActivity screen = open();
        ActivityRepeaterControlBinding binding = ReflectionHelpers.getField(screen, "mBinding");
        repeater.setStatus("85", "N,30.2800,E,120.1500", "3");
        tap(binding.refresh);
        TestServers.await(() -> "120.1500    30.2800".contentEquals(binding.gps.getText()));

        // on: the lock dialog, its confirm, and the screen reloaded with the server's locked place
        binding.anti.performClick();
        // The confirm button is found through the window's decor view rather than the screen's
        // binding.
        screen.getWindow().getDecorView().findViewById(R.id.open_lock_position).performClick();
        TestServers.await(() -> "Near N,30.2800,E,120.1500".contentEquals(binding.lockLocation.getText()));
        // The lock place shown is the one in the report set before the switch was turned on.
        assertTrue(binding.anti.isOpened());
        // the reload keeps the signal the repeater reported
        assertEquals(R.mipmap.repeater_ic_signal_3, shadowOf(binding.signal.getDrawable()).getCreatedFromResId());

        binding.anti.performClick();
        // Turning the switch off brings back the fixed hint text in place of a locked place.
        TestServers.await(() -> "当设备离开当前经纬度, 将会收到提醒".contentEquals(binding.lockLocation.getText()));
        assertFalse(binding.anti.isOpened());
    }

    @Test
    public void afterAnUnbindTheSettingsScreenOpensAndItsSwitchWorks() throws Exception {
        // the number the config screen gave the repeater
        RepeaterApi server = ApiFactory.getInstance().getApi(RepeaterApi.class);
        // Asks for a code for the phone first, so issuedCode has one to put in the config.
        server.sendCode(PHONE).execute();
        RepeaterConfig config = new RepeaterConfig();
        config.setRepeaterId(REPEATER);
        config.setCallTel(PHONE);
        config.setCode(api.issuedCode(PHONE));
        // Saving the phone on the server ties PHONE to the repeater before the unbind flow runs.
        assertTrue(server.setRepeaterInfo(config).execute().body().isSuccess());

        RepeaterDetail detail = new RepeaterDetail();
        detail.setRepeaterId(REPEATER);
        detail.setPhone(PHONE);
        ARouter.getInstance().build("/repeater/unbind").withParcelable("repeaterDetail", detail).navigation();
        RepeaterUnBindActivity unbind = Robolectric.buildActivity(RepeaterUnBindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ActivityRepeaterUnbindBinding binding = ReflectionHelpers.getField(unbind, "mBinding");
        // Keeps the config step's code so the wait below only passes on a newly issued one.
        String used = api.issuedCode(PHONE);
        tap(binding.sendCode);
        TestServers.await(() -> api.issuedCode(PHONE) != null && !api.issuedCode(PHONE).equals(used));
        binding.code.setText(api.issuedCode(PHONE));
        tap(binding.verify);
        // A finishing unbind screen means the verify went through; the next started activity is
        // then the settings screen.
        TestServers.await(unbind::isFinishing);

        RepeaterSettingActivity setting = Robolectric.buildActivity(RepeaterSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ActivityRepeaterSettingBinding settingBinding = ReflectionHelpers.getField(setting, "mBinding");
        settingBinding.smsStatus.performClick();
        // The switch's effect is checked on the server, polled until the repeater info reports SMS
        // as open.
        TestServers.await(() -> smsOpen(server));
    }

    /** The records the repeater uploaded list on the Cube's 4G record tab, a colour with '#' or none too. */
    @Test
    public void uploadedRecordsListOnTheCubesFourGTab() throws Exception {
        String cube = "Bite CubeR-18";
        api.addAlarmRecord(cube, 1, 1, "#FF5452", 0, 0, 31, 0, System.currentTimeMillis());
        // Two records, one with a '#' colour and one with none, the second a second older; the
        // test expects their 31 and 32 values to show as 31mm and 32mm.
        api.addAlarmRecord(cube, 1, 1, null, 0, 0, 32, 0, System.currentTimeMillis() - 1000);
        // the Cube's transmitter config, as the app holds it once the device is loaded
        AlarmConfig config = new AlarmConfig();
        config.setBluetoothName(cube);
        config.setDeviceType(4);
        HashMap<String, List<AlarmConfig>> configs = new HashMap<>();
        // List.of returns an immutable list, so it is copied into an ArrayList before it is handed
        // to the view model.
        configs.put(cube, new ArrayList<>(List.of(config)));
        new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setAlarmConfig(configs);

        // as CubeControlActivity opens the first transmitter's records while its repeater is online
        Intent intent = new Intent(app, CubeAlarmRecordIndexActivity.class).putExtra("name", cube).putExtra("position", 1)
                .putExtra("repeaterId", REPEATER).putExtra("repeaterStatus", true);
        View screen = Robolectric.buildActivity(CubeAlarmRecordIndexActivity.class, intent).setup().get().getWindow().getDecorView();
        // Both rows must be found in the view tree, so a record with either colour form dropping
        // out fails the wait.
        DeviceRuntime.waitFor(() -> shown(screen, "31mm") && shown(screen, "32mm"));
    }

    private static boolean shown(View view, String text) {
        // Depth-first search: a TextView matches on exact text, otherwise each child of a
        // ViewGroup is searched in order and the first match ends the search.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean smsOpen(RepeaterApi server) {
        try {
            return server.getRepeaterInfo(REPEATER).execute().body().getData().isSmsOpen();
        } catch (IOException e) {
            // Rethrown unchecked so the check can run inside a wait lambda; a network failure
            // fails the test rather than reading as false.
            throw new AssertionError(e);
        }
    }
}
