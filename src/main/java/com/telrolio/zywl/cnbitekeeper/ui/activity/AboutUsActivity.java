/*
 * Shows the about screen for this variant: tapping the back image closes it, and the version text
 * shows the build's version name.
 */
package com.telrolio.zywl.cnbitekeeper.ui.activity;

import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.alarm.BuildConfig;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivityAboutUsBinding;

/**
 * About page of the ZH channel: the app and its version.
 */
public class AboutUsActivity extends BaseHardwareActivity<ActivityAboutUsBinding> {

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void init() {
        mBinding.back.setOnClickListener(v -> finish());
        // The version name is the format argument of the app_version string.
        mBinding.version.setText(getString(R.string.app_version, BuildConfig.VERSION_NAME));
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_about_us);
    }
}
