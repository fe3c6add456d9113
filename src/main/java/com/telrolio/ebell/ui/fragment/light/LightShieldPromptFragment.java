/*
 * Shows a non-cancelable prompt listing the transmitters of one device whose steal-alarm state is
 * set, and lets the user confirm or quit the shield. Arguments from newInstance are read first,
 * then the eight badge views are collected, then a LiveData observer chosen by deviceType rebuilds
 * mShieldPrompts and redraws the badges on each matching update. Confirm passes every listed
 * serial to R4ShieldManager; quit posts a QuitShieldEvent. The application-scoped mShieldStatus
 * map holds true for bleName while the view exists and false after onDestroyView.
 */
package com.telrolio.ebell.ui.fragment.light;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentLightShieldPromptBinding;
import com.telrolio.ebell.domain.bean.ShieldPrompt;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.QuitShieldEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.utils.FontFormatUtils;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.ruffian.library.widget.RTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LightShieldPromptFragment extends BaseHardwareDialogFragment<FragmentLightShieldPromptBinding> {


    private String bleName;
    private R4ViewModel mR4ViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private int deviceType;
    /**
     * Eight badges in layout order; index i shows the i-th prompt, so this list's order decides
     * display order.
     */
    private List<RTextView> mViews;


    /**
     * Packs deviceType and bleName into the arguments Bundle so they survive fragment re-creation;
     * initArgument reads them back under the same keys.
     */
    public static LightShieldPromptFragment newInstance(int deviceType, String bleName) {
        LightShieldPromptFragment fragment = new LightShieldPromptFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        bundle.putString("bleName", bleName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(windowParams);
        // Blocks both the back key and outside taps, so the dialog closes only through confirm,
        // through an empty alarm list, or through other code.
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
        return new DataBindingConfig(R.layout.fragment_light_shield_prompt);
    }


    @Override
    protected void init() {
        // Order matters: initObserver reads bleName and deviceType set by initArgument and writes
        // into the mViews list built by initView.
        initArgument();
        initView();
        initObserver();
    }


    /**
     * Null until the first matching update arrives; the confirm handler checks for that.
     */
    private List<ShieldPrompt> mShieldPrompts;

    private void initObserver() {
        // Mutates the map held by the LiveData without setValue, so observers of mShieldStatus are
        // not notified; readers only see the flag on their next getValue.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName, true);
        // Only types 8 and 6 get an observer; any other value leaves the badges as inflated and
        // mShieldPrompts null.
        if (deviceType == 8) {
            mDeviceDataViewModel.mCampLightProDetail.observe(this, detail -> {
                // Updates for other devices are ignored, so several prompts for different bleNames
                // can share one ViewModel.
                if (bleName.equals(detail.getBleName())) {
                    List<TransmitterStatus> r4Tx = detail.getR4Tx();
                    mShieldPrompts = new LinkedList<>();
                    for (TransmitterStatus r4TxBean : r4Tx) {
                        if (r4TxBean.isStealAlarmState()) {
                            ShieldPrompt shieldPrompt = new ShieldPrompt();
                            shieldPrompt.setColor(r4TxBean.getColor());
                            shieldPrompt.setColor0Argb(r4TxBean.getColor0Argb());
                            shieldPrompt.setSerial(r4TxBean.getSerial());
                            mShieldPrompts.add(shieldPrompt);
                        }
                    }

                    // Once no transmitter is alarming, the prompt closes itself instead of showing
                    // an empty list.
                    if (mShieldPrompts.isEmpty()) {
                        dismiss();
                        return;
                    }

                    // Fills exactly eight slots: with three prompts, badges 0 to 2 are shown and 3
                    // to 7 hidden; with more than eight, only the first eight are drawn, but
                    // confirm still processes all of them.
                    for (int i = 0; i < 8; i++) {
                        if (mShieldPrompts.size() > i) {
                            mViews.get(i).setVisibility(View.VISIBLE);
                            ShieldPrompt shieldPrompt = mShieldPrompts.get(i);
                            showLightColor(mViews.get(i), shieldPrompt.getColor(), shieldPrompt.getColor0Argb());
                            // Serials are shown one-based, so serial 0 is labelled 1.
                            mViews.get(i).setText(FontFormatUtils.formatFont(shieldPrompt.getSerial() + 1));
                        } else {
                            mViews.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else if (deviceType == 6) {
            // Same handling as the type 8 branch, but reads the list from getTransmitterStatus of
            // the mR4Detail update.
            mDeviceDataViewModel.mR4Detail.observe(this, r4Detail -> {
                if (bleName.equals(r4Detail.getBleName())) {
                    List<TransmitterStatus> r4Tx = r4Detail.getTransmitterStatus();
                    mShieldPrompts = new LinkedList<>();
                    for (TransmitterStatus r4TxBean : r4Tx) {
                        if (r4TxBean.isStealAlarmState()) {
                            ShieldPrompt shieldPrompt = new ShieldPrompt();
                            shieldPrompt.setColor(r4TxBean.getColor());
                            shieldPrompt.setColor0Argb(r4TxBean.getColor0Argb());
                            shieldPrompt.setSerial(r4TxBean.getSerial());
                            mShieldPrompts.add(shieldPrompt);
                        }
                    }

                    if (mShieldPrompts.isEmpty()) {
                        dismiss();
                        return;
                    }

                    for (int i = 0; i < 8; i++) {
                        if (mShieldPrompts.size() > i) {
                            mViews.get(i).setVisibility(View.VISIBLE);
                            ShieldPrompt shieldPrompt = mShieldPrompts.get(i);
                            showLightColor(mViews.get(i), shieldPrompt.getColor(), shieldPrompt.getColor0Argb());
                            mViews.get(i).setText(FontFormatUtils.formatFont(shieldPrompt.getSerial() + 1));
                        } else {
                            mViews.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }


    /**
     * Codes 1 to 5 pick entries 0 to 4 of Const.CUBE_LIGHT_PREFIX; code 6 uses the transmitter's
     * own color0Argb with a leading "#"; any other code leaves the badge background unchanged.
     */
    private void showLightColor(RTextView view, int color, String color0Argb) {
        switch (color) {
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
                view.getHelper().setBackgroundColorNormal(Color.parseColor("#" + color0Argb));
                break;
            default:
                break;

        }
    }

    private void initArgument() {
        bleName = getArguments().getString("bleName");
        // Falls back to type 6 when the argument is missing.
        deviceType = getArguments().getInt("deviceType", 6);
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
                // Before any matching update mShieldPrompts is null, so confirm then just
                // dismisses without touching R4ShieldManager.
                if (mShieldPrompts != null && !mShieldPrompts.isEmpty()) {
                    for (ShieldPrompt shieldPrompt : mShieldPrompts) {
                        R4ShieldManager.getInstance().updateShieldTime(bleName, shieldPrompt.getSerial());
                    }
                }
                dismiss();
            }
        });

        mBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event; the dialog stays open here.
                EventBus.getDefault().post(new QuitShieldEvent(deviceType, bleName));
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag set in initObserver.
        mDeviceDataViewModel.mShieldStatus.getValue().put(bleName, false);
    }
}
