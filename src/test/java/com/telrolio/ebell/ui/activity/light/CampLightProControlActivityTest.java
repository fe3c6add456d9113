package com.telrolio.ebell.ui.activity.light;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.telrolio.base.BaseApplication;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.light.fragment.CubeTxFragment;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Light Pro screen, opened as the home opens it (with the name), against the Light Pro stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CampLightProControlActivityTest {
    private static final String LIGHT = "Lamp FF Max 0001";

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void closingTheScreenInCubeModeLeavesNoTransmitterPageOnTheDeviceStatus() throws Exception {
        // Clears SPUtils values so that saved settings don't change how the screen opens.
        SPUtils.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral light = runtime.standIn.advertise(LIGHT, "11:22:33:44:55:21");
        // the Light Pro works with Cube transmitters
        light.set(s -> {
            s.mode = 2;
            s.transmitters[0].online = true;
        });
        runtime.connect(LIGHT);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(LIGHT);
        info.setDeviceMac(light.address);
        info.setDeviceType(8);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(LIGHT, info);
        // as the home reports the Light Pro's data: in Cube mode
        CampLightProDetail detail = new CampLightProDetail();
        detail.setBleName(LIGHT);
        detail.getCampLightBean().mode = 2;
        HashMap<String, CampLightProDetail> details = new HashMap<>();
        details.put(LIGHT, detail);
        // The single-argument provider uses the application's default factory. The application is
        // the store, so the screen reads the same map.
        new ViewModelProvider((BaseApplication) app).get(DeviceDataViewModel.class).setCampLightProHashMap(details);

        ActivityController<CampLightProControlActivity> screen = Robolectric.buildActivity(CampLightProControlActivity.class,
                new Intent(app, CampLightProControlActivity.class).putExtra("name", LIGHT)).setup();
        // The fragment is attached asynchronously, so the test waits until the tx_layout container
        // holds the Cube one.
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.tx_layout) instanceof CubeTxFragment);

        // Runs the full closing lifecycle, so any listener removal tied to pause, stop or destroy
        // has happened before the check.
        screen.pause().stop().destroy();
        // mListeners is private and is read through Robolectric's ReflectionHelpers. The list is
        // only inspected, never changed.
        List<?> listeners = ReflectionHelpers.getField(DeviceStatusManager.getInstance(), "mListeners");
        assertFalse(listeners.stream().anyMatch(l -> l instanceof CubeTxFragment));
    }
}
