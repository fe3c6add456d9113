/*
 * Binds TransmitterStatus rows to a list, with serial badges for 0 to 7 and a connection state
 * that also depends on a live device. On each bind, convert fetches the DeviceInfo for bleName
 * from the DeviceStatusManager singleton, so setBleName must be called before rows are bound. A
 * nonzero status is shown as connected only when it is not 2 or 3 and that device reports being
 * connected. Status 0 collapses the row and returns before the device is read. After volume,
 * sensitivity, tone and colour are set, showColorInfo tints the background and showVoltage picks
 * the battery icon.
 */
package com.telrolio.ebell.ui.adapter.pro8;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;

public class Pro8ControlAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {

    /**
     * Key passed to DeviceStatusManager.getDeviceInfo on every bind. It stays null until
     * setBleName runs.
     */
    private String bleName;

    public Pro8ControlAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rows are recycled, so a view that is not set on the path the item takes keeps the state of
     * the previously bound item. Every item is logged on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus item) {
        Log.d("Pro8ControlAdapter", item.toString());
        RConstraintLayout itemLayout = helper.getView(R.id.item_layout);
        itemLayout.getLayoutParams();

        ImageView logo = helper.getView(R.id.item_logo);
        ImageView logoLight = helper.getView(R.id.item_logo_light);
        ImageView light = helper.getView(R.id.item_light);
        RImageView red_ellipse = helper.getView(R.id.item_alarm);
        ImageView volumeImg = helper.getView(R.id.item_volume_img);
        ImageView serial = helper.getView(R.id.item_serial);

        // Fetched again on each bind, so the row reflects the manager's current connection state.
        // It is read only after the status-0 return.
        DeviceInfo device = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // Serials 0 to 7 map to badges one to eight. Any other serial leaves the previous badge
        // image in place.
        switch (item.getSerial()){
            case 0:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_one);
            }
            break;
            case 1:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_two);
            }
            break;
            case 2:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_three);
            }
            break;
            case 3:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_four);
            }
            break;
            case 4:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_five);
            }
            break;
            case 5:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_six);
            }
            break;
            case 6:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_seven);
            }
            break;
            case 7:
            {
                serial.setImageResource(R.mipmap.bell_ic_serial_eight);
            }
            break;
        }
        // Status 0 collapses the row with setVisibility(true) and returns. The info and
        // device-status layouts keep whatever visibility the recycled row had.
        if (item.getStatus() == 0) {
            setVisibility(itemLayout, true);
            return;
        } else {
            setVisibility(itemLayout, false);

            // Status 2 shows as unstable whatever the device reports. It sets the small light to
            // the normal image and hides the logo light. For colours 1 to 5, the colour switch
            // later replaces the small light image with the coloured one.
            if (item.getStatus() == 2) {
                //信号不稳定
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
                light.setImageResource(R.mipmap.bell_ic_light_normal);
                logoLight.setVisibility(View.GONE);

                helper.setVisible(R.id.item_round_reset_layout, false);
                helper.setVisible(R.id.item_voltage, true);
            } else if (item.getStatus() != 3 && device.isConnected()) {
                Log.d("EBellAdapter", "roundCount-->" + item.getRoundCount());
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
                helper.setVisible(R.id.item_voltage, true);
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
            } else {
                //为连接
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
                light.setImageResource(R.mipmap.bell_ic_light_normal);
                logoLight.setVisibility(View.GONE);
                helper.setVisible(R.id.item_round_reset_layout, false);
                helper.setVisible(R.id.item_voltage, false);
            }
            // The reset layout's visibility depends only on the count, so this check sets it for
            // every nonzero status whatever the branch above did.
            if (item.getRoundCount() != 0) {
                helper.setVisible(R.id.item_round_reset_layout, true);
            } else {
                helper.setVisible(R.id.item_round_reset_layout, false);
            }
            // Counts above 99 are capped in the text: 120 shows "99+" and 7 shows "7".
            if (item.getRoundCount() > 99) {
                helper.setText(R.id.item_round_count, "99+");
            } else {
                helper.setText(R.id.item_round_count, String.valueOf(item.getRoundCount()));
            }
            // Runs after any nonzero branch: the info layout is shown and the device-status view
            // is hidden.
            helper.setVisible(R.id.device_info_layout, true);
            helper.setVisible(R.id.item_device_status, false);
        }
        // Uses the same conditions as the connected branch, so the logo light is made visible
        // exactly when that branch ran. This undoes a GONE left by a recycled row.
        if (item.getStatus() != 2 && item.getStatus() != 3 && device.isConnected()) {
            logoLight.setVisibility(View.VISIBLE);
        }
        //设置音量大小
        helper.setText(R.id.item_volume, Const.VOLUME[item.getVolume()] +  getContext().getString(R.string.ebell_volume_db))
              //设置灵敏度级别
              .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm,(item.getSensitivity()+1))+"("+Const.SENSITIVITY[item.getSensitivity()]+")")
              //设置声音种类
              .setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), item.getTone()));

        // The texts set above use the volume value as an index into Const.VOLUME and the
        // sensitivity value as an index into Const.SENSITIVITY, so an out-of-range value throws.
        // Sensitivity 0 is shown as level 1. The mute icon appears for volume 0 or when the
        // silence flag is set.
        if (item.getVolume() == 0 || item.isSilence()) {
            volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }

        // Colours 1 to 5 set the label, logo light and small light images. showColorInfo then sets
        // the same views again and adds the background tint, so both switches must stay in step if
        // colours change.
        switch (item.getColor()) {
            case 1: {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLight.setImageResource(R.mipmap.bell_logo_light_red);
                light.setImageResource(R.mipmap.bell_ic_light_small_red);
            }
            break;
            case 2:
            {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLight.setImageResource(R.mipmap.bell_logo_light_green);
                light.setImageResource(R.mipmap.bell_ic_light_small_green);
            }
            break;
            case 3:
            {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLight.setImageResource(R.mipmap.bell_logo_light_yellow);
                light.setImageResource(R.mipmap.bell_ic_light_small_yellow);
            }
            break;
            case 4:
            {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLight.setImageResource(R.mipmap.bell_logo_light_blue);
                light.setImageResource(R.mipmap.bell_ic_light_small_blue);
            }
            break;
            case 5:
            {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLight.setImageResource(R.mipmap.bell_logo_light_purple);
                light.setImageResource(R.mipmap.bell_ic_light_small_purple);
            }
            break;
        }
        // Status 2 and the disconnected branch reach this point too, so their small light shows
        // the item's colour rather than the normal image whenever the colour is 1 to 5.
        showColorInfo(helper, item);
        showVoltage(helper, item);
    }
    /**
     * For colours 1 to 5, it tints item_tx_bg with Const.BITEKEEPER_LIGHT[color-1], parsed as "#"
     * plus the entry. For example, colour 4 uses entry 3 with the blue label and images. It also
     * sets the matching label, logo light and small light images. Other colours leave every view
     * as it was.
     */
    private void showColorInfo(BaseViewHolder helper, TransmitterStatus item) {
        ImageView light = helper.getView(R.id.item_light);
        ImageView logoLight = helper.getView(R.id.item_logo_light);
        ImageView item_tx_bg = helper.getView(R.id.item_tx_bg);

        switch (item.getColor()) {
            case 1: {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[0]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLight.setImageResource(R.mipmap.bell_logo_light_red);
                light.setImageResource(R.mipmap.bell_ic_light_small_red);
            }
                break;
            case 2:
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[1]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLight.setImageResource(R.mipmap.bell_logo_light_green);
                light.setImageResource(R.mipmap.bell_ic_light_small_green);
                break;
            case 3:
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[2]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLight.setImageResource(R.mipmap.bell_logo_light_yellow);
                light.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                break;
            case 4:
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[3]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLight.setImageResource(R.mipmap.bell_logo_light_blue);
                light.setImageResource(R.mipmap.bell_ic_light_small_blue);
                break;
            case 5: {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[4]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLight.setImageResource(R.mipmap.bell_logo_light_purple);
                light.setImageResource(R.mipmap.bell_ic_light_small_purple);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Charging takes priority with the charge-full or charging icon. Otherwise the raw voltage
     * divided by 50 is compared with 3.9, 3.7, 3.6, 3.4 and 3.2 to pick icons 5 to 1, and anything
     * lower gets icon 0. For example, 200 gives 4.0 and icon 5, and 170 gives 3.4 and icon 2.
     */
    private void showVoltage(BaseViewHolder helper, TransmitterStatus item) {
        ImageView voltageImg = helper.getView(R.id.item_voltage);

        float voltage = (float) item.getVoltage() / 50.0f;
        if (item.isCharge()) {
            if (item.isChargeFull()) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
            } else {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
            }
        } else {
            //静态
            if (voltage >= 3.9) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            } else if (voltage >= 3.7) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            } else if (voltage >= 3.6f) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            } else if (voltage >= 3.4) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            } else if (voltage >= 3.2) {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            } else  {
                voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }



    /**
     * Passing true shrinks the row to 0 by 0 with no bottom margin, so it takes no space in the
     * list. Passing false restores match-parent width, 184 dp height and a 16 dp margin. The cast
     * requires the view to be the row root inside the RecyclerView.
     */
    public void setVisibility(RConstraintLayout view, boolean visibility){
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if(visibility) {
            params.height = 0;
            params.width = 0;
            params.bottomMargin = ConvertUtils.dp2px(0);;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height =  ConvertUtils.dp2px(184);
            params.bottomMargin =  ConvertUtils.dp2px(16);;
        }
        // The changed params are set back on the view so the new size takes effect on the next
        // layout.
        view.setLayoutParams(params);
    }

    public String getBleName() {
        return bleName;
    }

    /**
     * Must be set before rows are bound. Rows that are already bound show the old device's state
     * until they are bound again.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
