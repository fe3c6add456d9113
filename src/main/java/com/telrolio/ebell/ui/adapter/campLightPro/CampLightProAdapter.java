/*
 * Binds one row per camp light Pro device: light gear, mute and SOS text, a power saving layout,
 * the Bluetooth icon, signal strength and a nested four-column transmitter grid. Light modes 0 to
 * 3 each pick one of four transmitter lists from the detail bean and one of four nested adapter
 * types. That adapter is kept in the grid, tagged with parent type 8 and given the transmitters
 * that are not lost; any other mode hides the grid. Live device state comes from
 * DeviceStatusManager by BLE name, and a payload bind only refreshes signal strength. Alarm colors
 * play on a Lottie view whose listeners remove themselves when an animation ends.
 */
package com.telrolio.ebell.ui.adapter.campLightPro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.ui.adapter.ProTransmitterAdapter;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;
import com.telrolio.ebell.ui.adapter.TransmitterAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeTransmitterAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4TransmitterAdapter;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.List;

public class CampLightProAdapter extends BaseQuickAdapter<CampLightProDetail,BaseViewHolder> {
    private static final String TAG = "CampLightProAdapter";

    /**
     * Every nested grid in this list uses this pool, whichever of the four adapter types it holds.
     */
    private final RecyclerView.RecycledViewPool innerRecycledViewPool = new RecyclerView.RecycledViewPool();

    public CampLightProAdapter(int layoutResId) {
        super(layoutResId);
        // Stable ids let RecyclerView keep holders matched to devices across data changes;
        // getItemId below supplies them.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        CampLightProDetail item = getItem(position);
        // The id is the BLE name's hashCode, so rows with equal names share an id and a row
        // without a name gets NO_ID.
        if (item != null && item.getBleName() != null) {
            return item.getBleName().hashCode();
        }
        return RecyclerView.NO_ID;
    }

    /** Locate the inner transmitter adapter for a given device by its bleName. */
    public ReminderCountdownRefreshable findInnerAdapterByBleName(@NonNull RecyclerView rv, @NonNull String bleName) {
        // Only rows with a holder bound in rv can be found; an off-screen match, or a grid whose
        // adapter is not ReminderCountdownRefreshable, gives null, and the loop stops at the first
        // matching name.
        for (int i = 0; i < getData().size(); i++) {
            CampLightProDetail detail = getData().get(i);
            if (detail != null && bleName.equals(detail.getBleName())) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder instanceof BaseViewHolder) {
                    RecyclerView innerRv = ((BaseViewHolder) holder).getView(R.id.item_transmitter);
                    RecyclerView.Adapter<?> innerAdapter = innerRv.getAdapter();
                    if (innerAdapter instanceof ReminderCountdownRefreshable) {
                        return (ReminderCountdownRefreshable) innerAdapter;
                    }
                }
                return null;
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CampLightProDetail detail) {
        // Stores the row's current index on the bean, as found by getItemPosition in the adapter
        // data.
        detail.setPosition(getItemPosition(detail));
        CampLightBean campLight = detail.getCampLightBean();
        if (campLight == null) {
            return;
        }
        String myMac = detail.getBleName();
        // The power saving flag is stored per BLE name and applied before the device check, so it
        // updates even for a row with no device info.
        boolean isSavingOn = PrefManager.getInstance().getPowerSaving(myMac);
        helper.setVisible(R.id.saving_layout, isSavingOn);


        // Without live device info the rest of the row is not bound.
        DeviceInfo device = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
        if (device == null) {
            return;
        }
        // Animator listeners are cleared only after the device check, so a row that returned early
        // keeps those from its last bind.
        ImageView connectStatus = helper.getView(R.id.item_connect_status);
        RecyclerView rvTransmitter = helper.getView(R.id.item_transmitter);
        ((LottieAnimationView) helper.getView(R.id.item_light_alarm_img)).removeAllAnimatorListeners();
        // 灯
        switch (campLight.gears){
            // Gear values 0, 1 and 2 map to off, dim and bright; any other value leaves the text
            // from the holder's last bind.
            case 0: //关闭
                helper.setText(R.id.item_light_switch,getContext().getString(R.string.light_light_off));
                break;
            case 1: //柔光
                helper.setText(R.id.item_light_switch,getContext().getString(R.string.light_light_dim));
                break;
            case 2: //亮光
                helper.setText(R.id.item_light_switch,getContext().getString(R.string.light_light_bright));
                break;
        }

        // Mute text is reset to off first, so a row without transmitters still shows a set value.
        helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
        // sos
        helper.setText(R.id.item_sos, campLight.sos ==0?getContext().getString(R.string.light_sos_off):getContext().getString(R.string.light_sos_on));
        // Logs the mode and BLE name on every full bind.
        Log.d(TAG, "mode=" + detail.getCampLightBean().mode + " bleName=" + detail.getBleName());
        TransmitterAdapter tAdapter = null;
        ProTransmitterAdapter pAdapter = null;
        CubeTransmitterAdapter cAdapter = null;
        R4TransmitterAdapter r4Adapter = null;
        List<TransmitterStatus> transmitterList = null;
        // Exactly one of the four adapter variables is set, matching the mode that picked the
        // list; each ensure call returns the grid's adapter, reused or new.
        if(detail.getCampLightBean().mode == 0){
            rvTransmitter.setVisibility(View.VISIBLE);
            transmitterList = detail.getBitekeeperTx();
            tAdapter = ensureBitekeeperAdapter(rvTransmitter, device);
        }else if(detail.getCampLightBean().mode == 1){
            rvTransmitter.setVisibility(View.VISIBLE);
            transmitterList = detail.getBitekeeperProTx();
            pAdapter = ensureProAdapter(rvTransmitter, device);
        }else if(detail.getCampLightBean().mode == 2){
            rvTransmitter.setVisibility(View.VISIBLE);
            transmitterList = detail.getCubeTx();
            cAdapter = ensureCubeAdapter(rvTransmitter, device);
        }else if(detail.getCampLightBean().mode == 3){
            rvTransmitter.setVisibility(View.VISIBLE);
            transmitterList = detail.getR4Tx();
            r4Adapter = ensureR4Adapter(rvTransmitter, device);
        }else{
            rvTransmitter.setVisibility(View.GONE);
        }
        if (transmitterList != null && transmitterList.size() > 0){
            List<TransmitterStatus> trStatusList = new ArrayList<>();
            int allSilence = 0,noSilence = 0,numTx = 0,allLost = 0;
            // Status 1 counts as present and splits into silent or not; status 0 counts as lost;
            // every non-zero status goes to the grid. Example: statuses 1 (silent), 1, 0 and 2
            // give allSilence 1, noSilence 1, numTx 2, allLost 1 and a three-entry grid list.
            for (TransmitterStatus transmitterStatus : transmitterList) {
                if (transmitterStatus.getStatus() == 1) {
                    if (transmitterStatus.isSilence()){
                        allSilence++;
                    }
                    else{
                        noSilence++;
                    }
                    numTx++;
                }
                else if (transmitterStatus.getStatus() == 0) {
                    allLost++;
                }
                if (transmitterStatus.getStatus() != 0) {
                    trStatusList.add(transmitterStatus);
                }
            }
            // The total includes lost entries, so the grid hides only when every entry has status
            // 0. Example: eight entries with eight lost hide it; seven lost leave it visible,
            // showing the one remaining entry.
            int numView = transmitterList.size();
            // Only the branch for the current mode runs, and its adapter variable was set by the
            // ensure call above.
            if(detail.getCampLightBean().mode == 0) {
                showTxVisible(allLost, numView, rvTransmitter);
                tAdapter.submitTransmitterList(detail.getBleName(), trStatusList);
            }
            else if(detail.getCampLightBean().mode == 1){
                showTxVisible(allLost, numView, rvTransmitter);
                pAdapter.submitTransmitterList(detail.getBleName(), trStatusList);
            }
            if(detail.getCampLightBean().mode == 2) {
                showTxVisible(allLost, + numView, rvTransmitter);
                cAdapter.submitTransmitterList(detail.getBleName(), trStatusList);
            }
            if(detail.getCampLightBean().mode == 3) {
                showTxVisible(allLost, numView, rvTransmitter);
                r4Adapter.submitTransmitterList(detail.getBleName(), trStatusList);
            }
            // "On" needs every present transmitter silent and a mute flag of 1; "off" needs none
            // silent and a flag of 0; anything else is semi-silent. With no present transmitters
            // numTx is 0, so the flag alone decides.
            if (allSilence == numTx && detail.getCampLightBean().mute==1) {
                // 都是静音
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_on));
            } else if (noSilence == numTx && detail.getCampLightBean().mute==0) {
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
            } else {
                // 部分静音
                helper.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_semi_silent));
            }
            // Reads indices 0 to 3, so the list needs at least four entries; all four share one
            // Lottie view, and each that qualifies adds another color callback and listener to it.
            showAlarmView(helper,R.id.item_light_alarm_img,transmitterList.get(0));
            showAlarmView(helper,R.id.item_light_alarm_img,transmitterList.get(1));
            showAlarmView(helper,R.id.item_light_alarm_img,transmitterList.get(2));
            showAlarmView(helper,R.id.item_light_alarm_img,transmitterList.get(3));
        } else {
            // A missing or empty list hides the grid, but the nested adapter's current list is
            // left as it was.
            rvTransmitter.setVisibility(View.GONE);
        }
        // 连接状态
        if (device.isConnected()) {
            connectStatus.setImageResource(R.mipmap.ic_bluetooth);
        } else {
            connectStatus.setImageResource(R.mipmap.ic_bluetooth_close);
        }
        DeviceRssiUiHelper.bindRssi(helper, device);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CampLightProDetail item, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind; any payload refreshes only signal strength
        // and leaves every other view as it was.
        if (payloads.isEmpty()) {
            convert(helper, item);
            return;
        }
        DeviceStatusManager mgr = DeviceStatusManager.getInstance();
        DeviceInfo device = mgr.getDeviceInfo(item.getBleName());
        DeviceRssiUiHelper.bindRssi(helper, device);
    }

    @NonNull
    private TransmitterAdapter ensureBitekeeperAdapter(@NonNull RecyclerView rv, @NonNull DeviceInfo device) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a instanceof TransmitterAdapter) {
            TransmitterAdapter tAdapter = (TransmitterAdapter) a;
            tAdapter.updateDeviceInfo(device);
            tAdapter.updateParentDeviceType(8);
            return tAdapter;
        }
        configureInnerRecycler(rv);
        TransmitterAdapter tAdapter = new TransmitterAdapter(R.layout.item_device_bitekeeper_emit, device);
        tAdapter.updateParentDeviceType(8);
        rv.setAdapter(tAdapter);
        return tAdapter;
    }

    @NonNull
    private ProTransmitterAdapter ensureProAdapter(@NonNull RecyclerView rv, @NonNull DeviceInfo device) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a instanceof ProTransmitterAdapter) {
            ProTransmitterAdapter tAdapter = (ProTransmitterAdapter) a;
            tAdapter.updateDeviceInfo(device);
            tAdapter.updateParentDeviceType(8);
            return tAdapter;
        }
        configureInnerRecycler(rv);
        ProTransmitterAdapter pAdapter = new ProTransmitterAdapter(R.layout.item_device_pro_8_emit, device);
        pAdapter.updateParentDeviceType(8);
        rv.setAdapter(pAdapter);
        return pAdapter;
    }

    @NonNull
    private CubeTransmitterAdapter ensureCubeAdapter(@NonNull RecyclerView rv, @NonNull DeviceInfo device) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a instanceof CubeTransmitterAdapter) {
            CubeTransmitterAdapter cAdapter = (CubeTransmitterAdapter) a;
            cAdapter.updateDeviceInfo(device);
            cAdapter.updateParentDeviceType(8);
            return cAdapter;
        }
        configureInnerRecycler(rv);
        CubeTransmitterAdapter cAdapter = new CubeTransmitterAdapter(R.layout.item_device_cube_emit, device);
        cAdapter.updateParentDeviceType(8);
        rv.setAdapter(cAdapter);
        return cAdapter;
    }

    @NonNull
    private R4TransmitterAdapter ensureR4Adapter(@NonNull RecyclerView rv, @NonNull DeviceInfo device) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a instanceof R4TransmitterAdapter) {
            R4TransmitterAdapter r4Adapter = (R4TransmitterAdapter) a;
            r4Adapter.updateDeviceInfo(device);
            r4Adapter.updateParentDeviceType(8);
            return r4Adapter;
        }
        configureInnerRecycler(rv);
        R4TransmitterAdapter r4Adapter = new R4TransmitterAdapter(R.layout.item_device_r4_emit, device);
        r4Adapter.updateParentDeviceType(8);
        rv.setAdapter(r4Adapter);
        return r4Adapter;
    }

    private void configureInnerRecycler(@NonNull RecyclerView rv) {
        // Each call installs a new four-column layout manager. The shared pool, no nested
        // scrolling and no item animator let the grid sit inside the outer list without its own
        // scrolling or change animations.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setRecycledViewPool(innerRecycledViewPool);
        rv.setNestedScrollingEnabled(false);
        rv.setItemAnimator(null);
        rv.setHasFixedSize(true);
        rv.setItemViewCacheSize(8);
    }

    private void showTxVisible(int allLost, int total, @NonNull RecyclerView rvTransmitter) {
        // The grid is hidden only when the lost count equals total exactly.
        if (allLost == total) {
            // 全部丢失
            rvTransmitter.setVisibility(View.GONE);
        } else {
            rvTransmitter.setVisibility(View.VISIBLE);
        }
    }

    private void showAlarmView(BaseViewHolder viewHolder, int viewId, TransmitterStatus status){
        LottieAnimationView lav = viewHolder.getView(viewId);
        // A non-zero alarm status skips the transmitter, so one set to -1 after its animation ends
        // is not replayed on later binds. Color codes 1 to 5 pick entries 0 to 4 of
        // Const.BITEKEEPER_LIGHT; other codes play nothing.
        if(status.getAlarmStatus() != 0) return;
        switch (status.getColor()) {
            case 1:
                playLottieView(lav,Const.BITEKEEPER_LIGHT[0],status);
                break;
            case 2:
                playLottieView(lav,Const.BITEKEEPER_LIGHT[1],status);
                break;
            case 3:
                playLottieView(lav,Const.BITEKEEPER_LIGHT[2],status);
                break;
            case 4:
                playLottieView(lav,Const.BITEKEEPER_LIGHT[3],status);
                break;
            case 5:
                playLottieView(lav,Const.BITEKEEPER_LIGHT[4],status);
                break;
        }
    }

    private void playLottieView(LottieAnimationView lav, String color,TransmitterStatus status){
        // The "**" key path tints every layer with the given hex string prefixed by "#".
        lav.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR,
                new SimpleLottieValueCallback<Integer>() {
                    @Override
                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                        // Evaluated each time Lottie asks for the color; Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse.
                        return Color.parseColor("#" + color);
                    }
                }
        );
        lav.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener detaches itself, so a later playback on this view does not run it
                // again for this transmitter.
                lav.removeAnimatorListener(this);
                // The status becomes -1, which makes showAlarmView skip this transmitter on later
                // binds.
                status.setAlarmStatus(-1);
            }
        });
        lav.playAnimation();
    }
}
