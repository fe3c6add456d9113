/*
 * Binds up to eight units, told apart by serials 0 to 7, into RecyclerView rows from
 * TransmitterStatus items. convert sets the serial badge and collapses rows whose status is 0. For
 * other statuses it sizes the row, sets the connection text and whether the light logo shows,
 * reads a replay count from AlarmReplayRoundManager using bleName and the serial, and writes the
 * settings text and color images. It then hands off to showColorInfo for the background tint and
 * to showVoltage for the battery icon, in that order. Recycled holders keep any value a branch
 * doesn't overwrite.
 */
package com.telrolio.ebell.ui.adapter.campLightPro;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;

/**
 * 照哨主机队列适配器
 *
 */
public class LightBitekeeperProAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {

    /**
     * Passed together with the serial to AlarmReplayRoundManager.getState for every row, so it
     * must be assigned through setBleName before the list binds.
     */
    private String bleName;

    public LightBitekeeperProAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Looks up every child view by id on each bind, so each of these ids has to exist in the
     * layout given to the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus bitekeeper) {
        RConstraintLayout txLayout = helper.getView(R.id.item_layout);
        txLayout.getLayoutParams();
        ImageView logoImage = helper.getView(R.id.item_logo);
        ImageView logoLightImage = helper.getView(R.id.item_logo_light);
        ImageView lightImage = helper.getView(R.id.item_light);
        RImageView alarmImage = helper.getView(R.id.item_alarm);
        ImageView volumeImage = helper.getView(R.id.item_volume_img);
        ImageView serialImage = helper.getView(R.id.item_serial);
        FrameLayout roundResetLayout = helper.getView(R.id.item_round_reset_layout);
        // Each serial from 0 to 7 picks its own badge, for example 4 shows "five"; a serial
        // outside that range keeps the badge from whichever item used the holder before.
        int serial = bitekeeper.getSerial();
        switch (serial){
            case 0:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                serialImage.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
        }
        // A status of 0 shrinks the row to nothing and stops here, leaving all later views as the
        // recycled holder had them.
        if (bitekeeper.getStatus() == 0) {
            setVisibility(txLayout, true);
            return;
        }
        // The row is expanded again before any content is written, since this holder may last have
        // shown a collapsed item.
        setVisibility(txLayout, false);
        // Statuses 2 and 3 reset the light to its normal image, hide the logo light and hide the
        // battery icon; status 1 shows the logo light and the battery icon. An unknown status runs
        // none of these branches.
        if (bitekeeper.getStatus() == 2) {
            helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
            helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
            // The color switch further down runs afterwards, so for colors 1 to 5 this normal
            // image is replaced by the colored small light.
            lightImage.setImageResource(R.mipmap.bell_ic_light_normal);
            logoLightImage.setVisibility(View.GONE);
            helper.setVisible(R.id.item_voltage, false);
        } else if (bitekeeper.getStatus() == 3) {
            helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
            helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
            lightImage.setImageResource(R.mipmap.bell_ic_light_normal);
            logoLightImage.setVisibility(View.GONE);
            helper.setVisible(R.id.item_voltage, false);
        } else if (bitekeeper.getStatus() == 1) {
            helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
            helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
            helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
            // The logo light has to be made visible here explicitly, because an earlier status 2
            // or 3 binding may have hidden it on this holder.
            logoLightImage.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.item_voltage, true);
        }

        //轮询提醒次数
        int count;
        // No state for this name and serial is shown as zero; getState is called a second time to
        // read the count.
        if (AlarmReplayRoundManager.getInstance().getState(bleName, bitekeeper.getSerial()) == null) {
            count = 0;
        } else {
            count = AlarmReplayRoundManager.getInstance().getState(bleName, bitekeeper.getSerial()).getReplayCount();
        }

        // Counts above 99 are shortened: 120 is shown as "99+", and 42 is shown as "42".
        if (count > 99) {
            helper.setText(R.id.item_round_count, "99+");
        } else {
            helper.setText(R.id.item_round_count, String.valueOf(count));
        }

        // The reset area is visible for any nonzero count and gone for zero.
        if (count != 0) {
            roundResetLayout.setVisibility(View.VISIBLE);
        } else {
            roundResetLayout.setVisibility(View.GONE);
        }

        // The volume index and the sensitivity index must be valid for Const.VOLUME and
        // Const.SENSITIVITY; an out-of-range value throws. Shown numbers are one-based, so
        // sensitivity 2 reads as level 3 with SENSITIVITY[2], and tone 1 reads as tone 2.
        helper.setText(R.id.item_volume, Const.VOLUME[bitekeeper.getVolume()] + getContext().getString(R.string.ebell_volume_db))
                .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, bitekeeper.getSensitivity() + 1) + "(" + Const.SENSITIVITY[bitekeeper.getSensitivity()] + ")")
                .setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), bitekeeper.getTone() + 1));
        // Muted icon when the volume is 0 or the silence flag is set, even if the volume is
        // nonzero.
        if (bitekeeper.getVolume() == 0 || bitekeeper.isSilence()) {
            volumeImage.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            volumeImage.setImageResource(R.mipmap.bell_ic_voice);
        }
        // Only colors 1 to 5 change the color text and light images; other values keep the
        // previous ones.
        switch (bitekeeper.getColor()) {
            case 1:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_red);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_red);
                // The alarm image is changed only when the alarm status is 0; otherwise whatever
                // image it had stays.
                if (bitekeeper.getAlarmStatus() == 0) {
                    alarmImage.setImageResource(R.mipmap.bell_ic_alarm_light_red);
                }
                break;
            case 2:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_green);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_green);
                if (bitekeeper.getAlarmStatus() == 0) {
                    alarmImage.setImageResource(R.mipmap.bell_ic_alarm_light_green);
                }
                break;
            case 3:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_yellow);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                if (bitekeeper.getAlarmStatus() == 0) {
                    alarmImage.setImageResource(R.mipmap.bell_ic_alarm_light_yellow);
                }
                break;
            case 4:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_blue);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_blue);
                if (bitekeeper.getAlarmStatus() == 0) {
                    alarmImage.setImageResource(R.mipmap.bell_ic_alarm_light_blue);
                }
                break;
            case 5:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_purple);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_purple);
                if (bitekeeper.getAlarmStatus() == 0) {
                    alarmImage.setImageResource(R.mipmap.bell_ic_alarm_light_purple);
                }
                break;
        }
        // Called after the switch, so it sets the same name and light images again and also tints
        // the background for colors 1 to 5.
        showColorInfo(helper, bitekeeper);
        // Runs last; a charging unit's icon depends only on whether it is full.
        showVoltage(helper, bitekeeper);
    }

    /**
     * 颜色选择显示
     *
     * @param helper       布局控件
     * @param bitekeeper 主机信息
     */
    private void showColorInfo(BaseViewHolder helper, TransmitterStatus bitekeeper) {
        // The background tint uses Const.BITEKEEPER_LIGHT at color minus 1, so color 5 reads index
        // 4; colors outside 1 to 5 change nothing.
        ImageView lightImage = helper.getView(R.id.item_light);
        RImageView alarmImage = helper.getView(R.id.item_alarm);
        ImageView logoLightImage = helper.getView(R.id.item_logo_light);
        ImageView bgImage = helper.getView(R.id.item_tx_bg);
        switch (bitekeeper.getColor()) {
            case 1:
                // Color.parseColor receives "#" plus the array entry and throws
                // IllegalArgumentException if that string isn't in a color format it accepts.
                bgImage.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[0]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_red);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_red);
                break;
            case 2:
                bgImage.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[1]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_green);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_green);
                break;
            case 3:
                bgImage.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[2]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_yellow);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                break;
            case 4:
                bgImage.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[3]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_blue);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_blue);
                break;
            case 5:
                bgImage.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[4]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLightImage.setImageResource(R.mipmap.bell_logo_light_purple);
                lightImage.setImageResource(R.mipmap.bell_ic_light_small_purple);
                break;
        }
    }

    /**
     * 显示电池电量
     *
     * @param helper
     * @param bitekeeper
     */
    private void showVoltage(BaseViewHolder helper, TransmitterStatus bitekeeper) {
        ImageView voltageImage = helper.getView(R.id.item_voltage);
        // Converts the millivolt reading to volts as a double before it is compared with the
        // thresholds.
        double vol = bitekeeper.getVoltage() / 1000d;
        // Charging skips the voltage bands completely; the full flag chooses between the two
        // charging icons.
        if (bitekeeper.isCharge()) {
            if (bitekeeper.isChargeFull()) {
                voltageImage.setImageResource(R.mipmap.bell_ic_battery_charge_full);
            } else {
                voltageImage.setImageResource(R.mipmap.bell_ic_battery_charge);
            }
            return;
        }
        // Bands go from high to low and stop at the first match: 3450 mV is 3.45 V, which is under
        // 3.6 but at least 3.4, so level 2 is shown; 3900 mV or more shows level 5.
        if (vol >= 3.9) {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (vol >= 3.7) {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
        } else if (vol >= 3.6) {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
        } else if (vol >= 3.4) {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
        } else if (vol >= 3.2) {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
        } else {
            voltageImage.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
        }
    }

    /**
     * 动态修改item的显示
     */
    public void setVisibility(RConstraintLayout holderView, boolean isDisplay) {
        // Throws ClassCastException unless the row root's params are RecyclerView.LayoutParams, so
        // this is only for the item's top-level view.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holderView.getLayoutParams();
        // Passing true hides the row by setting width, height and bottom margin to zero.
        if (isDisplay) {
            param.height = 0;
            param.width = 0;
            param.bottomMargin = ConvertUtils.dp2px(0);
        } else {
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            param.height = ConvertUtils.dp2px(184);
            param.bottomMargin = ConvertUtils.dp2px(16);
        }
        // Setting the params back on the view is what makes the new size take effect in the next
        // layout pass.
        holderView.setLayoutParams(param);
    }

    public String getBleName() {
        return bleName;
    }

    /**
     * A new name changes which replay counts the lookup finds, and only rows bound afterwards show
     * them.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
