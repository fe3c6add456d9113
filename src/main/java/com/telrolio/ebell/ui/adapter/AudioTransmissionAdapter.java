/*
 * Binds each row of an audio transfer list: a device label and image chosen by item type and
 * device type, and one of three panels (syncing, success, failure) chosen by the item's status.
 * While waiting or syncing it drives a Lottie animation, a progress text and a custom progress
 * bar. Images for alarm rows are resolved from the BLE name given to setBleName, so that name
 * should be set before rows are bound.
 */
package com.telrolio.ebell.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioTransmissionBean;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.widget.CustomProgressBar;

public class AudioTransmissionAdapter extends BaseQuickAdapter<AudioTransmissionBean, BaseViewHolder> {

    private int deviceType;
    private String bleName;

    public AudioTransmissionAdapter(int layoutId, int deviceType) {
        super(layoutId);
        this.deviceType = deviceType;
    }

    /**
     * The name is only stored; rows already on screen keep their images until they are bound
     * again.
     */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioTransmissionBean item) {
        holder.setText(R.id.item_audio_name, item.getNickName());
        LinearLayout syncLayout = holder.getView(R.id.item_sync_layout);
        LinearLayout successLayout = holder.getView(R.id.item_success_layout);
        LinearLayout failLayout = holder.getView(R.id.item_fail_layout);
        LottieAnimationView lottieSync = holder.getView(R.id.item_sync);
        TextView progressText = holder.getView(R.id.item_progress);
        CustomProgressBar progressAnim = holder.getView(R.id.item_progress_anim);

        // Type 0 is labeled as the receiver and type 1 as a numbered alarm; any other type leaves
        // the name and image views unchanged.
        if (item.getType() == 0) {
            holder.setText(R.id.item_device_name, getContext().getString(R.string.cube_receiver));
            if (deviceType == 6) {
                holder.setImageResource(R.id.item_device_img, R.mipmap.r4_ic_control_rx);
            } else {
                holder.setImageResource(R.id.item_device_img, R.mipmap.cube_ic_cube_control_receiver);
            }
        } else if (item.getType() == 1) {
            // Serial is zero-based, so serial 2 is formatted as alarm number 3.
            holder.setText(R.id.item_device_name, String.format(getContext().getString(R.string.device_alarm_no), item.getSerial() + 1));
            if (deviceType == 6) {
                // Device type 6 resolves the image with type 6 and key "tx_home"; every other
                // device type uses type 4 and "tx_control".
                holder.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 6, "tx_home"));
            } else {
                holder.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));
            }
        }

        // Statuses 0 to 4 show the waiting panel with a reset bar, 5 shows live progress, 6 shows
        // success and -4 shows failure. Any other status changes none of the panels.
        switch (item.getStatus()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                progressAnim.setInit();
                syncLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                progressText.setText(getContext().getString(R.string.cube_waiting_for_sync));
                // Status 0 holds the sync animation still. For statuses 1 to 4 it checks
                // isAnimating first, so a rebind never calls playAnimation again on an animation
                // that is already running.
                if (item.getStatus() == 0) {
                    lottieSync.pauseAnimation();
                } else {
                    if (!lottieSync.isAnimating()) {
                        lottieSync.playAnimation();
                    }
                }
                break;
            case 5:
                syncLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                // Progress is capped for display, so a reported 130 shows the syncing label
                // followed by "100%" and fills the bar to 100.
                if (item.getProgress() >= 100) {
                    progressText.setText(getContext().getString(R.string.cube_syncing) + "100%");
                    progressAnim.setProgress(100);
                } else {
                    progressText.setText(getContext().getString(R.string.cube_syncing) + item.getProgress() + "%");
                    progressAnim.setProgress(item.getProgress());
                }
                break;
            case 6:
                syncLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                break;
            case -4:
                syncLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                progressAnim.setFail();
                break;
        }
    }
}
