/*
 * Binds one bitekeeper row on the camp light's transmitter tab, then rebinds it after an alarm
 * replay and a link loss. The row's alarm round count does not come from the TransmitterStatus,
 * whose round count the test never sets. It comes from the AlarmReplayRoundManager singleton,
 * keyed by the name passed to setBleName. A replay recorded there under the same name therefore
 * shows on the next bind.
 */
package com.telrolio.ebell.ui.adapter.campLightPro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paired bitekeeper rows on the camp light's transmitter tab. */
@RunWith(RobolectricTestRunner.class)
public class LightBitekeeperAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void rowShowsLiveStatusSettingsAndAlarmRound() {
        String bleName = "Lamp-0001";
        TransmitterStatus tx = new TransmitterStatus(1, 1);
        // Expected readings for this row: volume 2 reads 40dB, sensitivity 0 reads Level 1(112mm),
        // tone 2 reads Tone 3 and color 1 reads Red.
        tx.setStatus(1);
        tx.setVolume(2);
        tx.setSensitivity(0);
        tx.setTone(2);
        tx.setColor(1);
        LightBitekeeperAdapter adapter = new LightBitekeeperAdapter(R.layout.item_burglar_alarm);
        adapter.setBleName(bleName);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(new ArrayList<>(List.of(tx)));
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Connected", text(holder, R.id.item_connect_status));
        assertEquals(View.VISIBLE, holder.getView(R.id.item_voltage).getVisibility());
        assertEquals("40dB", text(holder, R.id.item_volume));
        assertEquals("Level 1(112mm)", text(holder, R.id.item_sensitivity));
        assertEquals("Tone 3", text(holder, R.id.item_tone));
        assertEquals("Red", text(holder, R.id.item_color));
        // With no replay recorded, the count reads 0 and the reset control is GONE.
        assertEquals("0", text(holder, R.id.item_round_count));
        assertEquals(View.GONE, holder.getView(R.id.item_round_reset_layout).getVisibility());

        // An alarm replay counts on its row and offers the reset; a lost link shows without battery.
        AlarmReplayRoundManager.getInstance().onReplayUpdated(context, 3, bleName, 1, "r1", 0, true);
        tx.setStatus(3);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("1", text(holder, R.id.item_round_count));
        assertEquals(View.VISIBLE, holder.getView(R.id.item_round_reset_layout).getVisibility());
        assertEquals("Disconnected", text(holder, R.id.item_connect_status));
        // The voltage view is INVISIBLE rather than GONE, so it keeps its space in the row's
        // layout.
        assertEquals(View.INVISIBLE, holder.getView(R.id.item_voltage).getVisibility());
    }
}
