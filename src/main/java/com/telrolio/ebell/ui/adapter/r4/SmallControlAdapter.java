/*
 * Binds one row per transmitter slot for a device of a fixed type. Each row is either an empty
 * placeholder for status 0, or a filled row with serial badge, type-based logo, tint, connection
 * icon, round info and an alarm shadow whose visibility comes from the alarm manager. Every helper
 * call reads the parent name, so setBleName must be called before binding. onItemMove reorders
 * rows in place and reports each move to the registered listener. refreshVisibleReminderCountdowns
 * redraws only the time-driven parts of filled rows already on screen.
 */
package com.telrolio.ebell.ui.adapter.r4;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.utils.AlarmReplayRoundUiHelper;
import com.telrolio.ebell.utils.BaitReminderCountdownUiHelper;
import com.telrolio.ebell.utils.DistanceDisplayCountdownUiHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.widget.CountdownBorderView;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallControlAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> implements ReminderCountdownRefreshable {

    private String parentBleName;
    /**
     * Optional, because onItemMove checks it for null; leaving it unset only skips the move
     * callback.
     */
    private OnItemClickListener mOnItemClickListener;
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    private DeviceInfo deviceInfo;
    /**
     * Set once in the constructor. It picks the logo and the left alarm icon's visibility in
     * showDeviceImage and is passed to buildColorString for the tint.
     */
    private int deviceType;

    public SmallControlAdapter(int layoutResId, DeviceInfo deviceInfo, int deviceType) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        mBgAnimationHashMap = new HashMap<>();
        this.deviceType=deviceType;
        // Ids are serials, so each serial may appear only once. Because the id travels with the
        // item, rows keep their ids as onItemMove reorders them.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TransmitterStatus item = getItem(position);
        return item == null ? RecyclerView.NO_ID : item.getSerial();
    }

    public void setBleName(String bleName) {
        parentBleName = bleName;

    }

    @Override
    protected void bindViewClickListener(BaseViewHolder viewHolder, int viewType) {
        super.bindViewClickListener(viewHolder, viewType);
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }

    @Override
    protected void setOnItemChildClick(View v, int position) {
        super.setOnItemChildClick(v, position);
    }

    /**
     * Moves the item in the backing list and animates the same move. newPosi is read after
     * removal: in [A, B, C], moving 0 to 2 removes A to give [B, C], then inserts it at 2 to give
     * [B, C, A]. Both indices must be in range, or the list throws IndexOutOfBoundsException.
     */
    public void onItemMove(int oldPosi, int newPosi) {
        List<TransmitterStatus> data = getData();
        TransmitterStatus object = data.get(oldPosi);
        data.remove(oldPosi);
        data.add(newPosi, object);
        notifyItemMoved(oldPosi, newPosi);
        // The listener is called after the adapter is notified, so it sees the new order.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemMove();
        }
    }

    @Override
    public void refreshVisibleReminderCountdowns() {
        // A full refresh is used only when no RecyclerView is attached; otherwise visible rows are
        // updated without running convert again.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }
            // Holders without a known position, such as rows being removed, report NO_POSITION and
            // are skipped.
            int position = viewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            TransmitterStatus item = getItem(position);
            // Status 0 rows show the empty placeholder with round and distance hidden, so they are
            // left as convert drew them.
            if (item == null || item.getStatus() == 0) {
                continue;
            }
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            TextView roundCount = holder.getView(R.id.item_round_count);
            View pointLayout = holder.getView(R.id.item_alarm_record_point);
            AlarmReplayRoundUiHelper.bindRoundInfo(roundCount, pointLayout, parentBleName, item);
            DistanceDisplayCountdownUiHelper.bindDistance(holder.getView(R.id.distance), parentBleName, item);
            BaitReminderCountdownUiHelper.bindBorder(
                    holder.getView(R.id.item_countdown_border), parentBleName, item);
        }
    }

    public interface OnItemClickListener {
        void onItemMove();

    }

    /**
     * bindDistance runs before the status check, so for status 0 the distance view ends up GONE
     * whatever bindDistance set. The border is reset and bound for every row, empty or not.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        RConstraintLayout constraintLayout = helper.getView(R.id.item_tx_layout);
        RConstraintLayout constraintLayoutEmpty = helper.getView(R.id.item_tx_empty_layout);
        ImageView leftAlarmImg = helper.getView(R.id.item_left_alarm);
        TextView distance = helper.getView(R.id.distance);
        CountdownBorderView countdownBorderView = helper.getView(R.id.item_countdown_border);
        LinearLayout roundLayout = helper.getView(R.id.item_round_layout);
        showDeviceImage(helper, transmitterStatus);
        showSerialImage(helper, transmitterStatus);
        DistanceDisplayCountdownUiHelper.bindDistance(distance, parentBleName, transmitterStatus);
        if (transmitterStatus.getStatus() == 0) {
            constraintLayout.setVisibility(View.GONE);
            constraintLayoutEmpty.setVisibility(View.VISIBLE);
            roundLayout.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
        } else {
            roundLayout.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
            constraintLayoutEmpty.setVisibility(View.GONE);
            TextView rountCount = helper.getView(R.id.item_round_count);
            View pointLayout = helper.getView(R.id.item_alarm_record_point);
            AlarmReplayRoundUiHelper.bindRoundInfo(rountCount, pointLayout, parentBleName, transmitterStatus);
            SmallShadowView smallShadowView = helper.getView(R.id.emit_alarm);
            ImageView colorView = helper.getView(R.id.item_color);
            formatDeviceStatus(helper, transmitterStatus);
            String colorString = TransmitterColorResolver.buildColorString(transmitterStatus, deviceType);
            // The tint is parsed with Color.parseColor, which throws IllegalArgumentException for
            // an unknown string, so buildColorString must return a form such as #RRGGBB.
            colorView.setColorFilter(Color.parseColor(colorString));
            leftAlarmImg.setColorFilter(Color.parseColor(colorString));
            // deviceInfo is dereferenced here and in formatDeviceStatus, so it must be non-null
            // before any non-empty row is bound.
            boolean isshow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
            Log.d("light", "control serial--->" + deviceInfo.getDeviceName() + "   " + transmitterStatus.getSerial() + "   " + isshow);
            if (isshow) {
                smallShadowView.setSmallRadius();
                smallShadowView.setColor(Color.parseColor(colorString));
                smallShadowView.setAlpha(1.0f);
            } else {
                smallShadowView.setSmallRadius();
                smallShadowView.setAlpha(0f);
            }
        }
        BaitReminderCountdownUiHelper.initBorder(countdownBorderView);
        BaitReminderCountdownUiHelper.bindBorder(countdownBorderView, parentBleName, transmitterStatus);
    }

    /**
     * Types 1, 3 and 5 show the left alarm icon with a fixed logo. Types 4 and 6 hide it and ask
     * the resolver for a logo by device name, passing null when deviceInfo is null. Any other type
     * leaves both views as the recycled row had them.
     */
    private void showDeviceImage(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        ImageView leftAlarmImg = helper.getView(R.id.item_left_alarm);
        ImageView logoImg = helper.getView(R.id.item_logo);
        switch (deviceType) {
            case 1:
            case 3:
                leftAlarmImg.setVisibility(View.VISIBLE);
                logoImg.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                break;
            case 4:
                leftAlarmImg.setVisibility(View.GONE);
                logoImg.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(deviceInfo != null ? deviceInfo.getDeviceName() : null, 4, "tx_home"));
                break;
            case 6:
                leftAlarmImg.setVisibility(View.GONE);
                logoImg.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(deviceInfo != null ? deviceInfo.getDeviceName() : null, 6, "tx_home_small"));
                break;
            case 5:
                leftAlarmImg.setVisibility(View.VISIBLE);
                logoImg.setImageResource(R.mipmap.bitekeeper_ic_cube_home_tx);
                break;
        }
    }

    /**
     * Serials 0 to 7 map to badges one through eight; any other serial leaves the ImageView with
     * the image it already had.
     */
    private void showSerialImage(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        ImageView serialImg = helper.getView(R.id.item_serial);
        switch (transmitterStatus.getSerial()) {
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

    /**
     * When the repeater-app, repeater and BLE links are all down, the icon is disconnected
     * whatever the item says. Otherwise status 1 shows ok, 2 unstable, and 3 or any other value
     * disconnected. Only non-empty rows call this, so status 0 never reaches the checks below.
     */
    private void formatDeviceStatus(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        if (!deviceInfo.isRepeaterAppConnected()&&!deviceInfo.isRepeaterConnected() && !deviceInfo.isBleConnected()) {//中继断开且APP断开
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            return;
        }
        if (transmitterStatus.getStatus() == 2) {
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
        } else if (transmitterStatus.getStatus() == 3) {
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
        } else if (transmitterStatus.getStatus() == 1) {
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
        } else {
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops move callbacks.
     */
    public void setListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
