/*
 * Binds a list of transmitter statuses into grid cells, each showing a serial badge, a connection
 * icon, a colour tint, a logo, an alarm shadow, round info, distance text and a countdown border.
 * A list enters through submitTransmitterList, which also stores the parent BLE name that every
 * later bind passes to the helpers and the countdown lookup. Single rows then change by serial: a
 * new item replaces the stored one, or an alarm status is set on the stored item. Countdown ticks
 * repaint only the border of a row on screen, without a full rebind. An alarm status of 0 plays
 * one flash, whose end resets the status to -1 so the flash is not replayed.
 */
package com.telrolio.ebell.ui.adapter.cube;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.BaitReminderRuntimeState;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.utils.AlarmReplayRoundUiHelper;
import com.telrolio.ebell.utils.DistanceDisplayCountdownUiHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.widget.CountdownBorderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ReminderCountdownRefreshable so callers can repaint the reminder parts of the visible
 * rows without a full rebind.
 */
public class CubeTransmitterAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> implements ReminderCountdownRefreshable {
    private static final String TAG = "CubeTransmitterAdapter";
    private DeviceInfo deviceInfo;
    private String parentBleName;
    private int parentDeviceType = 4; // 默认4格

    public CubeTransmitterAdapter(int layoutResId, DeviceInfo deviceInfo) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        // With stable ids on, RecyclerView matches views to items by getItemId, so serials must be
        // unique within the list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TransmitterStatus item = getItem(position);
        // A null item has no id; otherwise the serial is the id, widened from int to long.
        return item == null ? RecyclerView.NO_ID : item.getSerial();
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 更新父设备类型
     */
    public void updateParentDeviceType(int parentDeviceType) {
        this.parentDeviceType = parentDeviceType;
    }

    public String getParentBleName() {
        return parentBleName;
    }

    public void submitTransmitterList(String parentBleName, List<TransmitterStatus> transmitterList) {
        // The name is stored before setNewInstance, so the binds it triggers already read the new
        // parent name.
        this.parentBleName = parentBleName;
        if (transmitterList == null) {
            // A null list is shown as empty rather than failing.
            setNewInstance(new ArrayList<>());
            return;
        }
        // The adapter keeps its own copy, so later set() calls in updateItemBySerial never touch
        // the caller's list.
        setNewInstance(new ArrayList<>(transmitterList));
    }

    /**
     * Replaces only the first entry with a matching serial and rebinds that row; if no entry
     * matches, the update is dropped and nothing is appended.
     */
    public void updateItemBySerial(TransmitterStatus transmitterStatus) {
        List<TransmitterStatus> currentList = getData();

        if (currentList == null || currentList.isEmpty()) {
            return;
        }

        for (int position = 0; position < currentList.size(); position++) {
            TransmitterStatus itemTransmitterStatus = currentList.get(position);

            if (itemTransmitterStatus == null) {
                continue;
            }

            if (itemTransmitterStatus.getSerial() != transmitterStatus.getSerial()) {
                continue;
            }

            currentList.set(position, transmitterStatus);
            notifyItemChanged(position);
            return;
        }
    }

    /**
     * 通知指定 serial 的倒计时进度变化。
     */
    public void notifyReminderTick(int serial) {
        // Uses the border-only path, so a tick on a visible row does not rerun convert or restart
        // its alarm flash.
        notifyItemCountdownChanged(serial);
    }

    /**
     * 更新指定 serial 的闪动状态
     */
    public void updateAlarmStatusBySerial(int serial, int alarmStatus) {
        List<TransmitterStatus> currentList = getData();

        if (currentList == null || currentList.isEmpty()) {
            return;
        }

        for (int position = 0; position < currentList.size(); position++) {
            TransmitterStatus itemTransmitterStatus = currentList.get(position);

            if (itemTransmitterStatus == null) {
                continue;
            }

            if (itemTransmitterStatus.getSerial() != serial) {
                continue;
            }

            // 修改闪动状态，单独刷新这一行的alarm的状态
            itemTransmitterStatus.setAlarmStatus(alarmStatus);
            notifyItemChanged(position);
            return;
        }
    }

    @Override
    public void refreshVisibleReminderCountdowns() {
        // With no attached RecyclerView there are no views to reach, so it falls back to rebinding
        // everything.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }

            // NO_POSITION marks a holder whose item is being removed or not yet laid out; such
            // rows are skipped.
            int adapterPosition = viewHolder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            TransmitterStatus transmitterStatus = getItem(adapterPosition);
            if (transmitterStatus == null) {
                continue;
            }

            BaseViewHolder cachedViewHolder = (BaseViewHolder) viewHolder;
            TextView distanceText = cachedViewHolder.getView(R.id.distance);
            // Only round info, distance and border are rebound here, so the colour, badge,
            // connection icon and any running flash are left as they are.
            AlarmReplayRoundUiHelper.bindRoundInfo(
                    cachedViewHolder.getView(R.id.item_round_count),
                    cachedViewHolder.getView(R.id.item_alarm_record_point),
                    parentBleName,
                    transmitterStatus
            );
            DistanceDisplayCountdownUiHelper.bindDistance(distanceText, parentBleName, transmitterStatus);
            CountdownBorderView countdownBorderView = cachedViewHolder.getView(R.id.item_countdown_border);
            bindCountdownBorder(countdownBorderView, transmitterStatus.getSerial());
        }
    }

    /**
     * Repaints the border in place when the row's holder is on screen; otherwise it marks the row
     * changed so its next bind reads the current countdown.
     */
    private void notifyItemCountdownChanged(int serial) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            notifySerialChanged(serial);
            return;
        }

        int position = findPositionBySerial(serial);
        if (position < 0) {
            return;
        }

        // A null holder here means the row is off screen or not laid out yet, which is why
        // notifyItemChanged is used instead.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (!(viewHolder instanceof BaseViewHolder)) {
            notifyItemChanged(position);
            return;
        }

        CountdownBorderView countdownBorderView = ((BaseViewHolder) viewHolder).getView(R.id.item_countdown_border);
        bindCountdownBorder(countdownBorderView, serial);
    }

    private void notifySerialChanged(int serial) {
        int position = findPositionBySerial(serial);
        if (position < 0) {
            return;
        }

        notifyItemChanged(position);
    }

    /**
     * Linear scan that returns the first matching position, skipping null entries; it returns -1
     * for an empty list or an unknown serial.
     */
    private int findPositionBySerial(int serial) {
        List<TransmitterStatus> currentList = getData();
        if (currentList == null || currentList.isEmpty()) {
            return -1;
        }

        for (int position = 0; position < currentList.size(); position++) {
            TransmitterStatus itemTransmitterStatus = currentList.get(position);
            if (itemTransmitterStatus == null) {
                continue;
            }

            if (itemTransmitterStatus.getSerial() == serial) {
                return position;
            }
        }

        return -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, TransmitterStatus item) {
        SmallShadowView shadowView = holder.getView(R.id.emit_alarm);
        ImageView itemColorImg = holder.getView(R.id.item_color);
        ImageView itemLogoImg = holder.getView(R.id.item_logo);
        TextView distanceText = holder.getView(R.id.distance);
        CountdownBorderView countdownBorderView = holder.getView(R.id.item_countdown_border);

        TextView roundCountText = holder.getView(R.id.item_round_count);
        View roundAlarmRecordPoint = holder.getView(R.id.item_alarm_record_point);
        AlarmReplayRoundUiHelper.bindRoundInfo(
                roundCountText,
                roundAlarmRecordPoint,
                parentBleName,
                item
        );
        DistanceDisplayCountdownUiHelper.bindDistance(distanceText, parentBleName, item);

        showSerialImage(holder, item);

        formatDeviceStatus(holder, item);

        // The same colour string tints the colour image and, in renderAlarmShadow, the shadow.
        String colorString = buildColorString(item);
        itemColorImg.
                setColorFilter(Color.parseColor(colorString));

        itemLogoImg.setImageResource(
                DeviceAppearanceResolver.getCurrentDeviceImageRes(parentBleName, 4, "tx_home")
        );

        renderAlarmShadow(shadowView, item, colorString);

        // The lasting shadow visibility comes from R4AlarmStatusManager for this device name and
        // serial; without deviceInfo the shadow is hidden.
        boolean isShow = deviceInfo != null && R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), item.getSerial());
        Log.d(TAG, "serial=" + item.getSerial() + " isShow=" + isShow);
        shadowView.setAlpha(isShow ? 1f : 0f);

        // The style is reapplied on every bind before progress is set, so a recycled view always
        // starts from the same border setup.
        initCountdownBorder(countdownBorderView);
        bindCountdownBorder(countdownBorderView, item.getSerial());
    }

    private void initCountdownBorder(CountdownBorderView countdownBorderView) {
        // Stroke is the 1.5dp dimension; the corner radius is 14dp converted to pixels.
        float borderStrokeWidth = countdownBorderView.getResources().getDimension(com.telrolio.base.R.dimen.dp_1_5);
        countdownBorderView.setBorderStyle(borderStrokeWidth, dp(countdownBorderView, 14F));
        countdownBorderView.setDirection(0f, true);
        countdownBorderView.setColors(
                Color.parseColor("#31D158"),
                Color.parseColor("#FF9500"),
                Color.parseColor("#FF3B30")
        );
    }

    private float dp(View view, float value) {
        // Converts dp to pixels; at density 3, 14F gives 42 pixels.
        return value * view.getResources().getDisplayMetrics().density;
    }

    private void bindCountdownBorder(CountdownBorderView countdownBorderView, int serial) {
        BaitReminderRuntimeState runtimeState = BaitReminderCountdownBridge.getInstance().getRuntimeState(parentBleName, serial);
        // The border is cleared when there is no state, the countdown has finished, or the total
        // is not positive.
        if (runtimeState == null || runtimeState.isFinished() || runtimeState.getTotalDurationMs() <= 0) {
            countdownBorderView.clearProgress();
            return;
        }

        // For example, 30000 ms left of 60000 ms are both passed as they are, and the view works
        // out the progress.
        countdownBorderView.bindRemainMillis(runtimeState.getRemainMillis(), runtimeState.getTotalDurationMs());
    }

    /**
     * 构建颜色字符串（4格）
     */
    private String buildColorString(TransmitterStatus item) {
        // Always resolves the colour for the four-cell layout.
        return TransmitterColorResolver.buildColorString(item, 4);
    }

    /**
     * Stops any animation left on this view from an earlier bind, including the flash animator
     * stored in its tag.
     */
    private void renderAlarmShadow(SmallShadowView shadowView, TransmitterStatus transmitterStatus, String colorString) {
        shadowView.clearAnimation();
        shadowView.animate().cancel();
        Object runningFlash = shadowView.getTag(R.id.emit_alarm);
        if (runningFlash instanceof Animator) {
            ((Animator) runningFlash).removeAllListeners();
            ((Animator) runningFlash).cancel();
        }
        shadowView.setSmallRadius();
        shadowView.setColor(Color.parseColor(colorString));

        // Only status 0 flashes; any other status leaves the alpha to be set by convert.
        if (transmitterStatus.getAlarmStatus() != 0) {
            return;
        }

        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f, 0f, 1f, 0f);
        objectAnimator.setDuration(320);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting -1 stops later rebinds from replaying the flash; the alpha then returns
                // to the lasting alarm state.
                transmitterStatus.setAlarmStatus(-1);
                boolean isShow = deviceInfo != null && R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
                Log.d(TAG, "animationEnd serial=" + transmitterStatus.getSerial() + " isShow=" + isShow);
                shadowView.setAlpha(isShow ? 1f : 0f);
            }
        });
        // The tag lets the next bind of this view find and cancel the animator.
        shadowView.setTag(R.id.emit_alarm, objectAnimator);
        objectAnimator.start();
    }

    private void formatDeviceStatus(BaseViewHolder holder, TransmitterStatus item) {
        // Any one of the BLE, repeater or repeater-app links counts as connected; without a link
        // the icon shows disconnected whatever the item status is.
        boolean isConnect = deviceInfo != null && (deviceInfo.isBleConnected() || deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected());
        if (!isConnect) {

            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            return;
        }

        // Status 1 shows connected and 2 shows unstable; 3 and any other value show disconnected.
        if (item.getStatus() == 2) {

            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);

        } else if (item.getStatus() == 3) {

            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);

        } else if (item.getStatus() == 1) {

            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);

        } else {

            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
        }
    }

    private void showSerialImage(BaseViewHolder holder, TransmitterStatus item) {
        ImageView serialImg = holder.getView(R.id.item_serial);

        // Serials 0 to 7 map to badges one to eight; any other serial sets no image, so the view
        // keeps whatever image it already holds.
        switch (item.getSerial()) {
            case 0:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_one);
                break;

            case 1:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_two);
                break;

            case 2:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_three);
                break;

            case 3:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_four);
                break;

            case 4:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_five);
                break;

            case 5:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_six);
                break;

            case 6:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;

            case 7:
                serialImg.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
        }
    }
}
