/*
 * Binds each transmitter status in a list to a card showing its slot badge, connection state,
 * replay round count, wave alarm panel, volume, sensitivity, tone, light color and battery level.
 * convert does the binding and ends by calling showColorInfo and showVoltage, so the light tint
 * and battery icon they set are what remain on screen. A card whose status is 0 stays in the list
 * but is shrunk to zero size through setVisibility. Every device lookup is keyed on the shared
 * bleName, which has to be set through setBleName before items are bound.
 */
package com.telrolio.ebell.ui.adapter.cube;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.HashMap;
import java.util.Map;

public class CubeControlAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {

    private Map<String, ObjectAnimator> mBgAnimationHashMap = new HashMap<>();
    /**
     * Device name used as the key for the status, appearance and replay round lookups in convert.
     * It is one value for the whole adapter, so every row is resolved against the same device.
     */
    private String bleName;


    public CubeControlAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus item) {
        RConstraintLayout tx_item_layout = helper.getView(R.id.item_layout);
        tx_item_layout.getLayoutParams();
        ImageView light = helper.getView(R.id.item_light);
        ImageView tx_logo = helper.getView(R.id.item_logo);
        ImageView voice_img = helper.getView(R.id.item_volume_img);
        ImageView serial = helper.getView(R.id.item_serial);
        FrameLayout itemRoundClearLayout = helper.getView(R.id.item_round_reset_layout);
        ConstraintLayout itemWaveLayout = helper.getView(R.id.item_wave_layout);

        // Serial values 0 to 7 map onto the eight badge images. Any other value sets no image, so
        // a recycled row keeps whatever badge it showed before.
        switch (item.getSerial()){
            case 0:
                serial.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                serial.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                serial.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                serial.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                serial.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                serial.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                serial.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                serial.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;

        }
        // Fetched before the status checks because the disconnected branch below calls
        // isConnected() on it.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The logo depends only on bleName and not on the row, so every row shows the same logo.
        tx_logo.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));

        // Status 0 collapses the whole card. Any other status keeps the card at full size and then
        // picks one connection label.
        if (item.getStatus() == 0){
            setVisibility(tx_item_layout,true);
        }else {
            setVisibility(tx_item_layout,false);
            if (item.getStatus() == 2 ) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
                light.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage,true);
            } else if (item.getStatus() == 3 || !deviceInfo.isConnected()) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
                light.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage,false);
            } else if(item.getStatus() == 1) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
                helper.setVisible(R.id.item_voltage,true);
            }
        }

        // round
        int count = AlarmReplayRoundManager.getInstance().getState(bleName, item.getSerial()) == null ? 0 : AlarmReplayRoundManager.getInstance().getState(bleName, item.getSerial()).getReplayCount();
        //#region 处理count > 99情况
        if(count > 99){
            // The replay count comes from the round state for this device and serial, and is 0
            // when there is no state. Counts above 99 are capped in the label: 150 shows "99+",
            // while 42 shows "42".
            helper.setText(R.id.item_round_count, "99+");
        }else{
            helper.setText(R.id.item_round_count, String.valueOf(count));
        }
        //#endregion

        if (count != 0){
            // The round reset control appears only once at least one replay round has been
            // counted.
            itemRoundClearLayout.setVisibility(View.VISIBLE);
        }else{
            itemRoundClearLayout.setVisibility(View.GONE);
        }


        // wave
        if (item.isWaveStatus()){
            // The wave panel is shown only while wave detection is on. A wave alarm status of 0
            // switches in the reset background and reset controls; any other value shows the info
            // panel.
            itemWaveLayout.setVisibility(View.VISIBLE);
            if (item.getWaveAlarmStatus() == 0){
                itemWaveLayout.setBackgroundResource(R.drawable.bg_cube_reset_wave);
                helper.setVisible(R.id.wave_reset_layout, true);
                helper.setVisible(R.id.wave_info_layout, false);
            } else {
                helper.setVisible(R.id.wave_reset_layout, false);
                helper.setVisible(R.id.wave_info_layout, true);
                itemWaveLayout.setBackgroundResource(R.drawable.bg_cube_wave);
            }
        }else{
            itemWaveLayout.setVisibility(View.GONE);
        }


        // Volume and sensitivity are used as indexes into Const.CUBE_VOLUME and
        // Const.CUBE_SENSITIVITY, so they must fall within those arrays or binding throws.
        // Sensitivity is shown one-based next to its table label. Wave speed is the wave alarm
        // status divided by ten, e.g. 25 becomes "2.5cm/s".
        helper.setText(R.id.item_volume, Const.CUBE_VOLUME[item.getVolume()] + getContext().getString(R.string.ebell_volume_db))
                .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1 )  + "(" + Const.CUBE_SENSITIVITY[item.getSensitivity()] + ")")
                .setText(R.id.item_wave_speed, (double)item.getWaveAlarmStatus()/10 + "cm/s")
                .setText(R.id.item_wave_distance, item.getWaveDistance() + "cm")
        ;
        // Tone values of 9 and above are labelled custom. Lower values are shown one-based, so
        // tone 0 is formatted as tone 1.
        if (item.getTone() >= 9){
            helper.setText(R.id.item_tone, getContext().getString(R.string.cube_custom));
        }else{
            helper.setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), item.getTone() + 1));
        }

        // A volume index of 0 is treated the same as silence and gets the mute icon.
        if (item.getVolume() == 0 || item.isSilence()){
            voice_img.setImageResource(R.mipmap.bell_ic_voice_mute);
        }else{
            voice_img.setImageResource(R.mipmap.bell_ic_voice);
        }
        // Runs after the status block, and every branch of showColorInfo sets the light tint, so
        // the tints set for the unstable and disconnected states do not last. The battery icon is
        // chosen only in showVoltage, whatever visibility the status block gave it.
        showColorInfo(helper,item);
        showVoltage(helper,item);
    }

    /**
     * Colors 1 to 5 use Const.CUBE_LIGHT[color - 1] (color 3 uses index 2) and tint both the light
     * and the background with it. Color 6 uses the item's own color string instead. Each value
     * gets a "#" prefix before Color.parseColor, which throws IllegalArgumentException if the
     * result is not a valid color. Any other value tints both views with a fixed color and sets no
     * color label.
     */
    private void showColorInfo(BaseViewHolder helper,TransmitterStatus mTxInfo){
        ImageView light = helper.getView(R.id.item_light);
        ImageView bg = helper.getView(R.id.item_tx_bg);
        switch (mTxInfo.getColor()){
            case 1:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                light.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                bg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));

                break;
            case 2:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                light.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                bg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));

                break;
            case 3:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                light.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                bg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));

                break;
            case 4:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                light.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                bg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));

                break;
            case 5:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                light.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                bg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                break;
            case 6:
                helper.setText(R.id.item_color, getContext().getString(R.string.cube_custom));
                light.setColorFilter(Color.parseColor("#" + mTxInfo.getColor5Argb()));
                bg.setColorFilter(Color.parseColor("#" + mTxInfo.getColor5Argb()));

                break;
            default:
                light.setColorFilter(Color.parseColor("#999999"));
                bg.setColorFilter(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * Voltage arrives in millivolts and is divided by 1000. The charging and full-charge flags
     * take priority over the level. Levels step down at 4.0, 3.8, 3.7, 3.6 and 3.45 volts: 3750 mV
     * becomes 3.75 V and gets the level 3 icon, and anything under 3.45 V gets the empty icon.
     */
    private void showVoltage(BaseViewHolder helper,TransmitterStatus mTxInfo){
        ImageView voltage = helper.getView(R.id.item_voltage);
        float vol = mTxInfo.getVoltage()/1000f;
        if (mTxInfo.isCharge()){
            voltage.setImageResource(R.mipmap.bell_ic_battery_charge);
        }else if (mTxInfo.isChargeFull()){
            voltage.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        }else{
            if (vol >= 4){
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            }else if (vol >= 3.8f){
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            }else if (vol >= 3.7){
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            }else if (vol >= 3.6f){
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            }else if (vol >= 3.45){
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            }else{
                voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }

    /**
     * Passing true hides the card by setting its width, height and bottom margin to zero. Passing
     * false restores a 208 dp height, full width (-1 is MATCH_PARENT) and a 16 dp gap below. The
     * cast needs the layout to be the item's root view inside the RecyclerView, otherwise it
     * throws ClassCastException. Calling setLayoutParams is what asks the view to lay out again.
     */
    public void setVisibility(RConstraintLayout constraintLayout, boolean state) {
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
        if (state) {
            lp.height = 0;
            lp.width = 0;
            lp.bottomMargin = ConvertUtils.dp2px(0);
        } else {
            lp.height = ConvertUtils.dp2px(208);
            lp.width = -1;
            lp.bottomMargin = ConvertUtils.dp2px(16);

        }
        constraintLayout.setLayoutParams(lp);
    }
    public String getBleName() {
        return bleName;
    }

    /**
     * Call this before the list is bound, since convert reads bleName for every row. Changing it
     * later only affects rows bound after the change.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
