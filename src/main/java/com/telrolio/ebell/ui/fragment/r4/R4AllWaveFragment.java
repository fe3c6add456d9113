/*
 * Full-screen dialog for adjusting a distance in centimeters for the device named by bleName,
 * shown over a blurred copy of the activity. The slider starts at the value PrefManager holds for
 * that name. Dragging only updates the label, and releasing sends the distance through the task
 * manager of the activity-scoped R4ViewModel. The new value is saved only when the response
 * reports success; otherwise the label and slider go back to the saved value and a toast is shown.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4WaveSettingBinding;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

import eightbitlab.com.blurview.RenderScriptBlur;

public class R4AllWaveFragment extends BaseHardwareDialogFragment<FragmentR4WaveSettingBinding> implements SeekBar.OnSeekBarChangeListener {

    private R4ViewModel mR4ViewModel;
    /**
     * Keys both the saved-distance lookup and the save after a successful command.
     */
    private String bleName;

    public static R4AllWaveFragment newInstance(String bleName) {
        R4AllWaveFragment fragment = new R4AllWaveFragment();
        Bundle args = new Bundle();
        args.putString("bleName", bleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Transparent window and decor at MATCH_PARENT size, so the dialog layout supplies all
        // visible content.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow()
                .getAttributes();

        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().getDecorView()
                .setBackgroundColor(Color.TRANSPARENT);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_wave_setting);
    }

    @Override
    protected void init() {
        // initArgument runs before initView because initView reads the saved distance by bleName.
        initArgument();

        initView();
    }

    private void initArgument() {
        bleName = getArguments().getString("bleName");
    }

    private void initView() {
        View decorView = getActivity().getWindow().getDecorView();

        ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);

        Drawable windowBackground = decorView.getBackground();
        // The blur samples the activity's content root rather than this dialog, and each frame is
        // first filled with the activity window's background, with a radius of 20.
        mBinding.topBlurView.setupWith(rootView, new RenderScriptBlur(getActivity()))
                .setFrameClearDrawable(windowBackground) //设置窗口的背景
                .setBlurRadius(20f);

        // A tap here closes the dialog without sending anything.
        mBinding.dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // consume clicks so they don't reach the dismiss layout
        mBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBinding.distance.setOnSeekBarChangeListener(this);

        // setProgress also fires onProgressChanged, which writes the same label again.
        showDistance(PrefManager.getInstance().getWaveDistance(bleName));


    }

    private void showDistance(int distance) {
        mBinding.infoDistance.setText(distance + "cm");
        mBinding.distance.setProgress(distance);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic setProgress calls alike; it only refreshes the
        // text, and nothing is sent until the touch ends.
        mBinding.infoDistance.setText(mBinding.distance.getProgress() + "cm");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position is sent, so dragging from 50 to 80 sends one command for 80, not
        // one for each step.
        int distance = mBinding.distance.getProgress();
        mBinding.infoDistance.setText(distance + "cm");
        // distance is captured by the callback, so the value saved is the one sent even if the
        // slider moves again before the reply arrives.
        mR4ViewModel.mR4TaskManager.setWeatherParam(255, 0, distance, new TaskListener<msg_command_ack>() {
            @Override
            public void onResponse(Response<msg_command_ack> response) {
                if (response.isSuccess()) {
                    // On success the sent value becomes the saved distance, and the next opening
                    // starts from it.
                    PrefManager.getInstance().setWaveDistance(bleName, distance);
                } else {
                    // restore the last saved distance
                    showDistance(PrefManager.getInstance().getWaveDistance(bleName));
                    // With 50 saved and 80 sent, a failure returns the slider and label to 50 and
                    // stores nothing.
                    ToastUtils.showShort(R.string.ebell_failed_to_command);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
