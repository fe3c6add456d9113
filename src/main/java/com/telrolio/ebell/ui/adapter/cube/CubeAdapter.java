/*
 * Binds a list of cube devices, each row showing power-saving, connection and RSSI state,
 * vibration, mute and wave summaries, plus a nested four-column grid of the device's transmitters
 * driven by a CubeTransmitterAdapter. A nested adapter is created on a row view's first bind and
 * reused when that row is recycled, and all grids share one view pool. Item ids come from the
 * Bluetooth name, and a bind with a payload refreshes only RSSI. findInnerAdapterByBleName lets
 * callers reach the transmitter adapter of a row that is currently laid out.
 */
package com.telrolio.ebell.ui.adapter.cube;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CubeBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.List;

public class CubeAdapter extends BaseQuickAdapter<CubeDetail, BaseViewHolder> {

    private static final String TAG = "CubeAdapter";
    /**
     * One pool shared by every row's inner grid, so transmitter views released by one row can be
     * reused by another.
     */
    private final RecyclerView.RecycledViewPool innerRecycledViewPool = new RecyclerView.RecycledViewPool();

    private int regionStatus;

    public CubeAdapter(int layoutResId) {
        super(layoutResId);
        // Stable ids require getItemId below to return the same id for the same device across data
        // changes.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the Bluetooth name; a missing item or name gives NO_ID.
        CubeDetail detail = getItem(position);
        if (detail != null && detail.getBleName() != null) {
            return detail.getBleName().hashCode();
        }
        return RecyclerView.NO_ID;
    }

    @Override
    protected void convert(BaseViewHolder helper, CubeDetail detailItem) {
        // Records the item's current index in the data list on the item itself.
        detailItem.setPosition(getItemPosition(detailItem));
        boolean powerSave = PrefManager.getInstance().getPowerSaving(detailItem.getBleName());
        helper.setVisible(R.id.saving_layout, powerSave);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detailItem.getBleName());
        // Without device info the bind stops after the power-saving flag, leaving the rest of the
        // recycled row as previously bound.
        if (deviceInfo == null) return;

        formatConnectStatus(detailItem.getBleName(),deviceInfo, helper);

        CubeBean mCubeItemBean = detailItem.getCubeBean();
        // No cube data hides the transmitter grid and skips all status texts below.
        if (mCubeItemBean == null) {
            helper.setGone(R.id.item_transmitter, true);
            return;
        }

        Log.d(TAG, "region--->" + mCubeItemBean.region);

        formatRegionStatus(helper, detailItem,mCubeItemBean);

        // formatTopStatus writes a default mute-off label that bindTransmitterList replaces when
        // the device is connected, so these calls must stay in this order.
        formatTopStatus(helper, detailItem,mCubeItemBean);

        RecyclerView recyclerView = helper.getView(R.id.item_transmitter);
        CubeTransmitterAdapter innerAdapter = ensureTransmitterAdapter(recyclerView, deviceInfo, helper.getView(R.id.item_bitekeeper_layout));

        List<TransmitterStatus> transmitters = detailItem.getTransmitterStatus();
        // An empty list is still submitted so a reused inner adapter drops the transmitters of
        // whichever device the row showed before.
        if (transmitters == null || transmitters.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            innerAdapter.submitTransmitterList(detailItem.getBleName(), new ArrayList<>());
            return;
        }

        bindTransmitterList(helper, recyclerView, innerAdapter, detailItem, mCubeItemBean, deviceInfo, transmitters);
    }

    @Override
    protected void convert(BaseViewHolder helper, CubeDetail item, List<?> payloads) {
        // Only a non-empty payload list takes the partial path, and any payload there refreshes
        // just the RSSI views.
        if (payloads.isEmpty()) {
            convert(helper, item);
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
        DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
    }

    /**
     * Reuses the grid's adapter on a recycled row after updating its device info and parent type
     * 4, or configures the grid and creates one on first bind.
     */
    private CubeTransmitterAdapter ensureTransmitterAdapter(RecyclerView recyclerView, DeviceInfo parentDeviceInfo, View parentClickTarget) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof CubeTransmitterAdapter) {
            CubeTransmitterAdapter existing = (CubeTransmitterAdapter) adapter;
            existing.updateDeviceInfo(parentDeviceInfo);
            existing.updateParentDeviceType(4);
            return existing;
        }

        // Four columns, the shared pool, no nested scrolling or item animations, and up to eight
        // cached views per grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setRecycledViewPool(innerRecycledViewPool);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(8);

        CubeTransmitterAdapter innerAdapter = new CubeTransmitterAdapter(R.layout.item_device_cube_emit, parentDeviceInfo);
        innerAdapter.updateParentDeviceType(4);
        recyclerView.setAdapter(innerAdapter);
        // A tap on any transmitter cell is forwarded as a click on the row's bitekeeper layout, so
        // it acts like tapping that layout.
        innerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                parentClickTarget.performClick();
            }
        });
        return innerAdapter;
    }

    private void bindTransmitterList(BaseViewHolder helper, RecyclerView recyclerView, CubeTransmitterAdapter innerAdapter, CubeDetail detailItem, CubeBean cubeBean, DeviceInfo parentDeviceInfo, List<TransmitterStatus> transmitters) {
        // Only status 1 counts as connected and feeds the silence and wave tallies; status 0
        // counts as absent and is hidden; other statuses are shown but not tallied.
        List<TransmitterStatus> visibleTransmitters = new ArrayList<>();
        int count = 0;
        int onCount = 0;
        int offCount = 0;

        int connCount = 0;
        int nonwaveCount = 0;
        int waveCount = 0;
        for (TransmitterStatus item : transmitters) {
            if (item.getStatus() == 1) {
                if (item.isSilence()) {
                    offCount++;
                } else {
                    onCount++;
                }

                if (item.isWaveStatus()) {
                    waveCount++;
                } else {
                    nonwaveCount++;
                }

                connCount++;
            } else if (item.getStatus() == 0) {
                count++;
            }
            if (item.getStatus() != 0) {
                visibleTransmitters.add(item);
            }
        }

        // The grid is hidden when all eight transmitters are absent or none remains visible.
        if (count != 8 && !visibleTransmitters.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        innerAdapter.updateDeviceInfo(parentDeviceInfo);
        innerAdapter.submitTransmitterList(detailItem.getBleName(), visibleTransmitters);

        // Mute text: all connected transmitters silenced with cube mute 1 gives on, none silenced
        // with mute 0 gives off, anything else semi-silent; e.g. 3 connected with 2 silenced is
        // semi-silent. With no connected transmitters both tallies are 0, so the cube's mute flag
        // alone decides.
        if (parentDeviceInfo.isConnected()) {
            if (offCount == connCount && cubeBean.mute == 1) {
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_on));
            } else if (onCount == connCount && cubeBean.mute == 0) {
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
            } else {
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_semi_silent));
            }

            // Wave text: no wave transmitters gives partially off, all connected in wave mode
            // gives on, otherwise partially on; e.g. 4 connected with 1 in wave mode gives
            // partially on.
            if (waveCount == 0) {
                helper.setText(R.id.item_weather, getContext().getResources().getString(R.string.cube_wave_mode_partially_off));
            } else if (waveCount == connCount) {
                helper.setText(R.id.item_weather, getContext().getResources().getString(R.string.cube_wave_mode_on));
            } else if (nonwaveCount == connCount) {
                helper.setText(R.id.item_weather, getContext().getResources().getString(R.string.cube_wave_mode_partially_off));
            } else {
                helper.setText(R.id.item_weather, getContext().getResources().getString(R.string.cube_wave_mode_partially_on));
            }
        }
    }

    private void formatRegionStatus(BaseViewHolder helper, CubeDetail detailItem, CubeBean mCubeItemBean) {
    }


    private void formatTopStatus(BaseViewHolder helper, CubeDetail detailItem, CubeBean mCubeItemBean) {
        // Mode 1 or 2 shows vibration on; 0 and any other mode show it off.
        switch (mCubeItemBean.mode) {
            case 0:
                helper.setText(R.id.item_shock, getContext().getResources().getString(R.string.ebell_vibration_off));
                break;
            case 1:
            case 2:
                helper.setText(R.id.item_shock, getContext().getResources().getString(R.string.ebell_vibration_on));
                break;
            default:
                helper.setText(R.id.item_shock, getContext().getResources().getString(R.string.ebell_vibration_off));
                break;
        }

        helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
    }

    private void formatConnectStatus(String bleName, DeviceInfo deviceInfo, BaseViewHolder helper) {
        ImageView ivBT = (ImageView) helper.getView(R.id.item_connect_status);

        // Connect types 2 and 3 go through a repeater/cube instead of direct Bluetooth
        if (!(deviceInfo.getConnectType() == 2 ||
                deviceInfo.getConnectType() == 3)) {
            // Direct path: show the Bluetooth status, hide the repeater-running indicator, show
            // the bound badge when bound either way, pick the icon from the BLE link, and refresh
            // RSSI.
            helper.setGone(R.id.item_connect_status, false);
            helper.setGone(R.id.item_repeater_run, true);
            if (deviceInfo.isBound()||deviceInfo.isAppBound()) {
                helper.setGone(R.id.item_repeater_bound, false);
            } else {
                helper.setGone(R.id.item_repeater_bound, true);
            }
            if (deviceInfo.isBleConnected()) {
                ivBT.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                ivBT.setImageResource(R.mipmap.ic_bluetooth_close);
            }

            DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
            return;
        }

        // Through a connected repeater, only the running indicator is shown.
        if (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) {
            helper.setGone(R.id.item_repeater_run, false);
            helper.setGone(R.id.item_connect_status, true);
            helper.setGone(R.id.item_repeater_bound, true);
            ivBT.setImageResource(R.mipmap.ic_bluetooth);
            return;
        }


        // Repeater path without a link: the closed Bluetooth icon is shown, and the bound badge
        // depends on isBound alone, not on app binding.
        helper.setGone(R.id.item_repeater_run, true);
        helper.setGone(R.id.item_connect_status, false);

        if (deviceInfo.isBound()) {
            helper.setGone(R.id.item_repeater_bound, false);
        } else {
            helper.setGone(R.id.item_repeater_bound, true);
        }

        ivBT.setImageResource(R.mipmap.ic_bluetooth_close);
    }

    /**
     * Scans the data for the first row with this Bluetooth name, which must not be null since
     * equals is called on it; returns null when no row matches, when that row has no laid-out
     * holder, or when its grid holds no CubeTransmitterAdapter.
     */
    public CubeTransmitterAdapter findInnerAdapterByBleName(RecyclerView recyclerView, String bleName) {
        for (int i = 0; i < getData().size(); i++) {
            CubeDetail item = getData().get(i);
            if (item == null || !bleName.equals(item.getBleName())) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof BaseViewHolder)) {
                return null;
            }
            RecyclerView inner = ((BaseViewHolder) holder).getView(R.id.item_transmitter);
            RecyclerView.Adapter<?> adapter = inner.getAdapter();
            return adapter instanceof CubeTransmitterAdapter ? (CubeTransmitterAdapter) adapter : null;
        }
        return null;
    }


    public int getRegionStatus() {
        return regionStatus;
    }

    public void setRegionStatus(int regionStatus) {
        this.regionStatus = regionStatus;
    }

}
