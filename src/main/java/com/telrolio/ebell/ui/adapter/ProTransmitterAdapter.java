/*
 * Binds one device's transmitter entries into grid cells. Each cell shows a connection icon, a
 * coloured logo light and an alarm light, plus round count, distance and countdown border drawn by
 * helper classes keyed by parentBleName. submitTransmitterList replaces the data and records that
 * name. The DeviceInfo supplies the connection flags and device name read on every bind. When an
 * entry reports an alarm, its light blinks once, and R4AlarmStatusManager then decides whether the
 * light stays visible; refreshVisibleReminderCountdowns patches only the countdown-related views
 * of attached cells.
 */
package com.telrolio.ebell.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.utils.AlarmReplayRoundUiHelper;
import com.telrolio.ebell.utils.BaitReminderCountdownUiHelper;
import com.telrolio.ebell.utils.DistanceDisplayCountdownUiHelper;
import com.telrolio.ebell.widget.CountdownBorderView;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.List;

public class ProTransmitterAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder>
        implements ReminderCountdownRefreshable {
    private int parentDeviceType = 5;
    /**
     * Read on every bind for connection flags and the device name; replacing it through
     * updateDeviceInfo does not rebind the cells.
     */
    private DeviceInfo deviceInfo;
    /**
     * Null until submitTransmitterList runs; every helper call passes it along with the item.
     */
    private String parentBleName;

    public ProTransmitterAdapter(int layoutResId, DeviceInfo deviceInfo) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        // Stable ids come from getItemId below, so serials must be unique within one list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TransmitterStatus item = getItem(position);
        if (item == null) {
            return RecyclerView.NO_ID;
        }
        return item.getSerial();
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void updateParentDeviceType(int parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not alter the adapter,
     * and null becomes an empty list. setNewInstance replaces the whole data set.
     */
    public void submitTransmitterList(String bleName, List<TransmitterStatus> transmitterStatuses) {
        parentBleName = bleName;
        if (transmitterStatuses == null) {
            setNewInstance(new ArrayList<TransmitterStatus>());
        } else {
            setNewInstance(new ArrayList<TransmitterStatus>(transmitterStatuses));
        }
    }

    @Override
    public void refreshVisibleReminderCountdowns() {
        RecyclerView recyclerView = getRecyclerView();
        // When the adapter is not attached there are no cells to patch, so a full refresh is
        // requested instead.
        if (recyclerView == null) {
            notifyDataSetChanged();
            return;
        }
        // Only attached cells are touched, and only through the helpers, so the icons, alarm alpha
        // and blink set by convert stay as they are.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }
            int position = viewHolder.getBindingAdapterPosition();
            // Skips holders that currently have no binding position, such as one being removed.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            TransmitterStatus item = getItem(position);
            if (item == null) {
                continue;
            }
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            TextView itemRoundCount = holder.getView(R.id.item_round_count);
            TextView distanceView = holder.getView(R.id.distance);
            View recordPointView = holder.getView(R.id.item_alarm_record_point);
            // 绑定播放轮询等信息
            AlarmReplayRoundUiHelper.bindRoundInfo(itemRoundCount, recordPointView,parentBleName,item);
            DistanceDisplayCountdownUiHelper.bindDistance(distanceView, parentBleName, item);
            CountdownBorderView countdownBorderView = holder.getView(R.id.item_countdown_border);
            BaitReminderCountdownUiHelper.bindBorder(countdownBorderView, parentBleName, item);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TransmitterStatus transmitterStatus) {
        // Order matters here: images are chosen first, any running blink is then cancelled before
        // a new one may start, and the alarm alpha is set last from R4AlarmStatusManager.
        RImageView alarmView = holder.getView(R.id.item_alarm);
        ImageView lightView = holder.getView(R.id.item_logo_light);
        TextView distanceView = holder.getView(R.id.distance);
        CountdownBorderView countdownBorderView = holder.getView(R.id.item_countdown_border);
        // 绑定播放轮询等信息
        TextView itemRoundCount = holder.getView(R.id.item_round_count);
        View recordPointView = holder.getView(R.id.item_alarm_record_point);
        AlarmReplayRoundUiHelper.bindRoundInfo(itemRoundCount, recordPointView,parentBleName,transmitterStatus);
        formatDeviceStatus(holder, transmitterStatus);
        // The logo light appears only while some link to the device is up and the status is 1 or
        // 2, e.g. status 3 hides it even when connected.
        if (deviceInfo.isRepeaterAppConnected() || deviceInfo.isRepeaterConnected() || deviceInfo.isBleConnected()) {
            if (transmitterStatus.getStatus() == 1 || transmitterStatus.getStatus() == 2) {
                lightView.setVisibility(View.VISIBLE);
            } else {
                lightView.setVisibility(View.GONE);
            }
        } else {
            lightView.setVisibility(View.GONE);
        }
        switch (transmitterStatus.getColor()) {
            case 1:
                lightView.setImageResource(R.mipmap.bell_logo_light_red);
                alarmView.setImageResource(R.mipmap.bell_ic_alarm_light_red);
                break;
            case 2:
                lightView.setImageResource(R.mipmap.bell_logo_light_green);
                alarmView.setImageResource(R.mipmap.bell_ic_alarm_light_green);
                break;
            case 3:
                lightView.setImageResource(R.mipmap.bell_logo_light_yellow);
                alarmView.setImageResource(R.mipmap.bell_ic_alarm_light_yellow);
                break;
            case 4:
                lightView.setImageResource(R.mipmap.bell_logo_light_blue);
                alarmView.setImageResource(R.mipmap.bell_ic_alarm_light_blue);
                break;
            case 5:
                lightView.setImageResource(R.mipmap.bell_logo_light_purple);
                alarmView.setImageResource(R.mipmap.bell_ic_alarm_light_purple);
                break;
            default:
                break;
        }
        // A blink still running from an earlier bind of this view is stopped first.
        Object runningBlink = alarmView.getTag(R.id.item_alarm);
        // Cancelling also runs the old animator's end listener, which sets the alpha from the
        // alarm manager before this bind goes on.
        if (runningBlink instanceof Animator) {
            ((Animator) runningBlink).cancel();
        }
        //发射器上报告警动画白色格式处理
        if (transmitterStatus.getAlarmStatus() == 0) {
            // Alpha goes 0, 1, 0, 1, 0 within 320 ms, two quick flashes. The end listener then
            // sets alpha to 1 if R4AlarmStatusManager still reports an alarm for this serial, and
            // to 0 otherwise.
            ObjectAnimator animator = ObjectAnimator.ofFloat(alarmView, "alpha", 0f, 1f, 0f,1f,0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    boolean isshow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
                    Log.d("light", "index serial" + transmitterStatus.getSerial() + "     isshow-->" + isshow + "   alarmStatus-->" + transmitterStatus.getAlarmStatus());
                    // 如果存在告警，则不需要执行消失动画
                    if (isshow){
                        alarmView.setAlpha(1f);
                    }else {
                        alarmView.setAlpha(0f);
                    }
                }
            });
            animator.setDuration(320);
            animator.start();
            // Tagged on the view so that the next bind of this view can cancel it.
            alarmView.setTag(R.id.item_alarm, animator);
            // The logo light flashes in step but ends at 1, so it stays visible afterwards.
            ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(lightView, "alpha", 0f, 1f, 0f,1f,0f, 1f);
            logoAnimator.setDuration(320);
            logoAnimator.start();
            // Cleared right after starting, so a later rebind of the same item does not blink
            // again.
            transmitterStatus.setAlarmStatus(-1);
        }
        // Covers the case with no blink. During a blink the running animator drives the alpha
        // until its end listener sets it again.
        boolean isshow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
        Log.d("light", "index serial" + transmitterStatus.getSerial() + "     isshow-->" + isshow + "   alarmStatus-->" + transmitterStatus.getAlarmStatus());
        if (isshow) {
            alarmView.setAlpha(1f);
        } else {
            alarmView.setAlpha(0f);
        }
        DistanceDisplayCountdownUiHelper.bindDistance(distanceView, parentBleName, transmitterStatus);
        // Each full bind calls initBorder before bindBorder, while
        // refreshVisibleReminderCountdowns calls only bindBorder.
        BaitReminderCountdownUiHelper.initBorder(countdownBorderView);
        BaitReminderCountdownUiHelper.bindBorder(countdownBorderView, parentBleName, transmitterStatus);
    }

    /**
     * Status 1 maps to OK, 2 to unstable, and 3 or any other value to disconnected. With no link
     * at all, the icon shows disconnected whatever the status.
     */
    private void formatDeviceStatus(BaseViewHolder holder, TransmitterStatus status) {
        if (deviceInfo.isRepeaterAppConnected() || deviceInfo.isRepeaterConnected() || deviceInfo.isBleConnected()) {
            if (status.getStatus() == 2) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
            } else if (status.getStatus() == 3) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            } else if (status.getStatus() == 1) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
            } else {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            }
        } else {
            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
        }
    }
}
