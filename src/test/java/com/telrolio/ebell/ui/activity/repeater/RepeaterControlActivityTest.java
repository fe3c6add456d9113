package com.telrolio.ebell.ui.activity.repeater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityRepeaterControlBinding;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.utils.DebounceUtil;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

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
    private final Application app = RuntimeEnvironment.getApplication();
    private final Server broker = new Server();
    private final List<String> subscribed = new CopyOnWriteArrayList<>();
    private ApiServerStandIn api;
    private RepeaterStandIn repeater;

    /** A guarded tap: the debounce keeps one time for every screen, so it is cleared first. */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(DebounceUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        view.performClick();
    }

    @Before
    public void setUp() throws Exception {
        String url = TestServers.startBroker(broker);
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
        repeater = new RepeaterStandIn(url, REPEATER, "U18");
        repeater.start();

        // the repeater as its verify screen saved it
        DeviceEntity saved = new DeviceEntity();
        saved.deviceType = 7;
        saved.deviceName = "REPEATER";
        saved.bluetoothName = REPEATER;
        saved.address = REPEATER;
        saved.remark = "K18";
        AtomicBoolean stored = new AtomicBoolean();
        new DbRepository(app).insertDevice(saved, id -> stored.set(true));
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
        new DbRepository(app).deleteDeviceByName(REPEATER, done -> gone.set(true));
        TestServers.await(gone::get);
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void theBoundDevicesStatusRelayedByTheRepeaterShowsOnRefresh() throws Exception {
        RepeaterDetail detail = new RepeaterDetail();
        detail.setRepeaterId(REPEATER);
        detail.setCode("K18");
        ARouter.getInstance().build("/repeater/control").withParcelable("repeaterDetail", detail).withInt("position", 0).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        RepeaterControlActivity screen = Robolectric.buildActivity(RepeaterControlActivity.class, intent).setup().get();
        ActivityRepeaterControlBinding binding = ReflectionHelpers.getField(screen, "mBinding");
        TestServers.await(() -> "50mm".contentEquals(binding.distanceRangeInfo.getText()));
        TestServers.await(() -> subscribed.contains("repeater/+/" + REPEATER));
        assertEquals(R.mipmap.repeater_ic_blue_off, shadowOf(binding.bleStatus.getDrawable()).getCreatedFromResId());

        repeater.bind("Bite K1-18", "AA:BB:CC:DD:EE:18", data -> null);
        repeater.setStatus("85", "N,30.2800,E,120.1500", "3");
        tap(binding.refresh);

        TestServers.await(() -> "120.1500    30.2800".contentEquals(binding.gps.getText()));
        assertEquals(R.mipmap.repeater_ic_blue_on, shadowOf(binding.bleStatus.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, binding.repeaterInfoLayout.getVisibility());
        TestServers.await(() -> "Near N,30.2800,E,120.1500".contentEquals(binding.location.getText()));
    }
}
