/*
 * Binds one DC output row, then rebinds it as the transmitter's swinger state and pairing change,
 * checking which direction label is lit. The expected colours are resolved from the app's colour
 * resources rather than written as integers, so the test follows any change to those values.
 */
package com.telrolio.ebell.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Light Pro's DC output rows: each paired transmitter's output turns forward or reverse. */
@RunWith(RobolectricTestRunner.class)
public class DcSettingAdapterTest {

    @Test
    public void rowHighlightsTheDirectionTheTransmitterDrives() {
        Context context = RuntimeEnvironment.getApplication();
        // Built with 2, 2, the row's alarm number is expected to read 3.
        TransmitterStatus tx = new TransmitterStatus(2, 2);
        tx.setStatus(1);
        tx.setColor(1);
        tx.setCustomName("Left rod");
        // Swinger state 0 is expected to light the forward label and dim the reverse one, and
        // state 1 swaps them.
        tx.setSwingerState(0);
        DcSettingAdapter adapter = new DcSettingAdapter(R.layout.item_dc_setting);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(new ArrayList<>(List.of(tx)));
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        // These are the lit and dimmed text colours. Each bind must set both labels, because a
        // reused holder keeps whatever colour the last bind gave it.
        int on = context.getColor(R.color._FFFFFF);
        int off = context.getColor(R.color._AAAAAA);
        assertEquals("3", ((TextView) holder.getView(R.id.item_alarm_no)).getText().toString());
        assertEquals("Left rod", ((TextView) holder.getView(R.id.item_custom_name)).getText().toString());
        assertEquals(on, ((TextView) holder.getView(R.id.item_dc_forward_name)).getCurrentTextColor());
        assertEquals(off, ((TextView) holder.getView(R.id.item_dc_reverse_name)).getCurrentTextColor());

        tx.setSwingerState(1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(off, ((TextView) holder.getView(R.id.item_dc_forward_name)).getCurrentTextColor());
        assertEquals(on, ((TextView) holder.getView(R.id.item_dc_reverse_name)).getCurrentTextColor());

        // A transmitter not paired (status 0) folds its row away.
        tx.setStatus(0);
        adapter.onBindViewHolder(holder, 0);
        // The row is hidden by setting its layout params height to 0, while its item stays in the
        // adapter's list.
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }
}
