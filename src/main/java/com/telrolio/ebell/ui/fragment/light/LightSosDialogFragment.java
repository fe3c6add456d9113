/*
 * Shows a full-screen SOS dialog whose top area blurs the host activity's content, and reports its
 * close button to a registered listener. isDialogShowing combines a flag set between onStart and
 * onStop with the dialog's own showing state. The close button does nothing until setListener has
 * been called.
 */
package com.telrolio.ebell.ui.fragment.light;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentLightSosOnBinding;

import eightbitlab.com.blurview.RenderScriptBlur;

public class LightSosDialogFragment extends BaseHardwareDialogFragment<FragmentLightSosOnBinding> {

    private boolean isDialogShowing;

    public static LightSosDialogFragment newInstance() {
        return new LightSosDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        isDialogShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isDialogShowing = false;
    }

    public boolean isDialogShowing() {
        // All three must hold: started, dialog created, and the dialog reporting itself shown.
        return isDialogShowing && getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        getDialog().getWindow().setAttributes(windowParams);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_light_sos_on);
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        final View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);

        final Drawable windowBackground = decorView.getBackground();

        // Blurs the activity's content root with radius 20, clearing each frame with the window
        // background.
        mBinding.topBlurView.setupWith(rootView, new RenderScriptBlur(getActivity()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(20f);

        mBinding.sosClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the dialog stays open; with one, the
                // listener is notified before dismissing.
                if (mListener != null) {
                    mListener.onSosClose();
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private LightSosListener mListener;


    public void setListener(LightSosListener listener) {
        this.mListener = listener;
    }

    public interface LightSosListener {
        void onSosClose();

        void onDismiss();
    }
}
