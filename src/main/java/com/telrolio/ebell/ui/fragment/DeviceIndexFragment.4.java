package com.telrolio.ebell.ui.fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.AlarmReplayRoundTick;
import com.telrolio.ebell.domain.bean.AlarmUnreadTick;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.DistanceDisplayTick;
import com.telrolio.ebell.domain.bean.LowNotifyStatus;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.event.R4ShieldPromptEvent;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.VibratorManager;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.manager.countdown.DistanceDisplayCountdownBridge;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.manager.rssi.DeviceRssiManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.ui.activity.NoticeSettingActivity;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.MqttViewModel;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.ebell.weather.WeatherManager;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {

    private MultiDeviceAdapter mMultiDeviceAdapter;
    private CubeAdapter mCubeAdapter;
    private R4Adapter mR4Adapter;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private Pro8Adapter mPro8Adapter;
    private CampLightAdapter mCampLightAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    /**
     * The list feeds the adapter and the map indexes the same MultiDevice objects by bluetooth
     * name, so a change made through either is visible in both.
     */
    private List<MultiDevice> mMultiDevices;
    private Observer<R4Detail> r4DetailObserver;
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();

    private List<BitekeeperDetail> mBiteKeeperDevices;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private List<CubeDetail> mCubeDevices;
    private List<R4Detail> mR4Devices;
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();

    private List<CampLightDetail> mCampLightDevices;
    private List<CampLightProDetail> mCampLightProDevices;
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();

    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private MqttViewModel mMqttViewModel;
    private DeviceRssiManager mDeviceRssiManager;
    private UserViewModel mUserViewModel;
    private Observer<DeviceEntity> addDeviceObserver;
    private Observer<BitekeeperDetail> bitekeeperDetailObserver;
    private Observer<BitekeeperPro8Detail> bitekeeperPro8DetailObserver;
    private Observer<CubeDetail> cubeDetailObserver;
    private Observer<CampLightDetail> campLightDetailObserver;
    private Observer<CampLightProDetail> campLightProDetailObserver;

    private VibratorManager mVibratorManager;
    /**
     * Bound to the layout as the click variable, so these methods are called from data binding.
     * toAddDevice and toAddSingleDevice open the same route.
     */
    public class ClickProxy {

        public void toRepeaterNoticeSetting() {
            startActivity(new Intent(getActivity(), NoticeSettingActivity.class));
        }

        public void toAddDevice() {
            ARouter.getInstance()
                    .build("/control/addDevice")
                    .navigation();
        }

        public void toAddSingleDevice() {
            ARouter.getInstance()
                    .build("/control/addDevice")
                    .navigation();
        }

        public void toBackgroundTip() {
            // Shown through the child fragment manager under the tag "background", so the dialog
            // belongs to this fragment.
            BackProcessSettingDialogFragment.newInstance().show(getChildFragmentManager(), "background");
        }

        public void toAboutUs() {
            ARouter.getInstance()
                    .build("/app/about")
                    .navigation();
        }

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_device_index)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        Log.d("analysis", "onCreate-->" + TimeUtils.getNowString());
        mDeviceRssiManager = new DeviceRssiManager(new DeviceRssiManager.Listener() {
            @Override
            public void onRssiUpdated(DeviceInfo info) {
                // 生命周期保护：未进入 STARTED 状态直接忽略
                if (!getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }
                refreshRssiItem(info);
            }
        });
        // initObserver runs before initView and initData. A LiveData that already holds a value is
        // delivered to observeForever observers immediately, before the lists and adapters may
        // exist. The null checks in those observers cover that case.
        initService();
        initNotification();
        initObserver();
        initView();
        initData();
        initSound();
        initMediaPlayer();
        // 注册状态管理器监听器
        DeviceStatusManager.getInstance().registerListener(this);
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(mContext, DataService.class);
        // BIND_AUTO_CREATE creates DataService if it is not running. The connection is reported to
        // mServiceConnection asynchronously.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }




    private void initSound() {
        mVibratorManager = new VibratorManager(mContext);
    }

    private void initObserver() {
        // On logout, every known device is reset to offline and unbound, with no bound repeater
        // and connect type 1. Each is written back under its device name so the status manager's
        // listeners see the change.
        mUserViewModel.loginStatus.observe(this, status -> {
            if (!status) {
                mBinding.loginLayout.setVisibility(View.GONE);
                Map<String, DeviceInfo> deviceInfoMap = DeviceStatusManager.getInstance().getAllDevice();
                if (deviceInfoMap.isEmpty()) {
                    return;
                }
                deviceInfoMap.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String deviceId, DeviceInfo deviceInfo) {
                        deviceInfo.setAppOnline(false);
                        deviceInfo.setAppBound(false);
                        deviceInfo.setBindRepeaterId("");
                        deviceInfo.setRepeaterAppConnected(false);
                        deviceInfo.setOnline(false);
                        deviceInfo.setRepeaterAppConnected(false);
                        deviceInfo.setConnectType(1);
                        DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                    }
                });
            }
        });
        WeatherManager.getInstance(mContext).getWeatherLiveData().observe(this, this::renderWeatherSnapshot);
        // Any theme change redraws the whole cube list. The theme map itself is not read here.
        AppThemeManager.getInstance().getAllThemeLiveData().observe(this, stringAppThemeEntityHashMap -> {
            if (mCubeAdapter != null) {
                mCubeAdapter.notifyDataSetChanged();
            }
        });

        // On connect, the repeater indicator is shown and message 4 is posted to mHandler one
        // second later. On disconnect, only the app-online and repeater-connection flags are
        // cleared and connect type is set to 1. Bound state and bound repeater id are kept, unlike
        // the logout path.
        mMqttViewModel.connectStatus.observe(this, connectStatus -> {
            if (connectStatus) {
                mBinding.mqttStatus.setText("中继服务已启用");
                mBinding.mqttStatus.setTextColor(getResources().getColor(R.color._0496f2));
                mBinding.repeaterRun.setVisibility(View.VISIBLE);
                Message message = Message.obtain();
                message.what = 4;
                mHandler.sendMessageDelayed(message, 1000);
            } else {
                mBinding.mqttStatus.setText("中继服务未启用");
                mBinding.mqttStatus.setTextColor(getResources().getColor(R.color._AAAAAA));
                mBinding.repeaterRun.setVisibility(View.GONE);
                Map<String, DeviceInfo> deviceInfoMap = DeviceStatusManager.getInstance().getAllDevice();
                if (deviceInfoMap.isEmpty()) {
                    return;
                }
                deviceInfoMap.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String deviceId, DeviceInfo deviceInfo) {
                        deviceInfo.setAppOnline(false);
                        deviceInfo.setRepeaterAppConnected(false);
                        deviceInfo.setConnectType(1);
                        DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                    }
                });

            }
        });



        // observeForever keeps this firing while the fragment is stopped. It reads the current
        // value from the LiveData instead of the argument.
        mAppConfigViewModel.silenceTimeHashMap.observeForever(new Observer<HashMap<String, Integer>>() {
            @Override
            public void onChanged(HashMap<String, Integer> stringIntegerHashMap) {
                HashMap<String, Integer> observeValue = mAppConfigViewModel.silenceTimeHashMap.getValue();
                if (observeValue == null || observeValue.isEmpty()) {
                    return;
                }
                // Negative times are not counted. The map reaches the adapter only when at least
                // one time is 0 or more, and it is then passed whole. Example: {a:-1, b:-1} is
                // dropped, while {a:-1, b:30} is pushed including a's -1. Values must be non-null
                // because they are unboxed.
                int count = 0;
                for (Map.Entry<String, Integer> entry : observeValue.entrySet()) {
                    Integer time = entry.getValue();
                    if (time >= 0) {
                        count++;
                    }
                }
                if (mMultiDeviceAdapter != null) {
                    if (count != 0) {
                        mMultiDeviceAdapter.setSilenceHashMap(observeValue);
                        mMultiDeviceAdapter.notifyDataSetChanged();
                    }
                }


            }
        });
        mAppConfigViewModel.alarmTimeHashMap.observeForever(new Observer<HashMap<String, Integer>>() {
            @Override
            public void onChanged(HashMap<String, Integer> stringIntegerHashMap) {
                HashMap<String, Integer> observeValue = mAppConfigViewModel.alarmTimeHashMap.getValue();
                if (observeValue == null || observeValue.isEmpty()) {
                    return;
                }
                for (Map.Entry<String, Integer> entry : observeValue.entrySet()) {
                    entry.getValue().intValue();
                }
                // Any non-empty alarm time map is pushed. Unlike the silence map, its values are
                // not filtered.
                if (mMultiDeviceAdapter != null) {
                    mMultiDeviceAdapter.setAlarmTimeHashMap(observeValue);
                    mMultiDeviceAdapter.notifyDataSetChanged();
                }


            }
        });

        // Region status reaches only the cube, BiteKeeper, Pro8 and R4 adapters. An adapter that
        // is still null is skipped.
        mAppConfigViewModel.regionStatus.observe(this, status -> {
            if (mCubeAdapter != null) {
                mCubeAdapter.setRegionStatus(status);
                mCubeAdapter.notifyDataSetChanged();
            }
            if (mBiteKeeperAdapter != null) {
                mBiteKeeperAdapter.setRegionStatus(status);
                mBiteKeeperAdapter.notifyDataSetChanged();
            }

            if (mPro8Adapter != null) {
                mPro8Adapter.setRegionStatus(status);
                mPro8Adapter.notifyDataSetChanged();
            }
            if (mR4Adapter != null) {
                mR4Adapter.setRegionStatus(status);
                mR4Adapter.notifyDataSetChanged();
            }

        });

        // Every new device entity first switches from the empty layout to the device layout. It
        // then appends a detail to the list for its deviceType and indexes it by bluetoothName.
        // Position is the count before adding, so the first device of a type gets 0. An unlisted
        // deviceType only switches the layouts.
        addDeviceObserver = new Observer<DeviceEntity>() {
            @Override
            public void onChanged(DeviceEntity deviceEntity) {
                mBinding.noDeviceLayout.setVisibility(View.GONE);
                mBinding.deviceLayout.setVisibility(View.VISIBLE);

                if (deviceEntity.deviceType == 1) {
                    if (mBitekeeperHashMap == null) {
                        return;
                    }
                    BitekeeperDetail bitekeeperDetail = new BitekeeperDetail();
                    bitekeeperDetail.setBleName(deviceEntity.bluetoothName);
                    bitekeeperDetail.setStatusCommand(new com.telrolio.ebell.command.bitekeeper.StatusCommand());
                    // Position here comes from the map size, while camp light, camp light pro,
                    // cube and R4 take it from the list size. The two are equal only while
                    // bluetooth names are unique, because a repeated name adds a list row but
                    // replaces the map entry.
                    bitekeeperDetail.setPosition(mBitekeeperHashMap.size());
                    mBiteKeeperDevices.add(bitekeeperDetail);
                    mBitekeeperHashMap.put(deviceEntity.bluetoothName, bitekeeperDetail);
                    mDeviceDataViewModel.setBitekeeperHashMap(mBitekeeperHashMap);
                    mDeviceDataViewModel.setBitekeeperDetail(bitekeeperDetail);
                    mBiteKeeperAdapter.notifyDataSetChanged();

                } else if (deviceEntity.deviceType == 5) {

                    if (mBitekeeperPro8HashMap == null) {
                        return;
                    }
                    BitekeeperPro8Detail bitekeeperPro8Detail = new BitekeeperPro8Detail();
                    bitekeeperPro8Detail.setBleName(deviceEntity.bluetoothName);
                    bitekeeperPro8Detail.setStatusCommand(new com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand());
                    bitekeeperPro8Detail.setPosition(mBitekeeperPro8HashMap.size());
                    mBiteKeeperPro8Devices.add(bitekeeperPro8Detail);
                    mBitekeeperPro8HashMap.put(deviceEntity.bluetoothName, bitekeeperPro8Detail);
                    mDeviceDataViewModel.setBitekeeperPro8HashMap(mBitekeeperPro8HashMap);
                    mDeviceDataViewModel.setBitekeeperPro8Detail(bitekeeperPro8Detail);
                    mPro8Adapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 3) {
                    if (mCampLightDevices == null) {
                        return;
                    }
                    CampLightDetail campLightDetail = new CampLightDetail();
                    campLightDetail.setBleName(deviceEntity.bluetoothName);
                    campLightDetail.setPosition(mCampLightDevices.size());
                    mCampLightDevices.add(campLightDetail);
                    mCampLightHashMap.put(deviceEntity.bluetoothName, campLightDetail);
                    mDeviceDataViewModel.setCampLightHashMap(mCampLightHashMap);
                    mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                    mCampLightAdapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 8) {
                    // mCampLightProDevices must already be non-null when a deviceType 8 entity
                    // arrives.
                    CampLightProDetail campLightProDetail = new CampLightProDetail();
                    campLightProDetail.setBleName(deviceEntity.bluetoothName);
                    campLightProDetail.setPosition(mCampLightProDevices.size());
                    mCampLightProDevices.add(campLightProDetail);
                    mCampLightProHashMap.put(deviceEntity.bluetoothName, campLightProDetail);
                    mDeviceDataViewModel.setCampLightProHashMap(mCampLightProHashMap);
                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                    mCampLightProAdapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 2) {
                    if (mMultiDeviceHashMap == null) {
                        return;
                    }

                    MultiDevice multiDevice = new MultiDevice();
                    PendantDetail pendantDetail = new PendantDetail();
                    pendantDetail.setBleName(deviceEntity.bluetoothName);
                    StatusCommand statusCommand = new StatusCommand();
                    // A new pendant starts with color, sensitivity and mode at -1, which keeps
                    // them distinct from a real 0 setting.
                    statusCommand.setColor(-1);
                    statusCommand.setSensitivity(-1);
                    statusCommand.setMode(-1);
                    pendantDetail.setStatusCommand(statusCommand);
                    // Pendants and repeaters share one list and one map. Position records
                    // insertion order across both. The list is then re-sorted with the MultiDevice
                    // comparator, so list index and position can differ afterwards.
                    multiDevice.setPosition(mMultiDeviceHashMap.size());
                    multiDevice.setPendantDetail(pendantDetail);
                    multiDevice.setBleName(deviceEntity.bluetoothName);
                    multiDevice.setDeviceType(2);
                    mMultiDevices.add(multiDevice);
                    mMultiDeviceHashMap.put(deviceEntity.bluetoothName, multiDevice);
                    Collections.sort(mMultiDevices, new MultiDevice());
                    mMultiDeviceAdapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 7) {


                    if (mMultiDeviceHashMap == null) {
                        return;
                    }
                    MultiDevice multiDevice = new MultiDevice();
                    // The repeater code is carried in the entity's remark field. Repeaters are
                    // typed 1 in the shared list, while pendants are typed 2.
                    String repeaterCode = deviceEntity.remark;

                    RepeaterDetail repeaterDetail = new RepeaterDetail();
                    repeaterDetail.setCode(repeaterCode);
                    repeaterDetail.setRepeaterId(deviceEntity.bluetoothName);
                    multiDevice.setRepeaterDetail(repeaterDetail);
                    multiDevice.setPosition(mMultiDeviceHashMap.size());
                    multiDevice.setBleName(deviceEntity.bluetoothName);
                    multiDevice.setDeviceType(1);
                    mMultiDevices.add(multiDevice);
                    mMultiDeviceHashMap.put(deviceEntity.bluetoothName, multiDevice);
                    Collections.sort(mMultiDevices, new MultiDevice());
                    mMultiDeviceAdapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 4) {
                    if (mCubeDevices == null) {
                        return;
                    }
                    CubeDetail cubeDetail = new CubeDetail();
                    cubeDetail.setBleName(deviceEntity.bluetoothName);
                    cubeDetail.setBleAddress(deviceEntity.address);
                    cubeDetail.setPosition(mCubeDevices.size());
                    mCubeDevices.add(cubeDetail);
                    mCubeHashMap.put(deviceEntity.bluetoothName, cubeDetail);
                    mDeviceDataViewModel.setCubeHashMap(mCubeHashMap);
                    mDeviceDataViewModel.setCubeDetail(cubeDetail);
                    mCubeAdapter.notifyDataSetChanged();
                } else if (deviceEntity.deviceType == 6) {
                    if (mR4Devices == null) {
                        return;
                    }
                    R4Detail r4Detail = new R4Detail();
                    r4Detail.setBleName(deviceEntity.bluetoothName);
                    r4Detail.setPosition(mR4Devices.size());
                    mR4Devices.add(r4Detail);
                    mR4HashMap.put(deviceEntity.bluetoothName, r4Detail);
                    mDeviceDataViewModel.setR4HashMap(mR4HashMap);
                    mDeviceDataViewModel.setR4Detail(r4Detail);
                    mR4Adapter.notifyDataSetChanged();
                }
            }
        };
        mAppConfigViewModel.mAddDevice.observeForever(addDeviceObserver);

        // The BiteKeeper widget status uses the status command's own silence flag as the receiver
        // mute. It is skipped when there is no status command, the transmitter list is null or
        // empty, or DeviceStatusManager has no info for the name. Widget type 1 matches the
        // deviceType used when adding.
        bitekeeperDetailObserver = new Observer<BitekeeperDetail>() {
            @Override
            public void onChanged(BitekeeperDetail bitekeeperDetail) {
                com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = bitekeeperDetail.getStatusCommand();
                if (statusCommand != null) {
                    List<TransmitterStatus> transmitterStatusList = bitekeeperDetail.getStatusCommand().getTransmitterStatus();
                    if (transmitterStatusList != null) {
                        if (transmitterStatusList.size() > 0) {
                            int connectedCount = 0;
                            int silenceCount = 0;
                            int notSilenceCount = 0;
                            int silenceStatus = 0;
                            for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                                if (transmitterStatus.getStatus() == 1) {
                                    if (transmitterStatus.isSilence()) {
                                        silenceCount++;
                                    } else {
                                        notSilenceCount++;
                                    }
                                }
                                if (transmitterStatus.getStatus() == 1) {
                                    connectedCount++;
                                }
                            }
                            if (silenceCount == connectedCount && statusCommand.isSilence()) {
                                silenceStatus = 1;
                            } else if (notSilenceCount == connectedCount && !statusCommand.isSilence()) {
                                silenceStatus = 2;
                            } else {
                                silenceStatus = 3;
                            }
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                            if (deviceInfo != null) {
                                sendToAppWidget(bitekeeperDetail.getBleName(), silenceStatus, deviceInfo.isConnected(), 1);
                            }
                        }
                    }
                }
            }
        };

        // Same summary as BiteKeeper with the pro8 command type, sent as widget type 5.
        bitekeeperPro8DetailObserver = new Observer<BitekeeperPro8Detail>() {
            @Override
            public void onChanged(BitekeeperPro8Detail bitekeeperPro8Detail) {
                com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = bitekeeperPro8Detail.getStatusCommand();
                if (statusCommand != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperPro8Detail.getBleName());
                    List<TransmitterStatus> transmitterStatusList = bitekeeperPro8Detail.getStatusCommand().getTransmitterStatus();
                    if (transmitterStatusList != null) {
                        if (transmitterStatusList.size() > 0) {
                            int connectedCount = 0;
                            int silenceCount = 0;
                            int notSilenceCount = 0;
                            int silenceStatus = 0;
                            for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                                if (transmitterStatus.getStatus() == 1) {
                                    if (transmitterStatus.isSilence()) {
                                        silenceCount++;
                                    } else {
                                        notSilenceCount++;
                                    }
                                }
                                if (transmitterStatus.getStatus() == 1) {
                                    connectedCount++;
                                }
                            }
                            if (silenceCount == connectedCount && statusCommand.isSilence()) {
                                silenceStatus = 1;
                            } else if (notSilenceCount == connectedCount && !statusCommand.isSilence()) {
                                silenceStatus = 2;
                            } else {
                                silenceStatus = 3;
                            }

                            if (deviceInfo != null) {
                                sendToAppWidget(bitekeeperPro8Detail.getBleName(), silenceStatus, deviceInfo.isConnected(), 5);
                            }


                        }
                    }

                }
            }
        };

        cubeDetailObserver = new Observer<CubeDetail>() {
            @Override
            public void onChanged(CubeDetail cubeDetail) {
                List<TransmitterStatus> transmitterStatusList = cubeDetail.getTransmitterStatus();
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                if (transmitterStatusList != null) {
                    if (transmitterStatusList.size() > 0) {
                        int connectedCount = 0;
                        int silenceCount = 0;
                        int notSilenceCount = 0;
                        int silenceStatus = 0;
                        for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                            if (transmitterStatus.getStatus() == 1) {
                                if (transmitterStatus.isSilence()) {
                                    silenceCount++;
                                } else {
                                    notSilenceCount++;
                                }
                            }
                            if (transmitterStatus.getStatus() == 1) {
                                connectedCount++;
                            }
                            // Source sync is checked for every transmitter, connected or not, but
                            // only when the custom audio map has an entry for this cube's name.
                            Map<String, HashMap<Integer, CustomAudioEntity>> customAudioHashMap = mAppConfigViewModel.mCustomAudioEntityHashMap.getValue();
                            if (customAudioHashMap != null) {
                                HashMap<Integer, CustomAudioEntity> hashMap = customAudioHashMap.get(cubeDetail.getBleName());
                                if (hashMap != null) {
                                    checkSourceSync(cubeDetail, transmitterStatus);
                                }
                            }
                        }
                        // The cube takes the receiver mute from getCubeBean(), which must be
                        // non-null once a non-empty list is present. It is sent as widget type 4.
                        if (silenceCount == connectedCount && cubeDetail.getCubeBean().mute == 1) {
                            silenceStatus = 1;
                        } else if (notSilenceCount == connectedCount && cubeDetail.getCubeBean().mute == 0) {
                            silenceStatus = 2;
                        } else {
                            silenceStatus = 3;
                        }
                        if (deviceInfo != null) {
                            sendToAppWidget(cubeDetail.getBleName(), silenceStatus, deviceInfo.isConnected(), 4);
                        }
                    }
                }

            }
        };

        r4DetailObserver = new Observer<R4Detail>() {
            @Override
            public void onChanged(R4Detail r4Detail) {
                List<TransmitterStatus> transmitterStatusList = r4Detail.getTransmitterStatus();
                // mLowNotify, mSenSync and mShieldStatus are read with getValue() and dereferenced
                // without null checks. Each must already hold a map before the first R4 update
                // arrives.
                HashMap hashMap = mDeviceDataViewModel.mLowNotify.getValue();
                HashMap<String, Boolean> senDoMap = mDeviceDataViewModel.mSenSync.getValue();
                R4Bean r4Bean = r4Detail.getR4Bean();
                // Receiver-level low battery follows the same once-per-drop rule. The first update
                // with lowPower 1 shows the toast and sends the notification, and needNotify false
                // then suppresses repeats. An update with any other lowPower value re-arms it. A
                // missing entry is created armed in the low case and disarmed in the normal case.
                if (r4Bean.lowPower == 1) {
                    LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(r4Detail.getBleName());
                    if (lowNotifyStatus == null) {
                        lowNotifyStatus = new LowNotifyStatus(r4Detail.getBleName(), true, 0, 0);
                    }
                    if (lowNotifyStatus.isNeedNotify()) {
                        ToastUtils.showShort("\uD83E\uDEAB " + getResources().getString(R.string.r4_rx_low_battery));

                        sendLowNotify(lowNotifyStatus, null);
                        lowNotifyStatus.setNeedNotify(false);
                        // For an existing entry this puts back the same object that was just
                        // changed. The put is what stores a newly created status.
                        hashMap.put(r4Detail.getBleName(), lowNotifyStatus);
                    }
                } else {
                    LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(r4Detail.getBleName());
                    if (lowNotifyStatus == null) {
                        lowNotifyStatus = new LowNotifyStatus(r4Detail.getBleName(), false, 0, 0);
                    }
                    lowNotifyStatus.setNeedNotify(true);
                    hashMap.put(r4Detail.getBleName(), lowNotifyStatus);
                }
                // The low-battery map is republished even when the transmitter list is null or
                // empty, so receiver-level state is kept on every update.
                mDeviceDataViewModel.setLowNotify(hashMap);
                if (transmitterStatusList != null) {
                    if (transmitterStatusList.size() > 0) {
                        int connectedCount = 0;
                        int silenceCount = 0;
                        int notSilenceCount = 0;
                        int silenceStatus = 0;
                        int weatherCount = 0;
                        int notWeatherCount = 0;
                        int shieldCount = 0;
                        int notShieldCount = 0;
                        int dayCount = 0;
                        int notDayCount = 0;
                        int lightCount = 0;
                        int notLightCount = 0;
                        int alarmModeCount = 0;
                        int notAlarmModeCount = 0;
                        int shieldCounted = 0;
                        int distanceDeltaCount = 0;
                        for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                            // The shield check runs for every transmitter in steal-alarm state,
                            // connected or not. checkShield raises shieldCounted, which later
                            // decides whether a prompt event is posted. checkNotifyShield
                            // separately decides whether a notification goes out for this serial.
                            if (transmitterStatus.isStealAlarmState()) {
                                if (R4ShieldManager.getInstance().checkShield(r4Detail.getBleName(), transmitterStatus.getSerial())) {
                                    shieldCounted++;
                                }
                                if (R4ShieldManager.getInstance().checkNotifyShield(r4Detail.getBleName(), transmitterStatus.getSerial())) {
                                    sendShieldNotify(r4Detail.getBleName(), transmitterStatus);
                                }
                            }
                            // This is called for every transmitter on every update with the
                            // current steal-alarm flag, true or false, so the recorder sees the
                            // state clear as well as set. The 6 matches the deviceType used for R4
                            // when adding devices and the widget type sent below.
                            recordStealAlarmState(r4Detail.getBleName(), 6, 0, transmitterStatus.getSerial(), transmitterStatus, transmitterStatus.isStealAlarmState());
                            if (transmitterStatus.getStatus() == 1) {
                                if (transmitterStatus.isSilence()) {
                                    silenceCount++;
                                } else {
                                    notSilenceCount++;
                                }
                                if (transmitterStatus.isWaveStatus()) {
                                    weatherCount++;
                                } else {
                                    notWeatherCount++;
                                }
                                if (transmitterStatus.isStealState()) {
                                    shieldCount++;
                                } else {
                                    notShieldCount++;
                                }
                                if (transmitterStatus.isBrightness()) {
                                    dayCount++;
                                } else {
                                    notDayCount++;
                                }
                                if (transmitterStatus.isLightMode()) {
                                    lightCount++;
                                } else {
                                    notLightCount++;
                                }
                                if (transmitterStatus.isTestToneState()) {
                                    alarmModeCount++;
                                } else {
                                    notAlarmModeCount++;
                                }

                                // Transmitter low-battery state is keyed by the receiver name with
                                // the serial appended. For example, name "RX" and serial 3 give
                                // "RX3". The receiver's own entry uses the bare name. The toast
                                // and notification fire only on an update where needNotify is
                                // still true, and then it is cleared. A later update without low
                                // power sets it true again, so the next drop notifies once more.
                                // Only connected transmitters reach this check.
                                if (transmitterStatus.getLowPower() == 1) {
                                    LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(r4Detail.getBleName() + transmitterStatus.getSerial());
                                    if (lowNotifyStatus == null) {
                                        lowNotifyStatus = new LowNotifyStatus(r4Detail.getBleName(), true, transmitterStatus.getSerial(), 1);

                                    }
                                    if (lowNotifyStatus.isNeedNotify()) {
                                        ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.r4_tx_low_battery), transmitterStatus.getSerial()));
                                        sendLowNotify(lowNotifyStatus, transmitterStatus);
                                        lowNotifyStatus.setNeedNotify(false);
                                        hashMap.put(r4Detail.getBleName() + transmitterStatus.getSerial(), lowNotifyStatus);
                                    }
                                } else {
                                    LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(r4Detail.getBleName() + transmitterStatus.getSerial());
                                    if (lowNotifyStatus == null) {
                                        lowNotifyStatus = new LowNotifyStatus(r4Detail.getBleName(), false, transmitterStatus.getSerial(), 1);
                                    }
                                    lowNotifyStatus.setNeedNotify(true);
                                    hashMap.put(r4Detail.getBleName() + transmitterStatus.getSerial(), lowNotifyStatus);
                                }
                                // A connected transmitter counts as out of sync when any one of
                                // its six sensitivity values differs from the receiver's matching
                                // value.
                                if (r4Bean.sensitive1 != transmitterStatus.getSensitivity1() || r4Bean.sensitive2 != transmitterStatus.getSensitivity2() || r4Bean.sensitive3 != transmitterStatus.getSensitivity3() || r4Bean.sensitive4 != transmitterStatus.getSensitivity4() || r4Bean.sensitive5 != transmitterStatus.getSensitivity5() || r4Bean.sensitive6 != transmitterStatus.getSensitivity6()) {
                                    distanceDeltaCount++;
                                }
                                // mLowNotify is republished once per connected transmitter, so its
                                // observers may see several updates for one status frame.
                                mDeviceDataViewModel.setLowNotify(hashMap);
                            }


                            if (transmitterStatus.getStatus() == 1) {
                                connectedCount++;
                            }

                            Map<String, HashMap<Integer, CustomAudioEntity>> customAudioHashMap = mAppConfigViewModel.mCustomAudioEntityHashMap.getValue();

                            if (customAudioHashMap != null) {

                                HashMap<Integer, CustomAudioEntity> hashMap1 = customAudioHashMap.get(r4Detail.getBleName());
                                if (hashMap1 != null) {
                                    checkR4SourceSync(r4Detail, transmitterStatus);
                                }
                            }
                        }
                        // Silence summary over connected transmitters (status 1) plus the
                        // receiver's own mute. The result is 1 when every connected transmitter is
                        // silenced and mute is 1, 2 when none is silenced and mute is 0, and 3 for
                        // any mix. With no transmitter connected, both counts are 0 and equal
                        // connectedCount, so the result follows mute alone: 1 when mute is 1, 2
                        // when it is 0, 3 for any other value. Example: three transmitters, two
                        // connected and both silenced, mute 1, gives 1. If only one of the two is
                        // silenced, the result is 3.
                        if (silenceCount == connectedCount && r4Detail.getR4Bean().mute == 1) {
                            silenceStatus = 1;
                        } else if (notSilenceCount == connectedCount && r4Detail.getR4Bean().mute == 0) {
                            silenceStatus = 2;
                        } else {
                            silenceStatus = 3;
                        }

                        // Only the R4 detail stores the silence summary on itself. The other
                        // device types pass it only to the widget.
                        r4Detail.setSilenceStatus(silenceStatus);


                        // Each of the five summaries below is 1 when every connected transmitter
                        // has the flag, 0 when none has it, and 2 for a mix. With no connected
                        // transmitter they are not written, so the R4Detail keeps the values from
                        // the previous update. Example: 4 connected with 4 in wave status gives
                        // weather 1; 3 of 4 gives 2.
                        if (connectedCount > 0) {
                            if (weatherCount == connectedCount) {
                                r4Detail.setWeatherStatus(1);
                            } else if (notWeatherCount == connectedCount) {
                                r4Detail.setWeatherStatus(0);
                            } else {
                                r4Detail.setWeatherStatus(2);
                            }
                        }
                        if (connectedCount > 0) {
                            if (shieldCount == connectedCount) {
                                r4Detail.setShieldStatus(1);
                            } else if (notShieldCount == connectedCount) {
                                r4Detail.setShieldStatus(0);
                            } else {
                                r4Detail.setShieldStatus(2);
                            }
                        }
                        if (connectedCount > 0) {
                            // Day status also requires the receiver's brightness to agree. If
                            // every connected transmitter is bright but the receiver is not, the
                            // result falls through to 2.
                            if (dayCount == connectedCount && r4Detail.getR4Bean().brightness) {
                                r4Detail.setDayStatus(1);
                            } else if (notDayCount == connectedCount && !r4Detail.getR4Bean().brightness) {
                                r4Detail.setDayStatus(0);
                            } else {
                                r4Detail.setDayStatus(2);
                            }
                        }
                        if (connectedCount > 0) {
                            if (lightCount == connectedCount) {
                                r4Detail.setLightStatus(1);
                            } else if (notLightCount == connectedCount) {
                                r4Detail.setLightStatus(0);
                            } else {
                                r4Detail.setLightStatus(2);
                            }
                        }
                        if (connectedCount > 0) {
                            if (alarmModeCount == connectedCount) {
                                r4Detail.setAlarmModeStatus(1);
                            } else if (notAlarmModeCount == connectedCount) {
                                r4Detail.setAlarmModeStatus(0);
                            } else {
                                r4Detail.setAlarmModeStatus(2);
                            }
                        }
                        HashMap<String, Boolean> transmitterStatusHashMap = mDeviceDataViewModel.mShieldStatus.getValue();
                        // The prompt event is posted on every update that has at least one
                        // shielded steal alarm, unless mShieldStatus holds true for this device
                        // name.
                        if (shieldCounted > 0) {
                            Boolean shieldStatus = transmitterStatusHashMap.get(r4Detail.getBleName());

                            if (shieldStatus == null || !shieldStatus) {
                                EventBus.getDefault().post(new R4ShieldPromptEvent(6, r4Detail.getBleName()));
                            }
                        }


                        // The per-device sync flag is rewritten on every update with a non-empty
                        // list. It returns to false as soon as all connected transmitters match
                        // the receiver again.
                        if (distanceDeltaCount > 0) {
                            senDoMap.put(r4Detail.getBleName(), true);
                        } else {
                            senDoMap.put(r4Detail.getBleName(), false);
                        }
                        mDeviceDataViewModel.setSenSync(senDoMap);
                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                        if (deviceInfo != null) {
                            sendToAppWidget(r4Detail.getBleName(), silenceStatus, deviceInfo.isConnected(), 6);
                        }


                    }
                }
            }

        };

        // The camp light reads its transmitters from getProTx and is skipped entirely while
        // getCampLightBean() is null. It is sent as widget type 3.
        campLightDetailObserver = new Observer<CampLightDetail>() {
            @Override
            public void onChanged(CampLightDetail campLightDetail) {

                CampLightBean campLightBean = campLightDetail.getCampLightBean();
                if (campLightBean != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(campLightDetail.getBleName());
                    List<TransmitterStatus> transmitterStatusList = campLightDetail.getProTx();
                    if (transmitterStatusList != null) {
                        if (transmitterStatusList.size() > 0) {
                            int connectedCount = 0;
                            int silenceCount = 0;
                            int notSilenceCount = 0;
                            int silenceStatus = 0;
                            for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                                if (transmitterStatus.getStatus() == 1) {
                                    if (transmitterStatus.isSilence()) {
                                        silenceCount++;
                                    } else {
                                        notSilenceCount++;
                                    }
                                }
                                if (transmitterStatus.getStatus() == 1) {
                                    connectedCount++;
                                }
                            }
                            if (silenceCount == connectedCount && campLightBean.mute == 1) {
                                silenceStatus = 1;
                            } else if (notSilenceCount == connectedCount && campLightBean.mute == 0) {
                                silenceStatus = 2;
                            } else {
                                silenceStatus = 3;
                            }
                            if (deviceInfo != null) {
                                sendToAppWidget(campLightDetail.getBleName(), silenceStatus, deviceInfo.isConnected(), 3);
                            }

                        }
                    }

                }


            }
        };

        campLightProDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                CampLightBean campLightBean = campLightProDetail.getCampLightBean();
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(campLightProDetail.getBleName());
                HashMap hashMap = mDeviceDataViewModel.mLowNotify.getValue();
                List<TransmitterStatus> transmitterStatusList = null;
                // The camp light pro mode selects which transmitter list is summarized: 0 reads
                // getBitekeeperTx, 1 getBitekeeperProTx, 2 getCubeTx and 3 getR4Tx. Any other mode
                // leaves the list null and skips the rest. getCampLightBean() must be non-null
                // here because mode is read directly.
                if (campLightBean.mode == 0) {
                    transmitterStatusList = campLightProDetail.getBitekeeperTx();
                } else if (campLightBean.mode == 1) {
                    transmitterStatusList = campLightProDetail.getBitekeeperProTx();
                } else if (campLightBean.mode == 2) {
                    transmitterStatusList = campLightProDetail.getCubeTx();
                } else if (campLightBean.mode == 3) {
                    transmitterStatusList = campLightProDetail.getR4Tx();
                }


                if (transmitterStatusList != null) {
                    if (transmitterStatusList.size() > 0) {
                        int connectedCount = 0;
                        int notSilenceCount = 0;
                        int silenceCount = 0;
                        int silenceStatus = 0;
                        int shieldCount = 0;
                        for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                            if (transmitterStatus.getStatus() == 1) {
                                if (transmitterStatus.isSilence()) {
                                    silenceCount++;
                                } else {
                                    notSilenceCount++;
                                }
                            }
                            if (transmitterStatus.getStatus() == 1) {
                                connectedCount++;
                            }
                            if (transmitterStatus.isStealAlarmState()) {
                                if (R4ShieldManager.getInstance().checkShield(campLightProDetail.getBleName(), transmitterStatus.getSerial())) {
                                    shieldCount++;
                                }
                                if (R4ShieldManager.getInstance().checkNotifyShield(campLightProDetail.getBleName(), transmitterStatus.getSerial())) {
                                    sendShieldNotify(campLightProDetail.getBleName(), transmitterStatus);
                                }
                            }
                            // Steal-alarm states are recorded only while mode 3 selects the R4
                            // transmitter list. The 8 is the camp light pro deviceType, and the
                            // mode is passed along.
                            if (campLightBean.mode == 3) {
                                recordStealAlarmState(campLightProDetail.getBleName(), 8, campLightBean.mode, transmitterStatus.getSerial(), transmitterStatus, transmitterStatus.isStealAlarmState());
                            }
                            // Unlike the R4 path, low battery here is checked for every
                            // transmitter in the list, connected or not. It uses the same
                            // name-plus-serial key and once-per-drop flag.
                            if (transmitterStatus.getLowPower() == 1) {
                                LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(campLightProDetail.getBleName() + transmitterStatus.getSerial());
                                if (lowNotifyStatus == null) {
                                    lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), true, transmitterStatus.getSerial(), 1);

                                }
                                if (lowNotifyStatus.isNeedNotify()) {
                                    ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.r4_tx_low_battery), transmitterStatus.getSerial()));
                                    sendLowNotify(lowNotifyStatus, transmitterStatus);
                                    lowNotifyStatus.setNeedNotify(false);
                                    hashMap.put(campLightProDetail.getBleName() + transmitterStatus.getSerial(), lowNotifyStatus);
                                }
                            } else {
                                LowNotifyStatus lowNotifyStatus = (LowNotifyStatus) hashMap.get(campLightProDetail.getBleName() + transmitterStatus.getSerial());
                                if (lowNotifyStatus == null) {
                                    lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), false, transmitterStatus.getSerial(), 1);
                                }
                                lowNotifyStatus.setNeedNotify(true);
                                hashMap.put(campLightProDetail.getBleName() + transmitterStatus.getSerial(), lowNotifyStatus);
                            }
                            mDeviceDataViewModel.setLowNotify(hashMap);
                        }
                        HashMap<String, Boolean> transmitterStatusHashMap = mDeviceDataViewModel.mShieldStatus.getValue();
                        // Same prompt rule as the R4 path, but the event carries device type 8.
                        if (shieldCount > 0) {
                            Boolean shieldStatus = transmitterStatusHashMap.get(campLightProDetail.getBleName());

                            if (shieldStatus == null || !shieldStatus) {
                                EventBus.getDefault().post(new R4ShieldPromptEvent(8, campLightProDetail.getBleName()));
                            }
                        }

                        Log.d("campLightSilence","silenceCount--->"+silenceCount+"mute-->"+campLightProDetail.getCampLightBean().mute);

                        Log.d("campLightSilence","connectedCount--->"+connectedCount);
                        // Same silence summary as the other devices, taken over the list chosen by
                        // mode and the camp light's own mute.
                        if (silenceCount == connectedCount && campLightProDetail.getCampLightBean().mute == 1) {
                            silenceStatus = 1;
                        } else if (notSilenceCount == connectedCount && campLightProDetail.getCampLightBean().mute == 0) {
                            silenceStatus = 2;
                        } else {
                            silenceStatus = 3;
                        }
                        if (deviceInfo != null) {
                            sendToAppWidget(campLightProDetail.getBleName(), silenceStatus, deviceInfo.isConnected(), 8);
                        }
                    }

                }
            }
        };

        // These six observers use observeForever, so device updates keep reaching the widget and
        // notifications while the fragment is stopped. Each is held in a field so the same
        // instance can be passed to removeObserver.
        mDeviceDataViewModel.mBitekeeperDetail.observeForever(bitekeeperDetailObserver);
        mDeviceDataViewModel.mBitekeeperPro8Detail.observeForever(bitekeeperPro8DetailObserver);
        mDeviceDataViewModel.mCampLightDetail.observeForever(campLightDetailObserver);
        mDeviceDataViewModel.mCampLightProDetail.observeForever(campLightProDetailObserver);
        mDeviceDataViewModel.mCubeDetail.observeForever(cubeDetailObserver);
        mDeviceDataViewModel.mR4Detail.observeForever(r4DetailObserver);
        // This marks the alarm's config view status true in the database. The result callback does
        // nothing.
        mDeviceDataViewModel.mViewAlarm.observe(this, new Observer<ViewAlarm>() {
            @Override
            public void onChanged(ViewAlarm viewAlarm) {
                mAppConfigViewModel.updateBitekeeperConfigViewStatus(viewAlarm.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }
                });
            }
        });
        mDeviceDataViewModel.mRepeaterInfo.observe(this, new Observer<AppRepeaterInfo>() {
            @Override
            public void onChanged(AppRepeaterInfo appRepeaterInfo) {
                Log.d("DeviceIndexFragment", "onChanged->" + appRepeaterInfo);
                // loginLayout follows the repeater's online flag. The full info then goes to
                // showDeviceStatus.
                if (appRepeaterInfo.isOnlineStatus()) {
                    mBinding.loginLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.loginLayout.setVisibility(View.GONE);
                }

                showDeviceStatus(appRepeaterInfo);

            }
        });

        // Observe countdown tick events for Bait Reminder and update UI accordingly
        BaitReminderCountdownBridge.getInstance().getTickLiveData().observe(this, new Observer<BaitReminderTick>() {
            @Override
            public void onChanged(BaitReminderTick baitReminderTick) {
                // Null ticks are ignored. Each tick redraws the bait reminder countdown it belongs
                // to.
                if (baitReminderTick == null) {
                    return;
                }
                dispatchBaitReminderCountdown(baitReminderTick);
            }
        });
        DistanceDisplayCountdownBridge.getInstance()
                .getTickLiveData()
                .observe(this, new Observer<DistanceDisplayTick>() {
                    @Override
                    public void onChanged(DistanceDisplayTick t) {
                        if (t == null) return;
                        dispatchDistanceDisplayCountdown(t);
                    }
                });
        // Observe alarm replay round tick events
        AlarmReplayRoundManager.getInstance().getTickLiveData()
                .observe(this, new Observer<AlarmReplayRoundTick>() {
                    @Override
                    public void onChanged(AlarmReplayRoundTick t) {
                        if (t == null) return;
                        // Replay-round and unread ticks redraw only the countdown of the device
                        // named in the tick.
                        refreshHomeCountdownByDevice(t.getDeviceType(), t.getDeviceBleName());
                    }
                });
        // 观察未读提醒 tick
        AlarmUnreadManager.getInstance().getTickLiveData()
                .observe(this, new Observer<AlarmUnreadTick>() {
                    @Override
                    public void onChanged(AlarmUnreadTick t) {
                        if (t == null) return;
                        refreshHomeCountdownByDevice(t.getDeviceType(), t.getDeviceBleName());
                    }
                });
    }
}
