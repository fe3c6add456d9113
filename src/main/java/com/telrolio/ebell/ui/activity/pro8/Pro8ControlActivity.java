/*
 * Runs the control screen for one Bluetooth receiver, named by the "name" intent extra, and its
 * eight transmitters. It loads the receiver's cached detail from an app-wide view model and shows
 * battery, volume, lamp, shock and silence state. The transmitters appear in a detailed list and
 * in a draggable tile grid. Commands go through a bound DataService as Messenger messages with
 * what 7 and a "content" byte bundle. Replies arrive on mClientMessenger on the main looper, and
 * refresh requests go out over direct Bluetooth or as MQTT messages through a repeater. A shared
 * integer work status ties this together: 2 shows the connected views and 4 the disconnected ones,
 * and replies, EventBus repeater events and listener callbacks all set it.
 */
package com.telrolio.ebell.ui.activity.pro8;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.command.bitekeeper.AlarmCommand;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.command.bitekeeper.ReceiverParamCommand;
import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand;
import com.telrolio.ebell.databinding.ActivityPro8ControlBinding;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.event.ColorEvent;
import com.telrolio.ebell.event.NotifyPermissionEvent;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectControlEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.VibratorManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.RepeaterConnect;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.pro8.Pro8ControlAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.TransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AlarmUnreadUiHelper;
import com.telrolio.ebell.utils.BluetoothUtils;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.EBellSharedViewModel;
import com.telrolio.ebell.viewmodel.EBellViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * Receives clicks from both adapters, switch toggles, tile drags, device status changes and alarm
 * status changes as one listener object; the adapters and managers it registers with are set up in
 * initRecycler and initData.
 */
public class Pro8ControlActivity extends BaseHardwareActivity<ActivityPro8ControlBinding> implements OnItemClickListener,
        SwitchView.OnStateChangedListener, OnItemChildClickListener, DeviceStatusManager.StatusListener, SmallControlAdapter.OnItemClickListener, R4AlarmStatusManager.AlarmListener {

    /**
     * Log tag used by onRefresh, onDestroy and sendToAppWidget.
     */
    private static final String TAG = "EBellIndexActivity";
    private EBellViewModel mViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    /**
     * Detail of the receiver named bleName, taken from the shared map or created as a placeholder
     * in initData; most methods and event handlers dereference it, so initData must run before any
     * of them.
     */
    private BitekeeperPro8Detail mBitekeeperDetail;
    /**
     * Reused decoder: doAlarm decodes each alarm frame into it and doUpdateAlarmView then reads
     * its serial and direction.
     */
    private AlarmCommand mAlarmCommand;
    /**
     * Transmitter list of the last StatusCommand shown; toSetting and the transmitter observer
     * index it from 0 to 7, and onItemChildClick indexes it by adapter position.
     */
    private List<TransmitterStatus> mTransmitterStatuses;
    private StatusCommand mStatusCommand;
    private ReceiverParamCommand mParamCommand;
    private ModeCommand mModeCommand;
    private EBellSharedViewModel mSharedViewModel;
    /**
     * Time of the last transmitter dialog opened; onItemClick ignores clicks that come within 500
     * ms of it.
     */
    private long dialogTime;
    private AlertDialog mResetDialog;
    private TransmitterDialogFragment mTransmitterDialogFragment;
    /**
     * Filled with keys 1 to 4 by initAlarmRound.
     */
    private HashMap<Integer, RoundAlarm> mRoundAlarm = new HashMap<>();
    /**
     * Keyed by the receiver name followed by the transmitter serial; read in updateAlarmView.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    private VibratorManager mVibratorManager;
    private boolean isNewInstance = true;
    /**
     * Created anew on each pull-to-refresh; the reply handler unregisters it when the device
     * answers, so the 10 s timeout does not fire after a reply.
     */
    private TimeOutHelper timeOutHelper;

    /**
     * Receiver name from the intent; it keys every map lookup and filters listener, tick and
     * adapter callbacks to this device.
     */
    private String bleName;
    /**
     * 120 s timer started when the device drops; disposed when the status returns to 2 and in
     * onDestroy.
     */
    private Disposable mDisconnectDisposable;
    private long lastPing;
    private Disposable mPingDisposable;
    /**
     * App-wide map from receiver name to detail; initData adds a placeholder entry when this name
     * is missing.
     */
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap;
    /**
     * Serial of the transmitter whose reset dialog is open, compared by formatDeviceStatus.
     */
    private int dialogPosition;
    /**
     * Kept as a field because it is registered with observeForever, and onDestroy must pass the
     * same instance to removeObserver.
     */
    private Observer<Integer> workStatusObserver;
    private Observer<List<TransmitterStatus>> transmitterStatusObserver;

    /**
     * Tile grid of transmitters, placed by each transmitter's custom order and reorderable by
     * drag.
     */
    private SmallControlAdapter mSmallControlAdapter;
    /**
     * Detailed transmitter list; it is set to null, which shows the empty view, when all eight
     * transmitters are lost or on standby.
     */
    private Pro8ControlAdapter mAdapter;

    /**
     * The screen and shared models live as long as this activity; the device data and app config
     * models are application-scoped, so their maps are shared with other screens.
     */
    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(EBellViewModel.class);
        mSharedViewModel = getActivityScopeViewModel(EBellSharedViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    /**
     * Binds the layout with the screen view model as vm and a ClickProxy as click, so layout click
     * attributes call the ClickProxy methods.
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_pro8_control, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Order matters here: bleName must be read before initView because initRecycler hands it to
     * both adapters; the adapters must exist before initData fills them; the commands must exist
     * before the observers can send. The service is bound last.
     */
    @Override
    protected void init() {
        // Keeps the display on while the screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initIntent();
        initView();
        initCommand();
        initSound();
        initData();
        initObserver();
        initService();
    }

    /**
     * Reads the receiver name that every later lookup keys on.
     */
    private void initIntent() {
        Intent intent = getIntent();
        bleName = intent.getStringExtra("name");
    }

    /**
     * BIND_AUTO_CREATE starts DataService if needed; onServiceConnected then registers this client
     * and asks for the alarm status.
     */
    private void initService() {
        Intent service = new Intent();
        service.setClass(this, DataService.class);
        bindService(service, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Registers the status and alarm listeners, then resolves this receiver's detail, seeds the
     * tile grid, sets the first work status and draws the detail.
     */
    private void initData() {
        DeviceStatusManager.getInstance().registerListener(this);
        R4AlarmStatusManager.getInstance().registerListener(this);
        initAlarmRound();
        // The view model may not hold a map yet, so a new one is used in that case.
        mBitekeeperPro8HashMap = mDeviceDataViewModel.mBitekeeperPro8HashMap.getValue();
        if (mBitekeeperPro8HashMap == null) {
            mBitekeeperPro8HashMap = new HashMap<>();
        }
        mBitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
        // An unknown name gets a placeholder with an empty StatusCommand, and the map is published
        // again so other screens see the entry.
        if (mBitekeeperDetail == null) {
            mBitekeeperDetail = createPlaceholderDetail();
            mBitekeeperPro8HashMap.put(bleName, mBitekeeperDetail);
            mDeviceDataViewModel.setBitekeeperPro8HashMap(mBitekeeperPro8HashMap);
        }

        mBgAnimationHashMap = new HashMap<>();
        // The tiles get the status command's own transmitter list, so later status changes on that
        // list show up after a notify.
        mSmallControlAdapter.setNewInstance(mBitekeeperDetail.getStatusCommand().getTransmitterStatus());
        mStatusCommand = mBitekeeperDetail.getStatusCommand();
        // No DeviceInfo, or one that is not connected, starts the screen in status 4 with its
        // reconnect tip and timeout; a connected one starts in status 2, which also pings the
        // device.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo != null && deviceInfo.isConnected()) {
            mSharedViewModel.setWorkStatus(2);
        } else {
            mSharedViewModel.setWorkStatus(4);
        }
        // Publishes the transmitter list to the shared model, which runs transmitterStatusObserver
        // and fills the detailed list.
        showDeviceDetail(mBitekeeperDetail);
    }

    /**
     * Only the name and an empty StatusCommand are set; every other field keeps its default.
     */
    private BitekeeperPro8Detail createPlaceholderDetail() {
        BitekeeperPro8Detail detail = new BitekeeperPro8Detail();
        detail.setBleName(bleName);
        detail.setStatusCommand(new StatusCommand());
        return detail;
    }

    /**
     * Puts a fresh RoundAlarm under each of the keys 1 to 4.
     */
    private void initAlarmRound() {
        mRoundAlarm.put(1, new RoundAlarm());
        mRoundAlarm.put(2, new RoundAlarm());
        mRoundAlarm.put(3, new RoundAlarm());
        mRoundAlarm.put(4, new RoundAlarm());
    }

    private void initSound() {
        mVibratorManager = new VibratorManager(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Called from the tile adapter after a drag; refreshes the detailed list, then saves the new
     * order.
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Walks the detailed list in display order and writes each index as the custom order of the
     * transmitter and of the AlarmConfig whose alarm number equals its serial. For example, if
     * serial 3 is now first, serial 3 and its config both get order 0. When the device has no
     * configs, a default set is added for device type 5 and no order is saved. Guava's uniqueIndex
     * throws if two configs share an alarm number.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> transmitterStatus = mAdapter.getData();
        // The config map must already be loaded, since getValue is dereferenced without a null
        // check.
        List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(mBitekeeperDetail.getBleName());
        if (alarmConfigs != null) {
            ImmutableMap<Integer, AlarmConfig> data = Maps.uniqueIndex(alarmConfigs, accessConfig -> {
                return accessConfig.getAlarmNo();
            });
            for (int i = 0; i < transmitterStatus.size(); i++) {
                TransmitterStatus transmitter = transmitterStatus.get(i);
                transmitter.setCustomOrder(i);
                Log.d("onItemMove", transmitter.toString());
                if (data.containsKey(transmitter.getSerial())) {
                    AlarmConfig config = data.get(transmitter.getSerial());
                    config.customOrder = i;
                    Log.d("onItemMove", config.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigs);
        } else {
            mAppConfigViewModel.addDeviceAlarmConfig(mBitekeeperDetail.getBleName(), 5);
        }
    }

    @Override
    public void onAlarmStatusChange(String bleName, int status) {
        // Callbacks for other receivers are ignored.
        if (!this.bleName.equals(bleName)) {
            return;
        }
        // The status value is the transmitter's serial; its tile sits at its custom order.
        for (TransmitterStatus transmitterStatus : mSmallControlAdapter.getData()) {
            if (transmitterStatus.getSerial() == status) {
                mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                break;
            }
        }
    }

    /**
     * One instance of each command is kept and re-encoded on every send.
     */
    private void initCommand() {
        mAlarmCommand = new AlarmCommand();
        mParamCommand = new ReceiverParamCommand();
        mModeCommand = new ModeCommand();
    }

    /**
     * Wires the region check, the two forever observers, the detail and write-command observers
     * and the unread-tick observer; the last three use this activity as lifecycle owner.
     */
    private void initObserver() {
        // Closes the screen by region status: with the "ZH" channel on 0 or 2, on other channels
        // on 0 or 1; any other value keeps it open.
        mAppConfigViewModel.regionStatus.observe(this, integer -> {
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                if (integer == 0) {
                    finish();
                } else if (integer == 2) {
                    finish();
                }
            } else {
                if (integer == 0) {
                    finish();
                } else if (integer == 1) {
                    finish();
                }
            }
        });
        // Maps the shared work status to the screen: 0 shows disconnected and hides the connection
        // tip, settings and records; 2 pings the device, enables the controls and cancels the
        // disconnect timer; 4 greys out the controls, shows the reconnect tip and starts the 120 s
        // timer. Values 1 and 3 only update the home-screen widgets.
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                switch (status) {
                    case 0:
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.GONE);
                        mBinding.alarmRecord.setVisibility(View.GONE);
                        refreshAlarmRecordPointUnread();
                        sendToAppWidget();
                        break;
                    case 1:
                        sendToAppWidget();
                        break;
                    case 2:
                        // The ping is written straight over Bluetooth, not through DataService.
                        if (mBitekeeperDetail != null) {
                            BluetoothManager.getInstance().writeByDevice(mBitekeeperDetail.getBleName(), Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8));
                            mBinding.voltageImg.setVisibility(View.VISIBLE);
                            mBinding.silenceHalf.setEnabled(true);
                            mBinding.volumeSeekbar.getSeekBar().setEnabled(true);
                            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                            mBinding.connectStatus.setTextColor(Color.WHITE);
                            mBinding.connectLayout.setVisibility(View.GONE);
                            mBinding.setting.setVisibility(View.VISIBLE);
                            mBinding.alarmRecord.setVisibility(View.VISIBLE);
                            if (mDisconnectDisposable != null) {
                                Log.d("dispose", "mDisconnectDisposable.dispose()");
                                mDisconnectDisposable.dispose();
                            }
                        }
                        break;
                    case 3:
                        sendToAppWidget();
                        break;
                    case 4:
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.voltageImg.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        if (mTransmitterDialogFragment != null) {
                            mTransmitterDialogFragment.dismiss();
                        }
                        // Every transmitter that is not in standby (status 0) is set to status 3,
                        // so both lists redraw the active transmitters in that status.
                        List<TransmitterStatus> transmitterStatus = mAdapter == null ? null : mAdapter.getData();
                        if (transmitterStatus != null && transmitterStatus.size() > 0) {
                            for (TransmitterStatus transmitter : transmitterStatus) {
                                if (transmitter.getStatus() != 0) {
                                    transmitter.setStatus(3);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mSmallControlAdapter.notifyDataSetChanged();
                        }
                        mBinding.silenceHalf.setEnabled(false);
                        mBinding.volumeSeekbar.getSeekBar().setEnabled(false);
                        showReconnectTip();
                        startDisconnectTimeout();
                        sendToAppWidget();
                        // A reset dialog left open would act on a device that is not connected, so
                        // it is closed.
                        if (mResetDialog != null && mResetDialog.isShowing()) {
                            mResetDialog.dismiss();
                        }
                        break;
                }
            }
        };
        // observeForever keeps delivering while the activity is stopped, so alarms and drops still
        // update the views in the background; this is why onDestroy removes both forever
        // observers.
        mSharedViewModel.workStatus.observeForever(workStatusObserver);
        // Runs each time a transmitter list is published. It closes the reset dialog if needed,
        // posts a ColorEvent per transmitter, counts alarms, picks the list contents and the
        // silence state, and then sets the work status again.
        transmitterStatusObserver = new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> transmitterStatuses) {
                if (transmitterStatuses != null && transmitterStatuses.size() > 0) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
                    // Expects at least eight entries. The colour comes from mTransmitterStatuses,
                    // which showDeviceDetail assigns just before publishing the same list.
                    for (int i = 0; i < 8; i++) {
                        formatDeviceStatus(transmitterStatuses.get(i));
                        ColorEvent event = new ColorEvent(mBitekeeperDetail.getBleName(), i, mTransmitterStatuses.get(i).getColor());
                        EventBus.getDefault().post(event);
                    }
                    int silenceSize = 0;
                    int alarmSize = 0;
                    int unMuteSize = 0;
                    int standBySum = 0;
                    int lostSum = 0;
                    // A status of 1 counts as an alarm and is split into silenced and unmuted;
                    // status 0 counts as standby and colour 255 as lost.
                    for (TransmitterStatus transmitter : transmitterStatuses) {
                        if (transmitter.getStatus() == 1) {
                            if (transmitter.isSilence()) {
                                silenceSize++;
                            } else {
                                unMuteSize++;
                            }
                        }
                        if (transmitter.getStatus() == 1) {
                            alarmSize++;
                        }
                        if (transmitter.getStatus() == 0) {
                            standBySum++;
                        }
                        if (transmitter.getColor() == 255) {
                            lostSum++;
                        }
                    }
                    if (lostSum == 8 || standBySum == 8) {
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(mTransmitterStatuses);
                    }
                    mSmallControlAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    // With 2 transmitters alarming, both silenced, and the receiver flag silent,
                    // the state is 1 and the switch shows on. With no alarms both counts are 0, so
                    // the receiver flag alone picks 1 or 2. With 3 alarming and 1 silenced,
                    // neither branch matches, so the state is 3 and the half-silence button
                    // appears.
                    if (silenceSize == alarmSize && mSharedViewModel.receiverSilence.getValue()) {
                        mSharedViewModel.setAllSilence(1);
                        mBinding.silence.setOpened(true);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                    } else if (unMuteSize == alarmSize && !mSharedViewModel.receiverSilence.getValue()) {
                        mSharedViewModel.setAllSilence(2);
                        mBinding.silence.setOpened(false);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                    } else {
                        mSharedViewModel.setAllSilence(3);
                        mBinding.silenceHalf.setVisibility(View.VISIBLE);
                    }
                    // deviceInfo was read above without a null check, so a DeviceInfo must exist
                    // for this name.
                    if (deviceInfo.isConnected()) {
                        mSharedViewModel.setWorkStatus(2);
                    } else {
                        mSharedViewModel.setWorkStatus(4);
                    }
                }
            }
        };
        mSharedViewModel.transmitterStatus.observeForever(transmitterStatusObserver);

        // Redraws only when the published detail belongs to this receiver; details for other
        // receivers are ignored.
        mDeviceDataViewModel.mBitekeeperPro8Detail.observe(this, new Observer<BitekeeperPro8Detail>() {
            @Override
            public void onChanged(BitekeeperPro8Detail bitekeeperPro8Detail) {
                if (bitekeeperPro8Detail == null) {
                    return;
                }
                if (mBitekeeperDetail == null) return;
                if (bitekeeperPro8Detail.getBleName().equals(mBitekeeperDetail.getBleName())) {
                    showDeviceDetail(bitekeeperPro8Detail);
                }
            }
        });
        // Raw bytes set on the shared model, for example from a fragment, are forwarded unchanged
        // to the service.
        mSharedViewModel.writeCommand.observe(this, new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] bytes) {
                sendModeCommand(bytes);
            }
        });
        observeAlarmUnreadTick();
    }

    /**
     * Refreshes the unread dot only for ticks that name this receiver; null ticks are skipped.
     */
    private void observeAlarmUnreadTick() {
        AlarmUnreadManager.getInstance().getTickLiveData().observe(this, tick -> {
            if (tick == null) {
                return;
            }
            if (!TextUtils.equals(bleName, tick.getDeviceBleName())) {
                return;
            }
            refreshAlarmRecordPointUnread();
        });
    }

    /**
     * Draws the screen from one detail. A missing status command leaves the screen as it is.
     */
    private void showDeviceDetail(BitekeeperPro8Detail bitekeeperPro8Detail) {
        StatusCommand statusCommand = bitekeeperPro8Detail.getStatusCommand();
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperPro8Detail.getBleName());
        if (statusCommand == null) {
            return;
        }
        Log.d("StatusCommand", statusCommand.toString());
        this.mTransmitterStatuses = statusCommand.getTransmitterStatus();
        // Set before the transmitter list so that the transmitter observer reads this command's
        // silence flag when it computes the all-silence state.
        mSharedViewModel.setReceiverSilence(statusCommand.isSilence());
        mSharedViewModel.setTransmitterStatus(mTransmitterStatuses);
        formatVoltage(statusCommand);
        mBinding.lamp.setOpened(statusCommand.isLamp());
        mBinding.shock.setOpened(statusCommand.isShock());
        // The raw volume indexes Const.VOLUME, so it must be a valid index of that array.
        mBinding.volume.setText(Const.VOLUME[statusCommand.getVolume()] + getResources().getString(R.string.ebell_volume_db));
        // The mute icon shows when the volume is 0, the receiver is silenced or the volume switch
        // reads 1.
        if (statusCommand.getVolume() == 0 || statusCommand.isSilence() || statusCommand.getVolumeSwitch() == 1) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }
        mBinding.volumeSeekbar.setProgress(statusCommand.getVolume());
        // Skipped when no DeviceInfo exists for this name. The repeater entry is hidden only when the
        // device is bound neither to a repeater nor to the app.
        if (deviceInfo != null) {
            mBinding.repeater.setVisibility(!deviceInfo.isBound() && !deviceInfo.isAppBound() ? View.GONE : View.VISIBLE);
            mBinding.repeaterRunLayout.setVisibility(deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the spinner state of the tip; the disconnect timer replaces it with the failed state
     * after 120 s.
     */
    private void showReconnectTip() {
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    /**
     * The raw voltage is divided by 50; for example raw 190 gives 3.8 V and the level 4 icon, and
     * raw 160 gives 3.2 V and level 1. While charging, only the charge or charge-full icon is
     * shown and the voltage is not used.
     */
    private void formatVoltage(StatusCommand statusCommand) {
        float voltage = statusCommand.getVoltage() / 50f;
        if (statusCommand.isCharge()) {
            if (statusCommand.isChargeFull()) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
            }
        } else {
            if (voltage >= 3.9) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            } else if (voltage >= 3.7) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            } else if (voltage >= 3.6f) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            } else if (voltage >= 3.4) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            } else if (voltage >= 3.2) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }

    /**
     * Plays the alarm effects for one transmitter. Colours 0x00 and 0xFF return before anything
     * changes; any other colour records the alarm time with alarm status 0, refreshes the tile,
     * blinks the receiver lamp and blinks the tile's alarm icon.
     */
    private void updateAlarmView(TransmitterStatus transmitterStatus, int direction) {
        if (transmitterStatus.getColor() == 0x00) {
            return;
        } else if (transmitterStatus.getColor() == 0xFF) {
            return;
        } else {
            transmitterStatus.setAlarmStatus(0);
            transmitterStatus.setAlarmTime(System.currentTimeMillis());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        }
        // The four receiver lamps are shared by serial pairs: 0 and 4 use lamp 1, 1 and 5 lamp 2,
        // 2 and 6 lamp 3, 3 and 7 lamp 4; other serials blink no lamp.
        switch (transmitterStatus.getSerial()) {
            case 0:
            case 4:
                mBinding.lightNum1.setImageResource(getReceiverLightSource(transmitterStatus.getColor()));
                createAnimation(mBinding.lightNum1, transmitterStatus);
                break;
            case 1:
            case 5:
                mBinding.lightNum2.setImageResource(getReceiverLightSource(transmitterStatus.getColor()));
                createAnimation(mBinding.lightNum2, transmitterStatus);
                break;
            case 2:
            case 6:
                mBinding.lightNum3.setImageResource(getReceiverLightSource(transmitterStatus.getColor()));
                createAnimation(mBinding.lightNum3, transmitterStatus);
                break;
            case 3:
            case 7:
                mBinding.lightNum4.setImageResource(getReceiverLightSource(transmitterStatus.getColor()));
                createAnimation(mBinding.lightNum4, transmitterStatus);
                break;
        }
        TransmitterColorResolver.buildColorString(transmitterStatus, 6);
        ObjectAnimator bgAnimator = mBgAnimationHashMap.get(bleName + transmitterStatus.getSerial());

        SmallShadowView shadowView =
                (SmallShadowView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.emit_alarm);
        ImageView alarmIcon = (ImageView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.item_left_alarm);
        // Three blinks over 320 ms that end with the icon fully visible.
        ObjectAnimator itemPrompt = ObjectAnimator.ofFloat(alarmIcon, "alpha", 0, 1, 0, 1, 0, 1);
        itemPrompt.setDuration(320);
        itemPrompt.start();
    }

    /**
     * Alpha keyframes 0, 1, 0, 1, 0 over 320 ms: two blinks that end with the lamp at alpha 0.
     */
    private void createAnimation(ImageView img, TransmitterStatus transmitterStatus) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img, "alpha", 0, 1, 0, 1, 0);
        objectAnimator.setDuration(320);
        objectAnimator.start();
    }

    /**
     * The volume is sent only in onStopTrackingTouch, when the finger lifts, so one drag sends one
     * command with the final value.
     */
    private void initView() {
        initRecycler();
        initChecked();
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar7.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(ViewGroup container, SeekBar seekBar) {
                mBinding.volume.setText(Const.VOLUME[seekBar.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                sendParamCommand();
            }
        });
        initRefresh();
    }

    /**
     * Pull-to-refresh asks the device for its alarm status. A 10 s timer stops the spinner if no
     * reply comes. When the status is 4 the spinner stops at once, but the request is still sent.
     */
    private void initRefresh() {
        mBinding.refresh.setEnableLoadMore(false);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh");
                timeOutHelper = new TimeOutHelper();
                timeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                    @Override
                    public void onTimeOut() {
                        if (mBinding != null) {
                            mBinding.refresh.finishRefresh();
                        }
                    }
                }, 10000);
                // Unboxes the work status, so it must have been set, which initData does.
                int value = mSharedViewModel.workStatus.getValue();
                if (4 == value) {
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }
                }
                refreshData();
            }
        });
    }

    /**
     * All three switches report to toggleToOn and toggleToOff, which tell them apart by view id.
     */
    private void initChecked() {
        mBinding.shock.setOnStateChangedListener(this);
        mBinding.lamp.setOnStateChangedListener(this);
        mBinding.silence.setOnStateChangedListener(this);
    }

    /**
     * Builds the detailed list with an empty view and clickable reset and record children, then
     * the tile grid for device type 5 with drag support through R4ItemTouchHelperCallback.
     */
    private void initRecycler() {
        mAdapter = new Pro8ControlAdapter(R.layout.item_burglar_alarm);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ebell_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(view);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow);
        mAdapter.setOnItemChildClickListener(this);
        DeviceInfo info = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, info, 5);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        R4ItemTouchHelperCallback callback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 5);
    }

    /**
     * Sends one AlarmStatusCommand by the device's connect type. Type 2 publishes DataWrite JSON
     * (hex command, formatted MAC, 14-digit yyyyMMddHHmmss time) to the bound repeater's topic.
     * Type 3 publishes a CommandBean with a millisecond time to the user's app-repeater topic. Any
     * other type writes the raw bytes over Bluetooth. A DeviceInfo must exist for this name.
     */
    private void refreshData() {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        AlarmStatusCommand command = new AlarmStatusCommand();
        if (deviceInfo.getConnectType() == 2) {
            DataWrite dataWrite = new DataWrite(
                    deviceInfo.getDeviceName(),
                    BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                    ByteUtils.bytesToHex(command.encoder()),
                    new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
            );
            String data = new Gson().toJson(dataWrite);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message(
                    "repeater/data_command/" + deviceInfo.getBindRepeaterId(), data);
            CommandPushManager.getInstance().post(message);
        } else if (deviceInfo.getConnectType() == 3) {
            CommandBean bean = new CommandBean(
                    mBitekeeperDetail.getBleName(),
                    deviceInfo.getDeviceMac(),
                    ByteUtils.bytesToHex(command.encoder()),
                    System.currentTimeMillis());
            String json = new Gson().toJson(bean);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message(
                    "app_repeater/command/" + PrefManager.getInstance().getUserId(), json);
            CommandPushManager.getInstance().post(message);
        } else {
            BluetoothManager.getInstance().writeByDevice(mBitekeeperDetail.getBleName(), command.encoder());
        }
    }

    /**
     * Handles a decoded alarm frame; only frames of exactly six fields are used and others are
     * ignored. A missing config counts as notifications on, so only a config with notifyStatus
     * false suppresses the view update. The record dot and the config's view status are updated
     * either way.
     */
    private void doAlarm(String[] content) {
        if (content.length == 6) {
            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(mBitekeeperDetail.getBleName());
            mAlarmCommand.decode(content);
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(mBitekeeperDetail.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {

                }
            });
            if (config == null || config.notifyStatus) {
                doUpdateAlarmView();
            }
        }
    }

    /**
     * The decoded serial is one-based while the map key is zero-based: serial 3 reads key 2.
     * Silenced transmitters get no update. In the foreground the row refreshes and the animations
     * play; otherwise both lists only refresh.
     */
    private void doUpdateAlarmView() {
        TransmitterStatus transmitterStatus = mBitekeeperDetail.getStatusCommand().getTransmitterStatusMap()
                .get(mAlarmCommand.getSerial() - 1);
        if (transmitterStatus.isSilence()) {
            return;
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // 在前台执行刷新
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            updateAlarmView(transmitterStatus, mAlarmCommand.getDirection());
        } else {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        }
    }

    /**
     * Refreshes the unread dot on each return to the screen, for example after viewing records.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAlarmRecordPointUnread();
    }

    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    /**
     * Undoes the registrations from init. Because the work-status observer is removed first,
     * setting status 0 does not run this screen's switch but still reaches any other observer. A
     * message with what 2 and this client's Messenger goes to the service before unbinding; a
     * RemoteException is rethrown as a RuntimeException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        mDeviceDataViewModel.mViewAlarm.removeObservers(this);
        mSharedViewModel.workStatus.removeObserver(workStatusObserver);
        mSharedViewModel.transmitterStatus.removeObserver(transmitterStatusObserver);
        if (mDisconnectDisposable != null) {
            Log.d("dispose", "mDisconnectDisposable.dispose()");
            mDisconnectDisposable.dispose();
        }
        if (mPingDisposable != null) {
            mPingDisposable.dispose();
            mPingDisposable = null;
        }
        mSharedViewModel.setWorkStatus(0);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        unbindService(mServiceConnection);
    }

    /**
     * Opens the transmitter dialog for device type 5 with the row's serial and custom order. It
     * ignores clicks within 500 ms of the last dialog, clicks on standby (status 0) or lost
     * (colour 255) transmitters, and all clicks while the status is 4.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (System.currentTimeMillis() - dialogTime < 500) {
            return;
        }
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (transmitterStatus.getStatus() == 0) {
            return;
        }
        if (transmitterStatus.getColor() == 255) {
            return;
        }
        //断开连接时不弹窗
        int state = mSharedViewModel.workStatus.getValue();
        if (state == 4) {
            return;
        }

        dialogTime = System.currentTimeMillis();
        Log.d("onItemClick", "serial-->" + transmitterStatus.getSerial() + "   customOrder-->" + transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment = TransmitterDialogFragment.newInstance(mBitekeeperDetail.getBleName(), 5,
                transmitterStatus.getSerial(), transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getSupportFragmentManager(), "info");
    }

    /**
     * The position indexes mTransmitterStatuses, the list given to the detailed adapter. The
     * record page gets a one-based position here (position + 1), while toAlarmRecord passes 0.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        TransmitterStatus transmitterStatus = mTransmitterStatuses.get(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            ARouter.getInstance().build("/pro8/recordIndex")
                    .withString("name", mBitekeeperDetail.getBleName())
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .withInt("position", position + 1)
                    .navigation();
        }
    }

    /**
     * Remembers the serial so that formatDeviceStatus can close this dialog. Confirming sets the
     * round count to 0 locally, redraws both lists and posts a ResetRoundEvent; cancelling only
     * closes the dialog. The dialog is kept in mResetDialog so that status changes can dismiss it.
     */
    private void showResetDialog(TransmitterStatus transmitterStatus, int position) {
        dialogPosition = transmitterStatus.getSerial();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ebell_start_new_round));
        builder.setMessage(getResources().getString(R.string.ebell_will_be_reset));
        builder.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ebell_reset_start), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transmitterStatus.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                ResetRoundEvent event = new ResetRoundEvent(mBitekeeperDetail.getBleName(), transmitterStatus.getSerial());
                EventBus.getDefault().post(event);
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        mResetDialog = builder.show();
    }

    /**
     * The transmitter observer calls this for each of the first eight entries; its only effect is
     * on the open reset dialog.
     */
    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        if (transmitterStatus.getStatus() == 0 || transmitterStatus.getColor() == 255
                || transmitterStatus.getStatus() == 2 || transmitterStatus.getStatus() == 3) {
            if (mResetDialog != null && mResetDialog.isShowing()) {
                // The serial is compared with the serial stored when the dialog was opened. The
                // dialog closes when that transmitter goes to status 0, 2 or 3, or to colour 255.
                if (transmitterStatus.getSerial() == dialogPosition) {
                    mResetDialog.dismiss();
                }
            }
        }
    }

    /**
     * While disconnected the switch is left as it is and nothing is sent. The switch is flipped
     * before sending because sendParamCommand and sendModeCommand read the new state back from the
     * views.
     */
    @Override
    public void toggleToOn(SwitchView view) {
        //断开连接时不做操作
        int state = mSharedViewModel.workStatus.getValue();
        if (state == 4) {
            return;
        }
        view.toggleSwitch(true);
        if (view.getId() == R.id.lamp) {
            sendParamCommand();
        } else if (view.getId() == R.id.shock) {
            sendParamCommand();
        } else if (view.getId() == R.id.silence) {
            sendModeCommand();
        }
    }

    /**
     * Mirror of toggleToOn for the off direction: skipped while disconnected, then flip, then
     * send.
     */
    @Override
    public void toggleToOff(SwitchView view) {
        //断开连接时不做操作
        int state = mSharedViewModel.workStatus.getValue();
        if (state == 4) {
            return;
        }
        view.toggleSwitch(false);
        if (view.getId() == R.id.lamp) {
            sendParamCommand();
        } else if (view.getId() == R.id.shock) {
            sendParamCommand();
        } else if (view.getId() == R.id.silence) {
            sendModeCommand();
        }
    }

    /**
     * Every send carries all three values read from the views, so a lamp toggle also re-sends the
     * current shock and volume.
     */
    private void sendParamCommand() {
        mParamCommand.setShock(mBinding.shock.isOpened());
        mParamCommand.setVolume(mBinding.volumeSeekbar.getProgress());
        mParamCommand.setLamp(mBinding.lamp.isOpened());
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", mParamCommand.encoder());
        sendMsgBundleToService(7, bundle, mBitekeeperDetail.getBleName());
    }

    /**
     * Encodes the silence switch as 1 for on and 0 for off.
     */
    private void sendModeCommand() {
        mModeCommand.setAllMute(mBinding.silence.isOpened() ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", mModeCommand.encoder());
        sendMsgBundleToService(7, bundle, mBitekeeperDetail.getBleName());
    }

    private void sendModeCommand(byte[] content) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", content);
        sendMsgBundleToService(7, bundle, mBitekeeperDetail.getBleName());
    }

    /**
     * Sent through the service right after binding, so the screen gets the current alarm state.
     */
    private void getAlarmStatus() {
        AlarmStatusCommand alarmStatusCommand = new AlarmStatusCommand();
        sendModeCommand(alarmStatusCommand.encoder());
    }

    /**
     * Click targets bound from the layout through the click variable.
     */
    public class ClickProxy {

        /**
         * Passes the colours of all eight transmitters, so mTransmitterStatuses must hold at least
         * eight entries.
         */
        public void toSetting() {
            ARouter.getInstance().build("/pro8/setting")
                    .withString("name", mBitekeeperDetail.getBleName())
                    .withInt("one", mTransmitterStatuses.get(0).getColor())
                    .withInt("two", mTransmitterStatuses.get(1).getColor())
                    .withInt("three", mTransmitterStatuses.get(2).getColor())
                    .withInt("four", mTransmitterStatuses.get(3).getColor())
                    .withInt("five", mTransmitterStatuses.get(4).getColor())
                    .withInt("six", mTransmitterStatuses.get(5).getColor())
                    .withInt("seven", mTransmitterStatuses.get(6).getColor())
                    .withInt("eight", mTransmitterStatuses.get(7).getColor())
                    .navigation();
        }

        public void quit() {
            finish();
        }

        /**
         * Resolving the half-silence state silences everything, as if the switch had been turned
         * on.
         */
        public void clickHalfSilence() {
            mBinding.silenceHalf.setVisibility(View.GONE);
            mBinding.silence.setOpened(true);
            sendModeCommand();
        }

        /**
         * Shows the reconnecting tip and starts the 120 s timer; the timer keeps running if it is
         * already active.
         */
        public void toReconnect() {
            showReconnectTip();
            startDisconnectTimeout();
        }

        /**
         * Opens records for all transmitters (position 0) with request code 999, which
         * onActivityResult handles.
         */
        public void toAlarmRecord() {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            ARouter.getInstance().build("/pro8/recordIndex")
                    .withString("name", mBitekeeperDetail.getBleName())
                    .withInt("position", 0)
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .navigation(Pro8ControlActivity.this, 999);
        }

        public void clickBaitReminder() {
            ARouter.getInstance().build("/bait/reminder")
                    .withString("name", bleName)
                    .withInt("deviceType", 5)
                    .navigation();
        }

        public void clickPersonalizedAudio() {
            ARouter.getInstance().build("/personailzed/audio")
                    .withString("name", bleName)
                    .withInt("deviceType", 5)
                    .navigation();
        }
    }

    /**
     * One timer at a time: a call while a timer runs returns at once. After 120 s the spinner
     * turns into the failed state with a reconnect button. The subscriber disposes its own timer
     * so that a later call can start a new one.
     */
    private void startDisconnectTimeout() {
        if (mDisconnectDisposable != null && !mDisconnectDisposable.isDisposed()) {
            Log.d("dispose", "return()");
            return;
        }
        Log.d("dispose", "new mDisconnectDisposable");
        mDisconnectDisposable = Observable.timer(120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mDisconnectDisposable.dispose();
                    mBinding.connectLayout.setVisibility(View.VISIBLE);
                    mBinding.loading.setVisibility(View.GONE);
                    mBinding.reconnect.setVisibility(View.VISIBLE);
                    mBinding.disconnectImg.setVisibility(View.VISIBLE);
                    mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
                });
    }

    //获取接收器图标
    private int getReceiverLightSource(int status) {
        int source = R.mipmap.bell_ic_receiver_light_white;
        switch (status) {
            case 1:
                source = R.mipmap.bell_ic_receiver_light_red;
                break;
            case 2:
                source = R.mipmap.bell_ic_receiver_light_green;
                break;
            case 3:
                source = R.mipmap.bell_ic_receiver_light_yellow;
                break;
            case 4:
                source = R.mipmap.bell_ic_receiver_light_blue;
                break;
            case 5:
                source = R.mipmap.bell_ic_receiver_light_purple;
                break;
            default:
                break;

        }
        return source;
    }

    /**
     * Looks up the widgets bound to this receiver and, when there are any, sends an explicit
     * broadcast to MuteAppWidgetProvider. The broadcast carries the work status and all-silence
     * values read when the lookup returns, not when it started.
     */
    private void sendToAppWidget() {
        mViewModel.getAppWidgetsByName(mBitekeeperDetail.getBleName(), new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> data) {
                if (data != null && data.size() > 0) {
                    List<Integer> appWidgetIds = new ArrayList<Integer>();
                    for (AppWidgetEntity appWidgetId : data) {
                        appWidgetIds.add(appWidgetId.widgetId);
                    }
                    Intent sendIntent = new Intent("ACTION_WIDGET");
                    sendIntent.setClass(Pro8ControlActivity.this, MuteAppWidgetProvider.class);
                    sendIntent.putExtra("deviceType", 1);
                    sendIntent.putExtra("connect", mSharedViewModel.workStatus.getValue());
                    sendIntent.putExtra("mute", mSharedViewModel.allSilence.getValue());
                    Log.d(TAG, "sendToAppWidget-->" + mSharedViewModel.allSilence.getValue());
                    sendIntent.putIntegerArrayListExtra("widgetId", (ArrayList<Integer>) appWidgetIds);
                    sendBroadcast(sendIntent);
                }
            }
        });
    }

    /**
     * On return from the record page started with 999, refreshes the dot and sets the config's
     * view status to false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(mBitekeeperDetail.getBleName(), false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                }
            });
        }
    }

    /**
     * replyTo lets the service answer on mClientMessenger. Messages sent before the service
     * connects are dropped.
     */
    private void sendMsgToService(int type, Object msgObj) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.replyTo = mClientMessenger;
        if (msgObj != null) {
            msg.obj = msgObj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int type) {
        sendMsgToService(type, null);
    }

    /**
     * Unlike sendMsgToService, this sets no replyTo; the receiver name goes in obj and the payload
     * in the bundle.
     */
    private void sendMsgBundleToService(int type, Bundle bundle, Object msgObj) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = msgObj;
        msg.setData(bundle);
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stays null until onServiceConnected, so all sends before binding completes are skipped.
     */
    private Messenger mServiceMessenger;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers with what 1 before asking for the alarm status, so the service already
            // knows where to send the answer.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
            getAlarmStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Handles service replies on the main thread. what 5 carries hex string fields for a device;
     * what 7 reports a connection change.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    Bundle bundle = msg.getData();
                    String[] content = bundle.getStringArray("content");
                    if (bleDevice.getBleName().equals(mBitekeeperDetail.getBleName())) {
                        // The first field is parsed as hex: "AE" or "AF" gives 174 or 175, which
                        // marks the device connected and ends a pending refresh, and "FF" gives
                        // 255, which is an alarm frame. A field that is not hex throws
                        // NumberFormatException.
                        if (174 == Integer.parseInt(content[0], 16)
                                || 175 == Integer.parseInt(content[0], 16)) {
                            mSharedViewModel.setWorkStatus(2);
                            if (timeOutHelper != null) {
                                timeOutHelper.unRegisterListener();
                            }
                            if (mBinding != null) {
                                mBinding.refresh.finishRefresh();
                            }
                        } else if (255 == Integer.parseInt(content[0], 16)) {
                            doAlarm(content);
                        }
                    }
                    break;
                case 7:
                    BleDevice device = (BleDevice) msg.obj;
                    if (device.getBleName().equals(mBitekeeperDetail.getBleName())) {
                        // Only a drop of this receiver changes the status; a connect report here
                        // leaves it as it is.
                        if (!device.isConnected()) {
                            //连接状态改变
                            mSharedViewModel.setWorkStatus(4);
                        }
                    }
                    break;
            }
        }
    });

    @Subscribe
    public void onEvent(AppDeviceConnectEvent event) {
        if (mBitekeeperDetail == null) {
            return;
        }
        if (event == null || event.connectStatusMessage == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        List<BluetoothConfig> list = event.connectStatusMessage.getBluetoothConfigs();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (BluetoothConfig bluetoothConfig : list) {
            if (bluetoothConfig.getBluetoothName().equals(mBitekeeperDetail.getBleName())) {
                // The repeater entry is shown only when the device is bound to the app.
                mBinding.repeater.setVisibility(deviceInfo.isAppBound() ? View.VISIBLE : View.GONE);
                if (bluetoothConfig.getIsConnected()) {
                    deviceInfo.setRepeaterAppConnected(true);
                    deviceInfo.setConnectType(3);
                    mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.repeaterRunLayout.setVisibility(View.GONE);
                    deviceInfo.setRepeaterAppConnected(false);
                }
                if (deviceInfo.isConnected()) {
                    mSharedViewModel.setWorkStatus(2);
                } else {
                    mSharedViewModel.setWorkStatus(4);
                }
                DeviceStatusManager.getInstance().updateDeviceInfo(mBitekeeperDetail.getBleName(), deviceInfo);
            }
        }
    }

    //收到电台发送的信息 确定电台状态
    @Subscribe
    public void onEvent(RepeaterInfoEvent event) {
        if (mBitekeeperDetail == null) {
            return;
        }
        if (event == null || event.mRepeaterData == null) {
            return;
        }
        List<RepeaterData.BluetoothStatus> bluetoothStatusList = event.mRepeaterData.getBluetoothStatus();
        if (bluetoothStatusList == null || bluetoothStatusList.isEmpty()) {
            return;
        }
        RepeaterData.BluetoothStatus bluetoothStatus = bluetoothStatusList.get(0);
        if (bluetoothStatus.getBluetoothName().equals(mBitekeeperDetail.getBleName())) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            if (deviceInfo != null) {
                if ("TRUE".equalsIgnoreCase(bluetoothStatus.getStatus())) {
                    mSharedViewModel.setWorkStatus(2);
                    mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                    deviceInfo.setRepeaterConnected(true);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mBitekeeperDetail.getBleName(), deviceInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                } else {
                    mSharedViewModel.setWorkStatus(4);
                    mBinding.repeaterRunLayout.setVisibility(View.GONE);
                    deviceInfo.setRepeaterConnected(false);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mBitekeeperDetail.getBleName(), deviceInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterConnectEvent event) {
        if (mBitekeeperDetail == null) {
            return;
        }
        if (event == null || event.mRepeaterConnect == null) {
            return;
        }
        Log.d("test", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mRepeaterConnect.getIsConnect());
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        String repeaterId = event.repeaterId;
        RepeaterConnect repeaterConnect = event.mRepeaterConnect;
        if (repeaterId.equals(deviceInfo.getBindRepeaterId())) {
            if (repeaterConnect.getIsConnect() == 1) {
                return;
            }
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onEvent(RepeaterConnectControlEvent event) {
        if (mBitekeeperDetail == null) {
            return;
        }
        if (event == null || event.mRepeaterConnect == null) {
            return;
        }
        Log.d("MQTT", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mRepeaterConnect.getIsConnect());
        String repeaterId = event.repeaterId;
        RepeaterConnect repeaterConnect = event.mRepeaterConnect;
        if (event.bleName.equals(mBitekeeperDetail.getBleName())) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            if (deviceInfo != null) {
                if (repeaterConnect.getIsConnect() == 0) {
                    deviceInfo.setConnectType(1);
                    deviceInfo.setRepeaterConnected(false);
                } else {
                    deviceInfo.setConnectType(2);
                    BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                }
                if (deviceInfo.isConnected()) {
                    mSharedViewModel.setWorkStatus(2);
                } else {
                    mSharedViewModel.setWorkStatus(4);
                }
                // The update is keyed by the DeviceInfo's own name, which matched this receiver
                // above.
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmallControlAdapter != null) {
                    mSmallControlAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent event) {
        Log.d("event", "DeviceIndex RepeaterUnbindEvent");
        event.getRepeaterId();
        event.getDeviceType();
        if (event.getBleName().equals(mBitekeeperDetail.getBleName())) {
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
            mSharedViewModel.setWorkStatus(4);
        }
    }

    @Subscribe
    public void onEvent(NotifyPermissionEvent event) {

    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        if (mBitekeeperDetail.getBleName().equals(deviceInfo.getDeviceName())) {
            if (deviceInfo.getConnectType() == 1) {
                mBinding.repeaterRunLayout.setVisibility(View.GONE);
            }
        }
    }
}
