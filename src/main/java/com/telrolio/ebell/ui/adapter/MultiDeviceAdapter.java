/*
 * Binds a mixed list of pendant and repeater rows for a RecyclerView, choosing the row layout by
 * item type 2 or 1. For a pendant row, convert reads the pendant's status command to pick colored
 * alarm images, mode text and sensitivity text. It then overlays silence and alarm-time state from
 * two caller-supplied maps keyed by BLE name. Finally it draws connection and bound badges from
 * the shared DeviceStatusManager record for that name. Repeater rows only show a phone label and a
 * bind label. The payload overload lets callers refresh just the signal strength of a pendant row
 * without redoing the full bind.
 */
package com.telrolio.ebell.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.utils.DeviceRssiUiHelper;
import com.ruffian.library.widget.RImageView;

import java.util.HashMap;
import java.util.List;

public class MultiDeviceAdapter extends BaseMultiItemQuickAdapter<MultiDevice, BaseViewHolder> {
    private HashMap<Integer, AnimatorInfo> mAnimatorInfo;
    /**
     * Silence count per pendant BLE name, shown with an "s" suffix. It stays null until
     * setSilenceHashMap is called, and while it is null formatSilence leaves the silence layout as
     * the recycled view had it.
     */
    private HashMap<String, Integer> mSilenceHashMap;
    /**
     * Alarm time per pendant BLE name. A missing or non-positive entry makes formatAlarmTime fade
     * the alarm images out; while the map is null no fading is done.
     */
    private HashMap<String, Integer> mAlarmTimeHashMap;
    private static final int HIDE_ALARM = 0;
    public MultiDeviceAdapter(List<MultiDevice> data) {
        super(data);
        // 2: pendant, 1: repeater
        addItemType(2, R.layout.item_device_pendant);
        addItemType(1, R.layout.item_device_repeater);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiDevice item) {
        // Stores the current adapter position back on the item. The same position plus one numbers
        // the pendant name, so the first row reads as name 1.
        item.setPosition(getItemPosition(item));
        if (item.getItemType() == 2){
            PendantDetail detail = item.getPendantDetail();
            ImageView mAlarmFrontImage = (ImageView) helper.findView(R.id.item_alarm_front_color);
            ImageView mAlarmBackImage = (ImageView) helper.findView(R.id.item_alarm_back_color);
            RImageView faceImage = helper.getView(R.id.item_alarm);
            TextView mSilenceNum = helper.getView(R.id.item_silence_num);
            LinearLayout silenceLayout = helper.getView(R.id.item_silence_layout);
            // formatSilence must run before the blink check further down, which only blinks when
            // the silence layout is GONE. If the silence map is unset, that check sees whatever
            // visibility the recycled view last had.
            formatSilence(mSilenceNum, silenceLayout, detail);
            // Runs before the blink, so a pendant with no positive alarm time first has its face
            // and front images faded to transparent. The blink below can then bring them back if
            // the status still reports an alarm.
            formatAlarmTime(helper, detail);
            // formatConnectStatus reads this record without a null check, so the manager must
            // return a record for every pendant shown.
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
            StatusCommand statusCommand = detail.getStatusCommand();
            helper.setText(R.id.item_name, getContext().getResources().getString(R.string.pendant_name) + (getItemPosition(item) + 1));
            // With no status command, the images, mode and sensitivity views keep whatever the
            // recycled view holds; only the name and connection state are refreshed.
            if (statusCommand != null){
                // Colors 0 to 4 pick a matching image set. Any other value hides the back image
                // and clears the front and face images.
                switch (statusCommand.getColor()){
                    case 0:
                        mAlarmBackImage.setVisibility(View.VISIBLE);
                        mAlarmBackImage.setImageResource(R.mipmap.pendant_ic_alarm_back_red);
                        mAlarmFrontImage.setImageResource(R.mipmap.pendant_ic_alarm_front_red);
                        faceImage.setImageResource(R.mipmap.pendant_ic_alarm_light_red_m);
                        break;
                    case 1:
                        mAlarmBackImage.setVisibility(View.VISIBLE);
                        mAlarmBackImage.setImageResource(R.mipmap.pendant_ic_alarm_back_green);
                        mAlarmFrontImage.setImageResource(R.mipmap.pendant_ic_alarm_front_green);
                        faceImage.setImageResource(R.mipmap.pendant_ic_alarm_light_green_m);
                        break;
                    case 2:
                        mAlarmBackImage.setVisibility(View.VISIBLE);
                        mAlarmBackImage.setImageResource(R.mipmap.pendant_ic_alarm_back_yellow);
                        mAlarmFrontImage.setImageResource(R.mipmap.pendant_ic_alarm_front_yellow);
                        faceImage.setImageResource(R.mipmap.pendant_ic_alarm_light_yellow_m);
                        break;
                    case 3:
                        mAlarmBackImage.setVisibility(View.VISIBLE);
                        mAlarmBackImage.setImageResource(R.mipmap.pendant_ic_alarm_back_blue);
                        mAlarmFrontImage.setImageResource(R.mipmap.pendant_ic_alarm_front_blue);
                        faceImage.setImageResource(R.mipmap.pendant_ic_alarm_light_blue_m);
                        break;
                    case 4:
                        mAlarmBackImage.setVisibility(View.VISIBLE);
                        mAlarmBackImage.setImageResource(R.mipmap.pendant_ic_alarm_back_purple);
                        mAlarmFrontImage.setImageResource(R.mipmap.pendant_ic_alarm_front_purple);
                        faceImage.setImageResource(R.mipmap.pendant_ic_alarm_light_purple_m);
                        break;
                    default:
                        mAlarmBackImage.setVisibility(View.GONE);
                        mAlarmFrontImage.setImageDrawable(null);
                        faceImage.setImageDrawable(null);
                        break;
                }
                String[] sensitivity_european = getContext().getResources().getStringArray(R.array.sensitivity_european);
                String[] sensitivity_sea = getContext().getResources().getStringArray(R.array.sensitivity_sea);
                //模式类型（0：欧标（通用）模式，1：海钓模式）
                switch (statusCommand.getMode()){
                    case 0:
                        helper.setText(R.id.item_alarm_mode, getContext().getResources().getString(R.string.pendant_carp_fishing));
                        // Version 0 devices report a level index. The label shows the index plus
                        // one and the matching array entry, so sensitivity must be a valid index
                        // into sensitivity_european; for example 0 shows level 1 with the first
                        // entry.
                        if (statusCommand.getVersion() == 0)
                            helper.setText(R.id.item_alarm_sensitivity, String.format(getContext().getResources().getString(R.string.pendant_level), statusCommand.getSensitivity() + 1) + " " + sensitivity_european[statusCommand.getSensitivity()]);
                        else {
                            // Other versions report a raw value where lower means more sensitive.
                            // It is mapped to a percentage by (2001 - sen) * 100 / 2000 and
                            // truncated: 1 gives 100, 1000 gives 50, and 2000 gives 0.05, which
                            // truncates to 0.
                            int sen = statusCommand.getSensitivity();
                            double absen = 2001 - sen;
                            double persentSen = absen * 100 /2000;
                            int enduseSen = (int) persentSen;
                            // Results under 1 are shown as 1, so the displayed value never drops
                            // below 1.
                            if (enduseSen < 1)
                                helper.setText(R.id.item_alarm_sensitivity, getContext().getResources().getString(R.string.ebell_sensitivity) + " 1");
                            else
                                helper.setText(R.id.item_alarm_sensitivity, getContext().getResources().getString(R.string.ebell_sensitivity) + " " + enduseSen);
                        }
                        break;
                    case 1:
                        helper.setText(R.id.item_alarm_mode, getContext().getResources().getString(R.string.pendant_sea_fishing));
                        // Same level-index scheme as mode 0, but the entry comes from
                        // sensitivity_sea, whose size bounds the valid sensitivity values.
                        if (statusCommand.getVersion() == 0)
                            helper.setText(R.id.item_alarm_sensitivity, String.format(getContext().getResources().getString(R.string.pendant_level), statusCommand.getSensitivity() + 1) + " " + sensitivity_sea[statusCommand.getSensitivity()]);
                        else {
                            // Same mapping on a 1 to 70 scale, (71 - sen) * 100 / 70: 1 gives 100,
                            // 35 gives 51, 70 gives 1, and 71 gives 0, which is then shown as 1.
                            int sen = statusCommand.getSensitivity();
                            double absen = 71 - sen;
                            double persentSen = absen * 100 /70;
                            int enduseSen = (int) persentSen;
                            if (enduseSen < 1)
                                helper.setText(R.id.item_alarm_sensitivity, getContext().getResources().getString(R.string.ebell_sensitivity) + " 1");
                            else
                                helper.setText(R.id.item_alarm_sensitivity, getContext().getResources().getString(R.string.ebell_sensitivity) + " " + enduseSen);
                        }
                        break;
                    // Unknown modes get the sea fishing label and a placeholder in place of the
                    // sensitivity.
                    default:
                        helper.setText(R.id.item_alarm_mode, getContext().getResources().getString(R.string.pendant_sea_fishing));
                        helper.setText(R.id.item_alarm_sensitivity, "--");
                        break;

                }
                // Alarm types 1 and 2 blink the face and front images while no silence count is
                // showing: alpha goes 0, 1, 0, 1 over 320 ms and ends fully opaque. A new animator
                // set starts on each bind, so every rebind during an alarm restarts the blink.
                if ((statusCommand.getAlarmType() == 1 || statusCommand.getAlarmType() == 2) && silenceLayout.getVisibility() == View.GONE){
                    Log.d("animator", "alarm-->" + (getItemPosition(item) + 1));
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(faceImage,"alpha", 0f, 1f,0f, 1f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mAlarmFrontImage,"alpha", 0f, 1f,0f, 1f);
                    AnimatorSet animatorSet1 = new AnimatorSet();
                    animatorSet1.setDuration(320);
                    animatorSet1.playTogether(animator1, animator2);
                    animatorSet1.start();
                }
            }
            formatConnectStatus(detail.getBleName(), deviceInfo, helper);

        }else if (item.getItemType() == 1){
            RepeaterDetail detail = item.getRepeaterDetail();
            TextView mRepeaterPhone = (TextView) helper.findView(R.id.item_repeater_phone);
            TextView mRepeaterDevice = (TextView) helper.findView(R.id.item_repeater_device);
            // The row only shows whether a phone is set, never the number itself; null and empty
            // both give the placeholder.
            if (TextUtils.isEmpty(detail.getPhone())){
                mRepeaterPhone.setText("手机号：- -");
            }else {
                mRepeaterPhone.setText("手机号：已绑定");
            }
            // Bind types 1 and 5 share one label, 4 gets another, and any other value falls back
            // to the placeholder.
            if (detail.getBindType() == 1){
                mRepeaterDevice.setText("关联：摆铃鸟 Pro");
            }else if (detail.getBindType() == 5){
                mRepeaterDevice.setText("关联：摆铃鸟 Pro");
            }else if (detail.getBindType() == 4){
                mRepeaterDevice.setText("关联：摆铃鸟 魔方");
            }else
                mRepeaterDevice.setText("关联：- -");
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiDevice item, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            convert(helper, item);
        }else {
            // 局部刷新 只会进入这里
            if (item.getItemType() == 2 && item.getPendantDetail() != null) {
                DeviceInfo deviceInfo =
                        DeviceStatusManager.getInstance().getDeviceInfo(item.getPendantDetail().getBleName());
                DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
            }else {
                convert(helper, item);
            }
        }
    }

    /**
     * 格式化设备连接状态
     *
     * @param bleName    蓝牙名称
     * @param deviceInfo 设备信息
     * @param helper     ViewHolder
     */
    private void formatConnectStatus(String bleName, DeviceInfo deviceInfo, BaseViewHolder helper) {
        // setGone with true hides a view, with false shows it. Connect type 3 and every other type
        // show different sets of views.
        ImageView imageView = helper.getView(R.id.item_connect_status);
        // For type 3 the row shows either the run indicator, when the repeater app link is up, or
        // the status icon with the closed Bluetooth image. The bound badge appears only in the
        // second case and only if isBound is true. Signal strength is not rebound in this branch.
        if (deviceInfo.getConnectType() == 3) {
            if (deviceInfo.isRepeaterAppConnected()){
                helper.setGone(R.id.item_repeater_run, false);
                helper.setGone(R.id.item_connect_status, true);
                helper.setGone(R.id.item_repeater_bound, true);
                imageView.setImageResource(R.mipmap.ic_bluetooth);
            }else {
                helper.setGone(R.id.item_repeater_run, true);
                helper.setGone(R.id.item_connect_status, false);
                if (deviceInfo.isBound()){
                    helper.setGone(R.id.item_repeater_bound, false);
                }else {
                    helper.setGone(R.id.item_repeater_bound, true);
                }
                imageView.setImageResource(R.mipmap.ic_bluetooth_close);
            }
        } else {
            // Other connect types always show the status icon and choose its image from
            // isConnected. They show the bound badge if either bound flag is set and refresh
            // signal strength.
            helper.setGone(R.id.item_connect_status, false);
            helper.setGone(R.id.item_repeater_run, true);
            if (deviceInfo.isBound() || deviceInfo.isAppBound()){
                helper.setGone(R.id.item_repeater_bound, false);
            }else {
                helper.setGone(R.id.item_repeater_bound, true);
            }
            if (deviceInfo.isConnected()){
                imageView.setImageResource(R.mipmap.ic_bluetooth);
            }else {
                imageView.setImageResource(R.mipmap.ic_bluetooth_close);
            }
            DeviceRssiUiHelper.bindRssi(helper, deviceInfo);
        }
    }


    /**
     * A null entry or one below 1 hides the layout; for example 5 shows "5s". Nothing changes when
     * no map was set.
     */
    private void formatSilence(TextView mSilenceNum, LinearLayout silenceLayout, PendantDetail detail) {
        if (mSilenceHashMap != null){
            Integer time = mSilenceHashMap.get(detail.getBleName());
            if (time == null || time < 1){
                silenceLayout.setVisibility(View.GONE);
            }else {
                silenceLayout.setVisibility(View.VISIBLE);
                mSilenceNum.setText(time + "s");
            }
        }
    }

    /**
     * Fades only when the face image is exactly opaque, so rows already faded are not animated
     * again. The 10 ms duration makes the fade near instant, and the front image fades with it
     * whatever its own alpha is.
     */
    private void formatAlarmTime(BaseViewHolder helper, PendantDetail detail) {
        if (mAlarmTimeHashMap != null){
            Integer time = mAlarmTimeHashMap.get(detail.getBleName());
            if (time == null || time <= 0){
                RImageView faceImage = helper.getView(R.id.item_alarm);
                ImageView mAlarmFrontImage = (ImageView) helper.findView(R.id.item_alarm_front_color);
                if (faceImage.getAlpha() == 1f){
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(faceImage,"alpha", 1f, 0f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mAlarmFrontImage,"alpha", 1f, 0f);
                    AnimatorSet animatorSet1 = new AnimatorSet();
                    animatorSet1.setDuration(10);
                    animatorSet1.playTogether(animator1, animator2);
                    animatorSet1.start();
                }
            }
        }
    }

    /**
     * Keeps the caller's map by reference; changes appear only when rows are bound again through
     * convert.
     */
    public void setSilenceHashMap(HashMap<String, Integer> silenceHashMap){
        this.mSilenceHashMap = silenceHashMap;
    }

    /**
     * Keeps the caller's map by reference; a missing or non-positive entry takes effect on the
     * next convert of that row.
     */
    public void setAlarmTimeHashMap(HashMap<String, Integer> alarmHashMap){
        this.mAlarmTimeHashMap = alarmHashMap;
    }

    /**
     * Plain holder pairing a row index with a back animator, a front animator and the set that
     * plays them.
     */
    public class AnimatorInfo {
        public int index;
        public ObjectAnimator backAnimator;
        public ObjectAnimator frontAnimator;
        public AnimatorSet mAnimatorSet;

        public AnimatorInfo(int index, ObjectAnimator backAnimator, ObjectAnimator frontAnimator, AnimatorSet mAnimatorSet) {
            this.backAnimator = backAnimator;
            this.frontAnimator = frontAnimator;
            this.index = index;
            this.mAnimatorSet = mAnimatorSet;
        }
    }
}
