/*
 * Shows the fragment_device_empty layout with no further setup: it creates no view models and init
 * does no work.
 */
package com.telrolio.ebell.ui.activity.light.fragment;

import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentDeviceEmptyBinding;

public class DeviceEmptyFragment extends BaseHardwareFragment<FragmentDeviceEmptyBinding> {

    /**
     * Takes no arguments, unlike CubeTxFragment, which reads a device name from its bundle.
     */
    public static DeviceEmptyFragment newInstance() {
        DeviceEmptyFragment deviceEmptyFragment = new DeviceEmptyFragment();
        return deviceEmptyFragment;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_device_empty);
    }


    @Override
    protected void init() {

    }
}
