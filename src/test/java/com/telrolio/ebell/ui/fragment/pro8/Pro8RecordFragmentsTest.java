/*
 * Saves Pro8 alarm records through DbRepository, builds the record pages with their newInstance
 * factories and hosts each page on a Pro8RecordIndexActivity. show first loads one type-5
 * transmitter config for the device into the app-scoped AppConfigViewModel, and only then opens
 * the record screen with a name and position 0, as the Pro screen does. Each test expects its two
 * records under a single header, three items in total, with item 0 of type 1.
 */
package com.telrolio.ebell.ui.fragment.pro8;

import static com.telrolio.ebell.service.DeviceRuntime.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AlarmRecord;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.activity.pro8.Pro8RecordIndexActivity;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Pro8 record pages, built by their factories and shown on the Pro8 record screen. */
@RunWith(RobolectricTestRunner.class)
public class Pro8RecordFragmentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAllRecordsFactoryShowsThePro8ListUnderItsDayHeader() {
        String name = "Bite Max 0801";
        // One record for transmitter 0 and one for transmitter 1; the all-records page is expected
        // to list both.
        save(name, 0);
        save(name, 1);

        Fragment page = Pro8AllRecordFragment.newInstance(name);
        RecyclerView list = show(name, page);

        assertEquals(Pro8AllRecordFragment.class, page.getClass());
        // The records load asynchronously, so the test waits for the header and the two records to
        // be in the list.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Item 0 has type 1, which is the day header above the records.
        assertEquals(1, ((AlarmRecord) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getItemType());
    }

    @Test
    public void theRecordFactoryShowsThePro8ListOfItsTransmitterUnderItsDayHeader() {
        String name = "Bite Max 0802";
        // Both records belong to transmitter 1, the transmitter the factory below is given.
        save(name, 1);
        save(name, 1);

        Fragment page = Pro8RecordFragment.newInstance(1, name);
        RecyclerView list = show(name, page);

        assertEquals(Pro8RecordFragment.class, page.getClass());
        // Each test uses a device name of its own, and the count of three assumes the page lists
        // only the records saved under that name.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, ((AlarmRecord) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getItemType());
    }

    /** Opens the Pro8 record screen as the Pro screen does and shows the page on it. */
    private RecyclerView show(String name, Fragment page) {
        // the device's transmitter configs, as the app holds them once the device is loaded
        AlarmConfig config = new AlarmConfig();
        config.setBluetoothName(name);
        config.setDeviceType(5);
        HashMap<String, List<AlarmConfig>> configs = new HashMap<>();
        configs.put(name, new ArrayList<>(List.of(config)));
        new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setAlarmConfig(configs);
        // Idling delivers the new configs on the main thread before the record screen reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Pro8RecordIndexActivity screen = Robolectric.buildActivity(Pro8RecordIndexActivity.class,
                new Intent(app, Pro8RecordIndexActivity.class).putExtra("name", name).putExtra("position", 0)).setup().get();
        // commitNow attaches the page synchronously, so requireView works on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView().findViewById(R.id.recycler);
    }

    private void save(String name, int alarmNo) {
        AlarmEntity alarm = new AlarmEntity();
        alarm.bluetoothName = name;
        alarm.deviceType = 5;
        alarm.alarmNo = alarmNo;
        // Both records share a roundId and a creation time of now, so they fall on the same day
        // and sit under one header.
        alarm.roundId = "round-1";
        alarm.createTime = System.currentTimeMillis();
        AtomicBoolean saved = new AtomicBoolean();
        // Only onSuccess is overridden, so if the insert fails, saved never becomes true and the
        // wait below is not met.
        new DbRepository(app).insertAlarmEntity(alarm, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long id) {
                saved.set(true);
            }
        });
        waitFor(saved::get);
    }
}
