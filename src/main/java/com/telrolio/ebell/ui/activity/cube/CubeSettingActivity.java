/*
 * Shows and edits the settings of one cube, keyed by the BLE name read from the "cube" parcelable
 * extra. init runs its steps in a set order: read the extra, register observers, fill views, then
 * load data. initBundle already calls mViewModel, so initViewModel must have run before init.
 * Power mode is saved per device in PrefManager and announced over EventBus. Theme goes through
 * AppThemeManager and is pushed to home-screen widgets. The notify switch writes to the database
 * and then reloads the shared config map, whose observer redraws the switch. The update badge is
 * recomputed on start, on restart and after each server fetch.
 */
package com.telrolio.ebell.ui.activity.cube;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.BR;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCubeSettingBinding;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.PowerSettingEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class CubeSettingActivity extends BaseHardwareActivity<ActivityCubeSettingBinding> {
    private BitekeeperConfigViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private CubeDetail mCubeDetail;
    private String bleName;
    /**
     * Not read or written anywhere in this class.
     */
    private long clickTime;
    private final OtaRepository mOtaRepository = new OtaRepository();
    /**
     * Holds the shared OTA version table; initDispose replaces its cube entries and showOtaView
     * reads them.
     */
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    @Override
    protected void init() {
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initBundle must come first because initObserver and initView both key their lookups on
        // bleName.
        initBundle();
        initObserver();
        initView();
        initData();
    }

    private void initBundle() {
        // If the extra is absent, getParcelableExtra returns null and the next line throws.
        mCubeDetail = getIntent().getParcelableExtra("cube");
        bleName = mCubeDetail.getBleName();
        mViewModel.setDeviceName(mCubeDetail.getBleName());
    }

    private void initData() {
        mAppConfigViewModel.getBitekeeperConfig();
        initDispose();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the OTA check again when the user comes back, for example from the OTA screen, so
        // the badge reflects any finished update.
        initDispose();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        // These two view models are application-scoped, so their LiveData is shared with other
        // screens and may already hold values.
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The layout reaches the ClickProxy methods below through the "click" binding variable.
        return new DataBindingConfig(R.layout.activity_cube_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public void exit() {
            finish();
        }

        public void toOtaUpdate() {
            // The OTA screen gets the device's BLE name as its "bleName" string extra.
            ARouter.getInstance().build("/ota/cube").withString("bleName", mCubeDetail.getBleName()).navigation();
        }

        public void toTestOtaUpdate() {

        }

        public void toSwitchPowerSaving() {
            EventBus.getDefault().post(new PowerSettingEvent(bleName));
            // The mode is stored per device, and the buttons are repainted at once rather than
            // waiting for a read-back.
            PrefManager.getInstance().setPowerSaving(bleName, true);
            showPowerModeStatus(true);
        }

        public void toSwitchPowerRocket() {
            EventBus.getDefault().post(new PowerSettingEvent(bleName));
            PrefManager.getInstance().setPowerSaving(bleName, false);
            showPowerModeStatus(false);
        }

        public void toSwitchWhite() {
            // theme 2 = white
            AppThemeManager.getInstance().switchTheme(bleName, 2);
            // Paints the selection at once; the theme LiveData observed in initObserver may
            // repaint the same colours afterwards.
            showColorModeStatus(true);
            // Only widgets recorded for this device are told to redraw.
            refreshCubeWidgetTheme();
        }

        public void toSwitchBlack() {
            // theme 1 = black
            AppThemeManager.getInstance().switchTheme(bleName, 1);
            showColorModeStatus(false);
            refreshCubeWidgetTheme();
        }
    }

    private void initObserver() {
        // Fires every time getBitekeeperConfig reloads the map, which keeps the switch equal to
        // the stored notifyStatus for this device.
        mAppConfigViewModel.mBitekeeperConfigHashMap.observe(this, integerBitekeeperConfigHashMap -> {
            BitekeeperConfig bitekeeperConfig = integerBitekeeperConfigHashMap.get(bleName);
            mBinding.phoneAlarm.setOpened(bitekeeperConfig.notifyStatus);
        });
        // Theme changes made anywhere for this device are shown through showThemeStatus.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, this::showThemeStatus);
    }

    private void initView() {
        mBinding.phoneAlarm.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch flips visually before the database write. The onSuccess reload then
                // syncs it with the stored value through the observer above.
                view.toggleSwitch(true);
                mViewModel.updateBitekeeperConfigNotify(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean rsp) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mViewModel.updateBitekeeperConfigNotify(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean rsp) {
                        mAppConfigViewModel.getBitekeeperConfig();
                    }
                });
            }
        });
        // Sets the initial button states from stored values, before any LiveData emits.
        showPowerModeStatus(PrefManager.getInstance().getPowerSaving(bleName));
        showThemeStatus(AppThemeManager.getInstance().getCurrentTheme(bleName));
    }

    private void refreshCubeWidgetTheme() {
        DbRepository dbRepository = new DbRepository(this);
        dbRepository.getAppWidgetsByName(bleName, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> data) {
                // Entries that are null are skipped. For example, entities with ids 7 and 9 plus
                // one null give the list [7, 9]. An empty result sends no broadcast.
                if (data == null || data.isEmpty()) {
                    return;
                }
                ArrayList<Integer> widgetIds = new ArrayList<>();
                for (AppWidgetEntity entity : data) {
                    if (entity != null) {
                        widgetIds.add(entity.widgetId);
                    }
                }
                if (widgetIds.isEmpty()) {
                    return;
                }
                Intent intent = new Intent("ACTION_THEME_REFRESH");
                // The explicit class means only MuteAppWidgetProvider receives this. The action
                // string and the "widgetId" extra key must match what that provider reads.
                intent.setClass(CubeSettingActivity.this, MuteAppWidgetProvider.class);
                intent.putIntegerArrayListExtra("widgetId", widgetIds);
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Paints the same four views as showThemeStatus. The selected option gets a green background
     * with white text, and the other gets grey with light-grey text.
     */
    private void showColorModeStatus(boolean isWhite) {
        if (isWhite) {
            mBinding.themeBlackLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.themeBlack.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.themeWhiteLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.themeWhite.setTextColor(getResources().getColor(R.color._FFFFFF));
        } else {
            mBinding.themeBlackLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.themeBlack.setTextColor(getResources().getColor(R.color._FFFFFF));
            mBinding.themeWhiteLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.themeWhite.setTextColor(getResources().getColor(R.color._AAAAAA));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same scheme as the theme buttons, plus swapped icons and the tip text for the chosen mode.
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

    private void showThemeStatus(int themeId) {
        // Only 2 selects white; 1 or any other id shows black as selected.
        boolean isWhite = themeId == 2;
        mBinding.themeWhiteLayout.getHelper().setBackgroundColorNormal(getResources().getColor(isWhite ? R.color._04D252 : R.color._DFDFDF));
        mBinding.themeBlackLayout.getHelper().setBackgroundColorNormal(getResources().getColor(isWhite ? R.color._DFDFDF : R.color._04D252));
        mBinding.themeWhite.setTextColor(getResources().getColor(isWhite ? R.color._FFFFFF : R.color._AAAAAA));
        mBinding.themeBlack.setTextColor(getResources().getColor(isWhite ? R.color._AAAAAA : R.color._FFFFFF));
    }

    private void showOtaView() {
        // The live device map can be null or lack this device. In that case transmitterStatus is
        // null when it is passed on.
        HashMap<String, CubeDetail> cubeMap = mDeviceDataViewModel.mCubeHashMap.getValue();
        CubeDetail cubeDetail = cubeMap == null ? null : cubeMap.get(bleName);
        List transmitterStatus = cubeDetail == null ? null : cubeDetail.getTransmitterStatus();
        // 50 / 51: OTA device types of the transmitter and the receiver
        boolean hasTransmitterUpdate = mOtaVersionManager.hasAnyTransmitterUpdate(50, null, transmitterStatus);
        // The receiver version comes from the intent snapshot, not from the live map used above,
        // and counts as 0 when the cube bean is missing.
        int currentVersion = mCubeDetail.getCubeBean() == null ? 0 : mCubeDetail.getCubeBean().version;
        boolean hasReceiverUpdate = mOtaVersionManager.hasReceiverUpdate(51, null, currentVersion);
        // Either pending update is enough to show the badge.
        mBinding.updateRed.setVisibility((hasTransmitterUpdate || hasReceiverUpdate) ? View.VISIBLE : View.GONE);
    }

    private void initDispose() {
        // Shows the badge from cached versions first, so the screen does not wait for the network.
        showOtaView();
        mOtaRepository.getOtaInfo(Const.getCubeOtaPath(), Const.getCubeOtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> rsp) {
                // Replaces the cached entries for the cube device types, then redraws the badge.
                // On error only a log is written, and the badge keeps the cached result.
                mOtaVersionManager.replaceByDeviceTypes(Const.getCubeOtaDeviceTypes(), rsp);
                showOtaView();
            }

            @Override
            public void onError(int code, String msg) {
                Log.d("CubeSettingActivity", "request ota failed:" + msg);
            }
        });
    }
}
