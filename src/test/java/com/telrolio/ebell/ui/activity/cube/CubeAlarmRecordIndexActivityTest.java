/*
 * Tests the Cube alarm record index screen using records saved straight into the database. One
 * test saves an alarm through DbRepository, sets the device's transmitter configs in the
 * application-scoped AppConfigViewModel, opens the screen and deletes the listed record. It then
 * checks that the database holds no alarm for that device. The other test saves an alarm replay,
 * opens the screen, taps the entry, and starts the detail activity from the captured intent,
 * waiting for its name to show. listed walks the whole view tree and counts record items held by
 * BaseQuickAdapter lists.
 */
package com.telrolio.ebell.ui.activity.cube;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.activity.record.RecordDetailActivity;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CubeAlarmRecordIndexActivityTest {
    private static final String NAME = "Bite CubeR-01";
    /** The database stays open across tests: each test keeps to its own device. */
    private static final String OTHER = "Bite CubeR-02";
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
        // The insert is asynchronous, so the flag is set from its callback and waited on before
        // the screen opens.
        new DbRepository(app).insertAlarmEntity(alarm, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long id) {
                saved.set(true);
            }
        });
        waitFor(saved::get);

        // The configs are set before the activity starts.
        setConfigs(NAME);

        Intent intent = new Intent(app, CubeAlarmRecordIndexActivity.class).putExtra("name", NAME);
        CubeAlarmRecordIndexActivity activity = Robolectric.buildActivity(CubeAlarmRecordIndexActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Records load asynchronously, so the test waits until at least one is listed.
        waitFor(() -> listed(screen) > 0);

        // findViewById on the decor view returns the first matching delete button in the tree,
        // which here belongs to the only record.
        screen.findViewById(R.id.item_delete).performClick();
        waitFor(() -> listed(screen) == 0);
        AtomicBoolean gone = new AtomicBoolean();
        // getAlarmEntity reports the device's alarms. gone becomes true only when that list comes
        // back empty.
        new DbRepository(app).getAlarmEntity(NAME, new DbRepository.DbDataCallBack<List<AlarmEntity>>() {
            @Override
            public void onSuccess(List<AlarmEntity> alarms) {
                gone.set(alarms.isEmpty());
            }
        });
        waitFor(gone::get);
    }

    @Test
    public void savedReplayOpensItsDetail() throws Exception {
        AlarmReplayEntity replay = new AlarmReplayEntity();
        replay.replayId = "replay-1";
        replay.bluetoothName = OTHER;
        replay.deviceType = 4;
        replay.alarmIndex = 1;
        replay.customName = "Rod A";
        replay.createTime = System.currentTimeMillis();
        replay.endTime = replay.createTime + 5_000;
        // The replay is inserted on a separate thread, and join blocks until it is stored, so it
        // exists before the screen queries.
        Thread saving = new Thread(() -> new DeviceIndexViewModel(app).insertAlarmReplaySync(replay));
        saving.start();
        saving.join();
        setConfigs(OTHER);

        Intent intent = new Intent(app, CubeAlarmRecordIndexActivity.class).putExtra("name", OTHER);
        CubeAlarmRecordIndexActivity activity = Robolectric.buildActivity(CubeAlarmRecordIndexActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> listed(screen) > 0);
        // Tapping the entry's content starts the detail screen. Robolectric records the intent
        // instead of launching the activity.
        screen.findViewById(R.id.content_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the captured intent, so it gets exactly the extras the
        // index put on it.
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, next).setup().get();
        // contentEquals compares with whatever CharSequence type the TextView holds.
        waitFor(() -> "Rod A".contentEquals(((TextView) detail.findViewById(R.id.custom_name)).getText()));
    }

    private void setConfigs(String name) {
        // the device's transmitter configs, as the app holds them once the device is loaded
        AlarmConfig config = new AlarmConfig();
        config.setBluetoothName(name);
        config.setDeviceType(4);
        config.setCustomName("A");
        HashMap<String, List<AlarmConfig>> configs = new HashMap<>();
        configs.put(name, new ArrayList<>(List.of(config)));
        // The application is the store owner, so the screen sees these configs through the same
        // AppConfigViewModel.
        new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setAlarmConfig(configs);
        // Idles the main looper so anything the view model posted is delivered before the screen
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records held by the record lists on screen. */
    private static int listed(View view) {
        int count = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData()) {
                // Items are matched by a simple class name containing AlarmRecord, so any item
                // type with that in its name counts.
                if (item.getClass().getSimpleName().contains("AlarmRecord")) {
                    count++;
                }
            }
        }
        // A RecyclerView is also a ViewGroup, so its children are walked too. For example, a list
        // holding two AlarmRecord items and one other item adds 2 here, plus whatever its children
        // hold.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += listed(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
