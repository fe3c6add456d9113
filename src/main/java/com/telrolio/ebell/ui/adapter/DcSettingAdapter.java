/*
 * Binds TransmitterStatus items to RecyclerView rows through BaseQuickAdapter's convert. Each row
 * shows a one-based serial badge, an optional custom name, a forward/reverse pair whose highlight
 * follows the swinger state, and a DC block that setVisibility collapses or restores. The badge
 * colour comes from the status and, for status 1, from formatColorInfo, which maps the item's
 * colour code.
 */
package com.telrolio.ebell.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class DcSettingAdapter extends BaseQuickAdapter<TransmitterStatus, BaseViewHolder> {

    public DcSettingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitterStatus bean) {
        RLinearLayout dcForward = helper.getView(R.id.item_dc_forward);
        LinearLayout dcLayout = helper.getView(R.id.dc_layout);
        TextView dcForwardName = helper.getView(R.id.item_dc_forward_name);
        RLinearLayout dcReverse = helper.getView(R.id.item_dc_reverse);
        TextView dcReverseName = helper.getView(R.id.item_dc_reverse_name);
        // An empty custom name skips setText, so the view keeps whatever text it already holds.
        if (!TextUtils.isEmpty(bean.getCustomName())) {
            helper.setText(R.id.item_custom_name, bean.getCustomName());
        }
        RTextView serialTxt = helper.getView(R.id.item_alarm_no);
        // Status 0 passes isGone=true and collapses the DC block to zero size. Any other status
        // gives it full width and a 64dp height.
        if (bean.getStatus() == 0) {
            setVisibility(dcLayout, true);
        } else {
            setVisibility(dcLayout, false);
            // Statuses 2 and 3 paint the badge grey and status 1 uses the item's colour. Status 0
            // and any unlisted status leave the badge background as it was.
            if (bean.getStatus() == 2) {
                serialTxt.getHelper().setBackgroundColorNormal(Color.parseColor("#999999"));

            } else if (bean.getStatus() == 3) {
                serialTxt.getHelper().setBackgroundColorNormal(Color.parseColor("#999999"));

            } else if (bean.getStatus() == 1) {
                serialTxt.getHelper().setBackgroundColorNormal(formatColorInfo(bean));

            }
        }

        // Swinger state 0 highlights the forward control with a _04D252 background and _FFFFFF
        // text and greys the reverse one; every other value swaps the two.
        if (bean.getSwingerState() == 0) {
            dcForward.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color._04D252));
            dcForwardName.setTextColor(getContext().getResources().getColor(R.color._FFFFFF));
            dcReverse.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color._F2F2F2));
            dcReverseName.setTextColor(getContext().getResources().getColor(R.color._AAAAAA));

        } else {
            dcForward.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color._F2F2F2));
            dcForwardName.setTextColor(getContext().getResources().getColor(R.color._AAAAAA));

            dcReverse.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color._04D252));
            dcReverseName.setTextColor(getContext().getResources().getColor(R.color._FFFFFF));
        }

        // Serial is zero-based in the bean and shown one-based, so serial 0 reads "1".
        serialTxt.setText(String.valueOf(bean.getSerial() + 1));

    }

    /**
     * Colour codes 1 to 5 select CUBE_LIGHT[0] to [4]; for example, code 3 gives "#" +
     * CUBE_LIGHT[2]. Code 6 uses the item's own getColor0Argb hex text, and any other code is
     * grey. Color.parseColor throws IllegalArgumentException if the text after # is not a valid
     * colour.
     */
    private int formatColorInfo(TransmitterStatus bean) {
        int iColor;
        switch (bean.getColor()) {
            case 1:
                iColor = Color.parseColor("#" + Const.CUBE_LIGHT[0]);
                break;
            case 2:
                iColor = Color.parseColor("#" + Const.CUBE_LIGHT[1]);
                break;
            case 3:
                iColor = Color.parseColor("#" + Const.CUBE_LIGHT[2]);
                break;
            case 4:
                iColor = Color.parseColor("#" + Const.CUBE_LIGHT[3]);
                break;
            case 5:
                iColor = Color.parseColor("#" + Const.CUBE_LIGHT[4]);
                break;
            case 6:
                iColor = Color.parseColor("#" + bean.getColor0Argb());
                break;
            default:
                iColor = Color.parseColor("#999999");
                break;
        }
        return iColor;
    }


    /**
     * isGone=true shrinks the view to 0×0 with no bottom margin. false sets MATCH_PARENT width and
     * a 64dp height but leaves the bottom margin unchanged. The view's params must be
     * RecyclerView.LayoutParams, or the cast throws ClassCastException.
     */
    public void setVisibility(LinearLayout view, boolean isGone) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isGone) { // 隐藏布局
            params.height = 0;
            params.width = 0;
            params.bottomMargin = ConvertUtils.dp2px(0);
        } else { // 显示布局
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ConvertUtils.dp2px(64);
        }
        view.setLayoutParams(params);
    }
}
