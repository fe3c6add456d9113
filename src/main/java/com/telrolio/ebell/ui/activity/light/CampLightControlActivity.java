/*
 * Runs the control screen for one Bluetooth camp light, chosen by the "name" intent extra, and its
 * list of transmitters. init() creates a TaskManager for that light, then loads or creates the
 * light's CampLightDetail in the shared DeviceDataViewModel map, wires up views and LiveData
 * observers, and binds DataService. The service replies through mClientMessenger: a disconnect
 * pushes work status 4, while any packet from this light pushes status 2 and sends command acks to
 * the TaskManager and bite alarms to doLightAlarm. User actions send commands through the
 * TaskManager, and on success they update the shared CampLightBean, hand the detail to
 * setCampLightDetail and request fresh data. Work status changes drive the connection banner, the
 * 120-second reconnect timeout and the widget broadcasts.
 */
package com.telrolio.ebell.ui.activity.light;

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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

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
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityCampLightBinding;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.ota.DeviceOtaTipManager;
import com.telrolio.ebell.manager.ota.OtaInfoRequestManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.campLightPro.LightBitekeeperAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment;
import com.telrolio.ebell.ui.fragment.light.LightSosDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AlarmUnreadUiHelper;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

/**
 * The SwitchView callbacks serve the silence switch. The two BaseQuickAdapter callbacks are
 * registered on the transmitter list (mAdapter), and onItemClick is also registered on the small
 * strip. onItemMove is the SmallControlAdapter listener, which fires after a drag-reorder in the
 * strip.
 */
public class CampLightControlActivity extends BaseHardwareActivity<ActivityCampLightBinding> implements SwitchView.OnStateChangedListener, OnItemChildClickListener, OnItemClickListener, SmallControlAdapter.OnItemClickListener {

    /**
     * Request code for the alarm record screen. onActivityResult matches it to refresh the unread
     * dot and clear the view status in the config. Both record entry points (a list row and
     * toAlarmRecord) start that screen with this code.
     */
    private static final int REQ_CODE_RECORD = 999;
    private static final String TAG = "CampLightControlActivity";
    private CampLightViewModel mCampLightViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private Observer<CampLightDetail> mCampLightDetailObserver;
    private TaskManager mTaskManager;
    /**
     * Copy of CampLightBean.mode taken in showCampLight. toAlarmRecord falls back to it when the
     * current detail has no bean.
     */
    private int mode;
    private LightBitekeeperDialogFragment mTransmitterDialogFragment;
    private String bleName;
    private Messenger mServiceMessenger;
    private LightBitekeeperAdapter mAdapter;
    private SmallControlAdapter mSmallControlAdapter;
    private Observer<List<TransmitterStatus>> transmitterStatusObserver;
    private Observer<Integer> workStatusObserver;
    /**
     * Alarm-flash animators for the small strip, created by doLightAlarm on the first alarm of a
     * transmitter. Later alarms restart the stored animator instead of building a new one.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    /**
     * mDisconnectDisposable holds the 120-second reconnect timer. Its non-disposed state is what
     * stops startDisconnectTimeout from starting a second timer.
     */
    private Disposable mDisposable, mDisconnectDisposable;
    /**
     * Replaced on every pull-to-refresh. It only finishes the spinner after 10 seconds if no light
     * packet has already done so.
     */
    private TimeOutHelper timeOutHelper;
    private LightSosDialogFragment mLightSosDialogFragment;
    private CampLightDetail mCampLightDetail;
    private DeviceInfo mDeviceInfo;
    private AlertDialog mResetDialog;
    private int dialogPosition;
    /**
     * Time of the last item click that opened a transmitter dialog. onItemClick compares against
     * it to ignore taps within 500 ms.
     */
    private long dialogTime;
    private final DeviceOtaTipManager mDeviceOtaTipManager = DeviceOtaTipManager.getInstance();
    private final OtaInfoRequestManager mOtaInfoRequestManager = OtaInfoRequestManager.getInstance();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped in a Messenger, and the what=1 message carries
            // mClientMessenger as replyTo so the service can send BLE events back. Until this
            // runs, mServiceMessenger is null and every send from this screen is dropped without
            // error.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * The handler runs on the main looper, so the message cases below can touch views and LiveData
     * directly. Only what 7 (link change) and what 8 (received packet) are handled; all other
     * codes are ignored.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 7:
                    //BLE_SERVER 连接断开
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    if (bleDevice == null) {
                        return;
                    }
                    // Only a disconnect of the light shown here counts; events for other devices
                    // fall through. Status 4 triggers the reconnect UI in workStatusObserver, and
                    // BluetoothConnectionManager is told so that shared task state matches.
                    if (mCampLightDetail != null && bleDevice.getBleName().equals(mCampLightDetail.getBleName())) {
                        if (!bleDevice.isConnected()) {
                            mCampLightViewModel.setWorkStatus(4);
                            //设置task连接断开
                            BluetoothConnectionManager.getInstance().markAsDisconnected(mCampLightDetail.getBleName());
                        }
                    }
                    break;

                case 8:
                    //BLE_SERVER 接收消息
                    BleDevice b = (BleDevice) msg.obj;
                    if (b == null) {
                        return;
                    }
                    // Packets from other devices, or arriving before mCampLightDetail exists, are
                    // ignored. Any packet from this light counts as proof of a live link, so
                    // status 2 is set before the payload is even parsed.
                    if (mCampLightDetail == null || !mCampLightDetail.getBleName().equals(b.getBleName())) {
                        return;
                    }

                    mCampLightViewModel.setWorkStatus(2);

                    MAVLinkMessage linkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                    // Only the light component is parsed. A reply ending the pull-to-refresh
                    // spinner is the normal way refresh finishes; the 10-second timer is the
                    // fallback. Message id 5 is a command ack handed to the same TaskManager that
                    // sends this screen's commands, and id 9 is a bite alarm for one transmitter.
                    if (linkMessage.componentId == MavlinkPacket.COMPONENT_LIGHT) {
                        mBinding.refresh.finishRefresh();
                        int msgId = linkMessage.messageId;
                        if (msgId == 5) {
                            msg_command_ack ackMsg = (msg_command_ack) linkMessage;
                            mTaskManager.handlerMsg(ackMsg);
                        } else if (msgId == 6) {
                            msg_message_ack ackMsg = (msg_message_ack) linkMessage;
                        } else if (msgId == 9) {
                            msg_bitekeeper_alarm_data alarmData = (msg_bitekeeper_alarm_data) linkMessage;
                            Log.d(TAG, alarmData.toString());

                            mCampLightDetail.getProTx();
                            doLightAlarm(alarmData);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    });

    @Override
    protected void initViewModel() {
        // Only CampLightViewModel is scoped to this activity. The device detail maps and the app
        // config maps live in application-scoped models, so other screens see the same
        // CampLightDetail objects that this screen changes.
        mCampLightViewModel = getActivityScopeViewModel(CampLightViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the "click" variable, so layout click bindings call
        // the ClickProxy methods.
        return new DataBindingConfig(R.layout.activity_camp_light).addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * The order of steps matters. initIntent sets bleName before the device info lookup. initView
     * creates mSmallControlAdapter, which initData fills. initObserver registers observeForever
     * after initData has posted the detail, and still receives it. initService comes last, so no
     * BLE packet reaches the handler before the views and detail exist.
     */
    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));

        StatusBarUtils.setLightStatusBar(this, false, false);

        initIntent();

        mDeviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);

        initView();

        initData();

        initObserver();

        initService();
    }

    /**
     * The TaskManager is bound to this light's BLE name and is shared with the view model. The
     * workStatus observer flips its connected flag.
     */
    private void initIntent() {
        bleName = getIntent().getStringExtra("name");
        mTaskManager = new TaskManager(bleName);
        mCampLightViewModel.setTaskManager(mTaskManager);
    }

    /**
     * Looks up this light's detail in the shared map. If there is none, it stores a placeholder
     * holding only the BLE name back into the map, so later updates from anywhere hit the same
     * object. Posting the detail later drives showCampLight through the detail observer.
     */
    private void initData() {
        mBgAnimationHashMap = new HashMap<>();
        HashMap<String, CampLightDetail> campLightDetailMap = mDeviceDataViewModel.mCampLightHashMap.getValue();
        // The LiveData may have no value yet. An empty map lets the placeholder path run, and that
        // map then becomes the published value.
        if (campLightDetailMap == null) {
            campLightDetailMap = new HashMap<>();
        }
        mCampLightDetail = campLightDetailMap.get(bleName);
        if (mCampLightDetail == null) {
            mCampLightDetail = createPlaceholderDetail();
            campLightDetailMap.put(bleName, mCampLightDetail);
            mDeviceDataViewModel.setCampLightHashMap(campLightDetailMap);
        }

        mDeviceDataViewModel.mCampLightDetail.postValue(mCampLightDetail);
        // Fills the small transmitter strip at once from the detail's proTx list, without waiting
        // for the observer round-trip.
        mSmallControlAdapter.setNewInstance(mCampLightDetail.getProTx());

        showOtaTipIfNeeded();
    }


    @NonNull
    private CampLightDetail createPlaceholderDetail() {
        CampLightDetail detail = new CampLightDetail();
        detail.setBleName(bleName);
        return detail;
    }

    private void initView() {
        initRefresh();
        initRecycler();
        initChecked();
        initSeekBar();

        //初始化SOS弹窗
        initSosFragment();
    }

    /**
     * Pull-to-refresh sends no request of its own. It only arms a 10-second timeout that stops the
     * spinner. The spinner normally ends when the next light packet arrives in the handler, or at
     * once when the work status is already 4.
     */
    private void initRefresh() {
        mBinding.refresh.setEnableLoadMore(false);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG, "onRefresh");
                timeOutHelper = new TimeOutHelper();
                timeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                    @Override
                    public void onTimeOut() {
                        // The timer can fire after the screen is gone, so the binding is checked
                        // before the spinner is touched.
                        if (mBinding != null) {
                            mBinding.refresh.finishRefresh();
                        }
                    }
                }, 10000);

                if (4 == mCampLightViewModel.workStatus.getValue()) {
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }
                }
            }
        });
    }

    /**
     * A single SOS dialog instance is created here and reused by showLightSos. Closing it from the
     * dialog sends SOS value 0 and, on success, requests fresh light data so the icon follows the
     * device.
     */
    private void initSosFragment() {
        mLightSosDialogFragment = LightSosDialogFragment.newInstance();
        mLightSosDialogFragment.setListener(new LightSosDialogFragment.LightSosListener() {
            @Override
            public void onSosClose() {
                mTaskManager.toSetLightSos(0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(@NonNull Response<msg_command_ack> response) {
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
     * The volume command is sent only when the drag ends, not on every step. On success the label
     * is rebuilt from Const.VOLUME_LIGHT at the progress index, and vol is stored in the bean. The
     * detail is passed to setCampLightDetail in both branches, so the stored bean, not the thumb
     * position, stays the value that is published.
     */
    private void initSeekBar() {
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar10.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(ViewGroup seekBar, SeekBar seek) {
                mTaskManager.toSetLightVol(seek.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(@NonNull Response<msg_command_ack> response) {
                        if (response.isSuccess()) {
                            mBinding.volume.setText(Const.VOLUME_LIGHT[seek.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                            mCampLightDetail.getCampLightBean().vol = seek.getProgress();
                            getCampLightInfo();
                        } else {
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                        mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                    }
                });
            }
        });
    }

    /**
     * Change animations are turned off on both lists. The frequent notifyItemChanged calls from
     * alarms then redraw rows in place instead of cross-fading them.
     */
    private void initRecycler() {
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mBinding.recycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mAdapter = new LightBitekeeperAdapter(R.layout.item_burglar_alarm);
        mAdapter.setBleName(bleName);
        View emptyView = LayoutInflater.from(CampLightControlActivity.this).inflate(R.layout.layout_camp_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
        // These child ids route to onItemChildClick: the round-reset layout opens the reset
        // dialog, and the record detail and arrow open the alarm record screen for that row.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow);
        mAdapter.setOnItemChildClickListener(this);
        mBinding.recycler.setAdapter(mAdapter);


        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The 3 passed here matches the deviceType 3 this screen sends in routes and widget
        // broadcasts.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 3);
        mSmallControlAdapter.setBleName(bleName);
        SimpleItemAnimator itemAnimator1 = (SimpleItemAnimator) mBinding.smallTx.getItemAnimator();
        itemAnimator1.setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(CampLightControlActivity.this);
        mSmallControlAdapter.setListener(this);

        // Drag support for the small strip. A completed move reaches onItemMove, which redraws the
        // main list and saves the new order.
        R4ItemTouchHelperCallback r4ItemTouchHelperCallback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(r4ItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 3);
    }

    private void initChecked() {
        // The silence switch reports through toggleToOn and toggleToOff, which send the mute-all
        // command.
        mBinding.silence.setOnStateChangedListener(this);
    }

    private void initService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(CampLightControlActivity.this, DataService.class);
        // BIND_AUTO_CREATE starts DataService if it is not running. onDestroy pairs this with
        // unbindService.
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void initObserver() {
        // Filters by BLE name because the application-scoped detail LiveData can carry another
        // light's detail. An empty bleName shows nothing.
        mCampLightDetailObserver = new Observer<CampLightDetail>() {
            @Override
            public void onChanged(CampLightDetail campLightDetail) {
                if (campLightDetail == null) return;
                if (TextUtils.isEmpty(bleName)) return;
                if (campLightDetail.getBleName().equals(bleName)) {
                    Log.d(TAG, "mCampLightDetailObserver");
                    showCampLight(campLightDetail);
                }
            }
        };
        // Command bytes produced by the view model go to the service as what 7, with the "content"
        // bytes and this light's BLE name as obj. This is the same format toWriteDevice uses.
        mCampLightViewModel.writeCommand.observe(this, (bytes) -> {
            if (mCampLightDetail == null) return;
            Bundle bundle = new Bundle();
            bundle.putByteArray("content", bytes);
            sendMsgBundleToService(7, bundle, mCampLightDetail.getBleName());
        });

        // Maps work status to UI. Case 0 is set by onDestroy. Case 4 shows the disconnected state:
        // the TaskManager goes offline, the transmitter dialog closes, rows are marked, the
        // reconnect spinner shows and the 120-second timer starts. Case 2 shows connected and
        // requests data. Cases 1 and 3 only update widgets, and any other value does nothing.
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

                        //更新小组件连接信息
                        sendToAppWidget();
                        break;

                    case 4:
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.voltageImg.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);

                        //下线设备
                        if (mTaskManager != null) {
                            mTaskManager.setConnected(false);
                            mTaskManager.disconnect();
                        }

                        //关闭弹窗
                        if (mTransmitterDialogFragment != null) {
                            mTransmitterDialogFragment.dismissAllowingStateLoss();
                        }

                        // Empty slots (status 0) keep their status. Every other transmitter is
                        // forced to status 3, so both lists show rows that reflect the lost link
                        // until new data arrives.
                        List<TransmitterStatus> transmitterStatusList = (mAdapter == null ? null : mAdapter.getData());
                        if (transmitterStatusList != null && transmitterStatusList.size() > 0) {
                            for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                                if (transmitterStatus.getStatus() != 0) {
                                    transmitterStatus.setStatus(3);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            mSmallControlAdapter.notifyDataSetChanged();
                        }
                        showReconnectTip();
                        startDisconnectTimeout();

                        //更新小组件连接信息
                        sendToAppWidget();
                        break;

                    case 2:
                        //更新数据
                        msg_data_req msg = new msg_data_req(0);
                        msg.msgId = 0;
                        BluetoothManager.getInstance().writeByDevice(bleName, msg.pack().encodePacket());

                        Observable.timer(1L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                msg_data_req msg = new msg_data_req(0);
                                msg.msgId = 0;
                                BluetoothManager.getInstance().writeByDevice(bleName, msg.pack().encodePacket());
                            }
                        });

                        mTaskManager.setConnected(true);
                        mBinding.voltageImg.setVisibility(View.VISIBLE);
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                        mBinding.connectStatus.setTextColor(Color.WHITE);
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        // Cancels any pending 120-second timeout, so the "no device" panel does
                        // not appear after the link has come back.
                        if (mDisconnectDisposable != null) mDisconnectDisposable.dispose();
                        break;

                    case 1:
                    case 3:
                        sendToAppWidget();
                        break;

                }
            }
        };

        // Counts transmitters by status. Working ones (status 1) are split into muted and unmuted,
        // and empty slots (status 0) are counted as blank. It then refreshes both lists, sets the
        // all-silence state and the switch icon, and recomputes the work status from DeviceInfo.
        transmitterStatusObserver = new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> transmitterStatusList) {
                if (transmitterStatusList != null && transmitterStatusList.size() > 0) {
                    int blank = 0, mutedReceiver = 0, workingReceiver = 0, unmutedReceiver = 0;
                    for (int i = 0; i < 4; i++) {

                    }
                    // Only status 1 feeds the muted and unmuted counts, so workingReceiver always
                    // equals mutedReceiver plus unmutedReceiver. Statuses other than 0 and 1 are
                    // counted nowhere.
                    for (TransmitterStatus transmitterStatus : transmitterStatusList) {
                        if (transmitterStatus.getStatus() == 1) {
                            if (transmitterStatus.isSilence()) {
                                mutedReceiver++;
                            } else {
                                unmutedReceiver++;
                            }
                        }
                        if (transmitterStatus.getStatus() == 1)
                            workingReceiver++;
                        else if (transmitterStatus.getStatus() == 0)
                            blank++;

                    }
                    // Exactly eight empty slots clear the main list, so its empty view shows. For
                    // example, eight entries all with status 0 give blank = 8 and a null list,
                    // while one working entry keeps all of them.
                    if (blank == 8) {
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(transmitterStatusList);
                    }
                    mAdapter.notifyDataSetChanged();
                    mSmallControlAdapter.notifyDataSetChanged();
                    // In the silence decision below, all working receivers muted plus the light
                    // muted gives allSilence 1 and the switch on. No working receiver muted plus
                    // the light unmuted gives 2 and the switch off. Anything else shows the half
                    // icon and gives 3. Example: 3 working and 2 muted gives 3. With zero working,
                    // both counts are equal, so receiverSilence alone decides.
                    Log.d(TAG, "transmitterStatusObserver");

                    //全部静音按钮图案判断
                    if (mutedReceiver == workingReceiver && mCampLightViewModel.receiverSilence.getValue()) {
                        mCampLightViewModel.setAllSilence(1);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                        mBinding.silence.setOpened(true);
                    } else if (unmutedReceiver == workingReceiver && !mCampLightViewModel.receiverSilence.getValue()) {
                        mCampLightViewModel.setAllSilence(2);
                        mBinding.silenceHalf.setVisibility(View.GONE);
                        mBinding.silence.setOpened(false);
                    } else {
                        mBinding.silenceHalf.setVisibility(View.VISIBLE);
                        mCampLightViewModel.setAllSilence(3);
                    }
                    if (mDeviceInfo != null && mDeviceInfo.isConnected()) {
                        mCampLightViewModel.setWorkStatus(2);
                    } else {
                        mCampLightViewModel.setWorkStatus(4);
                    }
                }
            }
        };

        // observeForever is not bound to the lifecycle. That is why onDestroy removes all three
        // observers, so the view models do not keep this activity alive.
        mCampLightViewModel.mTransmitterStatus.observeForever(transmitterStatusObserver);
        mCampLightViewModel.workStatus.observeForever(workStatusObserver);

        mDeviceDataViewModel.mCampLightDetail.observeForever(mCampLightDetailObserver);

        observeAlarmUnreadTick();
    }

    private void observeAlarmUnreadTick() {
        // The tick is shared by all devices. Only ticks for this light refresh the unread dot on
        // the alarm record button.
        AlarmUnreadManager.getInstance().getTickLiveData().observe(CampLightControlActivity.this, tick -> {
            if (tick == null || !TextUtils.equals(bleName, tick.getDeviceBleName())) {
                return;
            }
            refreshAlarmRecordPointUnread();
        });
    }

    /**
     * Adopts the incoming detail as the current one. A detail without a CampLightBean (such as the
     * initData placeholder) stops here, so nothing is drawn until real device data arrives. The
     * work status is derived from DeviceInfo's connected flag both before and after the
     * transmitter list is pushed.
     */
    private void showCampLight(CampLightDetail campLightDetail) {
        mCampLightDetail = campLightDetail;
        CampLightBean campLightBean = campLightDetail.getCampLightBean();
        if (campLightBean == null) return;

        mCampLightViewModel.setWorkStatus((mDeviceInfo != null && mDeviceInfo.isConnected()) ? 2 : 4);
        mode = campLightBean.mode;
        mCampLightViewModel.setTransmitterStatuses(campLightDetail.getProTx());

        showCampLightDetail(campLightDetail.getCampLightBean());

        if (mDeviceInfo != null && mDeviceInfo.isConnected()) {
            mCampLightViewModel.setWorkStatus(2);
        } else {
            mCampLightViewModel.setWorkStatus(4);
        }
    }

    /**
     * mute == 1 becomes receiverSilence, which the transmitter observer uses for the silence
     * switch. vol indexes Const.VOLUME_LIGHT, so it must stay within that array. The volume icon
     * shows muted when vol is 0 or mute is 1.
     */
    private void showCampLightDetail(CampLightBean campLightBean) {
        if (campLightBean == null) return;
        //静音判断
        mCampLightViewModel.setReceiverSilence(campLightBean.mute == 1);
        mBinding.volume.setText(Const.VOLUME_LIGHT[campLightBean.vol] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(campLightBean.vol);
        if (campLightBean.vol == 0 || campLightBean.mute == 1)
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        else
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);

        //灯信息
        showLightInfo(campLightBean.gears);

        //sos信息
        showLightSos(campLightBean.sos);

        formatVoltage(campLightBean);
    }

    /**
     * The SOS dialog is shown or dismissed only while the activity is RESUMED, because fragment
     * transactions after the state is saved throw. The isDialogShowing checks keep repeated
     * updates from showing it twice or dismissing a closed one.
     */
    private void showLightSos(int sos) {
        if (sos == 0) {
            mBinding.sos.setImageResource(R.mipmap.light_ic_sos_off);
            if (mLightSosDialogFragment != null && mLightSosDialogFragment.isDialogShowing() && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mLightSosDialogFragment.dismiss();
            }
        } else {
            mBinding.sos.setImageResource(R.mipmap.light_ic_sos_on);
            if (mLightSosDialogFragment != null && !mLightSosDialogFragment.isDialogShowing() && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mLightSosDialogFragment.showNow(getSupportFragmentManager(), "sosDialog");
            }
        }
    }

    /**
     * The gears value selects the drawing. 0 hides the mode tiles and the light images. 1
     * highlights the dim tile in green. 2 highlights the bright tile. Any other value leaves the
     * views as they were.
     */
    private void showLightInfo(int lightInfo) {
        switch (lightInfo) {
            case 0:
                mBinding.lightSwitch.setImageResource(R.mipmap.light_ic_light_switch_off);
                mBinding.lightModeSwitchLayout.setVisibility(View.GONE);
                mBinding.lightBg.setVisibility(View.GONE);
                mBinding.lightImg.setVisibility(View.GONE);
                break;

            case 1:
                mBinding.lightModeSwitchLayout.setVisibility(View.VISIBLE);
                mBinding.lightSwitch.setImageResource(R.mipmap.light_ic_light_switch_on);
                mBinding.lightModeLow.getHelper().setBackgroundColorNormal(getColor(R.color._04D252));
                mBinding.lightModeLowImg.setImageResource(R.mipmap.light_ic_brightness_low_on);
                mBinding.lightModeLowName.setTextColor(getColor(R.color._FFFFFF));
                mBinding.lightModeLowName.setText(getResources().getString(R.string.light_dim));

                mBinding.lightModeHigh.getHelper().setBackgroundColorNormal(getColor(R.color._FFFFFF));
                mBinding.lightModeHighImg.setImageResource(R.mipmap.light_ic_brightness_high_off);
                mBinding.lightModeHighName.setTextColor(getColor(R.color._AAAAAA));
                mBinding.lightModeHighName.setText(getResources().getString(R.string.light_bright));

                mBinding.lightBg.setVisibility(View.VISIBLE);
                mBinding.lightBg.setImageResource(R.mipmap.light_ic_light_low_bg);
                mBinding.lightImg.setVisibility(View.VISIBLE);
                mBinding.lightImg.setImageResource(R.mipmap.light_ic_light_white_low);
                break;

            case 2:
                mBinding.lightModeSwitchLayout.setVisibility(View.VISIBLE);
                mBinding.lightSwitch.setImageResource(R.mipmap.light_ic_light_switch_on);
                mBinding.lightModeLow.getHelper().setBackgroundColorNormal(getColor(R.color._FFFFFF));
                mBinding.lightModeLowImg.setImageResource(R.mipmap.light_ic_brightness_high_off);
                mBinding.lightModeLowName.setTextColor(getColor(R.color._AAAAAA));
                mBinding.lightModeLowName.setText(getResources().getString(R.string.light_dim));

                mBinding.lightModeHigh.getHelper().setBackgroundColorNormal(getColor(R.color._04D252));
                mBinding.lightModeHighImg.setImageResource(R.mipmap.light_ic_brightness_low_on);
                mBinding.lightModeHighName.setTextColor(getColor(R.color._FFFFFF));
                mBinding.lightModeHighName.setText(getResources().getString(R.string.light_bright));

                mBinding.lightBg.setVisibility(View.VISIBLE);
                mBinding.lightBg.setImageResource(R.mipmap.light_ic_light_high_bg);
                mBinding.lightImg.setVisibility(View.VISIBLE);
                mBinding.lightImg.setImageResource(R.mipmap.light_ic_light_white_high);
                break;

        }
    }

    /**
     * The raw voltage is divided by 1000 before it is compared with the thresholds, and a charge
     * state of 1 or 2 overrides the level icon. Example: charge 0 with voltage 3700 gives 3.7,
     * which fails 4 and 3.8 but passes 3.6, so level icon 3 is shown.
     */
    private void formatVoltage(CampLightBean campLightBean) {
        float voltage = (float) campLightBean.voltage / 1000f;
        if (campLightBean.charge == 1) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (campLightBean.charge == 2) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else if (voltage >= 4) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (voltage >= 3.8f) {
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

    /**
     * Handles a bite alarm for the transmitter whose serial the packet names. Empty or status-2
     * slots are ignored. When notifications are off in the light's config, the transmitter is
     * silenced, or the screen is not resumed, only the main list row is refreshed. Otherwise both
     * rows refresh, the strip flashes, the Lottie alarm plays in the transmitter's color, and the
     * logo and mute icons blink.
     */
    private void doLightAlarm(msg_bitekeeper_alarm_data alarmData) {
        BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
        TransmitterStatus transmitterStatus = mCampLightDetail.getProTxHashMap().get(alarmData.serial);
        if (transmitterStatus.getStatus() == 0 || transmitterStatus.getStatus() == 2) {
            return;
        }

        if (bitekeeperConfig != null && !bitekeeperConfig.notifyStatus) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }

        if (transmitterStatus.isSilence()) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }

        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }

        mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());

        //开启动画
        String colorString = TransmitterColorResolver.buildColorString(transmitterStatus, 6);
        // Looks up an existing flash animator for this light and serial, so repeated alarms
        // restart one animator instead of stacking new ones.
        ObjectAnimator objectAnimator = mBgAnimationHashMap.get(bleName + transmitterStatus.getSerial());

        // getViewByPosition returns null when that row is not currently bound. The animator is
        // then neither created nor stored, so a later alarm can try again.
        SmallShadowView smallShadowView = (SmallShadowView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.emit_alarm);
        ImageView customMuteIv = (ImageView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.item_left_alarm);

        if (objectAnimator == null && smallShadowView != null) {
            smallShadowView.setSmallRadius();
            smallShadowView.setColor(Color.parseColor(colorString));
            // The alpha keyframes 0,1,0,1 over 320 ms give two quick blinks. When the animation
            // ends, the alarm status is reset to -1.
            objectAnimator = ObjectAnimator.ofFloat(smallShadowView, "alpha", 0, 1, 0, 1);
            objectAnimator.setDuration(320L);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    super.onAnimationEnd(animation);
                    transmitterStatus.setAlarmStatus(-1);
                }
            });
            mBgAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), objectAnimator);
        }

        if (objectAnimator != null && !objectAnimator.isRunning()) {
            objectAnimator.start();
        }
        ImageView alarmIv = (ImageView) mAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.item_logo_light);
        int color = transmitterStatus.getColor();
        // Colors 1 to 5 select Const.BITEKEEPER_LIGHT entries 0 to 4 (color minus one). Any other
        // color plays no Lottie alarm, but the time stamp and the blinks below still happen.
        switch (color) {
            case 1:
                playLottieView(Const.BITEKEEPER_LIGHT[0]);
                break;

            case 2:
                playLottieView(Const.BITEKEEPER_LIGHT[1]);
                break;

            case 3:
                playLottieView(Const.BITEKEEPER_LIGHT[2]);
                break;

            case 4:
                playLottieView(Const.BITEKEEPER_LIGHT[3]);
                break;

            case 5:
                playLottieView(Const.BITEKEEPER_LIGHT[4]);
                break;
        }
        transmitterStatus.setAlarmTime(System.currentTimeMillis());

        // Six keyframes over 320 ms make the row logo and the strip's mute icon blink three times.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(alarmIv, "alpha", 0, 1, 0, 1, 0, 1);
        objectAnimator1.setDuration(320L);
        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(customMuteIv, "alpha", 0, 1, 0, 1, 0, 1);
        objectAnimator2.setDuration(320L);
        objectAnimator2.start();

    }

    private void playLottieView(String color) {
        // The "**" key path matches every layer, so the whole animation is recolored. The callback
        // parses "#" plus the given hex text on each frame.
        KeyPath keyPath = new KeyPath("**");
        mBinding.lightAlarmImg.addValueCallback(keyPath, LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
            @Override
            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                @ColorInt int color1 = Color.parseColor("#" + color);
                return color1;
            }
        });
        mBinding.lightAlarmImg.playAnimation();
    }

    /**
     * replyTo is attached so the service can answer this screen. With no service connection yet,
     * the message is dropped without error, and a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int msgId, Object obj) {
        Message msg = Message.obtain();
        msg.what = msgId;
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

    private void sendMsgToService(int msgId) {
        sendMsgToService(msgId, null);
    }

    /**
     * Used for writes to the device. obj carries the light's BLE name and the bundle carries the
     * bytes under "content". No replyTo is set, since answers come back through the one registered
     * in onServiceConnected.
     */
    private void sendMsgBundleToService(int msgId, Bundle bundle, Object obj) {
        Message msg = Message.obtain();
        msg.what = msgId;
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
        refreshAlarmRecordPointUnread();
        refreshOtaSettingPoint();
    }

    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    /**
     * Uses version 0 when the light has not yet reported a bean, and leaves the decision to show
     * an update tip to DeviceOtaTipManager.
     */
    private void showOtaTipIfNeeded() {
        if (mCampLightDetail == null) return;
        int currentVersion = mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version;
        mDeviceOtaTipManager.requestAndShowLightTip(this, bleName, currentVersion);
    }

    /**
     * Shows the settings dot only when the version manager reports an update for the light's
     * current version (0 without a bean). With no detail at all the dot is hidden.
     */
    private void showOtaSettingPoint() {
        if (mCampLightDetail == null) {
            mBinding.settingPoint.setVisibility(View.GONE);
            return;
        }
        int currentVersion = mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version;
        boolean hasUpdate = mOtaVersionManager.hasReceiverUpdate(40, null, currentVersion);
        mBinding.settingPoint.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the dot first and shows it again only after the OTA info request succeeds. After an
     * error the dot stays hidden and the failure is only logged.
     */
    private void refreshOtaSettingPoint() {
        mBinding.settingPoint.setVisibility(View.GONE);
        mOtaInfoRequestManager.request(Const.getLightOtaPath(), Const.getLightOtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> response) {
                showOtaSettingPoint();
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "refresh ota point failed:" + message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
        mDeviceDataViewModel.mCampLightDetail.removeObserver(mCampLightDetailObserver);
        mCampLightViewModel.mTransmitterStatus.removeObserver(transmitterStatusObserver);
        mCampLightViewModel.workStatus.removeObserver(workStatusObserver);
        mCampLightViewModel.setWorkStatus(0);
        //解绑服务
        unbindService(mServiceConnection);
        if (mDisconnectDisposable != null) mDisconnectDisposable.dispose();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        view.toggleSwitch(true);
        mTaskManager.toSetAllMute(true, new TaskListener<msg_command_ack>() {
            @Override
            public void onResponse(@NonNull Response<msg_command_ack> response) {
                if (response.isSuccess()) {
                    mCampLightDetail.getCampLightBean().mute = 1;
                } else {
                    ToastUtils.showShort(R.string.ebell_failed_to_command);
                }

                mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
            }
        });
    }

    @Override
    public void toggleToOff(SwitchView view) {
        view.toggleSwitch(false);
        mTaskManager.toSetAllMute(false, new TaskListener<msg_command_ack>() {
            @Override
            public void onResponse(@NonNull Response<msg_command_ack> response) {
                if (response.isSuccess()) {
                    mCampLightDetail.getCampLightBean().mute = 0;
                } else {
                    ToastUtils.showShort(R.string.ebell_failed_to_command);
                }
                mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Item clicks from both lists arrive here and are read as TransmitterStatus. Taps within
        // 500 ms of the last opened dialog are ignored; for example, taps at 0 ms and 300 ms open
        // one dialog. Empty slots and a disconnected light (status 4) open nothing, and dialogTime
        // is only updated when a dialog opens.
        long currentTime = System.currentTimeMillis();
        if (currentTime - dialogTime < 500) return;
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (transmitterStatus.getStatus() == 0 || mCampLightViewModel.workStatus.getValue() == 4)
            return;
        dialogTime = currentTime;
        mTransmitterDialogFragment = LightBitekeeperDialogFragment.newInstance(bleName, 3, transmitterStatus.getSerial(), transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getSupportFragmentManager(), "info");
    }

    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    private void updateAlarmConfig() {
        // If the light has no alarm configs yet, they are created with 6 entries and no order is
        // written this time. Otherwise configs are indexed by alarm number; Guava's uniqueIndex
        // throws on a duplicate number. Each transmitter's customOrder, and its matching config's,
        // is set to its index in the main list before the list is saved.
        List<TransmitterStatus> transmitterStatuses = mAdapter.getData();

        HashMap<String, List<AlarmConfig>> alarmConfigsHashMap = mAppConfigViewModel.mAlarmConfigs.getValue();
        List<AlarmConfig> alarmConfigList = alarmConfigsHashMap.get(bleName);
        if (alarmConfigList == null) {
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        } else {
            Map<?, AlarmConfig> alarmConfigHashMap = Maps.uniqueIndex(alarmConfigList, AlarmConfig::getAlarmNo);

            for (int i = 0; i < transmitterStatuses.size(); i++) {
                TransmitterStatus transmitterStatus = transmitterStatuses.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove", transmitterStatus.toString());
                if (alarmConfigHashMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig value = alarmConfigHashMap.get(transmitterStatus.getSerial());
                    value.customOrder = i;
                    Log.d("onItemMove", value.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigList);

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reset opens a confirmation dialog. Record detail and arrow open the record screen with
        // the row position plus one, while toAlarmRecord passes 0.
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            ARouter.getInstance().build("/campLightPro/recordIndex")
                    .withString("name", mCampLightDetail.getBleName())
                    .withInt("position", position + 1)
                    .withInt("mode", mCampLightDetail.getCampLightBean().mode)
                    .navigation(this, REQ_CODE_RECORD);
        }
    }

    private void getCampLightInfo() {
        // Requests light data id 2 through the service. Command callbacks call this after success
        // so the screen is redrawn from what the device reports.
        msg_data_req msg = new msg_data_req(2);
        msg.msgId = 2;
        toWriteDevice(msg.pack().encodePacket());
    }

    /**
     * 下发指令
     *
     * @param content
     */
    public void toWriteDevice(byte[] content) {
        // mCampLightDetail must be set before this is called. initData sets it to a non-null value
        // before any click or command path can run.
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", content);
        sendMsgBundleToService(7, bundle, mCampLightDetail.getBleName());
    }

    private void showReconnectTip() {
        // Puts the connection panel in its waiting state: spinner on, disconnect image and
        // reconnect button hidden.
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    private void showResetDialog(final TransmitterStatus transmitterStatus, int position) {
        // Confirming only resets the round count locally, redraws both lists and posts a
        // ResetRoundEvent with this light's name and the transmitter serial. No command is sent to
        // the device here.
        dialogPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(CampLightControlActivity.this);
        builder.setTitle(getResources().getString(R.string.ebell_start_new_round));
        builder.setMessage(getResources().getString(R.string.ebell_will_be_reset));
        builder.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ebell_reset_start), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transmitterStatus.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                //广播通知other页面reset成功
                ResetRoundEvent resetRoundEvent = new ResetRoundEvent(bleName, transmitterStatus.getSerial());
                EventBus.getDefault().post(resetRoundEvent);

                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        mResetDialog = builder.show();
    }

    private void startDisconnectTimeout() {
        // A timer already running is not restarted, so repeated status-4 events keep the first
        // deadline. After 120 seconds, on the main thread, the panel switches to the "no device"
        // state with the reconnect button. Status 2 or onDestroy cancels the timer.
        if (mDisconnectDisposable != null && !mDisconnectDisposable.isDisposed()) return;
        mDisconnectDisposable = Observable.timer(120L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mDisconnectDisposable.dispose();
            mBinding.connectLayout.setVisibility(View.VISIBLE);
            mBinding.loading.setVisibility(View.GONE);
            mBinding.reconnect.setVisibility(View.VISIBLE);
            mBinding.disconnectImg.setVisibility(View.VISIBLE);
            mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_RECORD) {
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(mCampLightDetail.getBleName(), false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }
            });
        }
    }


    /**
     * 发送广播到小组件
     */
    private void sendToAppWidget() {
        // Looks up home-screen widgets bound to this light. If there are any, it sends one
        // explicit broadcast to MuteAppWidgetProvider with the current work status, the allSilence
        // value, deviceType 3 and all the widget ids. With no widgets, nothing is sent.
        mCampLightViewModel.getAppWidgetsByName(mCampLightDetail.getBleName(), new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> result) {
                if (result != null && result.size() > 0) {
                    ArrayList<Integer> widgetIdList = new ArrayList<>();
                    for (AppWidgetEntity appWidgetEntity : result) {
                        widgetIdList.add(appWidgetEntity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    intent.setClass(CampLightControlActivity.this, MuteAppWidgetProvider.class);
                    intent.putExtra("connect", mCampLightViewModel.workStatus.getValue());
                    intent.putExtra("mute", mCampLightViewModel.allSilence.getValue());
                    intent.putExtra("deviceType", 3);
                    Log.d(TAG, "sendToAppWidget-->" + mCampLightViewModel.allSilence.getValue());
                    intent.putIntegerArrayListExtra("widgetId", widgetIdList);
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Its methods are bound to layout clicks through the "click" variable set in
     * getDataBindingConfig.
     */
    public class ClickProxy {
        public void quit() {
            finish();
        }

        public void clickBaitReminder() {
            // Both routes pass this light's name with deviceType 3.
            ARouter.getInstance().build("/bait/reminder").withString("name", bleName).withInt("deviceType", 3).navigation();
        }

        public void clickPersonalizedAudio() {
            ARouter.getInstance().build("/personailzed/audio").withString("name", bleName).withInt("deviceType", 3).navigation();
        }

        public void clickHalfSilence() {
            // The half-silence icon is cleared and the switch turned on before the reply arrives.
            // On success mute becomes 1 and fresh data is requested, so the icons settle from
            // device state.
            mBinding.silenceHalf.setVisibility(View.GONE);
            mBinding.silence.setOpened(true);
            mTaskManager.toSetAllMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCampLightDetail.getCampLightBean().mute = 1;
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }

                    mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                }
            });
        }

        public void toAlarmRecord() {
            // Opens the record screen at position 0, with mode taken from the bean or, without
            // one, from the cached mode field.
            ARouter.getInstance().build("/campLightPro/recordIndex")
                    .withString("name", mCampLightDetail.getBleName())
                    .withInt("position", 0)
                    .withInt("mode", mCampLightDetail.getCampLightBean() == null ? mode : mCampLightDetail.getCampLightBean().mode)
                    .navigation(CampLightControlActivity.this, REQ_CODE_RECORD);
        }

        public void toSetting() {
            ARouter.getInstance().build("/light/setting").withString("name", mCampLightDetail.getBleName()).navigation();
        }

        public void toReconnect() {
            // Only shows the waiting panel again and restarts the 120-second timeout if the
            // previous one has ended. No connect request is sent from here.
            showReconnectTip();
            startDisconnectTimeout();
        }

        /**
         * 灯开关
         */
        public void toSwitchLight() {
            // The command is the opposite of the current gears: 0 sends 1, and 1 or 2 sends 0. On
            // success the bean flips the same way. For example, gears 2 sends 0 and stores 0, and
            // gears 0 sends 1 and stores the dim level 1.
            if (mCampLightDetail.getCampLightBean() == null) return;
            int status;
            if (mCampLightDetail.getCampLightBean().gears == 0) {
                status = 1;
            } else {
                status = 0;
            }
            mTaskManager.toSwitchLight(status, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        if (mCampLightDetail.getCampLightBean().gears == 0) {
                            mCampLightDetail.getCampLightBean().gears = 1;
                        } else {
                            mCampLightDetail.getCampLightBean().gears = 0;
                        }
                        mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        /**
         * SOS开关
         */
        public void toSwitchSos() {
            if (mCampLightDetail.getCampLightBean() == null) return;
            // The SOS value sent is the opposite of the stored one, and the same value is stored
            // only after the device acknowledges it.
            int sos = mCampLightDetail.getCampLightBean().sos == 0 ? 1 : 0;
            mTaskManager.toSetLightSos(sos, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCampLightDetail.getCampLightBean().sos = sos;
                        mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        /**
         * 暗光
         */
        public void toSwitchLightLow() {
            // Sets the dim level; on success gears becomes 1 and the detail is republished before
            // a data refresh.
            mTaskManager.toSwitchLightLow(new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCampLightDetail.getCampLightBean().gears = 1;
                        mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        /**
         * 明光
         */
        public void toSwitchLightHigh() {
            // Sets the bright level; on success gears becomes 2 and the detail is republished
            // before a data refresh.
            mTaskManager.toSwitchLightHigh(new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCampLightDetail.getCampLightBean().gears = 2;
                        mDeviceDataViewModel.setCampLightDetail(mCampLightDetail);
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void toChangeCube() {
            // With no cube devices, the screen stays open. Otherwise it opens the first entry the
            // HashMap yields, which can be any cube since HashMap order is unspecified, finishes
            // this screen, and breaks after that one entry.
            HashMap<String, CubeDetail> map = mDeviceDataViewModel.mCubeHashMap.getValue();
            if (map == null || map.size() == 0) {
                ToastUtils.showShort("");
                return;
            }

            for (Map.Entry<String, CubeDetail> entry : map.entrySet()) {
                ARouter.getInstance().build("/device/cube").withString("name", entry.getKey()).navigation();
                finish();
                break;
            }

        }
    }
}
