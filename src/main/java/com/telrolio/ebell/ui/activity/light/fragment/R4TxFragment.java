/*
 * Shows and controls the R4 transmitters of one BLE device, picked by the name passed to
 * newInstance, using a large card list and a row of small draggable tiles. init binds DataService,
 * builds both adapters, loads the device's CampLightProDetail from the application-scope view
 * model, and registers observers; the steps must run in that order because later steps use objects
 * made by earlier ones. Messages from the service arrive on the main thread and are filtered by
 * device name and R4 component. Command acks go to the shared R4TaskManager, and alarm data
 * updates a transmitter and may flash its tile. Card clicks open dialogs or send commands, and
 * tile drags write the new order into the stored alarm configs. onDestroyView undoes every
 * registration made during init.
 */
package com.telrolio.ebell.ui.activity.light.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4TxBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.ToAlarmRecordEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.r4.R4ControlAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.DeviceWaveDialogFragment;
import com.telrolio.ebell.ui.fragment.r4.R4TransmitterDialogFragment;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener for both adapters, alarm-status listener and
 * small-adapter move listener; initRecycler and initData register it for each role.
 */
public class R4TxFragment extends BaseHardwareFragment<FragmentR4TxBinding>  implements
        OnItemClickListener, OnItemChildClickListener, R4AlarmStatusManager.AlarmListener
        , SmallControlAdapter.OnItemClickListener {
    private static final String TAG = "R4TxFragment";
    /**
     * Device key read from the arguments; every incoming message, observer update and map lookup
     * is filtered or indexed by it.
     */
    private String bleName;
    private R4ControlAdapter mAdapter;
    private SmallControlAdapter mSmallControlAdapter;
    /**
     * Time of the last transmitter dialog opened from onItemClick, used to ignore clicks closer
     * than 1000 ms to it.
     */
    private long dialogTime;
    private AlertDialog mResetDialog;
    /**
     * Holds the transmitter serial, not the adapter position, so formatDeviceStatus can find the
     * transmitter whose reset dialog is open.
     */
    private int dialogPosition;
    private R4TransmitterDialogFragment mTransmitterDialogFragment;
    private R4TaskManager mTaskManager;
    private CampLightProViewModel mCampLightViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    /**
     * One alpha animator per transmitter, keyed by bleName concatenated with the serial, so device
     * "X" with serial 3 uses key "X3".
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    /**
     * Stays null until onServiceConnected; both send methods skip sending while it is null.
     */
    private Messenger mServiceMessenger;
    private HashMap<String, R4Detail> mR4DetailHashMap;
    private HashMap<String, CampLightProDetail> mCampLightProDetailHashMap;
    private CampLightProDetail mCampLightProDetail;
    private Observer<Integer> workStatusObserver;
    private List<TransmitterStatus> mLastTransmitterStatus;
    private Observer<CampLightProDetail> mCampLightDetailObserver;


    /**
     * The name is stored in the arguments under "bleName", the same key initArgument reads.
     */
    public static R4TxFragment newInstance(String bleName) {
        R4TxFragment fragment = new R4TxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        mCampLightViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_tx);
    }

    /**
     * Order matters: initRecycler creates mSmallControlAdapter before initData fills it, and
     * initObserver runs last because its observers use mCampLightProDetail and both adapters. The
     * service connection completes later on the main thread.
     */
    @Override
    protected void init() {
        initArgument();
        initService();
        initView();
        initData();
        initObserver();
    }

    private void initArgument() {
        // Requires the fragment to be built through newInstance; without arguments getArguments
        // returns null.
        bleName = getArguments().getString("bleName");
    }


    private void initView() {
        initRecycler();
    }


    private void initData() {
        R4AlarmStatusManager.getInstance().registerListener(this);
        mTaskManager = mCampLightViewModel.mR4TaskManager;
        // The detail comes from the application-scope map of details keyed by name; it must
        // contain bleName, or every later use of mCampLightProDetail fails.
        mCampLightProDetailHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        mCampLightProDetail = mCampLightProDetailHashMap.get(bleName);
        // The loaded detail is handed back to the view model whose mCampLightProDetail LiveData
        // initObserver watches.
        mDeviceDataViewModel.setCampLightProDetail(mCampLightProDetail);
        mSmallControlAdapter.setNewInstance(mCampLightProDetail.getR4Tx());
        mSmallControlAdapter.notifyDataSetChanged();
        // Created here, before any alarm message can reach updateAlarmView, because only the
        // service connection set up in initService triggers that path.
        mBgAnimationHashMap = new HashMap<>();
    }


    private void initRecycler() {
        mAdapter = new R4ControlAdapter(R.layout.item_r4_tx);
        mAdapter.setBleName(bleName);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_r4_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(emptyView);

        // Change animations are off so the frequent notifyItemChanged calls redraw cards in place
        // instead of cross-fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mBinding.recycler.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // onItemChildClick branches on exactly these view ids.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow, R.id.wave_reset_layout, R.id.wave_info_layout, R.id.item_logo);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The same 6 is passed to SmallControlAdapterObserverHelper below and to
        // TransmitterColorResolver in updateAlarmView.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 6);
        mSmallControlAdapter.setBleName(bleName);
        SimpleItemAnimator itemAnimator1 = (SimpleItemAnimator) mBinding.smallTx.getItemAnimator();
        itemAnimator1.setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        // Dragging works only on the small tiles; because setListener(this) registered the
        // fragment, the move ends in onItemMove, which saves the new order.
        R4ItemTouchHelperCallback mItemTouchHelperCallback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 6);
    }


    private void initService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DataService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
        // onDestroyView unbinds it.
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once the binder arrives, message 1 is sent with mClientMessenger as replyTo, giving
            // the service a channel back to this fragment.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The handler runs on the main looper, so the adapter and view updates below happen on the UI
     * thread.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            int msgWhat = msg.what;
            // Only what 8 is handled; it expects a BleDevice in obj and a serialized
            // MAVLinkMessage under "msg" in the bundle.
            if (msgWhat == 8) {
                BleDevice bleDevice = (BleDevice) msg.obj;
                MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                if (!bleName.equals(bleDevice.getBleName())) {
                    return;
                }
                // Only messages from the R4 component are read; the switch selects by message id.
                if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_R4) {
                    switch (mavLinkMessage.messageId) {
                        case 6:
                            msg_message_ack mavMessage = (msg_message_ack) mavLinkMessage;
                            break;
                        case 5:
                            msg_command_ack ack = (msg_command_ack) mavLinkMessage;
                            // Command acks go to the same task manager that sends the wave and
                            // light-mode commands in onItemChildClick.
                            mTaskManager.handlerMsg(ack);
                            break;
                        case 2:
                            BleDevice tmpDevice1 = (BleDevice) msg.obj;
                            // 报警信息
                            r4_msg_alarm_data alarmData = (r4_msg_alarm_data) mavLinkMessage;
                            List<TransmitterStatus> transmitterTemps = mCampLightProDetail.getR4Tx();
                            // The serial must index into the transmitter list: with 8 entries,
                            // serial 7 passes and serial 8 is dropped.
                            if(transmitterTemps == null){
                                return;
                            }
                            if(transmitterTemps.size()<=alarmData.serial){
                                return;
                            }
                            // The config may be null when no entry exists for this device;
                            // doUpdateAlarmView treats null like notifications enabled.
                            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
                            // The transmitter is looked up by serial in the detail's hash map, not
                            // by list position, so tile reordering does not affect it.
                            TransmitterStatus transmitterStatus = mCampLightProDetail.getR4TxHashMap().get(alarmData.serial);
                            transmitterStatus.setRgbNum(alarmData.rgbNum);
                            transmitterStatus.setDirection(alarmData.direction);
                            doUpdateAlarmView(config, transmitterStatus);
                            break;
                    }
                }
            }
        }
    });

    /**
     * Sets replyTo so the service can answer this message, and attaches obj only when data is
     * non-null. A RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int msgWhat, Object data) {
        Message message = Message.obtain();
        message.what = msgWhat;
        message.replyTo = mClientMessenger;
        // 需要使用什么参数就自己添加
        if (data != null) {
            message.obj = data;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int msgWhat) {
        sendMsgToService(msgWhat, null);
    }

    /**
     * Unlike sendMsgToService, this sets no replyTo and always sets obj and the bundle, even when
     * either is null.
     */
    private void sendMsgBundleToService(int msgWhat, Bundle bundle, Object data) {
        Message message = Message.obtain();
        message.what = msgWhat;
        // 需要使用什么参数就自己添加
        message.obj = data;
        message.setData(bundle);
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }


    private void initObserver() {
        // When work status becomes 4 for this device, every transmitter with non-zero status is
        // set to 3 and both adapters redraw; transmitters with status 0 keep it.
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "workStatusObserver" + integer);
                if (integer != 4) {
                    return;
                }
                if (!mCampLightProDetail.getBleName().equals(bleName)) {
                    return;
                }
                List<TransmitterStatus> transmitterStatusList = mCampLightProDetail.getR4Tx();
                if (transmitterStatusList == null || transmitterStatusList.isEmpty()) {
                    return;
                }
                for (TransmitterStatus transmitter : transmitterStatusList) {
                    if (transmitter.getStatus() != 0) {
                        transmitter.setStatus(3);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
            }
        };
        // Runs on each published detail for this device: it normalises the first eight
        // transmitters and then chooses between the list and the empty view.
        mCampLightDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                if (!campLightProDetail.getBleName().equals(bleName)) {
                    return;
                }
                List<TransmitterStatus> transmitterStatusList = campLightProDetail.getR4Tx();
                if (transmitterStatusList == null || transmitterStatusList.isEmpty()) {
                    return;
                }
                // Reads indices 0 to 7, so the list must hold at least eight entries.
                for (int i = 0; i < 8; i++) {
                    formatDeviceStatus(transmitterStatusList.get(i));
                }
                int silenceCount = 0;
                int notUseCount = 0;
                for (TransmitterStatus transmitter : transmitterStatusList) {
                    if (transmitter.getStatus() != 0) {
                        if (transmitter.isSilence()) {
                        }
                    }
                    if (transmitter.getStatus() == 0) {
                        notUseCount++;
                    }
                    if (transmitter.getColor() == 255) {
                        silenceCount++;
                    }
                }
                // If all eight transmitters have status 0, or all eight have color 255, the large
                // adapter gets null data and shows the layout_r4_empty view; otherwise it shows
                // the full list.
                if (silenceCount == 8 || notUseCount == 8) {
                    mAdapter.setNewInstance(null);
                } else {
                    mAdapter.setNewInstance(transmitterStatusList);
                }
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();


            }
        };
        // observeForever ignores the fragment lifecycle, so observers stay active until they are
        // removed explicitly; onDestroyView removes both observers.
        mCampLightViewModel.workStatus.observeForever(workStatusObserver);
        mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightDetailObserver);
    }

    private Observer<R4Detail> mR4DetailObserver;

    /**
     * Debounce example: a click at t=5000 opens the dialog and sets dialogTime; a click at 5600 is
     * ignored, and one at 6100 opens a new dialog.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.d(TAG, "System.currentTimeMillis()->" + System.currentTimeMillis());
        Log.d(TAG, "dialogTime->" + dialogTime);
        if (System.currentTimeMillis() - dialogTime < 1000) {
            return;
        }
        TransmitterStatus item = (TransmitterStatus) adapter.getItem(position);
        dialogTime = System.currentTimeMillis();
        // The dialog gets 8 plus the transmitter's serial and custom order; the adapter position
        // is not passed.
        mTransmitterDialogFragment = R4TransmitterDialogFragment.newInstance(bleName, 8, item.getSerial(), item.getCustomOrder());
        mTransmitterDialogFragment.show(getChildFragmentManager(), "info");
    }

    private static final int REQ_CODE_RECORD = 999;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TransmitterStatus item = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(item, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            // The event carries a one-based index, so the card at position 0 posts 1.
            EventBus.getDefault().post(new ToAlarmRecordEvent(position + 1));
        } else if (view.getId() == R.id.wave_info_layout) {
            mDeviceWaveDialogFragment = DeviceWaveDialogFragment.newInstance(bleName, 8, 3, item.getSerial());
            mDeviceWaveDialogFragment.show(getChildFragmentManager(), "wave");
        } else if (view.getId() == R.id.wave_reset_layout) {
            // Sends the transmitter's wave distance for both distance arguments; the ack result is
            // not used.
            mTaskManager.setWeatherParam(item.getSerial(), item.getWaveDistance(), item.getWaveDistance(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                }
            });
        } else if (view.getId() == R.id.item_logo) {
            // Requests the opposite of the current light mode; only a failed response is reported,
            // with a toast.
            mTaskManager.setLightMode(item.getSerial(), !item.isLightMode(), new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }
    }

    /**
     * Remembers the serial in dialogPosition so that, while the dialog is open, formatDeviceStatus
     * closes it if that transmitter's status becomes 0.
     */
    private void showResetDialog(TransmitterStatus oldTransmitter, int position) {
        dialogPosition = oldTransmitter.getSerial();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                // Confirming clears the round count locally, redraws both adapters and posts
                // ResetRoundEvent with device name and serial for other listeners.
                oldTransmitter.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ResetRoundEvent(bleName, oldTransmitter.getSerial()));
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        // Kept so formatDeviceStatus can check whether it is showing and dismiss it.
        mResetDialog = builder.show();
    }


    private DeviceWaveDialogFragment mDeviceWaveDialogFragment;

    /**
     * When the device is disconnected, each transmitter with non-zero status is forced to 3. A
     * transmitter with status 0 closes the reset dialog if that dialog belongs to its serial.
     */
    private void formatDeviceStatus(TransmitterStatus device) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        Log.d(TAG, "formatDeviceStatus-->" + device.toString());

        if (!deviceInfo.isConnected()) {
            if (device.getStatus() != 0) {
                device.setStatus(3);
            }
        }
        if (device.getStatus() == 0) {
            if (mResetDialog != null && mResetDialog.isShowing() && device.getSerial() == dialogPosition) {
                mResetDialog.dismiss();
            }
        }
    }


    private void doUpdateAlarmView(BitekeeperConfig bitekeeperConfig, TransmitterStatus transmitterStatus) {
        // Marks the device's config view status as true in storage; the callback result is
        // ignored.
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
            }
        });
        // With notifications turned off in the config, only the card is redrawn, with no tile
        // flash.
        if (bitekeeperConfig != null && !bitekeeperConfig.notifyStatus) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }

        // 如果设置了静音模式，弹窗和卡片动画不会播放
        if (transmitterStatus.isSilence()) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }
        // The flash runs only when notifications are not turned off, the transmitter is not silent
        // and the fragment is RESUMED; in every other case the card is only redrawn.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            updateAlarmView(transmitterStatus);
        } else {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        }

    }

    private void updateAlarmView(TransmitterStatus transmitterStatus) {
        // Status 0 or 2 gets no alarm time and no flash.
        if (transmitterStatus.getStatus() == 0 || transmitterStatus.getStatus() == 2) {
            return;
        }
        // The alarm time is set before the tile redraw so the rebound tile shows it.
        transmitterStatus.setAlarmTime(System.currentTimeMillis());
        mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        // Color.parseColor throws on a string it cannot parse, so the resolver must return a valid
        // color string.
        String normalColor = TransmitterColorResolver.buildColorString(transmitterStatus, 6);

        // getViewByPosition returns null for a tile that is not laid out, and then no flash is
        // played, although the alarm time is already set.
        SmallShadowView view = (SmallShadowView) mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.emit_alarm);
        if (view == null) return;
        ObjectAnimator animator = mBgAnimationHashMap.get(transmitterStatus.getBleName() + transmitterStatus.getSerial());
        // One animator per transmitter is created on its first alarm and then reused. It is
        // pointed at the view found for the current alarm before each run.
        if (animator == null) {
            view.setSmallRadius();
            view.setColor(Color.parseColor(normalColor));
            // Alpha goes 0, 1, 0, 1 over 320 ms, and each run ends by setting the alarm status to
            // -1. On the first alarm it starts here, so the isRunning check below returns at once.
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f, 1f);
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
        // An alarm that arrives during a running flash is ignored rather than restarting the
        // flash.
        if (animator.isRunning()) return;
        view.setSmallRadius();
        view.setColor(Color.parseColor(normalColor));
        // The animator is pointed at the view found for this alarm before each run after the
        // first.
        animator.setTarget(view);
        animator.start();
    }

    @Override
    public void onAlarmStatusChange(String name, int alarmStatus) {
        if (name.equals(bleName)) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        mCampLightViewModel.workStatus.removeObserver(workStatusObserver);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightDetailObserver);
        getActivity().unbindService(mServiceConnection);
    }

    /**
     * 调整适配器后更新数据
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Each transmitter's customOrder becomes its index in the card adapter's data, and the
     * matching AlarmConfig, found by alarm number equal to serial, gets the same index. Example:
     * data ordered serial 2, serial 0 gives serial 2 order 0 and serial 0 order 1.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> transmitterStatusList = mAdapter.getData();
        List<AlarmConfig> alarmConfigList = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (alarmConfigList != null) {
            // Guava's uniqueIndex throws IllegalArgumentException if two configs share an alarm
            // number.
            Map<Integer, AlarmConfig> alarmConfigMap = Maps.uniqueIndex(alarmConfigList, AlarmConfig::getAlarmNo);
            for (int i = 0; i < transmitterStatusList.size(); i++) {
                TransmitterStatus transmitterStatus = transmitterStatusList.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove", transmitterStatus.toString());
                if (alarmConfigMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = alarmConfigMap.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigList);
        } else {
            // When the device has no stored configs, default configs are added with 6 and no order
            // is written on this pass.
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        }
    }
}
