/*
 * Binds each audio choice row by showing the audio's name and switching the row's check icon
 * between a checked and a normal image, according to the item's checked flag.
 */
package com.telrolio.ebell.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioBean;

public class AudioChooseAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioChooseAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioBean item) {
        holder.setText(R.id.item_name, item.getName());
        // Both branches set the icon, so a recycled row never keeps the previous item's checked
        // state.
        if (item.isChecked()) {
            holder.setImageResource(R.id.item_checked, R.mipmap.bell_choose_audio_checked);
        } else {
            holder.setImageResource(R.id.item_checked, R.mipmap.bell_choose_audio_normal);
        }
    }
}
