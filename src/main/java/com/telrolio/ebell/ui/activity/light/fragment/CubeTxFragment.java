/*
 * Shows the transmitters of one cube device, named by the "bleName" argument, in a main list and a
 * small draggable console, and flashes console tiles when alarms arrive. init runs its steps in a
 * fixed order: initRecycler builds both adapters before initData fills them, and the observers
 * come last because they read the detail and the adapters. Data reaches the fragment by two paths:
 * LiveData from the shared view models, and Messages that DataService sends to mClientMessenger
 * once the binding is up. Any packet from this device's cube component sets the work status to 2.
 * Alarm packets lead to row refreshes and flashes, and command acks go to the task manager.
 * onDestroyView undoes every registration that initData, initService and initObserver make,
 * including the two observeForever observers.
 */
package com.telrolio.ebell.ui.activity.light.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCubeTxBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.ToAlarmRecordEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.campLightPro.LightCubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.DeviceWaveDialogFragment;
import com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CubeTxFragment extends BaseHardwareFragment<FragmentCubeTxBinding> implements OnItemClickListener, OnItemChildClickListener, DeviceStatusManager.StatusListener, SmallControlAdapter.OnItemClickListener, R4AlarmStatusManager.AlarmListener {

    private static final String TAG = "CubeTxFragment";
    private CampLightProViewModel mCampLightViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private LightCubeAdapter mAdapter;
    private DeviceWaveDialogFragment mCubeWaveDialogFragment;
    private CubeTransmitterDialogFragment mTransmitterDialogFragment;
    private String bleName;
    private String bleAddress;
    private CampLightProDetail mCampLightProDetail;
    /**
     * Flash animators keyed by device name followed by the transmitter serial, so each
     * transmitter's animator is built once and then reused.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    private SmallControlAdapter mSmallControlAdapter;
    private CubeTaskManager mTaskManager;
    private HashMap<String, CampLightProDetail> mCampLightProDetailHashMap;
    private HashMap<String, CubeDetail> mCubeDetailHashMap;
    private static final int REQ_CODE_RECORD = 999;
    /**
     * Serial of the transmitter whose reset dialog was opened last; formatDeviceStatus compares it
     * with transmitters that report status 0.
     */
    private int dialogPosition;
    private AlertDialog mResetDialog;
    /**
     * Time in milliseconds when a transmitter dialog was last opened, used to ignore clicks that
     * come within one second of it.
     */
    private long dialogTime;

    /**
     * Stores the device name under "bleName", the key initArgument reads back; fragments built any
     * other way have no arguments for initArgument to read.
     */
    public static CubeTxFragment newInstance(String bleName) {
        CubeTxFragment cubeTxFragment = new CubeTxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        cubeTxFragment.setArguments(bundle);
        return cubeTxFragment;
    }

    @Override
    protected void initViewModel() {
        // The camp light view model is scoped to the activity and supplies the task manager and
        // work status; the other two are shared app-wide and hold per-device maps keyed by name.
        mCampLightViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_cube_tx);
    }


    @Override
    protected void init() {
        initArgument();
        initService();
        initView();
        initData();
        initObserver();
    }


    private void initArgument() {
        bleName = getArguments().getString("bleName");
    }

    private void initView() {
        initRecycler();
    }

    /**
     * Both registrations are undone in onDestroyView. The detail for this device must already be
     * in the app-wide map, because every later step reads mCampLightProDetail without a null
     * check.
     */
    private void initData() {
        DeviceStatusManager.getInstance().registerListener(this);
        R4AlarmStatusManager.getInstance().registerListener(this);
        mTaskManager = mCampLightViewModel.mCubeTaskManager;
        mCampLightProDetailHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        CampLightProDetail detail = mCampLightProDetailHashMap.get(bleName);
        mCampLightProDetail = detail;
        // Publishing the detail here also triggers mCampLightDetailObserver once initObserver
        // registers it, because observeForever delivers the current value straight away.
        mDeviceDataViewModel.setCampLightProDetail(detail);
        mBgAnimationHashMap = new HashMap<>();
        //初始化小控制台数据
        mSmallControlAdapter.setNewInstance(mCampLightProDetail.getCubeTx());
        mSmallControlAdapter.notifyDataSetChanged();

    }



    /**
     * The connection is made through the activity and is unbound in onDestroyView. The service
     * messenger stays null until onServiceConnected runs, and sends attempted before then are
     * dropped.
     */
    private void initService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(mContext, DataService.class);
        getActivity().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initObserver() {
        // When the work status becomes 4, each transmitter that is not off (status 0) is set to
        // status 3. For example, statuses [0, 1, 2] become [0, 3, 3], and both lists redraw.
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "workStatusObserver" + integer);
                if (integer.intValue() == 4 && mCampLightProDetail.getBleName()
                        .equals(bleName)) {
                    List<TransmitterStatus> cubeTx = mCampLightProDetail.getCubeTx();
                    if (cubeTx != null) {
                        if (cubeTx.isEmpty()) {
                            return;
                        }
                        for (TransmitterStatus transmitterStatus : cubeTx) {
                            if (transmitterStatus.getStatus() != 0) {
                                transmitterStatus.setStatus(3);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Ignores details of other devices and empty lists; otherwise it closes stale reset
        // dialogs and chooses between the transmitter list and the empty view.
        mCampLightDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                if (!campLightProDetail.getBleName().equals(bleName)) {
                    return;
                }
                List<TransmitterStatus> transmitterStatuses = campLightProDetail.getCubeTx();
                if (transmitterStatuses == null || transmitterStatuses.isEmpty()) {
                    return;
                }
                // Indexes 0 to 7 are read directly, so a non-empty list must hold at least eight
                // entries.
                int maxSerial = 8;
                for (int i = 0; i < maxSerial; i++) {
                    TransmitterStatus transmitterStatus = transmitterStatuses.get(i);
                    formatDeviceStatus(transmitterStatus);
                }
                // The counts run over the whole list but are compared with exactly eight. With
                // eight transmitters where all eight have colour 255, the main list shows the
                // empty view even if some are on.
                int defaultColorNum = 0, defaultStatusNum = 0;
                for (TransmitterStatus transmitterStatus : transmitterStatuses) {
                    if (transmitterStatus.getStatus() != 0) {
                        transmitterStatus.isSilence();
                    }
                    if (transmitterStatus.getStatus() == 0) {
                        defaultStatusNum++;
                    }
                    if (transmitterStatus.getColor() == 255) {
                        defaultColorNum++;
                    }
                }
                if (defaultColorNum == maxSerial || defaultStatusNum == maxSerial) {
                    //全部为默认颜色或全部关机时，显示空布局
                    mAdapter.setNewInstance(null);
                } else {
                    mAdapter.setNewInstance(transmitterStatuses);
                }
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
            }
        };
        // Observers added with observeForever are not tied to a lifecycle, so onDestroyView
        // removes them through the stored fields.
        mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightDetailObserver);
        mCampLightViewModel.workStatus.observeForever(workStatusObserver);
    }

    /**
     * Acts only on status 0, and dismisses the reset dialog when it is showing and belongs to the
     * transmitter that powered off.
     */
    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        Log.d(TAG, "formatDeviceStatus-->" + transmitterStatus.toString());
        if (transmitterStatus.getStatus() == 0) {
            //设备关机时，取消掉对应的重置dialog
            if (mResetDialog != null && mResetDialog.isShowing() && transmitterStatus.getSerial()
                    == dialogPosition) {
                mResetDialog.dismiss();
            }
        }
    }

    /**
     * Builds the main list with its empty view and child click targets, then the small console
     * with drag support. Change animations are turned off in both so that single-item refreshes
     * redraw in place.
     */
    private void initRecycler() {
        mAdapter = new LightCubeAdapter(R.layout.item_cube_tx);
        View cubeEmptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_cube_empty, (ViewGroup) mBinding.getRoot(), false);
        ImageView emptyImage = cubeEmptyView.findViewById(R.id.empty_device_img);
        if (emptyImage != null) {
            emptyImage.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(
                    bleName, 4, "tx_control"));
        }
        mAdapter.setEmptyView(cubeEmptyView);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setBleName(bleName);
        mAdapter.setOnItemClickListener(this);
        // Clicks on these child views reach onItemChildClick, which dispatches on the view id.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail,
                R.id.item_record_arrow, R.id.wave_reset_layout, R.id.wave_info_layout);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        //小控制台
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 4);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        // ItemTouchHelper with R4ItemTouchHelperCallback lets the user drag console tiles;
        // onItemMove then saves the new order.
        R4ItemTouchHelperCallback callback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper smallHelper = new ItemTouchHelper(callback);
        smallHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName,
                4);
        // This is observed with the view as lifecycle owner, so unlike the two observeForever
        // observers it needs no manual removal.
        AppThemeManager.getInstance().observeTheme(bleName).observe(getViewLifecycleOwner(), colorRes -> {
            if (emptyImage != null) {
                emptyImage.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(
                        bleName, 4, "tx_control"));
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mSmallControlAdapter != null) {
                mSmallControlAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both adapters send row clicks here. A click within 1000 ms of the last dialog opening is
     * dropped; for example, with dialogTime 10000, a click at 10600 returns. dialogTime is updated
     * only when a dialog actually opens.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.d(TAG, "System.currentTimeMillis()->" + System.currentTimeMillis());
        Log.d(TAG, "dialogTime->" + dialogTime);
        if (System.currentTimeMillis() - dialogTime < 1000) {
            return;
        }
        Log.d(TAG, "position->" + position);
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        // Transmitters that are off, and any click while the work status is 4, open nothing.
        // workStatus must hold a value at this point.
        if (transmitterStatus.getStatus() == 0 || mCampLightViewModel.workStatus.getValue().intValue()
                == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        mTransmitterDialogFragment = CubeTransmitterDialogFragment.newInstance(bleName,
                8, transmitterStatus.getSerial(),
                transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getChildFragmentManager(), "info");
    }

    /**
     * Each branch is chosen by the id of the clicked child view, as registered in initRecycler.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            //轮次重置
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId()
                == R.id.item_record_arrow) {
            //报警记录查看详情
            EventBus.getDefault().post(new ToAlarmRecordEvent(position + 1));
        } else if (view.getId() == R.id.wave_info_layout) {
            //波动接收
            mCubeWaveDialogFragment = DeviceWaveDialogFragment.newInstance(bleName,
                    8, 2, transmitterStatus.getSerial());
            mCubeWaveDialogFragment.show(getChildFragmentManager(), "wave");
        } else if (view.getId() == R.id.wave_reset_layout) {
            //波动复位
            mTaskManager.setWeatherParam(transmitterStatus.getSerial(),
                    transmitterStatus.getWaveDistance(), transmitterStatus.getWaveDistance(),
                    new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                        }
                    });
        }
    }



    /**
     * dialogPosition is set before the dialog opens so that formatDeviceStatus can close it if
     * this transmitter powers off meanwhile. Confirming sets the round count to zero locally,
     * redraws both lists and posts ResetRoundEvent with the device name and serial.
     */
    private void showResetDialog(TransmitterStatus t, int position) {
        this.dialogPosition = t.getSerial();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.ebell_start_new_round));
        builder.setMessage(getResources().getString(R.string.ebell_will_be_reset));
        builder.setNegativeButton(getResources().getString(R.string.ebell_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getResources().getString(R.string.ebell_reset_start),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        t.setRoundCount(0);
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();
                        EventBus.getDefault()
                                .post(new ResetRoundEvent(bleName, t.getSerial()));
                        toast(CubeTxFragment.this.getResources()
                                .getString(R.string.ebell_reset_start_success));
                        dialog.dismiss();
                    }
                });
        // builder.show() returns the created dialog, which is kept so formatDeviceStatus can
        // dismiss it.
        mResetDialog = builder.show();
    }


    /**
     * The row is always refreshed, at its custom order, which updateAlarmConfig keeps equal to its
     * position. A flash follows only when notifications are on or no config exists, the
     * transmitter is not silenced, and the fragment is resumed.
     */
    private void doUpdateAlarmView(BitekeeperConfig config,
                                   TransmitterStatus transmitterStatus) {
        //修改提示按钮显示
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, true,
                new DbRepository.DbDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSucceed) {
                    }
                });
        if (config == null || config.notifyStatus) {
            //是否处于静默
            if (transmitterStatus.isSilence()) {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                return;
            }
            //判断界面是否处于前台
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                updateAlarmView(transmitterStatus);
            } else {
                //中后台界面小圆点跟随adapter刷新
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            }
        } else {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        }
    }

    /**
     * Stamps the alarm time, redraws the console tile and flashes its shadow view in the
     * transmitter's colour. It returns when the tile has no bound view, for example because it is
     * scrolled off screen.
     */
    private void updateAlarmView(TransmitterStatus transmitterStatus) {
        //状态为0或2的设备不用发光报警
        if (transmitterStatus.getStatus() != 0 && transmitterStatus.getStatus() != 2) {
            transmitterStatus.setAlarmTime(System.currentTimeMillis());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            String currentRgbString = TransmitterColorResolver.buildColorString(
                    transmitterStatus, 4);
            SmallShadowView alarmView =
                    (SmallShadowView) mSmallControlAdapter.getViewByPosition(
                            transmitterStatus.getCustomOrder(), R.id.emit_alarm);
            if (alarmView == null) {
                return;
            }
            ObjectAnimator bgAnimator = mBgAnimationHashMap.get(
                    transmitterStatus.getBleName() + transmitterStatus.getSerial());

            // The animator is created and started on first use only. Later alarms restart it on
            // the view found for this alarm.
            if (bgAnimator == null) {
                alarmView.setSmallRadius();
                alarmView.setColor(Color.parseColor(currentRgbString));
                // Alpha 0→1→0→1 over 320 ms gives two quick blinks; at the end the alarm status is
                // set to -1.
                bgAnimator = ObjectAnimator.ofFloat(alarmView, "alpha", 0f, 1f, 0f, 1f);
                bgAnimator.setDuration(320);
                bgAnimator.start();
                bgAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        transmitterStatus.setAlarmStatus(-1);
                    }
                });
                mBgAnimationHashMap.put(
                        transmitterStatus.getBleName() + transmitterStatus.getSerial(),
                        bgAnimator);
            }
            // An alarm that arrives while a flash is still running is absorbed by it. Retargeting
            // matters because the tile at that position may be a different view after rebinding.
            if (!bgAnimator.isRunning()) {
                bgAnimator.setTarget(alarmView);
                bgAnimator.start();
            }
        }
    }

    /**
     * Set in onServiceConnected; the null check in both send methods skips sending until then.
     */
    private Messenger mServiceMessenger;
    /**
     * The handler runs on the main looper, so it can touch adapters and dialogs directly. Message
     * 8 carries the BleDevice in obj and the MAVLink message, serialized under "msg", in the
     * bundle.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (msg.what == 8) {
                BleDevice bleDevice = (BleDevice) msg.obj;
                MAVLinkMessage receivedMsg = (MAVLinkMessage) bundle.getSerializable("msg");
                // Only packets from this device's cube component count. Each one sets the work
                // status to 2, which moves it off 4, the value that marks transmitters with status
                // 3 and blocks item dialogs.
                if (bleName.equals(bleDevice.getBleName()) && receivedMsg.componentId == MavlinkPacket.COMPONENT_CUBE) {
                    mCampLightViewModel.setWorkStatus(2);
                    switch (receivedMsg.messageId) {
                        case 1:
                            Log.d(TAG, "MAVLINK_MSG_ID_CUBEC_RX_DATA");
                            break;
                        case 2:
                            //报警事件消息
                            BleDevice ble = (BleDevice) msg.obj;
                            cube_msg_alarm_data cubeAlarmData = (cube_msg_alarm_data) receivedMsg;
                            int alarmNo = cubeAlarmData.serial;
                            List<TransmitterStatus> txs = mCampLightProDetail.getCubeTx();
                            // The serial must be below the list size; with eight transmitters,
                            // serial 8 is ignored. The config may be null, a case doDateAlarmView
                            // treats like notifications being on.
                            if (txs != null && txs.size() > alarmNo) {
                                BitekeeperConfig config =
                                        mAppConfigViewModel.mBitekeeperConfigHashMap.getValue()
                                                .get(bleName);
                                TransmitterStatus transmitterStatus =
                                        mCampLightProDetail.getCubeTxHashMap()
                                                .get(alarmNo);
                                doUpdateAlarmView(config, transmitterStatus);
                            }
                            break;
                        case 5:
                            //命令消息
                            Log.d(TAG, "msg_command_ack");
                            msg_command_ack msgCommandAck = (msg_command_ack) receivedMsg;
                            // Command acks go to the task manager, which handles acknowledgements
                            // for the commands it sent, such as setWeatherParam.
                            mTaskManager.handlerMsg(msgCommandAck);
                            break;
                        case 6:
                            //常规消息
                            msg_message_ack msgMessageAck = (msg_message_ack) receivedMsg;
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    });


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获得ServiceMessager
            mServiceMessenger = new Messenger(service);
            // Message 1 carries mClientMessenger as replyTo, which gives the service a way to send
            // data back to this fragment.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Takes a Message from the pool, attaches the reply messenger, and sets obj only when one is
     * given. A RemoteException is rethrown as an unchecked exception.
     */
    private void sendMsgToService(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        //传递Service回传数据的Messenger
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

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }
    /**
     * Unlike sendMsgToService, this sets no replyTo and always sets both obj and the bundle.
     */
    private void sendMsgBundleToService(int what, Bundle bundle, Object object) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        message.setData(bundle);
        try {
            if (mServiceMessenger != null)
                mServiceMessenger.send(message);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Kept as fields so onDestroyView can remove the same instances that initObserver registered
     * with observeForever.
     */
    private Observer<Integer> workStatusObserver;

    private Observer<CampLightProDetail> mCampLightDetailObserver;

    /**
     * Undoes the listener registrations, the service binding and both forever observers. The
     * activity must still be attached, because unbindService is called on it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        getActivity().unbindService(mServiceConnection);
        mCampLightViewModel.workStatus.removeObserver(workStatusObserver);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightDetailObserver);
    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {

    }

    /**
     * Runs after a tile is dragged: it redraws the main list, then saves the new order.
     */
    @Override
    public void onItemMove() {
        //更新adapter
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Sets each transmitter's custom order to its index in the main list and copies that order
     * into the alarm config whose alarm number equals the serial. For example, serials in order
     * [2, 0, 1] get orders 0, 1 and 2, so config 2 gets order 0. A device without configs gets a
     * type 6 config added instead.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> mData = mAdapter.getData();
        List<AlarmConfig> alarmConfigs =
                mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (alarmConfigs != null) {
            Map<Integer, AlarmConfig> alarmConfigMap =
                    Maps.uniqueIndex(alarmConfigs, alarmConfig -> alarmConfig.getAlarmNo());
            for (int i = 0; i < mData.size(); i++) {
                int oldPosition = i;
                TransmitterStatus transmitterStatus = mData.get(oldPosition);
                transmitterStatus.setCustomOrder(oldPosition);
                Log.d("onItemMove", transmitterStatus.toString());
                if (alarmConfigMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = alarmConfigMap.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = oldPosition;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigs);
        } else {
            int type = 6;
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, type);
        }
    }


    @Override
    public void onAlarmStatusChange(String bLeName, int alarmNo) {
        // Ignores alarms from other devices; when no tile has the serial, nothing is redrawn.
        if (!bleName.equals(bLeName)) {
            return;
        }
        // alarmNo is the transmitter's serial; its tile sits at its custom order.
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == alarmNo) {
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }
}
