/*
 * A settings screen for one device, named by the "name" intent extra, with one switch for phone
 * push notifications. init stores the name, observes the application-scope config map, wires the
 * switch and only then requests a load, so the observer sees the first result. Each switch flip
 * writes the notify flag for this device. After a successful write the map is reloaded, and the
 * observer sets the switch to the stored value.
 */
package com.telrolio.ebell.ui.activity.pro8;

import android.view.WindowManager;

import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityPro8SettingBinding;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import qiu.niorgai.StatusBarCompat;

/**
 * BITEKEEPER Pro8 设置页（只保留手机推送通知开关）。
 */
public class Pro8SettingActivity extends BaseHardwareActivity<ActivityPro8SettingBinding> {

    private String bleName; // 设备蓝牙名


    private BitekeeperConfigViewModel mViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    @Override
    protected void init() {

        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 状态栏颜色修改
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initBundle();
        initObserver();
        initView();
        initData();
    }

    private void initBundle() {
        // This name is the key for the observer lookup and for both switch writes, so it must be
        // set before any of them run.
        bleName = getIntent().getStringExtra("name");
        mViewModel.setDeviceName(bleName);
    }

    private void initData(){
        // Requests a load of the shared config map. The observer registered earlier in init
        // applies the result to the switch.
        mAppConfigViewModel.getBitekeeperConfig();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    public class ClickProxy {
        public void exit() {
            Pro8SettingActivity.this.finish();
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_pro8_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }


    private void initObserver(){
        // Fires for every published map, including reloads after switch writes, and copies this
        // device's notifyStatus onto the switch.
        mAppConfigViewModel.mBitekeeperConfigHashMap.observe(this,viewValue->{
            BitekeeperConfig bitekeeperConfig = viewValue.get(bleName);
            mBinding.phoneAlarm.setOpened(bitekeeperConfig.notifyStatus);
        });
    }

    private void initView(){

        mBinding.phoneAlarm.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Moves the switch at once for feedback. The reload in onSuccess then confirms the
                // stored value through the observer.
                view.toggleSwitch(true);
                mViewModel.updateBitekeeperConfigNotify(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Same flow as turning on, writing false: the switch moves first, and the reload
                // after success applies the stored value.
                view.toggleSwitch(false);
                mViewModel.updateBitekeeperConfigNotify(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
