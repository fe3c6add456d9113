package com.telrolio.ebell.ui.fragment;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.LowNotifyStatus;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.weather.WeatherIconUtils;
import com.telrolio.ebell.weather.WeatherManager;
import com.telrolio.ebell.weather.WeatherSnapshot;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Device home screen that lists saved devices grouped by type. Each type has its own adapter, list
 * and map keyed by bluetooth name. It also shows the weather and, while the app is in the
 * background, posts R4 shield and low-battery notifications.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener
        , R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();

    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();

    private BiteKeeperAdapter mBiteKeeperAdapter;
    private List<BitekeeperDetail> mBiteKeeperDevices;
    private Pro8Adapter mPro8Adapter;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;

    private CampLightAdapter mCampLightAdapter;
    private List<CampLightDetail> mCampLightDevices;
    private CampLightProAdapter mCampLightProAdapter;
    private List<CampLightProDetail> mCampLightProDevices;

    private MultiDeviceAdapter mMultiDeviceAdapter;
    private List<MultiDevice> mMultiDevices;

    private CubeAdapter mCubeAdapter;
    private List<CubeDetail> mCubeDevices;

    private R4Adapter mR4Adapter;
    private List<R4Detail> mR4Devices;

    private ModeCommand mModeCommand;

    private List<AudioBean> mAudioBeans;
    private NotificationCompat.Builder mNotification;
    private NotificationManagerCompat mNotificationManager;
    private CubeTaskManager mTaskManager;


    /**
     * The weather and repeater views are set first, then one adapter per device type. initData
     * needs these adapters to exist.
     */
    private void initView() {
        renderWeatherSnapshot(WeatherManager.getInstance(mContext).getCurrentSnapshot());
        initRepeaterStatus();
        initBiteKeeperAdapter();
        initBiteKeeper8Adapter();
        initCampLightAdapter();
        initCampLightProAdapter();
        initCubeAdapter();
        initR4Adapter();
        initPendantAdapter();
    }

    private void renderWeatherSnapshot(WeatherSnapshot snapshot) {
        // If any of these binding views is null, the method returns without changing anything,
        // including the weather layout's visibility.
        if (mBinding.weather == null || mBinding.temperature == null || mBinding.city == null) {
            return;
        }

        // An update time of 0 or less is treated as no weather yet, and the whole weather block is
        // hidden.
        if (snapshot == null || snapshot.getUpdateTime() <= 0) {
            mBinding.weatherLayout.setVisibility(View.GONE);
            return;
        }

        mBinding.weatherLayout.setVisibility(View.VISIBLE);
        mBinding.weather.setImageResource(WeatherIconUtils.getWeatherIconRes(mContext, snapshot.getWeatherIcon()));
        mBinding.temperature.setText(formatWeatherTemperature(snapshot.getTemperature()));
        mBinding.city.setText(TextUtils.isEmpty(snapshot.getCityName()) ? "--" : snapshot.getCityName());
    }

    private String formatWeatherTemperature(double temperature) {
        // A value within 0.01 of a whole number prints without decimals. For example, 21.004 and
        // 20.996 both print as "21°", while 21.3 prints as "21.3°". The default locale picks the
        // decimal separator.
        if (Math.abs(temperature - Math.rint(temperature)) < 0.01) {
            return String.format(Locale.getDefault(), "%.0f°", temperature);
        }
        return String.format(Locale.getDefault(), "%.1f°", temperature);
    }

    private void initRepeaterStatus() {
        if ("ZH".equals("ZH")) {
            mBinding.repeaterLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.repeaterLayout.setVisibility(View.GONE);
        }
    }

    private void initTipLayout() {
        if (PrefManager.getInstance().getEnterDeviceTip()) {
            // The tip shows only when the preference is set and at least one of these device lists
            // is non-empty. The lists must already be built by initDeviceData.
            if (mBiteKeeperDevices.size() > 0 || mBiteKeeperPro8Devices.size() > 0 || mMultiDevices.size() > 0 || mCampLightDevices.size() > 0 || mCubeDevices.size() > 0 || mR4Devices.size() > 0) {
                mBinding.tipLayout.setVisibility(View.VISIBLE);
            } else {
                mBinding.tipLayout.setVisibility(View.GONE);
            }
        } else {
            mBinding.tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * initDeviceData reads the view model's device and alarm values, so those must already be
     * loaded. It runs before the config requests that follow.
     */
    private void initData() {
        initDeviceData();
        mTaskManager = new CubeTaskManager();

        mModeCommand = new ModeCommand();

        mAppConfigViewModel.getBitekeeperConfig();
        mAppConfigViewModel.getAlarmAudioPreferences();
        mAppConfigViewModel.getPendantConfig();
        mAppConfigViewModel.getCustomAudio();
        mAppConfigViewModel.getCutAudios(0);
        String audioStr = ResourceUtils.readRaw2String(R.raw.beep);
        Gson gson = new Gson();
        // beep is a raw JSON array parsed into the list of AudioBean.
        mAudioBeans = gson.fromJson(audioStr, new TypeToken<ArrayList<AudioBean>>() {
        }.getType());
        mHandler.sendEmptyMessage(0);

        // The fragment registers itself for R4 alarm callbacks. It keeps receiving them until it
        // is unregistered.
        R4AlarmStatusManager.getInstance().registerListener(this);
    }

    /**
     * This rebuilds the per-type lists from the view model's current device list and hands them to
     * the adapters with setNewInstance. The adapters must already exist, so initView has to run
     * before this. A repeated bluetoothName adds a second list entry, while the map keeps only the
     * later object.
     */
    private void initDeviceData() {
        mMultiDeviceHashMap = new HashMap<>();
        mBitekeeperHashMap = new HashMap<>();
        mCampLightHashMap = new HashMap<>();
        mCubeHashMap = new HashMap<>();

        mMultiDevices = new LinkedList<>();
        mBiteKeeperDevices = new LinkedList<>();
        mBiteKeeperPro8Devices = new LinkedList<>();
        mCampLightDevices = new LinkedList<>();
        mCubeDevices = new LinkedList<>();
        mR4Devices = new LinkedList<>();
        mCampLightProDevices = new LinkedList<>();

        List<DeviceEntity> devices = mAppConfigViewModel.mDevices.getValue();
        HashMap<String, List<AlarmConfig>> alarms = mAppConfigViewModel.mAlarmConfigs.getValue();
        // With no devices, only the empty-state layout is shown. The maps and empty lists below
        // are still passed on, so adapters and the view model drop any earlier entries.
        if (devices == null || devices.isEmpty()) {
            mBinding.noDeviceLayout.setVisibility(View.VISIBLE);
            mBinding.deviceLayout.setVisibility(View.GONE);
        } else {
            // Every device is registered with DeviceStatusManager, but only types 1 to 8 get a
            // list entry. Any other type is registered and not shown.
            for (DeviceEntity device : devices) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceName(device.bluetoothName);
                deviceInfo.setDeviceMac(device.address);
                deviceInfo.setDeviceType(device.deviceType);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(device.bluetoothName, deviceInfo);

                // When devices is non-empty, alarms must be non-null or this line throws. A device
                // with no entry gets a null list passed to sortTransmitterStatus.
                List<AlarmConfig> alarmConfigs = alarms.get(device.bluetoothName);
                if (device.deviceType == 1) {
                    BitekeeperDetail bitekeeperDetail = new BitekeeperDetail();
                    bitekeeperDetail.setBleName(device.bluetoothName);
                    com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = new com.telrolio.ebell.command.bitekeeper.StatusCommand();
                    statusCommand.sortTransmitterStatus(alarmConfigs);
                    bitekeeperDetail.setStatus(device.status);
                    bitekeeperDetail.setStatusCommand(statusCommand);
                    // Position is the map size before this device is added, so the first device
                    // gets 0.
                    bitekeeperDetail.setPosition(mBitekeeperHashMap.size());
                    mBiteKeeperDevices.add(bitekeeperDetail);
                    mBitekeeperHashMap.put(device.bluetoothName, bitekeeperDetail);
                } else if (device.deviceType == 5) {
                    BitekeeperPro8Detail detail = new BitekeeperPro8Detail();
                    detail.setBleName(device.bluetoothName);
                    com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = new com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand();
                    statusCommand.sortTransmitterStatus(alarmConfigs);
                    detail.setStatusCommand(statusCommand);
                    detail.setStatus(device.status);
                    detail.setPosition(mBitekeeperHashMap.size());
                    mBiteKeeperPro8Devices.add(detail);
                    mBitekeeperPro8HashMap.put(device.bluetoothName, detail);
                } else if (device.deviceType == 3) {
                    CampLightDetail campLightDetail = new CampLightDetail();
                    campLightDetail.sortTransmitterStatus(alarmConfigs);
                    campLightDetail.setBleName(device.bluetoothName);
                    campLightDetail.setPosition(mBitekeeperHashMap.size());
                    mCampLightDevices.add(campLightDetail);
                    mCampLightHashMap.put(device.bluetoothName, campLightDetail);
                } else if (device.deviceType == 2) {

                    MultiDevice multiDevice = new MultiDevice();
                    PendantDetail pendantDetail = new PendantDetail();
                    pendantDetail.setBleName(device.bluetoothName);
                    StatusCommand statusCommand = new StatusCommand();
                    // Colour, sensitivity and mode start at -1 until the pendant reports real
                    // values.
                    statusCommand.setColor(-1);
                    statusCommand.setSensitivity(-1);
                    statusCommand.setMode(-1);
                    pendantDetail.setStatusCommand(statusCommand);
                    multiDevice.setPendantDetail(pendantDetail);
                    multiDevice.setPosition(mMultiDeviceHashMap.size());
                    multiDevice.setBleName(device.bluetoothName);
                    multiDevice.setDeviceType(2);

                    mMultiDevices.add(multiDevice);
                    mMultiDeviceHashMap.put(device.bluetoothName, multiDevice);

                    // The list is re-sorted after every insert with MultiDevice as the comparator,
                    // so pendants and repeaters stay mixed in comparator order. Position still
                    // records insertion order, taken from the map size before the put.
                    Collections.sort(mMultiDevices, new MultiDevice());
                } else if (device.deviceType == 7) {

                    MultiDevice multiDevice = new MultiDevice();
                    String code = device.remark;
                    RepeaterDetail repeaterDetail = new RepeaterDetail();
                    repeaterDetail.setCode(code);
                    repeaterDetail.setRepeaterId(device.bluetoothName);

                    multiDevice.setRepeaterDetail(repeaterDetail);
                    multiDevice.setPosition(mMultiDeviceHashMap.size());
                    multiDevice.setBleName(device.bluetoothName);
                    // A repeater (entity type 7) is stored as MultiDevice type 1, and a pendant
                    // (entity type 2) as MultiDevice type 2.
                    multiDevice.setDeviceType(1);

                    mMultiDevices.add(multiDevice);
                    mMultiDeviceHashMap.put(device.bluetoothName, multiDevice);

                    Collections.sort(mMultiDevices, new MultiDevice());
                } else if (device.deviceType == 4) {
                    CubeDetail cubeDetail = new CubeDetail();
                    cubeDetail.sortTransmitterStatus(alarmConfigs);
                    cubeDetail.setBleName(device.bluetoothName);
                    cubeDetail.setBleAddress(device.address);
                    cubeDetail.setPosition(mBitekeeperHashMap.size());
                    cubeDetail.setStatus(device.status);
                    mCubeDevices.add(cubeDetail);
                    mCubeHashMap.put(device.bluetoothName, cubeDetail);
                    // The audio tip flag is reset to false for every cube and R4 each time the
                    // list is rebuilt.
                    PrefManager.getInstance().setAudioTip(device.bluetoothName, false);
                } else if (device.deviceType == 6) {
                    R4Detail r4Detail = new R4Detail();
                    r4Detail.sortTransmitterStatus(alarmConfigs);
                    r4Detail.setBleName(device.bluetoothName);
                    r4Detail.setPosition(mBitekeeperHashMap.size());
                    r4Detail.setStatus(device.status);
                    mR4Devices.add(r4Detail);
                    mR4HashMap.put(device.bluetoothName, r4Detail);
                    PrefManager.getInstance().setAudioTip(device.bluetoothName, false);
                } else if (device.deviceType == 8) {
                    CampLightProDetail campLightDetail = new CampLightProDetail();
                    campLightDetail.sortTransmitterStatus(alarmConfigs);
                    campLightDetail.setBleName(device.bluetoothName);
                    campLightDetail.setPosition(mCampLightDevices.size());
                    mCampLightProDevices.add(campLightDetail);
                    mCampLightProHashMap.put(device.bluetoothName, campLightDetail);
                }
            }
            initTipLayout();
            mHandler.sendEmptyMessage(2);
            Log.d("analysis", "finish show " + "getBleDevices-->" + TimeUtils.getNowString());
            mBinding.noDeviceLayout.setVisibility(View.GONE);
            mBinding.deviceLayout.setVisibility(View.VISIBLE);
        }

        // The view model receives the same map objects this fragment uses for lookups by bluetooth
        // name.
        mDeviceDataViewModel.setBitekeeperHashMap(mBitekeeperHashMap);
        mDeviceDataViewModel.setBitekeeperPro8HashMap(mBitekeeperPro8HashMap);
        mDeviceDataViewModel.setMultiDeviceHashMap(mMultiDeviceHashMap);
        mDeviceDataViewModel.setCampLightHashMap(mCampLightHashMap);
        mDeviceDataViewModel.setCampLightProHashMap(mCampLightProHashMap);
        mDeviceDataViewModel.setCubeHashMap(mCubeHashMap);
        mDeviceDataViewModel.setR4HashMap(mR4HashMap);

        mBiteKeeperAdapter.setNewInstance(mBiteKeeperDevices);
        mPro8Adapter.setNewInstance(mBiteKeeperPro8Devices);
        mCampLightAdapter.setNewInstance(mCampLightDevices);
        mCampLightProAdapter.setNewInstance(mCampLightProDevices);
        mMultiDeviceAdapter.setNewInstance(mMultiDevices);
        mCubeAdapter.setNewInstance(mCubeDevices);
        mR4Adapter.setNewInstance(mR4Devices);
    }

    /**
     * 构建通知栏信息
     */
    private void sendShieldNotify(String bleName, TransmitterStatus transmitterStatus) {
        // The builder is shared, so every field set here carries over to the next notification
        // unless that one overwrites it.
        if (!AppManager.getInstance().isForeground()) {  //程序被切换到后台才显示通知栏
            mNotification.setWhen(System.currentTimeMillis());  //设置时间为当前通知时间，否则默认为当前创建时间

            int serial = transmitterStatus.getSerial();
            int color = transmitterStatus.getColor();
            // Colours 1 to 5 index CUBE_LIGHT_PREFIX at color - 1, so colour 3 reads entry 2.
            // Colour 6 parses the transmitter's own ARGB hex with "#" prepended. Any other value
            // sets no large icon, so the shared builder keeps the one from the previous
            // notification.
            switch (color) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    mNotification.setLargeIcon(getBitmap(bleName, 6,
                            Color.parseColor(Const.CUBE_LIGHT_PREFIX[color - 1])));
                    break;
                case 6:
                    mNotification.setLargeIcon(getBitmap(bleName, 6,
                            Color.parseColor("#" + transmitterStatus.getColor0Argb())));
                    break;
                default:
                    break;
            }

            // The title is formatted with the system language and the transmitter serial as is.
            mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getString(com.telrolio.ebell.R.string.r4_anti_notify_title), serial));
            mNotification.setContentText(getResources().getString(com.telrolio.ebell.R.string.r4_anti_notify_message));

            mNotification.setSmallIcon(com.telrolio.ebell.R.drawable.bell_ic_notice_small);

            Notification notification = mNotification.build();
            // The builder is already filled in at this point, but nothing is posted without the
            // permission. The early return also skips recording the shield notify time below.
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") !=
                    PackageManager.PERMISSION_GRANTED) return;
            // The id is the millisecond field of the current time, from 0 to 999, so most
            // notifications get their own slot. A later one that happens to get the same id
            // replaces the earlier one.
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
            // The shield notify time is recorded only after a notification has actually been
            // posted.
            R4ShieldManager.getInstance().updateShieldNotifyTime(bleName, transmitterStatus.getSerial());
        }
    }

    private void sendLowNotify(LowNotifyStatus lowNotifyStatus, TransmitterStatus transmitterStatus) {
        if (!AppManager.getInstance().isForeground()) {  //程序被切换到后台才显示通知栏
            mNotification.setWhen(System.currentTimeMillis());  //设置时间为当前通知时间，否则默认为当前创建时间
            // Type 1 describes a transmitter and uses its colour, serial and custom name. Every
            // other type gets the receiver text and the fixed r4_low_notice icon.
            if (lowNotifyStatus.getType() == 1) {
                int serial = transmitterStatus.getSerial();

                int color = transmitterStatus.getColor();
                // Same colour-to-icon mapping as the shield notification: 1 to 5 use the preset
                // table at color - 1, 6 uses the custom ARGB, and others keep the previous large
                // icon.
                switch (color) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        mNotification.setLargeIcon(getBitmap(lowNotifyStatus.getBleName(), 6,
                                Color.parseColor(Const.CUBE_LIGHT_PREFIX[color - 1])));
                        break;
                    case 6:
                        mNotification.setLargeIcon(getBitmap(lowNotifyStatus.getBleName(), 6,
                                Color.parseColor("#" + transmitterStatus.getColor0Argb())));
                        break;
                    default:
                        break;
                }
                String text = "";
                if (!TextUtils.isEmpty(transmitterStatus.getCustomName())) {
                    text = "[" + transmitterStatus.getCustomName() + "]";
                }

                // The title shows serial + 1, so serial 0 appears as 1. The shield title passes
                // serial unchanged.
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(com.telrolio.ebell.R.string.r4_tx_low_battery), serial + 1));
                mNotification.setContentText(text + getResources().getString(com.telrolio.ebell.R.string.r4_charge_promptly));
                mNotification.setSmallIcon(com.telrolio.ebell.R.drawable.bell_ic_notice_small);
            } else {
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getString(com.telrolio.ebell.R.string.r4_rx_low_battery)));
                mNotification.setContentText(getResources().getString(com.telrolio.ebell.R.string.r4_charge_promptly));
                mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        com.telrolio.ebell.R.drawable.r4_low_notice));
                mNotification.setSmallIcon(com.telrolio.ebell.R.drawable.bell_ic_notice_small);
            }

            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") !=
                    PackageManager.PERMISSION_GRANTED) return;
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

}
