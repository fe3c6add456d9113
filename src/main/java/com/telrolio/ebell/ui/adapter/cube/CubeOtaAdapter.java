/*
 * Binds each transmitter firmware update entry to a row showing its name, serial badge, current
 * version and update state. convert first formats the version and may rewrite the item's status. A
 * switch on that status then decides which of the progress ring, loading animation, status text
 * and version text are visible. Binding also writes back the item's update flag, which is true for
 * status 0 and the failure states, so it changes the bean as well as the view. The target version
 * set through setTxVersion decides when an item counts as up to date.
 */
package com.telrolio.ebell.ui.adapter.cube;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.ui.widget.CircleProgressBar;
import com.ruffian.library.widget.RTextView;

public class CubeOtaAdapter extends BaseQuickAdapter<CubeTxOtaBean,BaseViewHolder> {

    /**
     * Target firmware version: any item whose version is at least this value is forced to status
     * 6. It starts at 0, so until setTxVersion is called every item with a non-negative version is
     * shown as up to date.
     */
    private int txVersion;

    public CubeOtaAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CubeTxOtaBean item) {
        // Position -1 shows the raw BLE name instead of a slot-based name.
        if (item.getPosition() == -1) {
            helper.setText(R.id.item_tx_name,item.getBleName());
        } else {
            // Priorizar nome customizado sobre fallback "Alarme N"
            String customName = item.getCustomName();
            if (TextUtils.isEmpty(customName)) {
                // The fallback number uses the serial number when it is positive, otherwise the
                // one-based position. For example, serial 0 at position 2 gives alarm 3.
                customName = String.format(getContext().getString(R.string.device_alarm_no),
                        item.getSerialNo() > 0 ? item.getSerialNo() : item.getPosition()+1);
            }
            helper.setText(R.id.item_tx_name, customName);
        }

        CircleProgressBar itemProgress = helper.getView(R.id.item_progress);
        LottieAnimationView itemLoading = helper.getView(R.id.item_loading);
        TextView itemTxStatus = helper.getView(R.id.item_tx_status);
        TextView itemTxNone = helper.getView(R.id.item_tx_none);
        RTextView btnItemUpdate = helper.getView(R.id.item_update);
        TextView itemTxVersion = helper.getView(R.id.item_tx_version);
        RTextView serial = helper.getView(R.id.item_tx_serial);

        btnItemUpdate.setVisibility(View.GONE);
        itemTxNone.setVisibility(View.GONE);

        // The badge shows "-" for placeholders. Otherwise it uses the same number rule as the
        // name, on the item's own color, and parseColor falls back to a fixed color when that
        // string is empty or invalid.
        int serialNum = item.getSerialNo() > 0 ? item.getSerialNo() : item.getPosition() + 1;
        serial.setText(item.isPlaceholder() ? "-" : String.valueOf(serialNum));
        int bgColor = item.isPlaceholder()
                ? getContext().getColor(R.color._999999)
                : parseColor(item.getColorString());
        serial.getHelper().setBackgroundColorNormal(bgColor);

        int version = item.getVersionNum();

        // Placeholders, and version 0 without a fault, both force status -5. Version 0 with a
        // fault keeps its current status and only swaps in the malfunction text.
        if (item.isPlaceholder()) {
            helper.setText(R.id.item_tx_version,getContext().getString(R.string.cube_ota_connect_to_get_version));
            helper.setTextColor(R.id.item_tx_version,getContext().getResources().getColor(R.color._999999));
            item.setStatus(-5);
        } else if (version == 0){
            if (item.isAbnormal()) {
                helper.setText(R.id.item_tx_version,getContext().getString(R.string.cube_device_malfunctions));
                helper.setTextColor(R.id.item_tx_version,getContext().getResources().getColor(R.color._FF8500));
            } else {
                helper.setText(R.id.item_tx_version,getContext().getString(R.string.light_ota_current_version)+getContext().getString(R.string.light_connect_device));
                helper.setTextColor(R.id.item_tx_version,getContext().getResources().getColor(R.color._999999));
                item.setStatus(-5);
            }
        }
        else{
            // Versions of up to four digits get a "0." prefix, so 305 becomes "0.305". Longer ones
            // split off the last four digits as two pairs, so 10203 becomes "1.02.03".
            String newV = String.valueOf(version);
            if (newV.length() <= 4){
                newV = "0." + newV;
            }else{
                newV = newV.substring(0,newV.length() - 4) + "." + newV.substring(newV.length() - 4,newV.length() - 2) + "." + newV.substring(newV.length() - 2);
            }
            helper.setTextColor(R.id.item_tx_version,getContext().getResources().getColor(R.color._999999));
            helper.setText(R.id.item_tx_version,getContext().getString(R.string.light_ota_current_version)+"V"+newV);
        }
        // Runs after the status changes above and overrides them, including the -5 set for
        // placeholders, whenever the version is at least txVersion.
        if (version >= txVersion) {
            item.setStatus(6);
        }
        // The update button is hidden in every case. A status outside these cases changes nothing
        // beyond the button and the not-detected text that were already hidden at the top.
        switch (item.getStatus()){
            case -5:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.GONE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                // The not-detected text appears only for placeholders. It was hidden at the start
                // of convert, so a recycled row does not keep it.
                if (item.isPlaceholder()) {
                    itemTxNone.setVisibility(View.VISIBLE);
                    itemTxNone.setText(getContext().getString(R.string.cube_ota_not_detected));
                    itemTxNone.setTextColor(getContext().getColor(R.color._999999));
                }
                item.setUpdate(false);
                itemTxVersion.setVisibility(View.VISIBLE);
                break;
            case 0:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.GONE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                item.setUpdate(true);
                break;
            // Statuses 1 to 4 all look the same: only the loading animation is shown.
            case 1:
            case 2:
            case 3:
            case 4:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.GONE);
                itemLoading.setVisibility(View.VISIBLE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                item.setUpdate(false);
                break;
            // Status 5 is the only state that shows the progress ring, filled from
            // item.getProgress().
            case 5:
                itemProgress.setVisibility(View.VISIBLE);
                itemTxStatus.setVisibility(View.GONE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                itemProgress.setProgress(item.getProgress());
                item.setUpdate(false);
                Log.d("cubeota","progress->" + item.getProgress());
                break;
            // Up to date: the status text takes the place of the version text, and the update flag
            // is cleared.
            case 6:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.VISIBLE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.GONE);
                itemTxStatus.setText(getContext().getString(R.string.light_ota_latest_version_yet));
                itemTxStatus.setTextColor(getContext().getColor(R.color._04D252));
                item.setUpdate(false);
                break;
            // Statuses -1 to -4 each show their own failure message in the status text and set the
            // update flag to true, as status 0 does.
            case -1:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.VISIBLE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxStatus.setText(getContext().getString(R.string.light_ota_download_fail));
                itemTxVersion.setVisibility(View.VISIBLE);
                itemTxStatus.setTextColor(getContext().getColor(R.color._F23530));
                item.setUpdate(true);
                break;
            case -2:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.VISIBLE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                itemTxStatus.setText(getContext().getString(R.string.light_ota_connect_fail));
                itemTxStatus.setTextColor(getContext().getColor(R.color._F23530));
                item.setUpdate(true);
                break;
            case -3:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.VISIBLE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                itemTxStatus.setText(getContext().getString(R.string.light_ota_voltage_fail));
                itemTxStatus.setTextColor(getContext().getColor(R.color._F23530));
                item.setUpdate(true);
                break;

            case -4:
                itemProgress.setVisibility(View.GONE);
                itemTxStatus.setVisibility(View.VISIBLE);
                itemLoading.setVisibility(View.GONE);
                btnItemUpdate.setVisibility(View.GONE);
                itemTxVersion.setVisibility(View.VISIBLE);
                itemTxStatus.setText(getContext().getString(R.string.light_ota_update_failure));
                itemTxStatus.setTextColor(getContext().getColor(R.color._F23530));
                item.setUpdate(true);
                break;
        }
    }

    public void setTxVersion(int txVersion) {
        this.txVersion = txVersion;
    }
    /**
     * Returns the fallback R.color._999999 for an empty string and for any string that
     * Color.parseColor rejects with IllegalArgumentException, so a bad color string does not stop
     * binding.
     */
    private int parseColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return getContext().getColor(R.color._999999);
        }
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return getContext().getColor(R.color._999999);
        }
    }

}
