/*
 * Binds a list of transmitter status items into rows that show a serial badge, a colour-tinted
 * background, a connection icon, an alarm light, the distance, replay round info and a countdown
 * border. The owner passes the list through submitTransmitterList, which also stores the parent
 * BLE name that the helper binders receive. updateDeviceInfo swaps the device whose link flags
 * drive the connection icon and whose name is used for the alarm-light lookup.
 * refreshVisibleReminderCountdowns re-binds only the time-driven parts of rows that are already on
 * screen. An item with alarm status 0 plays a short blink once and is then marked -1, so later
 * rebinds do not replay it.
 */
package com.telrolio.ebell.ui.adapter;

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
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.utils.AlarmReplayRoundUiHelper;
import com.telrolio.ebell.utils.BaitReminderCountdownUiHelper;
import com.telrolio.ebell.utils.DistanceDisplayCountdownUiHelper;
import com.telrolio.ebell.widget.CountdownBorderView;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are rebound either in full through convert or partly through
 * refreshVisibleReminderCountdowns, which touches only round info, distance and border.
 */
public class TransmitterAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> implements
        ReminderCountdownRefreshable {
    /**
     * Read without a null check in convert, the animation listener and formatDeviceStatus, so it
     * must be set before any row binds.
     */
    private DeviceInfo deviceInfo;
    /**
     * Stays null until the first submitTransmitterList call; it is passed unchanged to the three
     * UI helpers.
     */
    private String parentBleName;
    private int parentDeviceType = 1;

    public TransmitterAdapter(int layoutResId, DeviceInfo deviceInfo) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        // Stable ids come from getItemId, which returns the serial, so each serial should appear
        // at most once in a submitted list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TransmitterStatus item = getItem(position);
        if (item == null) {
            return RecyclerView.NO_ID;
        }
        // The serial doubles as the row id; a null item gets NO_ID.
        return item.getSerial();
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void updateParentDeviceType(int deviceType) {
        this.parentDeviceType = deviceType;
    }

    public void submitTransmitterList(String bleName, List<TransmitterStatus> list) {
        parentBleName = bleName;
        // A null list is shown as empty; otherwise the list is copied, so later changes the caller
        // makes to its own list do not reach the adapter.
        if (list == null) {
            setNewInstance(new ArrayList<>());
            return;
        }
        setNewInstance(new ArrayList<>(list));
    }

    @Override
    public void refreshVisibleReminderCountdowns() {
        // When the adapter is not attached there are no live rows to patch, so it falls back to a
        // full refresh.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            notifyDataSetChanged();
            return;
        }

        // Only attached children are visited; off-screen rows pick up current values when convert
        // binds them again.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }

            // Rows that are being removed or still await layout report NO_POSITION and are
            // skipped.
            int position = viewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            TransmitterStatus item = getItem(position);
            if (item == null) {
                continue;
            }

            BaseViewHolder helper = (BaseViewHolder) viewHolder;
            TextView distanceView = helper.getView(R.id.distance);
            TextView roundCountView = helper.getView(R.id.item_round_count);
            View pointView = helper.getView(R.id.item_alarm_record_point);
            // Only the time-dependent widgets are rebound here; colour, serial image and
            // connection icon keep what convert last set.
            AlarmReplayRoundUiHelper.bindRoundInfo(roundCountView, pointView, parentBleName, item);
            DistanceDisplayCountdownUiHelper.bindDistance(distanceView, parentBleName, item);
            BaitReminderCountdownUiHelper.bindBorder(
                    helper.getView(R.id.item_countdown_border),
                    parentBleName,
                    item
            );
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, TransmitterStatus item) {
        RImageView alarmImageView = holder.getView(R.id.item_alarm);
        ImageView logoLightImageView = holder.getView(R.id.item_logo_light);
        ImageView backImageView = holder.getView(R.id.item_tx_bg);
        TextView distanceView = holder.getView(R.id.distance);
        CountdownBorderView countdownBorderView = holder.getView(R.id.item_countdown_border);
        TextView roundCountView = holder.getView(R.id.item_round_count);
        View pointView = holder.getView(R.id.item_alarm_record_point);
        // Round info and the serial image are bound first, and the connection icon follows from
        // deviceInfo's link flags and the item status.
        AlarmReplayRoundUiHelper.bindRoundInfo(roundCountView, pointView, parentBleName, item);
        showSerialImage(holder, item);
        // 显示设备连接状态
        formatDeviceStatus(holder, item);
        // Colours 1 to 5 pick index colour-1 of BITEKEEPER_LIGHT plus the matching red, green,
        // yellow, blue or purple images, e.g. colour 3 uses index 2 and the yellow pair; any other
        // value leaves whatever a recycled row showed.
        switch (item.getColor()) {
            case 1:
                backImageView.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[0]));
                logoLightImageView.setImageResource(R.mipmap.bell_logo_light_red);
                alarmImageView.setImageResource(R.mipmap.bell_ic_alarm_light_red);
                break;
            case 2:
                backImageView.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[1]));
                logoLightImageView.setImageResource(R.mipmap.bell_logo_light_green);
                alarmImageView.setImageResource(R.mipmap.bell_ic_alarm_light_green);
                break;
            case 3:
                backImageView.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[2]));
                logoLightImageView.setImageResource(R.mipmap.bell_logo_light_yellow);
                alarmImageView.setImageResource(R.mipmap.bell_ic_alarm_light_yellow);
                break;
            case 4:
                backImageView.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[3]));
                logoLightImageView.setImageResource(R.mipmap.bell_logo_light_blue);
                alarmImageView.setImageResource(R.mipmap.bell_ic_alarm_light_blue);
                break;
            case 5:
                backImageView.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[4]));
                logoLightImageView.setImageResource(R.mipmap.bell_logo_light_purple);
                alarmImageView.setImageResource(R.mipmap.bell_ic_alarm_light_purple);
                break;
        }
        // Status 0 starts a blink: over 320 ms the alarm icon goes 0,1,0,1,0 in alpha and the logo
        // light goes 0,1,0,1,0,1, so the logo ends lit.
        if (item.getAlarmStatus() == 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(alarmImageView, "alpha",
                    0, 1f, 0, 1f, 0f
            );
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    boolean isShow = R4AlarmStatusManager.getInstance().checkAlarmStatus(
                            deviceInfo.getDeviceName(),
                            item.getSerial()
                    );
                    Log.d("light", "index serial" + item.getSerial() + "     isshow-->" + isShow
                            + "   alarmStatus-->" + item.getAlarmStatus());
                    if (isShow) {
                        alarmImageView.setAlpha(1f);
                    } else {
                        alarmImageView.setAlpha(0f);
                    }
                }
            });
            objectAnimator.setDuration(320);
            objectAnimator.start();

            ObjectAnimator logoLightAnim = ObjectAnimator.ofFloat(logoLightImageView, "alpha",
                    0, 1f, 0, 1f, 0, 1f
            );
            logoLightAnim.setDuration(320);
            logoLightAnim.start();

            // Mutates the shared item so that the next convert of the same item skips the blink
            // instead of starting it again.
            item.setAlarmStatus(-1);
        }
        // The alarm icon is fully shown or fully hidden according to the manager's state for this
        // device and serial.
        boolean isShow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(),
                item.getSerial()
        );
        Log.d("light", "index serial" + item.getSerial() + "     isshow-->" + isShow
                + "   alarmStatus-->" + item.getAlarmStatus());
        if (isShow) {
            alarmImageView.setAlpha(1f);
        } else {
            alarmImageView.setAlpha(0f);
        }
        DistanceDisplayCountdownUiHelper.bindDistance(distanceView, parentBleName, item);

        // A full bind calls initBorder before bindBorder, while refreshVisibleReminderCountdowns
        // calls only bindBorder.
        BaitReminderCountdownUiHelper.initBorder(countdownBorderView);
        BaitReminderCountdownUiHelper.bindBorder(countdownBorderView, parentBleName, item);
    }

    /**
     * 设备连接状态
     *
     * @param item 发射器模型
     */
    private void formatDeviceStatus(BaseViewHolder holder, TransmitterStatus item) {
        if (deviceInfo.isRepeaterAppConnected() || deviceInfo.isRepeaterConnected() || deviceInfo.isBleConnected()) {
            if (item.getStatus() == 2) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
            } else if (item.getStatus() == 3) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            } else if (item.getStatus() == 1) {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
            } else {
                holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            }
        } else {
            holder.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
        }
    }

    /**
     * 显示发射器编号图片
     */
    private void showSerialImage(BaseViewHolder holder, TransmitterStatus item) {
        ImageView serialImageView = holder.getView(R.id.item_serial);
        switch (item.getSerial()) {
            case 0:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                serialImageView.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
        }
    }

}
