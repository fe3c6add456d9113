/*
 * Binds one row per transmitter of a parent device, showing a serial badge, tint color, connection
 * icon, round info, distance and a countdown border, and blinks a colored shadow when a row is
 * bound with alarm status 0. submitTransmitterList sets the parent name and the data together, and
 * convert reads that name and deviceInfo on every bind, so both must be set before rows are drawn.
 * Blink animators are cached per transmitter across binds and moved to whichever view shows the
 * item now. refreshVisibleReminderCountdowns redraws only the time-driven parts of rows already on
 * screen and leaves animations alone.
 */
package com.telrolio.ebell.ui.adapter.r4;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R4TransmitterAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> implements ReminderCountdownRefreshable {
    /**
     * Keyed by the transmitter's BLE name joined to its serial, e.g. name "A" with serial 3 gives
     * "A3", so every later bind of that transmitter finds the same animator.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    /**
     * Read on every bind for the connection icon and the alarm-shown lookup, so it must be
     * non-null before rows are bound; updateDeviceInfo only swaps the reference and does not
     * redraw rows.
     */
    private DeviceInfo deviceInfo;
    private String parentBleName;
    private int parentDeviceType = 6;

    public R4TransmitterAdapter(int layoutResId, DeviceInfo deviceInfo) {
        super(layoutResId);
        this.deviceInfo = deviceInfo;
        mBgAnimationHashMap = new HashMap<>();
        // Row ids are serials, so each serial must appear at most once in the list for
        // RecyclerView to match holders to items.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        TransmitterStatus item = getItem(position);
        return item == null ? RecyclerView.NO_ID : item.getSerial();
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void updateParentDeviceType(int deviceType) {
        this.parentDeviceType = deviceType;
    }

    /**
     * The name is stored before the data is replaced so that the binds caused by the new list read
     * the new name. A null list becomes an empty one, and the list is copied so later edits by the
     * caller do not change adapter data without a notify.
     */
    public void submitTransmitterList(String bleName, List<TransmitterStatus> transmitterList) {
        parentBleName = bleName;
        if (transmitterList == null) {
            setNewInstance(new ArrayList<>());
        } else {
            setNewInstance(new ArrayList<>(transmitterList));
        }
    }

    @Override
    public void refreshVisibleReminderCountdowns() {
        // Rows are updated in place because a full rebind would run convert again, with its border
        // setup and blink logic; a full refresh is used only when no RecyclerView is attached.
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
            // are skipped because no item index fits them.
            int position = viewHolder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            TransmitterStatus item = getItem(position);
            if (item == null) {
                continue;
            }
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            TextView distance = holder.getView(R.id.distance);
            TextView rountCount = holder.getView(R.id.item_round_count);
            View pointLayout = holder.getView(R.id.item_alarm_record_point);
            AlarmReplayRoundUiHelper.bindRoundInfo(rountCount, pointLayout, parentBleName, item);
            DistanceDisplayCountdownUiHelper.bindDistance(distance, parentBleName, item);
            BaitReminderCountdownUiHelper.bindBorder(
                    holder.getView(R.id.item_countdown_border), parentBleName, item);
        }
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
     * Order matters at the end: the alpha set from the alarm manager after the animation branch is
     * what the row shows once binding returns, and initBorder runs before bindBorder on every
     * bind, recycled views included.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        SmallShadowView smallShadowView = helper.getView(R.id.emit_alarm);
        ImageView colorView = helper.getView(R.id.item_color);
        ImageView logoView = helper.getView(R.id.item_logo);
        TextView distance = helper.getView(R.id.distance);
        CountdownBorderView countdownBorderView = helper.getView(R.id.item_countdown_border);
        logoView.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(parentBleName, 6, "tx_home_small"));
        TextView rountCount = helper.getView(R.id.item_round_count);
        View pointLayout = helper.getView(R.id.item_alarm_record_point);
        AlarmReplayRoundUiHelper.bindRoundInfo(rountCount, pointLayout, parentBleName, transmitterStatus);
        formatDeviceStatus(helper, transmitterStatus);
        showSerialImage(helper, transmitterStatus);
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise, so
        // buildColorString must return a form such as #RRGGBB.
        String colorString = TransmitterColorResolver.buildColorString(transmitterStatus, 6);
        colorView.setColorFilter(Color.parseColor(colorString));
        // Status 0 starts or continues a blink. The end listener sets it to -1, so the next bind
        // of the same item takes the steady branch instead. Any other value leaves the shadow's
        // color and radius as the recycled view last had them.
        if (transmitterStatus.getAlarmStatus() == 0) {
            // 防止重复创建动画
            ObjectAnimator animator = mBgAnimationHashMap.get(transmitterStatus.getBleName() + transmitterStatus.getSerial());
            if (animator == null) {
                smallShadowView.setSmallRadius();
                smallShadowView.setColor(Color.parseColor(colorString));
                // Alpha 0→1→0→1 over 320 ms is two blinks, each segment about 107 ms (320 / 3).
                // The animator targets the view and item bound most recently.
                animator = ObjectAnimator.ofFloat(smallShadowView, "alpha", 0f, 1.0f, 0f, 1.0f);
                animator.setDuration(320);
                animator.start();
                mBgAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), animator);
            }
            // Old listeners are dropped first because they captured an earlier view and item, and
            // would otherwise set that view's alpha and that item's status when the animation
            // ends.
            animator.removeAllListeners();
            animator.setTarget(smallShadowView);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    transmitterStatus.setAlarmStatus(-1);
                    boolean isshow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
                    Log.d("light", "index serial" + transmitterStatus.getSerial() + "     isshow-->" + isshow);
                    // 判断是否闪烁完成,根据闪烁缓存容器动态设置透明度
                    if (isshow) {
                        smallShadowView.setAlpha(1.0f);
                    } else {
                        smallShadowView.setAlpha(0f);
                    }
                }
            });
            // A newly created animator is already running from the start above, so this only
            // restarts a cached animator that has finished; a blink still running goes on with its
            // new target.
            if (!animator.isRunning()) {
                animator.start();
            }
        } else if (transmitterStatus.getAlarmStatus() == -1) {
            // 闪烁完成后直接显示常亮背景
            smallShadowView.setSmallRadius();
            smallShadowView.setColor(Color.parseColor(colorString));
        }
        // Runs on every bind, so the alarm manager decides the alpha right after binding: true
        // gives 1.0 and false gives 0. A blink still running keeps changing alpha after that.
        boolean isshow = R4AlarmStatusManager.getInstance().checkAlarmStatus(deviceInfo.getDeviceName(), transmitterStatus.getSerial());
        Log.d("light", "index serial" + transmitterStatus.getSerial() + "     isshow-->" + isshow);
        if (isshow) {
            smallShadowView.setAlpha(1.0f);
        } else {
            smallShadowView.setAlpha(0f);
        }
        DistanceDisplayCountdownUiHelper.bindDistance(distance, parentBleName, transmitterStatus);
        BaitReminderCountdownUiHelper.initBorder(countdownBorderView);
        BaitReminderCountdownUiHelper.bindBorder(countdownBorderView, parentBleName, transmitterStatus);
    }

    /**
     * When the repeater-app, repeater and BLE links are all down, the icon is disconnected
     * whatever the item says. Otherwise status 1 shows ok, 2 unstable, and 3 or any other value
     * disconnected; e.g. status 2 with only BLE connected shows the unstable icon.
     */
    private void formatDeviceStatus(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        if (!deviceInfo.isRepeaterAppConnected()&& !deviceInfo.isRepeaterConnected()  && !deviceInfo.isBleConnected()) {//中继断开且APP断开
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

}
