/*
 * Robolectric test that seeds the app-scoped AppConfigViewModel with eight transmitter configs for
 * one device and checks that the record index screen labels its buttons with their custom names.
 * The configs are set and the main looper idled before the activity is built, so the screen finds
 * them when it is created.
 */
package com.telrolio.ebell.ui.activity.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecordIndexActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachOfTheEightTransmittersGetsItsOwnButton() {
        String name = "Bite K1 0031";
        // a device holds eight transmitter configs, as the scan screen adds them
        List<AlarmConfig> list = new ArrayList<>();
        // Alarm numbers and custom orders run 0 to 7 and names Rod 1 to Rod 8, so index 4 gives
        // Rod 5 and index 7 gives Rod 8.
        for (int i = 0; i < 8; i++) {
            AlarmConfig config = new AlarmConfig();
            config.setBluetoothName(name);
            config.setDeviceType(1);
            config.setAlarmNo(i);
            config.setCustomOrder(i);
            config.setCustomName("Rod " + (i + 1));
            list.add(config);
        }
        HashMap<String, List<AlarmConfig>> configs = new HashMap<>();
        configs.put(name, list);
        new ViewModelProvider((ViewModelStoreOwner) app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(AppConfigViewModel.class).setAlarmConfig(configs);
        // Runs pending main-looper tasks so anything the setter posted has run before the screen
        // is built.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(app, AlarmRecordIndexActivity.class).putExtra("name", name);
        AlarmRecordIndexActivity activity = Robolectric.buildActivity(AlarmRecordIndexActivity.class, intent).setup().get();
        // The fifth and eighth buttons cover a middle slot and the last one.
        assertEquals("Rod 5", ((TextView) activity.findViewById(R.id.rb_five)).getText().toString());
        assertEquals("Rod 8", ((TextView) activity.findViewById(R.id.rb_eight)).getText().toString());
    }
}
