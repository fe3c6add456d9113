/*
 * Binds Pro and Pro8 transmitter cards, then rebinds one holder as the transmitter's status or the
 * receiver's link changes. The Pro card reads everything from the TransmitterStatus it is given.
 * The Pro8 card also consults the DeviceStatusManager entry named by setBleName, and shows the
 * transmitter as disconnected while that entry is unlinked, even with status 1. Visibility checks
 * use assertNotEquals where either GONE or INVISIBLE satisfies the card.
 */
package com.telrolio.ebell.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.ui.adapter.pro.ProControlAdapter;
import com.telrolio.ebell.ui.adapter.pro8.Pro8ControlAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transmitter cards of the Pro (K1/Max) and Pro8 control screens. */
@RunWith(RobolectricTestRunner.class)
public class ProControlAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The holder is created and bound by hand for position 0, so no layout pass or scrolling is
     * needed. Callers rebind the returned holder to see how a recycled card updates.
     */
    private BaseViewHolder bind(BaseQuickAdapter<TransmitterStatus, BaseViewHolder> adapter, TransmitterStatus tx) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(new ArrayList<>(List.of(tx)));
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void proCardShowsLiveStatusAndCollapsesAnEmptySlot() {
        TransmitterStatus tx = new TransmitterStatus(1, 1);
        tx.setStatus(1);
        // Expected readings for this card: volume 3 reads 60dB, tone 5 reads Tone 5 and color 4
        // reads Blue.
        tx.setVolume(3);
        tx.setSensitivity(2);
        tx.setTone(5);
        tx.setColor(4);
        // A round count of 150 is expected to show as 99+, and a count above zero shows the reset
        // control; the Pro8 case below shows that 0 hides it.
        tx.setRoundCount(150);
        ProControlAdapter adapter = new ProControlAdapter(R.layout.item_burglar_alarm);
        BaseViewHolder holder = bind(adapter, tx);

        assertEquals("Connected", text(holder, R.id.item_connect_status));
        assertEquals("60dB", text(holder, R.id.item_volume));
        assertEquals("Tone 5", text(holder, R.id.item_tone));
        assertEquals("Blue", text(holder, R.id.item_color));
        assertEquals("99+", text(holder, R.id.item_round_count));
        assertEquals(View.VISIBLE, holder.getView(R.id.item_round_reset_layout).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.device_info_layout).getVisibility());
        // While the card shows its details, the separate status line is hidden.
        assertNotEquals(View.VISIBLE, holder.getView(R.id.item_device_status).getVisibility());

        // A lost transmitter shows disconnected without its battery.
        tx.setStatus(3);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Disconnected", text(holder, R.id.item_connect_status));
        assertNotEquals(View.VISIBLE, holder.getView(R.id.item_voltage).getVisibility());

        // An empty slot (status 0) takes no room and shows only its status line.
        tx.setStatus(0);
        adapter.onBindViewHolder(holder, 0);
        // An empty slot both collapses to height 0 and switches from the info block to the status
        // line.
        assertEquals(0, holder.itemView.getLayoutParams().height);
        assertNotEquals(View.VISIBLE, holder.getView(R.id.device_info_layout).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.item_device_status).getVisibility());
    }

    @Test
    public void pro8CardFollowsTheReceiversLink() {
        String bleName = "Bite Pro8-0001";
        DeviceInfo device = new DeviceInfo();
        device.setDeviceName(bleName);
        // The entry is registered as unlinked first, so the card must override the transmitter's
        // status 1.
        device.setBleConnected(false);
        DeviceStatusManager.getInstance().updateDeviceInfo(bleName, device);

        TransmitterStatus tx = new TransmitterStatus(1, 1);
        tx.setStatus(1);
        // A round count of zero leaves the reset control hidden.
        tx.setRoundCount(0);
        Pro8ControlAdapter adapter = new Pro8ControlAdapter(R.layout.item_burglar_alarm);
        adapter.setBleName(bleName);
        BaseViewHolder holder = bind(adapter, tx);
        assertEquals("Disconnected", text(holder, R.id.item_connect_status));
        assertNotEquals(View.VISIBLE, holder.getView(R.id.item_round_reset_layout).getVisibility());

        // The test relies on the manager keeping this same DeviceInfo. Flipping its flag and
        // rebinding is then enough for the card to read the link as up.
        device.setBleConnected(true);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Connected", text(holder, R.id.item_connect_status));
        assertEquals(View.VISIBLE, holder.getView(R.id.item_voltage).getVisibility());
    }
}
