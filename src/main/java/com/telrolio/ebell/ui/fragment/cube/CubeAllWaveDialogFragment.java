/*
 * A bottom-anchored dialog for tuning two values of one device, a speed and a distance, with two
 * seek bars. Both bars start at the values stored in PrefManager for bleName, and their labels
 * follow the bars while they are dragged. When a bar is released, both values go to
 * setWeatherParam together with position. Success stores them, and failure puts the stored values
 * back on screen and shows a toast. Build the dialog through newInstance, because init reads
 * everything from the arguments bundle.
 */
package com.telrolio.ebell.ui.fragment.cube;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCubeAllWaveManageBinding;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

public class CubeAllWaveDialogFragment extends BaseHardwareDialogFragment<FragmentCubeAllWaveManageBinding>
        implements SeekBar.OnSeekBarChangeListener {
    private DeviceDataViewModel mDeviceDataViewModel;
    private int mode;
    private int position;
    private String bleName;
    private CubeViewModel mCubeViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    /**
     * Packs the three values into the arguments bundle, so they are restored when the fragment is
     * recreated and read again by initArgument.
     */
    public static CubeAllWaveDialogFragment newInstance(String bleName, int mode, int position) {
        CubeAllWaveDialogFragment fragment = new CubeAllWaveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("position", position);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Spans the full width, sizes to its content and sits at the bottom of the screen; the
     * transparent window and decor let the layout's own background show.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(wl);
    }

    @Override
    protected void initViewModel() {
        mCubeViewModel = getActivityScopeViewModel(CubeViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_cube_all_wave_manage);
    }


    @Override
    protected void init() {
        initArgument();
        initView();
    }

    private void initArgument() {
        position = getArguments().getInt("position");
        mode = getArguments().getInt("mode");
        bleName = getArguments().getString("bleName");
    }

    /**
     * The fragment is the listener for both bars, so each callback has to read both bars rather
     * than assume which one moved.
     */
    private void initView() {
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.speed.setOnSeekBarChangeListener(this);
        mBinding.distance.setOnSeekBarChangeListener(this);

        // The stored values are the last ones the device confirmed, because they are only written
        // after a successful command.
        showSpeed(PrefManager.getInstance().getWaveSpeed(bleName));
        showDistance(PrefManager.getInstance().getWaveDistance(bleName));
    }

    /**
     * Progress is in tenths of a cm/s: a progress of 25 shows as "2.5cm/s".
     */
    private void showSpeed(int value) {
        mBinding.infoSpeed.setText(value / 10.0 + "cm/s");
        mBinding.speed.setProgress(value);
    }

    private void showDistance(int value) {
        mBinding.infoDistance.setText(value + "cm");

        mBinding.distance.setProgress(value);
    }


    /**
     * Both labels are read back from the bars, not from i, so the same code serves whichever bar
     * is moving.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        mBinding.infoSpeed.setText(mBinding.speed.getProgress() / 10.0 + "cm/s");
        mBinding.infoDistance.setText(mBinding.distance.getProgress() + "cm");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both current values are sent on every release, even if only one bar changed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = mBinding.distance.getProgress();
        mBinding.infoDistance.setText(value + "cm");
        mBinding.infoSpeed.setText(mBinding.speed.getProgress() / 10.0 + "cm/s");
        int speed = mBinding.speed.getProgress();
        // value and speed are captured locals, so the values saved on success are exactly the ones
        // sent, even if the bars move before the reply arrives.
        mCubeViewModel.mCubeTaskManager.setWeatherParam(position, speed, value, new TaskListener<msg_command_ack>() {
            @Override
            public void onResponse(Response<msg_command_ack> response) {
                if (response.isSuccess()) {
                    PrefManager.getInstance().setWaveDistance(bleName, value);
                    PrefManager.getInstance().setWaveSpeed(bleName, speed);
                } else {
                    // Command failed: restore the stored values
                    if (getView() != null && mBinding != null) {
                        showSpeed(PrefManager.getInstance().getWaveSpeed(bleName));
                        showDistance(PrefManager.getInstance().getWaveDistance(bleName));
                    }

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
