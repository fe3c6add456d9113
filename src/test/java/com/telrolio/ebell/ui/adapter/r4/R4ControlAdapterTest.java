/*
 * Binds three R4 transmitter rows (one alarming, one lost, one empty), each in its own holder, and
 * checks what each shows. The alarm state comes from the R4AlarmStatusManager singleton, which is
 * filled under the receiver's name before binding, not from the row's bean. The adapter must
 * therefore be given that same name through setBleName. Separate holders keep one row's views from
 * carrying into another row's checks.
 */
package com.telrolio.ebell.ui.adapter.r4;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The R4 screen's transmitter rows: settings, link state, an alarm while it runs, an empty slot. */
@RunWith(RobolectricTestRunner.class)
public class R4ControlAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void rowsShowSettingsLinkStateAlarmAndCollapseAnEmptySlot() {
        String bleName = "Bite R4R-0001";
        // Expected readings for this row: volume 2 reads 60dB, sensitivity 1 with value 5 reads
        // Level 2(5mm), tone 7 reads Custom and color 2 reads Green.
        TransmitterStatus alarming = new TransmitterStatus(0, 0);
        alarming.setStatus(1);
        alarming.setVolume(2);
        alarming.setSensitivity(1);
        alarming.setSensitivityValue(5);
        alarming.setTone(7);
        alarming.setColor(2);
        // Only this row has a steal state and an RGB count, and only it is expected to show the
        // shield layout.
        alarming.setStealState(true);
        alarming.setRgbNum(3);
        TransmitterStatus lost = new TransmitterStatus(1, 1);
        lost.setStatus(3);
        lost.setTone(2);
        // This row is left at its constructed defaults and is expected to collapse to height 0.
        TransmitterStatus empty = new TransmitterStatus(2, 2);
        // Registers an alarm for 0 under the receiver's name. The row built with 0, 0 is expected
        // to show the alarm view, and the row built with 1, 1 is not.
        R4AlarmStatusManager.getInstance().addAlarmStatus(bleName, 0);

        R4ControlAdapter adapter = new R4ControlAdapter(R.layout.item_r4_tx);
        adapter.setBleName(bleName);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(new ArrayList<>(List.of(alarming, lost, empty)));
        list.setAdapter(adapter);
        BaseViewHolder[] rows = new BaseViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(rows[i], i);
        }

        assertEquals("Connected", text(rows[0], R.id.item_connect_status));
        assertEquals("60dB", text(rows[0], R.id.item_volume));
        assertEquals("Level 2(5mm)", text(rows[0], R.id.item_sensitivity));
        assertEquals("Custom", text(rows[0], R.id.item_tone));
        assertEquals("Green", text(rows[0], R.id.item_color));
        assertEquals(View.VISIBLE, rows[0].getView(R.id.item_shield_layout).getVisibility());
        assertEquals(View.VISIBLE, rows[0].getView(R.id.item_alarm_single).getVisibility());

        assertEquals("Disconnected", text(rows[1], R.id.item_connect_status));
        // A lost row still shows its settings: tone 2 reads Tone 3.
        assertEquals("Tone 3", text(rows[1], R.id.item_tone));
        assertEquals(View.GONE, rows[1].getView(R.id.item_shield_layout).getVisibility());
        assertEquals(View.GONE, rows[1].getView(R.id.item_alarm_single).getVisibility());

        assertEquals(0, rows[2].itemView.getLayoutParams().height);
    }
}
