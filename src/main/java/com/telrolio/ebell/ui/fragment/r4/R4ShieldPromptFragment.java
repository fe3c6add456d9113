/*
 * A non-cancelable dialog that lists which transmitters of one device, picked by its BLE name, are
 * in the steal-alarm state. It shows each one as a colored, numbered badge. The fragment reads its
 * arguments first, then wires the eight badge views and buttons, then observes device details from
 * an application-scoped view model. Device type 8 reads camp-light-pro details and device type 6
 * reads R4 details. Each matching update rebuilds the alarm list, and an empty list closes the
 * dialog. Confirm records a shield time for every listed transmitter. The shared shield-status map
 * holds true for this device from setup until the view is destroyed.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4ShieldPromptBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.ShieldPrompt;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.QuitShieldEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.utils.FontFormatUtils;
import com.telrolio.ebell.utils.ShieldLottieImageHelper;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.ruffian.library.widget.RTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class R4ShieldPromptFragment extends BaseHardwareDialogFragment<FragmentR4ShieldPromptBinding> {

    private R4ViewModel mR4ViewModel;
    /**
     * Null until the first matching detail arrives, then replaced by a new list on every update,
     * so the confirm button always acts on the latest snapshot.
     */
    private List<ShieldPrompt> mShieldPrompts;
    private String bleName;
    /**
     * The eight badge views in layout order; index i shows prompt i, so the list order fixes which
     * badge shows which transmitter.
     */
    private List<RTextView> mViews;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Selects the data source: 8 observes camp-light-pro details, 6 observes R4 details, and any
     * other value registers no observer, so the badges are never filled.
     */
    private int deviceType;

    /**
     * Passes the values through the arguments bundle; initArgument reads them back under the same
     * two keys.
     */
    public static R4ShieldPromptFragment newInstance(int deviceType,String bleName){
        R4ShieldPromptFragment r4ShieldPromptFragment = new R4ShieldPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        bundle.putString("bleName",bleName);
        r4ShieldPromptFragment.setArguments(bundle);
        return r4ShieldPromptFragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        attributes.width =ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_shield_prompt);
    }

    @Override
    protected void init() {
        // The order matters: bleName and deviceType must be read before the views and observers
        // use them, and mViews must exist before any observer callback indexes into it.
        initArgument();
        initView();
        initObserver();
    }

    private void initObserver() {
        // Mutates the stored map directly rather than calling setValue, so observers of
        // mShieldStatus are not notified by this write; onDestroyView resets the entry to false.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName,true);
        if (deviceType == 8){
            mDeviceDataViewModel.mCampLightProDetail.observe(this, new Observer<CampLightProDetail>() {
                @Override
                public void onChanged(CampLightProDetail detail) {
                    // The application-scoped detail can belong to any connected device, so updates
                    // for other BLE names are ignored.
                    if (bleName.equals(detail.getBleName())){
                        List<TransmitterStatus> r4Tx = detail.getR4Tx();
                        mShieldPrompts = new LinkedList<>();
                        for (TransmitterStatus status:r4Tx){
                            if (status.isStealAlarmState()){
                                ShieldPrompt shieldPrompt = new ShieldPrompt();
                                shieldPrompt.setColor(status.getColor());
                                shieldPrompt.setColor0Argb(status.getColor0Argb());
                                shieldPrompt.setSerial(status.getSerial());
                                mShieldPrompts.add(shieldPrompt);
                            }
                        }

                        // When no transmitter is alarming any longer, the prompt closes itself
                        // without recording shield times.
                        if (mShieldPrompts.isEmpty()){
                            dismiss();
                            return;
                        }

                        // At most eight badges exist. Prompts past the eighth are not shown, yet
                        // they stay in mShieldPrompts and confirm still updates them.
                        for (int i = 0;i < 8;i++){
                            if (mShieldPrompts.size() > i){
                                mViews.get(i).setVisibility(View.VISIBLE);
                                ShieldPrompt shieldPrompt = mShieldPrompts.get(i);
                                showLightColor(mViews.get(i),shieldPrompt.getColor(),shieldPrompt.getColor0Argb());
                                // Badges count from one while serials count from zero, so serial 0
                                // is shown as 1 and serial 7 as 8.
                                mViews.get(i).setText(FontFormatUtils.formatFont(shieldPrompt.getSerial()+1));
                            }else {
                                mViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }else if (deviceType == 6){
            // Same filtering and badge logic as the type-8 branch, but it reads the transmitter
            // list from the R4 detail.
            mDeviceDataViewModel.mR4Detail.observe(this, new Observer<R4Detail>() {
                @Override
                public void onChanged(R4Detail detail) {

                    if (bleName.equals(detail.getBleName())){
                        List<TransmitterStatus> transmitterStatus = detail.getTransmitterStatus();
                        mShieldPrompts = new LinkedList<>();
                        for (TransmitterStatus status:transmitterStatus){
                            if (status.isStealAlarmState()){
                                ShieldPrompt shieldPrompt = new ShieldPrompt();
                                shieldPrompt.setColor(status.getColor());
                                shieldPrompt.setColor0Argb(status.getColor0Argb());
                                shieldPrompt.setSerial(status.getSerial());
                                mShieldPrompts.add(shieldPrompt);
                            }
                        }

                        if (mShieldPrompts.isEmpty()){
                            dismiss();
                            return;
                        }

                        for (int i = 0;i < 8;i++){
                            if (mShieldPrompts.size() > i){
                                mViews.get(i).setVisibility(View.VISIBLE);
                                ShieldPrompt shieldPrompt = mShieldPrompts.get(i);
                                showLightColor(mViews.get(i),shieldPrompt.getColor(),shieldPrompt.getColor0Argb());
                                mViews.get(i).setText(FontFormatUtils.formatFont(shieldPrompt.getSerial()+1));
                            }else {
                                mViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Color codes 1 to 5 pick CUBE_LIGHT_PREFIX[color - 1], for example code 3 uses index 2. Code
     * 6 uses the custom hex string. Any other code leaves the view's previous background
     * unchanged.
     */
    private void showLightColor(RTextView view, int color, String color0Argb){
        switch (color){
            case 1:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                break;
            case 2:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                break;
            case 3:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                break;
            case 4:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                break;
            case 5:
                view.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                break;
            case 6:
                // custom color given as a hex string without the leading '#'
                view.getHelper().setBackgroundColorNormal(Color.parseColor("#" + color0Argb));
                break;
        }
    }

    private void initArgument() {
        bleName = getArguments().getString("bleName");
        // A missing deviceType falls back to 6, the R4 branch.
        deviceType = getArguments().getInt("deviceType",6);
    }

    private void initView() {
        mViews = new LinkedList<>();
        mViews.add(mBinding.shieldOne);
        mViews.add(mBinding.shieldTwo);
        mViews.add(mBinding.shieldThree);
        mViews.add(mBinding.shieldFour);
        mViews.add(mBinding.shieldFive);
        mViews.add(mBinding.shieldSix);
        mViews.add(mBinding.shieldSeven);
        mViews.add(mBinding.shieldEight);

        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the first matching update, when mShieldPrompts is
                // still null.
                if (mShieldPrompts != null && !mShieldPrompts.isEmpty()){
                    for (ShieldPrompt shieldPrompt:mShieldPrompts){
                        R4ShieldManager.getInstance().updateShieldTime(bleName, shieldPrompt.getSerial());
                    }
                }
                dismiss();
            }
        });

        // Quit only posts the event; the dialog stays open until a receiver or a later empty
        // update dismisses it.
        mBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new QuitShieldEvent(deviceType,bleName));
            }
        });

        initLottie();

    }

    private void initLottie() {
        ShieldLottieImageHelper.bindShieldDeviceImage(mBinding.lottieDevice, bleName, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag set in initObserver for this BLE name when the dialog's view goes away.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName,false);
    }


}
