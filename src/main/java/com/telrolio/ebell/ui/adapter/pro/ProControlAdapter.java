/*
 * Binds one TransmitterStatus to each row of a RecyclerView list. BaseQuickAdapter calls convert
 * for every row it binds. convert first picks the serial badge, then branches on status. Status 0
 * collapses the row through setVisibility and stops. Statuses 2, 3 and any other nonzero value set
 * the connection text, colour and icon, then the volume, sensitivity, tone, colour and battery
 * fields. showVoltage turns the raw voltage reading into one of six battery icons, or a charging
 * icon. When the item's alarm status is 0, the logo light flashes once and the item is set to -1.
 */
package com.telrolio.ebell.ui.adapter.pro;

import android.animation.ObjectAnimator;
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
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;

/**
 * The layout id given to the constructor must contain every view id that convert looks up
 * (item_layout, item_serial, item_logo_light, item_voltage and the rest), because helper.getView
 * searches the inflated row for each one.
 */
public class ProControlAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {
    public ProControlAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rows are recycled, so any view that is not set on the path a given item takes keeps whatever
     * the previously bound item left on it.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus item) {
        // Only the item with serial 0 is logged, and it is logged in full on every bind.
        if (item.getSerial() == 0){
            Log.d("ProControlAdapter", item.toString());
        }
        RConstraintLayout itemLayout = helper.getView(R.id.item_layout);
        itemLayout.getLayoutParams();

        ImageView logo = helper.getView(R.id.item_logo);
        ImageView logoLight = helper.getView(R.id.item_logo_light);
        ImageView light = helper.getView(R.id.item_light);
        RImageView red_ellipse = helper.getView(R.id.item_alarm);
        ImageView volumeImg = helper.getView(R.id.item_volume_img);
        ImageView serial = helper.getView(R.id.item_serial);
        ImageView item_tx_bg = helper.getView(R.id.item_tx_bg);

        // Serials 0 to 3 map to badges one to four. Any other serial leaves the badge image as it
        // was.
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
        }

        // Status 0 collapses the row with setVisibility(true), shows item_device_status and hides
        // the info layout. It then returns before any other field is bound.
        if (item.getStatus() == 0) {
            setVisibility(itemLayout, true);
            helper.setVisible(R.id.device_info_layout,false);
            helper.setVisible(R.id.item_device_status, true);
            return;
        } else {
            // Any nonzero status restores the full-size row: match-parent width, 184 dp height and
            // a 16 dp bottom margin.
            setVisibility(itemLayout, false);

            if (item.getStatus() == 2) {
                //信号不稳定
                helper.setVisible(R.id.device_info_layout,true);
                // Status 2 shows the unstable text in the _FF8500 colour and hides the logo light.
                // It keeps the battery icon visible.
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);
                logoLight.setVisibility(View.GONE);
                helper.setVisible(R.id.item_voltage, true);
            } else if (item.getStatus() == 3) {
                //为连接
                helper.setVisible(R.id.device_info_layout,true);
                // Status 3 shows the disconnected text and icon, and hides both the logo light and
                // the battery icon.
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
                logoLight.setVisibility(View.GONE);
                helper.setVisible(R.id.item_voltage, false);
            } else {
                // Every other nonzero status, for example 1, is shown as connected. The logo light
                // for this case is turned back on by the check after this block.
                Log.d("EBellAdapter", "roundCount-->" + item.getRoundCount());
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
                helper.setVisible(R.id.item_voltage, true);
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
            }
            // The count text is capped, so 150 shows "99+" and 42 shows "42". The reset layout
            // that follows is shown only when the count is nonzero.
            if (item.getRoundCount() > 99) {
                helper.setText(R.id.item_round_count,"99+");
            } else {
                helper.setText(R.id.item_round_count, String.valueOf(item.getRoundCount()));
            }
            if (item.getRoundCount() != 0) {
                helper.setVisible(R.id.item_round_reset_layout, true);
            } else {
                helper.setVisible(R.id.item_round_reset_layout, false);
            }
            // Runs for status 2, 3 and every other nonzero value, whichever branch ran above.
            helper.setVisible(R.id.device_info_layout,true);
            helper.setVisible(R.id.item_device_status, false);
        }
        // Only nonzero statuses reach this line. Statuses 2 and 3 have already hidden the logo
        // light, so every other status makes it visible again. This clears a GONE left by an
        // earlier row.
        if (item.getStatus() != 2 && item.getStatus() != 3) {
            logoLight.setVisibility(View.VISIBLE);
        }
        //设置音量大小
        helper.setText(R.id.item_volume, Const.VOLUME[item.getVolume()] +  getContext().getString(R.string.ebell_volume_db))
                //设置灵敏度级别
                .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm,(item.getSensitivity() + 1))+"("+Const.SENSITIVITY[item.getSensitivity()]+")")
                //设置声音种类
                .setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), item.getTone()));

        // The texts set above use the volume value as an index into Const.VOLUME and the
        // sensitivity value as an index into Const.SENSITIVITY, so an out-of-range value throws.
        // The level shown is one-based: sensitivity 0 is shown as level 1. The mute icon appears
        // when the volume is 0 or the silence flag is set, even if the volume is nonzero.
        if (item.getVolume() == 0 || item.isSilence()) {
            volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }

        // Colours 1 to 5 use entry color-1 of Const.BITEKEEPER_LIGHT. That entry is prefixed with
        // "#" and parsed by Color.parseColor to tint item_tx_bg, and the matching label and images
        // are set. For example, colour 3 uses BITEKEEPER_LIGHT[2] with the yellow label and
        // images. Any other colour leaves these views unchanged.
        switch (item.getColor()) {
            case 1: {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[0]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLight.setImageResource(R.mipmap.bell_logo_light_red);
                light.setImageResource(R.mipmap.bell_ic_light_small_red);
            }
            break;
            case 2:
            {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[1]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLight.setImageResource(R.mipmap.bell_logo_light_green);
                light.setImageResource(R.mipmap.bell_ic_light_small_green);
            }
            break;
            case 3:
            {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[2]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLight.setImageResource(R.mipmap.bell_logo_light_yellow);
                light.setImageResource(R.mipmap.bell_ic_light_small_yellow);
            }
            break;
            case 4:
            {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[3]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLight.setImageResource(R.mipmap.bell_logo_light_blue);
                light.setImageResource(R.mipmap.bell_ic_light_small_blue);
            }
            break;
            case 5:
            {
                item_tx_bg.setColorFilter(Color.parseColor("#" + Const.BITEKEEPER_LIGHT[4]));
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLight.setImageResource(R.mipmap.bell_logo_light_purple);
                light.setImageResource(R.mipmap.bell_ic_light_small_purple);
            }
            break;
        }
        // Runs for every nonzero status, so the battery image is updated even when status 3 has
        // hidden item_voltage.
        showVoltage(helper, item);

        // Alarm status 0 steps the logo light's alpha through 0,1,0,1,0,1 over 40*8 = 320 ms,
        // which gives three blinks. The status is then set to -1 on the item object itself. A
        // later rebind of the same object does not flash again until new data sets it back to 0.
        if (item.getAlarmStatus() == 0) {
            ObjectAnimator flash = ObjectAnimator.ofFloat(logoLight, "alpha", 0f, 1f, 0f, 1f, 0f, 1f);
            flash.setDuration(40 * 8);
            flash.start();
            item.setAlarmStatus(-1);
        }
    }
    /**
     * Sets colours 1 to 5 to the matching label, logo light and small light images. When alarm
     * status is 0, it also puts the same-colour alarm image into item_alarm. Other colours change
     * nothing, and unlike convert's switch it does not tint item_tx_bg.
     */
    private void showColorInfo(BaseViewHolder helper, TransmitterStatus item) {
        ImageView light = helper.getView(R.id.item_light);
        RImageView red_ellipse = helper.getView(R.id.item_alarm);
        ImageView logoLight = helper.getView(R.id.item_logo_light);

        switch (item.getColor()) {
            case 1: {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                logoLight.setImageResource(R.mipmap.bell_logo_light_red);
                light.setImageResource(R.mipmap.bell_ic_light_small_red);
                if (item.getAlarmStatus() == 0) {
                    red_ellipse.setImageResource(R.mipmap.bell_ic_alarm_light_red);
                }
            }
            break;
            case 2:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                logoLight.setImageResource(R.mipmap.bell_logo_light_green);
                light.setImageResource(R.mipmap.bell_ic_light_small_green);
                if (item.getAlarmStatus() == 0) {
                    red_ellipse.setImageResource(R.mipmap.bell_ic_alarm_light_green);
                }
                break;
            case 3:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                logoLight.setImageResource(R.mipmap.bell_logo_light_yellow);
                light.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                if (item.getAlarmStatus() == 0) {
                    red_ellipse.setImageResource(R.mipmap.bell_ic_alarm_light_yellow);
                }
                break;
            case 4:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                logoLight.setImageResource(R.mipmap.bell_logo_light_blue);
                light.setImageResource(R.mipmap.bell_ic_light_small_blue);
                if (item.getAlarmStatus() == 0) {
                    red_ellipse.setImageResource(R.mipmap.bell_ic_alarm_light_blue);
                }
                break;
            case 5: {
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                logoLight.setImageResource(R.mipmap.bell_logo_light_purple);
                light.setImageResource(R.mipmap.bell_ic_light_small_purple);
                if (item.getAlarmStatus() == 0) {
                    red_ellipse.setImageResource(R.mipmap.bell_ic_alarm_light_purple);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Charging takes priority: the icon is either charge-full or charging. Otherwise the raw
     * voltage is divided by 50 and compared with 3.9, 3.7, 3.6, 3.4 and 3.2 to pick icons 5 down
     * to 1, and anything lower gets icon 0. For example, 190 gives 3.8 and icon 4, 175 gives 3.5
     * and icon 2, and 150 gives 3.0 and icon 0.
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
     * Passing true shrinks the row to 0 by 0 with no bottom margin, so the list item takes no
     * space. Passing false restores match-parent width, 184 dp height and a 16 dp margin. Width is
     * set on both paths because the collapsed state overwrites it. The cast requires the view's
     * params to be RecyclerView.LayoutParams, meaning the view must be the row root inside the
     * RecyclerView.
     */
    public void setVisibility(RConstraintLayout view,boolean visibility){
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if(visibility) {
            params.height = 0;
            params.width = 0;
            params.bottomMargin = ConvertUtils.dp2px(0);;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ConvertUtils.dp2px(184);
            params.bottomMargin = ConvertUtils.dp2px(16);;
        }
        // The params object is changed in place and then set again so the row is laid out with the
        // new size.
        view.setLayoutParams(params);
    }
}
