/*
 * Drives the control screen for one receiver, identified by the "name" intent extra. It binds to
 * DataService and exchanges Message objects through two Messengers, and it sends protocol requests
 * either over Bluetooth or as MQTT messages, chosen by the device's connect type. Replies,
 * LiveData changes, manager callbacks and EventBus events update two transmitter lists, the volume
 * and vibration controls, the battery icon and the connection banner. Shared state lives in
 * mR4Detail, which is replaced whenever DeviceDataViewModel posts a detail with the same name, and
 * in R4ViewModel.workStatus, whose observer drives the connection UI, widget broadcasts and a
 * two-minute disconnect timer. onDestroy undoes the forever-observers, manager listeners and the
 * service binding.
 */
package com.telrolio.ebell.ui.activity.r4;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityR4ControlBinding;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.ota.DeviceOtaTipManager;
import com.telrolio.ebell.manager.ota.OtaInfoRequestManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.r4.R4ControlAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.AudioSourceSyncFragment;
import com.telrolio.ebell.ui.fragment.DeviceWaveDialogFragment;
import com.telrolio.ebell.ui.fragment.r4.HistoryAlarmFragment;
import com.telrolio.ebell.ui.fragment.r4.R4ControlFragment;
import com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar6;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AlarmUnreadUiHelper;
import com.telrolio.ebell.utils.BluetoothUtils;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import qiu.niorgai.StatusBarCompat;

/**
 * R4主界面
 */
public class R4ControlActivity extends BaseHardwareActivity<ActivityR4ControlBinding> implements SwitchView.OnStateChangedListener, OnItemChildClickListener, OnItemClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener, SmallControlAdapter.OnItemClickListener {
    private static final String TAG = "R4ControlActivity";
    /**
     * What-codes for mHandler, which shows the outcome of a getLastAlarm request posted from
     * ClickProxy.toOpenHistoryAlarm.
     */
    private static final int MSG_SHOW_HISTORY_ALARM = 1;
    private static final int MSG_SHOW_HISTORY_EMPTY = 2;
    /**
     * Request code for the alarm record screen; onActivityResult matches on it to refresh the
     * unread dot and the viewed flag.
     */
    private static final int REQ_CODE_RECORD = 999;

    private R4ControlFragment mR4ControlFragment;
    private String bleName;
    private R4ViewModel mR4ViewModel;
    private R4ControlAdapter mAdapter;
    private SmallControlAdapter mSmallControlAdapter;
    private TimeOutHelper timeOutHelper;
    private HistoryAlarmFragment mHistoryAlarmFragment;
    private AudioSourceSyncFragment mAudioSourceSyncFragment;
    private AlertDialog mResetDialog;
    /**
     * Detail map keyed by device name, taken from DeviceDataViewModel.mR4HashMap; initData adds a
     * placeholder entry for this device when none exists.
     */
    private HashMap<String, R4Detail> mR4DetailHashMap;
    /**
     * Current detail for bleName. showR4Detail replaces it on every matching post, and most click
     * handlers and task callbacks read or change it.
     */
    private R4Detail mR4Detail;
    private Observer<R4Detail> mR4DetailObserver;
    private Observer<Integer> workStatusObserver;
    private Observer<ViewAlarm> mViewAlarmObserver;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private Disposable mDisposable;
    private Disposable mDisconnectDisposable;
    /**
     * Transmitter list from the latest detail, also handed to R4ViewModel.setTransmitterStatuses.
     */
    private List<TransmitterStatus> mLastTransmitterStatus;
    private List<SourceSync> mSourceSync;
    /**
     * Serial of the transmitter whose reset dialog was last opened; formatDeviceStatus closes
     * mResetDialog when that serial's status becomes 0.
     */
    private int dialogPosition;
    /**
     * Time of the last transmitter dialog opened from a row tap; onItemClick ignores taps that
     * come less than 1000 ms later.
     */
    private long dialogTime;
    private DeviceWaveDialogFragment mDeviceWaveDialogFragment;
    private R4TransmitterDialogFragment mTransmitterDialogFragment;
    private R4TaskManager mTaskManager;
    private Layer mSyncLayer;
    private Layer mSyncTipLayer;
    /**
     * One alpha animator per transmitter, keyed by device name concatenated with serial (name "A"
     * and serial 3 give "A3"), so repeated alarms reuse and restart the same animator instead of
     * stacking new ones.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    private final DeviceOtaTipManager mDeviceOtaTipManager = DeviceOtaTipManager.getInstance();
    private final OtaInfoRequestManager mOtaInfoRequestManager = OtaInfoRequestManager.getInstance();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();


    /**
     * Stays null until onServiceConnected runs; both send methods drop messages while it is null.
     */
    private Messenger mServiceMessenger;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the service binder so messages can be sent to DataService.
            mServiceMessenger = new Messenger(service);
            // First message after binding; sendMsgToService sets replyTo to mClientMessenger,
            // which gives the service a way to reach the handler below.
            sendMsgToService(1);
        }
    };

    /**
     * 接收DataService发送的消息
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so it may touch views and LiveData directly; the Bundle holds
        // the serialized protocol message under "msg".
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Only what-codes 7 and 8 are handled; any other code is ignored.
            switch (msg.what) {
                case 7: {     //连接状态改变
                    BleDevice bleDevice1 = (BleDevice) msg.obj;
                    // Acts only on a non-empty name equal to this screen's device; a disconnect
                    // sets workStatus 4, which workStatusObserver turns into the reconnect banner
                    // and the two-minute timer.
                    if (!TextUtils.isEmpty(bleDevice1.getBleName()) && bleDevice1.getBleName().equals(bleName)) {
                        if (!bleDevice1.isConnected()) {  //蓝牙断开
                            mR4ViewModel.setWorkStatus(4);
                        }
                    }
                    break;
                }
                case 8: {     //Mavlink协议
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    MAVLinkMessage mavlinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                    if (bleName.equals(bleDevice.getBleName())) {
                        // Any message from the R4 component counts as proof of a live link, so
                        // workStatus is set to 2 before the message is dispatched by messageId.
                        if (mavlinkMessage.componentId == MavlinkPacket.COMPONENT_R4) {  //R4报警器返回
                            mR4ViewModel.setWorkStatus(2);
                            switch (mavlinkMessage.messageId) {
                                case 5: {   //收到回复命令
                                    msg_command_ack commandAck = (msg_command_ack) mavlinkMessage;
                                    // Command acknowledgements go to mTaskManager, the same object
                                    // that every command call in this class goes through.
                                    mTaskManager.handlerMsg(commandAck);
                                    break;
                                }

                                case 6: {         //收到消息回复
                                    msg_message_ack messageAck = (msg_message_ack) mavlinkMessage;
                                    break;
                                }

                                case 2: {   //R4报警内容
                                    r4_msg_alarm_data r4Alarm = (r4_msg_alarm_data) mavlinkMessage;
                                    List<TransmitterStatus> transmitterStatus = mR4Detail.getTransmitterStatus();
                                    // The serial acts as a list index, so it must be below the
                                    // list size; with eight transmitters, serial 8 is skipped. The
                                    // BitekeeperConfig lookup may give null, and doUpdateAlarmView
                                    // handles that case.
                                    if (transmitterStatus != null && transmitterStatus.size() > r4Alarm.serial) {
                                        BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
                                        TransmitterStatus transmitterStatus1 = mR4Detail.getTransmitterStatusMap().get(r4Alarm.serial);
                                        doUpdateAlarmView(bitekeeperConfig, transmitterStatus1);
                                    }
                                    break;
                                }

                                case 1: {             //收到主页数据回复
                                    Log.d(TAG, "MAVLINK_MSG_ID_CUBEC_RX_DATA");
                                    // A main-data reply ends the pull-to-refresh early and cancels
                                    // its 10-second timeout helper.
                                    if (timeOutHelper != null) {
                                        timeOutHelper.unRegisterListener();
                                    }
                                    if (mBinding != null) {
                                        mBinding.refresh.finishRefresh();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    });

    @Override
    protected void initViewModel() {
        // R4ViewModel is activity-scoped; the other two are application-scoped, so their LiveData
        // is shared with other screens.
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as its "click" variable, so the layout's click handlers
        // call the ClickProxy methods.
        return new DataBindingConfig(R.layout.activity_r4_control).addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //标记透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, false, false);

        // Order matters: bleName must be read before views and data use it, and initData fills the
        // adapters that initView creates.
        initIntent();      //初始化Intent参数
        initView();
        initData();
        initObserver();
        initService();
    }

    private void initData() {
        // Registers for onStatusChange, then creates one task manager for this device and shares
        // it through R4ViewModel, so onItemChildClick and toOpenHistoryAlarm, which go through
        // mR4ViewModel.mR4TaskManager, use the same instance.
        DeviceStatusManager.getInstance().registerListener(this);
        mTaskManager = new R4TaskManager(bleName);
        mR4ViewModel.setR4TaskManager(mTaskManager);
        // Reuses the cached detail when one exists. Otherwise it writes a placeholder that holds
        // only the name back into the shared map, so other readers find an entry for this device.
        mR4DetailHashMap = mDeviceDataViewModel.mR4HashMap.getValue();
        if (mR4DetailHashMap == null) {
            mR4DetailHashMap = new HashMap<>();
        }
        mR4Detail = mR4DetailHashMap.get(bleName);
        if (mR4Detail == null) {
            mR4Detail = createPlaceholderDetail();
            mR4DetailHashMap.put(bleName, mR4Detail);
            mDeviceDataViewModel.setR4HashMap(mR4DetailHashMap);
        }
        // Both lists are filled from the detail's transmitter list.
        mAdapter.setNewInstance(mR4Detail.getTransmitterStatus());
        mAdapter.notifyDataSetChanged();
        mSmallControlAdapter.setNewInstance(mR4Detail.getTransmitterStatus());
        mSmallControlAdapter.notifyDataSetChanged();
        // postValue delivers later on the main thread; mR4DetailObserver is registered with
        // observeForever further on in init(), and it still receives this value and runs
        // showR4Detail.
        mDeviceDataViewModel.mR4Detail.postValue(mR4Detail);
        R4AlarmStatusManager.getInstance().registerListener(this);
        mBgAnimationHashMap = new HashMap<>();
        showOtaTipIfNeeded();
        refreshOtaSettingPoint();
    }

    /**
     * Builds an empty detail that carries only the device name, so later lookups by name match it.
     */
    private R4Detail createPlaceholderDetail() {
        R4Detail detail = new R4Detail();
        detail.setBleName(bleName);
        return detail;
    }

    /**
     * The name extra is null when the launcher does not supply it; every name comparison in this
     * class goes through bleName.
     */
    private void initIntent() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        bleName = name;
    }

    private void initView() {
        initConnectStatus();
        initRecycler();
        initChecked();
        initSeekBar();
        initSyncTipDialog();
        initRefresh();
    }

    /**
     * In power-saving mode only the indicator is shown and no data request goes out. Because
     * onResume calls this too, each return to the foreground re-requests data when power saving is
     * off.
     */
    private void initConnectStatus() {
        if (PrefManager.getInstance().getPowerSaving(bleName)) {
            mBinding.connectStatusImg.setVisibility(View.VISIBLE);
        } else {
            mBinding.connectStatusImg.setVisibility(View.GONE);
            refreshData();
        }
    }

    /**
     * Each pull creates a new TimeOutHelper. The spinner ends in one of three ways: when 10 * 1000
     * = 10,000 ms pass, when a main-data reply arrives in mClientMessenger, or at once when
     * workStatus is already 4 (the request is still sent).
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
                }, 10 * 1000);
                if (4 == mR4ViewModel.workStatus.getValue()) {
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }
                }
                refreshData();
            }
        });
    }

    private void initSeekBar() {
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar6.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(ViewGroup viewGroup, SeekBar seekBar) {
                // Fires only when the user lets go of the seek bar, so dragging sends one command,
                // not one per step.
                mTaskManager.setCubeVol(seekBar.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {
                            // The label comes from Const.VOLUME_R4 indexed by the progress value,
                            // plus the dB suffix. On success the new volume is stored and full
                            // info is requested again.
                            mBinding.volume.setText(Const.VOLUME_R4[seekBar.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                            mR4Detail.getR4Bean().vol = seekBar.getProgress();
                            getR4Info();
                        } else {
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                        // Runs on success and on failure. On failure the republished detail still
                        // holds the old vol, which a redraw through showR4Bean uses for the label
                        // and seek bar position.
                        mDeviceDataViewModel.setR4Detail(mR4Detail);
                    }
                });
            }
        });
    }

    /**
     * The large list shows a placeholder layout when it has no items and reports taps on six child
     * views to onItemChildClick.
     */
    private void initRecycler() {
        mAdapter = new R4ControlAdapter(R.layout.item_r4_tx);
        mAdapter.setBleName(bleName);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cube_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(view);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow, R.id.wave_reset_layout, R.id.wave_info_layout, R.id.item_logo);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The same 6 is passed to every device-type parameter in this class: adapters, fragments,
        // widget extras and config calls.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx,deviceInfo, 6);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        // Drag-to-reorder on the small list goes through R4ItemTouchHelperCallback and ends in
        // onItemMove, which persists the new order.
        ItemTouchHelper.Callback callback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 6);


    }

    private void initChecked() {
        // Switch changes arrive in toggleToOn and toggleToOff.
        mBinding.vibration.setOnStateChangedListener(this);
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; mServiceConnection then
        // receives the binder.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void initObserver() {
        // Ignores details for other devices and null posts; a matching detail is redrawn in full
        // by showR4Detail.
        mR4DetailObserver = new Observer<R4Detail>() {
            @Override
            public void onChanged(R4Detail r4Detail) {
                if (r4Detail != null) {
                    if (!TextUtils.isEmpty(bleName)) {
                        if (bleName.equals(r4Detail.getBleName())) {
                            showR4Detail(r4Detail);
                        }
                    }
                }
            }
        };
        // Raw command bytes that R4ViewModel emits are forwarded to DataService with the same
        // packaging as toWriteDevice: what 7, bytes under "content", device name as obj.
        mR4ViewModel.writeCommand.observe(this, bytes -> {
            Bundle bundle = new Bundle();
            bundle.putByteArray("content", bytes);
            sendMsgBundleToService(7, bundle, bleName);
        });
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                DeviceStatusManager.getInstance().getDeviceInfo(bleName);
                // Values 1 and 3 only refresh the widgets. Value 0, which onDestroy sets, hides
                // the controls. Value 2 requests rx and tx info and cancels the disconnect timer.
                // Value 4 marks transmitters offline and starts the reconnect flow.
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
                    case 2:
                        if (mTaskManager != null) {
                            mTaskManager.getRxInfo();
                            mTaskManager.getTxInfo();
                            mTaskManager.setConnected(true);
                        }
                        mBinding.voltageImg.setVisibility(View.VISIBLE);
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                        mBinding.connectStatus.setTextColor(Color.WHITE);
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        // Cancelling the pending timer keeps the "no device" reconnect view from
                        // appearing after the link has returned.
                        if (mDisconnectDisposable != null) {
                            mDisconnectDisposable.dispose();
                        }
                        sendToAppWidget();
                        break;
                    case 1:
                        sendToAppWidget();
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
                        if (mTaskManager != null) {
                            mTaskManager.setConnected(false);
                            mTaskManager.disconnect();
                        }
                        if (mTransmitterDialogFragment != null) {
                            mTransmitterDialogFragment.dismiss();
                        }
                        // Status 0 is left alone and every other status becomes 3, the same rule
                        // formatDeviceStatus applies when the device is not connected.
                        List<TransmitterStatus> transmitterStatus = mR4Detail == null ? null : mR4Detail.getTransmitterStatus();
                        if (transmitterStatus != null && transmitterStatus.size() > 0) {
                            for (TransmitterStatus status : transmitterStatus) {
                                if (status.getStatus() != 0) {
                                    status.setStatus(3);
                                }
                            }
                            // Both adapters are notified because both render transmitter status.
                            mAdapter.notifyDataSetChanged();
                            mSmallControlAdapter.notifyDataSetChanged();
                        }
                        // Shows the spinner first; if no status 2 arrives within two minutes,
                        // startDisconnectTimeout replaces it with the reconnect button.
                        showReconnectTip();
                        startDisconnectTimeout();
                        sendToAppWidget();
                        break;
                }
            }
        };

        mViewAlarmObserver = new Observer<ViewAlarm>() {
            @Override
            public void onChanged(ViewAlarm viewAlarm) {
                // A viewed-alarm event for this device refreshes the unread dot and marks the
                // stored config as viewed.
                if (bleName.equals(viewAlarm.getBleName())) {
                    refreshAlarmRecordPointUnread();
                    mAppConfigViewModel.updateBitekeeperConfigViewStatus(viewAlarm.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                        }
                    });
                }
            }
        };

        // These three observers are not tied to the lifecycle, so they keep firing until onDestroy
        // removes them explicitly.
        mR4ViewModel.workStatus.observeForever(workStatusObserver);
        mDeviceDataViewModel.mR4Detail.observeForever(mR4DetailObserver);
        mDeviceDataViewModel.mViewAlarm.observeForever(mViewAlarmObserver);
        observeAlarmUnreadTick();

        // Takes this device's entry from the shared map of sync lists, then decides whether to
        // show or hide the mismatch tip.
        mDeviceDataViewModel.mSourceSync.observe(this, stringListConcurrentHashMap -> {
            mSourceSync = stringListConcurrentHashMap.get(bleName);
            // The tip is shown only when a mismatch exists, the user has not chosen "not again",
            // no sync fragment is attached, and the tip is not already on screen. The layer is
            // rebuilt before showing so its image binding runs again.
            if (checkSourceSync(mSourceSync)) {
                if (!PrefManager.getInstance().getAudioTip(bleName)) {
                    if (mAudioSourceSyncFragment == null || !mAudioSourceSyncFragment.isAdded()) {
                        if (mSyncTipLayer == null || !mSyncTipLayer.isShown()) {
                            if (mSyncTipLayer != null) {
                                if (!mSyncTipLayer.isShown()) {
                                    mSyncTipLayer.dismiss();
                                    initSyncTipDialog();
                                    mSyncTipLayer.show();
                                }
                            }
                        }
                    }
                }
            } else {
                // When there is no mismatch, an open tip is closed.
                if (mSyncTipLayer != null) {
                    if (mSyncTipLayer.isShown()) {
                        mSyncTipLayer.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Tick updates for other devices and null ticks are dropped; a matching tick only redraws the
     * unread dot.
     */
    private void observeAlarmUnreadTick() {
        AlarmUnreadManager.getInstance().getTickLiveData().observe(this, tick -> {
            if (tick == null || !TextUtils.equals(bleName, tick.getDeviceBleName())) {
                return;
            }
            refreshAlarmRecordPointUnread();
        });
    }

    /**
     * Sends two data requests, with argument 1 now and argument 0 two seconds later. Each goes the
     * way the connect type picks: type 2 sends DataWrite JSON to the repeater's data_command
     * topic, type 3 sends CommandBean JSON to the user's app_repeater topic, and any other type
     * writes the packet directly over Bluetooth. MQTT payloads carry the encoded packet as hex.
     */
    private void refreshData() {
        Map<String, DeviceInfo> allDevice = DeviceStatusManager.getInstance().getAllDevice();
        // The device must already be present in DeviceStatusManager, because its connect type is
        // read without a null check.
        DeviceInfo deviceInfo = allDevice.get(bleName);
        msg_data_req msgDataReq = new msg_data_req(1);
        msgDataReq.componentId = MavlinkPacket.COMPONENT_R4;
        if (deviceInfo.getConnectType() == 2) {
            DataWrite dataWrite = new DataWrite(deviceInfo.getDeviceName(), BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()), ByteUtils.bytesToHex(msgDataReq.pack().encodePacket()),
                    new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            String json = new Gson().toJson(dataWrite);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
            CommandPushManager.getInstance().post(message);
        } else if (deviceInfo.getConnectType() == 3) {
            CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msgDataReq.pack().encodePacket()), System.currentTimeMillis());
            String json = new Gson().toJson(commandBean);
            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), json);
            CommandPushManager.getInstance().post(message);
        } else {
            BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msgDataReq.pack().encodePacket());
        }

            // RxJava's timer emits on its computation scheduler, so the delayed request is built
            // and sent off the main thread, and the connect type is read again at that moment.
            Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    msg_data_req msgDataReq1 = new msg_data_req(0);
                    msgDataReq1.componentId = MavlinkPacket.COMPONENT_R4;
                    if(deviceInfo.getConnectType() == 2){
                        DataWrite dataWrite1 = new DataWrite(deviceInfo.getDeviceName(), BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()), ByteUtils.bytesToHex(msgDataReq1.pack().encodePacket()),
                        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                        String json1 = new Gson().toJson(dataWrite1);
                        com.telrolio.ebell.mqtt.bean.Message message1 = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/"+deviceInfo.getBindRepeaterId(), json1);
                        CommandPushManager.getInstance().post(message1);
                    }else if(deviceInfo.getConnectType() == 3){
                        CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msgDataReq1.pack().encodePacket()),
                                System.currentTimeMillis());
                        String json1 = new Gson().toJson(commandBean);
                        com.telrolio.ebell.mqtt.bean.Message message1 = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/"+PrefManager.getInstance().getUserId(), json1);
                        CommandPushManager.getInstance().post(message1);
                    }else {
                        BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msgDataReq1.pack().encodePacket());
                    }
                }
            });
    }

    /**
     * Returns true only when the list is non-null, workStatus is 2 or unset, and at least one
     * entry reports isSync. On true, the sync button is shown only if the user chose "not again".
     * When no entry is in sync, a resumed sync fragment is closed and the button hidden; the early
     * false returns leave both untouched.
     */
    private boolean checkSourceSync(List<SourceSync> sourceSyncList) {
        if (sourceSyncList == null) {
            return false;
        }
        if (mR4ViewModel.workStatus != null) {
            if (mR4ViewModel.workStatus.getValue() != null) {
                if (2 != mR4ViewModel.workStatus.getValue()) {
                    return false;
                }
            }
        }
        for (SourceSync sourceSync : sourceSyncList) {
            boolean sync = sourceSync.isSync();
            if (sync) {
                if (PrefManager.getInstance().getAudioTip(bleName)) {
                    mBinding.sync.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        if (mAudioSourceSyncFragment != null) {
            if (mAudioSourceSyncFragment.isResumed()) {
                mAudioSourceSyncFragment.dismiss();
            }
        }
        mBinding.sync.setVisibility(View.GONE);
        return false;
    }

    /**
     * Builds the bottom mismatch tip, which the back key and outside touches cannot close. "Not
     * again" saves the preference and shows the permanent sync button, "sync" opens the sync
     * fragment, and the dismiss id only closes the layer. DebounceUtil guards against double taps.
     */
    private void initSyncTipDialog() {
        mSyncTipLayer = new DialogLayer(this)
                .contentView(R.layout.layout_source_mismatch)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        // The image is resolved for this device with the "source_mismatch" key
                        // each time the layer binds.
                        ImageView mDeviceSourceMismatch = layer.getView(R.id.device_source_mismatch);
                        mDeviceSourceMismatch.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(
                                bleName,
                                6,
                                "source_mismatch"
                        ));
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        if (DebounceUtil.isClickAllowed()) {
                            layer.dismiss();
                            if (v.getId() == R.id.not_again) {
                                mBinding.sync.setVisibility(View.VISIBLE);
                                PrefManager.getInstance().setAudioTip(bleName, true);
                            } else if (v.getId() == R.id.sync) {
                                // mSourceSync is cast to ArrayList for the fragment arguments, so
                                // the list from DeviceDataViewModel must be an ArrayList.
                                mAudioSourceSyncFragment = AudioSourceSyncFragment.newInstance(6, bleName, (ArrayList<SourceSync>) mSourceSync);
                                mAudioSourceSyncFragment.show(getSupportFragmentManager(), "sync");
                            }
                        }
                    }
                }, R.id.not_again, R.id.sync)
                .onClickToDismiss(new int[]{R.id.dismiss});
    }

    /**
     * Adopts a new detail. For each transmitter it counts status-0 entries, redraws that row in
     * both lists and normalises its status; it then pushes the list, the receiver bean and every
     * mode to R4ViewModel, and sets workStatus from the device's connection.
     */
    private void showR4Detail(R4Detail r4Detail) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
        mR4Detail = r4Detail;
        mLastTransmitterStatus = mR4Detail.getTransmitterStatus();
        if (mLastTransmitterStatus != null) {
            int count = 0;
            for (int i = 0; i < mLastTransmitterStatus.size(); i++) {
                if (mLastTransmitterStatus.get(i).getStatus() == 0) {
                    count++;
                }
                mAdapter.notifyItemChanged(i);
                mSmallControlAdapter.notifyItemChanged(i);
                checkTransmitterInfo(mLastTransmitterStatus.get(i), mR4Detail.getTransmitterStatus().get(i));
                formatDeviceStatus(mLastTransmitterStatus.get(i));
            }
            // The extra empty view appears only when exactly eight entries have status 0: eight of
            // eight gives count 8 and shows it, seven of eight gives 7 and hides it.
            if (count == 8) {
                mBinding.recyclerEmpty.setVisibility(View.VISIBLE);
            } else {
                mBinding.recyclerEmpty.setVisibility(View.GONE);
            }
        }
        mR4ViewModel.setTransmitterStatuses(mLastTransmitterStatus);
        showR4Bean(mR4Detail.getR4Bean());
        // Every detail update also drives workStatusObserver, with 2 for a connected device and 4
        // otherwise.
        if (deviceInfo.isConnected()) {
            mR4ViewModel.setWorkStatus(2);
        } else {
            mR4ViewModel.setWorkStatus(4);
        }
        mR4ViewModel.setSilenceMode(mR4Detail.getSilenceStatus());
        mR4ViewModel.setDayMode(mR4Detail.getDayStatus());
        mR4ViewModel.setShieldMode(mR4Detail.getShieldStatus());
        mR4ViewModel.setLightMode(mR4Detail.getLightStatus());
        mR4ViewModel.setAlarmMode(mR4Detail.getAlarmModeStatus());
        mR4ViewModel.setSenMode(mR4Detail.getSensitivityStatus());
        mR4ViewModel.setWeatherMode(mR4Detail.getWeatherStatus());
        // The repeater icon follows the app-bound flag, and the running layout follows the
        // repeater-app connection.
        mBinding.repeater.setVisibility(deviceInfo.isAppBound()?View.VISIBLE:View.GONE);
        int visibility = deviceInfo.isRepeaterAppConnected() ? View.VISIBLE : View.GONE;
        mBinding.repeaterRunLayout.setVisibility(visibility);
    }

    /**
     * Returns false as soon as volume, tone, sensitivity or color differ between the two entries,
     * and true when all four match.
     */
    private boolean checkTransmitterInfo(TransmitterStatus lastTransmitterStatus, TransmitterStatus transmitterStatus) {
        if (lastTransmitterStatus.getVolume() != transmitterStatus.getVolume() ||
                lastTransmitterStatus.getTone() != transmitterStatus.getTone() ||
                lastTransmitterStatus.getSensitivity() != transmitterStatus.getSensitivity() ||
                lastTransmitterStatus.getColor() != transmitterStatus.getColor()) {
            return false;
        }
        return true;
    }

    /**
     * Maps the receiver bean to the controls. mute 1 sets receiver silence. vol indexes
     * Const.VOLUME_R4 and sets the seek bar, so it must lie within that array. Modes 0 and 2 turn
     * the vibration switch off. The mute icon shows for vol 0, mute 1, or mode 0 or 3. These four
     * modes match the toggles: off sends 0 when muted and 2 when not, on sends 3 when muted and 1
     * when not.
     */
    private void showR4Bean(R4Bean r4Bean) {
        if (r4Bean == null) {
            return;
        }
        mR4ViewModel.setReceiverSilence(r4Bean.mute==1);
        mBinding.volume.setText(Const.VOLUME_R4[r4Bean.vol] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(r4Bean.vol);
        if (r4Bean.mode == 0 || r4Bean.mode == 2) {
            mBinding.vibration.setOpened(false);
        } else {
            mBinding.vibration.setOpened(true);
        }
        if (r4Bean.vol == 0 || r4Bean.mute == 1 || r4Bean.mode == 0 || r4Bean.mode == 3) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }
        formatVoltage(r4Bean);
    }


    /**
     * When the device is not connected, a non-zero status is rewritten to 3. A status of 0 closes
     * an open reset dialog, but only for the serial that dialog was opened for.
     */
    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        Log.d(TAG, "formatDeviceStatus-->" + transmitterStatus.toString());
        if (!deviceInfo.isConnected()) {
            if (transmitterStatus.getStatus() != 0) {
                transmitterStatus.setStatus(3);
            }
        }
        if (transmitterStatus.getStatus() == 0) {
            if (mResetDialog != null) {
                if (mResetDialog.isShowing()) {
                    if (transmitterStatus.getSerial() == dialogPosition) {
                        mResetDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Charge values 1 and 2 pick the charging and full icons. Otherwise the value divided by 1000
     * is matched against falling thresholds: 3850 gives 3.85, which fails 3.90 and passes 3.80, so
     * level 4; 3400 gives 3.4 and level 1; anything below 3.40 gives level 0.
     */
    private void formatVoltage(R4Bean r4Bean) {
        float voltage = (float) r4Bean.voltage / 1000;
        if (r4Bean.charge == 1) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (r4Bean.charge == 2) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else {
            if (voltage >= 3.90) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            } else if (voltage >= 3.80f) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            } else if (voltage >= 3.70) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            } else if (voltage >= 3.55f) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            } else if (voltage >= 3.40) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }

    private void doSourceSync(BleDevice bleDevice, cube_msg_alarm_data cubeMsgAlarmData) {
        R4Bean r4Bean = mR4Detail.getR4Bean();
        int alarmCrc = 0;
        switch (cubeMsgAlarmData.serial) {
            case 0:
                alarmCrc = cubeMsgAlarmData.alarmCRC;
                if (alarmCrc != r4Bean.alarm1Crc) {
                }
                break;
            case 1:
                alarmCrc = cubeMsgAlarmData.alarmCRC;
                if (alarmCrc != r4Bean.alarm2Crc) {
                }
                break;
            case 2:
                alarmCrc = cubeMsgAlarmData.alarmCRC;
                if (alarmCrc != r4Bean.alarm3Crc) {
                }
                break;
            case 3:
                alarmCrc = cubeMsgAlarmData.alarmCRC;
                if (alarmCrc != r4Bean.alarm4Crc) {
                }
                break;
        }
    }

    /**
     * Always refreshes the unread dot and marks the config viewed, then redraws the row at the
     * transmitter's custom order. The flash animation runs only when the config exists with
     * notifyStatus on, the transmitter is not silenced, and the activity is RESUMED. In that
     * branch the small row is redrawn by updateAlarmView, and only when the status is neither 0
     * nor 2.
     */
    private void doUpdateAlarmView(BitekeeperConfig bitekeeperConfig, TransmitterStatus transmitterStatus) {
        refreshAlarmRecordPointUnread();
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }
        });
        if (bitekeeperConfig == null) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        } else {
            if (!bitekeeperConfig.notifyStatus) {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            } else {
                if (transmitterStatus.isSilence()) {
                    mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                    mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                } else {
                    Lifecycle.State currentState = this.getLifecycle().getCurrentState();
                    if (currentState == Lifecycle.State.RESUMED) {
                        mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                        updateAlarmView(transmitterStatus);
                    } else {
                        mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                        mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                    }
                }
            }
        }
    }

    /**
     * Ignores transmitters with status 0 or 2. Otherwise it stamps alarm status 0 and the current
     * time, plays the light matching the transmitter's color, and flashes its small-list cell.
     */
    private void updateAlarmView(final TransmitterStatus transmitterStatus) {
        if (transmitterStatus.getStatus() != 0 && transmitterStatus.getStatus() != 2) {
            transmitterStatus.setAlarmStatus(0);
            transmitterStatus.setAlarmTime(System.currentTimeMillis());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            // The serial indexes this eight-element array, so it must be between 0 and 7.
            final LottieAnimationView[] lottieAnimationViews = new LottieAnimationView[]{mBinding.light1, mBinding.light2, mBinding.light3, mBinding.light4, mBinding.light5, mBinding.light5, mBinding.light5, mBinding.light5};
            String colorString = TransmitterColorResolver.buildColorString(transmitterStatus, 6);
            // Colors 1 to 5 use Const.CUBE_LIGHT[color - 1], color 6 uses a hex resolved for this
            // transmitter, and any other color plays no light.
            switch (transmitterStatus.getColor()) {
                case 1:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], Const.CUBE_LIGHT[0]);
                    break;
                case 2:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], Const.CUBE_LIGHT[1]);
                    break;
                case 3:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], Const.CUBE_LIGHT[2]);
                    break;
                case 4:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], Const.CUBE_LIGHT[3]);
                    break;
                case 5:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], Const.CUBE_LIGHT[4]);
                    break;
                case 6:
                    playLottieView(lottieAnimationViews[transmitterStatus.getSerial()], TransmitterColorResolver.resolveColorHex(transmitterStatus, 6));
                    break;
            }
            ObjectAnimator animator = mBgAnimationHashMap.get(transmitterStatus.getBleName() + transmitterStatus.getSerial());
            final SmallShadowView emitAlarm = (SmallShadowView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(),R.id.emit_alarm);
            // The first alarm for a key builds the animator: alpha 0, 1, 0, 1 over 320 ms, with
            // alarm status set back to -1 when it ends. The animator is then cached, so later
            // alarms only restart it when it is not already running.
            if (animator == null) {
                emitAlarm.setSmallRadius();
                emitAlarm.setColor(Color.parseColor(colorString));
                animator = ObjectAnimator.ofFloat(emitAlarm, "alpha", 0f, 1.0f, 0f, 1.0f);
                animator.setDuration(320);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        transmitterStatus.setAlarmStatus(-1);
                    }
                });
                mBgAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), animator);
            }
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    /**
     * 播放灯动画
     *
     * @param lottieAnimationView
     */
    private void playLottieView(LottieAnimationView lottieAnimationView, final String color) {
        lottieAnimationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR,
                new SimpleLottieValueCallback<Integer>() {
                    @Override
                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                        return Color.parseColor("#" + color);
                    }
                });
        lottieAnimationView.playAnimation();
    }

    /**
     * 发送消息到服务
     *
     * @param action
     */
    private void sendMsgToService(int action) {
        sendMsgToService(action, null);
    }

    /**
     * Every message carries mClientMessenger as replyTo. While the service is not yet bound the
     * message is silently dropped, and a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int action, Object obj) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.replyTo = mClientMessenger;
        if (obj != null) {
            msg.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 发送消息到服务
     *
     * @param action
     * @param bundle
     */
    private void sendMsgBundleToService(int action, Bundle bundle, Object obj) {
        Message msg = Message.obtain();
        msg.what = action;
        msg.obj = obj;
        msg.setData(bundle);
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks power saving on every resume, so leaving power-saving mode elsewhere leads to
        // a data request on return.
        initConnectStatus();
        refreshAlarmRecordPointUnread();
        refreshOtaSettingPoint();
    }

    /**
     * Draws or hides the red dot on the alarm record button from this device's unread count.
     */
    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    /**
     * Receiver version 0 is used when no bean has arrived yet; the tip manager gets the current
     * transmitter list as well.
     */
    private void showOtaTipIfNeeded() {
        if (mR4Detail == null) {
            return;
        }
        int version = mR4Detail.getR4Bean() == null ? 0 : mR4Detail.getR4Bean().version;
        mDeviceOtaTipManager.requestAndShowR4Tip(this, bleName, version, mR4Detail.getTransmitterStatus());
    }

    /**
     * The dot shows when either any transmitter or the receiver has an update, checked with the
     * fixed type codes passed as they are.
     */
    private void showOtaSettingPoint() {
        if (mR4Detail == null) {
            mBinding.settingPoint.setVisibility(View.GONE);
            return;
        }
        List<TransmitterStatus> transmitterStatuses = mR4Detail.getTransmitterStatus();
        boolean transmitterNeedUpdate = mOtaVersionManager.hasAnyTransmitterUpdate(80, null, transmitterStatuses);
        int currentReceiverVersion = mR4Detail.getR4Bean() == null ? 0 : mR4Detail.getR4Bean().version;
        boolean receiverNeedUpdate = mOtaVersionManager.hasReceiverUpdate(81, null, currentReceiverVersion);
        mBinding.settingPoint.setVisibility(transmitterNeedUpdate || receiverNeedUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the dot until the OTA info request succeeds; on error it stays hidden and only a log
     * line is written.
     */
    private void refreshOtaSettingPoint() {
        mBinding.settingPoint.setVisibility(View.GONE);
        mOtaInfoRequestManager.request(Const.getR4OtaPath(), Const.getR4OtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> data) {
                showOtaSettingPoint();
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "refresh ota point failed:" + message);
            }
        });
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        // Tears down in reverse of setup: timers and handler messages first, then manager
        // listeners, the forever-observers and the service binding.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        mDeviceDataViewModel.mR4Detail.removeObserver(mR4DetailObserver);
        mDeviceDataViewModel.mViewAlarm.removeObserver(mViewAlarmObserver);
        mR4ViewModel.workStatus.removeObserver(workStatusObserver);
        // Set after workStatusObserver is removed, so this screen does not react to the 0 itself.
        mR4ViewModel.setWorkStatus(0);
        unbindService(mServiceConnection);
        if (mDisconnectDisposable != null) {
            mDisconnectDisposable.dispose();
        }
    }

    /**
     * The switch flips visually before the command is sent. On failure the stored detail is
     * republished so the switch can be redrawn from the unchanged mode.
     */
    @Override
    public void toggleToOn(SwitchView v) {
        v.toggleSwitch(true);
        if (v.getId() == R.id.vibration) {
            // When the receiver is muted, mode 3 is sent instead of 1, which keeps mute in the
            // mode value (see showR4Bean).
            int mode = mR4Detail.getR4Bean() != null && mR4Detail.getR4Bean().mute == 1 ? 3 : 1;
            mTaskManager.setR4Vibration(mode, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getR4Info();
                    } else {
                        mDeviceDataViewModel.setR4Detail(mR4Detail);
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }
    }

    @Override
    public void toggleToOff(final SwitchView v) {
        v.toggleSwitch(false);
        if (v.getId() == R.id.vibration) {
            // The muted variant for turning vibration off is 0, otherwise 2.
            int mode = mR4Detail.getR4Bean() != null && mR4Detail.getR4Bean().mute == 1 ? 0 : 2;
            mTaskManager.setR4Vibration(mode, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getR4Info();
                    } else {
                        mDeviceDataViewModel.setR4Detail(mR4Detail);
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }
    }

    /**
     * Both adapters route row taps here. A tap within 1000 ms of the last dialog, on a transmitter
     * with status 0, or while workStatus is 4 opens nothing; otherwise the transmitter dialog
     * opens with the serial and display position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.d(TAG, "System.currentTimeMillis()->" + System.currentTimeMillis());
        Log.d(TAG, "dialogTime->" + dialogTime);
        if (System.currentTimeMillis() - dialogTime < 1000) {
            return;
        }
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (transmitterStatus.getStatus() == 0 || mR4ViewModel.workStatus.getValue() == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        mTransmitterDialogFragment = R4TransmitterDialogFragment.newInstance(bleName, 6, transmitterStatus.getSerial(), transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getSupportFragmentManager(), "info");
    }

    /**
     * Redraws the small-list row of the first transmitter whose serial matches; the row position
     * is its custom order, not its serial.
     */
    @Override
    public void onAlarmStatusChange(String bleName, int serial) {
        if (!bleName.equals(this.bleName)) {
            return;
        }
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == serial) {
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }

    /**
     * Called after a drag in the small list. It redraws the large list and saves the new order.
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Rewrites customOrder as the current index of each entry and copies it onto the alarm config
     * whose alarmNo equals that serial. For example, dragging serial 3 to the top gives it index
     * 0, so config 3 gets customOrder 0. With no stored configs for the device,
     * addDeviceAlarmConfig is called instead.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> transmitterStatuses = mAdapter.getData();
        List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (alarmConfigs != null) {
            // Guava's uniqueIndex throws on two configs with the same alarmNo, so alarm numbers
            // must be unique for a device.
            Map<Integer, AlarmConfig> map = Maps.uniqueIndex(alarmConfigs, new Function<AlarmConfig, Integer>() {
                @Override
                public Integer apply(AlarmConfig input) {
                    return input.getAlarmNo();
                }
            });
            for (int i = 0; i < transmitterStatuses.size(); i++) {
                TransmitterStatus transmitterStatus = transmitterStatuses.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove",transmitterStatus.toString());
                if (map.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = map.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove",alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigs);
        } else {
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        }
    }

    /**
     * Handles child taps in the large list: round reset, alarm records, wave info, wave reset and
     * light mode toggle.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {   //查看报警记录
            // The record screen gets position + 1 for a row tap, while toAlarmRecord passes 0.
            ARouter.getInstance().build("/r4/recordIndex").withString("name", bleName).withInt("position", position + 1).navigation(this, REQ_CODE_RECORD);
        } else if (view.getId() == R.id.wave_info_layout) {
            mDeviceWaveDialogFragment = DeviceWaveDialogFragment.newInstance(bleName, 6, transmitterStatus.getSerial());
            mDeviceWaveDialogFragment.show(getSupportFragmentManager(), "wave");
        } else if (view.getId() == R.id.wave_reset_layout) {   //重置波纹距离
            // The current wave distance is sent for both parameters, and the reply is ignored.
            mR4ViewModel.mR4TaskManager.setWeatherParam(transmitterStatus.getSerial(), transmitterStatus.getWaveDistance(), transmitterStatus.getWaveDistance(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                }
            });
        }else if(view.getId() == R.id.item_logo){
            // Sends the inverse of the current light mode, and shows a toast only on failure.
            mR4ViewModel.mR4TaskManager.setLightMode(transmitterStatus.getSerial(), !transmitterStatus.isLightMode(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }
    }

    /**
     * 获取R4信息
     */
    private void getR4Info() {
        msg_data_req dataReq = new msg_data_req(1);
        dataReq.componentId = MavlinkPacket.COMPONENT_R4;
        dataReq.messageId = 1;
        toWriteDevice(dataReq.pack().encodePacket());
    }

    /**
     * Packs the bytes for what 7 with the device name as obj, the same form the writeCommand
     * observer uses.
     */
    public void toWriteDevice(byte[] value) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", value);
        sendMsgBundleToService(7, bundle, bleName);
    }

    /**
     * 加载重连动画
     */
    private void showReconnectTip() {
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.r4_connecting_device));
    }

    /**
     * 弹出重置确认弹窗
     *
     * @param transmitterStatus
     * @param position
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
                EventBus.getDefault().post(new ResetRoundEvent(bleName, transmitterStatus.getSerial()));
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        mResetDialog = builder.show();
    }

    /**
     * Does nothing while a timer is already pending. After 2 * 60 = 120 seconds on the main thread
     * it shows the reconnect button and the "no device" text. Disposing it inside its own callback
     * marks it done, so a later disconnect can start a new one.
     */
    private void startDisconnectTimeout() {
        if (mDisconnectDisposable != null) {
            if (!mDisconnectDisposable.isDisposed()) {
                return;
            }
        }
        mDisconnectDisposable = Observable.timer(2 * 60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mDisconnectDisposable.dispose();
            mBinding.connectLayout.setVisibility(View.VISIBLE);     //显示重连
            mBinding.loading.setVisibility(View.GONE);
            mBinding.reconnect.setVisibility(View.VISIBLE);
            mBinding.disconnectImg.setVisibility(View.VISIBLE);
            mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
        });
    }

    /**
     * Methods are called by the layout's click bindings.
     */
    public class ClickProxy {

        public void quit() {
            finish();
        }

        /**
         * Passes the detail's name and device type, so mR4Detail must be set before these taps.
         */
        public void clickBaitReminder() {
            ARouter.getInstance().build("/bait/reminder")
                    .withString("name", mR4Detail.getBleName())
                    .withInt("deviceType", mR4Detail.getDeviceType()).navigation();
        }

        public void clickPersonalizedAudio() {
            ARouter.getInstance().build("/personailzed/audio")
                    .withString("name", mR4Detail.getBleName())
                    .withInt("deviceType", mR4Detail.getDeviceType()).navigation();
        }

        /**
         * 接收机静音
         */
        public void clickHalfSilence() {
            mTaskManager.setMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4Detail.getR4Bean().mute = 1;
                        getR4Info();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setR4Detail(mR4Detail);
                }
            });
        }

        /**
         * Opens the sync fragment only when the mismatch tip is not shown and no sync fragment is
         * already resumed.
         */
        public void toSourceSync() {
            if (DebounceUtil.isClickAllowed()) {
                if (mSyncTipLayer == null || !mSyncTipLayer.isShown()) {
                    if (mAudioSourceSyncFragment == null || !mAudioSourceSyncFragment.isResumed()) {
                        mAudioSourceSyncFragment = AudioSourceSyncFragment.newInstance(6, bleName, (ArrayList<SourceSync>) mSourceSync);
                        mAudioSourceSyncFragment.show(getSupportFragmentManager(), "sync");
                    }
                }
            }
        }

        public void toAlarmRecord() {
            ARouter.getInstance().build("/r4/recordIndex")
                    .withString("name", bleName)
                    .withInt("position", 0).navigation(R4ControlActivity.this, REQ_CODE_RECORD);
        }

        /**
         * Passes the whole current detail as a Parcelable.
         */
        public void toSetting() {
            ARouter.getInstance().build("/r4/setting").withParcelable("r4", mR4Detail).navigation();
        }

        /**
         * Only restarts the spinner and, if none is pending, the two-minute timer; no request is
         * sent from here.
         */
        public void toReconnect() {
            showReconnectTip();
            startDisconnectTimeout();
        }

        public void toOpenControl() {
            if (DebounceUtil.isClickAllowed()) {
                mR4ControlFragment = R4ControlFragment.newInstance(mR4Detail);
                mR4ControlFragment.show(getSupportFragmentManager(), "control");
            }
        }

        /**
         * Locks the button and shows a spinner while the last alarm is requested. The result is
         * posted to mHandler so the UI work runs on the main looper, and the handler unlocks the
         * button.
         */
        public void toOpenHistoryAlarm() {
            if (DebounceUtil.isClickAllowed()) {
                mBinding.alarmHistory.setClickable(false);
                mBinding.historyAlarmLoading.setVisibility(View.VISIBLE);
                mBinding.historyAlarmImg.setVisibility(View.GONE);
                mR4ViewModel.mR4TaskManager.getLastAlarm(new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {
                            mHandler.sendEmptyMessage(MSG_SHOW_HISTORY_ALARM);
                        } else {
                            mHandler.sendEmptyMessage(MSG_SHOW_HISTORY_EMPTY);
                        }
                    }
                });
            }
        }

    }

    /**
     * On success the history fragment opens only when the bean reports lastRgbNum above 0;
     * otherwise, or on failure, a "no information" toast shows. Either way the loading state is
     * cleared.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SHOW_HISTORY_ALARM:
                    if (mR4Detail.getR4Bean().lastRgbNum > 0) {
                        mHistoryAlarmFragment = HistoryAlarmFragment.newInstance(mR4Detail);
                        mHistoryAlarmFragment.show(getSupportFragmentManager(), "history");
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.r4_alarmed_no_information));
                    }
                    break;
                case MSG_SHOW_HISTORY_EMPTY:
                    ToastUtils.showShort(getResources().getString(R.string.r4_alarmed_no_information));
                    break;
            }
            mBinding.historyAlarmLoading.setVisibility(View.GONE);
            mBinding.historyAlarmImg.setVisibility(View.VISIBLE);
            mBinding.alarmHistory.setClickable(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the record screen redraws the unread dot and stores the viewed flag as
        // false.
        if (requestCode == REQ_CODE_RECORD) {
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                }
            });
        }
    }

    /**
     * 发送数据到小部件
     */
    private void sendToAppWidget() {
        mR4ViewModel.getAppWidgetsByName(bleName, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> data) {
                if (data != null && data.size() > 0) {
                    ArrayList<Integer> widgetIds = new ArrayList<>();
                    for (AppWidgetEntity appWidgetEntity : data) {
                        widgetIds.add(appWidgetEntity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    intent.setClass(R4ControlActivity.this, MuteAppWidgetProvider.class);
                    intent.putExtra("connect", mR4ViewModel.workStatus.getValue());
                    intent.putExtra("mute", mR4ViewModel.silenceMode.getValue());
                    intent.putExtra("deviceType", 6);
                    Log.d(TAG, "sendToAppWidget-->" + mR4ViewModel.silenceMode.getValue());
                    intent.putIntegerArrayListExtra("widgetId", widgetIds);
                    sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Redraws the unread dot. In power-saving mode it also writes two requests straight to
     * Bluetooth by device name, argument 1 now and 0 after one second, without the connect-type
     * routing. Both lists are then redrawn.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshAlarmRecordPointUnread();
        if (PrefManager.getInstance().getPowerSaving(bleName)) {
            msg_data_req dataReq = new msg_data_req(1);
            dataReq.componentId = MavlinkPacket.COMPONENT_R4;
            dataReq.messageId = 1;
            BluetoothManager.getInstance().writeByDevice(bleName, dataReq.pack().encodePacket());
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    msg_data_req dataReq = new msg_data_req(0);
                    dataReq.componentId = MavlinkPacket.COMPONENT_R4;
                    dataReq.messageId = 0;
                    BluetoothManager.getInstance().writeByDevice(bleName, dataReq.pack().encodePacket());
                }
            });
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mSmallControlAdapter != null) {
            mSmallControlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus handler for repeater-app connection reports. It stops on a missing detail, event,
     * message or DeviceInfo, then acts on each Bluetooth config whose name matches this device.
     */
    @Subscribe
    public void onEvent(AppDeviceConnectEvent appDeviceConnectEvent) {
        if (mR4Detail == null) {
            return;
        }
        if (appDeviceConnectEvent == null) {
            return;
        }
        if (appDeviceConnectEvent.connectStatusMessage == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mR4Detail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        List<BluetoothConfig> bluetoothConfigs = appDeviceConnectEvent.connectStatusMessage.getBluetoothConfigs();
        if (bluetoothConfigs != null && !bluetoothConfigs.isEmpty()) {
            for (BluetoothConfig bluetoothConfig : bluetoothConfigs) {
                if (bluetoothConfig.getBluetoothName().equals(mR4Detail.getBleName())) {
                    mBinding.repeater.setVisibility(deviceInfo.isAppBound()?View.VISIBLE:View.GONE);
                    // A connected report sets the repeater-app flag and connect type 3, so later
                    // refreshData calls go through the app_repeater topic. A disconnected report
                    // only clears the flag and leaves the connect type as it was.
                    if(bluetoothConfig.getIsConnected()){
                        deviceInfo.setRepeaterAppConnected(true);
                        deviceInfo.setConnectType(3);
                        mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                    }else {
                        mBinding.repeaterRunLayout.setVisibility(View.GONE);
                        deviceInfo.setRepeaterAppConnected(false);
                    }

                    // The connection state is re-derived from DeviceInfo and saved back to
                    // DeviceStatusManager, so other listeners see the change.
                    mR4ViewModel.setWorkStatus(deviceInfo.isConnected()? 2:4);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mR4Detail.getBleName(),deviceInfo);
                }
            }
        }
    }


    /**
     * For this device, connect type 1 hides the repeater running layout; other types leave it as
     * it is.
     */
    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        if(mR4Detail.getBleName().equals(deviceInfo.getDeviceName())){
            if(deviceInfo.getConnectType()== 1){
                mBinding.repeaterRunLayout.setVisibility(View.GONE);
            }
        }
    }


}
