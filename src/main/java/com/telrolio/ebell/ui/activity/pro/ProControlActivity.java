/*
 * Drives the control screen for one receiver, chosen by the "name" intent extra, and keeps its
 * connection state, battery, volume, switches and transmitter rows in step with the device.
 * initData loads the cached detail from the application-scoped DeviceDataViewModel and pushes work
 * status, receiver silence and transmitter list into the activity-scoped shared view model, whose
 * observers redraw the views. Device traffic goes through a bound DataService over Messengers:
 * commands leave as what 7 messages carrying a "content" byte bundle, and replies come back on
 * mClientMessenger, where what 5 frames reach handleRecord and what 7 reports Bluetooth link
 * changes. EventBus repeater events and the DeviceStatusManager and R4AlarmStatusManager listeners
 * also set work status and the repeater indicators. Work status 2 draws the connected state and 4
 * the disconnected state with a 120-second reconnect timer.
 */
package com.telrolio.ebell.ui.activity.pro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.telrolio.ebell.command.bitekeeper.StatusCommand;
import com.telrolio.ebell.databinding.ActivityProControlBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmUnreadManager;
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
import com.telrolio.ebell.ui.adapter.pro.ProControlAdapter;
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

public class ProControlActivity extends BaseHardwareActivity<ActivityProControlBinding> implements OnItemClickListener, SwitchView.OnStateChangedListener, OnItemChildClickListener, DeviceStatusManager.StatusListener, SmallControlAdapter.OnItemClickListener, R4AlarmStatusManager.AlarmListener {

    /**
     * Filled by initAlarmRound with four fresh entries keyed 1 to 4.
     */
    private HashMap<Integer, RoundAlarm> mRoundAlarm = new HashMap<>();
    private static final String TAG = "EBellIndexActivity";

    /**
     * The shared and screen view models are activity-scoped, so their LiveData lives with this
     * screen; the device-data and app-config models are application-scoped and shared with other
     * screens.
     */
    private EBellSharedViewModel mSharedViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private EBellViewModel mViewModel;

    private ProControlAdapter mAdapter;
    private AlertDialog mResetDialog;
    /**
     * Time in milliseconds when the last transmitter dialog opened; onItemClick ignores taps
     * within 500 ms of it.
     */
    private long dialogTime;
    /**
     * Holds a transmitter serial, not an adapter position, so formatDeviceStatus can match it
     * against getSerial().
     */
    private int dialogPosition;
    /**
     * The same object stored in mBitekeeperProHashMap under bleName, so its StatusCommand list is
     * the one both adapters show.
     */
    private BitekeeperDetail mBitekeeperDetail;
    private VibratorManager mVibratorManager;
    private ReceiverParamCommand mParamCommand;
    private ModeCommand mModeCommand;
    private AlarmCommand mAlarmCommand;
    /**
     * Device name from the intent; every map lookup, listener filter and route argument on this
     * screen keys off it.
     */
    private String bleName;
    private StatusCommand mStatusCommand;
    private Disposable mDisposable;
    private TransmitterDialogFragment mTransmitterDialogFragment;
    private Disposable mReconDisposable;
    /**
     * At most one pending 120-second no-connection timer; startDisconnectTimeout will not start a
     * second one while this is live.
     */
    private Disposable mDisconnectDisposable;

    /**
     * Transmitter list of the StatusCommand last shown by showDeviceDetail; onItemChildClick
     * indexes into it by adapter position.
     */
    private List<TransmitterStatus> mTransmitterStatuses;
    private HashMap<String, BitekeeperDetail> mBitekeeperProHashMap;
    /**
     * One shadow blink animator per transmitter, keyed by the device name followed by the serial,
     * so repeated alarms reuse it.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    private Disposable mPingDisposable;

    /**
     * A new helper is made on each pull-to-refresh; handleRecord unregisters the latest one when a
     * reachable frame arrives.
     */
    private TimeOutHelper timeOutHelper;
    private long lastPing;
    /**
     * Kept in fields because they are registered with observeForever and must be removed by the
     * same instances in onDestroy.
     */
    private Observer<Integer> workStatusObserver;
    private Observer<List<TransmitterStatus>> transmitterStatusObserver;
    private SmallControlAdapter mSmallControlAdapter;

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(EBellViewModel.class);
        mSharedViewModel = getActivityScopeViewModel(EBellSharedViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds mViewModel as the layout's vm variable and a ClickProxy as click, so layout click
        // handlers call the ClickProxy methods.
        return new DataBindingConfig(R.layout.activity_pro_control, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Keeps the display on as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters: bleName must be read before initView and initData use it, initView
        // builds the adapters that initData fills, initData must set mTransmitterStatuses before
        // the transmitter observer reads it, and the service is bound last.
        initIntent();
        initView();
        initCommand();
        initSound();
        initData();
        initObserver();
        initService();
    }

    private void initIntent() {
        bleName = getIntent().getStringExtra("name");
    }

    /**
     * On binding, wraps the service binder and sends a what 1 message whose replyTo is
     * mClientMessenger, which is how the service gets the channel it answers on.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mServiceMessenger = new Messenger(iBinder);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Null until onServiceConnected runs; every send helper skips sending while it is null, so
     * commands issued before binding finishes are dropped.
     */
    private Messenger mServiceMessenger;

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy pairs this with
        // unbindService.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }


    private void initData() {
        // Both listeners are unregistered in onDestroy.
        DeviceStatusManager.getInstance().registerListener(this);
        R4AlarmStatusManager.getInstance().registerListener(this);
        initAlarmRound();
        // The application map can be null before any device data arrives; a new empty map stands
        // in.
        mBitekeeperProHashMap = mDeviceDataViewModel.mBitekeeperHashMap.getValue();
        if (mBitekeeperProHashMap == null) {
            mBitekeeperProHashMap = new HashMap<>();
        }
        mBitekeeperDetail = mBitekeeperProHashMap.get(bleName);
        // With no cached detail, a placeholder with an empty StatusCommand is stored and written
        // back through setBitekeeperHashMap, so later readers of the map find an entry for this
        // name.
        if (mBitekeeperDetail == null) {
            mBitekeeperDetail = createPlaceholderDetail();
            mBitekeeperProHashMap.put(bleName, mBitekeeperDetail);
            mDeviceDataViewModel.setBitekeeperHashMap(mBitekeeperProHashMap);
        }

        mBgAnimationHashMap = new HashMap<>();
        // The small list is handed the StatusCommand's own transmitter list, so later changes to
        // those entries show after a notify.
        mSmallControlAdapter.setNewInstance(mBitekeeperDetail.getStatusCommand().getTransmitterStatus());
        mStatusCommand = mBitekeeperDetail.getStatusCommand();
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        // 2 when DeviceStatusManager reports the device connected, otherwise 4; a device it does
        // not know counts as disconnected.
        mSharedViewModel.setWorkStatus(deviceInfo != null && deviceInfo.isConnected() ? 2 : 4);
        showDeviceDetail(mBitekeeperDetail);
    }

    /**
     * Gives only a name and a new StatusCommand, so getStatusCommand() is non-null and
     * showDeviceDetail does not return early.
     */
    private BitekeeperDetail createPlaceholderDetail() {
        BitekeeperDetail bitekeeperDetail = new BitekeeperDetail();
        bitekeeperDetail.setBleName(bleName);
        bitekeeperDetail.setStatusCommand(new StatusCommand());
        return bitekeeperDetail;
    }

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
    public void onPointerCaptureChanged(boolean c) {
        super.onPointerCaptureChanged(c);
    }

    /**
     * After items are moved, redraws the big list and stores the new order through
     * updateAlarmConfig.
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }


    /**
     * Writes each row's index in the big list as customOrder into its TransmitterStatus and into
     * the AlarmConfig whose alarm number equals its serial, then saves all configs. Example: rows
     * with serials 2 then 0 give serial 2 order 0 and serial 0 order 1, and the configs numbered 2
     * and 0 get the same. With no configs for this device it calls addDeviceAlarmConfig with 1
     * instead and saves no order.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> data = mAdapter.getData();
        // mAlarmConfigs must already hold a map; a null value here throws.
        List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(mBitekeeperDetail.getBleName());
        if (alarmConfigs != null) {
            // Guava's uniqueIndex throws IllegalArgumentException if two configs share an alarm
            // number.
            Map<Integer, AlarmConfig> alarmConfigMap = Maps.uniqueIndex(alarmConfigs, AlarmConfig::getAlarmNo);
            for (int i = 0; i < data.size(); i++) {
                TransmitterStatus transmitterStatus = data.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove", transmitterStatus.toString());
                if (alarmConfigMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = alarmConfigMap.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            // The whole device list is written back, including configs whose order did not change.
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigs);
        } else {
            mAppConfigViewModel.addDeviceAlarmConfig(mBitekeeperDetail.getBleName(), 1);
        }
    }

    @Override
    public void onAlarmStatusChange(String bleName, int position) {
        // Events for other devices are ignored; the position is the transmitter's serial.
        if (!this.bleName.equals(bleName)) {
            return;
        }
        // Finds the row by serial and notifies at its customOrder, which relies on customOrder
        // matching the row index in the small list.
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == position) {
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }


    /**
     * These command objects are reused: each send overwrites their fields and then encodes them.
     */
    private void initCommand() {
        mAlarmCommand = new AlarmCommand();
        mParamCommand = new ReceiverParamCommand();
        mModeCommand = new ModeCommand();
    }

    private void initObserver() {

        // Closes the screen when region status is 0, and also on 2 for the "ZH" channel or on 1
        // for any other channel.
        mAppConfigViewModel.regionStatus.observe(this, regionStatus -> {
            if ("ZH".equals(BuildConfig.CHANNEL)) {
                if (regionStatus == 0) {
                    finish();
                } else if (regionStatus == 2) {
                    finish();
                }
            } else {
                if (regionStatus == 0) {
                    finish();
                } else if (regionStatus == 1) {
                    finish();
                }
            }
        });
        // Work status 0 hides the device controls, 1 and 3 only refresh home-screen widgets, 2
        // draws the connected state and 4 the disconnected state; other values do nothing.
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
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
                        if (mBitekeeperDetail != null) {
                            // On connect a ping goes straight to BluetoothManager, whatever the
                            // device's connect type, unlike refreshData which picks a route.
                            BluetoothManager.getInstance().writeByDevice(mBitekeeperDetail.getBleName(), Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8));
                            mBinding.voltageImg.setVisibility(View.VISIBLE);
                            mBinding.silenceHalf.setEnabled(true);
                            mBinding.volumeSeekbar.getSeekBar().setEnabled(true);
                            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                            mBinding.connectStatus.setTextColor(Color.WHITE);
                            mBinding.connectLayout.setVisibility(View.GONE);
                            mBinding.setting.setVisibility(View.VISIBLE);
                            mBinding.alarmRecord.setVisibility(View.VISIBLE);
                            // Cancels the pending no-connection timer so its failure panel does
                            // not appear after the device is back.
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
                        // Any open transmitter dialog is closed, since onItemClick also refuses to
                        // open one while status is 4.
                        if (mTransmitterDialogFragment != null) {
                            mTransmitterDialogFragment.dismiss();
                        }
                        List<TransmitterStatus> data = null;
                        if (mAdapter != null) {
                            data = mAdapter.getData();
                        }

                        // Every transmitter whose status is not 0 is set to 3 and idle ones stay
                        // 0. Example: statuses 1, 0, 2 become 3, 0, 3.
                        if (data != null && data.size() > 0) {
                            for (TransmitterStatus transmitterStatus : data) {
                                if (transmitterStatus.getStatus() != 0) {
                                    transmitterStatus.setStatus(3);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mSmallControlAdapter.notifyDataSetChanged();
                        }
                        mBinding.silenceHalf.setEnabled(false);
                        mBinding.volumeSeekbar.getSeekBar().setEnabled(false);
                        // Shows the spinner and starts the 120-second timer; a timer already
                        // pending is kept, so repeated 4 values do not restart the countdown.
                        showReconnectTip();
                        startDisconnectTimeout();
                        sendToAppWidget();
                        // The round-reset dialog is closed too, so a reset cannot be confirmed
                        // while disconnected.
                        if (mResetDialog != null && mResetDialog.isShowing()) {
                            mResetDialog.dismiss();
                        }
                        break;
                }
            }
        };
        // observeForever is not tied to the lifecycle, so updates still arrive while the screen is
        // stopped; onDestroy removes it.
        mSharedViewModel.workStatus.observeForever(workStatusObserver);

        transmitterStatusObserver = new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> tss) {
                // Null or empty lists change nothing.
                if (tss != null && tss.size() > 0) {
                    // Reads the first four entries of mTransmitterStatuses, not of tss, so that
                    // list must hold at least four items; each check can close the reset dialog.
                    for (int i = 0; i < 4; i++) {
                        formatDeviceStatus(mTransmitterStatuses.get(i));
                    }
                    int colorNum = 0;
                    int silentCount = 0;
                    int silentCustomCount = 0;
                    int alarmCount = 0;
                    int alarmCustomCount = 0;
                    // silentCount counts alarming (status 1) silenced transmitters,
                    // silentCustomCount alarming unsilenced ones, alarmCount all alarming ones,
                    // colorNum idle ones (status 0) and alarmCustomCount those with color 0xFF.
                    for (TransmitterStatus status : tss) {
                        if (status.getStatus() == 1) {
                            if (status.isSilence()) {
                                silentCount++;
                            } else {
                                silentCustomCount++;
                            }
                        }
                        if (status.getStatus() == 1) {
                            alarmCount++;
                        }

                        if (status.getStatus() == 0) {
                            colorNum++;
                        }

                        if (status.getColor() == 0xFF) {
                            alarmCustomCount++;
                        }
                    }
                    // The big list switches to its empty view only when exactly 8 transmitters are
                    // idle or exactly 8 have color 0xFF; otherwise it shows mTransmitterStatuses.
                    if (alarmCustomCount == 8 || colorNum == 8) {
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(mTransmitterStatuses);
                    }

                    mAdapter.notifyDataSetChanged();
                    mSmallControlAdapter.notifyDataSetChanged();

                    // receiverSilence must be non-null here; showDeviceDetail sets it. allSilence
                    // becomes 1 when every alarming transmitter is silenced and the receiver is
                    // silent, 2 when none is silenced and it is not, and 3 otherwise, with the
                    // half-silence button shown. Example: with no alarming transmitters both
                    // counts are 0, so the receiver flag alone picks 1 or 2.
                    if (silentCount == alarmCount && mSharedViewModel.receiverSilence.getValue()) {
                        mSharedViewModel.setAllSilence(1);
                        mBinding.silence.setOpened(true);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                    } else if (silentCustomCount == alarmCount && !mSharedViewModel.receiverSilence.getValue()) {
                        mSharedViewModel.setAllSilence(2);
                        mBinding.silence.setOpened(false);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                    } else {
                        mSharedViewModel.setAllSilence(3);
                        mBinding.silenceHalf.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mSharedViewModel.transmitterStatus.observeForever(transmitterStatusObserver);

        // Detail updates for other devices are dropped; only this device's name redraws the
        // screen.
        mDeviceDataViewModel.mBitekeeperDetail.observe(this, (bitekeeperDetail -> {
            if (bitekeeperDetail == null || mBitekeeperDetail == null) {
                return;
            }
            if (!bitekeeperDetail.getBleName().equals(mBitekeeperDetail.getBleName())) {
                return;
            }
            showDeviceDetail(bitekeeperDetail);
        }));

        // Only the byte[] overload takes an argument, so each written command's bytes are
        // forwarded to the service unchanged.
        mSharedViewModel.writeCommand.observe(this, this::sendModeCommand);
        observeAlarmUnreadTick();
    }

    private void observeAlarmUnreadTick() {
        // TextUtils.equals handles null names; ticks for other devices are ignored.
        AlarmUnreadManager.getInstance().getTickLiveData().observe(this, tick -> {
            if (tick == null || !TextUtils.equals(bleName, tick.getDeviceBleName())) {
                return;
            }
            refreshAlarmRecordPointUnread();
        });
    }

    /**
     * Also rebinds mTransmitterStatuses to the new detail's list and pushes silence and
     * transmitters into the shared view model, which triggers transmitterStatusObserver.
     */
    private void showDeviceDetail(BitekeeperDetail bitekeeperDetail) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
        final StatusCommand statusCommand = bitekeeperDetail.getStatusCommand();
        // Without a StatusCommand nothing is updated, not even work status.
        if (statusCommand == null) {
            return;
        }
        // As in initData, a device not yet known to DeviceStatusManager counts as disconnected.
        mSharedViewModel.setWorkStatus(deviceInfo != null && deviceInfo.isConnected() ? 2 : 4);
        mTransmitterStatuses = statusCommand.getTransmitterStatus();
        mSharedViewModel.setReceiverSilence(statusCommand.isSilence());
        mSharedViewModel.setTransmitterStatus(mTransmitterStatuses);
        formatVoltage(statusCommand);
        mBinding.lamp.setOpened(statusCommand.isLamp());
        mBinding.shock.setOpened(statusCommand.isShock());
        // The volume level is used as an index into Const.VOLUME, so it must stay within that
        // array.
        mBinding.volume.setText(Const.VOLUME[statusCommand.getVolume()] + getResources().getString(R.string.ebell_volume_db));
        // The mute icon shows when volume is 0, the receiver is silenced, or the volume switch
        // value is 1.
        if (statusCommand.getVolume() == 0 || statusCommand.isSilence() || statusCommand.getVolumeSwitch() == 1) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }
        mBinding.volumeSeekbar.setProgress(statusCommand.getVolume());
        // The repeater icon shows if either kind of binding exists, and the running indicator if
        // either kind of repeater connection is up.
        mBinding.repeater.setVisibility(deviceInfo != null && (deviceInfo.isBound() || deviceInfo.isAppBound()) ? View.VISIBLE : View.GONE);
        mBinding.repeaterRunLayout.setVisibility(deviceInfo != null && (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The waiting state of the reconnect panel; startDisconnectTimeout swaps it to the failure
     * state if nothing connects within 120 seconds.
     */
    private void showReconnectTip() {
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    private void formatVoltage(StatusCommand statusCommand) {
        // The raw voltage divided by 50 is compared with thresholds from 3.9 down to 3.2. Example:
        // raw 190 gives 3.8, which picks level 4; raw 150 gives 3.0, which picks level 0.
        float value = statusCommand.getVoltage() / 50f;
        // While charging, the charge icons replace the level icons whatever the voltage.
        if (statusCommand.isCharge()) {
            if (statusCommand.isChargeFull()) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
            }
        } else {
            if (value >= 3.9) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            } else if (value >= 3.7) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            } else if (value >= 3.6f) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            } else if (value >= 3.4) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            } else if (value >= 3.2) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }

    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        // Goes on only when status is 0, 2 or 3 or color is 0xFF; an alarming (status 1)
        // transmitter of any other color returns here.
        if (transmitterStatus.getStatus() != 0 && transmitterStatus.getColor() != 0xFF && transmitterStatus.getStatus() != 2 && transmitterStatus.getStatus() != 3) {
            return;
        }
        // dialogPosition is the transmitter serial that showResetDialog stored.
        if (mResetDialog != null && mResetDialog.isShowing() && transmitterStatus.getSerial() == dialogPosition) {
            mResetDialog.dismiss();
        }
    }

    /**
     * Skips colors 0 and 0xFF. Sets alarm status 0 and the alarm time, blinks the receiver light
     * for serials 0 to 3 (higher serials get no light), blinks the row's shadow and left icon, and
     * the shadow animator's end listener sets alarm status back to -1.
     */
    private void updateAlarmView(TransmitterStatus status, int direction) {

        if (status.getColor() == 0 || status.getColor() == 0xff) {
            return;
        }
        status.setAlarmStatus(0);
        status.setAlarmTime(System.currentTimeMillis());
        mAdapter.notifyDataSetChanged();
        Log.d("mSmallControlAdapter", "mSmallControlAdapter notify-->" + status.getCustomOrder());
        mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
        switch (status.getSerial()) {
            case 0:
                mBinding.lightNum1.setImageResource(getReceiverLightSource(status.getColor()));
                createAnimation(mBinding.lightNum1, status);
                break;
            case 1:
                mBinding.lightNum2.setImageResource(getReceiverLightSource(status.getColor()));
                createAnimation(mBinding.lightNum2, status);
                break;
            case 2:
                mBinding.lightNum3.setImageResource(getReceiverLightSource(status.getColor()));
                createAnimation(mBinding.lightNum3, status);
                break;
            case 3:
                mBinding.lightNum4.setImageResource(getReceiverLightSource(status.getColor()));
                createAnimation(mBinding.lightNum4, status);
                break;
        }

        String colorStr = TransmitterColorResolver.buildColorString(status, 6);
        ObjectAnimator shadowAlpha = mBgAnimationHashMap.get(status.getBleName() + status.getSerial());
        // Rows are looked up by customOrder, which is treated as the row index in the small list.
        SmallShadowView smallShadowView = (SmallShadowView) mSmallControlAdapter.getViewByPosition(status.getCustomOrder(), R.id.emit_alarm);
        ImageView leftAlarm = (ImageView) mSmallControlAdapter.getViewByPosition(status.getCustomOrder(), R.id.item_left_alarm);
        // The shadow animator is built once per transmitter: 0, 1, 0, 1 alpha over 320 ms, that is
        // two blinks, with the listener added once.
        if (shadowAlpha == null) {
            smallShadowView.setSmallRadius();
            smallShadowView.setColor(Color.parseColor(colorStr));
            shadowAlpha = ObjectAnimator.ofFloat(smallShadowView, "alpha", 0f, 1f, 0f, 1f);
            shadowAlpha.setDuration(320);
            shadowAlpha.start();
            shadowAlpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    status.setAlarmStatus(-1);
                }
            });
            mBgAnimationHashMap.put(status.getBleName() + status.getSerial(), shadowAlpha);
        }
        // A cached animator is restarted only when idle, so an alarm arriving mid-blink does not
        // cut it short.
        if (!shadowAlpha.isRunning()) {
            shadowAlpha.start();
        }

        // A new three-blink animator is made for the left icon on every alarm.
        ObjectAnimator leftAnimation = ObjectAnimator.ofFloat(leftAlarm, "alpha", 0, 1, 0, 1, 0, 1);
        leftAnimation.setDuration(320);
        leftAnimation.start();
    }

    private void createAnimation(ImageView light, TransmitterStatus status) {
        // Ends at alpha 0, so after the 320 ms blink the light stays invisible until it is
        // animated again.
        ObjectAnimator lightAlpha = ObjectAnimator.ofFloat(light, "alpha", 0f, 1f, 0f, 1f, 0f);
        lightAlpha.setDuration(320);
        lightAlpha.start();

    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initRecycler();
        initChecked();
        // The label and the sent parameters change only when the drag ends, not on every progress
        // step.
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar7.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(ViewGroup bar, SeekBar seekBar) {
                // The label is drawn from the seek bar progress, the same value sendParamCommand
                // then reads.
                mBinding.volume.setText(Const.VOLUME[seekBar.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                sendParamCommand();
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        // Only pull-to-refresh is used here; load-more is turned off.
        mBinding.refresh.setEnableLoadMore(false);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                Log.d(TAG, "onRefresh");
                // The spinner is finished after 10 seconds if no reply has come; handleRecord
                // finishes it sooner on a reachable frame.
                timeOutHelper = new TimeOutHelper();
                timeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                    @Override
                    public void onTimeOut() {
                        if (mBinding != null)
                            mBinding.refresh.finishRefresh();
                    }
                }, 10000L);
                // When disconnected (status 4) the spinner stops at once, but refreshData still
                // sends the ping; workStatus must be non-null here, which initData ensures.
                if (4 == mSharedViewModel.workStatus.getValue() && mBinding != null)
                    mBinding.refresh.finishRefresh();
                refreshData();
            }
        });
    }

    private void initChecked() {
        // All three switches call toggleToOn and toggleToOff, which pick the command by view id.
        mBinding.shock.setOnStateChangedListener(this);
        mBinding.lamp.setOnStateChangedListener(this);
        mBinding.silence.setOnStateChangedListener(this);
    }


    private void initRecycler() {
        mAdapter = new ProControlAdapter(R.layout.item_burglar_alarm);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_ebell_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(emptyView);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Taps on these child views go to onItemChildClick instead of onItemClick.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow);
        mAdapter.setOnItemChildClickListener(this);
        // Starts empty; transmitterStatusObserver fills it.
        mAdapter.setNewInstance(null);
        mAdapter.notifyDataSetChanged();

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // Gets the device info as known at creation time, which may be null, and the constant 1
        // used as deviceType elsewhere on this screen.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 1);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        // Attaches drag handling to the small list through R4ItemTouchHelperCallback.
        R4ItemTouchHelperCallback callback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);

        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 1);
    }


    /**
     * Sends a ping by the route that matches the connect type: 2 publishes a DataWrite JSON with
     * the hex ping and a 14-digit local time stamp to the repeater's data_command topic, 3
     * publishes a CommandBean with a millisecond time to the app_repeater command topic for the
     * user, and any other type writes the raw bytes over Bluetooth. DeviceStatusManager must know
     * this device, or the first call throws.
     */
    private void refreshData() {

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo.getConnectType() == 2) {
            DataWrite dataWrite = new DataWrite(deviceInfo.getDeviceName(),
                    BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                    ByteUtils.bytesToHex(Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8)), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            Gson gson = new Gson();
            String data = gson.toJson(dataWrite);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), data);
            CommandPushManager.getInstance().post(message);
        } else if (deviceInfo.getConnectType() == 3) {
            CommandBean bean = new CommandBean(mBitekeeperDetail.getBleName(), deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8)), System.currentTimeMillis());
            Gson gson = new Gson();
            String data = gson.toJson(bean);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), data);
            CommandPushManager.getInstance().post(message);
        } else {
            BluetoothManager.getInstance().writeByDevice(mBitekeeperDetail.getBleName(), Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8));
        }
    }


    /**
     * Only 6-field frames are handled. The alarm is decoded into the shared mAlarmCommand, the
     * unread dot refreshed and the config's view status set to true; the alarm animates only when
     * there is no config or its notifyStatus is on. The config map must be non-null.
     */
    private void doAlarm(String[] status) {
        if (status.length != 6) {
            return;
        }
        final BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(mBitekeeperDetail.getBleName());
        mAlarmCommand.decode(status);
        refreshAlarmRecordPointUnread();
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(mBitekeeperDetail.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
        if (bitekeeperConfig == null || bitekeeperConfig.notifyStatus) {
            doUpdateAlarmView();
        }
    }

    private void doUpdateAlarmView() {
        // The alarm serial is looked up with one subtracted, so alarm serial 1 uses key 0; a
        // missing key throws on the silence check, and silenced transmitters get no animation.
        TransmitterStatus alarmTransmitter = mBitekeeperDetail.getStatusCommand().getTransmitterStatusMap().get(mAlarmCommand.getSerial() - 1);
        if (alarmTransmitter.isSilence()) {
            return;
        }
        // Animations run only while the screen is resumed; otherwise the big list just redraws the
        // row at the index equal to the serial.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            updateAlarmView(alarmTransmitter, mAlarmCommand.getDirection());
        } else {
            mAdapter.notifyItemChanged(alarmTransmitter.getSerial());
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // When returning from stopped, onRestart and then onResume each refresh the dot.
        refreshAlarmRecordPointUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAlarmRecordPointUnread();
    }

    /**
     * Marks the alarm record screen opened from toAlarmRecord; onActivityResult matches it.
     */
    private static final int REQ_CODE_RECORD = 999;

    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    /**
     * Teardown undoes the registrations from init: listeners and forever observers first, then
     * timers and EventBus, then it tells the service with what 2 and replyTo, and unbinds only
     * after that send.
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
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mReconDisposable != null) {
            mReconDisposable.dispose();
        }
        if (mDisconnectDisposable != null) {
            Log.d("dispose", "mDisconnectDisposable.dispose()");
            mDisconnectDisposable.dispose();
        }
        if (mPingDisposable != null) {
            mPingDisposable.dispose();
            mPingDisposable = null;
        }
        EventBus.getDefault().unregister(this);
        // workStatusObserver is already removed, so its 0 branch does not run here; only remaining
        // observers of the shared model see 0.
        mSharedViewModel.setWorkStatus(0);
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if(mServiceMessenger!=null){
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A failed send is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
        unbindService(mServiceConnection);
    }

    /**
     * Runs on the main looper, so replies can touch views directly. what 5 carries a device frame
     * and what 7 a BleDevice whose disconnect sets status 4 for this device; a connect report
     * changes nothing here, and other codes are ignored.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: {
                    handleRecord(msg);
                    break;
                }
                case 7: {
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    if (bleDevice.getBleName().equals(mBitekeeperDetail.getBleName())) {
                        if (!bleDevice.isConnected()) {
                            mSharedViewModel.setWorkStatus(4);
                        }
                    }
                    break;
                }
            }
        }
    });


    /**
     * content holds hex byte strings and must have at least one entry; frames for other devices
     * are dropped before parsing, and headers other than the three handled are ignored.
     */
    private void handleRecord(Message message) {
        BleDevice bleDevice = (BleDevice) message.obj;
        Bundle data = message.getData();
        int connectType = data.getInt("connectType");
        String[] content = data.getStringArray("content");
        if (bleDevice == null || mBitekeeperDetail == null || !bleDevice.getBleName().equals(mBitekeeperDetail.getBleName())) {
            return;
        }
        // 0xA5 / 0xFE headers mark the device as reachable, 0xFF carries an alarm
        if (165 == Integer.parseInt(content[0], 16) || 254 == Integer.parseInt(content[0], 16)) {
            // The repeater flag set depends on the route: type 2 sets repeater connected, type 3
            // app-repeater connected, others neither.
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            if (deviceInfo != null) {
                if (connectType == 2) {
                    deviceInfo.setRepeaterConnected(true);
                } else if (connectType == 3) {
                    deviceInfo.setRepeaterAppConnected(true);
                }
            }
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

    /**
     * Bound to the layout as click; each method is a button handler.
     */
    public class ClickProxy {

        /**
         * Both routes pass the device name and deviceType 1.
         */
        public void clickBaitReminder() {
            ARouter.getInstance().build("/bait/reminder")
                    .withString("name", bleName)
                    .withInt("deviceType", 1).navigation();
        }

        public void clickPersonalizedAudio() {
            ARouter.getInstance().build("/personailzed/audio")
                    .withString("name", bleName)
                    .withInt("deviceType", 1).navigation();
        }

        public void quit() {
            finish();

        }

        /**
         * Hides the half-silence button, opens the silence switch and sends all-mute 1, so every
         * transmitter is silenced in one step.
         */
        public void clickHalfSilence() {
            mBinding.silenceHalf.setVisibility(View.GONE);
            mBinding.silence.setOpened(true);
            sendModeCommand();
        }

        /**
         * Opened for a result with position 0, while a row's record link sends its row index plus
         * one; DeviceStatusManager must know this device.
         */
        public void toAlarmRecord() {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            ARouter.getInstance().build("/pro8/recordIndex")
                    .withString("name", mBitekeeperDetail.getBleName())
                    .withInt("position", 0)
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .navigation(ProControlActivity.this, REQ_CODE_RECORD);
        }

        /**
         * Opens the settings route with this device's name.
         */
        public void toSetting() {

            if (mTransmitterStatuses != null && mTransmitterStatuses.size() > 0) {
                ARouter.getInstance().build("/ebell/setting")
                        .withString("name", mBitekeeperDetail.getBleName()).navigation();
            } else {
                ARouter.getInstance().build("/ebell/setting")
                        .withString("name", mBitekeeperDetail.getBleName()).navigation();
            }
        }

        /**
         * Only redraws the waiting panel and starts the timer; it sends no command.
         */
        public void toReconnect() {
            showReconnectTip();
            startDisconnectTimeout();
        }
    }

    /**
     * Taps within 500 ms of the last dialog opening are ignored, as are idle rows, color 0xFF rows
     * and any tap while status is 4. Example: a second tap 300 ms after a dialog opened does
     * nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        long interval = System.currentTimeMillis() - dialogTime;
        if (interval < 500) {
            return;
        }
        TransmitterStatus item = (TransmitterStatus) adapter.getItem(position);
        if (item.getStatus() == 0 || item.getColor() == 0xff || mSharedViewModel.workStatus.getValue() == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        // The dialog gets the device name, 1, the transmitter serial and its row order.
        mTransmitterDialogFragment = TransmitterDialogFragment.newInstance(mBitekeeperDetail.getBleName(), 1, item.getSerial(), item.getCustomOrder());
        mTransmitterDialogFragment.show(getSupportFragmentManager(), "info");

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The adapter position is used as the list index, which holds while the big list shows
        // mTransmitterStatuses.
        TransmitterStatus transmitterStatus = mTransmitterStatuses.get(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
            // The first row sends position 1, the second 2, and so on.
            ARouter.getInstance().build("/pro8/recordIndex")
                    .withString("name", mBitekeeperDetail.getBleName())
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .withInt("position", position + 1).navigation();
        }
    }

    /**
     * Remembers the transmitter serial and keeps the dialog so formatDeviceStatus and the
     * disconnect branch can close it. Confirming zeroes the round count locally, redraws both
     * lists and posts a ResetRoundEvent with the device name and serial.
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
                EventBus.getDefault().post(new ResetRoundEvent(mBitekeeperDetail.getBleName(), transmitterStatus.getSerial()));
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        mResetDialog = builder.show();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // While disconnected the tap is ignored and the switch keeps its state.
        if (mSharedViewModel.workStatus.getValue() == 4) {
            return;
        }
        // The switch is flipped before sending because the send methods read isOpened() from the
        // switches.
        view.toggleSwitch(true);
        if (view.getId() == R.id.lamp) {
            sendParamCommand();
        } else if (view.getId() == R.id.shock) {
            sendParamCommand();
        } else if (view.getId() == R.id.silence) {
            sendModeCommand();
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        if (mSharedViewModel.workStatus.getValue() == 4) {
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
     * Packs the current shock, volume and lamp values together, so changing one resends all three;
     * the device name travels as the message obj.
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
     * All-mute is 1 when the silence switch is open and 0 otherwise.
     */
    private void sendModeCommand() {
        mModeCommand.setAllMute(mBinding.silence.isOpened() ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", mModeCommand.encoder());
        sendMsgBundleToService(7, bundle, mBitekeeperDetail.getBleName());
    }

    private void sendModeCommand(byte[] command) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", command);
        sendMsgBundleToService(7, bundle, mBitekeeperDetail.getBleName());
    }


    /**
     * The early return keeps a single timer alive. After 120 seconds on the main thread it shows
     * the failure panel with the reconnect button; a connect (status 2) or onDestroy cancels it
     * first.
     */
    private void startDisconnectTimeout() {
        if (mDisconnectDisposable != null && !mDisconnectDisposable.isDisposed()) {
            Log.d("dispose", "return()");
            return;
        }
        Log.d("dispose", "new mDisconnectDisposable");
        mDisconnectDisposable = Observable.timer(120, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // Disposing itself once fired lets the guard above allow a new timer on the next
            // disconnect.
            mDisconnectDisposable.dispose();
            mBinding.connectLayout.setVisibility(View.VISIBLE);
            mBinding.loading.setVisibility(View.GONE);
            mBinding.reconnect.setVisibility(View.VISIBLE);
            mBinding.disconnectImg.setVisibility(View.VISIBLE);
            mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
        });
    }

    /**
     * Color codes 1 to 5 map to red, green, yellow, blue and purple lights; any other code gets
     * white. Example: color 3 returns the yellow image.
     */
    private int getReceiverLightSource(int color) {
        int receiverLight = R.mipmap.bell_ic_receiver_light_white;
        switch (color) {
            case 1: {
                receiverLight = R.mipmap.bell_ic_receiver_light_red;
                break;
            }
            case 2: {
                receiverLight = R.mipmap.bell_ic_receiver_light_green;
                break;
            }
            case 3: {
                receiverLight = R.mipmap.bell_ic_receiver_light_yellow;
                break;
            }
            case 4: {
                receiverLight = R.mipmap.bell_ic_receiver_light_blue;
                break;
            }
            case 5: {
                receiverLight = R.mipmap.bell_ic_receiver_light_purple;
                break;
            }
        }
        return receiverLight;
    }

    /**
     * Looks up widgets bound to this device and, if any exist, broadcasts an explicit intent to
     * MuteAppWidgetProvider with deviceType 1, the work status as connect, allSilence as mute, and
     * the widget ids. Both values are read when the query returns, not when it was requested.
     */
    private void sendToAppWidget() {
        mViewModel.getAppWidgetsByName(mBitekeeperDetail.getBleName(), new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> appWidgetEntities) {
                if (appWidgetEntities != null && appWidgetEntities.size() > 0) {
                    ArrayList<Integer> list = new ArrayList<>();
                    for (AppWidgetEntity entity : appWidgetEntities) {
                        list.add(entity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    intent.setClass(ProControlActivity.this, MuteAppWidgetProvider.class);
                    intent.putExtra("deviceType", 1);
                    intent.putExtra("connect", mSharedViewModel.workStatus.getValue());
                    intent.putExtra("mute", mSharedViewModel.allSilence.getValue());
                    Log.d(TAG, "sendToAppWidget-->" + mSharedViewModel.allSilence.getValue());
                    intent.putIntegerArrayListExtra("widgetId", list);
                    sendBroadcast(intent);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the record screen refreshes the dot and sets the view status back to
        // false, the reverse of doAlarm.
        if (requestCode == REQ_CODE_RECORD) {
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(mBitekeeperDetail.getBleName(), false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        }
    }

    /**
     * replyTo is set so the service can answer on mClientMessenger; obj is set only when content
     * is given.
     */
    private void sendMsgToService(int what, Object msgContent) {
        final Message message = Message.obtain();
        message.what = what;
        message.replyTo = mClientMessenger;
        if (null != msgContent) {
            message.obj = msgContent;
        }
        try {
            if(mServiceMessenger!=null){
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int what) {
        sendMsgToService(what,null);
    }

    /**
     * Unlike sendMsgToService it sets no replyTo; obj carries the target device name and the
     * bundle carries the bytes.
     */
    private void sendMsgBundleToService(int what, Bundle bundle, Object object) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        message.setData(bundle);
        try {
            if(mServiceMessenger!=null){
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }


    @Subscribe
    public void onEvent(RepeaterInfoEvent repeaterInfoEvent) {
        // Only the first Bluetooth entry is checked, and it must name this device.
        List<RepeaterData.BluetoothStatus> bluetoothStatus = repeaterInfoEvent.mRepeaterData.getBluetoothStatus();
        if (bluetoothStatus == null || bluetoothStatus.isEmpty()) {
            return;
        }
        RepeaterData.BluetoothStatus repeaterStatus = bluetoothStatus.get(0);
        if (!repeaterStatus.getBluetoothName().equals(mBitekeeperDetail.getBleName())) {
            return;
        }
        // The status string "TRUE", in any case, means connected (2); any other value means
        // disconnected (4).
        if ("TRUE".equalsIgnoreCase(repeaterStatus.getStatus())) {
            mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
            mSharedViewModel.setWorkStatus(2);
        } else {
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
            mSharedViewModel.setWorkStatus(4);
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent repeaterUnBindEvent) {
        Log.d("event", "DeviceIndex RepeaterUnbindEvent");
        String repeaterId = repeaterUnBindEvent.getRepeaterId();
        int deviceType = repeaterUnBindEvent.getDeviceType();
        String bleName1 = repeaterUnBindEvent.getBleName();
        // For this device, unbinding hides the running indicator and marks the device
        // disconnected.
        if (!bleName1.equals(mBitekeeperDetail.getBleName())) {
            return;
        }
        mBinding.repeaterRunLayout.setVisibility(View.GONE);
        mSharedViewModel.setWorkStatus(4);
    }

    @Subscribe
    public void onEvent(AppDeviceConnectEvent appDeviceConnectEvent) {
        // Each guard returns without changes, so a missing device record or empty config list
        // leaves the screen as is.
        if (mBitekeeperDetail == null || appDeviceConnectEvent == null || appDeviceConnectEvent.connectStatusMessage == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        List<BluetoothConfig> bluetoothConfigs = appDeviceConnectEvent.connectStatusMessage.getBluetoothConfigs();
        if (bluetoothConfigs == null || bluetoothConfigs.isEmpty()) {
            return;
        }
        // Every config naming this device is applied, in list order.
        for (BluetoothConfig bluetoothConfig : bluetoothConfigs) {
            if (bluetoothConfig.getBluetoothName().equals(mBitekeeperDetail.getBleName())) {
                mBinding.repeater.setVisibility(deviceInfo.isAppBound() ? View.VISIBLE : View.GONE);
                // A connected entry sets the app-repeater flag and connect type 3; a disconnected
                // one only clears the flag and leaves the connect type as it was.
                if (bluetoothConfig.getIsConnected()) {
                    deviceInfo.setRepeaterAppConnected(true);
                    deviceInfo.setConnectType(3);
                    mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.repeaterRunLayout.setVisibility(View.GONE);
                    deviceInfo.setRepeaterAppConnected(false);
                }
                // The result is then stored back in DeviceStatusManager so other readers see the
                // new flags.
                mSharedViewModel.setWorkStatus(deviceInfo.isConnected() ? 2 : 4);
                DeviceStatusManager.getInstance().updateDeviceInfo(mBitekeeperDetail.getBleName(), deviceInfo);
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterConnectEvent repeaterConnectEvent) {
        if (mBitekeeperDetail == null || repeaterConnectEvent == null || repeaterConnectEvent.mRepeaterConnect == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mBitekeeperDetail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        Log.d("test", "repeaterConnectEvent-->" + repeaterConnectEvent.repeaterId + "    isConnect->" + repeaterConnectEvent.mRepeaterConnect.getIsConnect());
        String repeaterId = repeaterConnectEvent.repeaterId;
        RepeaterConnect mRepeaterConnect = repeaterConnectEvent.mRepeaterConnect;
        // Events from repeaters other than the bound one are ignored.
        if (!repeaterId.equals(deviceInfo.getBindRepeaterId())) {
            return;
        }
        // Any value other than 1 hides the running indicator; a connect does not show it here.
        if (mRepeaterConnect.getIsConnect() != 1) {
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        if (!mBitekeeperDetail.getBleName().equals(deviceInfo.getDeviceName()))
            return;
        // Connect type 1 hides the repeater running indicator; other types leave it as is.
        if (deviceInfo.getConnectType() == 1)
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
    }
}
