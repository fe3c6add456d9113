/*
 * Checks that, on the Light Pro's DC setting screen, tapping Reverse on the row of an offline R4
 * transmitter leaves that row on Forward. The R4 DC test's helper lists the light as connected and
 * binds the service. The light's detail is then published through the app-scoped
 * DeviceDataViewModel before the screen is built, and the same test's tap-and-check helper does
 * the tapping and the assertion.
 */
package com.telrolio.ebell.ui.activity.light;

import static com.telrolio.ebell.ui.activity.R4DcSettingActivityTest.listAsConnectedAndBindTheService;
import static com.telrolio.ebell.ui.activity.R4DcSettingActivityTest.tapReverseOnTheFirstRowAndCheckItStaysForward;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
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

/** The Light Pro's DC setting screen, opened as its route opens it (with the light's name). */
@RunWith(RobolectricTestRunner.class)
public class CampLightProDcSettingActivityTest {
    private static final String LIGHT = "Lamp FF Max 0001";

    @After
    public void tearDown() {
        // These managers are singletons, so resetting the Bluetooth stack and removing the light's
        // entry keeps this test's connection and device state out of later tests.
        BluetoothManager.getInstance().recoverBleStack("test");
        DeviceStatusManager.getInstance().removeDeviceInfo(LIGHT);
    }

    @Test
    public void reverseTappedOnAnOfflineTransmitterLeavesItsRowOnForward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        listAsConnectedAndBindTheService(LIGHT, runtime);
        // the home's detail of this light: one R4 transmitter, offline (status 3), output forward
        TransmitterStatus tx = new TransmitterStatus(0, 0);
        tx.setStatus(3);
        tx.setSwingerState(0);
        CampLightProDetail detail = new CampLightProDetail();
        detail.setBleName(LIGHT);
        // List.of gives an immutable list, so it is copied into an ArrayList to give the detail a
        // list that can be changed.
        detail.setR4Tx(new ArrayList<>(List.of(tx)));
        // The cast needs the Application to act as a ViewModelStoreOwner; the detail goes into
        // that store before the activity is built, so it is already there when the screen is
        // created.
        new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).setCampLightProDetail(detail);

        // setup() takes the activity through create, start and resume, and the bleName extra
        // carries the light's name the way its route does.
        CampLightProDcSettingActivity activity = Robolectric.buildActivity(CampLightProDcSettingActivity.class,
                new Intent(app, CampLightProDcSettingActivity.class).putExtra("bleName", LIGHT)).setup().get();
        tapReverseOnTheFirstRowAndCheckItStaysForward(activity);
    }
}
