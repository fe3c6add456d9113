/*
 * Binds a list of Bitekeeper devices. Each row shows a region check, vibration and torch state,
 * four receiver lights, a mute summary, a grid of active transmitters and the connection state.
 * Every full bind posts EventBus events that enable or disconnect the row's device, based on the
 * region status and the item's own status, so each rebind repeats those posts. Status data comes
 * from the item's StatusCommand, while connection and signal data come from DeviceStatusManager,
 * looked up by BLE name.
 */
package com.telrolio.ebell.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.bitekeeper.StatusCommand;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.DisconnectDeviceEvent;
import com.telrolio.ebell.event.EnableDeviceEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BiteKeeperAdapter extends BaseQuickAdapter<BitekeeperDetail, BaseViewHolder> {
    /**
     * Holds the region check result, which is set from outside. 0 means no region was obtained,
     * and which nonzero value counts as a mismatch depends on the build channel, as convert shows.
     */
    private int regionStatus;

    public BiteKeeperAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns the nested transmitter adapter for the first row whose BLE name matches. It returns
     * null when no row matches, when that row has no bound view holder (for example after it
     * scrolls off screen) or when the row's inner list holds no TransmitterAdapter. bleName must
     * not be null, since equals is called on it.
     */
    public TransmitterAdapter findInnerAdapterByBleName(RecyclerView rv, String bleName) {
        for (int i = 0; i < getData().size(); i++) {
            BitekeeperDetail item = getData().get(i);
            if (item != null && bleName.equals(item.getBleName())) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                    RecyclerView inner = baseViewHolder.getView(R.id.item_transmitter);
                    RecyclerView.Adapter<?> adapter = inner.getAdapter();
                    if (adapter instanceof TransmitterAdapter) {
                        return (TransmitterAdapter) adapter;
                    }
                }
                // The search stops at the first matching name even when its view holder is
                // missing, so later rows with the same name are never checked.
                break;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder holder, BitekeeperDetail item) {
        // On the ZH channel regionStatus 2 is the mismatch case and 1 falls through to the normal
        // branch; on other channels 1 is the mismatch and 2 is normal. For example, regionStatus 1
        // on ZH posts DisconnectDeviceEvent with true and hides the tip layout.
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            if (regionStatus == 0) {//未获取到地区
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                holder.setVisible(R.id.item_enable_layout, true);
            } else if (regionStatus == 2) {//地区不匹配
                EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                holder.setVisible(R.id.item_enable_layout, true);
            } else {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),true));
                holder.setVisible(R.id.item_enable_layout, false);
            }
        } else {
            if (regionStatus == 0) {//未获取到地区
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                holder.setVisible(R.id.item_enable_layout, true);
            } else if (regionStatus == 1) {//地区不匹配
                EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                holder.setVisible(R.id.item_enable_layout, true);
            } else {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),true));
                holder.setVisible(R.id.item_enable_layout, false);
            }
        }
        // Item status 1 forces the mismatch tip and both events, whatever the region branch just
        // did, so it takes precedence over regionStatus.
        if (item.getStatus() == 1) {
            holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
            holder.setVisible(R.id.item_enable_layout, true);
            EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
            EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(),false));
        }
        //赋予position
        item.setPosition(getItemPosition(item));

        // Without a StatusCommand, the vibration, torch, light, mute and transmitter views are not
        // touched on this bind.
        StatusCommand statusCmd = item.getStatusCommand();
        RecyclerView rvTransmitter = holder.getView(R.id.item_transmitter);

        if (statusCmd != null) {
            holder.setText(R.id.item_shock, statusCmd.isShock() ? getContext().getResources().getString(R.string.ebell_vibration_on) : getContext().getResources().getString(R.string.ebell_vibration_off));
            holder.setText(R.id.item_lamp, statusCmd.isLamp() ? getContext().getResources().getString(R.string.ebell_torch_on) : getContext().getResources().getString(R.string.ebell_torch_off));

            List<TransmitterStatus> statusList = statusCmd.getTransmitterStatus();
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
            // A null or empty transmitter list skips the grid, the four receiver lights and the
            // mute text together.
            if (statusList != null && statusList.size() > 0) {
                TransmitterAdapter innerAdapter = ensureTransmitterAdapter(rvTransmitter, deviceInfo);
                List<TransmitterStatus> visibleList = new ArrayList<>();
                int noTx = 0;
                int muteCount = 0;
                int unmuteCount = 0;
                int business = 0;

                // Only entries with a nonzero status appear in the grid and count toward the mute
                // tally; color 255 is counted separately, whatever the status.
                for (TransmitterStatus status : statusList) {
                    if (status.getStatus() != 0) {
                        if (status.isSilence()) {
                            muteCount++;
                        } else {
                            unmuteCount++;
                        }
                        business++;
                    }
                    if (status.getColor() == 255) {
                        noTx++;
                    }
                    if (status.getStatus() != 0) {
                        visibleList.add(status);
                    }
                }

                // The grid is hidden only when exactly eight entries carry color 255.
                if (noTx == 8) {
                    rvTransmitter.setVisibility(View.GONE);
                } else {
                    rvTransmitter.setVisibility(View.VISIBLE);
                }

                innerAdapter.submitTransmitterList(item.getBleName(), visibleList);
                // Map keys 0 to 3 are read and passed on without a check, so the map must hold all
                // four, or showAlarmView fails on a null status.
                showAlarmView(holder, R.id.item_light_num_1, statusCmd.getTransmitterStatusMap().get(0));
                showAlarmView(holder, R.id.item_light_num_2, statusCmd.getTransmitterStatusMap().get(1));
                showAlarmView(holder, R.id.item_light_num_3, statusCmd.getTransmitterStatusMap().get(2));
                showAlarmView(holder, R.id.item_light_num_4, statusCmd.getTransmitterStatusMap().get(3));
                // Example: three active transmitters with two silenced gives mute 2, unmute 1 and
                // business 3, so neither equality holds and the semi-silent text shows. With no
                // active transmitters every count is zero, so the text follows the command's own
                // silence flag alone.
                if (muteCount == business && statusCmd.isSilence()) {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_on));
                } else if (unmuteCount == business && !statusCmd.isSilence()) {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
                } else {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_semi_silent));
                }
            }
        }

        // Connection state is refreshed whether or not a StatusCommand exists.
        formatConnectStatus(item.getBleName(), holder);
    }
    /**
     * An empty payload list means a full rebind. Any payload, whatever its content, refreshes only
     * the signal strength views and skips the event posts.
     */
    @Override
    protected void convert(BaseViewHolder holder, BitekeeperDetail item, List<?> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, item);
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
        DeviceRssiUiHelper.bindRssi(holder, deviceInfo);
    }

    /**
     * Reuses the TransmitterAdapter already attached to the row's nested list and refreshes its
     * device info; otherwise it installs a four-column grid and a new adapter. Either way the
     * parent device type is set to 1, and the layout manager is set only when the adapter is
     * created.
     */
    private TransmitterAdapter ensureTransmitterAdapter(RecyclerView recyclerView, DeviceInfo deviceInfo) {
        RecyclerView.Adapter<?> existing = recyclerView.getAdapter();
        if (existing instanceof TransmitterAdapter) {
            TransmitterAdapter adapter = (TransmitterAdapter) existing;
            adapter.updateDeviceInfo(deviceInfo);
            adapter.updateParentDeviceType(1);
            return adapter;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        TransmitterAdapter adapter = new TransmitterAdapter(R.layout.item_device_bitekeeper_emit, deviceInfo);
        adapter.updateParentDeviceType(1);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * deviceInfo is used without a null check, so DeviceStatusManager must hold an entry for this
     * BLE name. Connect types 2 and 3 take the repeater branch; every other type shows the direct
     * Bluetooth icon and the signal strength.
     */
    private void formatConnectStatus(String bleName, BaseViewHolder holder) {
        ImageView ivConnect = holder.getView(R.id.item_connect_status);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        if (deviceInfo.getConnectType() == 2 || deviceInfo.getConnectType() == 3) {
            if (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) {
                holder.setGone(R.id.item_connect_status, true);
                holder.setGone(R.id.item_repeater_run, false);
            } else {
                holder.setGone(R.id.item_repeater_run, true);
                holder.setGone(R.id.item_connect_status, false);
            }
            if (deviceInfo.isBound() || deviceInfo.isAppBound()) {
                holder.setGone(R.id.item_repeater_bound, false);
            } else {
                holder.setGone(R.id.item_repeater_bound, true);
            }
            // This block runs after the bound badge was set, so a connected repeater hides the
            // badge even when the device is bound; a connected, bound repeater shows only the
            // running indicator.
            if (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) {
                ivConnect.setImageResource(R.mipmap.ic_bluetooth);
                holder.setGone(R.id.item_connect_status, true);
                holder.setGone(R.id.item_repeater_bound, true);
            } else {
                ivConnect.setImageResource(R.mipmap.ic_bluetooth_close);
            }
        } else {
            holder.setGone(R.id.item_connect_status, false);
            holder.setGone(R.id.item_repeater_run, true);
            if (deviceInfo.isBound() || deviceInfo.isAppBound()) {
                holder.setGone(R.id.item_repeater_bound, false);
            } else {
                holder.setGone(R.id.item_repeater_bound, true);
            }
            if (deviceInfo.isConnected()) {
                ivConnect.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                ivConnect.setImageResource(R.mipmap.ic_bluetooth_close);
            }
            // Signal strength is bound only on the direct branch; the repeater branch leaves those
            // views as they were.
            DeviceRssiUiHelper.bindRssi(holder, DeviceStatusManager.getInstance().getDeviceInfo(bleName));
        }
    }

    /**
     * Sets the light image from the status color and, when alarmStatus is 0, starts a blink on it.
     */
    private void showAlarmView(BaseViewHolder holder, int id, TransmitterStatus transmitterStatus) {
        ImageView ivAlarm = holder.getView(id);
        int alarmBg = getReceiverLightSource(transmitterStatus.getColor());
        ivAlarm.setImageResource(alarmBg);
        if (transmitterStatus.getAlarmStatus() == 0) {
            createAnimation(ivAlarm, transmitterStatus);
        }
    }

    /**
     * Colors 1 to 5 map to red, green, yellow, blue and purple images; any other value, including
     * 255, gives the white image.
     */
    private int getReceiverLightSource(int colorType) {
        int imgId = R.mipmap.bell_ic_receiver_light_white;
        switch (colorType) {
            case 1:
                imgId = R.mipmap.bell_ic_receiver_light_red;
                break;
            case 2:
                imgId = R.mipmap.bell_ic_receiver_light_green;
                break;
            case 3:
                imgId = R.mipmap.bell_ic_receiver_light_yellow;
                break;
            case 4:
                imgId = R.mipmap.bell_ic_receiver_light_blue;
                break;
            case 5:
                imgId = R.mipmap.bell_ic_receiver_light_purple;
                break;
        }
        return imgId;
    }

    private void createAnimation(ImageView ivAlarm, TransmitterStatus transmitterStatus) {
        // Fades the light out and in twice over 320 ms, ending at alpha 0.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ivAlarm, "alpha", 0f, 1f, 0f, 1f, 0f);
        rotateAnimator.setDuration(320);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Marks the alarm as handled once the blink ends, so later binds of the same
                // status object do not start it again; a bind before the end still sees 0 and
                // starts another blink.
                transmitterStatus.setAlarmStatus(-1);
            }
        });
        rotateAnimator.start();
    }

    public int getRegionStatus() {
        return regionStatus;
    }

    /**
     * Only stores the value. Rows show it, and post their events again, on their next full bind,
     * since nothing here refreshes the list.
     */
    public void setRegionStatus(int regionStatus) {
        this.regionStatus = regionStatus;
    }
}
