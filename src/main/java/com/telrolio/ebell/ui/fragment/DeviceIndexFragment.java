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

/**
 * Device home fragment. It receives item clicks, long clicks and child clicks from the device
 * adapters, plus R4 alarm status and device status callbacks, all on this one instance.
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
    private CubeTaskManager mTaskManager;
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
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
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
}
