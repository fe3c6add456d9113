/*
 * Binds each BitekeeperPro8Detail item to a row showing a region or enable tip, vibration, torch
 * and mute labels, eight light icons and a nested grid of active transmitters. convert first uses
 * regionStatus and the item's own status to decide whether the tip shows, and posts
 * EnableDeviceEvent or DisconnectDeviceEvent on the default EventBus. It then fills the status
 * views from the item's StatusCommand. Last, it sets the connection icons from the DeviceInfo that
 * DeviceStatusManager holds for the item's bleName. One regionStatus value is shared by every row,
 * and findInnerAdapterByBleName lets outside code reach a row's nested adapter.
 */
package com.telrolio.ebell.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.DisconnectDeviceEvent;
import com.telrolio.ebell.event.EnableDeviceEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Pro8Adapter extends BaseQuickAdapter<BitekeeperPro8Detail, BaseViewHolder> {
    /**
     * Shared by all rows and starts at 0, so until setRegionStatus is called every row takes the
     * no-information branch and shows that tip.
     */
    private int regionStatus;

    public Pro8Adapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Scans the items in order and stops at the first one whose bleName matches. It returns null
     * when that row has no attached view holder or when its inner list holds some other adapter.
     * bleName must not be null, because equals is called on it.
     */
    public TransmitterAdapter findInnerAdapterByBleName(RecyclerView recyclerView, String bleName) {
        for (int i = 0; i < getData().size(); i++) {
            BitekeeperPro8Detail item = getData().get(i);
            if (item != null && bleName.equals(item.getBleName())) {
                // findViewHolderForAdapterPosition only finds holders that are laid out now, so
                // the lookup works only while the row is on screen.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof BaseViewHolder) {
                    RecyclerView transmitter = ((BaseViewHolder) viewHolder).getView(R.id.item_transmitter);
                    RecyclerView.Adapter adapter = transmitter.getAdapter();
                    if (adapter instanceof TransmitterAdapter) {
                        return (TransmitterAdapter) adapter;
                    }
                }
                // The first match decides the result; later items with the same name are never
                // checked.
                return null;
            }
        }
        return null;
    }

    /**
     * Every full bind posts at least one EventBus event for this item, including a rebind that
     * arrives through the payload overload with an empty list, so notifying a row again posts its
     * events again.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, BitekeeperPro8Detail item) {
        // 检测设备信息是否未获取
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            // In the ZH channel build, value 2 marks a region mismatch; in other builds, value 1
            // does. Value 0 means no information in both. Any other value hides the tip, e.g.
            // regionStatus 2 in a non-ZH build posts DisconnectDeviceEvent(name, true) and hides
            // the layout.
            if (regionStatus == 0) {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                holder.setVisible(R.id.item_enable_layout, true);
            } else if (regionStatus == 2) {
                EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                // 断开区域不匹配的
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                holder.setVisible(R.id.item_enable_layout, true);
            } else {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), true));
                holder.setVisible(R.id.item_enable_layout, false);
            }
        } else {
            if (regionStatus == 0) {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                holder.setVisible(R.id.item_enable_layout, true);
            } else if (regionStatus == 1) {
                EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                // 断开区域不匹配的
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                holder.setVisible(R.id.item_enable_layout, true);
            } else {
                EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), true));
                holder.setVisible(R.id.item_enable_layout, false);
            }
        }
        // Runs after the region branch and overrides it. A status of 1 shows the mismatch tip even
        // where regionStatus hid it, and posts the same two events, so a row can post that pair
        // twice in one bind.
        if (item.getStatus() == 1) {
            // 区域不匹配
            holder.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
            holder.setVisible(R.id.item_enable_layout, true);
            EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
            // 断开区域不匹配的
            EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
        }
        // Used by the inner adapter and by formatConnectStatus, which calls methods on it
        // directly, so DeviceStatusManager needs an entry for every bleName in the list.
        DeviceInfo mDeviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
        // Writes the row's current adapter position back onto the item on every bind.
        item.setPosition(getItemPosition(item));
        StatusCommand statusCommand = item.getStatusCommand();
        ImageView connectStatus = holder.getView(R.id.item_connect_status);
        RecyclerView inner = holder.getView(R.id.item_transmitter);
        // Without a StatusCommand, only the connection views set by formatConnectStatus below are
        // updated.
        if (statusCommand != null) {
            holder.setText(R.id.item_shock, statusCommand.isShock() ? getContext().getResources().getString(R.string.ebell_vibration_on) : getContext().getResources().getString(R.string.ebell_vibration_off));
            holder.setText(R.id.item_lamp, statusCommand.isLamp() ? getContext().getResources().getString(R.string.ebell_torch_on) : getContext().getResources().getString(R.string.ebell_torch_off));
            List<TransmitterStatus> TransmitterStatusList = statusCommand.getTransmitterStatus();
            if (TransmitterStatusList != null && TransmitterStatusList.size() > 0) {
                TransmitterAdapter transmitterAdapter = ensureTransmitterAdapter(inner, mDeviceInfo);
                // onCount counts entries with a non-zero status and splits them into muteCount and
                // noMuteCount by isSilence. idleCount counts status 0, and offCount counts colour
                // 255 whatever the status.
                int offCount = 0, idleCount = 0, onCount = 0, noMuteCount = 0, muteCount = 0;
                List<TransmitterStatus> transmitterStatusList = new ArrayList<>();
                for (TransmitterStatus transmitterStatus : TransmitterStatusList) {
                    if (transmitterStatus.getStatus() != 0) {
                        if (transmitterStatus.isSilence()) {
                            muteCount++;
                        } else {
                            noMuteCount++;
                        }
                        onCount++;
                    } else {
                        idleCount++;
                    }
                    if (transmitterStatus.getColor() == 255) {
                        offCount++;
                    }
                    // Only non-idle transmitters reach the inner grid, e.g. statuses 0, 1, 0, 2
                    // pass the second and fourth entries.
                    if (transmitterStatus.getStatus() != 0) {
                        transmitterStatusList.add(transmitterStatus);
                    }
                }
                // Eight idle entries hide the grid, and so do eight entries at colour 255; seven
                // idle entries and one active one leave it shown.
                if (offCount == 8 || idleCount == 8) {
                    inner.setVisibility(View.GONE);
                } else {
                    inner.setVisibility(View.VISIBLE);
                }
                // Submitted on every bind even when the grid is hidden, so the inner adapter
                // always holds this row's name and active list.
                transmitterAdapter.submitTransmitterList(item.getBleName(), transmitterStatusList);
                // The icons read the map by keys 0 to 7, one fixed view per key, independent of
                // the filtered list.
                showAlarmView(holder, R.id.item_light_num_1, statusCommand.getTransmitterStatusMap().get(0));
                showAlarmView(holder, R.id.item_light_num_2, statusCommand.getTransmitterStatusMap().get(1));
                showAlarmView(holder, R.id.item_light_num_3, statusCommand.getTransmitterStatusMap().get(2));
                showAlarmView(holder, R.id.item_light_num_4, statusCommand.getTransmitterStatusMap().get(3));
                showAlarmView(holder, R.id.item_light_num_5, statusCommand.getTransmitterStatusMap().get(4));
                showAlarmView(holder, R.id.item_light_num_6, statusCommand.getTransmitterStatusMap().get(5));
                showAlarmView(holder, R.id.item_light_num_7, statusCommand.getTransmitterStatusMap().get(6));
                showAlarmView(holder, R.id.item_light_num_8, statusCommand.getTransmitterStatusMap().get(7));
                // With three active entries that are all silent and the command's silence flag
                // set, the label reads mute on. If the active entries differ from each other or
                // from the flag, it reads semi-silent. With no active entry both counts equal
                // onCount at zero, so the command's flag alone picks on or off.
                if (muteCount == onCount && statusCommand.isSilence()) {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_on));
                } else if (noMuteCount == onCount && !statusCommand.isSilence()) {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_off));
                } else {
                    holder.setText(R.id.item_silence, getContext().getResources().getString(R.string.ebell_mute_semi_silent));
                }
            }
        }
        formatConnectStatus(item.getBleName(), mDeviceInfo, holder);
    }

    /**
     * A non-empty payload list is not inspected: any payload rebinds only the RSSI views and
     * leaves events, labels and icons untouched.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, BitekeeperPro8Detail item, @NonNull List<?> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, item);
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
        DeviceRssiUiHelper.bindRssi(holder, deviceInfo);
    }

    /**
     * On a recycled row it reuses the existing adapter and refreshes its DeviceInfo and parent
     * type 5 to match the new item. Otherwise it installs a four-column grid and a new adapter,
     * once per inner RecyclerView.
     */
    private TransmitterAdapter ensureTransmitterAdapter(RecyclerView inner, DeviceInfo deviceInfo) {
        RecyclerView.Adapter adapter = inner.getAdapter();
        if (adapter instanceof TransmitterAdapter) {
            TransmitterAdapter adapter1 = (TransmitterAdapter) adapter;
            adapter1.updateDeviceInfo(deviceInfo);
            adapter1.updateParentDeviceType(5);
            return adapter1;
        }
        // The layout manager is set only here, together with the first adapter, so a reused view
        // keeps its grid.
        inner.setLayoutManager(new GridLayoutManager(getContext(), 4));
        TransmitterAdapter transmitterAdapter = new TransmitterAdapter(R.layout.item_device_pro_8_emit, deviceInfo);
        transmitterAdapter.updateParentDeviceType(5);
        inner.setAdapter(transmitterAdapter);
        return transmitterAdapter;
    }


    /**
     * Connect types 2 and 3 take the repeater branch. All other types show the direct-link icon
     * chosen by isConnected, the bound marker and RSSI.
     */
    private void formatConnectStatus(String bleName, DeviceInfo deviceInfo, BaseViewHolder holder) {
        ImageView imageView = holder.getView(R.id.item_connect_status);
        if (deviceInfo.getConnectType() == 2 || deviceInfo.getConnectType() == 3) {
            // With a repeater link up, the running indicator shows while the status icon and the
            // bound marker are hidden.
            if (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) {
                holder.setGone(R.id.item_connect_status, true);
                holder.setGone(R.id.item_repeater_run, false);
                holder.setGone(R.id.item_connect_status, true);
                holder.setGone(R.id.item_repeater_bound, true);
                imageView.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                holder.setGone(R.id.item_repeater_run, true);
                holder.setGone(R.id.item_connect_status, false);
                if (deviceInfo.isBound() || deviceInfo.isAppBound()) {
                    holder.setGone(R.id.item_repeater_bound, false);
                } else {
                    holder.setGone(R.id.item_repeater_bound, true);
                }
                imageView.setImageResource(R.mipmap.ic_bluetooth_close);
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
                imageView.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                imageView.setImageResource(R.mipmap.ic_bluetooth_close);
            }
            // RSSI is bound only in this branch. In the repeater branch the RSSI views change only
            // when a payload bind calls bindRssi.
            DeviceRssiUiHelper.bindRssi(holder, deviceInfo);
        }
    }

    /**
     * 通用：判断是否告警，并刷新图标，处理动画
     */
    private void showAlarmView(BaseViewHolder holder, int resId, TransmitterStatus transmitterStatus) {
        // The icon image is set on every call, but the blink starts only while alarmStatus is 0.
        ImageView imageView = holder.getView(resId);
        imageView.setImageResource(getReceiverLightSource(transmitterStatus.getColor()));
        if (transmitterStatus.getAlarmStatus() == 0) {
            createAnimation(imageView, transmitterStatus);
        }
    }

    //获取发射器图片
    private int getReceiverLightSource(int color) {
        // Colours 1 to 5 pick a coloured icon. Any other value, including the 255 that convert
        // counts toward offCount, falls back to white.
        int bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_white;
        switch (color) {
            case 1:
                bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_red;
                break;
            case 2:
                bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_green;
                break;
            case 3:
                bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_yellow;
                break;
            case 4:
                bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_blue;
                break;
            case 5:
                bell_ic_receiver_light = R.mipmap.bell_ic_receiver_light_purple;
                break;
            default:
                break;
        }
        return bell_ic_receiver_light;
    }

    /**
     * Alpha runs 0 to 1 to 0 over 320 ms and repeats twice, so it plays three times, about 960 ms
     * in all.
     */
    private void createAnimation(ImageView view, TransmitterStatus transmitterStatuses) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
        animator.setDuration(320);
        animator.setRepeatCount(2);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 只执行一次
                transmitterStatuses.setAlarmStatus(-1);
            }
        });
        animator.start();
    }

    public int getRegionStatus() {
        return regionStatus;
    }

    /**
     * Does not notify the adapter; rows show the new value only when they are next bound.
     */
    public void setRegionStatus(int regionStatus) {
        this.regionStatus = regionStatus;
    }
}
