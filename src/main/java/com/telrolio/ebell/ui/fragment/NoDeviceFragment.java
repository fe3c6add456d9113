/*
 * Empty-device screen: inflates the no-device layout and shows a tip only in "ZH" channel builds.
 * Its click targets open the add-device and about routes through ARouter.
 */
package com.telrolio.ebell.ui.fragment;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentNoDeviceBinding;

public class NoDeviceFragment extends BaseHardwareFragment<FragmentNoDeviceBinding> {
    public static NoDeviceFragment newInstance() {
        NoDeviceFragment fragment = new NoDeviceFragment();
        return fragment;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_no_device)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // The tip's visibility is set on every init from the build channel alone.
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            mBinding.deviceZhTip.setVisibility(View.VISIBLE);
        } else {
            mBinding.deviceZhTip.setVisibility(View.GONE);
        }
    }

    public class ClickProxy {
        /**
         * Called from the layout through the click binding parameter. Each method only builds and
         * navigates an ARouter path.
         */
        public void toAddDevice() {
            ARouter.getInstance().build("/control/addDevice").navigation();
        }

        public void toAboutUs() {
            ARouter.getInstance().build("/app/about").navigation();
        }
    }
}
