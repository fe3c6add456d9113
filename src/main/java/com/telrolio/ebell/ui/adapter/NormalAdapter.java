/*
 * Binds the rows of an over-the-air update list, one per CubeTxOtaBean. For each row it chooses a
 * device picture, then maps the bean's status code to which views are visible: a progress ring,
 * status text, a loading animation and an update button. Each handled status also writes the
 * bean's update flag, which is true exactly when the update button is shown. The device type
 * passed at construction and the BLE name from setBleName are shared by all rows and feed the
 * picture lookup.
 */
package com.telrolio.ebell.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.widget.CircleProgressBar;
import com.ruffian.library.widget.RTextView;

import org.jetbrains.annotations.NotNull;

public class NormalAdapter extends BaseQuickAdapter<CubeTxOtaBean, BaseViewHolder> {
    /**
     * Picks the picture rule for every row: 6 uses the home image lookup, and any other value
     * checks each bean's own name.
     */
    private int deviceType;

    /**
     * Adapter-wide name given to the appearance lookup instead of each bean's name; null until
     * setBleName is called.
     */
    private String bleName;

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public NormalAdapter(int layoutResId, int type) {
        super(layoutResId);
        deviceType = type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CubeTxOtaBean bean) {
        CircleProgressBar mProgressBar = holder.getView(R.id.item_progress);
        LottieAnimationView lottieAnimationView = holder.getView(R.id.item_loading);

        holder.setText(R.id.item_ble_name, bean.getBleName());
        TextView statusText = holder.getView(R.id.item_tx_status);
        RTextView updateMode = holder.getView(R.id.item_update);
        // A bean whose name starts with "Bite CubeR-" gets the fixed receiver image. Every other
        // row gets the control image looked up for type 4.
        if (deviceType == 6) {
            holder.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 6, "tx_home"));
        } else if (! TextUtils.isEmpty(bean.getBleName()) && bean.getBleName().startsWith("Bite CubeR-")) {
            holder.setImageResource(R.id.item_device_img, R.mipmap.cube_ic_cube_control_receiver);
        } else {
            holder.setImageResource(R.id.item_device_img, DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));
        }

        // Statuses not listed here leave all four views as the recycled row had them and do not
        // touch the update flag.
        switch (bean.getStatus()) {
            // -5 hides every status view and clears the update flag.
            case -5:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.GONE);
                bean.setUpdate(false);
                break;
            // -4 to -1 are failures. Each shows a red message with the update button and sets the
            // flag to true; only the message text differs.
            case -4:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.light_ota_update_failure));
                statusText.setTextColor(getContext().getColor(R.color._F23530));
                bean.setUpdate(true);
                break;
            case -3:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.light_ota_voltage_fail));
                statusText.setTextColor(getContext().getColor(R.color._F23530));
                bean.setUpdate(true);
                break;
            case -2:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.light_ota_connect_fail));
                statusText.setTextColor(getContext().getColor(R.color._F23530));
                bean.setUpdate(true);
                break;
            case -1:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.light_ota_download_fail));
                statusText.setTextColor(getContext().getColor(R.color._F23530));
                bean.setUpdate(true);
                break;
            // 0 shows only the update button, with no message.
            case 0:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.VISIBLE);
                bean.setUpdate(true);
                break;
            // 1 to 4 are in-progress stages that all show the same loading animation.
            case 1:
            case 2:
            case 3:
            case 4:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                updateMode.setVisibility(View.GONE);
                bean.setUpdate(false);
                break;
            // 5 shows the progress ring filled from the bean's progress value.
            case 5:
                mProgressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.GONE);
                mProgressBar.setProgress(bean.getProgress());
                bean.setUpdate(false);
                Log.d("cubeota", "progress->" + bean.getProgress());
                break;
            // 6 shows the latest-version message in green, with no button.
            case 6:
                mProgressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
                updateMode.setVisibility(View.GONE);
                statusText.setText(getContext().getString(R.string.light_ota_latest_version_yet));
                statusText.setTextColor(getContext().getColor(R.color._04D252));
                bean.setUpdate(false);
                break;
        }
    }
}
