package com.telrolio.zywl.alarm.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivitySplashBinding;

/**
 * The launcher: the protocol page until the user has agreed, then the guide until it was shown
 * once, then the home screen.
 */
public class SplashActivity extends BaseHardwareActivity<ActivitySplashBinding> {

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void init() {
        String next;
        if (!PrefManager.getInstance().getAppProtocol()) {
            next = "/app/protocol";
        } else if (!PrefManager.getInstance().getGuide()) {
            next = "/app/guide";
        } else {
            next = "/home/index";
        }
        ARouter.getInstance().build(next).navigation(this);
        finish();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_splash);
    }
}
