package com.telrolio.ebell.ui.activity.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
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

/** The Light Pro's DC setting screen, opened as its route opens it (with the light's name). */
@RunWith(RobolectricTestRunner.class)
public class CampLightProDcSettingActivityTest {
    private static final String LIGHT = "Lamp FF Max 0001";

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
        DeviceStatusManager.getInstance().removeDeviceInfo(LIGHT);
    }

    @Test
    public void reverseTappedOnAnOfflineTransmitterLeavesItsRowOnForward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(LIGHT);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(LIGHT, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        // the home's detail of this light: one R4 transmitter, offline (status 3), output forward
        TransmitterStatus tx = new TransmitterStatus(0, 0);
        tx.setStatus(3);
        tx.setSwingerState(0);
        CampLightProDetail detail = new CampLightProDetail();
        detail.setBleName(LIGHT);
        detail.setR4Tx(new ArrayList<>(List.of(tx)));
        new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).setCampLightProDetail(detail);

        CampLightProDcSettingActivity activity = Robolectric.buildActivity(CampLightProDcSettingActivity.class,
                new Intent(app, CampLightProDcSettingActivity.class).putExtra("bleName", LIGHT)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_dc_reverse).performClick();
        DeviceRuntime.idle();
        list.layout(0, 0, 1000, 1000);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.getColor(R.color._FFFFFF), ((TextView) row.findViewById(R.id.item_dc_forward_name)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color._AAAAAA), ((TextView) row.findViewById(R.id.item_dc_reverse_name)).getCurrentTextColor());
    }
}
