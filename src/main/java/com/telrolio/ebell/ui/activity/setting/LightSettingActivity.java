/*
 * Shows the settings screen for one camp light, chosen by the "name" intent extra. It binds a
 * phone-alarm switch to that device's stored notify flag, opens or closes an SOS dialog as live
 * device data arrives, and shows a red update marker when the OTA manager reports newer firmware.
 * init runs initBundle, initObserver, initView and initData in that order, and initBundle must
 * come first because the observers and handlers read bleName, mCampLightDetail and mTaskManager.
 * The OTA check runs on create and again on each restart, first from cached versions and then
 * after a fresh server fetch. Closing SOS goes through the TaskManager, and a success sends a data
 * request to the light over Bluetooth.
 */
package com.telrolio.ebell.ui.activity.setting;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityLightSettingBinding;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.ui.fragment.light.LightSosDialogFragment;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.BitekeeperConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;

import java.util.HashMap;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class LightSettingActivity extends BaseHardwareActivity<ActivityLightSettingBinding> {

    /**
     * Activity-scoped model that is given the device name in initBundle and writes this device's
     * notify flag.
     */
    private BitekeeperConfigViewModel mViewModel;

    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Application-wide map keyed by BLE name, read once in initBundle and not read again
     * afterwards.
     */
    private HashMap<String, CampLightDetail> mCampLightHashMap;
    /**
     * Snapshot taken when the screen opens. showOtaView reads the firmware version from it, and
     * the SOS observer compares names against it.
     */
    private CampLightDetail mCampLightDetail;

    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();
    private String bleName;
    private LightSosDialogFragment mLightSosDialogFragment;
    /**
     * Created for this light's BLE name and marked connected at creation; no connection state is
     * read here.
     */
    private TaskManager mTaskManager;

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
        // The extra must be a key in the application map, and the map must already hold a value.
        // Otherwise mCampLightDetail is null and the TaskManager line below throws.
        bleName = getIntent().getStringExtra("name");
        mViewModel.setDeviceName(bleName);
        mCampLightHashMap = mDeviceDataViewModel.mCampLightHashMap.getValue();
        mCampLightDetail = mCampLightHashMap.get(bleName);
        mTaskManager = new TaskManager(mCampLightDetail.getBleName());
        mTaskManager.setConnected(true);
    }


    private void initData() {
        mAppConfigViewModel.getBitekeeperConfig();
        initDispose();
    }

    /**
     * Re-runs the OTA check so the red marker is refreshed when the user comes back to this
     * screen, for example from the OTA page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initDispose();
    }

    @Override
    protected void initViewModel() {
        // These models must be set before init runs, because initBundle calls into mViewModel and
        // mDeviceDataViewModel straight away.
        mViewModel = getActivityScopeViewModel(BitekeeperConfigViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The layout calls the ClickProxy methods through the bound click variable.
        return new DataBindingConfig(R.layout.activity_light_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void initObserver() {
        // Fires on each reload of the config map. It needs an entry for bleName, and it forces the
        // switch to the stored value.
        mAppConfigViewModel.mBitekeeperConfigHashMap.observe(this, integerBitekeeperConfigHashMap -> {
            BitekeeperConfig bitekeeperConfig = integerBitekeeperConfigHashMap.get(bleName);
            mBinding.phoneAlarm.setOpened(bitekeeperConfig.notifyStatus);
        });

        // The detail stream is shared by all lights, so updates for other names are dropped. So
        // are updates that carry no light bean yet.
        mDeviceDataViewModel.mCampLightDetail.observe(this, campLightDetail -> {
            if (!campLightDetail.getBleName().equals(mCampLightDetail.getBleName())) {
                return;
            }
            if (campLightDetail.getCampLightBean() == null) {
                return;
            }
            showLightSos(campLightDetail.getCampLightBean().sos);
        });
    }

    private void initView() {
        initSosFragment();
        // Each toggle flips the switch at once and then persists the flag. On success it reloads
        // the config, so the observer above resyncs the switch from storage.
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
    }

    /**
     * One dialog instance is reused across show and dismiss. Closing sends SOS value 0, the same
     * value that makes showLightSos dismiss the dialog. On success it requests fresh data; on
     * failure it shows a toast.
     */
    private void initSosFragment() {
        mLightSosDialogFragment = LightSosDialogFragment.newInstance();
        mLightSosDialogFragment.setListener(new LightSosDialogFragment.LightSosListener() {
            @Override
            public void onSosClose() {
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

    /**
     * Updates that arrive while the screen is not resumed are dropped, because showNow after state
     * is saved throws IllegalStateException. The dialog then stays as it was until the next
     * update. The isDialogShowing checks stop repeated show or dismiss calls: with sos 1 and the
     * dialog hidden it is shown, and with sos 0 and the dialog showing it is dismissed.
     */
    private void showLightSos(int sos) {
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        if (sos == 0) {
            if (mLightSosDialogFragment != null && mLightSosDialogFragment.isDialogShowing()) {
                mLightSosDialogFragment.dismiss();
            }
        } else {
            if (mLightSosDialogFragment != null && !mLightSosDialogFragment.isDialogShowing()) {
                mLightSosDialogFragment.showNow(getSupportFragmentManager(), "sosDialog");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showOtaView() {
        // 设备版本
        int deviceVersion = 0;
        if (mCampLightDetail.getCampLightBean() != null) {
            deviceVersion = mCampLightDetail.getCampLightBean().version;
        }

        // Checked against the OTA versions currently cached in the shared manager. The marker is
        // shown only when this returns true.
        boolean hasResult = mOtaVersionManager.hasReceiverUpdate(40, null, deviceVersion);
        int visible = hasResult ? View.VISIBLE : View.GONE;
        mBinding.updateRed.setVisibility(visible);
    }

    private void initDispose() {
        // Runs first against the cached OTA list so the marker shows at once. The callback then
        // replaces this device type's entries and recomputes. On error the request is only logged,
        // and the marker keeps its cached result.
        showOtaView();
        // 请求ota信息
        mOtaRepository.getOtaInfo(Const.getLightOtaPath(),
                Const.getLightOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> list) {
                        mOtaVersionManager.replaceByDeviceTypes(Const.getLightOtaDeviceTypes(), list);
                        showOtaView();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        Log.d("LightSettingActivity", "request ota failed:" + msg);
                    }
                });
    }

    /**
     * Builds a data request and writes the encoded packet to the light by BLE name. No reply is
     * awaited here.
     */
    private void getCampLightInfo() {
        msg_data_req msgDataReq = new msg_data_req(2);
        msgDataReq.msgId = 2;
        byte[] packet = msgDataReq.pack().encodePacket();
        BluetoothManager.getInstance().writeByDevice(mCampLightDetail.getBleName(), packet);
    }

    public class ClickProxy {
        public void exit() {
            finish();
        }

        public void toOtaUpdate() {
            // Opens the light OTA route, passing the BLE name from the intent.
            ARouter.getInstance().build("/ota/light").withString("bleName", bleName).navigation();
        }
    }


}
