/*
 * Drives the control screen for one light receiver named by the "name" extra. It binds
 * DataService, registers a client Messenger, and turns incoming packets and disconnect notices
 * into a work status on CampLightProViewModel. A CampLightProDetail published through
 * DeviceDataViewModel is the state the screen draws from, and each command callback updates it and
 * publishes it again so the observers redraw. Status changes drive the connection views, a
 * two-minute give-up timer and app-widget broadcasts, while transmitter statuses drive the
 * three-state silence switch and the alarm animations. init must parse the intent before building
 * views, publish data before registering observers, and bind the service last.
 */
package com.telrolio.ebell.ui.activity.light;

import android.annotation.SuppressLint;
import android.content.ComponentName;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityCampLightProBinding;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.SendHeartbeatEvent;
import com.telrolio.ebell.event.ToAlarmRecordEvent;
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
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.activity.light.fragment.BitekeeperProTxFragment;
import com.telrolio.ebell.ui.activity.light.fragment.BitekeeperTxFragment;
import com.telrolio.ebell.ui.activity.light.fragment.CubeTxFragment;
import com.telrolio.ebell.ui.activity.light.fragment.DeviceEmptyFragment;
import com.telrolio.ebell.ui.activity.light.fragment.R4TxFragment;
import com.telrolio.ebell.ui.fragment.light.LightSosDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AlarmUnreadUiHelper;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements SwitchView.OnStateChangedListener so the silence and steal switches report user
 * toggles to toggleToOn and toggleToOff below, which tell them apart by view id.
 */
public class CampLightProControlActivity extends BaseHardwareActivity<ActivityCampLightProBinding> implements SwitchView.OnStateChangedListener {

    private static final String TAG = "CampLightControlActivity";
    /**
     * Request code used when opening the alarm record screen; onActivityResult matches it to clear
     * the red dot and the viewed flag.
     */
    private static final int REQ_CODE_RECORD = 999;
    /**
     * Set in onServiceConnected; until then sendMsgToService and sendMsgBundleToService drop their
     * messages without sending.
     */
    private Messenger mServiceMessenger;
    /**
     * Current device state. showCampLight replaces it with each observed detail for this device,
     * and the command callbacks change its CampLightBean in place before publishing it again.
     */
    private CampLightProDetail mCampLightDetail;
    private final DeviceOtaTipManager mDeviceOtaTipManager = DeviceOtaTipManager.getInstance();
    private final OtaInfoRequestManager mOtaInfoRequestManager = OtaInfoRequestManager.getInstance();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    private LightSosDialogFragment mLightSosDialogFragment;
    private AlertDialog mResetDialog;

    /**
     * Kept in fields because they are registered with observeForever, and onDestroy must remove
     * the same instances.
     */
    private Observer<CampLightProDetail> mCampLightDetailObserver;
    private Observer<List<TransmitterStatus>> transmitterStatusObserver;

    private Observer<Integer> workStatusObserver;

    /**
     * Recreated on every pull-to-refresh; its 10000 ms timer ends the spinner if no packet arrives
     * first.
     */
    private TimeOutHelper timeOutHelper;
    private AppConfigViewModel mAppConfigViewModel;
    private CampLightProViewModel mCampLightViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private BitekeeperProTxFragment mBitekeeperProTxFragment;
    private BitekeeperTxFragment mBitekeeperTxFragment;
    private CubeTxFragment mCubeTxFragment;
    private R4TxFragment mR4TxFragment;
    private DeviceEmptyFragment mDeviceEmptyFragment;
    /**
     * Mode whose transmitter fragment is attached now; starting at -1 makes the first valid mode
     * always attach its fragment.
     */
    private int lastMode = -1;
    /**
     * Last mode seen in showCampLight; toAlarmRecord falls back to it when the detail has no
     * CampLightBean.
     */
    private int mode;
    private Disposable mDisposable, mDisconnectDisposable;
    private long dialogTime;
    private int dialogPosition;

    /**
     * One task manager per command family, all created for bleName in initIntent and marked
     * connected or disconnected together by workStatusObserver.
     */
    private TaskManager mTaskManager;
    private CubeTaskManager mCubeTaskManager;
    private R4TaskManager mR4TaskManager;
    private String bleName;

    @Override
    protected void initViewModel() {
        // The activity-scoped model holds this screen's work status, silence state and transmitter
        // list; the application-scoped models hold the device detail map and per-device configs.
        mCampLightViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the click variable so its public methods can be
        // bound from XML.
        return new DataBindingConfig(R.layout.activity_camp_light_pro)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, false, false);

        // Order matters: initIntent sets bleName and the task managers that the fragments, the
        // data lookup and the observers use. initData publishes the detail before initObserver
        // registers, and observeForever still delivers that latest value. The service is bound
        // last so incoming packets find the observers in place.
        initIntent();
        initView();
        initData();
        initObserver();
        initService();
    }


    private void initIntent() {
        // bleName keys everything below: the task managers, the shared detail map, preferences,
        // OTA and widget lookups. A missing extra gives null, which the detail observer then
        // ignores through its isEmpty check.
        bleName = getIntent().getStringExtra("name");
        mTaskManager = new TaskManager(bleName);
        // Device type 8 is also the value sent with the heartbeat event and with the bait-reminder
        // and audio navigation from this screen.
        mTaskManager.setDeviceType(8);
        mCubeTaskManager = new CubeTaskManager(bleName);
        mR4TaskManager = new R4TaskManager(bleName);
        // The view model gets the same instances, so commands sent through it share the connection
        // flags that workStatusObserver sets here.
        mCampLightViewModel.setTaskManager(mTaskManager);
        mCampLightViewModel.setCubeTaskManager(mCubeTaskManager);
        mCampLightViewModel.setR4TaskManager(mR4TaskManager);
    }

    private void initData() {
        // The shared map may not exist yet. A new one is made, and when this device has no entry
        // the placeholder is stored and the map published back, so later readers find an entry.
        HashMap<String, CampLightProDetail> detailHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        if (detailHashMap == null) {
            detailHashMap = new HashMap<>();
        }

        mCampLightDetail = detailHashMap.get(bleName);
        if (mCampLightDetail == null) {
            // The placeholder carries only the name. showCampLight returns early while
            // getCampLightBean() is null, so the screen keeps its layout defaults until a real
            // detail arrives.
            mCampLightDetail = createPlaceholderDetail();
            detailHashMap.put(bleName, mCampLightDetail);
            mDeviceDataViewModel.setCampLightProHashMap(detailHashMap);
        }

        // postValue delivers on a later main-loop pass, which the observer registered in
        // initObserver still receives.
        mDeviceDataViewModel.mCampLightProDetail.postValue(mCampLightDetail);
        showOtaTipIfNeeded();
        refreshOtaSettingPoint();
    }

    private CampLightProDetail createPlaceholderDetail() {
        CampLightProDetail detail = new CampLightProDetail();
        detail.setBleName(bleName);
        return detail;
    }


    private void initView() {
        initFragment();
        initChecked();
        initSeekBar();
        initRefresh();
        initSosFragment();
    }

    private void initConnectStatus() {
        // In power-saving mode the status icon is shown and no heartbeat is posted; otherwise each
        // resume posts one through refreshData.
        boolean isPowerSaving = PrefManager.getInstance().getPowerSaving(bleName);
        mBinding.connectStatusImg.setVisibility(isPowerSaving ? View.VISIBLE : View.GONE);
        if (!isPowerSaving) {
            refreshData();
        }
    }

    private void initRefresh() {
        mBinding.refresh.setEnableLoadMore(false);
        //下拉刷新
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh");
                // A new helper per refresh ends the spinner after 10000 ms even without a reply; a
                // what-8 packet in mClientMessenger ends it sooner.
                timeOutHelper = new TimeOutHelper();
                timeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                    @Override
                    public void onTimeOut() {
                        if (mBinding != null) {
                            mBinding.refresh.finishRefresh();
                        }
                    }
                }, 10000);

                // When the status is already 4, the value the disconnect path sets, the spinner
                // stops at once, but the heartbeat below is still posted.
                if (4 == mCampLightViewModel.workStatus.getValue()) {
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }
                }
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Posts a heartbeat request on EventBus with device type 8 and this device's name; nothing
        // is sent through the service Messenger here.
        EventBus.getDefault().post(new SendHeartbeatEvent(8, bleName));
    }

    private void initFragment() {
        // All five fragments are built once. showCampLight swaps them into tx_layout by mode: 0
        // BitekeeperTx, 1 BitekeeperProTx, 2 Cube, 3 R4, any other value the empty fragment.
        mDeviceEmptyFragment = DeviceEmptyFragment.newInstance();
        mBitekeeperTxFragment = BitekeeperTxFragment.newInstance(bleName);
        mBitekeeperProTxFragment = BitekeeperProTxFragment.newInstance(bleName);
        mCubeTxFragment = CubeTxFragment.newInstance(bleName);
        mR4TxFragment = R4TxFragment.newInstance(bleName);
    }


    /**
     * Picks the battery icon. The charge flags take precedence over the level icons whatever the
     * voltage is.
     */
    private void formatVoltage(CampLightBean mCampLightDetail) {
        // The raw voltage is divided by 1000. For example, 3900 becomes 3.9, which fails the 3.97
        // test but passes 3.87 and shows battery_3; 3700 falls through to battery_1.
        float voltage = mCampLightDetail.voltage / 1000f;
        if (mCampLightDetail.charge == 1) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (mCampLightDetail.charge == 2) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else if (voltage >= 3.97) {
            mBinding.voltageImg.setImageResource(R.mipmap.light_ic_battery_4);
        } else if (voltage >= 3.87f) {
            mBinding.voltageImg.setImageResource(R.mipmap.light_ic_battery_3);
        } else if (voltage >= 3.78f) {
            mBinding.voltageImg.setImageResource(R.mipmap.light_ic_battery_2);
        } else {
            mBinding.voltageImg.setImageResource(R.mipmap.light_ic_battery_1);
        }
    }

    /**
     * One dialog instance is reused for the whole activity; showLightSos shows or dismisses it as
     * the device's sos flag changes.
     */
    private void initSosFragment() {
        mLightSosDialogFragment = LightSosDialogFragment.newInstance();
        mLightSosDialogFragment.setListener(new LightSosDialogFragment.LightSosListener() {
            @Override
            public void onSosClose() {
                // Closing from the dialog always sends 0. On success the light info is read again,
                // so the sos flag refreshes from the device instead of being set locally.
                mTaskManager.toSetLightSos(0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> msg_command_ack) {
                        if (msg_command_ack.isSuccess()) {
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

    private void initSeekBar() {
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar10.OnSeekBarChangeListener() {
            //  音量调节
            @Override
            public void onStopTrackingTouch(ViewGroup viewGroup, @SuppressLint("RestrictedApi") SeekBar seekBar) {
                // Sent only when the finger lifts, so one drag produces a single command carrying
                // the final step.
                mTaskManager.toSetLightVol(seekBar.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> msg_command_ack) {
                        if (msg_command_ack.isSuccess()) {
                            // progress indexes Const.VOLUME_LIGHT, so the seek bar's range must
                            // stay within that array's length.
                            mBinding.volume.setText(Const.VOLUME_LIGHT[seekBar.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                            mCampLightDetail.getCampLightBean().vol = seekBar.getProgress();
                            getCampLightInfo();
                        } else {
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                        // Published on failure too, so the observers redraw the seek bar from the
                        // unchanged stored vol and move it back.
                        mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                    }
                });
            }

        });
    }

    private void initChecked() {
        // Both switches share this listener; toggleToOn and toggleToOff branch on R.id.silence and
        // R.id.steal.
        mBinding.silence.setOnStateChangedListener(this);
        mBinding.steal.setOnStateChangedListener(this);
    }

    /**
     * The handler runs on the main looper, so packet handling and the view updates it causes run
     * on the UI thread. This Messenger is the replyTo of the registration message, which gives the
     * service a way to call back.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // what 8 carries a decoded packet under "msg" in the bundle and the sending device in
            // obj; what 7 reports a connection change for the device in obj.
            switch (msg.what) {

                case 8:
                    BleDevice device = (BleDevice) msg.obj;
                    // Packets from other devices return here before any state changes.
                    if (!mCampLightDetail.getBleName().equals(device.getBleName())) {
                        return;
                    }
                    // Any packet from this device counts as proof of connection: it moves the work
                    // status to 2 and ends a pending pull-to-refresh.
                    mCampLightViewModel.setWorkStatus(2);
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }

                    MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                    // Dispatch by component, then message id. Light message 5 goes to
                    // mTaskManager.handlerMsg; the commands below wait for their result in
                    // TaskListener callbacks.
                    if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_LIGHT) {
                        if (mavLinkMessage.messageId == 5) {
                            msg_command_ack msg_command_ack = (msg_command_ack) mavLinkMessage;
                            mTaskManager.handlerMsg(msg_command_ack);
                        } else if (mavLinkMessage.messageId == 6) {
                            msg_message_ack msg_message_ack = (msg_message_ack) mavLinkMessage;
                        } else if (mavLinkMessage.messageId == 9 && mCampLightDetail.getCampLightBean() != null) {
                            msg_bitekeeper_alarm_data messageAck = (msg_bitekeeper_alarm_data) mavLinkMessage;
                            Log.d(TAG, messageAck.toString());
                            if (mCampLightDetail.getCampLightBean().mode == 0) {
                                doUpdateAlarmView(mCampLightDetail.getBitekeeperTx(), messageAck.serial);
                            } else if (mCampLightDetail.getCampLightBean().mode == 1) {
                                doUpdateAlarmView(mCampLightDetail.getBitekeeperProTx(), messageAck.serial);
                            }
                        }
                    } else if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_CUBE) {
                        // Cube and R4 alarms index their own transmitter lists directly, with no
                        // mode check.
                        if (mavLinkMessage.messageId == 2) {
                            BleDevice device_temp = (BleDevice) msg.obj;
                            cube_msg_alarm_data messageAck = (cube_msg_alarm_data) mavLinkMessage;
                            doUpdateAlarmView(mCampLightDetail.getCubeTx(), messageAck.serial);
                        }
                    } else if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_R4) {
                        if (mavLinkMessage.messageId == 2) {
                            BleDevice device_temp = (BleDevice) msg.obj;
                            r4_msg_alarm_data messageAck = (r4_msg_alarm_data) mavLinkMessage;
                            doUpdateAlarmView(mCampLightDetail.getR4Tx(), messageAck.serial);
                        }
                    }
                    break;
                case 7:
                    device = (BleDevice) msg.obj;
                    //如果disconnect和当前的是一样的
                    if (device.getBleName().equals(mCampLightDetail.getBleName()) && !device.isConnected()) {
                        // Only a disconnect of this exact device changes the status; 4 makes
                        // workStatusObserver show the reconnect spinner and start the give-up
                        // timer.
                        mCampLightViewModel.setWorkStatus(4);
                        //记录状态
                        BluetoothConnectionManager.getInstance().markAsDisconnected(mCampLightDetail.getBleName());
                    }
                    break;
            }
        }
    });

    private void initService() {
        Intent serviceInent = new Intent();
        serviceInent.setClass(this, DataService.class);
        // BIND_AUTO_CREATE starts DataService if it is not running; onDestroy undoes the binding
        // with unbindService.
        bindService(serviceInent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * On connect the activity sends what 1 with mClientMessenger as replyTo, which registers it
     * with the service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //向服务进程发消息用的 Messenger
            mServiceMessenger = new Messenger(service);
            //注册
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initObserver() {
        mCampLightDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                // The detail LiveData lives at application scope, so details for other devices, or
                // a null value, are filtered out before drawing.
                if (campLightProDetail == null) return;
                if (TextUtils.isEmpty(bleName)) return;
                if (!campLightProDetail.getBleName().equals(bleName)) return;
                Log.d(TAG, "mCampLightDetailObserver");
                showCampLight(campLightProDetail);
            }
        };

        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                Log.d(TAG, "workStatusObserver" + status);
                // Statuses 1 and 3 only refresh the widgets. 2 and 4 are set by this activity on
                // packet arrival, on disconnect and in showCampLight; 0 is set in onDestroy.
                switch (status) {
                    case 1:
                        sendToAppWidget();
                        break;
                    case 3:
                        sendToAppWidget();
                        break;
                    case 2:
                        // Connected: all three task managers are marked connected together, the
                        // views that need a live device come back, and any pending two-minute
                        // give-up timer is cancelled.
                        mTaskManager.setConnected(true);
                        mCubeTaskManager.setConnected(true);
                        mR4TaskManager.setConnected(true);
                        mBinding.voltageImg.setVisibility(View.VISIBLE);
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                        mBinding.connectStatus.setTextColor(Color.WHITE);
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        if (mDisconnectDisposable != null) {
                            mDisconnectDisposable.dispose();
                        }
                        //appWidget
                        sendToAppWidget();
                        break;
                    case 4:
                        // Disconnected: each task manager is marked disconnected and told to
                        // disconnect, the reconnecting spinner appears, and the give-up timer
                        // starts unless one is already pending.
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.voltageImg.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        if (mTaskManager != null) {
                            mTaskManager.setConnected(false);
                            mTaskManager.disconnect();
                        }
                        if (mR4TaskManager != null) {
                            mR4TaskManager.setConnected(false);
                            mR4TaskManager.disconnect();
                        }
                        if (mCubeTaskManager != null) {
                            mCubeTaskManager.setConnected(false);
                            mCubeTaskManager.disconnect();
                        }
                        showReconnectTip();
                        startDisconnectTimeout();
                        //appWidget
                        sendToAppWidget();
                        break;
                    case 0:
                        // Status 0 hides settings and the alarm-record entry, then rebinds the red
                        // dot.
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.GONE);
                        mBinding.alarmRecord.setVisibility(View.GONE);
                        refreshAlarmRecordPointUnread();
                        //appWidget
                        sendToAppWidget();
                        break;
                }
            }
        };


        transmitterStatusObserver = new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> mTransmitterStatus) {
                // A null or empty list leaves the silence switch as it was.
                if (mTransmitterStatus == null || mTransmitterStatus.size() <= 0) {
                    return;
                }

                int countActiveAndSilence = 0;

                //已开启的塔数量
                int count = 0;
                //已开启且在响的塔数量
                int countActiveAndRing = 0;

                // Only transmitters with status 1 are counted. Each of them is either silenced or
                // ringing, so countActiveAndSilence plus countActiveAndRing always equals count.
                for (TransmitterStatus status : mTransmitterStatus) {
                    if (status.getStatus() == 1) {
                        if (status.isSilence()) {
                            countActiveAndSilence++;
                        } else {
                            countActiveAndRing++;
                        }
                    }

                    if (status.getStatus() == 1) {
                        count++;
                    }
                }
                Log.d(TAG, "transmitterStatusObserver");
                // Three states: all active silenced and the receiver muted gives 1 (switch on);
                // all ringing and the receiver unmuted gives 2 (off); anything else gives 3 with
                // the half overlay. For example, with 3 active and 2 silenced, 2 and 1 both differ
                // from 3, so the result is 3. With no active transmitters both counts are 0, and
                // receiverSilence alone decides.
                if (countActiveAndSilence == count && mCampLightViewModel.receiverSilence.getValue()) {
                    mCampLightViewModel.setAllSilence(1);
                    mBinding.silenceHalf.setVisibility(View.GONE);
                    mBinding.silence.setOpened(true);
                } else if (countActiveAndRing == count && !mCampLightViewModel.receiverSilence.getValue()) {
                    mCampLightViewModel.setAllSilence(2);
                    mBinding.silenceHalf.setVisibility(View.GONE);
                    mBinding.silence.setOpened(false);
                } else {
                    mBinding.silenceHalf.setVisibility(View.VISIBLE);
                    mCampLightViewModel.setAllSilence(3);
                }
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
            }
        };

        // observeForever binds these to no lifecycle, which is why onDestroy removes each one
        // explicitly.
        mCampLightViewModel.mTransmitterStatus.observeForever(transmitterStatusObserver);
        mCampLightViewModel.workStatus.observeForever(workStatusObserver);
        mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightDetailObserver);
        observeAlarmUnreadTick();
    }

    /**
     * 报警红点：{@link AlarmUnreadManager} 的未读数变化属于当前设备时刷新红点。
     */
    private void observeAlarmUnreadTick() {
        // Unlike the three above, this uses observe(this), so it stops with the activity's
        // lifecycle without manual removal.
        AlarmUnreadManager.getInstance().getTickLiveData().observe(this, tick -> {
            if (tick == null) return;
            if (!TextUtils.equals(bleName, tick.getDeviceBleName())) return;
            refreshAlarmRecordPointUnread();
        });
    }

    private void showCampLight(CampLightProDetail mCampLightDetail) {
        // The connection state comes from DeviceStatusManager, not from the detail, so a detail
        // published while the device is disconnected still shows status 4.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The observed object becomes the field, so the command callbacks change and publish the
        // same instance that the shared map holds.
        this.mCampLightDetail = mCampLightDetail;
        CampLightBean mCampLightDetail_campLightDetail = mCampLightDetail.getCampLightBean();
        if (mCampLightDetail_campLightDetail == null) {
            return;
        }

        if (deviceInfo != null && deviceInfo.isConnected()) {
            mCampLightViewModel.setWorkStatus(2);
        } else {
            mCampLightViewModel.setWorkStatus(4);
        }
        // Remembered for toAlarmRecord's fallback when the bean is missing.
        mode = mCampLightDetail_campLightDetail.mode;
        showCampLightDetail(mCampLightDetail.getCampLightBean());
        // Each mode publishes its transmitter list, which reruns transmitterStatusObserver. The
        // fragment is replaced only when the mode differs from lastMode, so repeated packets do
        // not rebuild it.
        if (mCampLightDetail_campLightDetail.mode == 0) {
            mCampLightViewModel.setTransmitterStatuses(mCampLightDetail.getBitekeeperTx());
            if (lastMode != mCampLightDetail_campLightDetail.mode) {
                mBinding.imgFirefly.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.tx_layout, mBitekeeperTxFragment).commitAllowingStateLoss();
            }

        } else if (mCampLightDetail_campLightDetail.mode == 1) {
            mCampLightViewModel.setTransmitterStatuses(mCampLightDetail.getBitekeeperProTx());
            if (lastMode != mCampLightDetail_campLightDetail.mode) {
                mBinding.imgFirefly.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.tx_layout, mBitekeeperProTxFragment).commitAllowingStateLoss();
            }
        } else if (mCampLightDetail_campLightDetail.mode == 2) {
            mCampLightViewModel.setTransmitterStatuses(mCampLightDetail.getCubeTx());
            if (lastMode != mCampLightDetail_campLightDetail.mode) {
                mBinding.imgFirefly.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.tx_layout, mCubeTxFragment).commitAllowingStateLoss();
            }
        } else if (mCampLightDetail_campLightDetail.mode == 3) {
            mCampLightViewModel.setTransmitterStatuses(mCampLightDetail.getR4Tx());
            if (lastMode != mCampLightDetail_campLightDetail.mode) {
                mBinding.imgFirefly.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.tx_layout, mR4TxFragment).commitAllowingStateLoss();
            }
        } else {
            // Any other mode publishes no transmitter list and replaces the empty fragment on
            // every call, because this branch has no lastMode check.
            getSupportFragmentManager().beginTransaction().replace(R.id.tx_layout, mDeviceEmptyFragment).commitAllowingStateLoss();
        }
        lastMode = mCampLightDetail_campLightDetail.mode;


    }

    private void showCampLightDetail(CampLightBean mCampLightDetail) {
        if (mCampLightDetail == null) {
            return;
        }

        // receiverSilence feeds the three-state calculation in transmitterStatusObserver.
        mCampLightViewModel.setReceiverSilence(mCampLightDetail.mute == 1);
        //音量
        mBinding.volume.setText(Const.VOLUME_LIGHT[mCampLightDetail.vol] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(mCampLightDetail.vol);


        //开启接收机静音
        if (mCampLightDetail.vol == 0 || mCampLightDetail.mute == 1) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }

        //灯
        showLightInfo(mCampLightDetail.gears);
        //sos
        showLightSos(mCampLightDetail.sos);
        //防盗
        showLightSteal(mCampLightDetail.steal);
        //电压
        formatVoltage(mCampLightDetail);


    }

    private void showLightSos(int sos) {
        // The dialog is shown or dismissed only while RESUMED, because fragment transactions after
        // the state is saved throw IllegalStateException. The sos icon updates in every state.
        if (sos == 0) {
            mBinding.sos.setImageResource(R.mipmap.light_ic_sos_off);
            if (mLightSosDialogFragment != null && mLightSosDialogFragment.isDialogShowing()) {
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mLightSosDialogFragment.dismiss();
                }
            }
        } else {
            mBinding.sos.setImageResource(R.mipmap.light_ic_sos_on);
            if (mLightSosDialogFragment != null && !mLightSosDialogFragment.isDialogShowing()) {
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mLightSosDialogFragment.showNow(getSupportFragmentManager(), "sosDialog");
                }
            }
        }
    }

    /**
     * Redraws the steal switch from the stored flag; any nonzero value counts as on.
     */
    private void showLightSteal(int steal) {
        if (steal == 0) {
            mBinding.steal.setOpened(false);
        } else {
            mBinding.steal.setOpened(true);
        }
    }

    private void showLightInfo(int gears) {
        // gears 0 hides the brightness controls and the light images, 1 highlights the dim button,
        // and 2 the bright one. Other values leave the views as they were.
        switch (gears) {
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
                mBinding.lightImg.setVisibility(View.VISIBLE);

                mBinding.lightBg.setImageResource(R.mipmap.light_ic_light_low_bg);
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
                mBinding.lightImg.setVisibility(View.VISIBLE);

                mBinding.lightBg.setImageResource(R.mipmap.light_ic_light_high_bg);
                mBinding.lightImg.setImageResource(R.mipmap.light_ic_light_white_high);
                break;
        }
    }


    /**
     * Handles one transmitter alarm: it updates the red dot and the viewed flag, then plays the
     * coloured animation unless the transmitter is silenced.
     */
    private void doUpdateAlarmView(List<TransmitterStatus> txStatus, int serial) {
        BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
        // A missing config counts as notifications on; a config with notifyStatus false suppresses
        // everything below.
        if (config == null || config.notifyStatus) {
            // serial is a 0-based index into the list; an alarm whose serial is beyond the list is
            // dropped.
            if (txStatus == null || txStatus.size() <= serial) {
                return;
            }

            TransmitterStatus status = txStatus.get(serial);

            // The red dot and the viewed flag change even for silenced transmitters; only the
            // animation is skipped. onActivityResult sets the flag back to false after the record
            // screen.
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }
            });
            if (status.isSilence()) {
                return;
            }
            // The animation plays only while RESUMED; alarms arriving in the background mark the
            // dot but show nothing.
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                updateAlarmView(status);
            }
        }
    }

    private void updateAlarmView(TransmitterStatus status) {
        // Colours 1 to 5 map to BITEKEEPER_LIGHT entries 0 to 4. Colour 6 uses the transmitter's
        // own ARGB string, picking the field by mode 2 or 3. Other colours play nothing.
        switch (status.getColor()) {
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
            case 6:
                if (mCampLightDetail.getCampLightBean().mode == 2) {
                    playLottieView(status.getColor5Argb());
                } else if (mCampLightDetail.getCampLightBean().mode == 3) {
                    playLottieView(status.getColor0Argb());
                }
                break;
        }
        // The alarm time is stamped whether or not an animation played.
        status.setAlarmTime(System.currentTimeMillis());
    }

    private void playLottieView(String color) {
        // KeyPath "**" matches every layer, so the whole animation takes the one colour.
        KeyPath keyPath = new KeyPath("**");
        SimpleLottieValueCallback<Integer> callback = new SimpleLottieValueCallback<Integer>() {
            @Override
            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                // color is given without the leading #. Color.parseColor throws
                // IllegalArgumentException on text it cannot parse, and this runs on each frame's
                // colour lookup.
                return Color.parseColor("#" + color);
            }
        };
        mBinding.lightAlarmImg.addValueCallback(keyPath, LottieProperty.COLOR, callback);
        mBinding.lightAlarmImg.playAnimation();
    }

    private void sendMsgToService(int what, Object obj) {
        // Message.obtain takes a pooled message. replyTo lets the service answer on
        // mClientMessenger, and obj is set only when one is given.
        Message msg = Message.obtain();
        msg.what = what;
        msg.replyTo = mClientMessenger;
        if (obj != null) {
            msg.obj = obj;
        }
        try {
            // Before onServiceConnected the message is dropped. A RemoteException is rethrown as
            // an unchecked RuntimeException to the caller.
            if (mServiceMessenger != null) mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    private void sendMsgBundleToService(int what, Bundle bundle, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        // obj carries the device name and the bundle the payload; unlike sendMsgToService, no
        // replyTo is set.
        msg.obj = obj;
        msg.setData(bundle);
        try {
            if (mServiceMessenger != null) mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rerun on every resume, so a power-saving setting changed elsewhere takes effect and a
        // heartbeat goes out when power saving is off.
        initConnectStatus();
        refreshAlarmRecordPointUnread();
        refreshOtaSettingPoint();
    }

    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    private void showOtaTipIfNeeded() {
        if (mCampLightDetail == null) return;
        // Version 0 is used when no bean has been loaded yet.
        int currentVer = mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version;
        mDeviceOtaTipManager.requestAndShowLightProTip(this, bleName, currentVer);
    }

    private void showOtaSettingPoint() {
        if (mCampLightDetail == null) {
            mBinding.settingPoint.setVisibility(View.GONE);
            return;
        }
        int currentVer = mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version;
        // Asks about receiver type 41 with no sub-type for the loaded version; the dot shows
        // exactly when hasReceiverUpdate returns true.
        boolean shouldShow = mOtaVersionManager.hasReceiverUpdate(41, null, currentVer);
        mBinding.settingPoint.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void refreshOtaSettingPoint() {
        // Hidden first, so a failed request leaves the dot off; only a successful fetch recomputes
        // it through showOtaSettingPoint.
        mBinding.settingPoint.setVisibility(View.GONE);
        mOtaInfoRequestManager.request(Const.getLightProOtaPath(), Const.getLightProOtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> result) {
                showOtaSettingPoint();
            }

            @Override
            public void onError(int code, String msg) {
                Log.d("CampLightProControlActivity", "refresh ota point failed:" + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The observers are removed before status 0 is set, so this activity's workStatusObserver
        // does not react to it. The service is unbound, and the give-up timer is disposed so its
        // callback never runs after destruction.
        super.onDestroy();
        if(mDisposable != null){
            mDisposable.dispose();
        }
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightDetailObserver);
        mCampLightViewModel.mTransmitterStatus.removeObserver(transmitterStatusObserver);
        mCampLightViewModel.workStatus.removeObserver(workStatusObserver);
        mCampLightViewModel.setWorkStatus(0);
        unbindService(mServiceConnection);
        if (mDisconnectDisposable != null) {
            mDisconnectDisposable.dispose();
        }
    }


    @Override
    public void toggleToOn(SwitchView v) {
        // The switch flips at once. On failure the detail is published unchanged, and the
        // observers redraw the switch from the stored value.
        v.toggleSwitch(true);
        if (v.getId() == R.id.silence) {
            // Mutes every transmitter. On success the bean's mute becomes 1, which sets
            // receiverSilence true on the next redraw.
            mTaskManager.toSetAllMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().mute = 1;
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                }
            });
        } else if (v.getId() == R.id.steal) {
            // On success the stored steal flag follows the switch; on failure a toast shows and
            // the redraw restores the old state.
            mTaskManager.toSetSteal(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().steal = 1;
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                }
            });
        }

    }

    @Override
    public void toggleToOff(SwitchView v) {
        // Mirrors toggleToOn: the view flips first, and the published detail confirms or reverts
        // it.
        v.toggleSwitch(false);
        if (v.getId() == R.id.silence) {
            mTaskManager.toSetAllMute(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        // Only success changes mute; the detail is published either way so the
                        // switch redraws from the stored value.
                        mCampLightDetail.getCampLightBean().mute = 0;
                    }
                    mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                }
            });
        } else if (v.getId() == R.id.steal) {
            mTaskManager.toSetSteal(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().steal = 0;
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                }
            });
        }
    }

    /**
     * 获取灯信息
     */
    private void getCampLightInfo() {
        // Builds a data request with message id 2 addressed to SYSTEM_LIGHT_MAX, encodes it, and
        // writes the bytes through the service; the reply comes back as a what-8 message.
        msg_data_req msg = new msg_data_req(2);
        msg.systemId = MavlinkPacket.SYSTEM_LIGHT_MAX;
        msg.msgId = 2;
        toWriteDevice(msg.pack().encodePacket());
    }

    /**
     * what 7 carries the raw bytes under "content", with the device name as obj, so the service
     * knows which device to write.
     */
    public void toWriteDevice(byte[] content) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", content);
        sendMsgBundleToService(7, bundle, mCampLightDetail.getBleName());
    }

    private void showReconnectTip() {
        // Spinner state: the reconnect button and the disconnect image stay hidden until the
        // give-up timer fires.
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    private void startDisconnectTimeout() {
        // Only one timer runs at a time, so a second disconnect or a reconnect tap within the
        // window does not restart it. Status 2 disposes it, and the callback disposes it itself so
        // the next disconnect can start a new one.
        if (mDisconnectDisposable == null || mDisconnectDisposable.isDisposed()) {
            // After 120 seconds with no reconnect, the spinner is replaced by the reconnect button
            // and the no-connection text.
            mDisconnectDisposable = Observable.timer(2 * 60, TimeUnit.SECONDS)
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The record screen was opened with REQ_CODE_RECORD from toAlarmRecord or onEvent, so
        // returning from it counts as having viewed the alarms.
        if (requestCode == REQ_CODE_RECORD) {
            //刷新红点
            refreshAlarmRecordPointUnread();
            //已查看，标记当前视图为已查看
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(mCampLightDetail.getBleName(), false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }
            });
        }
    }

    public class ClickProxy {

        public void quit() {
            finish();
        }

        public void clickBaitReminder() {

            // The bait reminder and personalized audio screens get this device's name and device
            // type 8.
            ARouter.getInstance().build("/bait/reminder")
                    .withString("name", bleName)
                    .withInt("deviceType", 8)
                    .navigation();

        }

        public void clickPersonalizedAudio() {

            ARouter.getInstance().build("/personailzed/audio")
                    .withString("name", bleName)
                    .withInt("deviceType", 8)
                    .navigation();

        }


        public void clickHalfSilence() {
            // The half overlay shows when silence is mixed. Tapping it mutes all transmitters,
            // draws the switch as on at once, and reads the light info again on success.
            mBinding.silenceHalf.setVisibility(View.GONE);
            mBinding.silence.setOpened(true);
            mTaskManager.toSetAllMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().mute = 1;
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                }
            });
        }

        public void toAlarmRecord() {
            // Opens the records at tab position 0 with the bean's mode, falling back to the last
            // seen mode; the result returns to onActivityResult through REQ_CODE_RECORD.
            ARouter.getInstance().build("/campLightPro/recordIndex")
                    .withString("name", mCampLightDetail.getBleName())
                    .withInt("position", 0)
                    .withInt("mode", mCampLightDetail.getCampLightBean() == null ? mode : mCampLightDetail.getCampLightBean().mode)
                    .navigation(CampLightProControlActivity.this, REQ_CODE_RECORD);

        }

        /**
         * The settings screen gets only the device name.
         */
        public void toSetting() {
            ARouter.getInstance().build("/lightPro/setting")
                    .withString("name", mCampLightDetail.getBleName())
                    .navigation();
        }

        public void toReconnect() {
            // Only restarts the spinner and, when none is pending, the give-up timer; no connect
            // request is sent from here.
            showReconnectTip();
            startDisconnectTimeout();
        }

        public void toSwitchLight() {

            int ret;
            if (mCampLightDetail.getCampLightBean() == null) return;
            // Switches between off and dim: gears 0 sends 1, while 1 or 2 sends 0. For example, at
            // gears 2 the light turns off, not to dim.
            if (mCampLightDetail.getCampLightBean().gears == 0) {
                ret = 1;
            } else {
                ret = 0;
            }
            mTaskManager.toSwitchLight(ret, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        // The local change follows the same rule as the request, then a fresh read
                        // confirms the gear the device actually reports.
                        if (mCampLightDetail.getCampLightBean().gears == 0) {
                            mCampLightDetail.getCampLightBean().gears = 1;
                        } else {
                            mCampLightDetail.getCampLightBean().gears = 0;
                        }
                        mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                        //发送成功,拉取一次新的
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });


        }

        public void toSwitchSos() {
            // sos is effectively final, so the callback stores exactly the value that was sent.
            int sos;
            if (mCampLightDetail.getCampLightBean() == null) return;
            if (mCampLightDetail.getCampLightBean().sos == 0) {
                sos = 1;
            } else {
                sos = 0;
            }

            mTaskManager.toSetLightSos(sos, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().sos = sos;
                        mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                        //发送成功,拉取一次新的
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });


        }

        public void toSwitchLightLow() {
            // On success the bean gets gear 1 locally before the fresh read; toSwitchLightHigh
            // does the same with 2.
            mTaskManager.toSwitchLightLow(new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().gears = 1;
                        mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                        //发送成功,拉取一次新的
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void toSwitchLightHigh() {
            mTaskManager.toSwitchLightHigh(new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> msg_command_ack) {
                    if (msg_command_ack.isSuccess()) {
                        mCampLightDetail.getCampLightBean().gears = 2;
                        mDeviceDataViewModel.setCampLightProDetail(mCampLightDetail);
                        //发送成功,拉取一次新的
                        getCampLightInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void toAntiTheftModeTip() {
            // Opens the anti-theft description with no arguments.
            ARouter.getInstance().build("/anti/description").navigation();
        }
    }

    private void sendToAppWidget() {
        // Looks up the widgets registered for this device; an empty or null result means nothing
        // is broadcast.
        mCampLightViewModel.getAppWidgetsByName(mCampLightDetail.getBleName(), new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }

                ArrayList<Integer> widgetIds = new ArrayList<>();
                for (AppWidgetEntity entity : result) {
                    widgetIds.add(entity.widgetId);
                }

                // An explicit intent to MuteAppWidgetProvider carries the current work status, the
                // allSilence value, device type 3 and every matching widget id.
                Intent receive = new Intent("ACTION_WIDGET");
                receive.setClass(CampLightProControlActivity.this, MuteAppWidgetProvider.class);
                receive.putExtra("connect", mCampLightViewModel.workStatus.getValue());
                receive.putExtra("mute", mCampLightViewModel.allSilence.getValue());
                receive.putExtra("deviceType", 3);
                Log.d(TAG, "sendToAppWidget-->" + mCampLightViewModel.allSilence.getValue());
                receive.putIntegerArrayListExtra("widgetId", widgetIds);
                sendBroadcast(receive);

            }
        });
    }


    @Subscribe
    public void onEvent(ToAlarmRecordEvent event) {
        ARouter.getInstance().build("/campLightPro/recordIndex")
                .withString("name", mCampLightDetail.getBleName())
                .withInt("position", event.position)
                .withInt("mode", mCampLightDetail.getCampLightBean().mode)
                .navigation(this, REQ_CODE_RECORD);
    }
}
