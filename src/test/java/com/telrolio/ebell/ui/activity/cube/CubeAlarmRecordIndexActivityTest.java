package com.telrolio.ebell.ui.activity.cube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubeAlarmRecordIndexActivityTest {
    private static final String NAME = "Bite CubeR-01";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedAlarmIsListedInTheIndexAndDeletedFromIt() throws Exception {
        AlarmEntity alarm = new AlarmEntity();
        alarm.bluetoothName = NAME;
        alarm.deviceType = 4;
        alarm.alarmNo = 0;
        alarm.customName = "A";
        alarm.createTime = System.currentTimeMillis();
        AtomicBoolean saved = new AtomicBoolean();
        new DbRepository(app).insertAlarmEntity(alarm, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long id) {
                saved.set(true);
            }
        });
        waitFor(saved::get);

        // the device's transmitter configs, as the app holds them once the device is loaded
        AlarmConfig config = new AlarmConfig();
        config.setBluetoothName(NAME);
        config.setDeviceType(4);
        config.setCustomName("A");
        HashMap<String, List<AlarmConfig>> configs = new HashMap<>();
        configs.put(NAME, new ArrayList<>(List.of(config)));
        new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setAlarmConfig(configs);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(app, CubeAlarmRecordIndexActivity.class).putExtra("name", NAME);
        CubeAlarmRecordIndexActivity activity = Robolectric.buildActivity(CubeAlarmRecordIndexActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> listed(screen) > 0);

        screen.findViewById(R.id.item_delete).performClick();
        waitFor(() -> listed(screen) == 0);
        AtomicBoolean gone = new AtomicBoolean();
        new DbRepository(app).getAlarmEntity(NAME, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> alarms) {
                gone.set(alarms.isEmpty());
            }
        });
        waitFor(gone::get);
    }

    /** Records held by the record lists on screen. */
    private static int listed(View view) {
        int count = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData()) {
                if (item.getClass().getSimpleName().contains("AlarmRecord")) {
                    count++;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += listed(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
