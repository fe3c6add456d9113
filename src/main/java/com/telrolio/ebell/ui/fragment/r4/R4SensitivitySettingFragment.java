/*
 * Presents a full-screen, transparent dialog with six seek bars that edit the six sensitivity
 * values of an R4Detail passed in through arguments, and keeps those bars in strictly ascending
 * order of progress. Each bar's progress is maxProgress minus its sensitivity, so the values shown
 * and saved are recovered by the same subtraction. onProgressChanged clamps the dragged bar, works
 * out the drag direction from the lastXDistance fields, and hands that direction to checkProgress,
 * which pushes neighbouring bars out of the way and refreshes every label. Saving opens
 * SettingLoadingFragment with the six derived values and closes this dialog when that one
 * dismisses. An application-scoped sync map, keyed by this device's BLE name, switches between the
 * active and sync views.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4SensitivitySettingBinding;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;

import eightbitlab.com.blurview.RenderScriptBlur;

import per.goweii.anylayer.Layer;

/**
 * Acts as its own listener for all six bars, so each callback tells them apart by view id.
 */
public class R4SensitivitySettingFragment extends BaseHardwareDialogFragment<FragmentR4SensitivitySettingBinding> implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "R4SensitivitySettingFragment";

    private R4ViewModel mR4ViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private R4Detail mR4Detail;

    /**
     * Conversion base between sensitivity and bar progress: progress = 121 - sensitivity, so a
     * sensitivity of 20 sits at progress 101 and a higher sensitivity sits further left.
     */
    private int maxProgress = 121;
    /**
     * Progress each bar had at the previous step; onProgressChanged compares the new raw progress
     * against it to choose the push direction, and it is refreshed after each clamp and, for all
     * bars, when a drag ends.
     */
    private int lastOneDistance;
    private int lastTwoDistance;
    private int lastThreeDistance;
    private int lastFourDistance;
    private int lastFiveDistance;
    private int lastSixDistance;
    private String bleName;
    private Layer mConnectLayer;

    /**
     * Stores the detail as a Parcelable under the key "detail", which initArgument reads back, so
     * instances must be created here for that key to be present.
     */
    public static R4SensitivitySettingFragment newInstance(R4Detail detail) {
        R4SensitivitySettingFragment fragment = new R4SensitivitySettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        // Makes the dialog window fill the screen with no background, leaving the layout and its
        // blur view to provide the whole look.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    protected void initViewModel() {
        // R4ViewModel is shared with the hosting activity and DeviceDataViewModel with the whole
        // application, so sync state published elsewhere reaches this dialog.
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds a ClickProxy as the layout's click variable, which is how the exit and save
        // buttons reach this fragment.
        return new DataBindingConfig(R.layout.fragment_r4_sensitivity_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // The argument must be read first because initView and initObserver both dereference
        // mR4Detail.
        initArgument();
        initView();
        initObserver();
    }

    private void initObserver() {
        mDeviceDataViewModel.mSenSync.observe(this, map->{
            // The map is looked up by this device's BLE name; true hides senActive and shows
            // senSync, false does the reverse.
            if(map.get(mR4Detail.getBleName())) {
                mBinding.senActive.setVisibility(View.GONE);
                mBinding.senSync.setVisibility(View.VISIBLE);
            }else {
                mBinding.senActive.setVisibility(View.VISIBLE);
                mBinding.senSync.setVisibility(View.GONE);
            }
        });
    }

    private void initArgument() {
        mR4Detail = getArguments().getParcelable("detail");
    }

    private void initView() {

        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        // Blurs whatever the activity's content root draws behind the top view with radius 20,
        // clearing each frame with the window background first.
        mBinding.topBlurView.setupWith(rootView, new RenderScriptBlur(getActivity()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(20f);

        initSensitivity();

        // Each title fills the r4_level format with its bar's number, 1 through 6.
        mBinding.oneDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 1));
        mBinding.twoDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 2));
        mBinding.threeDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 3));
        mBinding.fourDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 4));
        mBinding.fiveDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 5));
        mBinding.sixDistanceTitle.setText(String.format(getResources().getString(R.string.r4_level), 6));

    }

    private void initSensitivity() {

        // Listeners are attached before the initial setProgress calls; those calls report fromUser
        // false, so onProgressChanged returns at once and neither clamping nor the cascade runs on
        // the loaded values.
        mBinding.oneDistance.setOnSeekBarChangeListener(this);
        mBinding.twoDistance.setOnSeekBarChangeListener(this);
        mBinding.threeDistance.setOnSeekBarChangeListener(this);
        mBinding.fourDistance.setOnSeekBarChangeListener(this);
        mBinding.fiveDistance.setOnSeekBarChangeListener(this);
        mBinding.sixDistance.setOnSeekBarChangeListener(this);

        // Bar position is the inverse of the stored sensitivity while the label shows the
        // sensitivity itself, e.g. sensitive1 = 20 gives progress 101 and a label built from 20.
        lastOneDistance = maxProgress - mR4Detail.getR4Bean().sensitive1;
        mBinding.oneDistance.setProgress(lastOneDistance);
        mBinding.oneDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive1));

        lastTwoDistance = maxProgress - mR4Detail.getR4Bean().sensitive2;
        mBinding.twoDistance.setProgress(lastTwoDistance);
        mBinding.twoDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive2));

        lastThreeDistance = maxProgress - mR4Detail.getR4Bean().sensitive3;
        mBinding.threeDistance.setProgress(lastThreeDistance);
        mBinding.threeDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive3));

        lastFourDistance = maxProgress - mR4Detail.getR4Bean().sensitive4;
        mBinding.fourDistance.setProgress(lastFourDistance);
        mBinding.fourDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive4));

        lastFiveDistance = maxProgress - mR4Detail.getR4Bean().sensitive5;
        mBinding.fiveDistance.setProgress(lastFiveDistance);
        mBinding.fiveDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive5));

        lastSixDistance = maxProgress - mR4Detail.getR4Bean().sensitive6;
        mBinding.sixDistance.setProgress(lastSixDistance);
        mBinding.sixDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), mR4Detail.getR4Bean().sensitive6));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stays -1 only if the id matches none of the six bars, in which case checkProgress runs
        // its leftward pass.
        int flag = -1; // 0表示向右滑动， 1表示向左滑动
        // Programmatic setProgress calls, including the ones below and in checkProgress, arrive
        // here with fromUser false and stop, so the cascade never re-enters itself.
        if (!fromUser) {
            Log.d(TAG, "fromUser-->" + seekBar.getId());
            return;
        }

        // Bar N is clamped to N..(114 + N), i.e. bar one to 1..115 and bar six to 6..120, so all
        // six bars can always fit in ascending order one step apart.
        if (seekBar.getId() ==  R.id.one_distance) {
            if (progress <= 1) {
                // 限制坐标到达 0-1 范围
                seekBar.setProgress(1);
            } else if (progress >= 117-2){
                // 限制坐标到达 117-2 范围
                seekBar.setProgress(117-2);
            }
            // Direction uses the raw progress from before the clamp: going from 40 to 55 gives 0,
            // from 40 to 30 gives 1, and an unchanged value counts as 0.
            flag = (progress - lastOneDistance) < 0 ? 1 : 0;
            // Stores the clamped value, so a drag of bar one to 0 records 1.
            lastOneDistance = seekBar.getProgress();
        } else if (seekBar.getId() ==  R.id.two_distance) {
            if (progress <= 2) {
                // 限制坐标到达 0-2 范围
                seekBar.setProgress(2);
            } else if (progress >= 117-1){
                // 限制坐标到达 117-1 范围
                seekBar.setProgress(117-1);
            }
            flag = (progress - lastTwoDistance) < 0 ? 1 : 0;
            lastTwoDistance = seekBar.getProgress();
        } else if (seekBar.getId() ==  R.id.three_distance) {
            if (progress <= 3) {
                // 限制坐标到达 0-3 范围
                seekBar.setProgress(3);
            } else if (progress >= 117){
                // 限制坐标到达 117 范围
                seekBar.setProgress(117);
            }
            flag = (progress - lastThreeDistance) < 0 ? 1 : 0;
            lastThreeDistance = seekBar.getProgress();
        } else if (seekBar.getId() ==  R.id.four_distance) {
            if (progress <= 4) {
                // 限制坐标到达 0-4 范围
                seekBar.setProgress(4);
            } else if (progress >= 117+1){
                // 限制坐标到达 117+1 范围
                seekBar.setProgress(117+1);
            }
            flag = (progress - lastFourDistance) < 0 ? 1 : 0;
            lastFourDistance = seekBar.getProgress();
        } else if (seekBar.getId() ==  R.id.five_distance) {
            if (progress <= 5) {
                // 限制坐标到达 0-5 范围
                seekBar.setProgress(5);
            } else if (progress >= 117+2){
                // 限制坐标到达 117+2 范围
                seekBar.setProgress(117+2);
            }
            flag = (progress - lastFiveDistance) < 0 ? 1 : 0;
            lastFiveDistance = seekBar.getProgress();
        } else if (seekBar.getId() ==  R.id.six_distance) {
            if (progress <= 6) {
                // 限制坐标到达 0-6 范围
                seekBar.setProgress(6);
            } else if (progress >= 117+3){
                // 限制坐标到达 117+3 范围
                seekBar.setProgress(117+3);
            }
            flag = (progress - lastSixDistance) < 0 ? 1 : 0;
            lastSixDistance = seekBar.getProgress();
        }
        checkProgress(flag);
    }

    /**
     * Restores ascending progress across the six bars after one has moved. Flag 0 sweeps from bar
     * one up to bar six, pushing each bar that caught up with its predecessor to predecessor + 1;
     * any other flag sweeps from bar six down, pulling each bar to successor - 1. Example: bars
     * two, three, four at 50, 51, 52 and bar two dragged to 60: three becomes 61, then four
     * becomes 62, since each comparison reads the already updated neighbour. Afterwards every
     * label is recomputed from the final positions.
     */
    private void checkProgress(int flag) {
        if (flag == 0) {
            if (mBinding.oneDistance.getProgress() >= mBinding.twoDistance.getProgress()) {
                mBinding.twoDistance.setProgress(mBinding.oneDistance.getProgress() + 1);
            }
            if (mBinding.twoDistance.getProgress() >= mBinding.threeDistance.getProgress()) {
                mBinding.threeDistance.setProgress(mBinding.twoDistance.getProgress() + 1);
            }
            if (mBinding.threeDistance.getProgress() >= mBinding.fourDistance.getProgress()) {
                mBinding.fourDistance.setProgress(mBinding.threeDistance.getProgress() + 1);
            }
            if (mBinding.fourDistance.getProgress() >= mBinding.fiveDistance.getProgress()) {
                mBinding.fiveDistance.setProgress(mBinding.fourDistance.getProgress() + 1);
            }
            if (mBinding.fiveDistance.getProgress() >= mBinding.sixDistance.getProgress()) {
                mBinding.sixDistance.setProgress(mBinding.fiveDistance.getProgress() + 1);
            }
        } else {
            if (mBinding.sixDistance.getProgress() <= mBinding.fiveDistance.getProgress()) {
                mBinding.fiveDistance.setProgress(mBinding.sixDistance.getProgress() - 1);
            }
            if (mBinding.fiveDistance.getProgress() <= mBinding.fourDistance.getProgress()) {
                mBinding.fourDistance.setProgress(mBinding.fiveDistance.getProgress() - 1);
            }
            if (mBinding.fourDistance.getProgress() <= mBinding.threeDistance.getProgress()) {
                mBinding.threeDistance.setProgress(mBinding.fourDistance.getProgress() - 1);
            }
            if (mBinding.threeDistance.getProgress() <= mBinding.twoDistance.getProgress()) {
                mBinding.twoDistance.setProgress(mBinding.threeDistance.getProgress() - 1);
            }
            if (mBinding.twoDistance.getProgress() <= mBinding.oneDistance.getProgress()) {
                mBinding.oneDistance.setProgress(mBinding.twoDistance.getProgress() - 1);
            }
        }


        // Labels show maxProgress minus progress, the same value saveSensitivity sends, so bar
        // progress 101 reads as 20.
        mBinding.oneDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.oneDistance.getProgress()));
        mBinding.twoDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.twoDistance.getProgress()));
        mBinding.threeDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.threeDistance.getProgress()));
        mBinding.fourDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.fourDistance.getProgress()));
        mBinding.fiveDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.fiveDistance.getProgress()));
        mBinding.sixDistanceStatus.setText(String.format(getResources().getString(R.string.r4_sensitivity_output_distance), maxProgress - mBinding.sixDistance.getProgress()));


        Log.d(TAG, "oneDistance-->" + mBinding.oneDistance.getProgress());
        Log.d(TAG, "twoDistance-->" + mBinding.twoDistance.getProgress());
        Log.d(TAG, "threeDistance-->" + mBinding.threeDistance.getProgress());
        Log.d(TAG, "fourDistance-->" + mBinding.fourDistance.getProgress());
        Log.d(TAG, "fiveDistance-->" + mBinding.fiveDistance.getProgress());
        Log.d(TAG, "sixDistance-->" + mBinding.sixDistance.getProgress());

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // checkProgress may have moved bars other than the dragged one, so all six baselines are
        // refreshed when the touch ends and the next drag measures its direction from where each
        // bar actually sits.
        lastOneDistance = mBinding.oneDistance.getProgress();
        lastTwoDistance = mBinding.twoDistance.getProgress();
        lastThreeDistance = mBinding.threeDistance.getProgress();
        lastFourDistance = mBinding.fourDistance.getProgress();
        lastFiveDistance = mBinding.fiveDistance.getProgress();
        lastSixDistance = mBinding.sixDistance.getProgress();
    }

    /**
     * Click targets bound into the layout as BR.click.
     */
    public class ClickProxy {

        public void exit() {
            // Closes the dialog; bar positions are passed on only through saveSensitivity.
            dismiss();
        }

        public void saveSensitivity(){
            // Turns each bar position back into a sensitivity (121 - progress) and passes the six
            // values, in bar order one to six, to SettingLoadingFragment.
            SettingLoadingFragment loadingFragment = SettingLoadingFragment.newInstance((maxProgress - mBinding.oneDistance.getProgress()),
                    (maxProgress-mBinding.twoDistance.getProgress()),
                    (maxProgress-mBinding.threeDistance.getProgress()),
                    (maxProgress-mBinding.fourDistance.getProgress()),
                    (maxProgress-mBinding.fiveDistance.getProgress()),
                    (maxProgress-mBinding.sixDistance.getProgress()));
            // When the loading dialog dismisses, this settings dialog is dismissed too.
            loadingFragment.setListener(new SettingLoadingFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
            // Shown through the child fragment manager, so it is attached under this dialog rather
            // than the activity.
            loadingFragment.show(getChildFragmentManager(), "loading");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
