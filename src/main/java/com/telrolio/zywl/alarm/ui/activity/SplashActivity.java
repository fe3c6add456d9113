package com.telrolio.zywl.alarm.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.zywl.alarm.R;
import com.telrolio.zywl.alarm.databinding.ActivitySplashBinding;

/**
 * The launcher: the protocol page until the user has agreed, then the guide until it was shown
 * once, then the home screen, once the stored devices are loaded.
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
            // The stored devices go into the app-scope list before it hands on, so the home's
            // initBle finds them.
            AppConfigViewModel config = getApplicationScopeViewModel(AppConfigViewModel.class);
            config.initDB(getApplicationContext());
            config.getBleDevices(devices -> {
                config.setDevices(devices);
                handOn("/home/index");
            });
            return;
        }
        handOn(next);
    }

    private void handOn(String next) {
        ARouter.getInstance().build(next).navigation(this);
        finish();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_splash);
    }
}
