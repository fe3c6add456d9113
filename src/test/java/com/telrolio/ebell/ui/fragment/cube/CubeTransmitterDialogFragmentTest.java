package com.telrolio.ebell.ui.fragment.cube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.telrolio.base.BaseApplication;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceRuntime;
import com.telrolio.ebell.ui.activity.cube.CubeControlActivity;
import com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.domain.bean.TransmitterStatus;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transmitter dialog the cube screen opens on a tap on a transmitter row, against the cube stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CubeTransmitterDialogFragmentTest {
    private static final String CUBE = "Bite CubeS-0001";

    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStandIn.Peripheral cube;
    private CubeTransmitterDialogFragment tx;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        DeviceRuntime runtime = new DeviceRuntime();
        cube = runtime.standIn.advertise(CUBE, "11:22:33:44:55:07");
        runtime.connect(CUBE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                runtime.service.onBind(new Intent(app, DataService.class)));
        // the cube as the add-device flow stores it and the home registers it
        AppConfigViewModel config = new ViewModelProvider((BaseApplication) app).get(AppConfigViewModel.class);
        config.initDB(app);
        // the database instance is static and outlives a test's application
        Executors.newSingleThreadExecutor().submit(() -> TelrolioDatabase.getInstance(app).alarmConfigDao().deleteAlarmConfigByName(CUBE)).get();
        config.addDeviceAlarmConfig(CUBE, 4);
        DeviceRuntime.waitFor(() -> config.mAlarmConfigs.getValue() != null && config.mAlarmConfigs.getValue().containsKey(CUBE));
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(CUBE);
        info.setDeviceMac(cube.address);
        info.setDeviceType(4);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        info.setBleConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(CUBE, info);

        CubeControlActivity activity = Robolectric.buildActivity(CubeControlActivity.class,
                new Intent(app, CubeControlActivity.class).putExtra("name", CUBE).putExtra("address", cube.address)).setup().get();
        DeviceRuntime.idle();
        // the stand-in reports empty transmitter slots: transmitter 1 in row 1 is linked, as its report would say
        TransmitterStatus linked = new ViewModelProvider(activity).get(CubeViewModel.class).mTransmitterStatus.getValue().get(1);
        linked.setStatus(1);
        linked.setColor(0);
        linked.setColor5Argb("FF0000");
        // as the screen's onItemClick opens it for the transmitter with serial 1
        tx = CubeTransmitterDialogFragment.newInstance(CUBE, 4, 1, 1);
        tx.show(activity.getSupportFragmentManager(), "info");
        DeviceRuntime.idle();
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    private static View view(CubeTransmitterDialogFragment fragment, String name) {
        try {
            Field binding = BaseHardwareDialogFragment.class.getDeclaredField("mBinding");
            binding.setAccessible(true);
            Object b = binding.get(fragment);
            Field field = b.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (View) field.get(b);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String storedName(int alarmNo) {
        try {
            // Room refuses the main thread
            return Executors.newSingleThreadExecutor().submit(() -> {
                for (AlarmConfig c : TelrolioDatabase.getInstance(app).alarmConfigDao().getAlarmConfigByName(CUBE)) {
                    if (c.alarmNo == alarmNo) {
                        return c.customName;
                    }
                }
                return null;
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void renamingATransmitterStoresAndShowsTheName() {
        TextView shown = tx.getView().findViewById(R.id.custom_name);
        assertEquals(app.getString(R.string.ebell_alarm_alarm), shown.getText().toString());

        // the edit icon beside the name (the binding's first bound view)
        view(tx, "mboundView1").performClick();
        DeviceRuntime.idle();
        EditTxNameDialogFragment edit = (EditTxNameDialogFragment) tx.getChildFragmentManager().findFragmentByTag("customAudio");
        ((EditText) edit.getView().findViewById(R.id.name)).setText(" Left rod\n");
        edit.getView().findViewById(R.id.confirm).performClick();
        DeviceRuntime.idle();

        assertEquals("Left rod", shown.getText().toString());
        DeviceRuntime.waitFor(() -> "Left rod".equals(storedName(1)));
        assertEquals("", storedName(2));
    }
}
