/*
 * Shows the transmitters of one BLE device, named by the "bleName" argument, as a detail list
 * (mAdapter) and a draggable grid of small tiles (mSmallControlAdapter). It binds to DataService
 * through a pair of Messengers: alarm packets coming back on the main thread flash the matching
 * tile, and byte commands from the view model go out as message code 7. LiveData observers on the
 * device detail and the work status keep both lists redrawn, and they also close a stale reset
 * dialog. init() must run its steps in order, because the views need the name and initData fills
 * the tile adapter made by initView. onDestroyView undoes the listener, observers and binding that
 * init set up.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.telrolio.ebell.databinding.FragmentBitekeeperProTxBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.ToAlarmRecordEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.campLightPro.LightBitekeeperProAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.LightBitekeeperDialogFragment;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for both adapters, the drag listener of the tile grid and an
 * alarm-status listener of R4AlarmStatusManager, so all of these callbacks end up in the handlers
 * below.
 */
public class BitekeeperProTxFragment extends BaseHardwareFragment<FragmentBitekeeperProTxBinding>
        implements OnItemClickListener, OnItemChildClickListener, SmallControlAdapter.OnItemClickListener, R4AlarmStatusManager.AlarmListener {

    private static final String TAG = "BitekeeperTxFragment";

    private LightBitekeeperProAdapter mAdapter;

    private CampLightProViewModel mCampLightProViewModel;

    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Detail of this fragment's device, looked up once in initData from the application-scoped map
     * by bleName; doLightAlarm and the work-status observer read it.
     */
    private CampLightProDetail mCampLightProDetail;

    /**
     * Snapshot of DeviceDataViewModel.mCampLightProHashMap taken in initData, keyed by device
     * name.
     */
    private HashMap<String, CampLightProDetail> mCampLightProDetailHashMap;

    private String bleName;

    /**
     * Filled by initAlarmRound with keys 1 to 4.
     */
    private HashMap<Integer, RoundAlarm> mRoundAlarm = new HashMap<>();

    private Observer<CampLightProDetail> mCampLightDetailObserver;

    /**
     * The last dialog built by showResetDialog; formatDeviceStatus dismisses it when its
     * transmitter becomes invalid.
     */
    private AlertDialog mResetDialog;

    private SmallControlAdapter mSmallControlAdapter;

    private LightBitekeeperDialogFragment mTransmitterDialogFragment;

    /**
     * Kept in a field because it is registered with observeForever and has to be removed by the
     * same reference in onDestroyView.
     */
    private Observer<Integer> workStatusObserver;

    /**
     * One alpha animator per transmitter, keyed by device name concatenated with the serial; for
     * example, name "Tx" and serial 3 give the key "Tx3". The map is created in initData.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;

    private AppConfigViewModel mAppConfigViewModel;

    /**
     * Null until onServiceConnected runs, and both send helpers drop messages while it is null.
     */
    private Messenger mServiceMessenger;

    /**
     * Holds a transmitter serial, not an adapter position; it is set by showResetDialog and
     * compared in formatDeviceStatus.
     */
    private int dialogPosition;

    /**
     * Time in milliseconds at which onItemClick last opened the transmitter dialog, used for a 500
     * ms debounce.
     */
    private long dialogTime;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the service binder so that sends can reach the service, then sends code 1 with
            // mClientMessenger as replyTo so the service has a channel back to this fragment.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * The handler runs on the main looper, so doLightAlarm can touch the adapters and views
     * directly.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Only code 8 is acted on. Its Bundle carries a serialized MAVLink message under
            // "msg", and any other code is ignored.
            switch (msg.what) {
                case 8: {
                    MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                    // The packet must match the light system id, the light component id and
                    // message id 9 before it is cast to the alarm-data type; other packets fall
                    // through without effect.
                    if (mavLinkMessage.systemId == MavlinkPacket.SYSTEM_LIGHT_MAX) {
                        BleDevice bleDevice = (BleDevice) msg.obj;
                        if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_LIGHT) {
                            if (mavLinkMessage.messageId == 9) {
                                BleDevice device = (BleDevice) msg.obj;
                                msg_bitekeeper_alarm_data bitekeeperAlarmData = (msg_bitekeeper_alarm_data) mavLinkMessage;
                                doLightAlarm(bitekeeperAlarmData);
                                Log.d(TAG, bitekeeperAlarmData.toString());
                            }
                        }
                    }
                    break;
                }
            }
        }
    });

    /**
     * Stores the device name under "bleName", the key that initArgument reads back.
     */
    public static BitekeeperProTxFragment newInstance(String deviceName) {
        BitekeeperProTxFragment bitekeeperProTxFragment = new BitekeeperProTxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", deviceName);
        bitekeeperProTxFragment.setArguments(bundle);
        return bitekeeperProTxFragment;
    }

    @Override
    protected void initViewModel() {
        // The detail view model is shared with the host activity, while device data and app config
        // come from application-scoped instances.
        mCampLightProViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_bitekeeper_pro_tx);
    }

    @Override
    protected void init() {
        // The order matters: initView reads bleName, and initData fills mSmallControlAdapter,
        // which initView creates.
        initArgument();
        initView();
        initObserver();
        initService();
        initData();
    }

    private void initArgument() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null, which holds when the fragment is built through
        // newInstance.
        bleName = arguments.getString("bleName");
    }

    private void initData() {
        // Registered here and unregistered in onDestroyView.
        R4AlarmStatusManager.getInstance().registerListener(this);
        mCampLightProDetailHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        // The map and its entry for bleName must already exist, because the next line dereferences
        // the entry.
        mCampLightProDetail = mCampLightProDetailHashMap.get(bleName);
        mSmallControlAdapter.setNewInstance(mCampLightProDetail.getBitekeeperProTx());
        mSmallControlAdapter.notifyDataSetChanged();
        mBgAnimationHashMap = new HashMap<>();
        // The animator map is created here, after initService, but binding completes
        // asynchronously, so no alarm message can reach doLightAlarm before this line has run.
        initAlarmRound();
    }

    private void initView() {
        initRecycler();
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(mContext, DataService.class);
        // BIND_AUTO_CREATE starts the service if needed; the result arrives later through
        // mServiceConnection.
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Alarm handling is a chain of gates, and each gate can stop it early. The serial must be
     * smaller than the detail list size; status 0 or 2 stops without a redraw; disabled
     * notifications, a silenced transmitter or a fragment that is not resumed only redraw the row;
     * otherwise both lists are redrawn and the tile flashes. Example: with 8 rows, serial 3 passes
     * the size check, and a non-silenced status-1 transmitter on a resumed screen flashes.
     */
    private void doLightAlarm(msg_bitekeeper_alarm_data bitekeeperAlarmData) {
        BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
        if (mAdapter.getData().size() > bitekeeperAlarmData.serial) {
            // The status is looked up by serial, while the rows are addressed by getCustomOrder(),
            // the user's drag order.
            TransmitterStatus transmitterStatus = mCampLightProDetail.getBitekeeperProTxHashMap().get(bitekeeperAlarmData.serial);
            // status 为 0 或 2 时不报警
            if (transmitterStatus.getStatus() == 0 ||
                    transmitterStatus.getStatus() == 2) {
                return;
            }
            if (bitekeeperConfig != null) {
                if (!bitekeeperConfig.notifyStatus) {
                    mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                    return;
                }
            }
            if (transmitterStatus.isSilence()) {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                return;
            }
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            } else {
                mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
                // The flash color is derived from the transmitter's status through
                // TransmitterColorResolver, and the string is then parsed with Color.parseColor.
                String colorStr = TransmitterColorResolver.buildColorString(transmitterStatus, 6);
                ObjectAnimator objectAnimator = mBgAnimationHashMap.get(bleName + transmitterStatus.getSerial());
                // Returns null when the tile at that order is not laid out, for example when it is
                // scrolled off, and then no flash is drawn.
                SmallShadowView smallShadowView = (SmallShadowView)mSmallControlAdapter.getViewByPosition(transmitterStatus.getCustomOrder(), R.id.emit_alarm);
                if (smallShadowView == null) {
                    return;
                }
                if (objectAnimator == null) {
                    smallShadowView.setSmallRadius();
                    smallShadowView.setColor(Color.parseColor(colorStr));
                    // Alpha 0 to 1 to 0 to 1 over 320 ms gives two blinks. When it ends, the
                    // listener sets the alarm status to -1.
                    objectAnimator = ObjectAnimator.ofFloat(smallShadowView,
                            "alpha", 0f, 1f, 0f, 1f);
                    objectAnimator.setDuration(320);
                    objectAnimator.start();
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            transmitterStatus.setAlarmStatus(-1);
                        }
                    });
                    mBgAnimationHashMap.put(transmitterStatus.getBleName() + transmitterStatus.getSerial(), objectAnimator);
                }
                // A running flash is not restarted, so alarms arriving within the 320 ms window do
                // not stack. A reused animator is pointed at the tile found now.
                if (!objectAnimator.isRunning()) {
                    objectAnimator.setTarget(smallShadowView);
                    objectAnimator.start();
                }
            }
        }
    }


    private void initRecycler() {
        // Rows use item_burglar_alarm, and the empty view appears whenever the data is set to
        // null, as the detail observer does.
        mAdapter = new LightBitekeeperProAdapter(R.layout.item_burglar_alarm);
        mAdapter.setBleName(bleName);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_ebell_empty,
                (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(emptyView);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mBinding.recycler.getItemAnimator();
        // Turning change animations off makes notifyItemChanged redraw a row in place rather than
        // crossfade it on every alarm.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Only these three child views trigger onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout,R.id.item_record_detail,R.id.item_record_arrow);
        mAdapter.setOnItemChildClickListener(this);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The tile adapter is built with this device's DeviceInfo from DeviceStatusManager.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 5);
        mSmallControlAdapter.setBleName(bleName);
        SimpleItemAnimator simpleItemAnimator1 = (SimpleItemAnimator) mBinding.smallTx.getItemAnimator();
        simpleItemAnimator1.setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        R4ItemTouchHelperCallback r4ItemTouchHelperCallback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        // Attaches drag handling through R4ItemTouchHelperCallback to the tile grid; onItemMove
        // then writes the new order to the alarm config.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(r4ItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 5);
    }


    private void initAlarmRound() {
        // Each key 1 to 4 gets its own new RoundAlarm object.
        mRoundAlarm.put(1, new RoundAlarm());
        mRoundAlarm.put(2, new RoundAlarm());
        mRoundAlarm.put(3, new RoundAlarm());
        mRoundAlarm.put(4, new RoundAlarm());
    }

    private void initObserver() {
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer workStatus) {
                Log.d(TAG, "workStatusObserver" + workStatus);
                // Work status 4 sets every transmitter that is not offline (status 0) to status 3.
                // For example, statuses [0, 1, 2] become [0, 3, 3]. Then both lists are redrawn.
                if (workStatus == 4) {
                    if (mCampLightProDetail.getBleName().equals(bleName)) {
                        List<TransmitterStatus> bitekeeperProTransmitters = mCampLightProDetail.getBitekeeperProTx();
                        if (bitekeeperProTransmitters == null ||
                                bitekeeperProTransmitters.isEmpty()) {
                            return;
                        }
                        for (TransmitterStatus transmitterStatuse : bitekeeperProTransmitters) {
                            if (!(transmitterStatuse.getStatus() == 0)) {
                                transmitterStatuse.setStatus(3);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        mCampLightDetailObserver = new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightProDetail) {
                // Updates for other devices are ignored.
                if (campLightProDetail.getBleName().equals(bleName)) {
                    List<TransmitterStatus> bitekeeperProTransmitters = campLightProDetail.getBitekeeperProTx();
                    if (bitekeeperProTransmitters == null ||
                            bitekeeperProTransmitters.isEmpty()) {
                        return;
                    }
                    // Reads the first eight entries by index, so the list is expected to hold at
                    // least eight.
                    for (int i = 0; i < 8; i++) {
                        TransmitterStatus transmitterStatus = bitekeeperProTransmitters.get(i);
                        formatDeviceStatus(transmitterStatus);
                    }
                    // 颜色为 255 的数量
                    int forbidNum = 0;
                    // status 为 0 的数量
                    int offlineNum = 0;
                    for (TransmitterStatus transmitterStatus : bitekeeperProTransmitters) {
                        if (!(transmitterStatus.getStatus() == 0) && transmitterStatus.isSilence()) {
                        }
                        if (transmitterStatus.getStatus() == 0) {
                            offlineNum++;
                        }
                        if (transmitterStatus.getColor() == 255) {
                            forbidNum++;
                        }
                    }
                    // If all eight are color 255 or all eight are offline, the detail list is
                    // cleared so that the empty view shows. For example, 3 offline and 8 with
                    // color 255 gives forbidNum 8, so the list is emptied. The tiles are redrawn
                    // either way.
                    if (forbidNum == 8 || offlineNum == 8) {
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(bitekeeperProTransmitters);
                    }
                    mSmallControlAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // observeForever is not tied to a lifecycle, which is why onDestroyView removes both
        // observers explicitly.
        mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightDetailObserver);
        mCampLightProViewModel.workStatus.observeForever(workStatusObserver);
        // Tied to this fragment's lifecycle, so each command byte array is forwarded to the
        // service only while the fragment is active.
        mCampLightProViewModel.writeCommand.observe(this, data -> {
            sendModeCommand(data);
        });
    }

    /**
     * 设备状态失效时关闭对应的重置弹窗
     */
    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        // Status 0, 2 or 3, or color 0xFF, counts as invalid, and the open reset dialog closes
        // only for the serial it was opened for.
        if (transmitterStatus.getStatus() == 0
                || transmitterStatus.getColor() == 0xFF
                || transmitterStatus.getStatus() == 2
                || transmitterStatus.getStatus() == 3) {
            // 弹窗消除
            if (mResetDialog != null) {
                if (mResetDialog.isShowing()) {
                    // dialogPosition holds the serial of the transmitter passed to showResetDialog,
                    // so the dialog closes only when this serial equals that serial.
                    if (transmitterStatus.getSerial() == dialogPosition)
                        mResetDialog.dismiss();
                }
            }
        }
    }

    private void sendMsgToService(int msg, @Nullable Object obj) {
        Message message = Message.obtain();
        message.what = msg;

        // replyTo lets the service answer through mClientMessenger; obj is attached only when one
        // is given.
        message.replyTo = mClientMessenger;
        if (obj != null) {
            message.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A RemoteException is rethrown unchecked, so a dead service connection crashes the
            // calling path rather than being ignored.
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int msg) {
        sendMsgToService(msg, null);
    }

    /**
     * Unlike sendMsgToService, it sets no replyTo, and it always assigns obj, even when obj is
     * null.
     */
    private void sendMsgBundleToService(int msg, Bundle bundle, @Nullable Object obj) {
        Message message = Message.obtain();
        message.what = msg;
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

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps within 500 ms of the last opened dialog are ignored; for example, a second tap 300
        // ms later does nothing. dialogTime changes only when a dialog actually opens.
        if (System.currentTimeMillis() - dialogTime < 500) {
            return;
        }
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        // Offline transmitters, color-255 transmitters and work status 4 open no dialog.
        if (transmitterStatus.getStatus() == 0) {
            return;
        }
        if (transmitterStatus.getColor() == 255) {
            return;
        }
        if (mCampLightProViewModel.workStatus.getValue() == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        // The dialog receives the device name, 8, the serial and the custom order of the tapped
        // transmitter.
        mTransmitterDialogFragment = LightBitekeeperDialogFragment.newInstance(bleName, 8, transmitterStatus.getSerial(), transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getChildFragmentManager(), "info");
    }

    private void sendModeCommand(byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", data);
        // Sent as code 7 with the raw bytes under "content" and the device name as obj.
        sendMsgBundleToService(7, bundle, bleName);
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(transmitterStatus, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            // The record event carries a 1-based index; for example, row 0 posts 1.
            EventBus.getDefault().post(new ToAlarmRecordEvent(position + 1));
        }

    }

    private void showResetDialog(TransmitterStatus transmitterStatus, int position) {
        // Stores the serial rather than the adapter position, so formatDeviceStatus can match the
        // dialog to the transmitter's serial.
        this.dialogPosition = transmitterStatus.getSerial();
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
                // Confirming a reset zeroes the round count locally, redraws both lists and posts
                // ResetRoundEvent with the device name and serial.
                transmitterStatus.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ResetRoundEvent(bleName, transmitterStatus.getSerial()));
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        // builder.show() returns the shown dialog, which is kept so that formatDeviceStatus can
        // dismiss it later.
        mResetDialog = builder.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener, the forever-observers and the service binding must be dropped here, or
        // they keep calling into the adapters of a destroyed view.
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightDetailObserver);
        mCampLightProViewModel.workStatus.removeObserver(workStatusObserver);
        getActivity().unbindService(mServiceConnection);
    }

    @Override
    public void onItemMove() {
        // The detail list is redrawn first so that it matches the order that was just dragged, and
        // then the new order is persisted.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Takes the new order from mAdapter's data: each transmitter's customOrder becomes its index,
     * and the config whose alarmNo equals that serial gets the same order. Example: rows with
     * serials [2, 0, 1] give serial 2 order 0, serial 0 order 1 and serial 1 order 2.
     * Maps.uniqueIndex throws IllegalArgumentException if two configs share an alarmNo.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> transmitterList = mAdapter.getData();
        // The value of mAlarmConfigs must be non-null; a null entry for this device sends control
        // to the else branch.
        List<AlarmConfig> alarmConfigList = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (alarmConfigList != null) {
            Map<Integer, AlarmConfig> configHashMap = Maps.uniqueIndex(alarmConfigList, AlarmConfig::getAlarmNo);
            for (int i = 0; i < transmitterList.size(); i++) {
                TransmitterStatus transmitterStatus = transmitterList.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove", transmitterStatus.toString());
                if (configHashMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = configHashMap.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigList);
        } else {
            // Without configs for this device, new ones are added with the value 6, and no order
            // is written.
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        }
    }


    @Override
    public void onAlarmStatusChange(String bleName, int position) {
        // Changes for other devices are ignored. position is the transmitter's serial.
        if (!this.bleName.equals(bleName)) {
            return;
        }
        // A linear search by serial that redraws only the first matching tile, at its custom
        // order, and then stops.
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == position) {
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }
}
