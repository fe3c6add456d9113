/*
 * Renders one card per transmitter of a single cube device, whose Bluetooth name is set once on
 * the adapter and used by every bind to fetch the device's connection info, logo and alarm replay
 * state. convert picks the serial badge and collapses cards whose status is 0. For the rest it
 * fills the connection label, replay round count, wave panel, volume, sensitivity, tone, light
 * colour and battery icon. Rows are recycled, so each branch writes the views it touches, and the
 * grey light filter is reapplied after the colour step so unstable or disconnected cards stay
 * grey.
 */
package com.telrolio.ebell.ui.adapter.campLightPro;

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

public class LightCubeAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {

    /**
     * Bluetooth name of the parent device, shared by all rows; it must be set through setBleName
     * before binding, since convert passes it to DeviceStatusManager, the appearance resolver and
     * AlarmReplayRoundManager.
     */
    private String bleName;
    private Map<String, ObjectAnimator> mBgAnimationHashMap = new HashMap<>();

    public LightCubeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus item) {
        RConstraintLayout itemLayout = helper.getView(R.id.item_layout);
        itemLayout.getLayoutParams();
        ImageView itemLight = helper.getView(R.id.item_light);
        ImageView itemLogo = helper.getView(R.id.item_logo);
        ImageView itemVoice = helper.getView(R.id.item_volume_img);
        ImageView itemSerial = helper.getView(R.id.item_serial);
        FrameLayout itemRoundLayout = helper.getView(R.id.item_round_reset_layout);
        ConstraintLayout itemWaveLayout = helper.getView(R.id.item_wave_layout);

        // Serial 0 to 7 maps to badges one to eight; any other serial leaves whatever image the
        // recycled view already showed.
        switch (item.getSerial()) {
            case 0:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                itemSerial.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
            default:
                break;
        }

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        itemLogo.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));
        // Status 0: transmitter is not present, collapse the item
        if (item.getStatus() == 0) {
            // Passing true shrinks the card to zero width and height with no margin, and the early
            // return leaves its other views as the recycled row last had them.
            setVisibility(itemLayout, true);
            return;
        } else {
            setVisibility(itemLayout, false);
            // Status 2 is tested before the parent connection, so an unstable transmitter shows
            // the unstable label even when the device is disconnected, and it keeps the voltage
            // icon visible.
            if (item.getStatus() == 2) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
                itemLight.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage, true);
            } else if (item.getStatus() == 3 || !deviceInfo.isConnected()) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
                itemLight.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage, false);
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
                helper.setVisible(R.id.item_voltage, true);
            }
        }

        // A missing replay state counts as zero rounds; the state is fetched once for the null
        // check and again for the count.
        int replayCount =
                AlarmReplayRoundManager.getInstance().getState(bleName, item.getSerial()) == null ? 0 :
                        AlarmReplayRoundManager.getInstance().getState(bleName, item.getSerial()).getReplayCount();
        // Counts above 99 are capped in the label, e.g. 150 shows "99+" while 42 shows "42"; the
        // round badge is hidden only at zero.
        if (replayCount > 99) {
            helper.setText(R.id.item_round_count, "99+");
        } else {
            helper.setText(R.id.item_round_count, String.valueOf(replayCount));
        }
        if (replayCount != 0) {
            itemRoundLayout.setVisibility(View.VISIBLE);
        } else {
            itemRoundLayout.setVisibility(View.GONE);
        }

        // With wave mode on, a wave alarm status of 0 shows the reset panel on the reset
        // background; any other value shows the info panel.
        if (item.isWaveStatus()) {
            itemWaveLayout.setVisibility(View.VISIBLE);
            if (item.getWaveAlarmStatus() == 0) {
                itemWaveLayout.setBackgroundResource(R.drawable.bg_cube_reset_wave);
                helper.setVisible(R.id.wave_reset_layout, true);
                helper.setVisible(R.id.wave_info_layout, false);
            } else {
                helper.setVisible(R.id.wave_reset_layout, false);
                helper.setVisible(R.id.wave_info_layout, true);
                itemWaveLayout.setBackgroundResource(R.drawable.bg_cube_wave);
            }
        } else {
            itemWaveLayout.setVisibility(View.GONE);
        }

        // Volume and sensitivity index the Const tables, so they must lie within those arrays; the
        // level is shown one-based, e.g. sensitivity 2 shows level 3 with CUBE_SENSITIVITY[2] in
        // brackets.
        helper.setText(R.id.item_volume, Const.CUBE_VOLUME[item.getVolume()] + getContext().getString(R.string.ebell_volume_db))
                .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, item.getSensitivity() + 1) + "(" + Const.CUBE_SENSITIVITY[item.getSensitivity()] + ")");

        // Speed is the wave alarm status divided by ten as a double, e.g. 25 shows "2.5cm/s".
        helper.setText(R.id.item_wave_speed, item.getWaveAlarmStatus() / 10.0d + "cm/s");
        helper.setText(R.id.item_wave_distance, item.getWaveDistance() + "cm");

        // Tones 9 and above are labelled custom; lower tones show one-based, e.g. tone 0 shows
        // tone 1.
        if (item.getTone() >= 9) {
            helper.setText(R.id.item_tone, getContext().getString(R.string.cube_custom));
        } else {
            helper.setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), item.getTone() + 1));
        }

        if (item.getVolume() == 0 || item.isSilence()) {
            itemVoice.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            itemVoice.setImageResource(R.mipmap.bell_ic_voice);
        }

        // showColorInfo overwrites the tint set in the status chain, so grey is applied again
        // afterwards for status 2, status 3 or a disconnected device.
        showColorInfo(helper, item);
        if (item.getStatus() == 2 || item.getStatus() == 3 || !deviceInfo.isConnected()) {
            itemLight.setColorFilter(Color.parseColor("#999999"));
        }

        showVoltage(helper, item);
    }

    /**
     * Maps colour codes 1 to 5 onto Const.CUBE_LIGHT entries 0 to 4, e.g. code 4 uses
     * CUBE_LIGHT[3], tinting the light icon and its background alike. Code 6 uses the
     * transmitter's own hex string, which must parse once "#" is prepended. Any other code tints
     * both grey and leaves the colour label unchanged.
     */
    private void showColorInfo(BaseViewHolder helper, TransmitterStatus item) {
        ImageView itemLight = helper.getView(R.id.item_light);
        ImageView itemTxBg = helper.getView(R.id.item_tx_bg);

        switch (item.getColor()) {
            case 4:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                itemLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                itemTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                break;
            case 1:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                itemLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                itemTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                break;
            case 5:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                itemLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                itemTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                break;
            case 2:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                itemLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                itemTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                break;
            case 3:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                itemLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                itemTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                break;
            case 6:
                helper.setText(R.id.item_color, getContext().getString(R.string.cube_custom));
                itemLight.setColorFilter(Color.parseColor("#" + item.getColor5Argb()));
                itemTxBg.setColorFilter(Color.parseColor("#" + item.getColor5Argb()));
                break;
            default:
                itemLight.setColorFilter(Color.parseColor("#999999"));
                itemTxBg.setColorFilter(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * Chooses the battery icon; charging wins over charge-full, and both win over the voltage
     * level.
     */
    private void showVoltage(BaseViewHolder helper, TransmitterStatus item) {
        ImageView itemVoltage = helper.getView(R.id.item_voltage);

        // Voltage arrives in millivolts, e.g. 3750 becomes 3.75.
        float voltage = item.getVoltage() / 1000f;

        if (item.isCharge()) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (item.isChargeFull()) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else if (voltage >= 4) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (voltage >= 3.8f) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
        } else if (voltage >= 3.7) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
        } else if (voltage >= 3.6f) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
        } else if (voltage >= 3.45) {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
        } else {
            itemVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
        }
    }

    /**
     * True collapses the card to zero size with no bottom margin; false restores full width, 208dp
     * height and a 16dp bottom margin. The params are cast to RecyclerView.LayoutParams, so the
     * view must be the row root inside the RecyclerView, and setLayoutParams requests the new
     * layout.
     */
    public void setVisibility(RConstraintLayout rConstraintLayout, boolean visibility) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rConstraintLayout.getLayoutParams();
        if (visibility) {
            lp.height = 0;
            lp.width = 0;
            lp.bottomMargin = ConvertUtils.dp2px(0);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ConvertUtils.dp2px(208);
            lp.bottomMargin = ConvertUtils.dp2px(16);
        }
        rConstraintLayout.setLayoutParams(lp);
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
