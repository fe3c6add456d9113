package com.telrolio.ebell.ui.fragment;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AppRepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.telrolio.ebell.viewmodel.MqttViewModel;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's devices and keeps their binding and online state in line with the repeaters,
 * and drives the silence and alarm countdowns.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {

    private DeviceIndexViewModel mViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private AudioViewModel mAudioViewModel;
    private RepeaterApiViewModel mRepeaterApiViewModel;
    private AppRepeaterApiViewModel mAppRepeaterApiViewModel;
    private UserViewModel mUserViewModel;
    private MqttViewModel mMqttViewModel;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private Pro8Adapter mPro8Adapter;
    private CubeAdapter mCubeAdapter;
    private List<BitekeeperDetail> mBiteKeeperDevices;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;
    private List<CubeDetail> mCubeDevices;
    /**
     * These maps are keyed by Bluetooth name, and that key is what devices are looked up and
     * matched by.
     */
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private Messenger mServiceMessenger;
    /**
     * Holds the repeater IDs found in the multi-device list, and is refilled on every message 2.
     */
    private List<String> mBindedRepeaterList = new ArrayList<>();
    private MultiDeviceAdapter mMultiDeviceAdapter;
    private List<MultiDevice> mMultiDevices;

    public static DeviceIndexFragment newInstance() {
        return new DeviceIndexFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the time only, for timing the start of the screen.
        Log.d("analysis", "onStart-->" + TimeUtils.getNowString());
    }

    /**
     * Device data and app config are application-scoped, so the countdown maps outlive this
     * fragment. Audio is per fragment, and the rest are shared with the activity.
     */
    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(DeviceIndexViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
        mAppRepeaterApiViewModel = getActivityScopeViewModel(AppRepeaterApiViewModel.class);
        mUserViewModel = getActivityScopeViewModel(UserViewModel.class);
        mMqttViewModel = getActivityScopeViewModel(MqttViewModel.class);
    }

    /**
     * As soon as the service binds, its Messenger is kept and message 1 is sent to it.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("DeviceIndexFragment", "onServiceConnected-->" + name.getPackageName());
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("DeviceIndexFragment", "onServiceDisconnected-->" + name.getPackageName());
        }
    };

    /**
     * Runs on the main looper, so list, map and adapter updates here happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 only starts the countdown. The work is done in message 1.
                case 0:
                    // start the once-per-second countdown
                    mHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    // count down silence and alarm times, then reschedule
                    HashMap<String, Integer> silenceTimeHashMap = mAppConfigViewModel.silenceTimeHashMap.getValue();
                    // Silence times keep counting while they are at least -1, so they bottom out
                    // at -2 and stay there. For example, 1 becomes 0, then -1, then -2. Entries
                    // are never removed here.
                    for (Map.Entry<String, Integer> entry : silenceTimeHashMap.entrySet()) {
                        if (entry.getValue() >= -1) {
                            entry.setValue(entry.getValue() - 1);
                        }
                    }
                    // The maps are changed in place and then passed back through the setters so
                    // that observers of the view model see the new values.
                    mAppConfigViewModel.setSilenceTime(silenceTimeHashMap);
                    HashMap<String, Integer> alarmTimeHashMap = mAppConfigViewModel.alarmTimeHashMap.getValue();
                    // Alarm times count down to exactly 0 and the entry is removed on the
                    // following tick, so a value of 2 is shown as 2, 1, 0 and then disappears.
                    // Removal has to go through the iterator because removing from the map inside
                    // the loop throws ConcurrentModificationException.
                    Iterator<Map.Entry<String, Integer>> alarmTimeIterator = alarmTimeHashMap.entrySet().iterator();
                    while (alarmTimeIterator.hasNext()) {
                        Map.Entry<String, Integer> entry = alarmTimeIterator.next();
                        if (entry.getValue() != 0) {
                            entry.setValue(entry.getValue() - 1);
                        } else {
                            alarmTimeIterator.remove(); // 只能通过 Iterator 来移除
                        }
                    }
                    mAppConfigViewModel.setAlarmTime(alarmTimeHashMap);
                    // The tick re-posts itself every 1000 ms, so one chain runs until its messages
                    // are removed. Every extra message 0 or 1 starts another chain, and the times
                    // then fall faster than once per second.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    // check the bound repeaters and refresh the bound device states
                    mBindedRepeaterList.clear();
                    // With no devices, nothing is checked and no adapter is refreshed.
                    if (mMultiDevices != null && !mMultiDevices.isEmpty()) {
                        // All bound repeater IDs are collected before any request is sent, because
                        // every callback below checks unbinding against the complete list.
                        for (MultiDevice multiDevice : mMultiDevices) {
                            // Only entries of device type 1 are treated as repeaters, both when
                            // collecting IDs and when querying.
                            if (multiDevice.getDeviceType() == 1) {
                                RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                                if (repeaterDetail != null) {
                                    if (!TextUtils.isEmpty(repeaterDetail.getRepeaterId())) {
                                        mBindedRepeaterList.add(repeaterDetail.getRepeaterId());
                                    }
                                }
                            }
                        }
                        for (MultiDevice multiDevice : mMultiDevices) {
                            if (multiDevice.getDeviceType() == 1) {
                                // This sends one request per repeater entry, and the callbacks may
                                // come back in any order. Each callback only changes devices
                                // matching its own first config, or devices whose repeater ID is
                                // not in the list.
                                mRepeaterApiViewModel.getRepeaterInfo(multiDevice.getBleName(), new ApiRepository.ApiCallback<RepeaterInfo>() {
                                    @Override
                                    public void onSuccess(RepeaterInfo repeaterInfo) {
                                        if (repeaterInfo != null) {
                                            // The subscription is posted as message 3 so that it
                                            // runs on the main-looper handler, not inside the API
                                            // callback.
                                            Message msg = Message.obtain();
                                            msg.what = 3;
                                            msg.obj = repeaterInfo.getRepeaterId();
                                            mHandler.sendMessage(msg);
                                            Log.d("MSG_SUBSCRIBE_REPEATER", "mHandler-->" + repeaterInfo.getRepeaterId());
                                            List<RepeaterInfo.BluetoothConfigs> bluetoothConfigs = repeaterInfo.getBluetoothConfigs();
                                            RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                                            if (bluetoothConfigs != null && !bluetoothConfigs.isEmpty()) {
                                                // Only the first Bluetooth config of a repeater is
                                                // matched against the devices.
                                                RepeaterInfo.BluetoothConfigs bluetoothConfig = bluetoothConfigs.get(0);
                                                for (Map.Entry<String, BitekeeperDetail> entry : mBitekeeperHashMap.entrySet()) {
                                                    String bleName = entry.getKey();
                                                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
                                                    if (entry.getValue() != null) {
                                                        if (bleName.equals(bluetoothConfig.getBluetoothName())) {
                                                            deviceInfo.setOnline(repeaterInfo.isOnline());
                                                            deviceInfo.setBound(true);
                                                            deviceInfo.setBindRepeaterId(repeaterInfo.getRepeaterId());
                                                            deviceInfo.setRepeaterConnected(bluetoothConfig.isConnected());
                                                            if (repeaterInfo.isOnline()) {
                                                                // The direct Bluetooth connection is marked
                                                                // disconnected only when the repeater reports
                                                                // online. Otherwise it is left as it is.
                                                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                                                            }
                                                            // The bind type recorded on the repeater depends on
                                                            // which map the matched device came from: 1 for
                                                            // BiteKeeper, 5 for Pro8 and 4 for Cube.
                                                            repeaterDetail.setBindType(1);
                                                            repeaterDetail.setBindName(bluetoothConfig.getBluetoothName());
                                                        } else {
                                                            // A device that does not match this repeater is
                                                            // unbound only if its recorded repeater ID is not in
                                                            // the collected list. A device bound to any other
                                                            // listed repeater keeps its binding, whichever
                                                            // callback arrives first.
                                                            boolean isDeviceUnbound = true;
                                                            for (String bindRepeaterId : mBindedRepeaterList) {
                                                                if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                    isDeviceUnbound = false;
                                                                    break;
                                                                }
                                                            }
                                                            if (isDeviceUnbound) {
                                                                deviceInfo.setBound(false);
                                                                deviceInfo.setBindRepeaterId("");
                                                                deviceInfo.setRepeaterConnected(false);
                                                            }
                                                        }
                                                        // This is written back for every non-null entry,
                                                        // even when nothing was changed.
                                                        DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                    }
                                                }
                                                for (Map.Entry<String, BitekeeperPro8Detail> entry : mBitekeeperPro8HashMap.entrySet()) {
                                                    String bleName = entry.getKey();
                                                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
                                                    if (entry.getValue() != null) {
                                                        if (bleName.equals(bluetoothConfig.getBluetoothName())) {
                                                            deviceInfo.setOnline(repeaterInfo.isOnline());
                                                            deviceInfo.setBound(true);
                                                            deviceInfo.setBindRepeaterId(repeaterInfo.getRepeaterId());
                                                            deviceInfo.setRepeaterConnected(bluetoothConfig.isConnected());
                                                            if (repeaterInfo.isOnline()) {
                                                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                                                            }
                                                            repeaterDetail.setBindType(5);
                                                            repeaterDetail.setBindName(bluetoothConfig.getBluetoothName());
                                                        } else {
                                                            boolean isDeviceUnbound = true;
                                                            for (String bindRepeaterId : mBindedRepeaterList) {
                                                                if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                    isDeviceUnbound = false;
                                                                    break;
                                                                }
                                                            }
                                                            if (isDeviceUnbound) {
                                                                deviceInfo.setBound(false);
                                                                deviceInfo.setBindRepeaterId("");
                                                                deviceInfo.setRepeaterConnected(false);
                                                            }
                                                        }
                                                        DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                    }
                                                }
                                                for (Map.Entry<String, CubeDetail> entry : mCubeHashMap.entrySet()) {
                                                    String bleName = entry.getKey();
                                                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
                                                    if (entry.getValue() != null) {
                                                        if (bleName.equals(bluetoothConfig.getBluetoothName())) {
                                                            deviceInfo.setOnline(repeaterInfo.isOnline());
                                                            deviceInfo.setBound(true);
                                                            deviceInfo.setBindRepeaterId(repeaterInfo.getRepeaterId());
                                                            deviceInfo.setRepeaterConnected(bluetoothConfig.isConnected());
                                                            if (repeaterInfo.isOnline()) {
                                                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                                                            }
                                                            repeaterDetail.setBindType(4);
                                                            repeaterDetail.setBindName(bluetoothConfig.getBluetoothName());
                                                        } else {
                                                            boolean isDeviceUnbound = true;
                                                            for (String bindRepeaterId : mBindedRepeaterList) {
                                                                if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                    isDeviceUnbound = false;
                                                                    break;
                                                                }
                                                            }
                                                            if (isDeviceUnbound) {
                                                                deviceInfo.setBound(false);
                                                                deviceInfo.setBindRepeaterId("");
                                                                deviceInfo.setRepeaterConnected(false);
                                                            }
                                                        }
                                                        DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                    }
                                                }
                                                // This applies to the device the repeater is
                                                // configured with. If the repeater is online, it
                                                // gets connect type 2 and its direct Bluetooth link
                                                // is dropped. If offline, it gets connect type 1 and
                                                // its repeater connection is cleared.
                                                DeviceInfo deviceRepeaterInfo = DeviceStatusManager.getInstance().getDeviceInfo(bluetoothConfig.getBluetoothName());
                                                if (deviceRepeaterInfo != null) {
                                                    deviceRepeaterInfo.setOnline(repeaterInfo.isOnline());
                                                    if (repeaterInfo.isOnline()) {
                                                        deviceRepeaterInfo.setConnectType(2);
                                                        BluetoothManager.getInstance().disConnect(bluetoothConfig.getBluetoothName());
                                                    } else {
                                                        deviceRepeaterInfo.setRepeaterConnected(false);
                                                        deviceRepeaterInfo.setConnectType(1);
                                                    }
                                                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceRepeaterInfo.getDeviceName(), deviceRepeaterInfo);
                                                }
                                                // The phone number is only set when the repeater has
                                                // a config, and it is cleared in the branch below.
                                                repeaterDetail.setPhone(repeaterInfo.getCallTel());
                                            } else {
                                                // A repeater with no Bluetooth configs is shown with
                                                // no binding and bind type -1. Every listed device
                                                // whose repeater ID is not among the bound repeaters
                                                // falls back to connect type 1.
                                                repeaterDetail.setBindName("");
                                                repeaterDetail.setPhone("");
                                                repeaterDetail.setBindType(-1);
                                                // This pass walks the device lists, not the maps, so
                                                // it only reaches devices present in those lists.
                                                if (mCubeDevices != null && mCubeDevices.size() > 0) {
                                                    for (CubeDetail cubeDetail : mCubeDevices) {
                                                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                                                        boolean isDeviceUnbound = true;
                                                        for (String bindRepeaterId : mBindedRepeaterList) {
                                                            if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                isDeviceUnbound = false;
                                                                break;
                                                            }
                                                        }
                                                        if (isDeviceUnbound) {
                                                            deviceInfo.setRepeaterConnected(false);
                                                            deviceInfo.setBindRepeaterId("");
                                                            deviceInfo.setBound(false);
                                                            deviceInfo.setConnectType(1);
                                                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                        }
                                                    }
                                                }
                                                if (mBiteKeeperPro8Devices != null && mBiteKeeperPro8Devices.size() > 0) {
                                                    for (BitekeeperPro8Detail pro8Detail : mBiteKeeperPro8Devices) {
                                                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(pro8Detail.getBleName());
                                                        boolean isDeviceUnbound = true;
                                                        for (String bindRepeaterId : mBindedRepeaterList) {
                                                            if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                isDeviceUnbound = false;
                                                                break;
                                                            }
                                                        }
                                                        if (isDeviceUnbound) {
                                                            deviceInfo.setRepeaterConnected(false);
                                                            deviceInfo.setBindRepeaterId("");
                                                            deviceInfo.setBound(false);
                                                            deviceInfo.setConnectType(1);
                                                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                        }
                                                    }
                                                }
                                                if (mBiteKeeperDevices != null && mBiteKeeperDevices.size() > 0) {
                                                    for (BitekeeperDetail bitekeeperDetail : mBiteKeeperDevices) {
                                                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                                                        boolean isDeviceUnbound = true;
                                                        for (String bindRepeaterId : mBindedRepeaterList) {
                                                            if (bindRepeaterId.equals(deviceInfo.getBindRepeaterId())) {
                                                                isDeviceUnbound = false;
                                                                break;
                                                            }
                                                        }
                                                        if (isDeviceUnbound) {
                                                            deviceInfo.setRepeaterConnected(false);
                                                            deviceInfo.setBindRepeaterId("");
                                                            deviceInfo.setBound(false);
                                                            deviceInfo.setConnectType(1);
                                                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                                                        }
                                                    }
                                                }
                                            }
                                            // All four adapters are refreshed after every repeater
                                            // response. Each one is null-checked because any of
                                            // them may not be created.
                                            if (mBiteKeeperAdapter != null) {
                                                mBiteKeeperAdapter.notifyDataSetChanged();
                                            }
                                            if (mPro8Adapter != null) {
                                                mPro8Adapter.notifyDataSetChanged();
                                            }
                                            if (mCubeAdapter != null) {
                                                mCubeAdapter.notifyDataSetChanged();
                                            }
                                            if (mMultiDeviceAdapter != null) {
                                                mMultiDeviceAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        // A failed request only shows the message. Device states
                                        // are left unchanged until the next check.
                                        ToastUtils.showShort(message);
                                    }
                                });
                            }
                        }
                        Log.d("analysis", "finish MSG_CHECK_REPEATER-->" + TimeUtils.getNowString());
                    }
                    break;
                case 3:
                    // subscribe to the repeater's topics and register its push alias
                    String repeaterId = (String) msg.obj;
                    Log.d("MSG_SUBSCRIBE_REPEATER", "MSG_SUBSCRIBE_REPEATER-->" + repeaterId);
                    // The "+" wildcard matches exactly one topic level, so this covers every topic
                    // of the form repeater/<level>/<repeaterId>. The subscription is skipped when
                    // MQTT is not connected.
                    if (MqttManager.getInstance().isConnected()) {
                        MqttManager.getInstance().subscribe("repeater/+/" + repeaterId);
                    }
                    // The push alias is added whether or not MQTT is connected, and its result is
                    // ignored.
                    PushAgent.getInstance(getActivity()).addAlias(repeaterId, "repeater_android", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                    break;
                case 4:
                    // fetch the app repeater info and connect MQTT if needed
                    mAppRepeaterApiViewModel.getRepeaterInfo(new ApiRepository.ApiCallback<AppRepeaterInfo>() {
                        @Override
                        public void onSuccess(AppRepeaterInfo appRepeaterInfo) {
                            if (appRepeaterInfo != null) {
                                mDeviceDataViewModel.setRepeaterInfo(appRepeaterInfo);
                                MqttManager.getInstance().setServerUrl(appRepeaterInfo.getMqttUrl() + ":" + appRepeaterInfo.getPort());
                                // A connect is requested from the service only when both the
                                // manager and the view model report not connected.
                                if (!MqttManager.getInstance().isConnected() && !mMqttViewModel.connectStatus.getValue()) {
                                    sendMsgToService(9);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                    break;
            }
        }
    };

}
