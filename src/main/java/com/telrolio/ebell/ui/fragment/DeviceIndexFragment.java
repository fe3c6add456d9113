package com.telrolio.ebell.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.manager.StealAlarmRecordManager;
import com.telrolio.ebell.manager.VibratorManager;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.rssi.DeviceRssiManager;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AppRepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.telrolio.ebell.viewmodel.MqttViewModel;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.soldevex.protocol.protocol.MavlinkPacketReader;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CubeBean;
import com.telrolio.ebell.domain.bean.LowNotifyStatus;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.BitekeeperPro8ShieldPromptEvent;
import com.telrolio.ebell.event.BitekeeperShieldPromptEvent;
import com.telrolio.ebell.event.CubeShieldPromptEvent;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.r4.R4SensitivityManager;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.repository.DbRepository;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.cube.cube_msg_wave;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_low;
import com.soldevex.protocol.common.light.msg_bitekeeper_pro_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_steal;
import com.soldevex.protocol.common.light.msg_camplight_max_low;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_region;
import com.soldevex.protocol.common.r4.r4_msg_rx_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_all_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.blankj.utilcode.util.TimeUtils;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import java.util.Iterator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.BR;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.ebell.domain.bean.AlarmReplayRoundTick;
import com.telrolio.ebell.domain.bean.AlarmUnreadTick;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.DistanceDisplayTick;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.event.R4ShieldPromptEvent;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.manager.countdown.DistanceDisplayCountdownBridge;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.ui.activity.NoticeSettingActivity;
import com.telrolio.ebell.weather.WeatherManager;
import java.util.Collections;
import java.util.function.BiConsumer;
import com.telrolio.base.manager.ActivityManager;
import com.telrolio.ebell.manager.sound.AlarmSoundManager;
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;
import com.telrolio.ebell.ui.activity.ota.CubeOtaActivity;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;
import com.telrolio.ebell.ui.adapter.TransmitterAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeTransmitterAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4TransmitterAdapter;
import com.soldevex.protocol.common.light.msg_cube_data;
import com.soldevex.protocol.common.r4.R4Tx;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import androidx.core.app.ActivityCompat;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.weather.WeatherIconUtils;
import com.telrolio.ebell.weather.WeatherSnapshot;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import android.content.res.AssetFileDescriptor;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.telrolio.ebell.event.BluetoothConnectionStateEvent;
import com.telrolio.ebell.event.DeviceConnectedCountEvent;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.ui.activity.ota.LightProOtaActivity;
import com.telrolio.ebell.ui.activity.ota.R4OtaActivity;
import java.util.Collection;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.command.bitekeeper.AlarmCommand;
import com.telrolio.ebell.domain.bean.SourceSync;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import android.app.PendingIntent;
import android.os.Build;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.event.ViewAlarmEvent;
import com.telrolio.ebell.manager.AlarmAudioPlayerFacade;
import com.telrolio.ebell.manager.AlarmLocalAudioMixManager;
import com.telrolio.ebell.manager.notification.AppNotificationManager;
import com.telrolio.ebell.manager.sound.BitekeeperSoundManager;
import com.telrolio.ebell.manager.sound.PendantSoundManager;
import com.telrolio.ebell.utils.AlarmAudioPlaybackHelper;
import com.telrolio.ebell.utils.AlarmAudioResolver;
import com.blankj.utilcode.util.FileUtils;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.AlarmReplayRoundState;
import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import java.util.UUID;
import android.os.RemoteException;
import com.telrolio.ebell.event.MuteEvent;
import com.telrolio.ebell.event.RepeaterConfigEvent;
import com.telrolio.ebell.event.RepeaterVerifyEvent;
import com.telrolio.ebell.event.repeater.RepeaterBindingConfigEvent;
import com.telrolio.ebell.event.repeater.RepeaterChangeBindEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.utils.CrcUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.event.DisconnectDeviceEvent;
import com.telrolio.ebell.event.EnableDeviceEvent;
import com.telrolio.ebell.event.PowerSettingEvent;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterOnlineEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectControlEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.mqtt.command.RepeaterConnect;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.utils.ByteUtils;
import java.util.stream.Collectors;
import com.telrolio.ebell.event.QuitShieldEvent;
import com.telrolio.ebell.event.SendHeartbeatEvent;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.r4.r4_msg_command_int;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

/**
 * Device home fragment. It receives item clicks, long clicks and child clicks from the device
 * adapters, plus R4 alarm status and device status callbacks, all on this one instance.
 * <p>
 * Shows all paired devices grouped by family. Each family has its own adapter and a map from BLE
 * name to detail, and the incoming messages below keep those details and the shared device status
 * up to date.
 * <p>
 * Lists the user's devices and keeps their binding and online state in line with the repeaters,
 * and drives the silence and alarm countdowns.
 * <p>
 * 首页
 * <p>
 * Device home screen that lists saved devices grouped by type. Each type has its own adapter, list
 * and map keyed by bluetooth name. It also shows the weather and, while the app is in the
 * background, posts R4 shield and low-battery notifications.
 * <p>
 * Shows one list per device type, each with its own adapter and a map from device name to cached
 * detail. It redraws rows on alarm and connection changes, plays connection cues, and broadcasts
 * the BLE connected count.
 * <p>
 * Home list of saved devices. Each device family has its own list, its own adapter and its own map
 * keyed by Bluetooth name. Taps open the control page for that device, and long taps offer
 * deletion.
 * <p>
 * Device list screen that receives alarm data from several device families and turns it into saved
 * records, vibration and row updates. Per-device state lives in maps keyed by BLE name.
 * <p>
 * Device list screen that refreshes the per-type adapters on alarms and posts background
 * notifications for alarms and low batteries. All notifications share one builder, so any field a
 * call does not set keeps the value from the previous notification.
 * <p>
 * Shared state and service IPC helpers for the device index screen.
 * <p>
 * Keeps the device lists (one adapter per device family) and the DeviceStatusManager entries in
 * step with repeater and app-repeater events received through EventBus. The detail maps are looked
 * up by a repeater's bind name.
 * <p>
 * 设备列表 home
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener,
        OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private static final String TAG = "DeviceIndexFragment";
    /**
     * 任务启动时间
     */
    private static final int MSG_STEP_TIME_START = 0;
    /**
     * Message codes 0 to 4 must stay distinct from each other.
     */
    private static final int MSG_STEP_TIME = 1;
    /**
     * 检测AppRepeater是否接入
     */
    private static final int MSG_CHECK_REPEATER = 2;
    /**
     * 订阅AppRepeater
     */
    private static final int MSG_SUBSCRIBE_REPEATER = 3;
    /**
     * 获取AppRepeater
     */
    private static final int MSG_GET_APP_REPEATER = 4;
    private Messenger mServiceMessenger;
    /**
     * Receives the command acks from cube and R4 messages.
     */
    private CubeTaskManager mTaskManager;
    /**
     * Reused for every notification. Title, large icon and text persist between posts unless the
     * next call overwrites them.
     */
    private NotificationCompat.Builder mNotification;
    private NotificationManagerCompat mNotificationManager;


    private DeviceIndexViewModel mViewModel;
    private MultiDeviceAdapter mMultiDeviceAdapter;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private CampLightAdapter mCampLightAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    private CubeAdapter mCubeAdapter;
    private Pro8Adapter mPro8Adapter;
    private R4Adapter mR4Adapter;
    /**
     * The list feeds the adapter and the map indexes the same MultiDevice objects by bluetooth
     * name, so a change made through either is visible in both.
     */
    private List<MultiDevice> mMultiDevices;
    private List<BitekeeperDetail> mBiteKeeperDevices;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;
    private List<CampLightDetail> mCampLightDevices;
    private List<CampLightProDetail> mCampLightProDevices;
    private List<CubeDetail> mCubeDevices;
    private List<R4Detail> mR4Devices;

    /**
     * Lookup maps keyed by string. A duplicate key replaces the earlier entry, and a null key is
     * allowed by HashMap.
     */
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite K1".
     */
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite Max".
     */
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds "Lamp" devices that are not "Lamp FF Max".
     */
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds "Lamp FF Max" devices, which relay data from several transmitter
     * families.
     */
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite CubeR-".
     */
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite R4R".
     */
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();
    private List<AudioBean> mAudioBeans;
    private HashMap<String, Boolean> tryDeviceHashMap = new HashMap<>();
    /**
     * pendant圈数缓存
     */
    private final PendantAlarmRuntimeState mPendantRoundState = new PendantAlarmRuntimeState();
    /**
     * One entry per key, unlike the single shared pendant state.
     */
    private final HashMap<String, LegacyAlarmRuntimeState> mLegacyAlarmRuntimeStateMap = new HashMap<>();
    /**
     * 创建包名与widgetId的map<app,list>>
     */
    private HashMap<String, List<Integer>> mWidgetAppHashMap = new HashMap<>();
    /**
     * Holds the repeater IDs found in the multi-device list, and is refilled on every message 2.
     */
    private List<String> mBindedRepeaterList = new ArrayList<>();
    private DeviceDataViewModel mDeviceDataViewModel;
    private MqttViewModel mMqttViewModel;
    private VibratorManager mVibratorManager;
    private RepeaterApiViewModel mRepeaterApiViewModel;
    private DeviceRssiManager mDeviceRssiManager;
    private Disposable mConnectDisposable;
    private ModeCommand mModeCommand;
    private AppConfigViewModel mAppConfigViewModel;
    private AppRepeaterApiViewModel mAppRepeaterApiViewModel;
    private UserViewModel mUserViewModel;
    private AudioViewModel mAudioViewModel;
    private MavlinkPacketReader reader;

    private Observer<DeviceEntity> addDeviceObserver;
    private Observer<BitekeeperDetail> bitekeeperDetailObserver;
    private Observer<BitekeeperPro8Detail> bitekeeperPro8DetailObserver;
    private Observer<CampLightDetail> campLightDetailObserver;
    private Observer<CampLightProDetail> campLightProDetailObserver;
    private Observer<CubeDetail> cubeDetailObserver;
    private Observer<R4Detail> r4DetailObserver;
    /**
     * Delay in milliseconds before queued alarm replay data is flushed.
     */
    private static final long ALARM_REPLAY_FLUSH_DELAY_MS = 300L;
    /**
     * 60_000 ms is one minute.
     */
    private static final long ALARM_REPLAY_WINDOW_MS = 60_000L;
    /**
     * Bound to the main looper at field initialisation, so anything posted here runs on the main
     * thread whichever thread posts it.
     */
    private final Handler mAlarmReplayFlushHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending list and both replay maps are plain unsynchronised collections, so keep all
     * access on the main thread with the flush.
     */
    private final ArrayList<AlarmRecordEntity> mPendingAlarmRecordEntities = new ArrayList<>();
    private final HashMap<String, AlarmReplayEntity> mAlarmReplayCache = new HashMap<>();
    /**
     * Keyed map, so a later update for the same key replaces the earlier one and only the latest
     * replay per key is written.
     */
    private final HashMap<String, AlarmReplayEntity> mDirtyAlarmReplayMap = new HashMap<>();
    private boolean mAlarmReplayFlushScheduled = false;
    private final Runnable mAlarmReplayFlushRunnable = new Runnable() {
        @Override
        public void run() {
            flushPendingAlarmReplayData(false);
        }
    };
    /**
     * Storage handed to StealAlarmRecordManager. Both calls go through mViewModel, which may not
     * be set yet or any more.
     */
    private final StealAlarmRecordManager.Storage mStealAlarmStorage = new StealAlarmRecordManager.Storage() {
        @Override
        public long insertStealAlarmSync(StealAlarmEntity entity) {
            // With no view model nothing is stored and 0L is returned in place of a result, so
            // callers must not take 0 as a stored record.
            if (mViewModel == null) {
                return 0L;
            }
            return mViewModel.insertStealAlarmSync(entity);
        }

        @Override
        public void updateStealAlarmsAsync(List<StealAlarmEntity> entities) {
            // Without a view model the update is dropped with no error.
            if (mViewModel != null) {
                mViewModel.updateStealAlarmsAsync(entities);
            }
        }
    };
    /**
     * Last alarm time and direction. One instance is shared by all pendant alarms rather than kept
     * per device.
     */
    private static class PendantAlarmRuntimeState {
        long lastTime;
        int lastDirection;
    }
    /**
     * Same fields as the pendant state plus distance, kept once per key in
     * mLegacyAlarmRuntimeStateMap.
     */
    private static class LegacyAlarmRuntimeState {
        long lastTime;
        int lastDirection;
        int distance;
    }

    // Receives connection changes and device data and refreshes the device lists and adapters
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The connect type defaults to 1 when the message bundle does not carry it, so direct
            // messages without the key count as type 1.
            int connectType = msg.getData().getInt("connectType", 1);
            switch (msg.what) {
                case 7: {
                    // msg.obj must hold a BleDevice for this message code.
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    // Devices with an empty BLE name cannot be matched to any list and are
                    // skipped.
                    if (!TextUtils.isEmpty(bleDevice.getBleName())) {
                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleDevice.getBleName());
                        // Devices unknown to the status manager are ignored entirely, including
                        // the address write to the database.
                        if (deviceInfo == null) {
                            break;
                        }
                        // The database lookup is asynchronous. The stored address is filled only
                        // when it is empty, so the first connection records it and later
                        // connections never overwrite it.
                        mAppConfigViewModel.getDeviceByName(bleDevice.getBleName(), new DbRepository.DbDataCallBack<DeviceEntity>() {
                            @Override
                            public void onSuccess(DeviceEntity data) {
                                if (data != null) {
                                    if (data.id != null) {
                                        if (TextUtils.isEmpty(data.address)) {
                                            mAppConfigViewModel.updateDevice(data.id, bleDevice.getBleAddress());
                                        }
                                    }
                                }
                            }
                        });
                        // Pendants are recognised by their name prefix and share one map and
                        // adapter. Each one is redrawn by its own list position.
                        if (bleDevice.getBleName().startsWith("Bobbin SB-") || bleDevice.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(bleDevice.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail == null) {
                                    break;
                                }
                                // For pendants, only a disconnect clears the alarm type and pushes
                                // the device info. A connect event changes nothing here apart from
                                // the address write above.
                                if (!bleDevice.isConnected()) {
                                    StatusCommand statusCommand = pendantDetail.getStatusCommand();
                                    statusCommand.setAlarmType(0);

                                    //设置已连接与否
                                    DeviceStatusManager.getInstance().updateDeviceInfo(pendantDetail.getBleName(), deviceInfo);
                                    mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Bite K1")) {
                            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleDevice.getBleName());
                            if (bitekeeperDetail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperDetail.getBleName(), deviceInfo);
                                // The adapter may not exist yet, so the redraw is skipped until it
                                // does.
                                if (mBiteKeeperAdapter != null) {
                                    mBiteKeeperAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Bite Max")) {
                            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(bleDevice.getBleName());
                            if (bitekeeperPro8Detail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperPro8Detail.getBleName(), deviceInfo);
                                if (mPro8Adapter != null) {
                                    mPro8Adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Lamp FF Max")) {
                            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(bleDevice.getBleName());
                            if (campLightProDetail == null) {
                                break;
                            }
                            // For Lamp FF Max, a connect event is skipped when the stored info
                            // already shows the device as connected. Otherwise the detail is
                            // pushed and the list redrawn; on disconnect the stored info is
                            // updated first.
                            if (bleDevice.isConnected()) {
                                if (deviceInfo.isConnected()) {
                                    break;
                                }
                            } else {
                                DeviceStatusManager.getInstance().updateDeviceInfo(campLightProDetail.getBleName(), deviceInfo);
                            }
                            mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                            mCampLightProAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Lamp")) {
                            CampLightDetail campLightDetail = mCampLightHashMap.get(bleDevice.getBleName());
                            if (campLightDetail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(campLightDetail.getBleName(), deviceInfo);
                            }
                            mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                            mCampLightAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Bite CubeR-")) {
                            CubeDetail cubeDetail = mCubeHashMap.get(bleDevice.getBleName());
                            if (cubeDetail == null) {
                                break;
                            }
                            // For cubes, the device info is pushed on both connect and disconnect,
                            // unlike the other families, which push it only on disconnect.
                            DeviceStatusManager.getInstance().updateDeviceInfo(cubeDetail.getBleName(), deviceInfo);
                            mDeviceDataViewModel.setCubeDetail(cubeDetail);
                            mCubeAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Bite R4R")) {
                            R4Detail r4Detail = mR4HashMap.get(bleDevice.getBleName());
                            if (r4Detail == null) {
                                break;
                            }
                            // For R4 devices, connection changes only redraw the list and never
                            // update the stored device info here.
                            mDeviceDataViewModel.setR4Detail(r4Detail);
                            // The adapter may not exist yet, so the redraw is skipped until it
                            // does.
                            if (mR4Adapter != null)
                                mR4Adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 5: {
                    Bundle data = msg.getData();
                    String[] replies = data.getStringArray("content");
                    BleDevice device = (BleDevice) msg.obj;
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());
                    if (deviceInfo == null) {
                        break;
                    }
                    // The reply is a list of hex strings, and its first entry selects the decoder.
                    // The array must be non-empty, and a first entry that is not hex throws
                    // NumberFormatException out of the handler.
                    if ((Integer.parseInt(replies[0], 16) == Const.HEAD_STATUS) || (Integer.parseInt(replies[0], 16) == Const.HEAD_STATUS_PING)) {
                        if (device.getBleName().startsWith("Bobbin SB-") || device.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(device.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail != null) {
                                    // A fresh command is decoded each time. If decoding fails, the
                                    // stored status stays as it was and no alarm is raised.
                                    StatusCommand statusCommand = new StatusCommand();
                                    boolean ret = statusCommand.decode(replies);
                                    if (ret) {
                                        // For pendants, any connect type other than 1 marks the
                                        // repeater app as connected. Bite K1 and Bite Max instead
                                        // tell types 2 and 3 apart.
                                        if (deviceInfo.getConnectType() != 1) {
                                            deviceInfo.setRepeaterAppConnected(true);
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo);
                                        pendantDetail.setStatusCommand(statusCommand);
                                        mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                        doPendantAlarm(statusCommand, multiDevice);
                                    }
                                }
                            }
                        } else if (device.getBleName().startsWith("Bite K1")) {
                            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(device.getBleName());
                            if (bitekeeperDetail == null) {
                                break;
                            }
                            // A reply is decoded only when it has exactly 33 entries. Replies of
                            // any other length leave the stored status and the view unchanged.
                            if (replies.length == 30 + 3) {
                                // The decode goes into the command already held by the detail, so
                                // fields the reply does not carry keep their earlier values.
                                com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = bitekeeperDetail.getStatusCommand();
                                statusCommand.decode(replies);
                                bitekeeperDetail.setStatusCommand(statusCommand);

                                Map<Integer, TransmitterStatus> keeperMap = bitekeeperDetail.getStatusCommand().getTransmitterStatusMap();
                                // Bite K1 status carries four transmitters, keys 0 to 3. A missing
                                // key passes null to the formatter.
                                for (int i = 0; i < 4; i++) {
                                    formatBitekeeperStatus(keeperMap.get(i));
                                }
                                // Connect type 2 sets the repeater flag and 3 sets the repeater
                                // app flag. Type 1, the default, leaves both flags as they were.
                                if (connectType == 2) {
                                    deviceInfo.setRepeaterConnected(true);
                                } else if (connectType == 3) {
                                    deviceInfo.setRepeaterAppConnected(true);
                                }
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperDetail.getBleName(), deviceInfo);

                                mDeviceDataViewModel.setBitekeeperDetail(bitekeeperDetail);
                                // The region status is handed to the adapter before the item is
                                // redrawn, so the redrawn row shows the current value.
                                mBiteKeeperAdapter.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition());
                            }
                        }
                    } else if (Integer.parseInt(replies[0], 16) == 0xFF) {
                        doAlarm(device, replies);
                    } else if ((Integer.parseInt(replies[0], 16) == 0x09) && (Integer.parseInt(replies[1], 16) == 0xFF)) {
                        if (device.getBleName().startsWith("Bobbin SB-") || device.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(device.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail != null) {
                                    StatusCommand statusCommand = new StatusCommand();
                                    boolean ret = statusCommand.decodeScan(replies);
                                    if (ret) {
                                        pendantDetail.setStatusCommand(statusCommand);
                                        mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                        doPendantAlarm(statusCommand, multiDevice);
                                    }
                                }
                            }
                        }
                    } else if ((Integer.parseInt(replies[0], 16) == Const.HEAD_STATUS_PING_8) || (Integer.parseInt(replies[0], 16) == Const.HEAD_STATUS_8)) {
                        if (device.getBleName().startsWith("Bite Max")) {
                            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(device.getBleName());
                            if (bitekeeperPro8Detail == null) {
                                break;
                            }
                            // A reply is decoded only when it has exactly 57 entries. Replies of
                            // any other length are ignored.
                            if (replies.length == 54 + 3) {
                                com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = bitekeeperPro8Detail.getStatusCommand();
                                statusCommand.decode(replies);
                                bitekeeperPro8Detail.setStatusCommand(statusCommand);

                                if (connectType == 2) {
                                    deviceInfo.setRepeaterConnected(true);
                                } else if (connectType == 3) {
                                    deviceInfo.setRepeaterAppConnected(true);
                                }
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperPro8Detail.getBleName(), deviceInfo);

                                Map<Integer, TransmitterStatus> keeperMap = bitekeeperPro8Detail.getStatusCommand().getTransmitterStatusMap();
                                // Bite Max status carries eight transmitters, keys 0 to 7.
                                for (int i = 0; i < 8; i++) {
                                    formatBitekeeperStatus(keeperMap.get(i));
                                }
                                mDeviceDataViewModel.setBitekeeperDetail(bitekeeperPro8Detail);
                                mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition());

                            }
                        }
                    }
                    break;
                }
                case 8: {
                    BleDevice device = (BleDevice) msg.obj;
                    // The bundle must carry a MAVLink message under "msg". The cast into each
                    // concrete message type below relies on the component and message ids matching
                    // that type.
                    MAVLinkMessage messageLink = (MAVLinkMessage) msg.getData().getSerializable("msg");
                    // Every message with system id 2 is handled as a Lamp FF Max message. All
                    // other system ids are dispatched by component: 1 for camp lights, 2 for cubes
                    // and 3 for R4 devices.
                    if (messageLink.systemId != 2) {
                        if (messageLink.componentId == 1) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    msg_bitekeeper_data bitekeeperData = (msg_bitekeeper_data) messageLink;
                                    CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                    if (campLightDetail == null) {
                                        break;
                                    }

                                    DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(campLightDetail.getBleName());
                                    Map<Integer, TransmitterStatus> statusMap = campLightDetail.getProTxHashMap();

                                    // Keys 0 to 3 map in order to the four transmitter fields of
                                    // the message.
                                    formatStatus(statusMap.get(0), 0, bitekeeperData.mBitekeeper1);
                                    formatStatus(statusMap.get(1), 1, bitekeeperData.mBitekeeper2);
                                    formatStatus(statusMap.get(2), 2, bitekeeperData.mBitekeeper3);
                                    formatStatus(statusMap.get(3), 3, bitekeeperData.mBitekeeper4);

                                    mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                    mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());

                                    Log.d("DeviceIndexFragment", bitekeeperData.toString());
                                    break;
                                }
                                case 9: {
                                    device = (BleDevice) msg.obj;
                                    msg_bitekeeper_alarm_data alarmData = (msg_bitekeeper_alarm_data) messageLink;
                                    Log.d("MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA", alarmData.toString());
                                    doLightAlarm(device, alarmData);
                                    Log.d("DeviceIndexFragment", alarmData.toString());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    msg_light_data lightData = (msg_light_data) messageLink;
                                    Log.d("DeviceIndexFragment", lightData.toString());
                                    CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                    if (campLightDetail != null) {
                                        CampLightBean campLightBean = new CampLightBean();
                                        campLightBean.vol = lightData.vol;
                                        campLightBean.tone = lightData.tone;
                                        campLightBean.charge = lightData.charge;
                                        campLightBean.gears = lightData.gears;
                                        campLightBean.sos = lightData.sos;
                                        campLightBean.mode = lightData.mode;
                                        campLightBean.voltage = lightData.voltage;
                                        campLightBean.version = lightData.version;
                                        campLightBean.toneSta = lightData.toneSta;
                                        campLightBean.luminance1 = lightData.luminance1;
                                        campLightBean.luminance2 = lightData.luminance2;
                                        campLightBean.mute = lightData.mute;
                                        campLightBean.r = lightData.r;
                                        campLightBean.g = lightData.g;
                                        campLightBean.b = lightData.b;
                                        campLightBean.w = lightData.w;
                                        campLightDetail.setCampLightBean(campLightBean);

                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(campLightDetail.getBleName());
                                        // Receiving camp light data proves a direct link, so the
                                        // connect type is set to 1.
                                        deviceInfo02.setConnectType(1);
                                        DeviceStatusManager.getInstance().updateDeviceInfo(campLightDetail.getBleName(), deviceInfo02);

                                        mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                        mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
                                    }
                                    break;
                                }
                                case 6: {
                                    device = (BleDevice) msg.obj;
                                    msg_message_ack messageAck = (msg_message_ack) messageLink;
                                    // An ack value of 5 resets every transmitter status of this
                                    // lamp to 0 and then redraws it.
                                    if (messageAck.ack == 5) {
                                        CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                        if (campLightDetail != null) {
                                            List<TransmitterStatus> proTx = campLightDetail.getProTx();
                                            if (proTx != null && proTx.size() > 0) {
                                                for (TransmitterStatus transmitterStatus : proTx) {
                                                    transmitterStatus.setStatus(0);
                                                }
                                            }
                                            mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                            mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 2) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    cube_msg_tx_data txData = (cube_msg_tx_data) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail == null) {
                                        break;
                                    }
                                    List<TransmitterStatus> transmitterStatusList = cubeDetail.getTransmitterStatus();
                                    DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());
                                    switch (connectType) {
                                        case 2:
                                            deviceInfo02.setRepeaterConnected(true);
                                            break;
                                        case 3:
                                            deviceInfo02.setRepeaterAppConnected(true);
                                            break;
                                    }
                                    DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);

                                    // uniqueIndex builds an ImmutableMap keyed by transmitter
                                    // serial. It throws IllegalArgumentException if two
                                    // transmitters in the list share a serial, so serials within a
                                    // cube must be distinct.
                                    ImmutableMap<Integer, TransmitterStatus> cubeTxImmutableMap = Maps.uniqueIndex(transmitterStatusList, TransmitterStatus::getSerial);

                                    // Entries whose id matches no known transmitter serial are
                                    // skipped without notice. Only transmitters already listed for
                                    // this cube are updated.
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx1.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx1.id), txData.mCubeTx1.id, txData.mCubeTx1);
                                    }

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx2.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx2.id), txData.mCubeTx2.id, txData.mCubeTx2);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx3.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx3.id), txData.mCubeTx3.id, txData.mCubeTx3);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx4.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx4.id), txData.mCubeTx4.id, txData.mCubeTx4);
                                    }

                                    mDeviceDataViewModel.setCubeDetail(cubeDetail);
                                    // The region status is set on the adapter before the redraw,
                                    // so the cube row renders with the current value.
                                    mCubeAdapter.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
                                    break;
                                }
                                // Rx data is applied only to cubes already in the map, and the
                                // view is redrawn in place by position.
                                case 1: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_rx_data rxData = (cube_msg_rx_data) messageLink;
                                    Log.d("DeviceIndexFragment", rxData.toString());
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        // The existing bean is reused rather than replaced. This
                                        // keeps the region written by region messages across later
                                        // rx updates, and region drives the request below.
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        if (cubeBean == null) {
                                            cubeBean = new CubeBean();
                                        }
                                        cubeBean.vol = rxData.vol;
                                        cubeBean.charge = rxData.charge;
                                        cubeBean.brightness = rxData.brightness;
                                        cubeBean.mute = rxData.mute;
                                        cubeBean.mode = rxData.mode;
                                        cubeBean.voltage = rxData.voltage;
                                        cubeBean.version = rxData.version;
                                        cubeBean.alarm1Crc = rxData.alarm1Crc;
                                        cubeBean.alarm2Crc = rxData.alarm2Crc;
                                        cubeBean.alarm3Crc = rxData.alarm3Crc;
                                        cubeBean.alarm4Crc = rxData.alarm4Crc;
                                        cubeBean.alarm5Crc = rxData.alarm5Crc;
                                        cubeBean.alarm6Crc = rxData.alarm6Crc;
                                        cubeBean.alarm7Crc = rxData.alarm7Crc;
                                        cubeBean.alarm8Crc = rxData.alarm8Crc;
                                        cubeDetail.setCubeBean(cubeBean);

                                        // While the stored region is 255, every rx message writes
                                        // a region data request straight to the device over BLE.
                                        // The request stops once a region message stores another
                                        // value.
                                        if (cubeBean.region == 255) {
                                            msg_data_req msg_data_req = new msg_data_req(2);
                                            msg_data_req.componentId = 2;
                                            msg_data_req.messageId = 2;
                                            byte[] bytes = msg_data_req.pack().encodePacket();
                                            BluetoothManager.getInstance().writeByDevice(cubeDetail.getBleName(), bytes);
                                        }
                                        Bundle bundle = msg.getData();
                                        if (bundle != null) {
                                            DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                                            if (connectType == 1) {
                                                deviceInfo02.setConnectType(1);
                                            } else if (connectType == 2) {
                                                deviceInfo02.setRepeaterConnected(true);
                                            } else if (connectType == 3) {
                                                deviceInfo02.setRepeaterAppConnected(true);
                                            }
                                            DeviceStatusManager.getInstance().updateDeviceInfo(cubeDetail.getBleName(), deviceInfo02);
                                        }
                                        mDeviceDataViewModel.setCubeDetail(cubeDetail);
                                        mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
                                    }
                                    break;
                                }
                                case 10: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_wave waveData = (cube_msg_wave) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail == null) {
                                        break;
                                    }
                                    Map<Integer, TransmitterStatus> transmitterStatusMap = cubeDetail.getTransmitterStatusMap();
                                    List<cube_msg_wave.WaveInfo> waveInfoList = waveData.waveInfos;
                                    // The wave list position is used as the transmitter key, so
                                    // the map must hold keys 0 to size - 1. A missing key makes
                                    // get return null, and the setter call throws.
                                    for (int i = 0; i < waveInfoList.size(); i++) {
                                        // Wave values are written into the transmitter statuses
                                        // without an adapter refresh. They become visible with the
                                        // next redraw of this item.
                                        transmitterStatusMap.get(i).setWaveAlarmStatus(waveInfoList.get(i).waveStatus);
                                        transmitterStatusMap.get(i).setWaveDistance(waveInfoList.get(i).waveDistance);
                                    }
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_alarm_data alarmData = (cube_msg_alarm_data) messageLink;
                                    doCubeAlarm(device, alarmData);
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    // Command acks from cubes go to the task manager. Acks from R4
                                    // devices, both standalone and through a lamp, go to the same
                                    // manager.
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_region cube_msg_region = (cube_msg_region) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        // A region message that arrives before any rx data has no
                                        // bean to write into, and it is dropped.
                                        if (cubeBean == null) {
                                            break;
                                        }
                                        cubeBean.region = cube_msg_region.receiveRegion;
                                        // The region status is set again with its own current
                                        // value. The only new data is the region field just
                                        // written into the bean.
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 3) {
                            switch (messageLink.messageId) {
                                case 1: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_rx_data msgRxData = (r4_msg_rx_data) messageLink;
                                    Log.d("DeviceIndexFragment", msgRxData.toString());
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        // A new bean is built for every rx message. Fields not
                                        // copied here, such as region, take the bean's default
                                        // values until a region message sets them again.
                                        R4Bean r4Bean = new R4Bean();
                                        r4Bean.vol = msgRxData.vol;
                                        r4Bean.charge = msgRxData.charge;
                                        r4Bean.brightness = msgRxData.brightness;
                                        r4Bean.mute = msgRxData.mute;
                                        r4Bean.mode = msgRxData.mode;
                                        r4Bean.lowPower = msgRxData.lowPower;
                                        r4Bean.voltage = msgRxData.voltage;
                                        r4Bean.version = msgRxData.version;
                                        r4Bean.alarm1Crc = msgRxData.alarm1Crc;
                                        r4Bean.alarm2Crc = msgRxData.alarm2Crc;
                                        r4Bean.alarm3Crc = msgRxData.alarm3Crc;
                                        r4Bean.alarm4Crc = msgRxData.alarm4Crc;
                                        r4Bean.alarm5Crc = msgRxData.alarm5Crc;
                                        r4Bean.alarm6Crc = msgRxData.alarm6Crc;
                                        r4Bean.alarm7Crc = msgRxData.alarm7Crc;
                                        r4Bean.alarm8Crc = msgRxData.alarm8Crc;
                                        r4Bean.lastRgbNum = msgRxData.lastRgbNum;
                                        r4Bean.lastColor = msgRxData.lastColor;
                                        r4Bean.sensitive1 = msgRxData.sensitive1;
                                        r4Bean.sensitive2 = msgRxData.sensitive2;
                                        r4Bean.sensitive3 = msgRxData.sensitive3;
                                        r4Bean.sensitive4 = msgRxData.sensitive4;
                                        r4Bean.sensitive5 = msgRxData.sensitive5;
                                        r4Bean.sensitive6 = msgRxData.sensitive6;
                                        r4Bean.stealState = msgRxData.stealState;
                                        r4Detail.setR4Bean(r4Bean);

                                        // Sensitivities from this message are forwarded below, so
                                        // the R4 manager holds the same six values as the bean.
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());

                                        //同步灵敏度
                                        R4SensitivityManager.getInstance().updateSensitivity(
                                                device.getBleName(),
                                                msgRxData.sensitive1,
                                                msgRxData.sensitive2,
                                                msgRxData.sensitive3,
                                                msgRxData.sensitive4,
                                                msgRxData.sensitive5,
                                                msgRxData.sensitive6
                                        );
                                        if (r4Bean.region == 0) {
                                            if (GlobalManager.getInstance().getDeviceMode() == 1) {
                                                // With region 0 and device mode 1, this break leaves
                                                // the messageId switch. The connection flags, the
                                                // view model and the adapter below are then not
                                                // updated for this message.
                                                break;
                                            }
                                            msg_data_req req = new msg_data_req(2);
                                            req.componentId = 3;
                                            req.messageId = 2;
                                        }
                                        // Connect type 2 sets the repeater flag and 3 sets the
                                        // repeater app flag. Type 1 changes neither flag.
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);
                                        mDeviceDataViewModel.setR4Detail(r4Detail);
                                        mR4Adapter.notifyItemChanged(r4Detail.getPosition());
                                    }
                                    break;
                                }
                                case 0: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_tx_all_data r4MsgTxAllData = (r4_msg_tx_all_data) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                                        Map<Integer, TransmitterStatus> r4TxImmutableMap = r4Detail.getTransmitterStatusMap();

                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx1.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx1.id), r4MsgTxAllData.mR4Tx1.id, r4MsgTxAllData.mR4Tx1);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx2.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx2.id), r4MsgTxAllData.mR4Tx2.id, r4MsgTxAllData.mR4Tx2);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx3.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx3.id), r4MsgTxAllData.mR4Tx3.id, r4MsgTxAllData.mR4Tx3);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx4.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx4.id), r4MsgTxAllData.mR4Tx4.id, r4MsgTxAllData.mR4Tx4);
                                        }
                                        // The view model and adapter are refreshed only when the
                                        // fourth entry of the batch has id 7. For example, a batch
                                        // with ids 4, 5, 6 and 7 triggers the refresh, while a
                                        // batch with ids 0 to 3 updates the statuses without
                                        // redrawing.
                                        if (r4MsgTxAllData.mR4Tx4.id == 7) {
                                            mDeviceDataViewModel.setR4Detail(r4Detail);
                                            mR4Adapter.notifyDataSetChanged();
                                        }
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(r4Detail.getBleName(), deviceInfo02);
                                    }
                                    break;
                                }
                                case 10: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_tx_data txData = (r4_msg_tx_data) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        Map<Integer, TransmitterStatus> r4TxStatusMap = r4Detail.getTransmitterStatusMap();
                                        // Only a transmitter id already present in the map is
                                        // updated, and the row is redrawn even when the id was not
                                        // found.
                                        if (r4TxStatusMap.containsKey(txData.mR4Tx.id)) {
                                            formatR4Status(r4TxStatusMap.get(txData.mR4Tx.id), txData.mR4Tx.id, txData.mR4Tx);
                                        }

                                        mDeviceDataViewModel.setR4Detail(r4Detail);

                                        mR4Adapter.notifyItemChanged(r4Detail.getPosition());
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);

                                    }
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_alarm_data alarmData = (r4_msg_alarm_data) messageLink;
                                    doR4Alarm(device, alarmData);
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_region cube_msg_region = (r4_msg_region) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        R4Bean r4Bean = r4Detail.getR4Bean();
                                        if (r4Bean == null) {
                                            break;
                                        }
                                        r4Bean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // A system id 2 message from a device that is not in the Lamp FF Max map
                        // is dropped.
                        CampLightProDetail campLightProDetail = mCampLightProHashMap.get(device.getBleName());
                        if (campLightProDetail == null) {
                            break;
                        }
                        Log.d("DeviceIndexFragment", "mode-->" + campLightProDetail.getCampLightBean().mode);
                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(campLightProDetail.getBleName());
                        // Every Lamp FF Max message marks the device as directly connected before
                        // it is dispatched by component.
                        deviceInfo.setConnectType(1);
                        DeviceStatusManager.getInstance().updateDeviceInfo(campLightProDetail.getBleName(), deviceInfo);
                        if (messageLink.componentId == 1) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    msg_bitekeeper_data bitekeeperData = (msg_bitekeeper_data) messageLink;
                                    Map<Integer, TransmitterStatus> statusMap = campLightProDetail.getBitekeeperTxHashMap();

                                    // The message fills the four plain transmitters, keys 0 to 3.
                                    // The flag set below records that this data has arrived.
                                    formatStatus(statusMap.get(0), 0, bitekeeperData.mBitekeeper1);
                                    formatStatus(statusMap.get(1), 1, bitekeeperData.mBitekeeper2);
                                    formatStatus(statusMap.get(2), 2, bitekeeperData.mBitekeeper3);
                                    formatStatus(statusMap.get(3), 3, bitekeeperData.mBitekeeper4);
                                    campLightProDetail.setBitekeeperTxStatus(true);
                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());

                                    Log.d("DeviceIndexFragment", bitekeeperData.toString());
                                    break;
                                }
                                case 9: {
                                    device = (BleDevice) msg.obj;
                                    msg_bitekeeper_alarm_data alarmData = (msg_bitekeeper_alarm_data) messageLink;
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, 0);
                                    break;
                                }
                                case 16: {
                                    msg_bitekeeper_low alarmLow = (msg_bitekeeper_low) messageLink;
                                    // The map comes from the view model, is changed in place and
                                    // must not be null. Entries are keyed by the BLE name of the
                                    // device.
                                    HashMap<String, LowNotifyStatus> hashMap = mDeviceDataViewModel.mLowNotify.getValue();
                                    if (alarmLow.status == 1) {
                                        LowNotifyStatus lowNotifyStatus = hashMap.get(campLightProDetail.getBleName());
                                        if (lowNotifyStatus == null) {
                                            // The first low report for a device has no entry yet.
                                            // It is created with notify set to true, so that first
                                            // report raises the alert.
                                            lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), true, alarmLow.serial, 1);
                                        }
                                        // A low-battery report alerts only once per device. The
                                        // flag is cleared after the first alert and set again only
                                        // when a report with a status other than 1 arrives. For
                                        // example, the status sequence 1, 1, 0, 1 gives two
                                        // alerts.
                                        if (lowNotifyStatus.isNeedNotify()) {
                                            List<TransmitterStatus> txStatus = null;
                                            int category = 0;
                                            // The mode selects both the transmitter list and the
                                            // category passed on: 2 gives cube transmitters with
                                            // category 4, 1 gives pro transmitters with category
                                            // 5, 0 gives plain transmitters with category 1, and 3
                                            // gives R4 transmitters with category 6.
                                            if (campLightProDetail.getCampLightBean().mode == 2) {
                                                txStatus = campLightProDetail.getCubeTx();
                                                category = 4;
                                            } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                                txStatus = campLightProDetail.getBitekeeperProTx();
                                                category = 5;
                                            } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                                txStatus = campLightProDetail.getBitekeeperTx();
                                                category = 1;
                                            } else if (campLightProDetail.getCampLightBean().mode == 3) {
                                                txStatus = campLightProDetail.getR4Tx();
                                                category = 6;
                                            }
                                            if (txStatus != null) {
                                                // The serial is zero-based, while the user sees it
                                                // one-based: serial 2 is shown as 3. The serial must
                                                // also be a valid index into txStatus, or get throws
                                                // IndexOutOfBoundsException.
                                                ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.light_pro_tx_low_battery), alarmLow.serial + 1));
                                                sendCampLightProLowNotification(campLightProDetail.getBleName(), campLightProDetail.getCampLightBean().mode, category, txStatus.get(alarmLow.serial));
                                            }
                                            // The flag is cleared even when the mode matched no
                                            // list and nothing was shown. An unknown mode
                                            // therefore also uses up the single alert.
                                            lowNotifyStatus.setNeedNotify(false);
                                            hashMap.put(campLightProDetail.getBleName(), lowNotifyStatus);
                                        }
                                    } else {
                                        LowNotifyStatus lowNotifyStatus = hashMap.get(campLightProDetail.getBleName());
                                        if (lowNotifyStatus == null) {
                                            lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), false, alarmLow.serial, 1);
                                        }
                                        lowNotifyStatus.setNeedNotify(true);
                                        hashMap.put(campLightProDetail.getBleName(), lowNotifyStatus);
                                    }
                                    break;
                                }
                                case 1: {
                                    msg_bitekeeper_pro_data bitekeeperProData = (msg_bitekeeper_pro_data) messageLink;
                                    Map<Integer, TransmitterStatus> statusMap = campLightProDetail.getBitekeeperProTxHashMap();

                                    // The message fills the eight pro transmitters, keys 0 to 7,
                                    // and the flag below records that it has arrived.
                                    formatBitekeeperProStatus(statusMap.get(0), 0, bitekeeperProData.mBitekeeper1);
                                    formatBitekeeperProStatus(statusMap.get(1), 1, bitekeeperProData.mBitekeeper2);
                                    formatBitekeeperProStatus(statusMap.get(2), 2, bitekeeperProData.mBitekeeper3);
                                    formatBitekeeperProStatus(statusMap.get(3), 3, bitekeeperProData.mBitekeeper4);
                                    formatBitekeeperProStatus(statusMap.get(4), 4, bitekeeperProData.mBitekeeper5);
                                    formatBitekeeperProStatus(statusMap.get(5), 5, bitekeeperProData.mBitekeeper6);
                                    formatBitekeeperProStatus(statusMap.get(6), 6, bitekeeperProData.mBitekeeper7);
                                    formatBitekeeperProStatus(statusMap.get(7), 7, bitekeeperProData.mBitekeeper8);
                                    campLightProDetail.setBitekeeperProTxStatus(true);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 17: {
                                    msg_bitekeeper_steal msgBitekeeperSteal = (msg_bitekeeper_steal) messageLink;
                                    // A null or false entry in the shield map means the prompt may
                                    // still be shown. The map itself must not be null.
                                    Boolean isRepeaterShieldTip = mDeviceDataViewModel.mShieldStatus.getValue().get(campLightProDetail.getBleName());
                                    // The prompt is posted only when the shield check passes. Mode
                                    // 3, and any other unknown mode, gets no prompt event.
                                    boolean checkShield = R4ShieldManager.getInstance().checkShield(campLightProDetail.getBleName(), msgBitekeeperSteal.serial);
                                    if (checkShield) {
                                        if (isRepeaterShieldTip == null || !isRepeaterShieldTip) {
                                            if (campLightProDetail.getCampLightBean().mode == 2) {
                                                EventBus.getDefault().post(new CubeShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                                EventBus.getDefault().post(new BitekeeperPro8ShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                                EventBus.getDefault().post(new BitekeeperShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            }
                                        }
                                    }

                                    // The mode picks the transmitter map in the same way as the
                                    // prompt above. For mode 3, or any other mode, status stays
                                    // null and the steal is not recorded.
                                    TransmitterStatus status = null;
                                    if (campLightProDetail.getCampLightBean().mode == 2) {
                                        // The serial is cast so the lookup key is boxed as an
                                        // Integer, matching the map's keys. A key boxed as any
                                        // other wrapper type never equals an Integer, and the
                                        // lookup would return null.
                                        status = campLightProDetail.getCubeTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                        status = campLightProDetail.getBitekeeperProTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                        status = campLightProDetail.getBitekeeperTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    }
                                    if (status == null) {
                                        break;
                                    }

                                    recordStealAlarm(campLightProDetail.getBleName(), 8, campLightProDetail.getCampLightBean().mode, msgBitekeeperSteal.serial, status);
                                    break;
                                }
                                case 2: {
                                    msg_light_data lightData = (msg_light_data) messageLink;
                                    Log.d("DeviceIndexFragment", lightData.toString());
                                    CampLightBean campLightBean = new CampLightBean();
                                    campLightBean.vol = lightData.vol;
                                    campLightBean.tone = lightData.tone;
                                    campLightBean.charge = lightData.charge;
                                    campLightBean.gears = lightData.gears;
                                    campLightBean.sos = lightData.sos;
                                    campLightBean.mode = lightData.mode;
                                    campLightBean.voltage = lightData.voltage;
                                    campLightBean.version = lightData.version;
                                    campLightBean.toneSta = lightData.toneSta;
                                    campLightBean.luminance1 = lightData.luminance1;
                                    campLightBean.luminance2 = lightData.luminance2;
                                    campLightBean.mute = lightData.mute;
                                    campLightBean.r = lightData.r;
                                    campLightBean.g = lightData.g;
                                    campLightBean.b = lightData.b;
                                    campLightBean.w = lightData.w;
                                    // Unlike the plain camp light bean, the pro bean also carries
                                    // the steal field.
                                    campLightBean.steal = lightData.steal;
                                    campLightProDetail.setCampLightBean(campLightBean);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());

                                    // Runs after the new bean is stored and the view is redrawn,
                                    // using the mode from this message.
                                    getCampLightProTxData(lightData.mode, campLightProDetail, false);
                                    break;
                                }
                                case 19: {
                                    msg_camplight_max_low maxLow = (msg_camplight_max_low) messageLink;
                                    // Only status 1 raises the receiver low-battery toast and
                                    // notification. There is no once-only gate, so each report
                                    // with status 1 alerts again.
                                    if (maxLow.status == 1) {
                                        sendCampLightProRxLowNotification();
                                        ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.light_pro_rx_low_battery)));
                                    }
                                    break;
                                }
                                case 6: {
                                    msg_message_ack messageAck = (msg_message_ack) messageLink;
                                    // An ack value of 5 resets the transmitters of the list chosen
                                    // by mode. When the mode matches neither branch, only the
                                    // redraw happens.
                                    if (messageAck.ack == 5) {
                                        List<TransmitterStatus> proTx = null;
                                        if (campLightProDetail.getCampLightBean().mode == 0) {
                                            proTx = campLightProDetail.getBitekeeperTx();
                                        } else if (campLightProDetail.getCampLightBean().mode == 2) {
                                            proTx = campLightProDetail.getBitekeeperProTx();
                                        }
                                        if (proTx != null && proTx.size() > 0) {
                                            for (TransmitterStatus transmitterStatus : proTx) {
                                                transmitterStatus.setStatus(0);
                                            }
                                        }
                                        mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                        mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 2) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    cube_msg_tx_data txData = (cube_msg_tx_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getCubeTx();

                                    Map<Integer, TransmitterStatus> cubeTxImmutableMap = campLightProDetail.getCubeTxHashMap();

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx1.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx1.id), txData.mCubeTx1.id, txData.mCubeTx1);
                                    }

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx2.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx2.id), txData.mCubeTx2.id, txData.mCubeTx2);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx3.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx3.id), txData.mCubeTx3.id, txData.mCubeTx3);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx4.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx4.id), txData.mCubeTx4.id, txData.mCubeTx4);
                                    }

                                    campLightProDetail.setCubeTxStatus(true);
                                    // The list fetched above is stored back, and the flag records
                                    // that cube transmitter data has arrived.
                                    campLightProDetail.setCubeTx(transmitterStatusList);
                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_alarm_data alarmData = (cube_msg_alarm_data) messageLink;
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, 0);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_region cube_msg_region = (cube_msg_region) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        if (cubeBean == null) {
                                            break;
                                        }
                                        cubeBean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                                case 10: {
                                    cube_msg_wave waveData = (cube_msg_wave) messageLink;
                                    Map<Integer, TransmitterStatus> transmitterStatusMap = campLightProDetail.getCubeTxHashMap();
                                    List<cube_msg_wave.WaveInfo> waveInfoList = waveData.waveInfos;
                                    // The same keying rule applies here: wave entry i updates
                                    // transmitter key i, and a missing key throws.
                                    for (int i = 0; i < waveInfoList.size(); i++) {
                                        transmitterStatusMap.get(i).setWaveAlarmStatus(waveInfoList.get(i).waveStatus);
                                        transmitterStatusMap.get(i).setWaveDistance(waveInfoList.get(i).waveDistance);
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 3) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    r4_msg_tx_all_data r4MsgTxAllData = (r4_msg_tx_all_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getR4Tx();
                                    Map<Integer, TransmitterStatus> r4TxImmutableMap = campLightProDetail.getR4TxHashMap();

                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx1.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx1.id), r4MsgTxAllData.mR4Tx1.id, r4MsgTxAllData.mR4Tx1);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx2.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx2.id), r4MsgTxAllData.mR4Tx2.id, r4MsgTxAllData.mR4Tx2);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx3.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx3.id), r4MsgTxAllData.mR4Tx3.id, r4MsgTxAllData.mR4Tx3);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx4.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx4.id), r4MsgTxAllData.mR4Tx4.id, r4MsgTxAllData.mR4Tx4);
                                    }
                                    // The same rule applies as for the standalone R4: the list is
                                    // stored and the view redrawn only when the fourth entry of
                                    // the batch has id 7.
                                    if (r4MsgTxAllData.mR4Tx4.id == 7) {
                                        campLightProDetail.setR4Tx(transmitterStatusList);
                                        mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                        mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    }
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 10: {
                                    r4_msg_tx_data txData = (r4_msg_tx_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getR4Tx();
                                    Map<Integer, TransmitterStatus> r4TxImmutableMap = campLightProDetail.getR4TxHashMap();

                                    if (r4TxImmutableMap.containsKey(txData.mR4Tx.id)) {
                                        formatR4Status(r4TxImmutableMap.get(txData.mR4Tx.id), txData.mR4Tx.id, txData.mR4Tx);
                                    }

                                    // The list fetched above is stored back, and the flag records
                                    // that R4 transmitter data has arrived.
                                    campLightProDetail.setR4Tx(transmitterStatusList);
                                    campLightProDetail.setR4TxStatus(true);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_alarm_data alarmData = (r4_msg_alarm_data) messageLink;
                                    // R4 alarms also pass the colour number, while bitekeeper and
                                    // cube alarms pass 0 in its place.
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, alarmData.rgbNum);
                                    break;
                                }

                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_region cube_msg_region = (r4_msg_region) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        R4Bean r4Bean = r4Detail.getR4Bean();
                                        if (r4Bean == null) {
                                            break;
                                        }
                                        r4Bean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case 10: {
                    // msg.obj must hold a Boolean for this code. Any other type throws on the
                    // cast, and null throws on unboxing.
                    boolean isConnect = (boolean) msg.obj;
                    mMqttViewModel.setConnectStatus(isConnect);
                    break;
                }
            }
        }
    });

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
                    if (mBiteKeeperDevices == null) {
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

                    if (mBiteKeeperPro8Devices == null) {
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

    /**
     * Bait-reminder ticks and distance-display ticks both end in the same per-device countdown
     * refresh.
     */
    private void dispatchBaitReminderCountdown(BaitReminderTick tick) {
        refreshHomeCountdownByDevice(tick.getDeviceType(), tick.getDeviceBleName());
    }

    private void dispatchDistanceDisplayCountdown(DistanceDisplayTick tick) {
        refreshHomeCountdownByDevice(tick.getDeviceType(), tick.getDeviceBleName());
    }

    /**
     * Device type codes: 1 Bitekeeper, 5 Pro8, 3 camp light, 8 camp light pro, 4 cube, 6 R4. Any
     * other type, including 2 (multi-device), has no countdown here and is ignored.
     */
    private void refreshHomeCountdownByDevice(int deviceType, String deviceBleName) {
        switch (deviceType) {
            case 1:
                updateBitekeeperReminderCountdown(deviceBleName);
                break;
            case 5:
                updatePro8ReminderCountdown(deviceBleName);
                break;
            case 3:
                updateCampLightReminderCountdown(deviceBleName);
                break;
            case 8:
                updateCampLightProReminderCountdown(deviceBleName);
                break;
            case 4:
                updateCubeReminderCountdown(deviceBleName);
                break;
            case 6:
                updateR4ReminderCountdown(deviceBleName);
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly on an empty name or while the adapter or binding is null. It first refreshes
     * only the visible countdowns of the matching inner adapter. If no inner adapter matches, it
     * rebinds the whole outer row at the position cached for that name. Names missing from the map
     * are ignored.
     */
    private void updateCubeReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCubeAdapter == null || mBinding == null) return;
        CubeTransmitterAdapter innerAdapter = mCubeAdapter.findInnerAdapterByBleName(mBinding.cube, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CubeDetail detail = mCubeHashMap.get(bleName);
            if (detail != null) {
                mCubeAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateBitekeeperReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mBiteKeeperAdapter == null || mBinding == null) return;
        TransmitterAdapter innerAdapter = mBiteKeeperAdapter.findInnerAdapterByBleName(mBinding.bitekeeper, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            BitekeeperDetail detail = mBitekeeperHashMap.get(bleName);
            if (detail != null) {
                mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updatePro8ReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mPro8Adapter == null || mBinding == null) return;
        TransmitterAdapter innerAdapter = mPro8Adapter.findInnerAdapterByBleName(mBinding.pro8, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            BitekeeperPro8Detail detail = mBitekeeperPro8HashMap.get(bleName);
            if (detail != null) {
                mPro8Adapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateCampLightReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCampLightAdapter == null || mBinding == null) return;
        ReminderCountdownRefreshable innerAdapter = mCampLightAdapter.findInnerAdapterByBleName(mBinding.campLight, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CampLightDetail detail = mCampLightHashMap.get(bleName);
            if (detail != null) {
                mCampLightAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateCampLightProReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCampLightProAdapter == null || mBinding == null) return;
        ReminderCountdownRefreshable innerAdapter = mCampLightProAdapter.findInnerAdapterByBleName(mBinding.campLightPro, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CampLightProDetail detail = mCampLightProHashMap.get(bleName);
            if (detail != null) {
                mCampLightProAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateR4ReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mR4Adapter == null || mBinding == null) return;
        R4TransmitterAdapter innerAdapter = mR4Adapter.findInnerAdapterByBleName(mBinding.r4, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            R4Detail detail = mR4HashMap.get(bleName);
            if (detail != null) {
                mR4Adapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    /**
     * Rebinds only the matching row with the "payload_rssi_only" payload, so the adapter can apply
     * a partial update. Empty names, unknown names, unset adapters and unhandled types are
     * skipped.
     */
    private void refreshRssiItem(DeviceInfo deviceInfo) {
        String deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) return;
        switch (deviceInfo.getDeviceType()) {
            case 2:
                MultiDevice multiDevice = mMultiDeviceHashMap.get(deviceName);
                // For type 2, only rows whose item type is also 2 get the RSSI payload.
                if (multiDevice != null && mMultiDeviceAdapter != null && multiDevice.getItemType() == 2) {
                    mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition(), "payload_rssi_only");
                }
                break;
            case 1:
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(deviceName);
                if (bitekeeperDetail != null && mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 5:
                BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(deviceName);
                if (bitekeeperPro8Detail != null && mPro8Adapter != null) {
                    mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition(), "payload_rssi_only");
                }
                break;
            case 3:
                CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
                if (campLightDetail != null && mCampLightAdapter != null) {
                    mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 8:
                CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
                if (campLightProDetail != null && mCampLightProAdapter != null) {
                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 4:
                CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
                if (cubeDetail != null && mCubeAdapter != null) {
                    mCubeAdapter.notifyItemChanged(cubeDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 6:
                R4Detail r4Detail = mR4HashMap.get(deviceName);
                if (r4Detail != null && mR4Adapter != null) {
                    mR4Adapter.notifyItemChanged(r4Detail.getPosition(), "payload_rssi_only");
                }
                break;
            default:
                break;
        }
    }

    /** Bitekeeper 状态转换 */
    private void formatBitekeeperStatus(TransmitterStatus transmitterStatus) {
        // Runs the stored status through the unstable counter again, with no new report. For
        // example, five calls that start at status 2 keep it at 2 for counts 1 to 4 and switch it
        // to 3 on the fifth. After that it stays at 3 and the prompt does not repeat.
        Log.d("formatBitekeeperStatus",
            "transmitterStatus.serial--->" + transmitterStatus.getSerial() + "status--->" + transmitterStatus.getStatus());
        if (transmitterStatus.getStatus() == 2) { //非稳定状态
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            if (transmitterStatus.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                if(transmitterStatus.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (transmitterStatus.getStatus() == 0){
            transmitterStatus.setStatus(0);
        } else if (transmitterStatus.getStatus() == 3) {
            transmitterStatus.setStatus(3);
        } else {
            // Any other value, such as 1, is treated as online and clears the unstable count.
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }
    }

    /**
     * Report codes: 0 unknown, 1 online, 2 unstable, 3 offline. Any other code changes only the
     * serial. Volume, tone, colour and the other settings are copied only from online reports, so
     * the last known values stay on screen otherwise.
     */
    private TransmitterStatus formatStatus(TransmitterStatus transmitterStatus1, int serial, msg_bitekeeper_data.Bitekeeper bitekeeper) {
        transmitterStatus1.setSerial(serial);
        if (bitekeeper.status == 0) {//未知
            transmitterStatus1.setStatus(0);
        } else if (bitekeeper.status == 1) {//在线
            // The reconnect prompt plays only on the change from offline (3) to online, and not
            // while CampLightControlActivity is the current activity.
            if (transmitterStatus1.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CampLightControlActivity)) {
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus1.setUnstableCount(0);
            transmitterStatus1.setStatus(1);
            transmitterStatus1.setVolume(bitekeeper.vol);
            transmitterStatus1.setTone(bitekeeper.tone);
            transmitterStatus1.setSensitivity(bitekeeper.sensitivity);
            // The stored colour is the report's colour plus one, so a device colour 0 is stored as
            // 1.
            transmitterStatus1.setColor(bitekeeper.color + 1);
            transmitterStatus1.setVoltage((int) (bitekeeper.voltage));
            transmitterStatus1.setSilence(bitekeeper.muteStatus == 1);
            transmitterStatus1.setDeviceStatus(bitekeeper.status == 1);
            transmitterStatus1.setCharge(bitekeeper.chargeStatus == 1);
            transmitterStatus1.setChargeFull(bitekeeper.chargeStatus == 2);
        } else if (bitekeeper.status == 2) {//非稳定
            // Each consecutive unstable report adds one. An online report resets the count to
            // zero.
            transmitterStatus1.setUnstableCount(transmitterStatus1.getUnstableCount() + 1);
            if (transmitterStatus1.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                // The disconnect prompt plays only when the previous state was unstable (2), so it
                // sounds once, when the fifth unstable report turns it offline.
                if(transmitterStatus1.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus1.setStatus(3);
            } else {
                transmitterStatus1.setStatus(2);
            }
        } else if (bitekeeper.status == 3) {//离线
            transmitterStatus1.setStatus(3);
        }
        Log.d("formatStatus", "serial--->" + transmitterStatus1.getSerial() + "bitekeeper.status--->" + transmitterStatus1.getStatus());
        return transmitterStatus1;
    }

    /**
     * Same codes as the Bitekeeper report. The unstable count is reset to zero at the start of
     * every report, before the branches read it.
     */
    private TransmitterStatus formatBitekeeperProStatus(TransmitterStatus transmitterStatus, int serial, msg_bitekeeper_pro_data.Bitekeeper bitekeeper) {
        Log.d("formatBitekeeperProStatus","serial-->" + serial + "bitekeeper.status--->" + bitekeeper.status);
        transmitterStatus.setSerial(serial);
        transmitterStatus.setUnstableCount(0);
        if (bitekeeper.status == 0) {
            //未知
            transmitterStatus.setStatus(0);
        } else if (bitekeeper.status == 1) {
            //正常
            if (transmitterStatus.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CampLightControlActivity)) {
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setStatus(1);
            transmitterStatus.setVolume(bitekeeper.vol);
            transmitterStatus.setTone(bitekeeper.tone);
            transmitterStatus.setSensitivity(bitekeeper.sensitivity);
            transmitterStatus.setSilence(bitekeeper.muteStatus == 1);
            transmitterStatus.setDeviceStatus(bitekeeper.status == 1);
            transmitterStatus.setCharge(bitekeeper.chargeStatus == 1);
            transmitterStatus.setChargeFull(bitekeeper.chargeStatus == 2);
            if (bitekeeper.status == 1) {
                // Colour is shifted by one as for the Bitekeeper, e.g. 2 is stored as 3.
                transmitterStatus.setColor(bitekeeper.color + 1);
            }
            transmitterStatus.setVoltage((int) bitekeeper.voltage);
        } else if (bitekeeper.status == 2) {
            //非稳定
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            if (transmitterStatus.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                if(transmitterStatus.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (bitekeeper.status == 3) {
            //离线
            transmitterStatus.setStatus(3);
        }
        return transmitterStatus;
    }

    /**
     * Cube report codes differ from the Bitekeeper ones: 0 unknown, 1 online, 3 or 4 unstable, 5
     * and above offline. A report with code 2 leaves the mapped status unchanged. All settings are
     * copied whatever the code.
     */
    private TransmitterStatus formatCubeStatus(TransmitterStatus transmitterStatus,
                                               int serial,
                                               cube_msg_tx_data.CubeTx cubeTx) {
        Log.d("formatCubeStatus", transmitterStatus.toString());
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(cubeTx.vol);
        transmitterStatus.setTone(cubeTx.tone);
        transmitterStatus.setSensitivity(cubeTx.sensitivity);
        // Colour is updated only from online reports, so other reports keep the last colour. It is
        // stored plus one, so 0 becomes 1.
        if (cubeTx.status == 1) {
            transmitterStatus.setColor(cubeTx.color + 1);
        }
        transmitterStatus.setMuteStatus(cubeTx.muteStatus);
        transmitterStatus.setWaveStatus(cubeTx.weather);
        transmitterStatus.setDropBack(cubeTx.dropBack);
        // This report type carries no wave alarm state, so it is always set to -1.
        transmitterStatus.setWaveAlarmStatus(-1);
        transmitterStatus.setBrightness(cubeTx.brightness);
        transmitterStatus.setColor0Argb(cubeTx.colorInfo0.argb);
        transmitterStatus.setColor1Argb(cubeTx.colorInfo1.argb);
        transmitterStatus.setColor2Argb(cubeTx.colorInfo2.argb);
        transmitterStatus.setColor3Argb(cubeTx.colorInfo3.argb);
        transmitterStatus.setColor4Argb(cubeTx.colorInfo4.argb);
        transmitterStatus.setColor5Argb(cubeTx.colorInfo5.argb);
        transmitterStatus.setVoltage((int)cubeTx.voltage);//电压


        transmitterStatus.setSilence(cubeTx.muteStatus==1);//静音状态
        transmitterStatus.setDeviceStatus(cubeTx.status == 1);
        transmitterStatus.setCharge(cubeTx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(cubeTx.chargeStatus == 2);
        if (cubeTx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (cubeTx.status >= 3 && cubeTx.status <= 4) { //非稳定状态
            transmitterStatus.setStatus(2);
        } else if (cubeTx.status >= 5) { //离线
            // The disconnect prompt plays only when the previous state was unstable. Going
            // straight from online to offline is silent.
            if(transmitterStatus.getStatus() == 2) {
                AlarmSoundManager.getInstance().playDisconnectedAudio();
            }
            transmitterStatus.setStatus(3);
        } else if (cubeTx.status == 1){
            Log.d("jdoe","getStatus--->"+transmitterStatus.getStatus());
            // There is no foreground-activity check here, so the reconnect prompt plays on any
            // change from offline to online.
            if (transmitterStatus.getStatus() == 3) {//发射器重新连接，播放连接提示
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }

        transmitterStatus.setBleName(cubeTx.bleName);
        transmitterStatus.setVersion(cubeTx.version);
        transmitterStatus.setCrc(cubeTx.crc);
        Log.d("DeviceIndexFragment", "formatCubeStatus: " + transmitterStatus.toString());
        return transmitterStatus;
    }

    /**
     * Same code mapping as the cube report: 0 unknown, 1 online, 3 or 4 unstable, 5 and above
     * offline. Code 2 leaves the status unchanged.
     */
    private TransmitterStatus formatR4Status(TransmitterStatus transmitterStatus,
                                             int serial,
                                             R4Tx r4Tx) {
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(r4Tx.vol);
        transmitterStatus.setTone(r4Tx.tone);
        transmitterStatus.setSensitivity(r4Tx.sensitivity);
        // Colour is stored plus one and only from online reports.
        if (r4Tx.status == 1) {
            transmitterStatus.setColor(r4Tx.color + 1);
        }
        transmitterStatus.setMuteStatus(r4Tx.muteStatus);
        transmitterStatus.setWaveStatus(r4Tx.wavModeState == 1);
        transmitterStatus.setWaveAlarmStatus(r4Tx.wavAlarmState);
        transmitterStatus.setWaveDistance(r4Tx.wavDistance);

        transmitterStatus.setDropBackValue(r4Tx.dropBackValue);
        transmitterStatus.setSwingerState(r4Tx.swingerState);
        transmitterStatus.setTestToneState(r4Tx.testToneState == 1);
        transmitterStatus.setBrightness(r4Tx.brightness);
        transmitterStatus.setColor0Argb(r4Tx.colorInfo0.argb);
        transmitterStatus.setLowPower(r4Tx.lowPower);
        transmitterStatus.setVoltage((int)r4Tx.voltage);//电压
        transmitterStatus.setSilence(r4Tx.muteStatus==1);
        transmitterStatus.setStealState(r4Tx.stealState == 1);
        transmitterStatus.setStealAlarmState(r4Tx.stealAlarmState == 1);
        transmitterStatus.setNavigationLightMode(r4Tx.navigateLightMode == 1);
        transmitterStatus.setLightMode(r4Tx.lightState == 1);

        transmitterStatus.setDeviceStatus(r4Tx.status == 1);
        transmitterStatus.setCharge(r4Tx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(r4Tx.chargeStatus == 2);

        transmitterStatus.setSensitivity1(r4Tx.sensitivity1);
        transmitterStatus.setSensitivity2(r4Tx.sensitivity2);
        transmitterStatus.setSensitivity3(r4Tx.sensitivity3);
        transmitterStatus.setSensitivity4(r4Tx.sensitivity4);
        transmitterStatus.setSensitivity5(r4Tx.sensitivity5);
        transmitterStatus.setSensitivity6(r4Tx.sensitivity6);
        // Called after the six per-level sensitivities above are set. Keep it below them so it
        // works on this report's values.
        transmitterStatus.formatSensitivityValue();

        Log.d("jdoe","r4Tx.status--->"+r4Tx.status+"position-->"+r4Tx.id);
        if (r4Tx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (r4Tx.status >= 3 && r4Tx.status <= 4) { //非稳定状态
            transmitterStatus.setStatus(2);
        } else if (r4Tx.status >= 5) { //离线
            // The disconnect prompt plays only when the state goes from unstable to offline.
            if(transmitterStatus.getStatus() == 2) {
                AlarmSoundManager.getInstance().playDisconnectedAudio();
            }
            transmitterStatus.setStatus(3);
        } else if (r4Tx.status == 1){
            // The reconnect prompt is suppressed while CubeOtaActivity is the current activity.
            if (transmitterStatus.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {//发射器重新连接，播放连接提示
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }

        transmitterStatus.setBleName(r4Tx.bleName);
        transmitterStatus.setVersion(r4Tx.version);
        transmitterStatus.setCrc(r4Tx.crc);

        return transmitterStatus;
    }

    /**
     * Light cube codes follow the Bitekeeper set: 0 unknown, 1 online, 2 unstable, 3 offline. No
     * prompts are played for this device.
     */
    private TransmitterStatus formatLightCubeStatus(TransmitterStatus transmitterStatus,
                                                    int serial,
                                                    msg_cube_data.CubeTx lightCubeTx) {
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(lightCubeTx.vol);
        transmitterStatus.setTone(lightCubeTx.tone);
        transmitterStatus.setSensitivity(lightCubeTx.sensitivity);
        // Colour is stored plus one and only from online reports.
        if (lightCubeTx.status == 1) {
            transmitterStatus.setColor(lightCubeTx.color + 1);
        }
        transmitterStatus.setColor0Argb(lightCubeTx.colorInfo0.argb);
        transmitterStatus.setColor1Argb(lightCubeTx.colorInfo1.argb);
        transmitterStatus.setColor2Argb(lightCubeTx.colorInfo2.argb);
        transmitterStatus.setColor3Argb(lightCubeTx.colorInfo3.argb);
        transmitterStatus.setColor4Argb(lightCubeTx.colorInfo4.argb);
        transmitterStatus.setColor5Argb(lightCubeTx.colorInfo5.argb);
        transmitterStatus.setVoltage((int)lightCubeTx.voltage);//电压

        transmitterStatus.setSilence(lightCubeTx.muteStatus==1);//静音状态
        transmitterStatus.setDeviceStatus(lightCubeTx.status == 1);
        transmitterStatus.setCharge(lightCubeTx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(lightCubeTx.chargeStatus == 2);
        if (lightCubeTx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (lightCubeTx.status == 1){//正常
            transmitterStatus.setStatus(1);
            transmitterStatus.setUnstableCount(0);
        } else if (lightCubeTx.status == 2) { //不稳定
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            // The threshold here is 4, not 5. The fourth consecutive unstable report marks it
            // offline, with no disconnect prompt.
            if (transmitterStatus.getUnstableCount() >= 4) {
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (lightCubeTx.status == 3) { //离线
            transmitterStatus.setStatus(3);
        }

        transmitterStatus.setVersion(lightCubeTx.version);
        transmitterStatus.setBleName(lightCubeTx.bleName);
        return transmitterStatus;
    }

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
        if ("ZH".equals(BuildConfig.CHANNEL)) {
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

    @Override
    public void onAlarmStatusChange(String deviceName, int alarmStatus) {
        // Only the row at the detail's stored position is redrawn, so that position must match the
        // adapter. Names missing from the map are ignored, and type 2 has no branch here.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(deviceName);
        if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER) {
            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(deviceName);
            if (bitekeeperDetail != null) {
                mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER_8) {
            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(deviceName);
            if (bitekeeperPro8Detail != null) {
                mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_CUBE) {
            CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
            if (cubeDetail != null) {
                mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
            }

        } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_R4) {
            R4Detail r4Detail = mR4HashMap.get(deviceName);
            if (r4Detail != null) {
                mR4Adapter.notifyItemChanged(r4Detail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT) {
            CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
            if (campLightDetail != null) {
                mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
            }

        } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT_MAX) {
            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
            if (campLightProDetail != null) {
                mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
            }
        }
    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        // Re-dispatch onto the main thread before touching the UI
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters this method on the main thread with the same DeviceInfo object. Any field
            // read later reflects that object at run time, not at post time.
            mHandler.post(() ->
                    onStatusChange(deviceInfo));
        } else {
            if (deviceInfo != null) {

                // With no view binding, nothing runs: no teardown, no audio, no count event.
                if (mBinding != null) {
                    if (deviceInfo != null)
                        Log.d("DeviceInfoStatus", "deviceName-->" + deviceInfo.getDeviceName() + "  repeaterAppConnected-->" + deviceInfo.isRepeaterAppConnected() + "   repeaterConnected->" + deviceInfo.isRepeaterConnected()
                                + "  bleConnected-->" + deviceInfo.isBleConnected() + "  ConnectType-->" + deviceInfo.getConnectType());
                    // A connect type of 2 or 3 tears down the direct BLE link for this device: it
                    // is marked failed, then marked disconnected, then disconnected in
                    // BluetoothManager. All of this is skipped when mBinding is null, because the
                    // whole block sits under that check.
                    if (deviceInfo.getConnectType() == 2 || deviceInfo.getConnectType() == 3) {
                        BluetoothConnectionManager.getInstance().markAsFailed(deviceInfo.getDeviceName());
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        BluetoothManager.getInstance().disConnect(deviceInfo.getDeviceName());
                    }
                    if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER || (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER_8)) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.bitekeeper_pro_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                    // The connect and disconnect counters are kept only for types
                                    // 1 and 5. They are bumped only when the cue actually plays,
                                    // so nothing is counted while LightProOtaActivity is in front.
                                    PrefManager.getInstance().setConnectCount(deviceInfo.getDeviceName(), PrefManager.getInstance().getConnectCount(deviceInfo.getDeviceName())+1);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.bitekeeper_pro_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                    PrefManager.getInstance().setDisconnectCount(deviceInfo.getDeviceName(), PrefManager.getInstance().getDisconnectCount(deviceInfo.getDeviceName())+1);
                                }

                            }
                        }
                    }
                    if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.light_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }
                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.light_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }
                            }
                        }
                    }


                    int connectCount = 0;
                    if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT_MAX) {
                        // A type 8 device that has lost BLE clears all four transmitter flags on
                        // its cached detail, whatever its connect type. The flags stay cleared
                        // until something sets them again.
                        if (!deviceInfo.isBleConnected()) {
                            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceInfo.getDeviceName());
                            if (campLightProDetail != null) {
                                campLightProDetail.setBitekeeperTxStatus(false);
                                campLightProDetail.setBitekeeperProTxStatus(false);
                                campLightProDetail.setCubeTxStatus(false);
                                campLightProDetail.setR4TxStatus(false);
                            }
                        }

                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.camplight_pro_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.camplight_pro_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            }
                        }
                    }
                    // Type 4 cues are muted by CubeOtaActivity rather than LightProOtaActivity.
                    // Type 6 has no cue on this path.
                    if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_CUBE) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.cube_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.cube_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            }
                        }
                    }
                    // Only devices with connect type 1 that are connected are counted. For
                    // example, two such devices plus one connected type 2 device gives a count of
                    // 2. The count is rebuilt from every known device each time, so it never
                    // drifts from DeviceStatusManager.
                    Collection<DeviceInfo> collection = DeviceStatusManager.getInstance().getAllDevice().values();
                    for (DeviceInfo info : collection) {
                        if (info.getConnectType() == 1) {
                            if (info.isConnected()) {
                                connectCount++;
                            }
                        }
                    }
                    refreshBleConnectionUi(deviceInfo.getDeviceName(),deviceInfo);
                    // Posted on every status change that reaches this point, even when the count
                    // is unchanged.
                    EventBus.getDefault().post(new DeviceConnectedCountEvent(connectCount));
                }


            }
        }

    }

    // Only non-BLE connections whose connection state actually changed get the legacy audio cue
    private boolean shouldPlayLegacyConnectionAudio(DeviceInfo deviceInfo) {
        // Comparing against lastConnectStatus keeps the cue to real transitions. A repeated
        // "connected" report while the device is already connected plays nothing.
        return deviceInfo.getConnectType() != 1 && deviceInfo.isConnected() != deviceInfo.lastConnectStatus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluetoothConnectionStateEvent bluetoothConnectionStateEvent) {
        if (bluetoothConnectionStateEvent == null || TextUtils.isEmpty(bluetoothConnectionStateEvent.bleName)) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bluetoothConnectionStateEvent.bleName);
        // Only connect type 1 (BLE) devices are handled here. Other connect types are covered by
        // onStatusChange. Unknown names are dropped.
        if (deviceInfo == null || deviceInfo.getConnectType() != 1) {
            return;
        }
        handleBleDisconnectedWidgetState(bluetoothConnectionStateEvent.bleName, deviceInfo, bluetoothConnectionStateEvent.bleConnected);
        // Unlike the status path, BLE events play a cue on every event with no previous-state
        // check. The order is widget update first, then audio, then list refresh.
        playBleConnectionAudio(deviceInfo, bluetoothConnectionStateEvent.bleConnected);
        refreshBleConnectionUi(bluetoothConnectionStateEvent.bleName,deviceInfo);
    }

    private void handleBleDisconnectedWidgetState(String deviceName, DeviceInfo deviceInfo, boolean connected) {
        // Widget updates are sent only on disconnect. Types 3 and 8 share the same widget
        // category, and type 2 sends nothing.
        if (connected) {
            return;
        }
        int deviceType = deviceInfo.getDeviceType();
        if (deviceType == 1) {
            sendToAppWidget(deviceName, 2, false, 1);
        } else if (deviceType == 8 || deviceType == 3) {
            sendToAppWidget(deviceName, 2, false, 3);
        } else if (deviceType == 4) {
            sendToAppWidget(deviceName, 2, false, 4);
        } else if (deviceType == 5) {
            sendToAppWidget(deviceName, 2, false, 5);
        } else if (deviceType == 6) {
            sendToAppWidget(deviceName, 2, false, 6);
        }
    }

    private void playBleConnectionAudio(DeviceInfo deviceInfo, boolean connected) {
        // Each type is silenced while its own OTA screen is in front: types 1, 3, 5 and 8 by
        // LightProOtaActivity, 4 by CubeOtaActivity and 6 by R4OtaActivity. Any other type plays
        // nothing.
        AppCompatActivity currentActivity = ActivityManager.getAppManager().currentActivity();
        int deviceType = deviceInfo.getDeviceType();
        int audioResId;
        AssetFileDescriptor assetFileDescriptor;
        if (deviceType == 1 || deviceType == 5) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.bitekeeper_pro_rx_connected : R.raw.bitekeeper_pro_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 3) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.light_rx_connected : R.raw.light_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 8) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.camplight_pro_connected : R.raw.camplight_pro_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 4) {
            if (currentActivity instanceof CubeOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.cube_rx_connected : R.raw.cube_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 6) {
            if (currentActivity instanceof R4OtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.r4_rx_connected : R.raw.r4_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        }
    }

    private void refreshBleConnectionUi(String deviceName,DeviceInfo deviceInfo) {
        // Off the main thread this posts itself and returns, so callers from any thread get the
        // refresh applied later on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> refreshBleConnectionUi(deviceName,deviceInfo));
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        if (mBinding == null) {
            return;
        }
        // Types 3, 4, 6 and 8 push the cached detail into the view model before redrawing. Types
        // 1, 2 and 5 only redraw. Any other type does nothing.
        switch (deviceInfo.getDeviceType()) {
            case 3:
                CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
                if (campLightDetail != null) {
                    mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                    mCampLightAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
                if (mCubeAdapter != null) {
                    if (cubeDetail != null) {
                        mDeviceDataViewModel.setCubeDetail(cubeDetail);
                    }
                    // Notification is deferred to the cube view's queue, so it runs after the
                    // current callback returns. The adapter null check happens now, not when the
                    // runnable executes. The list is redrawn even when no cached CubeDetail
                    // exists.
                    mBinding.cube.post(() -> {
                        mCubeAdapter.notifyDataSetChanged();
                    });
                }
                break;
            case 5:
                if (mPro8Adapter != null) {
                    mPro8Adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                R4Detail r4Detail = mR4HashMap.get(deviceName);
                if (r4Detail != null) {
                    mDeviceDataViewModel.setR4Detail(r4Detail);
                    if (mR4Adapter != null) {
                        mR4Adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 8:
                CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
                if (campLightProDetail != null) {
                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                    mCampLightProAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (mMultiDeviceAdapter != null) {
                    mMultiDeviceAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private void initBiteKeeperAdapter() {
        mBiteKeeperAdapter = new BiteKeeperAdapter(R.layout.item_device_bitekeeper);
        // Disabling change animations makes notifyItemChanged rebind the row in place without a
        // cross-fade. The cast requires the RecyclerView's item animator to be a
        // SimpleItemAnimator, and it throws if the animator is replaced or removed.
        mBinding.bitekeeper.setAdapter(mBiteKeeperAdapter);
        ((SimpleItemAnimator) mBinding.bitekeeper.getItemAnimator()).setSupportsChangeAnimations(false);
        mBiteKeeperAdapter.setOnItemClickListener(this);
        mBiteKeeperAdapter.setOnItemLongClickListener(this);
        mBiteKeeperAdapter.setOnItemChildClickListener(this);
        // Child clicks are delivered only for the view ids registered here.
        mBiteKeeperAdapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

    private void initBiteKeeper8Adapter() {
        mPro8Adapter = new Pro8Adapter(R.layout.item_device_pro_8);
        mBinding.pro8.setAdapter(mPro8Adapter);
        ((SimpleItemAnimator) mBinding.pro8.getItemAnimator()).setSupportsChangeAnimations(false);
        mPro8Adapter.setOnItemClickListener(this);
        mPro8Adapter.setOnItemLongClickListener(this);
        mPro8Adapter.setOnItemChildClickListener(this);
        mPro8Adapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

    private void initCampLightAdapter() {
        mCampLightAdapter = new CampLightAdapter(R.layout.item_device_camplight);
        mBinding.campLight.setAdapter(mCampLightAdapter);
        ((SimpleItemAnimator) mBinding.campLight.getItemAnimator()).setSupportsChangeAnimations(false);
        mCampLightAdapter.setOnItemChildClickListener(this);
        // Only the transmitter view raises child clicks in this list.
        mCampLightAdapter.addChildClickViewIds(R.id.item_transmitter);
        mCampLightAdapter.setOnItemClickListener(this);
        mCampLightAdapter.setOnItemLongClickListener(this);
    }

    private void initCampLightProAdapter() {
        mCampLightProAdapter = new CampLightProAdapter(R.layout.item_device_camplight_pro);
        mBinding.campLightPro.setAdapter(mCampLightProAdapter);
        ((SimpleItemAnimator) mBinding.campLightPro.getItemAnimator()).setSupportsChangeAnimations(false);
        mCampLightProAdapter.setOnItemChildClickListener(this);
        mCampLightProAdapter.addChildClickViewIds(R.id.item_transmitter);
        mCampLightProAdapter.setOnItemClickListener(this);
        mCampLightProAdapter.setOnItemLongClickListener(this);
    }

    private void initPendantAdapter() {

        // mMultiDevices must already hold the list to show. The adapter is built on that list
        // reference rather than on a layout id.
        mMultiDeviceAdapter = new MultiDeviceAdapter(mMultiDevices);
        // Two columns, unlike the other lists, which use their layout's manager.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mBinding.pendant.setLayoutManager(layoutManager);
        mBinding.pendant.setAdapter(mMultiDeviceAdapter);
        ((SimpleItemAnimator) mBinding.pendant.getItemAnimator()).setSupportsChangeAnimations(false);
        mMultiDeviceAdapter.setOnItemClickListener(this);
        mMultiDeviceAdapter.setOnItemLongClickListener(this);
    }

    private void initCubeAdapter() {
        mCubeAdapter = new CubeAdapter(R.layout.item_device_cube);
        mBinding.cube.setAdapter(mCubeAdapter);
        ((SimpleItemAnimator) mBinding.cube.getItemAnimator()).setSupportsChangeAnimations(false);
        mCubeAdapter.setOnItemClickListener(this);
        mCubeAdapter.setOnItemChildClickListener(this);
        mCubeAdapter.setOnItemLongClickListener(this);
        mCubeAdapter.setOnItemChildLongClickListener(this);
        // item_bitekeeper_layout is registered for both long clicks and clicks, so both callbacks
        // can fire for that view.
        mCubeAdapter.addChildLongClickViewIds(R.id.item_bitekeeper_layout);
        mCubeAdapter.addChildClickViewIds(R.id.item_bitekeeper_layout, R.id.item_enable_layout, R.id.item_device_delete, R.id.item_transmitter);
    }

    private void initR4Adapter() {
        mR4Adapter = new R4Adapter(R.layout.item_device_r4);
        mBinding.r4.setAdapter(mR4Adapter);
        ((SimpleItemAnimator) mBinding.r4.getItemAnimator()).setSupportsChangeAnimations(false);
        mR4Adapter.setOnItemClickListener(this);
        mR4Adapter.setOnItemChildClickListener(this);
        mR4Adapter.setOnItemLongClickListener(this);
        mR4Adapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.item_device_delete) {
            // The Bluetooth name is taken from the row according to which adapter raised the
            // event. Any other adapter gives "".
            showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ?
                    ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                    adapter instanceof CampLightAdapter ?
                            ((CampLightDetail) adapter.getItem(position)).getBleName() :
                            adapter instanceof CampLightProAdapter ?
                                    ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                    adapter instanceof MultiDeviceAdapter ?
                                            ((MultiDevice) adapter.getItem(position)).getBleName() :
                                            adapter instanceof CubeAdapter ?
                                                    ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                    adapter instanceof R4Adapter ?
                                                            ((R4Detail) adapter.getItem(position)).getBleName() :
                                                            "", adapter, position);
            return;
        }
        // Taps on the enable control do nothing here. They do not navigate and do not hide the
        // tip.
        if (view.getId() == R.id.item_enable_layout) return;

        if (adapter instanceof CampLightAdapter) {
            CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLight").withString("name", campLightDetail.getBleName()).navigation();
        } else if (adapter instanceof CampLightProAdapter) {
            CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLightPro").withString("name", campLightProDetail.getBleName()).navigation();
        }else if (adapter instanceof CubeAdapter) {
            CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/cube").withString("address", cubeDetail.getBleAddress()).withString("name", cubeDetail.getBleName()).navigation();
        }else if (adapter instanceof R4Adapter) {
            R4Detail r4Detail = (R4Detail) adapter.getItem(position);
            ARouter.getInstance().build("/device/r4").withString("name", r4Detail.getBleName()).navigation();
        }
        // Any navigating tap hides the entry tip and stores that it should no longer be shown.
        mBinding.tipLayout.setVisibility(View.GONE);
        PrefManager.getInstance().setEnterDeviceTip(false);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof BiteKeeperAdapter) {
            BitekeeperDetail bitekeeperDetail = (BitekeeperDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/ebell").withString("name", bitekeeperDetail.getBleName()).navigation();
        } else if (adapter instanceof Pro8Adapter) {
            BitekeeperPro8Detail bitekeeperPro8Detail = (BitekeeperPro8Detail) adapter.getItem(position);
            ARouter.getInstance().build("/pro8/control").withString("name", bitekeeperPro8Detail.getBleName()).navigation();
        } else if (adapter instanceof CampLightAdapter) {
            CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLight").withString("name", campLightDetail.getBleName()).navigation();
        } else if (adapter instanceof CampLightProAdapter) {
            CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/campLightPro").withString("name", campLightProDetail.getBleName()).navigation();
        } else if (adapter instanceof MultiDeviceAdapter) {
            MultiDevice multiDevice = (MultiDevice) adapter.getItem(position);
            // Item type 1 is a repeater, and every other type opens the pendant page. The row's
            // own stored position is passed on, not the adapter position.
            if (multiDevice.getItemType() == 1) {
                RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                ARouter.getInstance().build("/repeater/control").withParcelable("repeaterDetail", multiDevice.getRepeaterDetail()).withInt("position", multiDevice.getPosition()).navigation();
            } else {
                ARouter.getInstance().build("/device/pendant").withParcelable("PendantDetail", multiDevice.getPendantDetail()).withInt("position", multiDevice.getPosition()).navigation();
            }
        } else if (adapter instanceof CubeAdapter) {
            CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
            ARouter.getInstance().build("/device/cube").withString("address", cubeDetail.getBleAddress()).withString("name", cubeDetail.getBleName()).navigation();
        }else if (adapter instanceof R4Adapter) {
            R4Detail r4Detail = (R4Detail) adapter.getItem(position);
            ARouter.getInstance().build("/device/r4").withString("name", r4Detail.getBleName()).navigation();
        }
        mBinding.tipLayout.setVisibility(View.GONE);
        PrefManager.getInstance().setEnterDeviceTip(false);
    }

    @Override
    public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ? ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                adapter instanceof Pro8Adapter ? ((BitekeeperPro8Detail) adapter.getItem(position)).getBleName() :
                        adapter instanceof CampLightAdapter ? ((CampLightDetail) adapter.getItem(position)).getBleName() :
                                adapter instanceof CampLightProAdapter ? ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                        adapter instanceof MultiDeviceAdapter ? ((MultiDevice) adapter.getItem(position)).getBleName() :
                                                adapter instanceof CubeAdapter ? ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                        adapter instanceof R4Adapter ? ((R4Detail) adapter.getItem(position)).getBleName() : "", adapter, position);
        // Returning true consumes the long press, so a normal click is not also delivered for it.
        return true;
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        showDeleteDeviceDialog(adapter instanceof BiteKeeperAdapter ? ((BitekeeperDetail) adapter.getItem(position)).getBleName() :
                adapter instanceof Pro8Adapter ? ((BitekeeperPro8Detail) adapter.getItem(position)).getBleName() :
                        adapter instanceof CampLightAdapter ? ((CampLightDetail) adapter.getItem(position)).getBleName() :
                                adapter instanceof CampLightProAdapter ? ((CampLightProDetail) adapter.getItem(position)).getBleName() :
                                        adapter instanceof MultiDeviceAdapter ? ((MultiDevice) adapter.getItem(position)).getBleName() :
                                                adapter instanceof CubeAdapter ? ((CubeDetail) adapter.getItem(position)).getBleName() :
                                                        adapter instanceof R4Adapter ? ((R4Detail) adapter.getItem(position)).getBleName() : "", adapter, position);
        return true;
    }

    /**
     * Asks the user to confirm, then removes the device from the in-memory lists and maps, the
     * status managers, the Bluetooth connection, the database and any linked home-screen widgets.
     * name is used as the key for every one of those removals.
     */
    private void showDeleteDeviceDialog(String name, BaseQuickAdapter adapter, int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(getResources().getString(R.string.app_confirm_device_deletion));
        dialog.setMessage(getResources().getString(R.string.app_recovery_after_local));
        dialog.setPositiveButton(getResources().getString(R.string.app_dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // The dialog closes and the tip is turned off before any checks, so a refused
                // delete still hides the tip.
                dialog.dismiss();
                mBinding.tipLayout.setVisibility(View.GONE);
                PrefManager.getInstance().setEnterDeviceTip(false);
                if (adapter instanceof BiteKeeperAdapter) {
                    BitekeeperDetail bitekeeperDetail = (BitekeeperDetail) adapter.getItem(position);
                    DeviceInfo bitekeeperInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    // A bitekeeper that is still bound cannot be deleted. Returning here leaves
                    // the lists, the maps and the database untouched, but the tip layout has
                    // already been hidden above.
                    if (bitekeeperInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    BluetoothConnectionManager.getInstance().markAsDisconnected(bitekeeperDetail.getBleName());
                    DeviceStatusManager.getInstance().removeDeviceInfo(bitekeeperDetail.getBleName());
                    mBitekeeperHashMap.remove(name);
                    // This removes by index, so position must still point at the same row of this
                    // list when the user confirms. The name map and the list are updated together
                    // so they stay in step.
                    mBiteKeeperDevices.remove(position);
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
                if (adapter instanceof Pro8Adapter) {
                    BitekeeperPro8Detail bitekeeperDetail = (BitekeeperPro8Detail) adapter.getItem(position);
                    DeviceInfo bitekeeperInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if (bitekeeperInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    BluetoothConnectionManager.getInstance().markAsDisconnected(bitekeeperDetail.getBleName());
                    DeviceStatusManager.getInstance().removeDeviceInfo(bitekeeperDetail.getBleName());
                    mBitekeeperPro8HashMap.remove(name);
                    mBiteKeeperPro8Devices.remove(position);
                    mPro8Adapter.notifyDataSetChanged();
                } else if (adapter instanceof CampLightAdapter) {
                    CampLightDetail campLightDetail = (CampLightDetail) adapter.getItem(position);
                    DeviceStatusManager.getInstance().removeDeviceInfo(campLightDetail.getBleName());
                    mCampLightHashMap.remove(name);
                    mCampLightDevices.remove(position);
                    mCampLightAdapter.notifyDataSetChanged();
                } else if (adapter instanceof CampLightProAdapter) {
                    CampLightProDetail campLightProDetail = (CampLightProDetail) adapter.getItem(position);
                    DeviceStatusManager.getInstance().removeDeviceInfo(campLightProDetail.getBleName());
                    mCampLightProHashMap.remove(name);
                    mCampLightProDevices.remove(position);
                    mCampLightProAdapter.notifyDataSetChanged();
                } else if (adapter instanceof MultiDeviceAdapter) {
                    // The item is read from the field adapter, which is assumed to be the adapter
                    // that raised the event.
                    MultiDevice multiDevice = mMultiDeviceAdapter.getItem(position);
                    if (multiDevice.getItemType() == 1) {
                        RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
                        //如果发现手机还没有解绑则提醒用户
                        if (!TextUtils.isEmpty(repeaterDetail.getBindName()) || !TextUtils.isEmpty(repeaterDetail.getPhone())) {
                            ToastUtils.showShort("请先解绑设备后操作");
                            return;
                        } else {
                            PushAgent mPushAgent = PushAgent.getInstance(getActivity());
                            // Drops the push alias for this repeater's id. The callback result is
                            // ignored.
                            mPushAgent.deleteAlias(repeaterDetail.getRepeaterId(), "repeater_android", new UPushAliasCallback() {
                                @Override
                                public void onMessage(boolean b, String s) {

                                }
                            });
                            // "+" is the MQTT single-level wildcard, so this unsubscribes from
                            // every repeater/<x>/<id> topic for this repeater.
                            MqttManager.getInstance().unsubscribe("repeater/+/" + multiDevice.getRepeaterDetail().getRepeaterId());
                        }
                    } else {
                        // A pendant without detail has no status entry to remove, but its list and
                        // config entries are still deleted below.
                        PendantDetail pendantDetail = multiDevice.getPendantDetail();
                        if (pendantDetail != null) {
                            DeviceStatusManager.getInstance().removeDeviceInfo(pendantDetail.getBleName());
                        }
                    }
                    mMultiDeviceHashMap.remove(name);
                    mMultiDevices.remove(position);
                    // The list is re-sorted with MultiDevice used as the Comparator, so rows keep
                    // their defined order after one is removed.
                    Collections.sort(mMultiDevices, new MultiDevice());
                    mMultiDeviceAdapter.notifyDataSetChanged();
                    mViewModel.deletePendantConfigByName(name);
                    // These maps are edited in place inside the LiveData values. No new value is
                    // posted, so observers are not notified. A null value is skipped.
                    HashMap<String, PendantConfig> pendantConfigHashMap = mAppConfigViewModel.mPendantConfigHashMap.getValue();
                    if (pendantConfigHashMap != null) pendantConfigHashMap.remove(name);
                    HashMap<String, Integer> silenceTimeHashMap = mAppConfigViewModel.silenceTimeHashMap.getValue();
                    if (silenceTimeHashMap != null) silenceTimeHashMap.remove(name);

                    // Counts the multi-device entries left with device type 1. When none remain,
                    // the MQTT connection is closed.
                    int repeaterSize = 0;
                    for (MultiDevice md : mMultiDevices) {
                        if (md.getDeviceType() == 1) repeaterSize++;
                    }
                    if (repeaterSize == 0) MqttManager.getInstance().disConnect();
                } else if (adapter instanceof CubeAdapter) {
                    CubeDetail cubeDetail = (CubeDetail) adapter.getItem(position);
                    DeviceInfo cubeInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    // A cube with no status entry is treated as unbound and may be deleted.
                    if (cubeInfo != null && cubeInfo.isBound()) {
                        ToastUtils.showShort("请先解绑中继宝后操作");
                        return;
                    }
                    mCubeHashMap.remove(name);
                    mCubeDevices.remove(position);
                    // Clears the stored power-saving flag for this name, so a device added again
                    // under the same name starts with it off.
                    PrefManager.getInstance().setPowerSaving(name, false);
                    DeviceStatusManager.getInstance().removeDeviceInfo(name);
                    mCubeAdapter.notifyDataSetChanged();
                }else if (adapter instanceof R4Adapter) {
                    mR4HashMap.remove(name);
                    mR4Devices.remove(position);
                    // R4 rows are deleted with no bound check. The power-saving flag and status
                    // entry are cleared by name.
                    PrefManager.getInstance().setPowerSaving(name, false);
                    DeviceStatusManager.getInstance().removeDeviceInfo(name);
                    mR4Adapter.notifyDataSetChanged();
                }
                List<DeviceEntity> deviceEntities = mAppConfigViewModel.mDevices.getValue();
                // Only the first entry with this Bluetooth name is removed. Breaking straight
                // after the remove keeps the for-each loop from touching the list it just changed,
                // which would throw ConcurrentModificationException.
                for (DeviceEntity deviceEntity : deviceEntities) {
                    if (deviceEntity.bluetoothName.equals(name)) {
                        deviceEntities.remove(deviceEntity);
                        break;
                    }
                }
                BluetoothManager.getInstance().disConnect(name);
                // No longer an auto-connect target, so a later scan does not link it again.
                BluetoothConnectionManager.getInstance().getTargetDevices().removeIf(target -> name.equals(target.bluetoothName));
                // The database deletes run asynchronously and their results are ignored. The UI
                // has already been updated before they finish.
                mViewModel.deleteDeviceByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteAlarmByBleName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteAlarmConfigByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }
                });
                mViewModel.deleteBitekeeperConfigByName(name, new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                    }
                });
                // 查询桌面小部件
                mViewModel.getAppWidgetsByName(name, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
                    @Override
                    public void onSuccess(List<AppWidgetEntity> result) {
                        // Widgets are unbound only when at least one is linked to this name. The
                        // broadcast is explicit to MuteAppWidgetProvider and carries every linked
                        // widget id, and after that the widget rows are deleted.
                        if (result != null && result.size() > 0) {
                            ArrayList<Integer> appWidgetIds = new ArrayList<>();
                            for (AppWidgetEntity appWidgetEntity : result) {
                                appWidgetIds.add(appWidgetEntity.widgetId);
                            }
                            // 在桌面删除小部件
                            Intent intent = new Intent("ACTION_UN_BIND");
                            intent.setClass(mContext, MuteAppWidgetProvider.class);
                            intent.putIntegerArrayListExtra("widgetId", appWidgetIds);
                            mContext.sendBroadcast(intent);

                            // 数据库删除该配置关系
                            mViewModel.deleteAppWidgetByBleName(name, new DbRepository.DbDataCallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {

                                }
                            });
                        }
                    }
                });
                // The empty-state layout is shown only when every device list is empty. The early
                // returns above skip this check.
                if (mBiteKeeperDevices.isEmpty() && mBiteKeeperPro8Devices.isEmpty() && mMultiDevices.isEmpty()
                        && mCampLightDevices.isEmpty() && mCubeDevices.isEmpty() && mR4Devices.isEmpty()
                        && mCampLightProDevices.isEmpty()) {
                    mBinding.noDeviceLayout.setVisibility(View.VISIBLE);
                    mBinding.deviceLayout.setVisibility(View.GONE);
                }
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.app_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doAlarm(BleDevice bleDevice, String[] split) {
        // Only messages that split into exactly six fields are handled. The name prefix picks the
        // handler, and other names are ignored.
        if (split.length == 6) {
            if (bleDevice.getBleName().startsWith("Bite K1")) {
                doPro4Alarm(bleDevice, split);
            } else if (bleDevice.getBleName().startsWith("Bite Max")) {
                doPro8Alarm(bleDevice, split);
            }
        }
    }

    /**
     * Decodes a Pro8 alarm packet against the device's last status. Nothing happens until both a
     * detail and a status command exist for this BLE name.
     */
    private void doPro8Alarm(BleDevice bleDevice, String[] msgs) {
        final BitekeeperPro8Detail detail = mBitekeeperPro8HashMap.get(bleDevice.getBleName());
        if (detail != null) {
            com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = detail.getStatusCommand();
            if (statusCommand != null) {
                AlarmCommand alarmCommand = new AlarmCommand();
                alarmCommand.decode(msgs);
                int serial = alarmCommand.getSerial();
                // Alarm packets number transmitters from 1, but the status map is keyed from 0. So
                // serial 1 reads entry 0 and serial 4 reads entry 3. That 0-based index is also
                // what saveRoundAlarm and addAlarmStatus receive.
                int index = serial - 1;
                int direction = alarmCommand.getDirection();
                BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());
                TransmitterStatus transmitterStatus = statusCommand.getTransmitterStatusMap().get(index);
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
                if (deviceInfo.getConnectType() != 2 || deviceInfo.getConnectType() != 3) {
                    saveRoundAlarm(detail.getBleName(), detail.getDeviceType(), index, direction, transmitterStatus, bitekeeperConfig);
                }
                // A silenced transmitter is still saved and its row still refreshed. It is only
                // kept out of the R4AlarmStatusManager alarm list. This check runs before the
                // notify check, so it applies even with notifications off.
                if (!transmitterStatus.isSilence()) {
                    Log.d("light", "add serial" + serial);
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), index);
                }
                // A missing config counts as notifications on. When they are off there is no
                // vibration; the row is refreshed and the detail is pushed to the view model
                // instead.
                if (bitekeeperConfig == null || bitekeeperConfig.notifyStatus) {
                    // Vibration happens in both lifecycle states. Only the row update differs: a
                    // plain adapter refresh when not resumed, doUpdateAlarmView when resumed.
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        mPro8Adapter.notifyItemChanged(detail.getPosition());
                    } else {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(detail.getPosition(), transmitterStatus, detail.getDeviceType());
                    }
                } else {
                    mPro8Adapter.notifyItemChanged(detail.getPosition());
                    mDeviceDataViewModel.setBitekeeperDetail(detail);
                }
            }
        }
    }

    /**
     * Pro4 counterpart of doPro8Alarm, using the Pro4 status command and BiteKeeperAdapter. It
     * refreshes the row before vibrating when not resumed.
     */
    private void doPro4Alarm(BleDevice bleDevice, String[] msgs) {
        final BitekeeperDetail detail = mBitekeeperHashMap.get(bleDevice.getBleName());
        if (detail != null) {
            com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = detail.getStatusCommand();
            if (statusCommand != null) {
                AlarmCommand alarmCommand = new AlarmCommand();
                alarmCommand.decode(msgs);
                int serial = alarmCommand.getSerial();
                // Same 1-based to 0-based shift as the Pro8 path: serial 1 maps to status entry 0.
                int index = serial - 1;
                int direction = alarmCommand.getDirection();
                BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());
                TransmitterStatus transmitterStatus = statusCommand.getTransmitterStatusMap().get(index);
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
                if (deviceInfo.getConnectType() != 2 || deviceInfo.getConnectType() != 3) {
                    saveRoundAlarm(detail.getBleName(), detail.getDeviceType(), index, direction, transmitterStatus, bitekeeperConfig);
                }
                if (!transmitterStatus.isSilence()) {
                    Log.d("light", "add serial" + serial);
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), index);
                }
                if (bitekeeperConfig == null || bitekeeperConfig.notifyStatus) {
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                    } else {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(detail.getPosition(), transmitterStatus, detail.getDeviceType());
                    }
                } else {
                    mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
                    mDeviceDataViewModel.setBitekeeperDetail(detail);
                }
            }
        }
    }

    /**
     * Handles an alarm that arrives through a Pro camp light, with serial, direction and RGB
     * number already decoded.
     */
    private void doProLightAlarm(BleDevice bleDevice, int serial, int direction, int rgb_number) {

        Log.d("doProLightAlarm", "doProLightAlarm-->" + serial + "--" + direction + "--" + rgb_number);

        CampLightProDetail campLightDetail = mCampLightProHashMap.get(bleDevice.getBleName());
        if (campLightDetail != null) {
            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = null;

            // The camp light's mode selects which transmitter table the serial is looked up in. A
            // mode outside 0 to 3 leaves the status null, and the alarm is dropped.
            if (campLightDetail.getCampLightBean().mode == 0) {
                transmitterStatus = campLightDetail.getBitekeeperTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 1) {
                transmitterStatus = campLightDetail.getBitekeeperProTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 2) {
                transmitterStatus = campLightDetail.getCubeTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 3) {
                transmitterStatus = campLightDetail.getR4TxHashMap().get(serial);
            }

            // Only transmitters with status 1 are updated and saved; others are ignored.
            if (transmitterStatus != null && transmitterStatus.getStatus() == 1) {

                // The RGB number and direction are written onto the shared status before saving,
                // so both the record and the later view update carry them.
                transmitterStatus.setRgbNum(rgb_number);
                transmitterStatus.setDirection(direction);

                saveCampLightProRecord(campLightDetail.getBleName(), campLightDetail.getCampLightBean().mode,
                        transmitterStatus.getSerial(), direction,
                        transmitterStatus, config);

                if (config == null || config.notifyStatus) {

                    // Here silence is checked only when notifications are on. The Pro4 and Pro8
                    // paths instead add the alarm status whatever the notify setting.
                    if (!transmitterStatus.isSilence()) {
                        // The serial is already 0-based here, so the log adds 1 to show the
                        // transmitter number, while addAlarmStatus gets the raw value.
                        Log.d("light", "add serial" + (serial + 1));
                        R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                    }

                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {

                        doLightProVibrator(campLightDetail.getCampLightBean().mode, campLightDetail.getBleName(), transmitterStatus, direction);
                    } else {

                        doLightProVibrator(campLightDetail.getCampLightBean().mode, campLightDetail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(campLightDetail.getPosition(), transmitterStatus, campLightDetail.getDeviceType());
                    }

                }
            }

        }
    }

    /**
     * Handles an alarm that arrives through a standard camp light, reading serial and direction
     * from the packet.
     */
    private void doLightAlarm(BleDevice bleDevice, msg_bitekeeper_alarm_data bitekeeper_alarm_data) {

        CampLightDetail campLightDetail = mCampLightHashMap.get(bleDevice.getBleName());
        if (campLightDetail != null) {


            int serial = bitekeeper_alarm_data.serial;
            int direction = bitekeeper_alarm_data.direction;

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            // The serial is used as the map key without the 1-based shift that the Pro4 and Pro8
            // paths apply.
            TransmitterStatus transmitterStatus = campLightDetail.getProTxHashMap().get(serial);

            saveRoundAlarm(campLightDetail.getBleName(), campLightDetail.getDeviceType(), transmitterStatus.getSerial(), direction,
                    transmitterStatus, config);

            if (config == null || config.notifyStatus) {

                if (!transmitterStatus.isSilence()) {

                    Log.d("light", "add serial" + (serial + 1));
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                }

                if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    // The device type code passed to doVibrator is fixed here. doUpdateAlarmView
                    // still uses the detail's own device type.
                    doVibrator(3, campLightDetail.getBleName(), transmitterStatus, direction);
                } else {
                    doVibrator(3, campLightDetail.getBleName(), transmitterStatus, direction);
                    doUpdateAlarmView(campLightDetail.getPosition(), transmitterStatus, campLightDetail.getDeviceType());
                }
            }

        }
    }

    /**
     * Handles a cube alarm. The packet's color, ARGB and alarm count decide whether it is saved
     * and notified.
     */
    private void doCubeAlarm(BleDevice bleDevice, cube_msg_alarm_data alarmData) {
        Log.d("DeviceIndexFragment", "alarmData-->" + alarmData.toString());

        CubeDetail cubeDetail = mCubeHashMap.get(bleDevice.getBleName());

        if (cubeDetail != null) {

            int serial = alarmData.serial;
            int direction = alarmData.direction;

            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = cubeDetail.getTransmitterStatusMap().get(serial);
            // The stored color is one above the packet value, so packet color 0 is stored as 1 and
            // packet color 6 as 7. Only packet color 6 also copies the ARGB string.
            transmitterStatus.setColor(alarmData.color + 1);
            if (alarmData.color == 6) {
                transmitterStatus.setColor5Argb(alarmData.colorInfo.argb);
            }

            // The alarm is saved only when the stored color is above 4 (packet color 4 or higher)
            // or the ARGB is not "#000000". For example, packet color 2 with "#000000" is stored
            // as 3 and skips saving, notification and vibration, though the stored color has
            // already changed.
            if (transmitterStatus.getColor() > 4 || !alarmData.colorInfo.argb.equals("#000000")) {

                // The alarm count comes from the packet, and the repeater flag comes from the
                // current DeviceInfo.
                saveCubeRoundAlarm(cubeDetail.getBleName(), cubeDetail.getDeviceType(), transmitterStatus.getSerial(),
                        alarmData.alarmCount, direction, transmitterStatus, config, deviceInfo.isRepeaterConnected());

                if (config == null || config.notifyStatus) {

                    if (!transmitterStatus.isSilence()) {

                        Log.d("light", "add serial" + (serial + 1));
                        R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                    }

                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        doVibrator(4, cubeDetail.getBleName(), transmitterStatus, direction);
                    } else {
                        doVibrator(4, cubeDetail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(cubeDetail.getPosition(), transmitterStatus, cubeDetail.getDeviceType());
                    }
                }
            }
        }
    }

    /**
     * Handles an R4 alarm. The packet's color, RGB number and direction are stored on the
     * transmitter status before saving.
     */
    private void doR4Alarm(BleDevice bleDevice, r4_msg_alarm_data alarmData) {

        Log.d("DeviceIndexFragment", "alarmData-->" + alarmData.toString());

        R4Detail r4Detail = mR4HashMap.get(bleDevice.getBleName());

        if (r4Detail != null) {

            int serial = alarmData.serial;
            int direction = alarmData.direction;
            int rgb_number = alarmData.rgbNum;

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = r4Detail.getTransmitterStatusMap().get(serial);
            // Same +1 shift as the cube path: packet color 6 becomes 7 and also keeps the ARGB
            // string.
            transmitterStatus.setColor(alarmData.color + 1);
            transmitterStatus.setRgbNum(rgb_number);

            transmitterStatus.setDirection(direction);


            if (alarmData.color == 6) {
                transmitterStatus.setColor5Argb(alarmData.colorInfo.argb);
            }

            // Unlike the cube path, R4 alarms are always saved, with a fixed alarm count of 1 and
            // the repeater flag false.
            saveCubeRoundAlarm(r4Detail.getBleName(), r4Detail.getDeviceType(), transmitterStatus.getSerial(),
                    1, direction, transmitterStatus, config, false);

            if (config == null || config.notifyStatus) {

                if (!transmitterStatus.isSilence()) {

                    Log.d("light", "add serial" + (serial + 1));
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                }

                if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    doVibrator(6, r4Detail.getBleName(), transmitterStatus, direction);
                } else {
                    doVibrator(6, r4Detail.getBleName(), transmitterStatus, direction);
                    doUpdateAlarmView(r4Detail.getPosition(), transmitterStatus, r4Detail.getDeviceType());
                }
            }
        }
    }

    /**
     * Compares a cube transmitter's CRC with the receiver's CRC for the same slot. It records in
     * the shared source-sync map whether a stored cut audio entry can cover a mismatch.
     */
    private void checkSourceSync(CubeDetail cubeDetail, TransmitterStatus transmitterStatus) {

        // Only transmitters with status 1 take part in source sync. Any other status leaves the
        // shared sync map untouched.
        if (transmitterStatus.getStatus() != 1) {
            return;
        }

        HashMap<String, List<SourceSync>> sourceSyncMap = mDeviceDataViewModel.mSourceSync.getValue();

        Map<Integer, CutAudioEntity> sourceMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
        // Either LiveData may have no value yet. Empty maps stand in so the lookups below see a
        // missing entry instead of null.
        if (sourceSyncMap == null) {
            sourceSyncMap = new HashMap<>();
        }

        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        }

        //根据bleId获取list
        List<SourceSync> list = sourceSyncMap.get(cubeDetail.getBleName());
        // The first sync for this device builds one entry per slot 0 to 7, so list.get can index
        // by serial.
        if (list == null) {
            list = new ArrayList<>();
            list.add(new SourceSync(0));
            list.add(new SourceSync(1));
            list.add(new SourceSync(2));
            list.add(new SourceSync(3));
            list.add(new SourceSync(4));
            list.add(new SourceSync(5));
            list.add(new SourceSync(6));
            list.add(new SourceSync(7));
            sourceSyncMap.put(cubeDetail.getBleName(), list);
        }

        // The serial indexes the eight-entry list directly, so it must be 0 to 7. list.get throws
        // for anything else.
        SourceSync sourceSync = list.get(transmitterStatus.getSerial());

        sourceSync.setTxCrc(transmitterStatus.getCrc());

        // Each serial reads the receiver CRC of the slot numbered one higher: serial 0 uses
        // alarm1Crc and serial 7 uses alarm8Crc.
        switch (transmitterStatus.getSerial()) {
            case 0:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm1Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 1:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm2Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 2:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm3Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 3:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm4Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 4:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm5Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 5:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm6Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 6:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm7Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 7:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm8Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
        }

        // The list may be the one held in the current LiveData value and is changed in place.
        // Publishing the map again through setSourceSync lets observers see the update.
        sourceSyncMap.put(cubeDetail.getBleName(), list);

        mDeviceDataViewModel.setSourceSync(sourceSyncMap);

    }

    /**
     * R4 counterpart of checkSourceSync, reading slot CRCs from the R4 bean.
     */
    private void checkR4SourceSync(R4Detail r4Detail, TransmitterStatus transmitterStatus) {

        if (transmitterStatus.getStatus() != 1) {
            return;
        }

        HashMap<String, List<SourceSync>> sourceSyncMap = mDeviceDataViewModel.mSourceSync.getValue();

        Map<Integer, CutAudioEntity> sourceMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
        if (sourceSyncMap == null) {
            sourceSyncMap = new HashMap<>();
        }

        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        }

        //根据bleId获取list
        List<SourceSync> list = sourceSyncMap.get(r4Detail.getBleName());
        if (list == null) {
            list = new ArrayList<>();
            list.add(new SourceSync(0));
            list.add(new SourceSync(1));
            list.add(new SourceSync(2));
            list.add(new SourceSync(3));
            list.add(new SourceSync(4));
            list.add(new SourceSync(5));
            list.add(new SourceSync(6));
            list.add(new SourceSync(7));
            sourceSyncMap.put(r4Detail.getBleName(), list);
        }

        SourceSync sourceSync = list.get(transmitterStatus.getSerial());

        sourceSync.setTxCrc(transmitterStatus.getCrc());

        // Same slot mapping as the cube: serial 0 uses alarm1Crc, up to serial 7 with alarm8Crc.
        switch (transmitterStatus.getSerial()) {
            case 0:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm1Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 1:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm2Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 2:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm3Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 3:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm4Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 4:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm5Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 5:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm6Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 6:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm7Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 7:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm8Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
        }

        sourceSyncMap.put(r4Detail.getBleName(), list);

        mDeviceDataViewModel.setSourceSync(sourceSyncMap);

    }

    private void formatSourceSync(TransmitterStatus transmitterStatus, Map<Integer, CutAudioEntity> sourceMap, SourceSync sourceSync) {
        if (transmitterStatus.getTone() == 9) {
            // A matching transmitter and receiver CRC means nothing needs syncing. The sync image
            // is shown only when no cut audio entry is stored under that CRC.
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(false);
                    sourceSync.setSelect(true);
                }
            } else {
                // On a CRC mismatch, an entry under the transmitter CRC gives sync type 0, and
                // otherwise an entry under the receiver CRC gives type 1. With neither, the type
                // keeps its previous value.
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                }
            }

        } else {

            // For any tone other than 9 both sync flags are cleared, and only the select state and
            // sync type are worked out from the CRCs below.
            sourceSync.setSync(false);
            sourceSync.setSyncImg(false);


            // When the CRCs match and a cut audio entry exists for them, select keeps its previous
            // value, because no branch sets it in that case.
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSelect(false);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSelect(false);
                }
            }
        }
    }

    private void formatR4SourceSync(TransmitterStatus transmitterStatus, Map<Integer, CutAudioEntity> sourceMap, SourceSync sourceSync) {
        // Same decision table as formatSourceSync. Only the tone that takes the full sync branch
        // differs: 6 here, 9 there.
        if (transmitterStatus.getTone() == 6) {
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(false);
                    sourceSync.setSelect(true);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                }
            }
        } else {
            // Same rule as the non-9 branch of formatSourceSync, including select keeping its old
            // value when the CRCs match and an entry exists.
            sourceSync.setSync(false);
            sourceSync.setSyncImg(false);


            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSelect(false);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSelect(false);
                }
            }
        }
    }

    /**
     * Posts the camp light pro receiver low-battery notification.
     */
    private void sendCampLightProRxLowNotification() {
        // The rx low-battery notice has no foreground check, so it is posted even while the app is
        // visible.
        mNotification.setWhen(System.currentTimeMillis());
        mNotification.setContentTitle(getResources().getString(R.string.light_pro_rx_low_battery));
        mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.light_ic_light_logo));
        mNotification.setContentText(getResources().getString(R.string.r4_charge_promptly));
        mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
        Notification notification = mNotification.build();
        // Without the notification permission, the built notification is dropped and nothing is
        // reported to the caller.
        if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The id is the millisecond field of the clock (0..999). Posts landing on the same
        // millisecond value replace each other; others stack as separate notifications.
        mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
    }

    /**
     * Posts the camp light pro alarm notification while the app is in the background.
     *
     * @param logo      key used to resolve the device icon
     * @param stateType 0/1 use the bell icons, 2/3 use the tinted device icon
     * @param id        type of peripheral
     * @param light     灯光接收端状态
     */
    private void sendCampLightProAlarmNotification(String logo, int stateType, int id, TransmitterStatus light) {
        // Alarms only notify while the app is in the background; in the foreground the list itself
        // shows the alarm.
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            // Serial is zero-based and the title shows it one-based, e.g. serial 0 is shown as 1.
            int positon = light.getSerial();
            int color = light.getColor();
            if(TextUtils.isEmpty(light.getBleName())){
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                        getResources().getString(R.string.light_pro_alarm_notify_title), positon + 1));
            }else{
                mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                        getResources().getString(R.string.light_pro_alarm_notify_title), positon + 1));
            }

            // stateType 0/1 picks a bundled bell bitmap, 2/3 a tinted device icon. Any other value
            // leaves the previous large icon on the builder.
            switch (stateType) {
                case 0:
                case 1:
                    // Colors are 1..5 here; values outside the handled cases keep the previous
                    // large icon.
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                case 3:
                    switch (color) {
                        case 1:
                            // CUBE_LIGHT_PREFIX is indexed by color - 1, e.g. color 3 uses entry
                            // 2.
                            mNotification.setLargeIcon(getBitmap(logo,id, Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;
                        // Color 6 is the custom color, read as a hex string and prefixed with "#".
                        // Id 6 uses color0Argb and other ids use color5Argb. parseColor throws
                        // IllegalArgumentException if the string is not a valid color.
                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor5Argb())));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // A custom name is shown in brackets before the message, e.g. "[Left rod]"; an empty
            // or null name adds nothing.
            String deviceName = TextUtils.isEmpty(light.getCustomName()) ? "" : "[" + light.getCustomName() + "]";
            mNotification.setContentText(deviceName + getResources().getString(R.string.ebell_alarm_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * Posts the camp light pro transmitter low-battery notification while the app is in the background.
     *
     * @param logo      key used to resolve the device icon
     * @param stateType 0/1 use the bell icons, 2/3 use the tinted device icon
     * @param id        type of peripheral
     * @param light     通知详情
     */
    private void sendCampLightProLowNotification(String logo, int stateType, int id, TransmitterStatus light) {
        // A sensitivity of 0 suppresses the low-battery notice, as does being in the foreground.
        if (light.getSensitivity() != 0 && !AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            int positon = light.getSerial();
            int color = light.getColor();
            // The title takes the one-based position, e.g. serial 2 gives 3.
            mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(),
                    getResources().getString(R.string.light_pro_tx_low_battery), positon + 1));
            switch (stateType) {
                case 0:
                case 1:
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                case 3:
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;
                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+light.getColor5Argb())));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            String deviceName = TextUtils.isEmpty(light.getCustomName()) ? "" : "[" + light.getCustomName() + "]";
            // Low-battery notices reuse the charge prompt text instead of the alarm message.
            mNotification.setContentText(deviceName + getResources().getString(R.string.r4_charge_promptly));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * @param logo key used to resolve the device icon
     * @param id   设备id
     * @param bell 通知详情
     */
    private void sendAlarmNotification(String logo, int id, TransmitterStatus bell) {
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            int positon = bell.getSerial();
            int color = bell.getColor();
            // Ids 4 and 6 use the tinted device icon, and ids 1, 3 and 5 use the bell bitmaps. Other
            // ids set neither title nor icon, so both carry over from the previous notification.
            switch (id) {
                case 4:  //cube
                case 6://r4
                    if(id == 6) {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.r4_alarm_notify_title), positon + 1));
                    } else{
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.cube_alarm_notify_title), positon + 1));
                    }
                    // Same color mapping as the camp light pro alarm: 1..5 index
                    // CUBE_LIGHT_PREFIX, and 6 is the custom ARGB string.
                    switch (color){
                        case 1:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[0])));
                            break;
                        case 2:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[1])));
                            break;
                        case 3:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[2])));
                            break;
                        case 4:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[3])));
                            break;
                        case 5:
                            mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor(Const.CUBE_LIGHT_PREFIX[4])));
                            break;

                        case 6:
                            if(id==6){
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+bell.getColor0Argb())));
                            }else{
                                mNotification.setLargeIcon(getBitmap(logo,id,Color.parseColor("#"+bell.getColor5Argb())));
                            }
                            break;

                        default: break;
                    }
                    break;
                // Id 3 gets the light title and ids 1 and 5 the pro title; all use the bell bitmaps.
                case 3:  //灯
                case 1:
                case 5: {
                    if (id == 1 || id == 5) {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.pro_alarm_notify_title), positon + 1));
                    } else {
                        mNotification.setContentTitle(String.format(LanguageUtils.getSystemLanguage(), getResources().getString(R.string.light_alarm_notify_title), positon + 1));
                    }
                    switch (color) {
                        case 1:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_red));
                            break;
                        case 2:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_green));
                            break;
                        case 3:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_yellow));
                            break;
                        case 4:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_blue));
                            break;
                        case 5:
                            mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.bell_ic_notification_bell_purple));
                            break;
                        default:
                            break;
                    }
                }
                break;
                default:
                    break;
            }
            String deviceName = TextUtils.isEmpty(bell.getCustomName()) ? "" : "[" + bell.getCustomName() + "]";
            mNotification.setContentText(deviceName + getResources().getString(R.string.ebell_alarm_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();

            // The permission is checked after build, so a denied permission still updates the
            // shared builder's fields.
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    // Builds the large notification icon: the device icon drawn over the given background color.
    private Bitmap getBitmap(String logo,int id, int color) {
        // Only ids 4 and 6 resolve a resource; for any other id the resource stays 0.
        @DrawableRes int deviceIconRes = 0;
          if(id == 6){
              deviceIconRes = DeviceAppearanceResolver.getCurrentDeviceImageRes(logo,6,"alarm_notice_icon");
          }else if(id == 4){
              deviceIconRes = DeviceAppearanceResolver.getCurrentDeviceImageRes(logo,4,"alarm_notice_icon");
          }

        // Needs the fragment to be attached, since getActivity() is used as the context.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), deviceIconRes);

        if (drawable == null) {
            return null;
        }
        // mutate() keeps bounds changes from affecting the same drawable used elsewhere.
        drawable = drawable.mutate();
        // A BitmapDrawable is returned as is, so the background color is ignored for it. Only
        // non-bitmap drawables, such as vectors, get the color.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // createBitmap needs a positive width and height; a drawable reporting no intrinsic size
        // (-1) cannot be rasterized here.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first so the icon is drawn on top of the color.
        canvas.drawColor(color);
        // The drawable is stretched to its own intrinsic size, which is the size of the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void sendAlarmNotification(StatusCommand mStatusCommand, int position) {
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            // Pendant colors are zero-based (0..4), unlike the 1..5 used for TransmitterStatus.
            // There is no default case, so other values keep the previous large icon.
            int serialNumber = mStatusCommand.getColor();
            switch (serialNumber) {
                case 0:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_red));
                    break;
                case 1:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_green));
                    break;
                case 2:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_yellow));
                    break;
                case 3:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_blue));
                    break;
                case 4:
                    mNotification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pendant_ic_notification_bell_purple));
                    break;
            }
            // Formats with the default locale, while the TransmitterStatus titles use the system
            // language. The position is shown one-based.
            mNotification.setContentTitle(String.format(getString(R.string.pendant_notify_system_is_alarming), position + 1));
            mNotification.setContentText(getString(R.string.pendant_notify_have_check));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(mContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
        }
    }

    /**
     * A silenced transmitter is skipped entirely: its alarm status and time stay unchanged and its
     * row is not refreshed.
     */
    private void doUpdateAlarmView(int position, TransmitterStatus bell, int type) {
        if(bell.isSilence()){
            return;
        }
        updateAlarmView(position,bell,type);
    }

    /**
     * The active codes are: 1 bite keeper, 3 camp light, 8 camp light pro, 4 cube, 6 R4, 5 Pro8.
     * The adapter for the given code must already exist.
     */
    private void updateAlarmView(int position, TransmitterStatus bell, int active) {
        Log.d("updateAlarmView","position:"+position+" transmitterStatus:"+bell+" deviceType:"+active);
        // Status and time are written before notifyItemChanged so the rebound row reads the new
        // values. For an unknown code the bean is still changed but no row is refreshed.
        bell.setAlarmStatus(0);
        bell.setAlarmTime(System.currentTimeMillis());
        if (active == 1) {
            mBiteKeeperAdapter.notifyItemChanged(position);
        }else if(active == 3){
            mCampLightAdapter.notifyItemChanged(position);
        }
        else if(active == 8){
            mCampLightProAdapter.notifyItemChanged(position);
        }else if(active == 4){
            mCubeAdapter.notifyItemChanged(position);
        }else  if(active == 6){
            mR4Adapter.notifyItemChanged(position);
        }else if (active == 5){
            mPro8Adapter.notifyItemChanged(position);
        }
    }

    /**
     * Sounds and notifies for a pendant alarm only when no silence time is stored for this pendant
     * or the stored value is negative. Type 1 plays the configured sound and type 2 plays the
     * drop-back sound. Any non-zero type may notify, while type 0 does nothing.
     */
    private void doPendantAlarm(StatusCommand command, MultiDevice multiDevice) {
        PendantDetail pendantDetail = multiDevice.getPendantDetail();
        // Both config maps must already hold a value, because getValue() is dereferenced directly.
        Integer silenceTime = mAppConfigViewModel.silenceTimeHashMap.getValue().get(pendantDetail.getBleName());
        if (silenceTime == null || silenceTime < 0) {
            HashMap<String, PendantConfig> pendantConfigHashMap = mAppConfigViewModel.mPendantConfigHashMap.getValue();
            PendantConfig pendantConfig = pendantConfigHashMap.get(pendantDetail.getBleName());
            if (pendantConfig == null) {
                pendantConfig = new PendantConfig();
                pendantConfig.alarmAudio = 10;
                pendantConfig.bluetoothName = pendantDetail.getBleName();
                pendantConfig.audioName = getResources().getString(R.string.pendant_alarm_sound_default);
                pendantConfig.createTime = System.currentTimeMillis();
                // The default goes into the in-memory map before the insert, so the next alarm
                // finds it without waiting for the database.
                pendantConfigHashMap.put(pendantDetail.getBleName(), pendantConfig);
                mAppConfigViewModel.insertPendantConfig(pendantConfig);
            }
            if (command.getAlarmType() == 1) {
                HashMap<String, Integer> alarmTimeHashMap = mAppConfigViewModel.alarmTimeHashMap.getValue();
                alarmTimeHashMap.put(pendantDetail.getBleName(), 11);
                mAppConfigViewModel.setAlarmTime(alarmTimeHashMap);
                if (pendantConfig.alarmAudio == 10) {
                    PendantSoundManager.getInstance().playPendantSource();
                } else if (pendantConfig.alarmAudio == 11) {
                    PendantSoundManager.getInstance().playLightSaber();
                } else if (pendantConfig.alarmAudio == 12) {
                    PendantSoundManager.getInstance().playLaser();
                } else if (pendantConfig.alarmAudio == 13) {
                    PendantSoundManager.getInstance().playWhistle();
                }else {
                    PendantSoundManager.getInstance().playCustomAudio(pendantConfig.alarmAudio);
                }
                mVibratorManager.playVibrator();
            } else if (command.getAlarmType() == 2) {
                //掉落报警
                HashMap<String, Integer> alarmTimeHashMap = mAppConfigViewModel.alarmTimeHashMap.getValue();
                alarmTimeHashMap.put(pendantDetail.getBleName(), 10);
                mAppConfigViewModel.setAlarmTime(alarmTimeHashMap);
                PendantSoundManager.getInstance().playDropBack();
                mVibratorManager.playVibrator();
            }
            if (command.getAlarmType() != 0) {
                long curTime = System.currentTimeMillis();
                long lastTime = mPendantRoundState.lastTime;
                int lastDir = mPendantRoundState.lastDirection;
                // Notifies when over 1000 ms have passed or the alarm type changed. lastTime is
                // updated even when the notification is skipped, so triggers of the same type that
                // keep arriving under a second apart notify only once.
                if ((curTime - lastTime) > 1000 || lastDir != command.getAlarmType()) {
                    sendAlarmNotification(command, multiDevice.getPosition());
                }
                mPendantRoundState.lastDirection = command.getAlarmType();
                mPendantRoundState.lastTime = curTime;
            }
        }
    }

    private void doVibrator(int deviceType, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        // Only status 1 that is not silenced vibrates or plays sound.
        if (status.getStatus() != 1 || status.isSilence()) {
            return;
        }
        if (deviceType == 8) {
            playVibrator(deviceType, deviceAddress, status, positivePlayByDevice);
        } else {
            playVibrator(deviceType, deviceAddress, status, positivePlayByDevice);
        }
    }

    private void doLightProVibrator(int deviceMode, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        if (status.getStatus() != 1 || status.isSilence()) {
            return;
        }
        playLightProVibrator(deviceMode, deviceAddress, status, positivePlayByDevice);
    }

    /**
     * Vibration always comes first. When the app, not the device, plays the sound (0), a saved
     * per-serial preference wins. Without one, the mixed track for this transmitter is paused,
     * then the legacy id picks either the device-follow sound (0) or an entry of mAudioBeans.
     */
    private void playVibrator(int deviceType, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        mVibratorManager.playVibrator();
        if (positivePlayByDevice == 0) {
            AlarmAudioPreferenceEntity preference = mAppConfigViewModel.getAlarmAudioPreference(deviceAddress, status.getSerial());
            if (AlarmAudioPlaybackHelper.play(getContext(), preference)) {
                return;
            }
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            int currentPlayPosition = getLegacyAlarmAudioId(deviceAddress, status.getSerial());
            if (currentPlayPosition == 0) {
                playFollowDeviceRealtime(deviceType, 0, deviceAddress, status, false);
                return;
            }
            // The legacy id is used as a list index, so mAudioBeans must be loaded and the id must
            // be below its size.
            AudioBean audioData = mAudioBeans.get(currentPlayPosition);
            int led = audioData.getSourcePosition();
            BitekeeperSoundManager.getInstance().playCustomAudio(led);
        } else {
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            playFollowDeviceRealtime(deviceType, 0, deviceAddress, status, true);
        }
    }

    private void playLightProVibrator(int deviceMode, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        mVibratorManager.playVibrator();
        if (positivePlayByDevice == 0) {
            AlarmAudioPreferenceEntity preference = mAppConfigViewModel.getAlarmAudioPreference(deviceAddress, status.getSerial());
            if (AlarmAudioPlaybackHelper.play(getContext(), preference)) {
                return;
            }
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            // Modes 0 and 1 may use the legacy list, modes 2 and 3 always follow the device, and
            // any other mode only vibrates and pauses the track.
            if (deviceMode == 0 || deviceMode == 1) {
                int currentPlayPosition = getLegacyAlarmAudioId(deviceAddress, status.getSerial());
                if (currentPlayPosition == 0) {
                    playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, false);
                    return;
                }
                AudioBean audioData = mAudioBeans.get(currentPlayPosition);
                int led = audioData.getSourcePosition();
                BitekeeperSoundManager.getInstance().playCustomAudio(led);
            } else if (deviceMode == 2 || deviceMode == 3) {
                playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, false);
            }
        } else {
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, true);
        }
    }

    /**
     * Returns without sound once the fragment has no context or the status is null. dropback picks
     * which storage resolver feeds the realtime source.
     */
    private void playFollowDeviceRealtime(int deviceType, int deviceMode, String deviceAddress, TransmitterStatus status, boolean dropback) {
        if (getContext() == null || status == null) {
            return;
        }
        String storage = dropback
                ? resolveDropbackAudioStorage(deviceType, deviceMode, status)
                : resolvePositiveFollowAudioStorage(deviceAddress, deviceType, deviceMode, status);
        AlarmAudioPlayerFacade.playDirect(getContext(), AlarmAudioResolver.resolveRealtimeFollowSource(deviceType, deviceMode, storage));
    }

    private void initNotification() {
        Intent backIntent = null;
        try {
            backIntent = new Intent(mContext, Class.forName("com.telrolio.ebell.ui.activity.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent pi;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pi =  PendingIntent.getActivity(mContext, 0, backIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi =  PendingIntent.getActivity(mContext, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 确保通知渠道存在
        AppNotificationManager.getInstance(mContext).ensureProjectNotificationChannels();
        mNotification = new NotificationCompat.Builder(mContext, "BITE_ALARM_CHANNEL")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.bell_ic_notice_small)
                .setChannelId("BITE_ALARM_CHANNEL")
                .setGroupSummary(false)
                .setGroup("group")
                .setContentIntent(pi)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setFullScreenIntent(pi, true)
                .setAutoCancel(true);
        mNotificationManager = NotificationManagerCompat.from(mContext);
    }

    /**
     * Mode 2 uses notify code 4, modes 0 and 1 use 5, and mode 3 uses 6. Any other mode adds 0 to
     * distance and passes code 0.
     */
    private void saveCampLightProRecord(String createdRoundId, int deviceMode, int pos, int degree, TransmitterStatus status, BitekeeperConfig config) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(8, createdRoundId, pos);
        // The replay count is read before and after recording, so the round count is updated only
        // when this recording actually added a replay.
        int startCount = getReplayCount(createdRoundId, pos);
        recordAlarmReplay(createdRoundId, 8, deviceMode, pos, status, degree, roundId);
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;
        int lastDirection = runtimeState.lastDirection;
        int currentDegree = 0;
        int notifyCode = 0;
        if (deviceMode == 2) {
            // getSensitivity() indexes the table directly, so it must lie within the table's
            // bounds.
            currentDegree = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 4;
        } else if (deviceMode == 1 || deviceMode == 0) {
            currentDegree = Const.SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 5;
        } else if (deviceMode == 3) {
            currentDegree = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 6;
        }
        // Triggers less than 6000 ms apart with the same degree join one round and their
        // sensitivity values add up. For example, three mode-2 triggers at the same sensitivity
        // within six seconds leave distance at three times that CUBE_SENSITIVITY_INT entry. A gap
        // or a change of degree starts a new round, and only a new round posts an event and a
        // notification.
        if ((nowTime - lastTime) < 6000L
                && lastDirection == degree) {
            runtimeState.distance = lastDegree + currentDegree;
        } else {
            runtimeState.lastDirection = degree;
            runtimeState.distance = currentDegree;
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            // A missing config means notifications stay on.
            boolean notifyStatus = config == null || config.notifyStatus;
            if (notifyStatus) {
                sendCampLightProAlarmNotification(createdRoundId, deviceMode, notifyCode, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
    }

    private void saveRoundAlarm(String createdRoundId, int deviceType, int pos, int degree, TransmitterStatus status, BitekeeperConfig config) {
        // Types 1 and 5 with sensitivity 0xFF return before any state is touched, so nothing is
        // recorded or counted.
        if ((deviceType == 1 || deviceType == 5) && status.getSensitivity() == 0xFF) {
            return;
        }
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, createdRoundId, pos);
        int startCount = getReplayCount(createdRoundId, pos);
        recordAlarmReplay(createdRoundId, deviceType, 0, pos, status, degree, roundId);
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;

        int lastDirection = runtimeState.lastDirection;
        if ((nowTime - lastTime) < 6000L
                && lastDirection == degree) {
            // Types 4 and 6 use the cube table, and types 1, 3 and 5 use SENSITIVITY_INT. Any
            // other type leaves distance at its previous value in both branches.
            if (deviceType == 4) {
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 3) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1 || deviceType == 5) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            }
        } else {
            runtimeState.lastDirection = degree;
            if (deviceType == 4) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 3) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1 || deviceType == 5) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            }
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            boolean shouldSendNotification = true;
            if (config != null)
                shouldSendNotification = config.notifyStatus;
            if (shouldSendNotification) {
                sendAlarmNotification(createdRoundId, deviceType, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
        status.setDistance(runtimeState.distance);
    }

    private void saveCubeRoundAlarm(String createdRoundId, int deviceType, int pos, int multi, int degree, TransmitterStatus status, BitekeeperConfig config, boolean isFromBleBroadcast) {
        // Only type 1 is skipped at 0xFF here, unlike saveRoundAlarm, which also skips type 5.
        if (deviceType == 1 && status.getSensitivity() == 0xFF) {
            return;
        }

        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, createdRoundId, pos);
        int startCount = getReplayCount(createdRoundId, pos);
        // Broadcast updates are not recorded, so startCount equals endCount and the round count
        // changes only when a new round starts.
        if (!isFromBleBroadcast) {
            recordAlarmReplay(createdRoundId, deviceType, 0, pos, status, degree, roundId);
        }
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;

        int lastDirection = runtimeState.lastDirection;
        // Unlike saveRoundAlarm, direction is not compared here, so a trigger from any degree
        // within the window still adds to the running distance.
        if ((nowTime - lastTime) < 6000L) {// 六秒内有另一次转动
            if (deviceType == 4) {
                // Only type 4 scales by multi. Type 6 adds the raw value that the status reports
                // instead of a table entry.
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()] * multi;
            } else if (deviceType == 3) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = lastDegree + status.getSensitivityValue();
            }
        } else {
            runtimeState.lastDirection = degree;
            if (deviceType == 4) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()] * multi;
            } else if (deviceType == 3) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = status.getSensitivityValue();
            }
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            boolean shouldSendNotification = true;
            if (config != null)
                shouldSendNotification = config.notifyStatus;
            if (shouldSendNotification) {
                sendAlarmNotification(createdRoundId, deviceType, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
        status.setDistance(runtimeState.distance);
    }

    /**
     * Stores one alarm row. distance is whatever the runtime state for this name and position
     * holds at call time, so a round update must run first to be included.
     */
    private void saveCampLightProAlarmEntity(String bluetoothName, int deviceMode, int pos, TransmitterStatus status, int recordSource) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(bluetoothName, pos);
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.bluetoothName = bluetoothName;
        alarmEntity.deviceType = 8;
        // alarmNo is 1-based while pos is 0-based.
        alarmEntity.alarmNo = pos + 1;
        alarmEntity.roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(8, bluetoothName, pos);
        alarmEntity.lightColor = status.getColor();
        alarmEntity.volume = status.getVolume();
        alarmEntity.tone = status.getTone();
        alarmEntity.customName = status.getCustomName();
        alarmEntity.sensitivity = status.getSensitivity();
        alarmEntity.deviceMode = deviceMode;

        if (deviceMode == 2) {
            alarmEntity.sensitivityValue = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceMode == 1 || deviceMode == 0) {
            alarmEntity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceMode == 3) {
            alarmEntity.sensitivityValue = status.getSensitivityValue();
        }
        alarmEntity.distance = runtimeState.distance;
        alarmEntity.type = recordSource;

        // Colors 1 to 5 map to CUBE_LIGHT entries 0 to 4, and any unlisted color falls back to
        // entry 0.
        if (status.getColor() == 1) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[0];
        } else if (status.getColor() == 2) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[1];
        } else if (status.getColor() == 3) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[2];
        } else if (status.getColor() == 4) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[3];
        } else if (status.getColor() == 5) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[4];
        } else if (status.getColor() == 6) {
            // Color 6 takes the device's custom ARGB: slot 0 in mode 3, slot 5 otherwise. If that
            // string is empty, the row is not saved at all.
            if (deviceMode == 3) {
                if (TextUtils.isEmpty(status.getColor0Argb())) {
                    return;
                }
                alarmEntity.lightArgb = status.getColor0Argb();
            } else {
                if (TextUtils.isEmpty(status.getColor5Argb())) {
                    return;
                }
                alarmEntity.lightArgb = status.getColor5Argb();
            }
        } else {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[0];
        }
        alarmEntity.createTime = System.currentTimeMillis();
        mViewModel.insertAlarmEntity(alarmEntity, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long result) {

            }
        });
    }

    private static class AlarmReplayAcquireResult {
        final AlarmReplayEntity entity;
        final boolean created;

        AlarmReplayAcquireResult(AlarmReplayEntity entity, boolean created) {
            this.entity = entity;
            this.created = created;
        }
    }

    private static class AlarmRecordAudioInfo {
        int audioType;
        String audioFilePath = "";
        String audioCRC = "";
        int playbackProgress;

        static AlarmRecordAudioInfo empty() {
            return new AlarmRecordAudioInfo();
        }
    }

    // 保存单条报警事件到数据库
    private void saveAlarmEntity(String bntName, int deviceType, int index, TransmitterStatus status, int status0) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(bntName, index);
        // 保存报警事件
        AlarmEntity entity = new AlarmEntity();
        entity.bluetoothName = bntName;
        entity.deviceType = deviceType;
        // Stored 1-based, so index 0 is saved as alarm 1.
        entity.alarmNo = index + 1;
        entity.customName = status.getCustomName();
        entity.roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, bntName, index);
        entity.lightColor = status.getColor();
        entity.volume = status.getVolume();
        entity.tone = status.getTone();                                    //报警器铃声
        entity.sensitivity = status.getSensitivity();           //设备表保存的灵敏度
        if (deviceType == 4) {
            // The sensitivity is used as an array index, so it must lie within the table for its
            // device type. Type 6 takes the raw value; types other than 1, 3, 4 and 6 leave
            // sensitivityValue unset.
            entity.sensitivityValue = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 3) {
            entity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 1) {
            entity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 6) {
            entity.sensitivityValue = status.getSensitivityValue();
        }

        // On the first alarm for this key the state has just been created, so distance is 0.
        entity.distance = runtimeState.distance;
        entity.type = status0;

        //灯光颜色
        if (status.getColor() == 1) {
            entity.lightArgb = Const.CUBE_LIGHT[0];
        } else if (status.getColor() == 2) {
            entity.lightArgb = Const.CUBE_LIGHT[1];
        } else if (status.getColor() == 3) {
            entity.lightArgb = Const.CUBE_LIGHT[2];
        } else if (status.getColor() == 4) {
            entity.lightArgb = Const.CUBE_LIGHT[3];
        } else if (status.getColor() == 5) {
            entity.lightArgb = Const.CUBE_LIGHT[4];
        } else if (status.getColor() == 6) {
            // Color 6 is a custom color: type 6 reads color0Argb, other types read color5Argb.
            if (deviceType == 6) {
                if (TextUtils.isEmpty(status.getColor0Argb())) {
                    // An empty custom color drops the event entirely: nothing is inserted.
                    return;
                }
                entity.lightArgb = status.getColor0Argb();
            } else {
                if (TextUtils.isEmpty(status.getColor5Argb())) {
                    return;
                }
                entity.lightArgb = status.getColor5Argb();
            }
        } else {
            entity.lightArgb = Const.CUBE_LIGHT[0];
        }
        entity.createTime = System.currentTimeMillis();
        // The insert result is not used; the callback is empty.
        mViewModel.insertAlarmEntity(entity, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long data) {
            }
        });
    }

    private LegacyAlarmRuntimeState getOrCreateLegacyRuntimeState(String bleName, int alarmIndex) {
        String key = buildDeviceSerialKey(bleName, alarmIndex);
        LegacyAlarmRuntimeState runtimeState = mLegacyAlarmRuntimeStateMap.get(key);
        if (runtimeState == null) {
            runtimeState = new LegacyAlarmRuntimeState();
            mLegacyAlarmRuntimeStateMap.put(key, runtimeState);
        }
        return runtimeState;
    }

    private void clearLegacyRuntimeState(String bleName, int alarmIndex) {
        mLegacyAlarmRuntimeStateMap.remove(buildDeviceSerialKey(bleName, alarmIndex));
    }

    private String buildDeviceSerialKey(String bleName, int alarmIndex) {
        // Key format is "name#index". A null or empty name gives "#index", so all unnamed devices
        // share one entry per index.
        return (TextUtils.isEmpty(bleName) ? "" : bleName) + "#" + alarmIndex;
    }

    private int getReplayCount(String bleName, int alarmIndex) {
        AlarmReplayRoundState roundState = AlarmReplayRoundManager.getInstance().getState(bleName, alarmIndex);
        if (roundState == null) {
            // No round state yet means no replays counted.
            return 0;
        }
        return roundState.getReplayCount();
    }

    private int resolveDeviceTypeByBleName(String bleName) {
        if (TextUtils.isEmpty(bleName)) {
            // Empty names and names found in no map default to type 1. The maps are checked in
            // this order, so a name held in several maps resolves to the first match.
            return 1;
        }
        if (mBitekeeperHashMap.containsKey(bleName)) {
            return 1;
        }
        if (mBitekeeperPro8HashMap.containsKey(bleName)) {
            return 5;
        }
        if (mCampLightHashMap.containsKey(bleName)) {
            return 3;
        }
        if (mCampLightProHashMap.containsKey(bleName)) {
            return 8;
        }
        if (mCubeHashMap.containsKey(bleName)) {
            return 4;
        }
        if (mR4HashMap.containsKey(bleName)) {
            return 6;
        }
        return 1;
    }

    private void recordStealAlarm(String bleName, int deviceType, int deviceMode, int listIndex, TransmitterStatus status) {
        // Events without a name or status are ignored before reaching the steal alarm manager.
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }
        StealAlarmRecordManager.getInstance().onStealAlarm(bleName, deviceType, deviceMode, listIndex, status, mStealAlarmStorage);
    }

    private void recordStealAlarmState(String bleName, int deviceType, int deviceMode, int listIndex, TransmitterStatus status, boolean alarm) {
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }
        StealAlarmRecordManager.getInstance().onStealAlarmStateChanged(
                bleName,
                deviceType,
                deviceMode,
                listIndex,
                status,
                alarm,
                mStealAlarmStorage
        );
    }

    private void recordAlarmReplay(String bleName, int deviceType, int deviceMode,
                                   int aIndex, TransmitterStatus status, int linePosition, String roundId) {
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }

        long now = System.currentTimeMillis();
        double sensitiveValue = getSensitiveGearValue(deviceType, deviceMode, status);
        // Alarm numbers stored on replays and records are 1-based (index 0 becomes 1); the round
        // and unread managers still receive the 0-based aIndex.
        int alarmNo = aIndex + 1;
        boolean lineReturn = linePosition == 1;
        AlarmReplayAcquireResult acquireResult = obtainActiveAlarmReplay(bleName, deviceType, deviceMode, aIndex, alarmNo, status, roundId, now);
        AlarmReplayEntity alarmReplayEntity = acquireResult.entity;
        // The local audio mix restarts from the beginning only when a new replay was created; a
        // continued replay keeps its position.
        if (acquireResult.created) {
            AlarmLocalAudioMixManager.getInstance().restartFromBeginningForReplay(bleName, status.getSerial());
        }
        // Every alarm pushes endTime forward, so the 60 s idle window in obtainActiveAlarmReplay
        // is measured from the latest alarm, not from createTime.
        alarmReplayEntity.endTime = now;
        alarmReplayEntity.customName = status.getCustomName();
        alarmReplayEntity.roundId = roundId;
        applyCurrentWeatherToReplay(alarmReplayEntity);
        // Each alarm adds its gear value to one side only. For example, three outgoing alarms of
        // 0.5 and one return of 0.5 give out 1.5 and return 0.5, so the net distance passed below
        // is 1.0.
        if (lineReturn) {
            alarmReplayEntity.lineReturnDistance += sensitiveValue;
        } else {
            alarmReplayEntity.lineOutDistance += sensitiveValue;
        }
        AlarmUnreadManager.getInstance().onAlarmReplayArrived(deviceType, bleName, aIndex);
        AlarmReplayRoundManager.getInstance().onReplayUpdated(
                getContext(),
                deviceType,
                bleName,
                aIndex,
                alarmReplayEntity.replayId,
                alarmReplayEntity.lineOutDistance - alarmReplayEntity.lineReturnDistance,
                acquireResult.created
        );

        // Keyed by name and 1-based alarm number, so later updates for the same alarm overwrite
        // the dirty entry, while every record is kept in the pending list until the scheduled
        // flush.
        mDirtyAlarmReplayMap.put(buildAlarmReplayKey(bleName, alarmNo), alarmReplayEntity);
        mPendingAlarmRecordEntities.add(buildAlarmRecordEntity(alarmReplayEntity, bleName, alarmNo,
                deviceType, deviceMode, status, sensitiveValue, lineReturn, now, acquireResult.created));
        scheduleAlarmReplayFlush();
    }

    private AlarmReplayAcquireResult obtainActiveAlarmReplay(String bleName, int deviceType, int deviceMode,
                                                             int aIndex, int alarmNo, TransmitterStatus status,
                                                             String roundId, long now) {
        String alarmKey = buildAlarmReplayKey(bleName, alarmNo);
        boolean forceNewRound = AlarmReplayRoundManager.getInstance().shouldForceCreateNewReplayOnNextAlarm(bleName, aIndex);
        AlarmReplayEntity replayEntity = mAlarmReplayCache.get(alarmKey);
        // A cached replay from a different roundId is never continued, whatever its age.
        if (replayEntity != null && !TextUtils.equals(roundId, replayEntity.roundId)) {
            replayEntity = null;
        }
        // A cached replay is reused only while it is recent: at 60 * 1000 = 60 000 ms since its
        // last endTime it counts as expired, so endTime 10 000 and now 70 000 already starts a new
        // replay. This idle check runs only when forceNewRound is false.
        if (!forceNewRound && replayEntity != null && (now - replayEntity.endTime) >= 60 * 1000) {
            replayEntity = null;
        }
        boolean created = false;
        if (replayEntity == null) {
            replayEntity = createAlarmReplayEntity(bleName, deviceType, deviceMode, alarmNo, status, roundId, now);
            // A new replay is inserted synchronously, before any record carrying its replayId is
            // queued in recordAlarmReplay.
            mViewModel.insertAlarmReplaySync(replayEntity);
            created = true;
        }
        // Put back even when reused, so the cache always holds the entity that the later endTime
        // and distance updates change.
        mAlarmReplayCache.put(alarmKey, replayEntity);
        return new AlarmReplayAcquireResult(replayEntity, created);
    }

    private AlarmReplayEntity createAlarmReplayEntity(String bleName, int deviceType, int deviceMode,
                                                      int aIndex, TransmitterStatus status, String roundId, long now) {
        AlarmReplayEntity entity = new AlarmReplayEntity();
        entity.replayId = UUID.randomUUID().toString();
        entity.bluetoothName = bleName;
        entity.customName = status.getCustomName();
        entity.createTime = now;
        entity.endTime = now;
        entity.deviceType = deviceType;
        entity.deviceName = bleName;
        entity.customName = status.getCustomName();
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.alarmIndex = aIndex;
        entity.roundId = roundId;
        entity.recordType = 0;
        entity.status = 0;
        entity.lineOutDistance = 0.0;
        entity.lineReturnDistance = 0.0;
        applyCurrentWeatherToReplay(entity);
        return entity;
    }

    private void applyCurrentWeatherToReplay(AlarmReplayEntity alarmReplayEntity) {
        if (alarmReplayEntity == null) {
            return;
        }
        WeatherSnapshot snapshot = WeatherManager.getInstance(mContext).getCurrentSnapshot();
        // Weather is written only when the snapshot has a positive update time. Otherwise a reused
        // replay keeps the weather it already had.
        if (snapshot == null || snapshot.getUpdateTime() <= 0) {
            return;
        }
        alarmReplayEntity.weatherStatus = snapshot.getWeatherText();
        alarmReplayEntity.address = snapshot.getAddress();
        alarmReplayEntity.weatherIcon = snapshot.getWeatherIcon();
        alarmReplayEntity.temperature = snapshot.getTemperature();
        alarmReplayEntity.windSpeed = snapshot.getWindSpeed();
        alarmReplayEntity.pressure = snapshot.getPressure();
        alarmReplayEntity.humidity = snapshot.getHumidity();
    }

    private AlarmRecordEntity buildAlarmRecordEntity(AlarmReplayEntity replayEntity, String bleName, int alarmNo,
                                                     int deviceType, int deviceMode, TransmitterStatus status,
                                                     double sensitiveValue, boolean linePosition,
                                                     long now, boolean replayCreated) {
        AlarmRecordEntity entity = new AlarmRecordEntity();
        entity.eventId = UUID.randomUUID().toString();
        entity.replayId = replayEntity.replayId;
        entity.alarmIndex = alarmNo;
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.customName = status.getCustomName();
        entity.createTime = now;
        entity.sensitiveValue = status.getSensitivity();
        entity.sensitiveGearValue = sensitiveValue;
        entity.deviceMode = deviceMode;
        entity.isDropback = linePosition;
        entity.rgbNum = status.getRgbNum();
        entity.playbackProgress = 0;
        AlarmRecordAudioInfo audioInfo = resolveAlarmRecordAudioInfo(bleName, replayEntity.deviceType, deviceMode, status, linePosition);
        entity.audioType = audioInfo.audioType;
        entity.audioFilePath = audioInfo.audioFilePath;
        entity.audioCRC = audioInfo.audioCRC;
        // The first record of a new replay keeps progress 0, matching the audio restart in
        // recordAlarmReplay; later records take the continuous progress.
        if (!replayCreated) {
            entity.playbackProgress = audioInfo.playbackProgress;
        }
        entity.themeConfig = AppThemeManager.getInstance().getCurrentTheme(bleName);
        return entity;
    }

    private AlarmRecordAudioInfo resolveAlarmRecordAudioInfo(String bleName, int replayDeviceType, int deviceMode,
                                                             TransmitterStatus status, boolean linePosition) {
        if (status == null) {
            return AlarmRecordAudioInfo.empty();
        }
        // Drop-back records always use follow audio (type 0) and ignore any user audio preference.
        if (linePosition) {
            String backCrcName = resolveDropbackAudioStorage(replayDeviceType, deviceMode, status);
            return buildFollowAudioInfo(backCrcName);
        }

        AlarmAudioPreferenceEntity preferenceEntity = mAppConfigViewModel.getAlarmAudioPreference(bleName, status.getSerial());
        // 来源分类为 0 时跟随设备铃声
        if (preferenceEntity == null || preferenceEntity.sourceCategory == 0) {
            String followCrcName = resolvePositiveFollowAudioStorage(bleName, replayDeviceType, deviceMode, status);
            return buildFollowAudioInfo(followCrcName);
        }

        // Without a context the record gets empty audio info: type 0 with empty path and CRC.
        if (getContext() == null) {
            return AlarmRecordAudioInfo.empty();
        }
        AlarmAudioOption option = AlarmAudioCatalogHelper.getDisplayOption(getContext(), preferenceEntity);
        return buildAudioInfoFromOption(bleName, status.getSerial(), option);
    }

    private AlarmRecordAudioInfo buildAudioInfoFromOption(String bleName, int alarmIndex, AlarmAudioOption option) {
        if (option == null) {
            return AlarmRecordAudioInfo.empty();
        }
        AlarmRecordAudioInfo audioInfo = new AlarmRecordAudioInfo();
        audioInfo.audioType = option.getSourceCategory();
        // A file path takes precedence over a bundled resource; its progress comes from the
        // continuous file position.
        if (!TextUtils.isEmpty(option.getFilePath())) {
            audioInfo.audioFilePath = option.getFilePath();
            audioInfo.audioCRC = buildAudioCrc(resolveAudioName(option.getFileName(), option.getFilePath()));
            audioInfo.playbackProgress = AlarmLocalAudioMixManager.getInstance()
                    .getContinuousFileProgress(bleName, alarmIndex, option.getFilePath());
            return audioInfo;
        }
        String resourceName = resolveAudioName(option.getFileName(), option.getResName());
        audioInfo.audioFilePath = resourceName;
        audioInfo.audioCRC = buildAudioCrc(resourceName);
        // Resource audio tracks progress only for source category 1; other categories keep
        // progress 0.
        if (option.getSourceCategory() == 1) {
            audioInfo.playbackProgress = AlarmLocalAudioMixManager.getInstance()
                    .getContinuousRawProgress(bleName, alarmIndex, resourceName);
        }
        return audioInfo;
    }

    private AlarmRecordAudioInfo buildFollowAudioInfo(String followCrcName) {
        AlarmRecordAudioInfo audioInfo = new AlarmRecordAudioInfo();
        audioInfo.audioType = 0;
        audioInfo.audioFilePath = followCrcName;
        audioInfo.audioCRC = buildAudioCrc(resolveAudioName("", followCrcName));
        return audioInfo;
    }

    private String resolvePositiveFollowAudioStorage(String bleName, int replayDeviceType, int deviceMode,
                                                     TransmitterStatus status) {
        if (isBitekeeperPlaybackMode(replayDeviceType, deviceMode)) {
            // The status serial is used as the alarm slot into the per-device config.
            int resourceId = getLegacyAlarmAudioId(bleName, status.getSerial());
            // A stored id of 0 is treated as unset and falls through to the tone-based name.
            if (resourceId > 0) {
                AudioBean audioBean = getLegacyAudioBean(resourceId);
                if (audioBean != null && !TextUtils.isEmpty(audioBean.getAudio())) {
                    return audioBean.getAudio();
                }
            }
            // Type 3 tones are used as the index directly; other types are 1-based, so tone 1 maps
            // to index 0.
            int toneValue = replayDeviceType == 3 ? status.getTone() : status.getTone() - 1;
            return getBitekeeperToneAudioName(toneValue);
        }
        if (isCubePlaybackMode(replayDeviceType, deviceMode)) {
            return resolveCubeFollowAudioStorage(status);
        }
        if (isR4PlaybackMode(replayDeviceType, deviceMode)) {
            return resolveR4FollowAudioStorage(status);
        }
        return "";
    }

    private String resolveDropbackAudioStorage(int replayDeviceType, int deviceMode, TransmitterStatus status) {
        if (isCubePlaybackMode(replayDeviceType, deviceMode)) {
            // Cube drop-back audio depends only on the drop-back flag; types other than cube and
            // R4 always use "drop_back".
            return status.isDropBack() ? "cube_back_personalized" : "cube_back_classic";
        }
        if (isR4PlaybackMode(replayDeviceType, deviceMode)) {
            return getR4BackAudioName(status.getDropBackValue());
        }
        return "drop_back";
    }

    private int getLegacyAlarmAudioId(String bleName, int alarmIndex) {
        HashMap<String, BitekeeperConfig> configMap = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue();
        BitekeeperConfig config = configMap == null ? null : configMap.get(bleName);
        if (config == null) {
            return 0;
        }
        // Only slots 0 to 7 have a configured audio; any other slot returns 0, which callers treat
        // as unset.
        switch (alarmIndex) {
            case 0:
                return config.alarmOneAudio;
            case 1:
                return config.alarmTwoAudio;
            case 2:
                return config.alarmThreeAudio;
            case 3:
                return config.alarmFourAudio;
            case 4:
                return config.alarmFiveAudio;
            case 5:
                return config.alarmSixAudio;
            case 6:
                return config.alarmSevenAudio;
            case 7:
                return config.alarmEightAudio;
            default:
                return 0;
        }
    }

    private AudioBean getLegacyAudioBean(int resourceId) {
        // Ids outside the loaded list, or a list not yet loaded, yield null and callers fall back
        // to the tone name.
        if (mAudioBeans == null || resourceId < 0 || resourceId >= mAudioBeans.size()) {
            return null;
        }
        return mAudioBeans.get(resourceId);
    }

    private String resolveCubeFollowAudioStorage(TransmitterStatus status) {
        if (status.getTone() < 9) {
            return getCubeToneAudioName(status.getTone());
        }
        // Tone 9 is the custom audio slot, looked up by the status CRC. An existing file path wins
        // over a built-in id above 100, and when both are missing the name "r4_audio_1_1" is
        // returned. Tones above 9 go through the normal tone lookup.
        if (status.getTone() == 9) {
            Map<Integer, CutAudioEntity> audioCacheMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
            CutAudioEntity cutAudioEntity = audioCacheMap == null ? null : audioCacheMap.get(status.getCrc());
            if (cutAudioEntity != null) {
                if (!TextUtils.isEmpty(cutAudioEntity.path) && FileUtils.isFileExists(cutAudioEntity.path)) {
                    return cutAudioEntity.path;
                }
                if (cutAudioEntity.uuid > 100) {
                    return getCubeBuiltCustomAudioName(cutAudioEntity.uuid);
                }
            }
            return "r4_audio_1_1";
        }
        return getCubeToneAudioName(status.getTone());
    }

    private String resolveR4FollowAudioStorage(TransmitterStatus status) {
        if (status.getTone() < 6) {
            return getR4ToneAudioName(status.getTone());
        }
        if (status.getTone() == 6) {
            Map<Integer, CutAudioEntity> audioCacheMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
            CutAudioEntity cutAudioEntity = audioCacheMap == null ? null : audioCacheMap.get(status.getCrc());
            if (cutAudioEntity != null) {
                // Unlike the cube path, a built-in id in 101 to 999 wins over a stored file path
                // here.
                if (cutAudioEntity.uuid > 100 && cutAudioEntity.uuid < 1000) {
                    return getR4BuiltCustomAudioName(cutAudioEntity.uuid);
                }
                if (!TextUtils.isEmpty(cutAudioEntity.path) && FileUtils.isFileExists(cutAudioEntity.path)) {
                    return cutAudioEntity.path;
                }
            }
            return "r4_audio_1_1";
        }
        // Tones above 6 give an empty name.
        return "";
    }

    private String getBitekeeperToneAudioName(int toneIndex) {
        return AlarmAudioCatalogRegistry.getBitekeeperToneAudioName(toneIndex);
    }

    private String getCubeToneAudioName(int toneIndex) {
        return AlarmAudioCatalogRegistry.getCubeToneAudioName(toneIndex);
    }

    private String getCubeBuiltCustomAudioName(long customAudioNumber) {
        return AlarmAudioCatalogRegistry.getCubeBuiltCustomAudioName(customAudioNumber);
    }

    private String getR4BuiltCustomAudioName(long customAudioNumber) {
        return AlarmAudioCatalogRegistry.getR4BuiltCustomAudioName(customAudioNumber);
    }

    private String getR4ToneAudioName(int audioNumber) {
        return AlarmAudioCatalogRegistry.getR4ToneAudioName(audioNumber);
    }

    private String getR4BackAudioName(int audioNumber) {
        return AlarmAudioCatalogRegistry.getR4BackAudioName(audioNumber);
    }

    /**
     * Returns the given audio name, or else the file name part of the audio path.
     */
    private String resolveAudioName(String audioName, String audioUrl) {
        if (!TextUtils.isEmpty(audioName)) {
            return audioName;
        }
        if (TextUtils.isEmpty(audioUrl)) {
            return "";
        }
        // A path containing the platform separator is reduced to its last segment. Anything else
        // is returned unchanged as the name.
        return audioUrl.contains(File.separator) ? new File(audioUrl).getName() : audioUrl;
    }

    /**
     * An empty name yields "" rather than a checksum. Otherwise the checksum covers the UTF-8
     * bytes of the name and is returned as a decimal string.
     */
    private String buildAudioCrc(String audioName) {
        if (TextUtils.isEmpty(audioName)) {
            return "";
        }
        byte[] nameBuffer = audioName.getBytes(StandardCharsets.UTF_8);
        return String.valueOf(CrcUtils.crc_16_CCITT_False(nameBuffer, nameBuffer.length));
    }

    /**
     * Formats all 32 bits as eight upper-case hex digits, alpha first. For example 0xFFFF0000 (the
     * int -65536) becomes "#FFFF0000", because %X prints a negative int as its two's-complement
     * bits.
     */
    private String formatAlarmColorHex(int alarmColor) {
        return String.format("#%08X", alarmColor);
    }

    /**
     * Batches alarm-replay updates and writes them once after a short delay.
     */
    private void scheduleAlarmReplayFlush() {
        // Only one delayed flush is posted at a time. Later calls within the 300 ms window are
        // folded into the same write.
        if (mAlarmReplayFlushScheduled) {
            return;
        }
        mAlarmReplayFlushScheduled = true;
        mAlarmReplayFlushHandler.postDelayed(mAlarmReplayFlushRunnable, 300L);
    }

    /**
     * Clears the flag and cancels any pending post first. A synchronous flush then can't be
     * followed by a redundant delayed one, and the next schedule call can post again.
     */
    private void flushPendingAlarmReplayData(boolean sync) {
        mAlarmReplayFlushScheduled = false;
        mAlarmReplayFlushHandler.removeCallbacks(mAlarmReplayFlushRunnable);
        if (mPendingAlarmRecordEntities.isEmpty() && mDirtyAlarmReplayMap.isEmpty()) {
            return;
        }
        // Copies the pending data, then empties the buffers before handing the copies off. Entries
        // added while the write is in flight go into the next batch instead of being cleared
        // unwritten.
        ArrayList<AlarmRecordEntity> records = new ArrayList<>(mPendingAlarmRecordEntities);
        ArrayList<AlarmReplayEntity> replays = new ArrayList<>(mDirtyAlarmReplayMap.values());
        mPendingAlarmRecordEntities.clear();
        mDirtyAlarmReplayMap.clear();
        if (sync) {
            mViewModel.flushAlarmReplayDataSync(records, replays);
            return;
        }
        mViewModel.flushAlarmReplayDataAsync(records, replays);
    }

    /**
     * For example prefix "cube" and index 2 give "cube_2".
     */
    private String buildAlarmReplayKey(String prefix, int index) {
        return prefix + "_" + index;
    }

    /**
     * Maps a device type and sensitivity mode to a gear value. A null status gives 0. Type 8 picks
     * by mode: 2 uses the cube table, 0 or 1 the standard table, 3 the raw value, and any other
     * mode gives 0. Types 4, 1/3/5 and 6 use the cube table, standard table and raw value. Any
     * other type gives 0. getSensitivity() is used directly as an array index, so it must lie
     * within the chosen table.
     */
    private double getSensitiveGearValue(int deviceType, int sensitivity, TransmitterStatus transmitterStatus) {
        if (transmitterStatus == null) {
            return 0;
        }
        if (deviceType == 8) {
            if (sensitivity == 2) {
                return Const.CUBE_SENSITIVITY_INT[transmitterStatus.getSensitivity()];
            }
            if (sensitivity == 1 || sensitivity == 0) {
                return Const.SENSITIVITY_INT[transmitterStatus.getSensitivity()];
            }
            if (sensitivity == 3) {
                return transmitterStatus.getSensitivityValue();
            }
        } else if (deviceType == 4) {
            return Const.CUBE_SENSITIVITY_INT[transmitterStatus.getSensitivity()];
        } else if (deviceType == 3 || deviceType == 1 || deviceType == 5) {
            return Const.SENSITIVITY_INT[transmitterStatus.getSensitivity()];
        } else if (deviceType == 6) {
            return transmitterStatus.getSensitivityValue();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Flushes synchronously before teardown. The pending delayed flush is removed further
        // down, so anything still buffered would otherwise never be written.
        flushPendingAlarmReplayData(true);
        StealAlarmRecordManager.getInstance().flush(mStealAlarmStorage);
        if (mDeviceRssiManager != null) {
            mDeviceRssiManager.stop();
        }
        super.onDestroyView();
        // Message 2 with this client's messenger is sent before unbinding, while the service
        // connection still exists.
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A failed send is rethrown unchecked and aborts the rest of teardown, including the
            // unbind.
            throw new RuntimeException(e);
        }
        mContext.unbindService(mServiceConnection);

        // Observers are removed explicitly because they were registered as fields, not tied to
        // this view's lifecycle here.
        mAppConfigViewModel.mAddDevice.removeObserver(addDeviceObserver);
        mDeviceDataViewModel.mBitekeeperDetail.removeObserver(bitekeeperDetailObserver);
        mDeviceDataViewModel.mBitekeeperPro8Detail.removeObserver(bitekeeperPro8DetailObserver);
        mDeviceDataViewModel.mCampLightDetail.removeObserver(campLightDetailObserver);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(campLightProDetailObserver);
        mDeviceDataViewModel.mCubeDetail.removeObserver(cubeDetailObserver);
        mDeviceDataViewModel.mR4Detail.removeObserver(r4DetailObserver);
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Any flush posted after the synchronous one above is dropped. Buffered data was already
        // written.
        mAlarmReplayFlushHandler.removeCallbacksAndMessages(null);
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the service is not bound yet, the message is silently dropped. The object is set only
     * when non-null.
     */
    private void sendMsgToService(int msgType, Object obj) {
        Message message = Message.obtain();
        message.what = msgType;
        message.replyTo = mClientMessenger;
        if (obj != null) {
            message.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int msgType) {
        sendMsgToService(msgType, null);
    }

    /**
     * Unlike sendMsgToService, no replyTo is set, so the service has no messenger to answer this
     * message on.
     */
    private void sendMsgBundleToService(int msgType, Bundle bundle, Object obj) {
        Message message = Message.obtain();
        message.what = msgType;
        message.obj = obj;
        message.setData(bundle);
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe
    public void onEvent(ViewAlarmEvent event) {
        ViewAlarm viewAlarm = event.mViewAlarm;
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(viewAlarm.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }
        });
    }

    @Subscribe
    public void onEvent(RepeaterConfigEvent event) {
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(RepeaterVerifyEvent event) {
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(RepeaterInfoEvent repeaterInfoEvent) {
        // Events for repeaters this screen does not hold are ignored. The map is keyed by repeater
        // id, while the detail maps below are keyed by Bluetooth name.
        MultiDevice multiDevice = mMultiDeviceHashMap.get(repeaterInfoEvent.repeaterId);
        if (multiDevice == null) {
            return;
        }
        Log.d("RepeaterInfoEvent", new Gson().toJson(repeaterInfoEvent));
        List<RepeaterData.BluetoothStatus> blueTooth = repeaterInfoEvent.mRepeaterData.getBluetoothStatus();
        // Only the first Bluetooth status entry is considered. Its name prefix decides which
        // device family and map it belongs to.
        if (blueTooth != null && !blueTooth.isEmpty()) {
            RepeaterData.BluetoothStatus bluetTooth = blueTooth.get(0);
            String bleName = bluetTooth.getBluetoothName();
            if (bleName.startsWith("Bite CubeR-")) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    // The device info for a listed device is used without a null check, so the
                    // status manager must already hold an entry for it.
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    // "TRUE" in any case means the device is reached through the repeater. Connect
                    // type becomes 2, and the direct Bluetooth link is marked disconnected. Any
                    // other status only clears the repeater flag.
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        deviceInfo.setRepeaterConnected(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                // The list is refreshed even when no matching detail was found.
                if (mCubeAdapter != null) {
                    mCubeAdapter.notifyDataSetChanged();
                }
            } else if (bleName.startsWith("Bite K1")) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        // Unlike the cube branch, this family is also marked online when reached
                        // through the repeater.
                        deviceInfo.setOnline(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        deviceInfo.setRepeaterConnected(true);
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                if (mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
            } else if (bleName.startsWith("Bite Max")) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        deviceInfo.setOnline(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        deviceInfo.setRepeaterConnected(true);
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                if (mPro8Adapter != null) {
                    mPro8Adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterChangeBindEvent event) {
        Log.d("event", "RepeaterUnbindEvent");
        event.getRepeaterId();
        int deviceType = event.getDeviceType();
        String bleName = event.getBleName();

        // Types 1, 5 and 4 map to the K1, Max and cube detail maps. The binding is cleared only
        // when that family's adapter exists. The config refresh below runs in every case.
        if (deviceType == 1) {
            if (mBiteKeeperAdapter != null) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 5) {
            if (mPro8Adapter != null) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 4) {
            if (mCubeAdapter != null) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        }
        onRepeaterConfigChange();
    }

    /**
     * Handles repeater binding-mode state changes.
     */
    @Subscribe
    public void onEvent(RepeaterBindingConfigEvent bindingEvent) {
        // Entering binding mode posts message 2 to the handler. Leaving it refreshes the repeater
        // config.
        if ("TRUE".equalsIgnoreCase(bindingEvent.repeaterBinding.getIsBinding())) {
            mHandler.sendEmptyMessage(2);
        } else {
            onRepeaterConfigChange();
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent event) {
        Log.d("event", "DeviceIndex RepeaterUnbindEvent");
        event.getRepeaterId();
        int deviceType = event.getDeviceType();
        String bleName = event.getBleName();

        // Same unbinding rules as for a changed binding: only types 1, 5 and 4, only with an
        // adapter present.
        if (deviceType == 1) {
            if (mBiteKeeperAdapter != null) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 5) {
            if (mPro8Adapter != null) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 4) {
            if (mCubeAdapter != null) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        }
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(MuteEvent muteEvent) {
        int mute = muteEvent.mute;
        int appWidgetId = muteEvent.appWidgetId;
        // The widget is looked up asynchronously. A null result means nothing is sent.
        mViewModel.getAppWidgetsById(appWidgetId, new DbRepository.DbDataCallBack<AppWidgetEntity>() {
            @Override
            public void onSuccess(AppWidgetEntity data) {
                if (data != null) {
                    // Types 1 and 5 go through the service as an encoded mode command. The
                    // Bluetooth name is carried as the message object.
                    if (data.deviceType == 1 || data.deviceType == 5) {
                        // Only 1 mutes. Any other value unmutes.
                        mModeCommand.setAllMute(mute == 1 ? 1 : 0);
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("content", mModeCommand.encoder());
                        sendMsgBundleToService(7, bundle, data.bluetoothName);
                    } else if (data.deviceType == 3 || data.deviceType == 8) {
                        // Types 3 and 8 use a new task manager per event, marked connected without
                        // checking the link.
                        TaskManager taskManager = new TaskManager(data.bluetoothName);
                        taskManager.setConnected(true);
                        taskManager.toSetAllMute(mute == 1, 0, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                            }
                        });
                    } else if (data.deviceType == 4) {
                        // Types 4 and 6 reuse the shared cube task manager and retarget it to this
                        // widget's device. Later uses of it address this name until it is set
                        // again.
                        mTaskManager.setBleName(data.bluetoothName);
                        mTaskManager.setConnected(true);
                        mTaskManager.setCubeMute(mute == 1, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                // After the ack, requests data for component 2 so the shown state
                                // follows the new mute setting.
                                msg_data_req req = new msg_data_req(1);
                                req.componentId = 2;
                                toWriteDevice(data.bluetoothName, req.pack().encodePacket());
                            }
                        });
                    } else if (data.deviceType == 6) {
                        mTaskManager.setBleName(data.bluetoothName);
                        mTaskManager.setConnected(true);
                        mTaskManager.setCubeMute(mute == 1, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                msg_data_req req = new msg_data_req(1);
                                req.componentId = 2;
                                toWriteDevice(data.bluetoothName, req.pack().encodePacket());
                            }
                        });
                    }
                }

            }
        });
    }

    @Subscribe
    public void onEvent(RepeaterConnectEvent event) {
        Log.d("MQTT", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mRepeaterConnect.getIsConnect());
        String repeaterId = event.repeaterId;
        RepeaterConnect mRepeaterConnect = event.mRepeaterConnect;
        MultiDevice multiDevice = mMultiDeviceHashMap.get(repeaterId);
        if (multiDevice != null) {
            RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
            if (repeaterDetail != null) {
                // The bind type picks the map to look in: 1 BiteKeeper, 5 Pro8, 4 Cube. Nothing
                // changes when that family's adapter has not been created or the bind name is not
                // in its map.
                if (repeaterDetail.getBindType() == 1) {
                    if (mBiteKeeperAdapter != null) {
                        BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(repeaterDetail.getBindName());
                        if (bitekeeperDetail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                            // An isConnect of 0 puts the device back on connectType 1 and clears
                            // the repeater flag. Any other value switches it to connectType 2 and
                            // marks the direct BLE link as disconnected.
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mBiteKeeperAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (repeaterDetail.getBindType() == 5) {
                    if (mPro8Adapter != null) {
                        BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(repeaterDetail.getBindName());
                        if (bitekeeperPro8Detail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperPro8Detail.getBleName());
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mPro8Adapter.notifyDataSetChanged();
                        }
                    }
                } else if (repeaterDetail.getBindType() == 4) {
                    Log.d("MQTT", "DEVICE_TYPE_CUBE");
                    if (mCubeAdapter != null) {
                        CubeDetail cubeDetail = mCubeHashMap.get(repeaterDetail.getBindName());
                        if (cubeDetail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            Log.d("MQTT", "DEVICE_TYPE_CUBE ble" + deviceInfo.isBleConnected());
                            Log.d("MQTT", "DEVICE_TYPE_CUBE Repeater" + deviceInfo.isRepeaterConnected());
                            mCubeAdapter.notifyDataSetChanged();
                            Log.d("MQTT", "notifyDataSetChanged");
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mCubeHashMap.put(repeaterDetail.getBindName(),cubeDetail);
                        }
                    }
                }
                // Only an exact 1 drops the app's own BLE link to the bound device. Any other
                // nonzero value takes the connectType 2 path above but leaves the BLE link alone.
                if(mRepeaterConnect.getIsConnect()==1){
                    BluetoothManager.getInstance().disConnect(repeaterDetail.getBindName());
                }
                // Posted whenever the repeater has a detail, even when the bind type matched no
                // branch or no adapter exists.
                EventBus.getDefault().post(new RepeaterConnectControlEvent(repeaterId, mRepeaterConnect, repeaterDetail.getBindName()));
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterOnlineEvent event){
        Log.d("MQTT", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mOnlineMessage.isOnlineStatus());
        // Online shows the login layout and queues handler message 4 one second later. Offline
        // hides the layout and resets the device status.
        if(event.mOnlineMessage.isOnlineStatus()){
            mBinding.loginLayout.setVisibility(View.VISIBLE);
            Message message = Message.obtain();
            message.what=4;
            mHandler.sendMessageDelayed(message,1000);
        }else {
            mBinding.loginLayout.setVisibility(View.GONE);
            showNoRepeaterDeviceStatus();
        }
    }

    @Subscribe
    public void onEvent(AppDeviceConnectEvent event){
        List<BluetoothConfig> bluetoothConfigs = event.connectStatusMessage.getBluetoothConfigs();
        if(bluetoothConfigs!=null&&!bluetoothConfigs.isEmpty()){
            // Bluetooth names must be unique in the list. Collectors.toMap throws
            // IllegalStateException on a duplicate key, which aborts the whole update before any
            // device is touched.
            Map<String, BluetoothConfig> bluetoothConfigMap = bluetoothConfigs.stream().collect(Collectors.toMap(BluetoothConfig::getBluetoothName, config -> config));
            Map<String, DeviceInfo> allDevice = DeviceStatusManager.getInstance().getAllDevice();
            // Unlike showDeviceStatus, devices absent from the config list are left as they are. A
            // not-connected report only clears the flag and keeps the current connectType.
            if(!allDevice.isEmpty()){
                allDevice.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String s, DeviceInfo deviceInfo) {
                        BluetoothConfig bluetoothConfig = bluetoothConfigMap.get(s);
                        if(bluetoothConfig!=null){
                            if(bluetoothConfig.getIsConnected()){
                                deviceInfo.setRepeaterAppConnected(true);
                                deviceInfo.setConnectType(3);
                            }else {
                                deviceInfo.setRepeaterAppConnected(false);
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(bluetoothConfig.getBluetoothName(),deviceInfo);

                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(ResetRoundEvent event) {
        int serial = event.serial;
        String bleName = event.bleName;
        // Round state is reset in AlarmReplayRoundManager before the fragment's own state for the
        // same name and serial is cleared.
        int deviceType = resolveDeviceTypeByBleName(bleName);
        AlarmReplayRoundManager.getInstance().resetRoundState(mContext,deviceType,bleName,serial);
        clearLegacyRuntimeState(bleName, serial);
    }

    @Subscribe
    public void onEvent(DisconnectDeviceEvent event) {
        String name = event.name;
        // The latest connect or disconnect request for the name is recorded first, overwriting any
        // earlier one.
        tryDeviceHashMap.put(name, event.connect);
        if(event.connect){
                BluetoothConnectionManager.getInstance().resumeAutoReconnect(name,"DeviceIndexFragment.DisconnectDeviceEvent.connect");
        }else {
            // The request is registered with the connection manager before the BLE link is
            // dropped. The string argument only names the caller.
            BluetoothConnectionManager.getInstance().onDisconnectRequested(name,"DeviceIndexFragment.DisconnectDeviceEvent");
            BluetoothManager.getInstance().disConnect(name);
        }
    }

    @Subscribe
    public void onEvent(EnableDeviceEvent event) {
        String bleName = event.name;
        // Status 1 is stored first, and the disconnect runs only from the success callback.
        mViewModel.updateDeviceStatusByName(bleName,1,new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                BluetoothManager.getInstance().disConnect(bleName);
            }
        });
    }

    @Subscribe
    public void onEvent(PowerSettingEvent event) {
        String bleName = event.bleName;
        // Routing is by case-sensitive name prefix. A name matching no prefix is ignored, and a
        // null name throws NullPointerException.
        if (bleName.startsWith("Bite CubeR-")) {
            if (mCubeAdapter != null) {
                mCubeAdapter.notifyDataSetChanged();
            }
        } else if (bleName.startsWith("Bite R4R")) {
            if (mR4Adapter != null) {
                mR4Adapter.notifyDataSetChanged();
            }
        } else {
            if (bleName.startsWith("Lamp FF Max")) {
                if (mCampLightProAdapter != null) {
                    mCampLightProAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void sendToAppWidget(String bleName, int silenceStatus, boolean isConnect, int deviceType) {
        mViewModel.getAppWidgetsByName(bleName, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> data) {
                // Nothing is broadcast when no widget is stored for this name.
                if (data != null && data.size() > 0) {
                    ArrayList<Integer> widgetIds = new ArrayList<>();
                    for (AppWidgetEntity entity : data) {
                        widgetIds.add(entity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    // An explicit target, so only MuteAppWidgetProvider receives it. The connect
                    // extra is 2 when connected and 4 otherwise.
                    intent.setClass(mContext, MuteAppWidgetProvider.class);
                    intent.putExtra("connect", isConnect ? 2 : 4);
                    intent.putExtra("mute", silenceStatus);
                    intent.putExtra("deviceType", deviceType);
                    Log.d("DeviceIndexFragment","sendToAppWidget-->"+silenceStatus);
                    intent.putIntegerArrayListExtra("widgetId", widgetIds);
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    public void toWriteDevice(String bleName, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", data);
        // The bytes go to the service as message 7, under the key "content", for the named device.
        sendMsgBundleToService(7, bundle, bleName);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeviceIndexFragment","onResume");
        // Connecting is allowed again on every resume.
        mAppConfigViewModel.setCanConnect(true);
        if(mDeviceRssiManager!=null) {
            mDeviceRssiManager.start();
        }
    }

    @Override
    public void onPause() {
        // The RSSI manager is stopped before the base pause runs and is started again in onResume.
        if(mDeviceRssiManager!=null) {
            mDeviceRssiManager.stop();
        }
        super.onPause();
    }

    /**
     * Only the R4 list is redrawn.
     */
    public void onActivityRestart() {
        if (mR4Adapter != null) {
            mR4Adapter.notifyDataSetChanged();
        }
    }

    public void onRepeaterConfigChange() {
        Log.d("repeater","onRepeaterConfigChange");
        // Same as refreshRepeater: both only queue handler message 2.
        mHandler.sendEmptyMessage(2);
    }

    public void refreshRepeater() {
        mHandler.sendEmptyMessage(2);
    }

    private void showDeviceStatus(AppRepeaterInfo appRepeaterInfo) {
        List<BluetoothConfig> bluetoothConfigs = appRepeaterInfo.getBluetoothConfigs();
        // A null list changes nothing.
        if (bluetoothConfigs == null) {
            return;
        }
        // An empty config list leaves every device unchanged. Only a list with entries and no
        // known devices falls through to showNoRepeaterDeviceStatus.
        if (!bluetoothConfigs.isEmpty()) {
            // Same rule as above: a repeated Bluetooth name throws IllegalStateException and no
            // device is updated.
            Map<String, BluetoothConfig> bluetoothConfigMap = bluetoothConfigs.stream().collect(Collectors.toMap(BluetoothConfig::getBluetoothName, config -> config));
            Map<String, DeviceInfo> allDevice = DeviceStatusManager.getInstance().getAllDevice();
            if (!allDevice.isEmpty()) {
                allDevice.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String s, DeviceInfo deviceInfo) {
                        BluetoothConfig bluetoothConfig = bluetoothConfigMap.get(s);
                        if (bluetoothConfig != null) {
                            deviceInfo.setAppOnline(appRepeaterInfo.isOnlineStatus());
                            deviceInfo.setAppBound(true);
                            // The bind id recorded is the current user id from preferences, not
                            // the repeater id from the event.
                            deviceInfo.setBindRepeaterId(PrefManager.getInstance().getUserId());
                            deviceInfo.setRepeaterAppConnected(bluetoothConfig.isConnected());
                            deviceInfo.setOnline(appRepeaterInfo.isOnlineStatus());
                            // With the repeater online, the device moves to connectType 3. Its BLE
                            // link is marked disconnected and dropped, then a status request is
                            // pushed over MQTT. The request depends on device type: type 2 gets
                            // none, 1 a text PING, 5 an alarm status command, and 4 and 6 a data
                            // request with component 2 or 3.
                            if (appRepeaterInfo.isOnlineStatus()) {
                                BluetoothConnectionManager.getInstance()
                                        .markAsDisconnected(deviceInfo.getDeviceName());
                                deviceInfo.setConnectType(3);
                                BluetoothManager.getInstance().disConnect(bluetoothConfig.getBluetoothName());
                                if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_PENDANT) {
                                    // no status request is sent for this device type
                                } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER) {
                                    byte[] command = Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8);
                                    String content = ByteUtils.bytesToHex(command);
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), content, System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command1 = mGson.toJson(mCommandBean);
                                    // Commands go to the current user's app_repeater topic. The
                                    // payload bytes travel hex-encoded inside a JSON CommandBean
                                    // stamped with the current time.
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command1);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER_8) {
                                    AlarmStatusCommand alarmStatusCommand = new AlarmStatusCommand();
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(alarmStatusCommand.encoder()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_CUBE) {
                                    msg_data_req msg_data_req = new msg_data_req(0);
                                    msg_data_req.componentId = 2;
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_R4) {
                                    msg_data_req msg_data_req = new msg_data_req(0);
                                    msg_data_req.componentId = 3;
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                }
                            } else {
                                // Overrides the connected flag set above, so in this branch an
                                // offline repeater never leaves the device marked as
                                // app-connected.
                                deviceInfo.setRepeaterAppConnected(false);
                                deviceInfo.setConnectType(1);
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                        } else {
                            // Devices missing from the repeater's list are unbound: bind id
                            // cleared, bound flag dropped, back to connectType 1.
                            deviceInfo.setRepeaterAppConnected(false);
                            deviceInfo.setBindRepeaterId("");
                            deviceInfo.setAppBound(false);
                            deviceInfo.setConnectType(1);
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                        }
                    }
                });
            } else {
                showNoRepeaterDeviceStatus();
            }
        }
    }

    /**
     * Refreshes the Pro8, Cube and R4 lists only. The BiteKeeper and camp light lists are not
     * redrawn here.
     */
    private void setRepeaterConfig() {
        if(mPro8Adapter!=null){
            mPro8Adapter.notifyDataSetChanged();
        }
        if(mCubeAdapter!=null){
            mCubeAdapter.notifyDataSetChanged();
        }
        if(mR4Adapter!=null) {
            mR4Adapter.notifyDataSetChanged();
        }
    }

    /**
     * 无中继器时，将各设备状态重置为未绑定、直连
     */
    private void showNoRepeaterDeviceStatus() {
        // Null or empty lists are skipped. Each device is marked as unbound, with no repeater and
        // connect type 1, then written back.
        if (mCubeDevices != null && !mCubeDevices.isEmpty()) {
            for (CubeDetail cubeDetail : mCubeDevices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                // The update is keyed by the name stored in DeviceInfo, not by the BLE name used
                // for the lookup.
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mR4Devices != null && !mR4Devices.isEmpty()) {
            for (R4Detail r4Detail : mR4Devices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mBiteKeeperPro8Devices != null && !mBiteKeeperPro8Devices.isEmpty()) {
            for (BitekeeperPro8Detail pro8Detail : mBiteKeeperPro8Devices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(pro8Detail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mBiteKeeperDevices != null && !mBiteKeeperDevices.isEmpty()) {
            for (BitekeeperDetail bitekeeperDetail : mBiteKeeperDevices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mMultiDevices != null && !mMultiDevices.isEmpty()) {
            for (MultiDevice multiDevice : mMultiDevices) {
                // Only multi-devices of type 2 are reset; all others keep their state.
                if (multiDevice.getDeviceType() != 2) {
                    continue;
                }
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(multiDevice.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }
    }

    private void getCampLightProTxData(int type, CampLightProDetail campLightProDetail, boolean isLightProNeedReport) {
        // Type selects the transmitter to query: 0 Bitekeeper, 1 BitekeeperPro, 2 Cube, 3 R4, and
        // 4 clears the flags. A query is written only while that transmitter's status flag is
        // still false, unless isLightProNeedReport forces it.
        if (type == 0 && (!campLightProDetail.isBitekeeperTxStatus() || isLightProNeedReport)) {
            // Only the Bitekeeper and BitekeeperPro queries turn power saving off for this device;
            // the Cube and R4 branches leave it unchanged.
            PrefManager.getInstance().setPowerSaving(campLightProDetail.getBleName(), false);
            Log.d("DeviceIndexFragment", "查询BitekeeperTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(0);
            curLampData.systemId = 2;
            curLampData.componentId = 0;
            curLampData.msgId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 1 && (!campLightProDetail.isBitekeeperProTxStatus() || isLightProNeedReport)) {
            PrefManager.getInstance().setPowerSaving(campLightProDetail.getBleName(), false);
            Log.d("DeviceIndexFragment", "查询BitekeeperProTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(1);
            curLampData.systemId = 2;
            curLampData.componentId = 1;
            curLampData.msgId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 2 && (!campLightProDetail.isCubeTxStatus() || isLightProNeedReport)) {
            Log.d("DeviceIndexFragment", "查询CubeTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req requestAlarmHeartbeat = new msg_data_req(0);
            requestAlarmHeartbeat.systemId = 2;
            requestAlarmHeartbeat.componentId = 2;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), requestAlarmHeartbeat.pack().encodePacket());
        } else if (type == 3 && (!campLightProDetail.isR4TxStatus() || isLightProNeedReport)) {
            Log.d("DeviceIndexFragment", "查询R4Tx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(0);
            curLampData.systemId = 2;
            curLampData.componentId = 3;
            curLampData.messageId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 4) {
            //重置查询状态标志位
            Log.d("DeviceIndexFragment", "查询重置所有发射端状态标志-->" + campLightProDetail.getBleName());
            // Clearing all four flags makes the next call for any type send its query again.
            campLightProDetail.setBitekeeperTxStatus(false);
            campLightProDetail.setBitekeeperProTxStatus(false);
            campLightProDetail.setCubeTxStatus(false);
            campLightProDetail.setR4TxStatus(false);
        }
    }

    @Subscribe
    public void onEvent(QuitShieldEvent event) {
        //退出屏蔽
        int deviceType = event.deviceType;
        // bleName is copied into a local so the delayed callback can use it.
        String bleName = event.bleName;
        // Only device types 8 and 6 send anything; any other type is ignored.
        if (deviceType == 8) {
            msg_command_int msgCommandInt = new msg_command_int();
            msgCommandInt.systemId = 2;
            msgCommandInt.commandId = 16;
            msgCommandInt.deviceType = 2;
            msgCommandInt.param1 = 0;
            BluetoothManager.getInstance().writeByDevice(event.bleName, msgCommandInt.pack().encodePacket());
            // The heartbeat request goes out 500 ms after the command. It is the same packet that
            // doLightProHeartbeat builds.
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    msg_data_req requestAlarmHeartbeat = new msg_data_req(2);
                    requestAlarmHeartbeat.systemId = 2;
                    requestAlarmHeartbeat.msgId = 2;
                    BluetoothManager.getInstance().writeByDevice(bleName, requestAlarmHeartbeat.pack().encodePacket());
                }
            });
        } else if (deviceType == 6) {
            // R4 devices use their own command message with alarmId -1. No follow-up heartbeat is
            // sent.
            r4_msg_command_int r4CommandInt = new r4_msg_command_int();
            r4CommandInt.commandId = 13;
            r4CommandInt.alarmId = -1;
            r4CommandInt.param1 = 0;
            BluetoothManager.getInstance().writeByDevice(bleName, r4CommandInt.pack().encodePacket());
        }
    }

    @Subscribe
    public void onEvent(SendHeartbeatEvent event) {
        int deviceType = event.deviceType;
        String bleName = event.bleName;
        Log.d("DeviceIndexFragment", "发送心跳-->" + bleName);
        // Only device type 8 has a heartbeat here; other types are ignored.
        if (deviceType == 8) {
            CampLightProDetail camplightProDetail = mCampLightProHashMap.get(bleName);
            // In mode 1 the heartbeat is sent even in the background. Other modes send it only
            // while the app is in the foreground.
            if (camplightProDetail.getCampLightBean().mode == 1) {
                doLightProHeartbeat(camplightProDetail, bleName);
            } else {
                if (AppManager.getInstance().isForeground()) {
                    doLightProHeartbeat(camplightProDetail, bleName);
                }
            }
        }
    }

    private void doLightProHeartbeat(CampLightProDetail campLightProDetail, String bleName) {
        msg_data_req requestAlarmHeartbeat = new msg_data_req(2);
        requestAlarmHeartbeat.systemId = 2;
        requestAlarmHeartbeat.msgId = 2;
        BluetoothManager.getInstance().writeByDevice(bleName, requestAlarmHeartbeat.pack().encodePacket());
        //心跳发送后1s进行查询当前为哪个发射端广播
        if (null != campLightProDetail)
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The light's current mode is passed as the query type, so mode 4 only resets
                    // the flags. Passing true sends the query for modes 0 to 3 even when the flag
                    // is already set.
                    getCampLightProTxData(campLightProDetail.getCampLightBean().mode, campLightProDetail, true);
                }
            });
    }

    private void initMediaPlayer() {
    }

    /**
     * 是否为Bitekeeper回放模式
     */
    private boolean isBitekeeperPlaybackMode(int type, int alarmMode) {
        // && binds tighter than ||, so types 1, 5 and 3 match for any alarmMode. Type 8 matches
        // only with alarmMode 0 or 1.
        if (type == 1
                || type == 5
                || type == 3
                || type == 8 && (alarmMode == 0 || alarmMode == 1)) {
            return true;
        }
        return false;
    }

    private boolean isCubePlaybackMode(int type, int alarmMode) {
        // For type 8, alarmMode follows the transmitter numbering used by getCampLightProTxData: 2
        // is Cube and 3 is R4.
        if (type == 4 || type == 8 && alarmMode == 2) {
            return true;
        }
        return false;
    }

    private boolean isR4PlaybackMode(int type, int alarmMode) {
        if (type == 6 || type == 8 && alarmMode == 3) {
            return true;
        }
        return false;
    }

    private void updateAlarmDistance(String bleName, int distance) {
    }
}
