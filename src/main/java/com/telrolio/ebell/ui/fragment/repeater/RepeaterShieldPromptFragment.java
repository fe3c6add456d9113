/*
 * Shows a prompt dialog for one Bluetooth device name passed in its arguments, and closes it only
 * when the user confirms. On confirm it stores the current time as that device's shield time
 * through the repeater shield manager singleton, then dismisses. Create it with newInstance,
 * because init reads the name back from the arguments before it sets up the confirm listener, and
 * that listener uses the name.
 */
package com.telrolio.ebell.ui.fragment.repeater;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentRepeaterShieldPromptBinding;
import com.telrolio.ebell.domain.bean.ShieldPrompt;
import com.telrolio.ebell.manager.repeater.RepeaterShieldManager;

import java.util.List;

public class RepeaterShieldPromptFragment extends BaseHardwareDialogFragment<FragmentRepeaterShieldPromptBinding> {

    private String bleName;
    private List<ShieldPrompt> mShieldPrompts;

    /**
     * The name goes into the arguments bundle under "bleName", which is the same key initArgument
     * reads, so the value is still there when the fragment is recreated.
     */
    public static RepeaterShieldPromptFragment newInstance(String bleName) {
        RepeaterShieldPromptFragment fragment = new RepeaterShieldPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // The window attributes are read, changed and written back with setAttributes; without
        // that last call the full-width, content-height sizing would not apply.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // Both cancel flags are off, so neither Back nor a tap outside closes the dialog; the
        // confirm button is the only way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_repeater_shield_prompt);
    }

    @Override
    protected void init() {
        initArgument();
        initView();
        initObserver();
    }

    private void initArgument() {
        // getArguments() is null if the fragment was built with the plain constructor, so this
        // line relies on newInstance having been used.
        bleName = getArguments().getString("bleName");
    }

    private void initView() {
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time is in epoch milliseconds, and it is stored before dismiss() runs.
                long value = System.currentTimeMillis();
                RepeaterShieldManager.getInstance().updateShieldTime(bleName, value);
                dismiss();
            }
        });
    }

    private void initObserver() {

    }

}
