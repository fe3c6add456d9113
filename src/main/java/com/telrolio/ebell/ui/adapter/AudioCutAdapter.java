/*
 * Binds each custom audio row by showing its nickname and running a Lottie animation only while
 * the item is checked; unchecked rows have the animation stopped and hidden.
 */
package com.telrolio.ebell.ui.adapter;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CustomAudioBean;

public class AudioCutAdapter extends BaseQuickAdapter<CustomAudioBean, BaseViewHolder> {
    public AudioCutAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomAudioBean item) {
        holder.setText(R.id.item_file_name, item.getNickname());
        LottieAnimationView lottieAnimationView = holder.getView(R.id.item_custom_lottie);
        // Visibility is set in both branches, so a recycled row never carries over the previous
        // item's animation state.
        if (item.isChecked()) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
        } else {
            // The animation is paused before the view is hidden, so an unchecked row's animation
            // is halted and not just hidden.
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
}
