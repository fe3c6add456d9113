/*
 * Binds cube rows and audio transmission rows through their real adapters, then checks the text
 * and visibility that each state produces. The bind helper attaches the adapter to a RecyclerView
 * and creates and binds one holder by hand, so no layout pass runs. Each test then changes the
 * bean and rebinds the same holder. This checks that each branch resets the views an earlier bind
 * switched on, as a recycled row needs. The cube row reads its link state from the
 * DeviceStatusManager singleton, under the name passed to setBleName, so that entry is registered
 * before binding.
 */
package com.telrolio.ebell.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioTransmissionBean;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.ui.adapter.cube.CubeControlAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows the cube screen and its audio sync/transmission dialogs show. */
@RunWith(RobolectricTestRunner.class)
public class CubeAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Works for any BaseQuickAdapter. The data is set before the adapter is attached. The view
     * type comes from the adapter, so the holder is inflated from the right layout with the
     * RecyclerView as its parent.
     */
    private <T> BaseViewHolder bind(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> items, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setList(items);
        list.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void cubeRowShowsTransmitterStatusSettingsAndWave() {
        String bleName = "Bite CubeS-0001";
        DeviceInfo device = new DeviceInfo();
        device.setDeviceName(bleName);
        device.setBleConnected(true);
        // The cube row takes its connected state from this entry, which is looked up by the same
        // name later given to setBleName.
        DeviceStatusManager.getInstance().updateDeviceInfo(bleName, device);

        // Expected readings for this adapter: volume 3 reads 40dB, tone 9 reads Custom, color 4
        // reads Blue, wave alarm status 25 reads 2.5cm/s and wave distance 40 reads 40cm.
        TransmitterStatus tx = new TransmitterStatus(1, 1);
        tx.setStatus(1);
        tx.setVolume(3);
        tx.setSensitivity(2);
        tx.setTone(9);
        tx.setColor(4);
        tx.setVoltage(3750);
        tx.setWaveStatus(true);
        tx.setWaveAlarmStatus(25);
        tx.setWaveDistance(40);
        CubeControlAdapter adapter = new CubeControlAdapter(R.layout.item_cube_tx);
        adapter.setBleName(bleName);
        List<TransmitterStatus> items = new ArrayList<>(List.of(tx));
        BaseViewHolder holder = bind(adapter, items, 0);

        assertEquals("Connected", text(holder, R.id.item_connect_status));
        assertEquals("40dB", text(holder, R.id.item_volume));
        assertEquals("Custom", text(holder, R.id.item_tone));
        assertEquals("Blue", text(holder, R.id.item_color));
        assertEquals("2.5cm/s", text(holder, R.id.item_wave_speed));
        assertEquals("40cm", text(holder, R.id.item_wave_distance));
        assertEquals(View.VISIBLE, holder.getView(R.id.item_wave_layout).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.wave_info_layout).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.item_voltage).getVisibility());

        // A reported link loss shows the row disconnected with no battery; a wave alarm of 0 offers the reset.
        tx.setStatus(3);
        tx.setWaveAlarmStatus(0);
        // Rebinding the holder the first bind filled checks that the voltage and wave info views
        // it showed are switched back off.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Disconnected", text(holder, R.id.item_connect_status));
        assertEquals(View.INVISIBLE, holder.getView(R.id.item_voltage).getVisibility());
        assertEquals(View.VISIBLE, holder.getView(R.id.wave_reset_layout).getVisibility());
        assertEquals(View.INVISIBLE, holder.getView(R.id.wave_info_layout).getVisibility());
    }

    @Test
    public void transmissionRowFollowsWaitingProgressSuccessAndFailure() {
        // Type 1 with serial 2 is expected to read Alarm 3, and status 1 is the waiting state.
        AudioTransmissionBean bean = new AudioTransmissionBean();
        bean.setType(1);
        bean.setSerial(2);
        bean.setNickName("Reel");
        bean.setStatus(1);
        AudioTransmissionAdapter adapter = new AudioTransmissionAdapter(R.layout.item_audio_transmission, 4);
        adapter.setBleName("Bite CubeS-0001");
        BaseViewHolder holder = bind(adapter, new ArrayList<>(List.of(bean)), 0);
        assertEquals("Alarm 3", text(holder, R.id.item_device_name));
        assertEquals("Waiting to sync", text(holder, R.id.item_progress));

        // Status 5 shows progress. A progress of 130 is expected to read 100%, so the shown
        // percentage stops at 100.
        bean.setStatus(5);
        bean.setProgress(130);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Syncing 100%", text(holder, R.id.item_progress));

        // Status 6 replaces the sync layout with the success layout.
        bean.setStatus(6);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.item_success_layout).getVisibility());
        assertEquals(View.GONE, holder.getView(R.id.item_sync_layout).getVisibility());

        // A negative status such as -4 shows the failure layout, and must also hide the success
        // layout that the previous bind left visible.
        bean.setStatus(-4);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.item_fail_layout).getVisibility());
        assertEquals(View.GONE, holder.getView(R.id.item_success_layout).getVisibility());
    }
}
