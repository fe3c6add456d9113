/*
 * Shows one transmitter's connection state, light colour and wave speed and distance in a
 * full-width sheet at the bottom of the screen, and lets the user change speed and distance with
 * two seek bars. init reads the arguments, renders once, then subscribes to the transmitter status
 * of three device view models. Each emission re-reads the status from the application-scope
 * DeviceDataViewModel, choosing the source by deviceType, mode and serial. Releasing a seek bar
 * sends both values through the matching task manager. A failed acknowledgement reverts the bars
 * to the snapshot taken at the last render.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCubeWaveManageBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

public class DeviceWaveDialogFragment extends BaseHardwareDialogFragment<FragmentCubeWaveManageBinding> implements SeekBar.OnSeekBarChangeListener {
    /**
     * Index of the transmitter. It is the key into the status maps and is shown to the user as
     * serial + 1.
     */
    private int serial;
    private int deviceType;
    /**
     * Read only when deviceType is 8, where 0x03 selects the R4 transmitter list and 0x02 the cube
     * list. The three-argument newInstance never stores it, so getInt yields 0 and neither list is
     * chosen.
     */
    private int mode;
    private String bleName;
    private CubeViewModel mCubeViewModel;
    private R4ViewModel mR4ViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private CampLightProViewModel mCampLightProViewModel;
    /**
     * Clone of the status at the end of the previous render. showSpeed and showDistance compare
     * against it, and the failure callbacks restore the bars from it.
     */
    private TransmitterStatus lastTransmitterStatus;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Status found by the latest lookup; showLightColor reads its custom ARGB fields for colour 6.
     */
    private TransmitterStatus mTransmitterStatus;


    /**
     * Leaves "mode" out of the bundle, which suits deviceType 4 and 6 because they never read
     * mode.
     */
    public static DeviceWaveDialogFragment newInstance(String bleName, int deviceType, int serial) {
        DeviceWaveDialogFragment dialogFragment = new DeviceWaveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("serial", serial);
        bundle.putInt("deviceType", deviceType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Variant for deviceType 8, where mode decides between the R4 and cube transmitter lists and
     * task managers.
     */
    public static DeviceWaveDialogFragment newInstance(String bleName, int deviceType, int mode, int serial) {
        DeviceWaveDialogFragment dialogFragment = new DeviceWaveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("serial", serial);
        bundle.putInt("deviceType", deviceType);
        bundle.putInt("mode", mode);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    /**
     * Clears both the window and decor backgrounds so only the layout's own drawing shows. The
     * dialog is sized to full width and content height and pinned to the bottom edge.
     */
    @Override
    protected void initWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * The three device view models are activity-scoped, so they share state with the host screen;
     * the other two are application-scoped. showTransmitterInfo and initObserver dereference these
     * fields, so they must be set before init runs.
     */
    @Override
    protected void initViewModel() {
        mCubeViewModel = getActivityScopeViewModel(CubeViewModel.class);
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mCampLightProViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel =  getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_cube_wave_manage);
    }

    /**
     * Order matters. Arguments must be read before initView, because the first render keys on
     * serial, deviceType and mode. Seek bar listeners are attached only after that first render
     * has set the progress values.
     */
    @Override
    protected void init() {
        initArgument();
        initView();
        initObserver();
    }

    /**
     * Assumes the fragment was built through newInstance; a missing bundle makes getArguments
     * return null here.
     */
    private void initArgument() {
        serial = getArguments().getInt("serial");
        deviceType = getArguments().getInt("deviceType");
        mode = getArguments().getInt("mode");
        bleName = getArguments().getString("bleName");

    }

    private void initView() {
        showTransmitterInfo();
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.speed.setOnSeekBarChangeListener(this);
        mBinding.distance.setOnSeekBarChangeListener(this);
    }

    /**
     * Every observer ignores the emitted value and re-renders from DeviceDataViewModel, so any of
     * the three sources refreshes the view. Observers are bound to this fragment's lifecycle, and
     * each also fires once with the current value when it becomes active.
     */
    private void initObserver() {
        mCubeViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> {
            showTransmitterInfo();
        });
        mCampLightProViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> {
            showTransmitterInfo();
        });
        mR4ViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> {
            showTransmitterInfo();
        });
    }


    /**
     * The isAdded guard stops a late LiveData callback from calling getResources on a detached
     * fragment.
     */
    private void showTransmitterInfo() {
        if (!isAdded()) {
            return;
        }
        // 4 reads the cube detail, 6 reads the R4 detail, and 8 reads the camp light detail split
        // by mode. Any other deviceType keeps the previous mTransmitterStatus.
        if (deviceType == 4) {
            mTransmitterStatus = mDeviceDataViewModel.mCubeDetail.getValue().getTransmitterStatusMap().get(serial);
        } else if (deviceType == 6) {
            mTransmitterStatus = mDeviceDataViewModel.mR4Detail.getValue().getTransmitterStatusMap().get(serial);
        }else if (deviceType==8){
            CampLightProDetail mCampLightProDetail = mDeviceDataViewModel.mCampLightProDetail.getValue();
            if (mode == 0x03){
                mTransmitterStatus = mCampLightProDetail.getR4Tx().get(serial);
            }else if (mode == 0x02){
                mTransmitterStatus = mCampLightProDetail.getCubeTx().get(serial);
            }
        }
        // The lookup yields null when serial has no entry. The view is then left exactly as it
        // was.
        if (mTransmitterStatus == null) {
            return;
        }
        // A status of 0 or a colour of 255 closes the dialog instead of rendering it.
        if (mTransmitterStatus.getStatus() == 0
                || mTransmitterStatus.getColor() == 255) {
            dismiss();
            return;
        }
        // Status 2 renders orange "unstable" and status 3 red "disconnected". Every other value,
        // such as 1, renders green "ok".
        if (mTransmitterStatus.getStatus() == 2) {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_unstable));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._FF8500));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_unstable);
        } else if (mTransmitterStatus.getStatus() == 3) {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_disconnected);
        } else {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._04D252));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_ok);
        }
        // Zero-based to one-based, so serial 0 is shown as "1".
        mBinding.transmitterPosition.setText(String.valueOf(serial + 1));
        showLightColor(mTransmitterStatus.getColor());
        showSpeed(mTransmitterStatus.getWaveAlarmStatus());
        showDistance(mTransmitterStatus.getWaveDistance());
        // Taken after showSpeed and showDistance, so those two compared the new values against the
        // previous render, not against themselves.
        lastTransmitterStatus = mTransmitterStatus.clone();
    }

    /**
     * Colours 1 to 5 map to CUBE_LIGHT_PREFIX entries 0 to 4. Colour 6 parses a custom hex string
     * from the status with "#" prepended: cube transmitters use color5Argb and R4 transmitters use
     * color0Argb. For deviceType 8 the choice follows mode, 0x02 meaning cube and 0x03 R4. Any
     * other value leaves the background untouched.
     */
    private void showLightColor(int color) {
        switch (color) {
            case 1:
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                        Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                break;
            case 2:
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                        Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                break;
            case 3:
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                        Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                break;
            case 4:
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                        Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                break;
            case 5:
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                        Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                break;
            case 6:
                if (deviceType==4){
                    mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                            Color.parseColor("#"+mTransmitterStatus.getColor5Argb()));
                }else if (deviceType==6){
                    mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                            Color.parseColor("#"+mTransmitterStatus.getColor0Argb()));
                }else if (deviceType==8){
                    if (mode == 0x03){
                        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                                Color.parseColor("#"+mTransmitterStatus.getColor0Argb()));
                    }else if (mode == 0x02){
                        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(
                                Color.parseColor("#"+mTransmitterStatus.getColor5Argb()));
                    }
                }

                break;
        }
    }

    /**
     * Progress is held in tenths, so 25 displays "2.5cm/s". Nothing is written when the value
     * matches the last render. An unrelated status push therefore does not yank a bar the user has
     * moved.
     */
    private void showSpeed(int waveAlarmStatus) {
        if (lastTransmitterStatus != null && lastTransmitterStatus.getWaveAlarmStatus() == waveAlarmStatus) {
            return;
        }
        mBinding.infoSpeed.setText(waveAlarmStatus / 10.0 + "cm/s");
        mBinding.speed.setProgress(waveAlarmStatus);
    }

    /**
     * Same rule as showSpeed, but the progress is whole centimetres, so 40 displays "40cm".
     */
    private void showDistance(int waveDistance) {
        if (lastTransmitterStatus != null && lastTransmitterStatus.getWaveDistance() == waveDistance) {
            return;
        }
        mBinding.infoDistance.setText(waveDistance + "cm");
        mBinding.distance.setProgress(waveDistance);
    }

    /**
     * Both labels are rebuilt from both bars whichever bar moved, and fromUser is ignored.
     * Programmatic setProgress calls from a render or a revert therefore update the labels too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mBinding.infoSpeed.setText(mBinding.speed.getProgress() / 10.0 + "cm/s");
        mBinding.infoDistance.setText(mBinding.distance.getProgress() + "cm");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends once on release, not while dragging. Speed and distance always travel together, so
     * moving one bar resends the other's current value.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both current values are logged to logcat under the "wave" tag.
        Log.d("wave", "speed-->" + mBinding.speed.getProgress());
        Log.d("wave", "distance-->" + mBinding.distance.getProgress());
        mBinding.infoSpeed.setText(mBinding.speed.getProgress() / 10.0 + "cm/s");
        mBinding.infoDistance.setText(mBinding.distance.getProgress() + "cm");
        // The command goes to the task manager matching the device: the cube view model for 4, the
        // R4 view model for 6, and the camp light view model's R4 or cube manager for 8.
        if (deviceType == 4) {
            mCubeViewModel.mCubeTaskManager.setWeatherParam(serial, mBinding.speed.getProgress(), mBinding.distance.getProgress(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    // On success nothing changes. The bars keep the user's values until a status
                    // update arrives that differs from the last snapshot.
                    if (response.isSuccess()) {

                    } else {
                        // Without a snapshot, as when no render has completed, the bars keep the
                        // rejected values but the toast still shows.
                        if (lastTransmitterStatus != null) {
                            mBinding.infoSpeed.setText(lastTransmitterStatus.getWaveAlarmStatus() / 10.0 + "cm/s");
                            mBinding.speed.setProgress(lastTransmitterStatus.getWaveAlarmStatus());
                            mBinding.infoDistance.setText(lastTransmitterStatus.getWaveDistance() + "cm");
                            mBinding.distance.setProgress(lastTransmitterStatus.getWaveDistance());
                        }
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (deviceType == 6) {
            mR4ViewModel.mR4TaskManager.setWeatherParam(serial, mBinding.speed.getProgress(), mBinding.distance.getProgress(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                    } else {
                        if (lastTransmitterStatus != null) {
                            mBinding.infoSpeed.setText(lastTransmitterStatus.getWaveAlarmStatus() / 10.0 + "cm/s");
                            mBinding.speed.setProgress(lastTransmitterStatus.getWaveAlarmStatus());
                            mBinding.infoDistance.setText(lastTransmitterStatus.getWaveDistance() + "cm");
                            mBinding.distance.setProgress(lastTransmitterStatus.getWaveDistance());
                        }
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (deviceType == 8) {
            // For deviceType 8 with a mode other than 0x02 or 0x03, no command is sent and no
            // feedback is given.
            if (mode == 0x03){
                mCampLightProViewModel.mR4TaskManager.setWeatherParam(serial, mBinding.speed.getProgress(), mBinding.distance.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            if (lastTransmitterStatus != null) {
                                mBinding.infoSpeed.setText(lastTransmitterStatus.getWaveAlarmStatus() / 10.0 + "cm/s");
                                mBinding.speed.setProgress(lastTransmitterStatus.getWaveAlarmStatus());
                                mBinding.infoDistance.setText(lastTransmitterStatus.getWaveDistance() + "cm");
                                mBinding.distance.setProgress(lastTransmitterStatus.getWaveDistance());
                            }
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }else if (mode == 0x02){
                mCampLightProViewModel.mCubeTaskManager.setWeatherParam(serial, mBinding.speed.getProgress(), mBinding.distance.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            if (lastTransmitterStatus != null) {
                                mBinding.infoSpeed.setText(lastTransmitterStatus.getWaveAlarmStatus() / 10.0 + "cm/s");
                                mBinding.speed.setProgress(lastTransmitterStatus.getWaveAlarmStatus());
                                mBinding.infoDistance.setText(lastTransmitterStatus.getWaveDistance() + "cm");
                                mBinding.distance.setProgress(lastTransmitterStatus.getWaveDistance());
                            }
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
