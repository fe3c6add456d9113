/*
 * Fills update rows from LightOtaBean items through BaseQuickAdapter's convert. Each bind formats
 * the device's current version number, sets the latest version name, progress and description, and
 * then lets the bean's status pick the visible panel. If the current number is already at or above
 * the target, convert first stores status 2 in the bean, so the row shows success from then on.
 * The failure statuses keep the update button visible and put a status-specific string in the
 * failure text.
 */
package com.telrolio.ebell.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.LightOtaBean;
import com.telrolio.ebell.ui.widget.CircleProgressBar;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LightOtaAdapter extends BaseQuickAdapter<LightOtaBean, BaseViewHolder> {

    public LightOtaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LightOtaAdapter(int layoutResId, List<LightOtaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightOtaBean bean) {
        TextView newVersionTxt = helper.getView(R.id.new_version);
        TextView descTxt = helper.getView(R.id.descriptions);
        CircleProgressBar progressBar = helper.getView(R.id.item_progress);
        RTextView updateTxt = helper.getView(R.id.item_update);
        TextView successTxt = helper.getView(R.id.item_update_success);
        TextView failTxt = helper.getView(R.id.item_update_fail);
        int currentVersionNum = bean.getCurrentVersionNum();
        // A current number of 0 shows the light_connect_device string instead of a version.
        if (currentVersionNum == 0) {
            helper.setText(R.id.version, getContext().getString(R.string.light_ota_current_version) + getContext().getString(R.string.light_connect_device));
        } else {
            String currentVersion = String.valueOf(currentVersionNum);
            String result = "";
            // Short numbers get a "0." prefix, so 45 gives V0.45. Five or more digits split into a
            // leading part and two trailing pairs, so 120305 gives "12", "03" and "05", read as
            // V12.03.05.
            if (currentVersion.length() <= 4) {
                result = "0." + currentVersion;
            } else {
                String oldValue = currentVersion.substring(0, currentVersion.length() - 4);
                String segment1 = currentVersion.substring(currentVersion.length() - 4, currentVersion.length() - 2);
                String segment2 = currentVersion.substring(currentVersion.length() - 2);
                result = oldValue + "." + segment1 + "." + segment2;
            }
            helper.setText(R.id.version, getContext().getString(R.string.light_ota_current_version) + "V" + result);
        }
        // Progress is set on every bind whether or not the bar ends up visible.
        progressBar.setProgress(bean.getProgress());
        newVersionTxt.setText(getContext().getString(R.string.light_ota_latest_version) + bean.getVersionName());
        // Mutates the bean before the switch reads it, so an up-to-date device always shows the
        // success panel, even when both numbers are 0.
        if (currentVersionNum >= bean.getVersionNum()) {
            bean.setStatus(2);
        }
        // An empty description clears the view's previous text.
        if (!TextUtils.isEmpty(bean.getDescriptions())) {
            descTxt.setText(bean.getDescriptions());
        } else {
            descTxt.setText("");
        }
        // Each case sets visibilities explicitly because rows are recycled. Unknown statuses
        // change nothing.
        switch (bean.getStatus()) {
            // The update button, latest version and description are visible, with no progress or
            // messages.
            case 0: // 默认
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.VISIBLE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.GONE);
                descTxt.setVisibility(View.VISIBLE);
                break;
            // The progress bar is shown and the update button hidden.
            case 1: // 升级中
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                updateTxt.setVisibility(View.GONE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.GONE);
                descTxt.setVisibility(View.VISIBLE);
                break;
            // Every view but the success text is hidden.
            case 2: // 升级完成
                newVersionTxt.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.GONE);
                successTxt.setVisibility(View.VISIBLE);
                failTxt.setVisibility(View.GONE);
                descTxt.setVisibility(View.GONE);
                break;
            // Status -2 and the other negative cases show the same views as each other and set
            // only a different failure string.
            case -2: // 连接失败
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.VISIBLE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.VISIBLE);
                failTxt.setText(getContext().getString(R.string.light_ota_connect_fail));
                descTxt.setVisibility(View.VISIBLE);
                break;
            case -1: // 下载失败
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.VISIBLE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.VISIBLE);
                failTxt.setText(getContext().getString(R.string.light_ota_download_fail));
                descTxt.setVisibility(View.VISIBLE);
                break;
            // Status -3 uses light_ota_voltage_fail.
            case -3:
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.VISIBLE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.VISIBLE);
                failTxt.setText(getContext().getString(R.string.light_ota_voltage_fail));
                descTxt.setVisibility(View.VISIBLE);
                break;
            // Status -4 uses light_ota_update_failure.
            case -4:
                newVersionTxt.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateTxt.setVisibility(View.VISIBLE);
                successTxt.setVisibility(View.GONE);
                failTxt.setVisibility(View.VISIBLE);
                failTxt.setText(getContext().getString(R.string.light_ota_update_failure));
                descTxt.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
