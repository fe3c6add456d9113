/*
 * Shows and edits the settings of one camp light, picked by the "name" intent extra, whose details
 * come from the device map in the shared DeviceDataViewModel. init runs initBundle first because
 * it sets bleName and mCampLightDetail, which the observers, initView and the OTA check all read;
 * it also needs the view models that initViewModel assigns to exist already. LiveData observers
 * keep the phone alarm switch, the SOS dialog and the theme buttons in step with shared state.
 * ClickProxy, bound to the layout, opens other screens, stores the power-saving choice and
 * switches the theme. The OTA red dot is refreshed on creation and again on every onRestart.
 */
package com.telrolio.ebell.ui.activity.setting;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityLightProSettingBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.PowerSettingEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.ui.fragment.light.LightSosDialogFragment;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class LightProSettingActivity extends BaseHardwareActivity<ActivityLightProSettingBinding> {

    /**
     * Key used for the device map lookup, the power-saving preference, the theme manager, the
     * alarm config and the routes to other screens.
     */
    private String bleName;

    private BitekeeperConfigViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Snapshot taken once in initBundle; mCampLightDetail is this device's entry and is never
     * replaced, so only its fields can change afterwards.
     */
    private HashMap<String, CampLightProDetail> mCampLightProHashMap;
    private CampLightProDetail mCampLightDetail;
    /**
     * Sends commands to this device; it is marked connected as soon as it is created in
     * initBundle.
     */
    private TaskManager mTaskManager;
    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    private LightSosDialogFragment mLightSosDialogFragment;

    @Override
    protected void init() {
        // Keeps the display on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initBundle();
        initObserver();
        initView();
        initData();
    }

    private void initBundle() {
        // Precondition: the device map must hold an entry for this name, or the mode check below
        // throws.
        bleName = getIntent().getStringExtra("name");
        mViewModel.setDeviceName(bleName);
        // getValue reads the current value once and does not observe it; later updates arrive
        // through the mCampLightProDetail observer instead.
        mCampLightProHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        mCampLightDetail = mCampLightProHashMap.get(bleName);
        // Mode picks which sections appear: 0 and 1 hide the DC, mode-switch and theme sections; 2
        // shows theme and mode switch; 3 shows mode switch and DC. Any other value leaves the
        // layout defaults.
        if (mCampLightDetail.getCampLightBean().mode == 0) {
            mBinding.dcLayout.setVisibility(View.GONE);
            mBinding.modeSwitchLayout.setVisibility(View.GONE);
            mBinding.txThemeLayout.setVisibility(View.GONE);
            // Forcing the preference to false makes initView paint performance mode for modes 0
            // and 1, since showPowerModeStatus is fed from this preference.
            PrefManager.getInstance().setPowerSaving(bleName, false);
        } else if (mCampLightDetail.getCampLightBean().mode == 1) {
            mBinding.dcLayout.setVisibility(View.GONE);
            mBinding.txThemeLayout.setVisibility(View.GONE);
            mBinding.modeSwitchLayout.setVisibility(View.GONE);
            PrefManager.getInstance().setPowerSaving(bleName, false);
        } else if (mCampLightDetail.getCampLightBean().mode == 2) {
            mBinding.dcLayout.setVisibility(View.GONE);
            mBinding.txThemeLayout.setVisibility(View.VISIBLE);
            mBinding.modeSwitchLayout.setVisibility(View.VISIBLE);
        } else if (mCampLightDetail.getCampLightBean().mode == 3) {
            mBinding.modeSwitchLayout.setVisibility(View.VISIBLE);
            mBinding.dcLayout.setVisibility(View.VISIBLE);
            mBinding.txThemeLayout.setVisibility(View.GONE);
        }
        mTaskManager = new TaskManager(mCampLightDetail.getBleName());
        // The task manager is marked connected without any check, so commands are sent on the
        // assumption that the device is reachable when this screen opens.
        mTaskManager.setConnected(true);
    }

    private void initData() {
        mAppConfigViewModel.getBitekeeperConfig();
        initDispose();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the OTA check again on return to this screen, so the red dot reflects any update
        // made meanwhile.
        initDispose();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout under the click binding variable, which is how the
        // layout's buttons reach these methods.
        return new DataBindingConfig(R.layout.activity_light_pro_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public void toDcSetting() {
            // The target screen reads the name under the key "bleName", not the "name" key this
            // screen itself receives.
            ARouter.getInstance()
                    .build("/lightPro/dcSetting")
                    .withString("bleName", bleName)
                    .navigation();
        }

        public void exit() {
            finish();
        }

        public void toOtaUpdate() {
            ARouter.getInstance()
                    .build("/ota/lightPro")
                    .withString("bleName", bleName)
                    .navigation();
        }

        /**
         * Posts the change, stores power saving as on, then repaints the two mode buttons at once
         * rather than waiting for a reload.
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

        //切换白色模式
        public void toSwitchWhite() {
            // Theme 2 is white and 1 is black, the same values showThemeStatus compares against;
            // the buttons are repainted right away and again when the theme LiveData emits.
            AppThemeManager.getInstance().switchTheme(bleName, 2);
            showColorModeStatus(true);
        }

        //切换黑色模式
        public void toSwitchBlack() {
            AppThemeManager.getInstance().switchTheme(bleName, 1);
            showColorModeStatus(false);
        }
    }

    private void initObserver() {
        // Mirrors the stored notify flag of this device into the phone alarm switch each time the
        // config map is reloaded.
        mAppConfigViewModel.mBitekeeperConfigHashMap.observe(this, bitekeeperConfigHashMap -> {
            BitekeeperConfig config = bitekeeperConfigHashMap.get(bleName);
            mBinding.phoneAlarm.setOpened(config.notifyStatus);
        });
        mDeviceDataViewModel.mCampLightProDetail.observe(this, campLightProDetail -> {
            // The detail LiveData is shared by all devices, so updates for another name are
            // dropped; only the sos field is used here.
            if (!campLightProDetail.getBleName().equals(mCampLightDetail.getBleName())) {
                return;
            }
            if (campLightProDetail.getCampLightBean() == null) {
                return;
            }
            showLightSos(campLightProDetail.getCampLightBean().sos);
        });
        // Repaints the theme buttons whenever this device's theme changes, including changes made
        // by toSwitchWhite and toSwitchBlack.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, theme -> {
            showThemeStatus(theme);
        });
    }

    private void initView() {
        showPowerModeStatus(PrefManager.getInstance().getPowerSaving(bleName));
        initSosFragment();
        mBinding.phoneAlarm.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch moves at once; after the stored flag is written, the config is
                // reloaded so the observer sets the switch again from the saved value.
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
        // Paints the current theme straight away so the buttons are correct before the theme
        // LiveData first emits.
        showThemeStatus(AppThemeManager.getInstance().getCurrentTheme(bleName));
    }

    private void showThemeStatus(int theme) {
        // Theme 2 selects white; any other value, such as 1, paints black as selected.
        boolean isSelectWhite = false;
        if (mCampLightDetail.getCampLightBean().mode == 2) {
            isSelectWhite = theme == 2;
        } else {
            isSelectWhite = theme == 2;
        }
        // The selected button gets a green background and white text, the other one grey
        // background and grey text.
        mBinding.themeWhiteLayout.getHelper()
                .setBackgroundColorNormal(getResources().getColor(isSelectWhite ? R.color._04D252 : R.color._DFDFDF));
        mBinding.themeBlackLayout.getHelper()
                .setBackgroundColorNormal(getResources().getColor(isSelectWhite ? R.color._DFDFDF : R.color._04D252));
        mBinding.themeWhite.setTextColor(
                getResources().getColor(isSelectWhite ? R.color._FFFFFF : R.color._AAAAAA));
        mBinding.themeBlack.setTextColor(
                getResources().getColor(isSelectWhite ? R.color._AAAAAA : R.color._FFFFFF));
    }

    private void initSosFragment() {
        mLightSosDialogFragment = LightSosDialogFragment.newInstance();
        mLightSosDialogFragment.setListener(new LightSosDialogFragment.LightSosListener() {
            @Override
            public void onSosClose() {
                // Sends 0 to turn SOS off; on success the device state is requested again so the
                // sos field can update, while on failure a toast appears and the dialog stays as
                // it was.
                mTaskManager.toSetLightSos(0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {
                            getCampLightInfo();
                        } else {
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showLightSos(int model) {
        // Updates that arrive while the screen is not resumed are ignored, so no fragment
        // transaction runs after the state is saved; the dialog then follows the next update
        // received while resumed.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // 0 means SOS is off and closes the dialog; any other value opens it. The showing checks
        // stop a second show or a dismiss of a hidden dialog.
        if (model == 0) {
            if (mLightSosDialogFragment != null && mLightSosDialogFragment.isDialogShowing()) {
                mLightSosDialogFragment.dismiss();
            }
        } else {
            if (mLightSosDialogFragment != null && !mLightSosDialogFragment.isDialogShowing()) {
                // showNow runs the transaction immediately instead of queueing it.
                mLightSosDialogFragment.showNow(getSupportFragmentManager(), "sosDialog");
            }
        }
    }


    /**
     * Same colours as showThemeStatus with isLightMode in place of a white selection; used for
     * instant feedback after a theme click.
     */
    private void showColorModeStatus(boolean isLightMode) {
        if (isLightMode) {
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

    /**
     * true marks power saving as selected and shows the saving tip; false marks performance
     * (rocket) mode and shows its tip.
     */
    private void showPowerModeStatus(boolean mode) {
        if (mode) {
            mBinding.powerModeRocketLayout.getHelper()
                    .setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.powerModeRocket.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.powerModeSavingLayout.getHelper()
                    .setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.powerModeSaving.setTextColor(getResources().getColor(R.color._FFFFFF));
            mBinding.powerModeSavingImg.setImageResource(R.mipmap.ic_power_setting_saving_select);
            mBinding.powerModeRocketImg.setImageResource(R.mipmap.ic_power_setting_rocket_default);
            mBinding.powerTip.setText(getString(R.string.power_saving_mode_tip));
        } else {
            mBinding.powerModeRocketLayout.getHelper()
                    .setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.powerModeRocket.setTextColor(getResources().getColor(R.color._FFFFFF));
            mBinding.powerModeSavingLayout.getHelper()
                    .setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.powerModeSaving.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.powerModeSavingImg
                    .setImageResource(R.mipmap.ic_power_setting_saving_default);
            mBinding.powerModeRocketImg
                    .setImageResource(R.mipmap.ic_power_setting_rocket_select);
            mBinding.powerTip.setText(getString(R.string.performance_mode_tip));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOtaView() {
        // Falls back to version 0 when no device data has arrived yet; the check result alone
        // decides whether the red dot shows.
        int mBleVersion = mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version;
        boolean hasReceiverUpdate = mOtaVersionManager
                .hasReceiverUpdate(41, null, mBleVersion);
        mBinding.updateRed.setVisibility(hasReceiverUpdate ? View.VISIBLE : View.GONE);
    }

    private void initDispose() {
        // Paints the dot from what the version manager already holds, then fetches the light's OTA
        // list; on success it replaces the entries for these device types and paints the dot
        // again, while on error it only logs and the dot keeps its earlier state.
        showOtaView();
        mOtaRepository.getOtaInfo(Const.getLightProOtaPath(), Const.getLightProOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> data) {
                        mOtaVersionManager.replaceByDeviceTypes(Const.getLightProOtaDeviceTypes(), data);
                        showOtaView();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d("LightProSettingActivity", "request ota failed:" + message);
                    }
                });
    }

    private void getCampLightInfo() {
        // Builds a data request and writes its encoded packet to this device over Bluetooth
        // without waiting for a reply; it is only called after SOS has been closed successfully.
        msg_data_req request = new msg_data_req(2);
        request.msgId = 2;
        BluetoothManager.getInstance().writeByDevice(mCampLightDetail.getBleName(), request.pack().encodePacket());
    }
}
