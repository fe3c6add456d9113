package com.telrolio.ebell.ui.activity.repeater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.BaseApplication;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityRepeaterVerifyBinding;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServerStandIn;
import standin.TestServers;

/** The repeater's phone check, opened by its route with the extras its caller passes. */
@RunWith(RobolectricTestRunner.class)
public class RepeaterVerifyActivityTest {
    private static final String REPEATER = "RPT-V-0018";
    private static final String PHONE = "13800000018";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServerStandIn api;

    @Before
    public void setUp() throws Exception {
        api = TestServers.startApi(null);
        DeviceRuntime runtime = new DeviceRuntime();
        // Makes the screen's bindService for DataService get the runtime service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        // the home loads the saved devices first
        new ViewModelProvider((BaseApplication) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setDevices(new ArrayList<>());
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        // the database outlives the test: later services must not find this repeater
        AtomicBoolean gone = new AtomicBoolean();
        new DbRepository(app).deleteDeviceByName(REPEATER, done -> gone.set(true));
        TestServers.await(gone::get);
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void theCodeSentToThePhoneBindsTheRepeater() throws Exception {
        ARouter.getInstance().build("/repeater/verify").withString("repeaterId", REPEATER)
                .withString("phone", PHONE).withString("code", "K18").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        RepeaterVerifyActivity screen = Robolectric.buildActivity(RepeaterVerifyActivity.class, intent).setup().get();
        ActivityRepeaterVerifyBinding binding = ReflectionHelpers.getField(screen, "mBinding");

        RepeaterControlActivityTest.tap(binding.sendCode);
        TestServers.await(() -> api.issuedCode(PHONE) != null);
        binding.code.setText(api.issuedCode(PHONE));
        RepeaterControlActivityTest.tap(binding.verify);
        // The database is read only after the screen finishes, which marks a completed verify.
        TestServers.await(screen::isFinishing);

        AtomicReference<List<DeviceEntity>> saved = new AtomicReference<>();
        // Reads saved devices of type 7 and picks this repeater by its address, which must equal
        // the repeater id.
        new DbRepository(app).getDeviceList(7, saved::set);
        TestServers.await(() -> saved.get() != null);
        DeviceEntity repeater = saved.get().stream().filter(d -> REPEATER.equals(d.address)).findFirst().orElseThrow();
        assertEquals("K18", repeater.remark);
        // After the finish, the next started activity must be MainActivity, matched by class-name
        // suffix.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
