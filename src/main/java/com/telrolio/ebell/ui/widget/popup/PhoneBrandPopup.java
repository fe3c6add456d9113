/*
 * Shows a drop-down popup below an anchor that lists four phone brands as selectable tags and
 * reports the tapped brand to an optional callback. The constructor loads the layout, wires a tag
 * adapter and a check listener onto the flow container, and then dismisses the popup on any check
 * change. The binding the constructor uses is only assigned in onViewCreated, so it must run
 * during setContentView. Show and dismiss animations slide the content vertically while fading it.
 */
package com.telrolio.ebell.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.PopupPhoneBrandBinding;
import com.telrolio.ebell.ui.widget.flow.TagFlowAdapter;
import com.telrolio.ebell.ui.widget.flow.TagFlowContainer;

import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PhoneBrandPopup extends BasePopupWindow {

    /**
     * Assigned only in onViewCreated; every constructor use of it comes after setContentView.
     */
    private PopupPhoneBrandBinding mBinding;
    /**
     * Read when a tag's check state changes, so it can be set after construction; while null, a
     * selection only dismisses the popup.
     */
    private SelectorTypeCallback mSelectorTypeCallback;

    public PhoneBrandPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_phone_brand);
        setAlignBackground(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        setOutSideDismiss(true);
        // The index in this list is the position reported back, so Samsung is 0 and Other is 3;
        // reordering changes what callers receive.
        List<String> types = Arrays.asList("Samsung", "HUAWEI", "XIAOMI", "Other");

        mBinding.flSort.setTagAdapter(new TagFlowAdapter<String, Integer>(types) {
            @Override
            public View getView(TagFlowContainer parent, String content, int position) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                TextView textView = (TextView) inflater.inflate(R.layout.item_flow_select, parent, false);
                textView.setText(content.toString());
                return textView;
            }

            @Override
            public Integer isCheckContent(String content, int position) {
                // Each tag's check key is its own index, so the key and the position are the same.
                return position;
            }
        });

        mBinding.flSort.getAdapter().notifyDataChanged();
        // Tapping XIAOMI reports ("XIAOMI", 2). An uncheck reports nothing but still dismisses,
        // because the dismiss call sits outside the isCheck branch.
        mBinding.flSort.setOnCheckChangeListener((isCheck, position) -> {
            if (isCheck) {
                if (mSelectorTypeCallback != null)
                    mSelectorTypeCallback.callback(types.get(position), position);
            }

            PhoneBrandPopup.this.dismiss();

        });

    }

    public PhoneBrandPopup setSelectorTypeCallback(SelectorTypeCallback selectorTypeCallback) {
        mSelectorTypeCallback = selectorTypeCallback;
        return this;
    }

    @Override
    public void onViewCreated(View contentView) {
        mBinding = PopupPhoneBrandBinding.bind(contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        // The popup starts one parent height above its place and slides down to it, fading from
        // half to full opacity over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        return animationSet;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        // This reverses the show animation in 100 ms, sliding up one parent height and fading to
        // half opacity.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(100);
        return animationSet;
    }

    public interface SelectorTypeCallback {
        void callback(String type, int position);
    }
}
