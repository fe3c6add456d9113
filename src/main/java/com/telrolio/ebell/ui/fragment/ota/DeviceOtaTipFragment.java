/*
 * Bottom-anchored dialog showing receiver and transmitter firmware versions for one device and
 * offering to start an update. newInstance stores all values as arguments; init reads them back
 * and sets the two version lines. ClickProxy is bound into the layout as the click variable:
 * cancel saves versionSignature in preferences under suppressKey, while the update action routes
 * to a per-type OTA screen with bleName. Both actions end by dismissing.
 */
package com.telrolio.ebell.ui.fragment.ota;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentDeviceOtaTipBinding;

public class DeviceOtaTipFragment extends BaseHardwareDialogFragment<FragmentDeviceOtaTipBinding> {

    private String bleName;
    private int deviceType;
    private String rxVersionName;
    private String txVersionName;
    private boolean showRxVersion;
    private boolean showTxVersion;
    private String suppressKey;
    private String versionSignature;

    public static DeviceOtaTipFragment newInstance(int deviceType, String bleName,
                                                   String rxVersionName, String txVersionName,
                                                   boolean showRxVersion, boolean showTxVersion,
                                                   String suppressKey, String versionSignature) {
        DeviceOtaTipFragment fragment = new DeviceOtaTipFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", deviceType);
        bundle.putString("bleName", bleName);
        bundle.putString("rxVersionName", rxVersionName);
        bundle.putString("txVersionName", txVersionName);
        bundle.putBoolean("showRxVersion", showRxVersion);
        bundle.putBoolean("showTxVersion", showTxVersion);
        bundle.putString("suppressKey", suppressKey);
        bundle.putString("versionSignature", versionSignature);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The display returned here is not stored or used.
        getActivity().getWindowManager().getDefaultDisplay();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height, pinned to the bottom of the screen.
        windowParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(windowParams);

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_device_ota_tip)
                .addBindingParam(BR.click, new ClickProxy());
    }


    @Override
    protected void init() {
        initIntent();
        bindVersionContent();
    }

    private void initIntent() {
        bleName = getArguments().getString("bleName");
        // No default given, so a missing argument yields 0, which toOtaClick treats as an unknown
        // type.
        deviceType = getArguments().getInt("deviceType");
        rxVersionName = getArguments().getString("rxVersionName");
        txVersionName = getArguments().getString("txVersionName");
        showRxVersion = getArguments().getBoolean("showRxVersion");
        showTxVersion = getArguments().getBoolean("showTxVersion");
        suppressKey = getArguments().getString("suppressKey");
        versionSignature = getArguments().getString("versionSignature");
    }

    private void bindVersionContent() {
        // Each line is hidden unless its show flag is set, and text is filled in only for visible
        // lines.
        mBinding.rxVersion.setVisibility(showRxVersion ? View.VISIBLE : View.GONE);
        mBinding.txVersion.setVisibility(showTxVersion ? View.VISIBLE : View.GONE);
        if (showRxVersion) {
            // Joins the label and version with a full-width colon; a null version name is
            // formatted as the text "null".
            mBinding.rxVersion.setText(String.format("%s：%s", getResources().getString(R.string.user_receiver), rxVersionName));
        }
        if (showTxVersion) {
            mBinding.txVersion.setText(String.format("%s：%s", getResources().getString(R.string.user_alarm), txVersionName));
        }
    }


    /**
     * Inner class, so it reads the enclosing fragment's fields and can call dismiss.
     */
    public class ClickProxy {
        public void onCancelClick() {
            // Only cancelling stores the signature; choosing the update does not.
            PrefManager.getInstance().setOtaTipVersion(suppressKey, versionSignature);
            dismiss();
        }

        public void toOtaClick() {
            // Types 8, 6, 4 and 3 each open their own OTA route with bleName; any other type opens
            // nothing but still dismisses.
            switch (deviceType) {
                case 8:
                    ARouter.getInstance().build("/ota/lightPro")
                            .withString("bleName", bleName)
                            .navigation();
                    break;
                case 6:
                    ARouter.getInstance().build("/ota/r4")
                            .withString("bleName", bleName)
                            .navigation();
                    break;
                case 4:
                    ARouter.getInstance().build("/ota/cube")
                            .withString("bleName", bleName)
                            .navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/ota/light")
                            .withString("bleName", bleName)
                            .navigation();
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
