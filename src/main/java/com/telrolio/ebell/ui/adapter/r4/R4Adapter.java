/*
 * Binds each R4Detail to one row of the receiver list: the vibration text, a region check that
 * shows a tip and posts DisconnectDeviceEvent or EnableDeviceEvent on the EventBus, a four-column
 * grid of the receiver's transmitters, mute and anti-theft summaries counted from those
 * transmitters, and the connection icon. Live connection data comes from DeviceStatusManager by
 * bleName at bind time, and the power-saving flag comes from PrefManager. The regionStatus field
 * is the only state the adapter keeps; convert reads it on every bind, so a value given to
 * setRegionStatus shows only on rows bound after the call. Binds with a payload refresh only the
 * RSSI views.
 */
package com.telrolio.ebell.ui.adapter.r4;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.DisconnectDeviceEvent;
import com.telrolio.ebell.event.EnableDeviceEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each outer row holds its own inner RecyclerView for transmitters, and that inner list's adapter
 * is kept on the view so recycled rows reuse it.
 */
public class R4Adapter extends BaseQuickAdapter<R4Detail, BaseViewHolder> {
    //0 -> 注册时数据没有状态和标识
    //1 -> 同组状态
    //2 -> 未同组数据
    private int regionStatus;

    public R4Adapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 根据接收器 bleName 定位 R4 列表中对应的外层条目，并返回它内部发射器列表的 Adapter。
     * <p>
     * 需要额外的 RecyclerView 参数，是为了拿到列表项对应的 ViewHolder。
     *
     * @param recyclerView 外层设备列表 RecyclerView
     * @param bleName      目标接收器的广播名
     * @return 对应条目的 R4TransmitterAdapter，找不到时返回 null
     */
    public R4TransmitterAdapter findInnerAdapterByBleName(RecyclerView recyclerView, String bleName) {
        // Only the first item whose bleName matches is looked at; if its row is not laid out, so
        // no ViewHolder exists, null is returned without checking later items. bleName must be
        // non-null because equals is called on it.
        for (int i = 0; i < getData().size(); i++) {
            R4Detail detail = getData().get(i);
            if (detail == null || !bleName.equals(detail.getBleName())) {
                continue;
            }
            // 根据外层列表项位置拿到对应的 ViewHolder，从中取出内部发射器列表条目的 RecyclerView
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof BaseViewHolder) {
                BaseViewHolder baseHolder = (BaseViewHolder) holder;
                RecyclerView innerRv = baseHolder.getView(R.id.item_transmitter);
                RecyclerView.Adapter innerAdapter = innerRv.getAdapter();
                if (innerAdapter instanceof R4TransmitterAdapter) {
                    return (R4TransmitterAdapter) innerAdapter;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, R4Detail item) {
        // Stores the item's current list position on the item itself each time it is bound.
        item.setPosition(getItemPosition(item));
        R4Bean r4Bean = item.getR4Bean();

        // Rows whose item has no R4Bean are not bound at all.
        if (r4Bean != null) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
            boolean isEnable = PrefManager.getInstance().getPowerSaving(item.getBleName());
            helper.setVisible(R.id.saving_layout, isEnable);
            ImageView connectStatusView = helper.getView(R.id.item_connect_status);
            RecyclerView transmitterRecyclerView = helper.getView(R.id.item_transmitter);

            // 设置振动状态
            if (r4Bean.mode == 0 || r4Bean.mode == 2) {
                // 振动未开启
                helper.setText(R.id.item_shock, getContext().getResources().getString(R.string.r4_vibration_off));
            } else { // 振动开启
                // Modes other than 0 and 2 count as vibration on.
                helper.setText(R.id.item_shock, getContext().getResources().getString(R.string.r4_vibration_on));
            }

            // Region code 1 is the matching region on the ZH channel and code 2 on other channels.
            // Codes 0 and 255 hide the tip and post no event. For the matching region,
            // regionStatus 0 shows the no-information tip, the other group's value shows the
            // mismatch tip, and any other value hides the tip; each of these posts
            // DisconnectDeviceEvent, with true only in the last case. Any other region code posts
            // EnableDeviceEvent and shows the mismatch tip.
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                if (r4Bean.region == 0 || r4Bean.region == 255) {
                    helper.setVisible(R.id.item_enable_layout, false);
                } else if (r4Bean.region == 1) {
                    if (regionStatus == 0) {
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                        helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                        helper.setVisible(R.id.item_enable_layout, true);
                    } else if (regionStatus == 2) {
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                        helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                        helper.setVisible(R.id.item_enable_layout, true);
                    } else {
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), true));
                        helper.setVisible(R.id.item_enable_layout, false);
                    }
                } else {
                    EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                    helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                    helper.setVisible(R.id.item_enable_layout, true);
                }
            } else {
                if (r4Bean.region == 0 || r4Bean.region == 255) {
                    helper.setVisible(R.id.item_enable_layout, false);
                } else if (r4Bean.region == 2) {
                    if (regionStatus == 0) {
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                        helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_no_device_information));
                        helper.setVisible(R.id.item_enable_layout, true);
                    } else if (regionStatus == 1) {
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), false));
                        helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                        helper.setVisible(R.id.item_enable_layout, true);
                    } else {
                        helper.setVisible(R.id.item_enable_layout, false);
                        EventBus.getDefault().post(new DisconnectDeviceEvent(item.getBleName(), true));
                    }
                } else {
                    EventBus.getDefault().post(new EnableDeviceEvent(item.getBleName()));
                    helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                    helper.setVisible(R.id.item_enable_layout, true);
                }
            }

            // Runs after the region checks, so an item status of 1 shows the mismatch tip even
            // when the region logic hid it.
            if (item.getStatus() == 1) {
                helper.setText(R.id.item_enable_tip, getContext().getResources().getString(R.string.app_detected_goods_mismatch));
                helper.setVisible(R.id.item_enable_layout, true);
            }
            // 接收器静音、防盗状态

            List<TransmitterStatus> transmitterList = item.getTransmitterStatus();
            // 统计发射器状态
            if (transmitterList != null && transmitterList.size() > 0) {
                // 配置内部发射器列表
                R4TransmitterAdapter transmitterAdapter = ensureTransmitterAdapter(transmitterRecyclerView, deviceInfo);
                // A new listener replaces the previous one on every bind; it only writes a log
                // line.
                transmitterAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        Log.d("onItemClick", "onItemClick");
                    }
                });

                // The connection icon is set here before counting; the else branch below does the
                // same only when deviceInfo is non-null.
                formatConnectStatus(item.getBleName(), deviceInfo, helper);
                List<TransmitterStatus> temp = new ArrayList<>();
                int muteCount = 0;
                int unmuteCount = 0;
                int stealCount = 0;
                int unstealCount = 0;
                int noMatchingCount = 0;
                int matchCount = 0;

                // Status 1 marks a matched transmitter and is split by silence and anti-theft
                // state; status 0 is unmatched. Any non-zero status is kept for the grid, but
                // values other than 1 are not counted. Example: statuses 1 silent and stolen, 1
                // not silent and stolen, 0, and 2 give mute 1, unmute 1, steal 2, unsteal 0, match
                // 2, unmatched 1, and three entries in temp.
                for (TransmitterStatus transmitterStatus : transmitterList) {
                    if (transmitterStatus.getStatus() == 1) {
                        if (transmitterStatus.isSilence()) {
                            // 发射器静音
                            muteCount = muteCount + 1;
                        } else {
                            unmuteCount = unmuteCount + 1;
                        }

                        if (transmitterStatus.isStealState()) {
                            // 发射器防盗
                            stealCount = stealCount + 1;
                        } else {
                            unstealCount = unstealCount + 1;
                        }
                        matchCount = matchCount + 1;
                    } else if (transmitterStatus.getStatus() == 0) {
                        noMatchingCount = noMatchingCount + 1;
                    }

                    if (transmitterStatus.getStatus() != 0) {
                        temp.add(transmitterStatus);
                    }
                }

//              未匹配
                if (noMatchingCount == 8) {
                    transmitterRecyclerView.setVisibility(View.GONE);
                } else {
                    transmitterRecyclerView.setVisibility(View.VISIBLE);
                }

                // The grid receives only the filtered entries, so status-0 transmitters are never
                // shown.
                transmitterAdapter.submitTransmitterList(item.getBleName(), temp);

                // When the device is not connected, this branch leaves the mute and shield texts
                // unchanged.
                if (deviceInfo.isConnected()) {
                    // Mute shows on only if every matched transmitter is silent and the receiver's
                    // own mute flag is 1, and off only if none is silent and the flag is 0; any
                    // other mix shows partially on. With matchCount 0 both counts equal 0 and one
                    // of the first two texts is set, but the matchCount check below then
                    // overwrites it.
                    if (muteCount == matchCount && r4Bean.mute == 1) {
                        helper.setText(R.id.item_mute, getContext().getResources().getString(R.string.r4_mute_on));
                    } else if (unmuteCount == matchCount && r4Bean.mute == 0) {
                        helper.setText(R.id.item_mute, getContext().getResources().getString(R.string.r4_mute_off));
                    } else {
                        helper.setText(R.id.item_mute, getContext().getResources().getString(R.string.r4_mute_partially_on));
                    }

                    // With no matched transmitters, the anti-theft ratio is skipped and both texts
                    // fall back to off; item_mute then uses the ebell_mute_off string instead of
                    // r4_mute_off.
                    if (matchCount > 0) {
                        if (stealCount == matchCount) {
                            helper.setText(R.id.item_shield, getContext().getResources().getString(R.string.r4_anti_mode_on));
                        } else if (unstealCount == matchCount) {
                            helper.setText(R.id.item_shield, getContext().getResources().getString(R.string.r4_anti_mode_off));
                        } else {
                            helper.setText(R.id.item_shield, getContext().getResources().getString(R.string.r4_anti_mode_partially_on));
                        }
                    } else {
                        helper.setText(R.id.item_mute, getContext().getResources().getString(R.string.ebell_mute_off));
                        helper.setText(R.id.item_shield, getContext().getResources().getString(R.string.r4_anti_mode_off));
                    }
                }
            } else {
                // Without transmitter data the grid is hidden and both summaries show their off
                // texts; the icon shows closed when no DeviceInfo is known.
                transmitterRecyclerView.setVisibility(View.GONE);
                if (deviceInfo != null) {
                    formatConnectStatus(item.getBleName(), deviceInfo, helper);
                } else {
                    connectStatusView.setImageResource(R.mipmap.ic_bluetooth_close);
                }
                helper.setText(R.id.item_mute, getContext().getResources().getString(R.string.ebell_mute_off));
                helper.setText(R.id.item_shield, getContext().getResources().getString(R.string.r4_anti_mode_off));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, R4Detail item, List<?> payloads) {
        // An empty payload list means a full rebind; any payload at all is treated as an RSSI-only
        // update and the rest of the row is left untouched.
        if (payloads.isEmpty()) {
            convert(helper, item);
            return;
        }

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(item.getBleName());
        DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
    }

    private R4TransmitterAdapter ensureTransmitterAdapter(RecyclerView recyclerView, DeviceInfo deviceInfo) {
        // A recycled row already carries its inner adapter, so it is reused and given the current
        // DeviceInfo rather than rebuilt. The layout manager is created only in the path that also
        // creates the adapter, and the parent device type value 6 is set in both paths.
        RecyclerView.Adapter existing = recyclerView.getAdapter();
        if (existing instanceof R4TransmitterAdapter) {
            R4TransmitterAdapter adapter = (R4TransmitterAdapter) existing;
            adapter.updateDeviceInfo(deviceInfo);
            adapter.updateParentDeviceType(6);
            return adapter;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        R4TransmitterAdapter adapter = new R4TransmitterAdapter(R.layout.item_device_r4_emit, deviceInfo);
        adapter.updateParentDeviceType(6);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void formatConnectStatus(String bleName, DeviceInfo deviceInfo, BaseViewHolder helper) {
        // setGone with true hides a view and with false shows it.
        ImageView connectStatusView = helper.getView(R.id.item_connect_status);
        // 连接类型 3：通过中继器连接
        if (deviceInfo.getConnectType() == 3) {
            // Through a repeater whose app is connected, only the repeater indicator shows, the
            // icon is set to the open Bluetooth image, and the bound marker is hidden whatever
            // isAppBound returns. Otherwise the repeater indicator is hidden, the normal icon
            // shows as closed, and the bound marker follows isAppBound.
            if (deviceInfo.isRepeaterAppConnected()) {
                helper.setGone(R.id.item_repeater_run, false);
                helper.setGone(R.id.item_connect_status, true);
                helper.setGone(R.id.item_repeater_bound, true);
                connectStatusView.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                helper.setGone(R.id.item_repeater_run, true);
                helper.setGone(R.id.item_connect_status, false);
                if (deviceInfo.isAppBound()) {
                    helper.setGone(R.id.item_repeater_bound, false);
                } else {
                    helper.setGone(R.id.item_repeater_bound, true);
                }

                connectStatusView.setImageResource(R.mipmap.ic_bluetooth_close);
            }
        } else {
            // For any direct connection type the icon follows isConnected, and RSSI is bound only
            // on this path, not for repeater connections.
            helper.setGone(R.id.item_connect_status, false);
            helper.setGone(R.id.item_repeater_run, true);
            if (deviceInfo.isAppBound()) {
                helper.setGone(R.id.item_repeater_bound, false);
            } else {
                helper.setGone(R.id.item_repeater_bound, true);
            }

            if (deviceInfo.isConnected()) {
                connectStatusView.setImageResource(R.mipmap.ic_bluetooth);
            } else {
                connectStatusView.setImageResource(R.mipmap.ic_bluetooth_close);
            }

            DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
        }
    }

    /**
     * Takes the codes described on the field: 0 for no status, 1 for same group, 2 for a different
     * group. Rows already on screen keep their tips and posted events until they are bound again.
     */
    public void setRegionStatus(int region) {
        regionStatus = region;
    }
}
