/*
 * Renders a tone list in which each shown entry displays its stored position number, with the icon
 * and text color following its checked flag.
 */
package com.telrolio.ebell.ui.adapter.cube;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CubeToneBean;

import java.util.List;

/**
 * Only type 0 entries are bound. Other types hide item_tone.
 */
public class CubeToneAdapter extends BaseQuickAdapter<CubeToneBean, BaseViewHolder> {

    public CubeToneAdapter(int layoutId, @Nullable List<CubeToneBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CubeToneBean item) {
        // Visibility is set in both branches because rows are recycled between entries of
        // different types.
        ConstraintLayout itemTone = helper.findView(R.id.item_tone);
        switch (item.getType()){
            case 0:
                itemTone.setVisibility(View.VISIBLE);
                helper.setText(R.id.item_tone_position,String.valueOf(item.getPosition()));
                // The checked state is read on each bind, so after the selection changes, the
                // affected rows must be rebound (for example with notifyItemChanged) before their
                // icon and color update.
                if (item.isChecked()){
                    helper.setImageResource(R.id.item_tone_img,R.mipmap.cube_ic_tone_selected);
                    helper.setTextColor(R.id.item_tone_position,getContext().getResources().getColor(R.color._FF8500));
                }else {
                    helper.setImageResource(R.id.item_tone_img,R.mipmap.cube_ic_tone_normal);
                    helper.setTextColor(R.id.item_tone_position,getContext().getResources().getColor(R.color._AAAAAA));
                }
                break;
            default:
                itemTone.setVisibility(View.GONE);
                break;
        }
    }
}
