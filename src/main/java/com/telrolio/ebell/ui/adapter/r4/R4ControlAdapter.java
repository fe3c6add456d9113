/*
 * Binds each TransmitterStatus to a card in a RecyclerView list. convert first sets the serial
 * badge. When status is 0 it shrinks the card to nothing; otherwise it fills in connection state,
 * replay-round count, wave section, volume, sensitivity, tone, flag rows, then colour, alarm and
 * battery through showColorInfo and showVoltage. bleName, set through setBleName, keys the lookups
 * in AlarmReplayRoundManager, R4AlarmStatusManager and DeviceAppearanceResolver, so it must be set
 * before items bind. mAnimationHashMap tracks, per item, whether the full-alarm Lottie animation
 * has run, so that rebinding a card does not restart a running animation.
 */
package com.telrolio.ebell.ui.adapter.r4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.widget.ShadowView;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.ruffian.library.widget.RConstraintLayout;

import java.util.HashMap;
import java.util.Map;

public class R4ControlAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {
    /**
     * Key is the item's own getBleName() joined to its serial as a string. A missing entry means
     * the animation was never started, true means started, and false means its end callback has
     * fired.
     */
    private Map<String, Boolean> mAnimationHashMap = new HashMap<>();
    private Map<String, ObjectAnimator> mBgAnimationHashMap = new HashMap<>();
    /**
     * Device name used for the replay, alarm and image lookups; it stays null until setBleName is
     * called.
     */
    private String bleName;

    public R4ControlAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus t) {
        Log.d("huyg", "convert--> R4ControlAdapter" + t.getCustomName());
        // Cast to RConstraintLayout because setVisibility takes that type and resizes this view
        // through its RecyclerView layout params.
        RConstraintLayout layout = (RConstraintLayout) helper.getView(R.id.item_layout);
        layout.getLayoutParams();
        ImageView ivLight = (ImageView) helper.getView(R.id.item_light);
        //报警
        LottieAnimationView ivAlarmAll = (LottieAnimationView) helper.getView(R.id.item_alarm_all);

        //音量
        ImageView ivVolumeImg = (ImageView) helper.getView(R.id.item_volume_img);

        //序号
        ImageView ivSerial = (ImageView) helper.getView(R.id.item_serial);
        //轮播重置按钮
        FrameLayout replay_round_reset_layout = (FrameLayout) helper.getView(R.id.item_round_reset_layout);
        ConstraintLayout wave_reset_layout = helper.getView(R.id.item_wave_layout);

        LinearLayout navigationLightLayout = helper.getView(R.id.item_navigation_light_layout);
        LinearLayout shieldLayout = helper.getView(R.id.item_shield_layout);
        // The serial badge is set before the status check, so collapsed cards get it too.
        showSerialImage(helper, t);
        // setVisibility(layout, true) collapses the card to 0x0, so true means hidden here.
        // Nothing else is bound for status 0, so the recycled views keep their previous content.
        if (t.getStatus() == 0) {
            setVisibility(layout, true);
        } else {
            // Any nonzero status restores full width, wrap-content height and a 16dp bottom margin
            // before the content is bound.
            setVisibility(layout, false);
            // Status 2 shows the unstable text in orange with the voltage icon visible, 3 shows
            // disconnected in red with the voltage icon hidden, and 1 shows connected in green.
            // Other nonzero values leave the connection text and icon as they were.
            if (t.getStatus() == 2) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_unstable));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._FF8500));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_unstable);

                ivLight.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage, true);
            } else if (t.getStatus() == 3) {

                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_disconnected));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._F23530));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_disconnected);
                ivLight.setColorFilter(Color.parseColor("#999999"));
                helper.setVisible(R.id.item_voltage, false);
            } else if (t.getStatus() == 1) {
                helper.setText(R.id.item_connect_status, getContext().getResources().getString(R.string.ebell_device_connection_ok));
                helper.setTextColor(R.id.item_connect_status, getContext().getResources().getColor(R.color._04D252));
                helper.setImageResource(R.id.item_connect_status_img, R.mipmap.bell_ic_connection_ok);
                helper.setVisible(R.id.item_voltage, true);

            }


            int counts = 0;
            // A null replay state, meaning no round is recorded for this bleName and serial,
            // counts as 0.
            if (AlarmReplayRoundManager.getInstance().getState(bleName, t.getSerial()) == null){
                counts = 0;
            }else {
                counts =  AlarmReplayRoundManager.getInstance().getState(bleName, t.getSerial()).getReplayCount();
            }

            // Caps the label at two digits: a count of 120 shows "99+", while 99 shows "99".
            if (counts > 99){
                helper.setText(R.id.item_round_count, "99+");
            }else {
                helper.setText(R.id.item_round_count, String.valueOf(counts));
            }

            // The round reset button appears only while at least one replay round has been
            // counted.
            if (counts != 0){
                replay_round_reset_layout.setVisibility(View.VISIBLE);
            }else {
                replay_round_reset_layout.setVisibility(View.GONE);
            }



            helper.setImageResource(R.id.item_logo, DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 6, "tx_control"));
            // With wave on, waveAlarmStatus 0 shows the reset panel on the reset background, and
            // any other value shows the info panel. With wave off, the section is made INVISIBLE
            // rather than GONE, so it keeps its space in the card.
            if (t.isWaveStatus()) {
                wave_reset_layout.setVisibility(View.VISIBLE);

                if (t.getWaveAlarmStatus() == 0){
                    wave_reset_layout.setBackgroundResource(R.drawable.bg_cube_reset_wave);
                    helper.setVisible(R.id.wave_reset_layout,true);
                    helper.setVisible(R.id.wave_info_layout,false);
                }else {
                    helper.setVisible(R.id.wave_reset_layout,false);
                    helper.setVisible(R.id.wave_info_layout,true);
                    wave_reset_layout.setBackgroundResource(R.drawable.bg_cube_wave);
                }


            } else {
                wave_reset_layout.setVisibility(View.INVISIBLE);


            }

            // getVolume() indexes Const.VOLUME_R4 directly, so it must fall within that array. The
            // sensitivity level is passed one-based (sensitivity 2 gives level 3), followed by the
            // raw value, for example "(15mm)".
            helper.setText(R.id.item_volume, Const.VOLUME_R4[t.getVolume()] + getContext().getString(R.string.ebell_volume_db))
                    .setText(R.id.item_sensitivity, getContext().getString(R.string.ebell_level_mm, t.getSensitivity() + 1) + "(" + t.getSensitivityValue() + "mm)")
                    .setText(R.id.item_wave_distance, t.getWaveDistance() + "cm");

            //tone
            if (t.getTone() >= 6) {

                // Tone 6 and above shows the custom label. Lower tones are numbered from one, so
                // tone 0 shows as tone 1.
                helper.setText(R.id.item_tone, getContext().getString(R.string.cube_custom));
            } else {
                helper.setText(R.id.item_tone, String.format(getContext().getString(R.string.ebell_tone_type), t.getTone() + 1));

            }

            //灯光模式
            if (t.isLightMode()) {
                helper.setVisible(R.id.item_light_status, true);
            } else {
                helper.setVisible(R.id.item_light_status, false);

            }

            //音量loge
            if (t.getVolume() == 0 || t.isSilence()) {
                // The mute icon shows when either volume is 0 or the silence flag is set; volume 3
                // with silence on still shows mute.
                ivVolumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
            } else {
                ivVolumeImg.setImageResource(R.mipmap.bell_ic_voice);
            }



            // The navigation-light and shield rows use GONE, so they leave no gap when off.
            navigationLightLayout.setVisibility(t.isNavigationLightMode() ? View.VISIBLE:View.GONE);

            shieldLayout.setVisibility(t.isStealState() ?View.VISIBLE:View.GONE);


            // Runs after the status branch because it sets ivLight's colour filter in every case,
            // replacing the grey tint applied above.
            showColorInfo(helper, t);
            //电压
            showVoltage(helper, t);

        }

    }


    /**
     * Maps serials 0 to 7 onto the badges one to eight. Any other value leaves the badge the
     * recycled view already showed.
     */
    private void showSerialImage(BaseViewHolder helper, TransmitterStatus t){
        ImageView ivSerial = (ImageView) helper.getView(R.id.item_serial);
        switch (t.getSerial()) {
            case 0:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_one);
                break;
            case 1:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_two);
                break;
            case 2:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_three);
                break;
            case 3:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_four);
                break;
            case 4:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_five);
                break;
            case 5:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_six);
                break;
            case 6:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_seven);
                break;
            case 7:
                ivSerial.setImageResource(R.mipmap.bell_ic_serial_eight);
                break;
        }
    }
    /**
     * Colour codes 1 to 5 pick CUBE_LIGHT[0] to [4] and the matching colour name. Code 6 uses the
     * item's custom ARGB hex and the custom label. Any other code tints the light grey and the
     * background white, without changing the colour text.
     */
    private void showColorInfo(BaseViewHolder helper, TransmitterStatus t) {
        ImageView ivLight = (ImageView) helper.getView(R.id.item_light);
        //报警
        ShadowView ivAlarm = (ShadowView) helper.getView(R.id.item_alarm);
        ImageView ivTxBg = helper.getView(R.id.item_tx_bg);

        LottieAnimationView ivAlarmAll = (LottieAnimationView) helper.getView(R.id.item_alarm_all);
        ImageView ivAlarmOne = (ImageView) helper.getView(R.id.item_alarm_single);


        TransmitterColorResolver.buildColorString(t, 6);

        switch (t.getColor()) {
            case 1:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_red));
                ivLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                ivTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[0]));
                break;
            case 2:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_green));
                ivLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                ivTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[1]));
                break;
            case 3:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_yellow));
                ivLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                ivTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[2]));
                break;
            case 4:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_blue));
                ivLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                ivTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[3]));
                break;
            case 5:
                helper.setText(R.id.item_color, getContext().getResources().getString(R.string.ebell_light_purple));
                ivLight.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));
                ivTxBg.setColorFilter(Color.parseColor("#" + Const.CUBE_LIGHT[4]));

                break;
            case 6:
                helper.setText(R.id.item_color, getContext().getString(R.string.cube_custom));
                ivLight.setColorFilter(Color.parseColor("#" + t.getColor0Argb()));
                ivTxBg.setColorFilter(Color.parseColor("#" + t.getColor0Argb()));
                break;
            default:
                ivLight.setColorFilter(Color.parseColor("#999999"));
                ivTxBg.setColorFilter(Color.parseColor("#FFFFFF"));
        }

        // With alarmStatus 0 the alarm graphics are drawn first. The manager check below still
        // runs, and if it returns false it hides both alarm views again, so that check decides
        // what stays visible.
        if (t.getAlarmStatus() == 0) {
            showAlarmInfo(helper, t);
        }


        // Asks the alarm manager, keyed by the adapter's bleName and the item's serial, whether
        // this transmitter is alarming right now.
        boolean isRunAlarm = R4AlarmStatusManager.getInstance().checkAlarmStatus(bleName, t.getSerial());
        Log.d("light", "control serial--->" + t.getSerial() + isRunAlarm);
        if (isRunAlarm) {
            showAlarmInfo(helper, t);
        } else {
            ivAlarmAll.setVisibility(View.GONE);
            ivAlarmOne.setVisibility(View.GONE);
        }
    }

    /**
     * Colour for the alarm drawable. With direction 0, codes 1 to 5 take the palette entries (code
     * 3 gives CUBE_LIGHT[2]), and every other code, 0 included, uses the custom ARGB hex. Any
     * nonzero direction gives white.
     */
    private int getColor(TransmitterStatus t) {

        int color = 0;
        if (t.getDirection() == 0) {
            if (1 == t.getColor()) {
                color = Color.parseColor("#" + Const.CUBE_LIGHT[0]);
            } else if (2 == t.getColor()) {
                color = Color.parseColor("#" + Const.CUBE_LIGHT[1]);
            } else if (3 == t.getColor()) {
                color = Color.parseColor("#" + Const.CUBE_LIGHT[2]);

            } else if (4 == t.getColor()) {
                color = Color.parseColor("#" + Const.CUBE_LIGHT[3]);

            } else if (5 == t.getColor()) {
                color = Color.parseColor("#" + Const.CUBE_LIGHT[4]);

            } else {
                color = Color.parseColor("#" + t.getColor0Argb());
            }

        } else {
            color = Color.WHITE;

        }
        return color;
    }

    /**
     * Always shows the single-light view. rgbNum 0 to 5 picks drawables alarm_1 to alarm_6, tinted
     * with SRC_IN so only the drawable's opaque shape takes the colour from getColor.
     */
    private void showAlarmInfo(BaseViewHolder helper, TransmitterStatus transmitterStatus) {
        LottieAnimationView ivAlarmAll = (LottieAnimationView) helper.getView(R.id.item_alarm_all);
        //单灯
        ImageView ivAlarmOne = (ImageView) helper.getView(R.id.item_alarm_single);

        ivAlarmOne.setVisibility(View.VISIBLE);
        int num = transmitterStatus.getRgbNum();
        Log.d("huyg","rgbNum-->"+num);
        if (transmitterStatus.getRgbNum() == 0) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_1);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);
        } else if (transmitterStatus.getRgbNum() == 1) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_2);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);
        } else if (transmitterStatus.getRgbNum() == 2) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_3);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);
        } else if (transmitterStatus.getRgbNum() == 3) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_4);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);
        } else if (transmitterStatus.getRgbNum() == 4) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_5);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);
        } else if (transmitterStatus.getRgbNum() == 5) {
            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_6);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);


        }

        // rgbNum 6 reuses the alarm_6 drawable and also shows the full-alarm animation. Any other
        // value hides that animation.
        if (num == 6) {

            ivAlarmOne.setImageResource(R.drawable.r4_ic_tx_alarm_6);
            ivAlarmOne.setColorFilter(getColor(transmitterStatus), PorterDuff.Mode.SRC_IN);

            // Every bind replaces the view's listener with one that marks this key finished and
            // hides the view when it ends. The first bind for a key starts the animation.
            Boolean isPlaying = mAnimationHashMap.get(transmitterStatus.getBleName() + transmitterStatus.getSerial());
            ivAlarmAll.removeAllAnimatorListeners();
            ivAlarmAll.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), false);
                    ivAlarmAll.setVisibility(View.GONE);
                }
            });
            if (isPlaying == null) {
                ivAlarmAll.playAnimation();
                mAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), true);
                isPlaying = true;
            }
            // false means an earlier run has ended. The key is marked running again, and playback
            // restarts only if the view is not already animating. When the flag is true the
            // animation is left alone and only made visible.
            if (!isPlaying) {
                mAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), true);
                if (!ivAlarmAll.isAnimating()) {
                    ivAlarmAll.playAnimation();
                }
            }
            ivAlarmAll.setVisibility(View.VISIBLE);
        } else {
            ivAlarmAll.setVisibility(View.GONE);
        }
    }

    /**
     * Voltage arrives in millivolts and is divided by 1000. The charging and charge-full flags win
     * over the level. For example, 3650 gives 3.65, which passes the 3.55 step and shows
     * voltage_2; anything below 3.4 shows voltage_0.
     */
    private void showVoltage(BaseViewHolder helper, TransmitterStatus t) {
        ImageView ivVoltage = (ImageView) helper.getView(R.id.item_voltage);
        double value = t.getVoltage() / 1000.0;
        if (t.isCharge()) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (t.isChargeFull()) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else if (value >= 3.9) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (value >= 3.8) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
        } else if (value >= 3.7) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
        } else if (value >= 3.55) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
        } else if (value >= 3.4) {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
        } else {
            ivVoltage.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
        }
    }


    /**
     * Passing true collapses the card to 0x0 with no margin, and false restores MATCH_PARENT
     * width, WRAP_CONTENT height and a 16dp bottom margin. The view's params must be
     * RecyclerView.LayoutParams, so it has to be a direct child of the RecyclerView.
     */
    public void setVisibility(RConstraintLayout layout, boolean visibility) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
        if (visibility) {
            params.height = 0;
            params.width = 0;
            params.bottomMargin = ConvertUtils.dp2px(0);
        } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.bottomMargin =ConvertUtils.dp2px(16);
        }
        // Reassigns the params so the changed size and margin take effect in the next layout pass.
        layout.setLayoutParams(params);
    }


    public String getBleName() {
        return bleName;
    }

    /**
     * Call this before the list binds. Otherwise the managers and image resolver are queried with
     * a null name.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
