/*
 * A non-cancelable loading dialog that sends six sensitivity distance values to the R4 device as
 * soon as it is set up. When the command finishes, it shows a toast for success, failure, or
 * disconnection. Then it asks the device for fresh Rx and Tx info and dismisses itself. The caller
 * must register a DismissListener, which is invoked when the fragment is destroyed.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4SenSettingLoadingBinding;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

public class SettingLoadingFragment extends BaseHardwareDialogFragment<FragmentR4SenSettingLoadingBinding> {

    private R4ViewModel mR4ViewModel;

    /**
     * Callback for the caller, invoked from onDestroy, so it fires however the dialog ends.
     */
    interface DismissListener{
        void onDismiss();
    }

    private DismissListener mListener;

    /**
     * The six distances are passed through the arguments bundle and sent in this order to
     * setSensitivityMode.
     */
    private int oneDistance;
    private int twoDistance;
    private int threeDistance;
    private int fourDistance;
    private int fiveDistance;
    private int sixDistance;

    public static SettingLoadingFragment newInstance(int oneDistance, int twoDistance, int threeDistance,
                                                     int fourDistance, int fiveDistance, int sixDistance){
        SettingLoadingFragment settingLoadingFragment = new SettingLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("oneDistance", oneDistance);
        bundle.putInt("twoDistance", twoDistance);
        bundle.putInt("threeDistance", threeDistance);
        bundle.putInt("fourDistance", fourDistance);
        bundle.putInt("fiveDistance", fiveDistance);
        bundle.putInt("sixDistance", sixDistance);
        settingLoadingFragment.setArguments(bundle);
        return settingLoadingFragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attributes);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_sen_setting_loading);
    }

    @Override
    protected void init() {
        initArgument();
        // The command starts during init, so creating and showing this dialog is what triggers the
        // configuration. The dialog stays until onResponse runs.
        mR4ViewModel.mR4TaskManager.setSensitivityMode(oneDistance, twoDistance, threeDistance,
                                                       fourDistance, fiveDistance, sixDistance, new TaskListener<msg_command_ack>() {

                                                 @Override
                                                 public void onResponse(Response<msg_command_ack> response) {
                                                     if (response.isSuccess()){
                                                         ToastUtils.showShort(getResources().getString(R.string.r4_sensitivity_configuration_successful));
                                                     }else {
                                                         // work status 4: device disconnected
                                                         if (4 == mR4ViewModel.workStatus.getValue()){
                                                             ToastUtils.showShort(R.string.r4_sensitivity_configuration_disconnected);
                                                         }else {
                                                             ToastUtils.showShort(R.string.r4_sensitivity_configuration_fail);
                                                         }
                                                     }
                                                     // Both success and failure request new Rx and Tx
                                                     // info, so the screen reflects the device's actual
                                                     // settings before the dialog closes.
                                                     mR4ViewModel.mR4TaskManager.getRxInfo();
                                                     mR4ViewModel.mR4TaskManager.getTxInfo();
                                                     dismiss();
                                                 }
                                             });
    }

    private void initArgument() {
        Bundle arguments = getArguments();
        // Missing keys read as 0, since getInt is called without a default.
        oneDistance = arguments.getInt("oneDistance");
        twoDistance = arguments.getInt("twoDistance");
        threeDistance = arguments.getInt("threeDistance");
        fourDistance = arguments.getInt("fourDistance");
        fiveDistance = arguments.getInt("fiveDistance");
        sixDistance = arguments.getInt("sixDistance");
    }

    /**
     * Must be called before the dialog is destroyed, because onDestroy calls the listener without
     * a null check.
     */
    public void setListener(DismissListener listener){
        mListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener.onDismiss();
    }
}
