/*
 * Bottom sheet with a colour picker that starts at a colour passed in the arguments and announces
 * finished changes. The picker reports each change to onColorChanged, which updates a preview
 * panel and stores the latest value. When a touch on the picker ends, that value is posted on the
 * default EventBus as a ColorPickerEvent, but only if it differs from the starting colour. A
 * separate Listener is told only when the dismiss button closes the sheet.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentColorPickerBinding;
import com.telrolio.ebell.event.ColorPickerEvent;

import org.greenrobot.eventbus.EventBus;

public class ColorPickerDialogFragment extends BaseHardwareDialogFragment<FragmentColorPickerBinding>
                                        implements ColorPickerView.OnColorChangedListener {

    /**
     * initialColor comes from the arguments and is never changed afterwards, so every touch that
     * ends on a colour other than the start posts again; newColor stays 0 until the first change
     * callback.
     */
    private int initialColor;
    private int newColor;

    private Listener mListener;

    public static ColorPickerDialogFragment newInstance(int initialColor) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("initialColor", initialColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_color_picker);
    }

    @Override
    protected void init() {
        initArgument();
        initView();
    }

    private void initArgument() {
        initialColor = getArguments().getInt("initialColor");
    }

    private void initView() {
        // Only this button calls onDialogDismiss; closing the dialog any other way does not reach
        // the listener.
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDialogDismiss();
                }
                dismiss();
            }
        });

        // The change listener is attached before setColor, so a callback that setColor triggers
        // with its true flag is not missed.
        mBinding.cpvColorPickerView.setOnColorChangedListener(this);
        mBinding.cpvColorPickerView.setColor(initialColor, true);
        mBinding.cpvColorPickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d("MotionEvent", "cpvColorPickerView");
                        // One event per finished gesture rather than one per move; colours passed
                        // during ACTION_MOVE are only stored.
                        if (initialColor != newColor) {
                            EventBus.getDefault().post(new ColorPickerEvent(newColor));
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed, so the picker still handles the
                // drag itself.
                return false;
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void onColorChanged(int newColor) {
        Log.d("ColorPickerDialog", "newColor->" + newColor);
        mBinding.cpvColorPanelNew.setColor(newColor);
        this.newColor = newColor;
        Log.d("MotionEvent", "onColorChanged");
    }

    public interface Listener {

        public void onDialogDismiss();

    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

}
