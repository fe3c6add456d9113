/*
 * Shows the settings screen for one R4 device passed as a Parcelable "r4" extra. It covers a
 * phone-alarm switch bound to the stored notify flag, a two-option power-mode picker stored per
 * device in PrefManager, and a red OTA marker. init runs initBundle first, so bleName and
 * mR4Detail are set before the observer, view setup and OTA check use them. The marker is shown
 * when either the receiver firmware or any transmitter reported in the live device map has an
 * update. The OTA check repeats on each restart, and a power-mode choice posts an event, saves the
 * preference and repaints the picker.
 */
package com.telrolio.ebell.ui.activity.setting;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.BR;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityR4SettingBinding;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.PowerSettingEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class R4SettingActivity extends BaseHardwareActivity<ActivityR4SettingBinding> {

    private BitekeeperConfigViewModel mViewModel;

    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    /**
     * Copy unparceled from the intent, so its receiver version stays fixed at open. Transmitter
     * status is read from the live map instead. The same object is passed on to the DC settings
     * screen.
     */
    private R4Detail mR4Detail;

    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();
    private String bleName;
    private long clickTime;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initBundle();
        initObserver();
        initView();
        initData();
    }

    private void initBundle() {
        // The "r4" extra is required; if it is absent, the getBleName call below throws.
        mR4Detail = getIntent().getParcelableExtra("r4");
        bleName = mR4Detail.getBleName();
        mViewModel.setDeviceName(mR4Detail.getBleName());
    }

    private void initData() {
        mAppConfigViewModel.getBitekeeperConfig();
        initDispose();
    }

    /**
     * Refreshes the red marker each time the user returns, for example from the OTA page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initDispose();
    }

    @Override
    protected void initViewModel() {
        // These models must be set before init runs, because initBundle and the observer use them.
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_r4_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void initObserver() {
        // Needs an entry for bleName on each reload, and it forces the switch to the stored notify
        // value.
        mAppConfigViewModel.mBitekeeperConfigHashMap.observe(this, bitekeeperConfigHashMap -> {
            BitekeeperConfig bitekeeperConfig = bitekeeperConfigHashMap.get(bleName);
            mBinding.phoneAlarm.setOpened(bitekeeperConfig.notifyStatus);
        });
    }

    private void initView() {
        // Flips the switch at once and then persists the flag. On success it reloads the config,
        // so the observer resyncs the switch from storage.
        mBinding.phoneAlarm.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mViewModel.updateBitekeeperConfigNotify(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mViewModel.updateBitekeeperConfigNotify(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }
        });

        // Paints the picker from the stored preference for this device before any click.
        showPowerModeStatus(PrefManager.getInstance().getPowerSaving(bleName));

    }

    /**
     * The chosen option gets the green background, white text and its selected icon, while the
     * other gets grey with its default icon. The tip text follows the chosen mode.
     */
    private void showPowerModeStatus(boolean isPowerSaving) {
        if (isPowerSaving) {
            mBinding.powerModeRocketLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.powerModeRocket.setTextColor(getResources().getColor(R.color._AAAAAA));

            mBinding.powerModeSavingLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.powerModeSaving.setTextColor(getResources().getColor(R.color._FFFFFF));

            mBinding.powerModeSavingImg.setImageResource(R.mipmap.ic_power_setting_saving_select);
            mBinding.powerModeRocketImg.setImageResource(R.mipmap.ic_power_setting_rocket_default);
            mBinding.powerTip.setText(getString(R.string.power_saving_mode_tip));
        } else {
            mBinding.powerModeRocketLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.powerModeRocket.setTextColor(getResources().getColor(R.color._FFFFFF));

            mBinding.powerModeSavingLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.powerModeSaving.setTextColor(getResources().getColor(R.color._AAAAAA));

            mBinding.powerModeSavingImg.setImageResource(R.mipmap.ic_power_setting_saving_default);
            mBinding.powerModeRocketImg.setImageResource(R.mipmap.ic_power_setting_rocket_select);
            mBinding.powerTip.setText(getString(R.string.performance_mode_tip));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOtaView() {
        // A missing map or entry yields a null transmitter list, which is still passed to the OTA
        // manager.
        HashMap<String, R4Detail> r4HashMap = mDeviceDataViewModel.mR4HashMap.getValue();
        R4Detail r4Detail = r4HashMap == null ? null : r4HashMap.get(bleName);
        List transmitterBeans = r4Detail == null ? null : r4Detail.getTransmitterStatus();
        boolean anyTransmitterResult = mOtaVersionManager.hasAnyTransmitterUpdate(80, null, transmitterBeans);

        // The receiver version comes from the intent copy and defaults to 0 when no R4 bean is
        // present.
        int deviceVersion = 0;
        if (mR4Detail.getR4Bean() != null) {
            deviceVersion = mR4Detail.getR4Bean().version;
        }
        boolean hasResult = mOtaVersionManager.hasReceiverUpdate(81, null, deviceVersion);
        // Either result shows the marker. For example, no receiver update plus one transmitter
        // with an update gives VISIBLE.
        int visible = hasResult || anyTransmitterResult ? View.VISIBLE : View.GONE;
        mBinding.updateRed.setVisibility(visible);
    }

    private void initDispose() {
        // Runs first against the cached OTA list. The callback then replaces the R4 device types'
        // entries and recomputes. On error the request is only logged, and the marker keeps its
        // cached result.
        showOtaView();
        // 请求ota信息
        mOtaRepository.getOtaInfo(Const.getR4OtaPath(),
                Const.getR4OtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> list) {
                        mOtaVersionManager.replaceByDeviceTypes(Const.getR4OtaDeviceTypes(), list);
                        showOtaView();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        Log.d("R4SettingActivity", "request ota failed:" + msg);
                    }
                });

    }

    public class ClickProxy {
        public void exit() {
            finish();
        }

        public void toOtaUpdate() {
            ARouter.getInstance().build("/ota/r4")
                    .withString("bleName", mR4Detail.getBleName()).navigation();
        }


        public void toDcSetting() {
            // Passes both the name and the whole detail copy to the DC settings route.
            ARouter.getInstance().build("/r4/dcSetting")
                    .withString("bleName", mR4Detail.getBleName())
                    .withParcelable("r4", mR4Detail).navigation();
        }

        /**
         * The event carries only the BLE name, not the chosen mode. It is posted before the
         * preference is written. The picker then repaints without waiting for any reply from the
         * device.
         */
        public void toSwitchPowerSaving() {
            EventBus.getDefault().post(new PowerSettingEvent(bleName));
            PrefManager.getInstance().setPowerSaving(bleName, true);
            showPowerModeStatus(true);
        }

        public void toSwitchPowerRocket() {
            EventBus.getDefault().post(new PowerSettingEvent(bleName));
            PrefManager.getInstance().setPowerSaving(bleName, false);
            showPowerModeStatus(false);
        }
    }


}
