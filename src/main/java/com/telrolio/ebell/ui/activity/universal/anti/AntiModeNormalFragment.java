/*
 * A page with no logic of its own, used as the first tab of the description screen; it adds no
 * view model and no setup, so all of its content comes from its layout.
 */
package com.telrolio.ebell.ui.activity.universal.anti;

import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentAntiModeNormalBinding;

public class AntiModeNormalFragment extends BaseHardwareFragment<FragmentAntiModeNormalBinding> {
    public static AntiModeNormalFragment newInstance() {
        return new AntiModeNormalFragment();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The layout id is all this fragment supplies; no binding parameters are added.
        return new DataBindingConfig(R.layout.fragment_anti_mode_normal);
    }
}
