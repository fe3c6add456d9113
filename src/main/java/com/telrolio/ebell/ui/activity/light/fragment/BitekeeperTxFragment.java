/*
 * Shows one device's Bitekeeper transmitters in two lists: a detail list (mAdapter) and a compact,
 * drag-sortable tile list (mSmallControlAdapter). Both lists are fed from the CampLightProDetail
 * stored under bleName in an application-scope view model. Alarm packets come from DataService
 * over a Messenger pair. The client handler keeps only Bitekeeper alarm messages, and doLightAlarm
 * then refreshes rows and blinks the matching tile. Byte commands posted to writeCommand go back
 * to the service as what=7 messages. The observers registered with observeForever, the alarm
 * listener and the service binding are all released in onDestroyView.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.command.bitekeeper.ReceiverParamCommand;
import com.telrolio.ebell.databinding.FragmentBitekeeperTxBinding;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.ToAlarmRecordEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.campLightPro.LightBitekeeperAdapter;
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
 * Bitekeeper 发射器列表Fragment。
 */
public class BitekeeperTxFragment extends BaseHardwareFragment<FragmentBitekeeperTxBinding> implements OnItemClickListener, OnItemChildClickListener, SmallControlAdapter.OnItemClickListener, R4AlarmStatusManager.AlarmListener {

    private static final String TAG = "BitekeeperTxFragment";
    /**
     * Device key for every view-model map lookup and for filtering callbacks that are shared
     * across devices; read from arguments in initArgument.
     */
    private String bleName;

    /**
     * Taken from the application-scope map in initData. Its transmitter list seeds the compact
     * adapter, and workStatusObserver rewrites statuses inside it.
     */
    private CampLightProDetail mCampLightProDetail;
    private HashMap<String, CampLightProDetail> mCampLightProDetailHashMap;
    private LightBitekeeperAdapter mAdapter;
    private DeviceDataViewModel mDeviceDataViewModel;
    private SmallControlAdapter mSmallControlAdapter;
    private CampLightProViewModel mCampLightProViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private ModeCommand mModeCommand;
    private ReceiverParamCommand mParamCommand;
    /**
     * Keyed by bleName plus the transmitter serial, so each transmitter keeps one animator that is
     * reused on repeated alarms.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;// 报警状态动画
    /**
     * Time of the last dialog opened from onItemClick, used for a 500 ms tap debounce.
     */
    private long dialogTime;
    private LightBitekeeperDialogFragment mTransmitterDialogFragment;
    private AlertDialog mResetDialog;
    /**
     * Holds the transmitter serial, not the adapter position, because formatDeviceStatus compares
     * it against TransmitterStatus.getSerial().
     */
    private int dialogPosition;
    private Observer<Integer> workStatusObserver;
    private Observer<CampLightProDetail> mCampLightDetailObserver;
    /**
     * Filled with keys 1 to 4 by initAlarmRound.
     */
    private HashMap<Integer, RoundAlarm> mRoundAlarm = new HashMap<>();

    /**
     * The name is stored in the arguments Bundle so it survives fragment recreation; initArgument
     * reads it back under the same "bleName" key.
     */
    public static BitekeeperTxFragment newInstance(String bleName) {
        BitekeeperTxFragment fragment = new BitekeeperTxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // The activity-scope model carries workStatus and writeCommand for this screen, while
        // device data and app configuration come from application-scope models shared more widely.
        mCampLightProViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_bitekeeper_tx);
    }

    @Override
    protected void init() {
        // Order matters. initView creates both adapters, which the observer callbacks and initData
        // use. initObserver creates workStatusObserver before initData registers it. initData must
        // come after that, because the observer dereferences mCampLightProDetail, which initData
        // assigns.
        initArgument();
        initView();
        initObserver();
        initService();
        initData();
    }

    private void initArgument() {
        // Requires the fragment to be built through newInstance, otherwise getArguments() returns
        // null.
        bleName = getArguments().getString("bleName");
    }

    private void initData() {
        // Paired with unRegisterListener in onDestroyView; events for every device arrive in
        // onAlarmStatusChange and are filtered there.
        R4AlarmStatusManager.getInstance().registerListener(this);
        mCampLightProDetailHashMap = mDeviceDataViewModel.mCampLightProHashMap.getValue();
        // Precondition: the map must already hold an entry for bleName, or the next line fails on
        // a null detail.
        mCampLightProDetail = mCampLightProDetailHashMap.get(bleName);
        mSmallControlAdapter.setNewInstance(mCampLightProDetail.getBitekeeperTx());
        mSmallControlAdapter.notifyDataSetChanged();
        // observeForever is not bound to the view lifecycle, so it is removed explicitly in
        // onDestroyView.
        mCampLightProViewModel.workStatus.observeForever(workStatusObserver);
        mBgAnimationHashMap = new HashMap<>();
        initAlarmRound();
    }

    private void initView() {
        initRecycler();
    }

    private void initService() {
        // BIND_AUTO_CREATE starts DataService if needed. The binding goes through the activity, so
        // unbinding must use the same activity.
        Intent intent = new Intent();
        intent.setClass(mContext, DataService.class);
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Bitekeeper 报警触发处理逻辑。
     * 包括静音、通知关闭等场景的屏蔽处理。
     */
    private void doLightAlarm(msg_bitekeeper_alarm_data msg) {
        // The config may be absent for this device. In that case the notify check is skipped and
        // the alarm goes on to the silence check.
        BitekeeperConfig mBitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
        // msg.serial must be below the detail-list row count; with 4 rows, serials 0 to 3 pass and
        // anything else is dropped. The status itself is then looked up by serial in the hash map.
        if (mAdapter.getData().size() > msg.serial) {
            TransmitterStatus txStatus = mCampLightProDetail.getBitekeeperTxHashMap().get(msg.serial);
            // For statuses 0 and 2 the alarm is dropped without even a row refresh.
            if (txStatus.getStatus() == 0 || txStatus.getStatus() == 2) {
                return;
            }
            if (null != mBitekeeperConfig) {
                // With notifications switched off in the config, the row is redrawn but no blink
                // is shown.
                if (!mBitekeeperConfig.notifyStatus) {
                    mAdapter.notifyItemChanged(txStatus.getCustomOrder());
                    return;
                }
            }
            if (txStatus.isSilence()) {
                mAdapter.notifyItemChanged(txStatus.getCustomOrder());
                return;
            }
            // Only a resumed fragment animates the tile; in any other state only the detail row is
            // refreshed.
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mAdapter.notifyItemChanged(txStatus.getCustomOrder());
                mSmallControlAdapter.notifyItemChanged(txStatus.getCustomOrder());
                // The returned string goes to Color.parseColor, so it must be in a form parseColor
                // accepts or an IllegalArgumentException is thrown.
                String color = TransmitterColorResolver.buildColorString(txStatus, 6);

                // The put below keys by txStatus.getBleName(), so this lookup finds the stored
                // animator only while that name equals bleName.
                ObjectAnimator objectAnimator = mBgAnimationHashMap.get(bleName + txStatus.getSerial());
                // Returns null when the tile has no laid-out view, for example when it is scrolled
                // off; the blink is then skipped.
                SmallShadowView view = (SmallShadowView) mSmallControlAdapter.getViewByPosition(txStatus.getCustomOrder(), R.id.emit_alarm);
                if (view == null) {
                    return;
                }
                if (objectAnimator == null) {
                    // The radius and colour are applied only when the animator is first built;
                    // later alarms reuse the tile as already styled.
                    view.setSmallRadius();
                    view.setColor(Color.parseColor(color));
                    // Alpha keyframes 0,1,0,1 over 320 ms give two quick flashes and leave the
                    // tile fully visible.
                    objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f, 1f);
                    objectAnimator.setDuration(320L);
                    objectAnimator.start();
                    // The listener stays attached, so every restart of this animator also resets
                    // the alarm status to -1 when it ends.
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            txStatus.setAlarmStatus(-1);
                        }
                    });
                    mBgAnimationHashMap.put(txStatus.getBleName() + txStatus.getSerial(), objectAnimator);
                }
                // A running blink is not restarted, so alarms that arrive in a burst do not cut
                // the animation short. A reused animator is pointed at the tile found now.
                if (!objectAnimator.isRunning()) {
                    objectAnimator.setTarget(view);
                    objectAnimator.start();
                }
            } else {
                mAdapter.notifyItemChanged(txStatus.getCustomOrder());
            }
        }
    }

    /**
     * 初始化 Bitekeeper 设备列表（RecyclerView）相关的 Adapter、监听器与拖拽排序。
     */
    private void initRecycler() {
        // Rows of the detail list.
        mAdapter = new LightBitekeeperAdapter(R.layout.item_burglar_alarm);
        mAdapter.setBleName(bleName);

        // Inflated against the root only for layout params, without attaching. It is shown
        // whenever the adapter data is empty, including after the observer calls
        // setNewInstance(null).
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_ebell_empty, (ViewGroup) mBinding.getRoot(), false);
        mAdapter.setEmptyView(emptyView);

        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Taps on these three child views are routed to onItemChildClick instead of onItemClick.
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail, R.id.item_record_arrow);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The final argument 1 matches the value passed to
        // SmallControlAdapterObserverHelper.attach below.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 1);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        // Drag support for the compact list; reorders end up in onItemMove, which persists the new
        // order.
        R4ItemTouchHelperCallback r4ItemTouchHelperCallback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(r4ItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 1);
    }

    private void initAlarmRound() {
        // Calling this again replaces the four entries with fresh RoundAlarm objects.
        mRoundAlarm.put(1, new RoundAlarm());
        mRoundAlarm.put(2, new RoundAlarm());
        mRoundAlarm.put(3, new RoundAlarm());
        mRoundAlarm.put(4, new RoundAlarm());
    }

    /**
     * 创建工作状态与设备详情监听器，并注册设备详情及写命令的监听。
     */
    private void initObserver() {
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.d(TAG, "workStatusObserver" + integer);
                // Work status 4 forces every present transmitter (status not 0) to status 3.
                // onItemClick also refuses dialogs in this state, and formatDeviceStatus closes
                // the reset dialog for status 3.
                if (integer == 4) {
                    if (mCampLightProDetail.getBleName().equals(bleName)) {
                        List<TransmitterStatus> list = mCampLightProDetail.getBitekeeperTx();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        for (TransmitterStatus status : list) {
                            if (status.getStatus() != 0) {
                                status.setStatus(3);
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
                // The LiveData is shared across devices, so updates for other names are ignored.
                if (campLightProDetail.getBleName().equals(bleName)) {

                    List<TransmitterStatus> list = campLightProDetail.getBitekeeperTx();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Every transmitter in the list is checked against the open reset dialog.
                    for (int i = 0; i < list.size(); i++) {
                        formatDeviceStatus(list.get(i));
                    }
                    // Counts transmitters with color 255 (isMute) and with status 0 (status) over
                    // the whole list.
                    int isMute = 0;
                    int status = 0;
                    for (TransmitterStatus detailStatus : list) {
                        if (detailStatus.getStatus() != 0) {
                            detailStatus.isSilence();
                        }
                        if (detailStatus.getStatus() == 0) {
                            status++;
                        }
                        if (detailStatus.getColor() == 255) {
                            isMute++;
                        }
                    }

                    // The detail list is cleared so the empty view shows only when exactly 8
                    // entries match. For example, 8 transmitters all at status 0 clear it, while a
                    // 6-entry list can never reach 8 and is always shown.
                    if (isMute == 8 || status == 8) {
                        mAdapter.setNewInstance(null);
                    } else {
                        mAdapter.setNewInstance(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    mSmallControlAdapter.notifyDataSetChanged();
                }
            }
        };
        mDeviceDataViewModel.mCampLightProDetail.observeForever(mCampLightDetailObserver);
        // Lifecycle-bound, unlike the two observers above, so it needs no manual removal. Each
        // payload is forwarded to the service.
        mCampLightProViewModel.writeCommand.observe(this, (Observer<? super byte[]>) content -> {
            sendModeCommand(content);
        });
    }

    /**
     * 在设备状态异常或设备被移除时关闭已打开的重置对话框。
     */
    private void formatDeviceStatus(TransmitterStatus status) {
        // These are the states in which a reset dialog is no longer valid for that transmitter.
        if (status.getStatus() == 0 || status.getColor() == 255 || status.getStatus() == 2 || status.getStatus() == 3) {
            // Only the dialog opened for this same serial is dismissed.
            if (mResetDialog != null && mResetDialog.isShowing() && status.getSerial() == dialogPosition) {
                mResetDialog.dismiss();
            }
        }
    }

    /**
     * Null until onServiceConnected; both send helpers silently drop messages while it is null.
     */
    private Messenger mServiceMessenger;

    /**
     * 服务连接回调：保存服务端的 Messenger，并在连接后发送初始化消息。
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            // Sends what=1 with replyTo set to mClientMessenger, giving the service the channel it
            // replies on with alarm packets.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * obj is attached only when non-null. A RemoteException is rethrown unchecked, so a failed
     * send crashes the caller.
     */
    private void sendMsgToService(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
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

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    /**
     * Unlike sendMsgToService, this sets no replyTo; it carries the payload in the Bundle and the
     * device name in obj.
     */
    private void sendMsgBundleToService(int what, Bundle bundle, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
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

    /**
     * 服务到客户端的 Messenger。
     * 处理透传消息中的报警包，驱动 UI 及动画。
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // what=8 carries a serialized MAVLinkMessage under "msg". Only messages whose system,
            // component and message id all match the Bitekeeper alarm type reach doLightAlarm.
            if (msg.what == 8) {
                MAVLinkMessage mavLinkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                if (mavLinkMessage.systemId == MavlinkPacket.SYSTEM_LIGHT_MAX) {
                    BleDevice bleDevice = (BleDevice) msg.obj;

                    if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_LIGHT && mavLinkMessage.messageId == msg_bitekeeper_alarm_data.MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA) {
                        BleDevice bleDevice1 = (BleDevice) msg.obj;
                        msg_bitekeeper_alarm_data mAlarmMsg = (msg_bitekeeper_alarm_data) mavLinkMessage;
                        doLightAlarm(mAlarmMsg);
                        Log.d(TAG, mAlarmMsg.toString());
                    }
                }
            }
        }
    });

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Debounce: a tap 300 ms after the last dialog opened is ignored, while one at 600 ms
        // proceeds.
        if (System.currentTimeMillis() - dialogTime < 500) {
            return;
        }
        TransmitterStatus item = (TransmitterStatus) adapter.getItem(position);
        // No dialog for status 0 or colour 255, which are the same states that also close the
        // reset dialog.
        if (item.getStatus() == 0 || item.getColor() == 255) {
            return;
        }
        if (mCampLightProViewModel.workStatus.getValue() == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        mTransmitterDialogFragment = LightBitekeeperDialogFragment.newInstance(bleName, 8, item.getSerial(), item.getCustomOrder());
        mTransmitterDialogFragment.show(getChildFragmentManager(), "info");
    }

    private void sendModeCommand(byte[] content) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", content);
        // Command bytes travel under the "content" key as what=7, with bleName in obj so the
        // service can target the device.
        sendMsgBundleToService(7, bundle, bleName);
    }

    /**
     * 处理子 View 点击（复位轮次、跳转报警记录）。
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TransmitterStatus item = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            // The dialog records the item's serial; the position is passed but is not what
            // formatDeviceStatus matches on.
            showResetDialog(item, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            // The event gets the 1-based row position, so row 0 posts 1. This is the position, not
            // the serial.
            EventBus.getDefault().post(new ToAlarmRecordEvent(position + 1));
        }

    }


    /**
     * 展示确认对话框，重置报警轮次并发布 {@link ResetRoundEvent}。
     */
    private void showResetDialog(TransmitterStatus transmitterStatus, int position) {
        // Remembered so formatDeviceStatus can close this dialog if the transmitter's state
        // changes.
        dialogPosition = transmitterStatus.getSerial();
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(getResources().getString(R.string.ebell_start_new_round));
        build.setMessage(getResources().getString(R.string.ebell_will_be_reset));
        build.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.setPositiveButton(getResources().getString(R.string.ebell_reset_start), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The round count is zeroed locally and both lists are redrawn before the event
                // carries the device name and serial to other listeners.
                transmitterStatus.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ResetRoundEvent(bleName, transmitterStatus.getSerial()));
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        // The shown dialog is kept so the detail observer can dismiss it from outside.
        mResetDialog = build.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration from init is undone here. The observeForever observers would otherwise
        // keep firing into a destroyed view, and unbindService pairs with bindService in
        // initService.
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(mCampLightDetailObserver);
        mCampLightProViewModel.workStatus.removeObserver(workStatusObserver);
        getActivity().unbindService(mServiceConnection);

    }

    /**
     * 当用户拖拽调整小列表顺序时：刷新 UI，并同步更新持久化的 {@link AlarmConfig} customOrder。
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            // customOrder values change below, so the detail list is redrawn too.
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * 当拖拽调整小列表顺序后，更新 customOrder 以便持久化保存；尚无配置时新建配置。
     */
    private void updateAlarmConfig() {
        // The new order is read from the detail adapter's data: each entry's customOrder becomes
        // its index.
        List<TransmitterStatus> currentData = mAdapter.getData();
        List<AlarmConfig> list = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (list != null) {
            // Guava's uniqueIndex throws IllegalArgumentException on duplicate alarm numbers. The
            // map values are the same AlarmConfig objects as in list, so the edits below change
            // list itself.
            Map<Integer, AlarmConfig> maps = Maps.uniqueIndex(list, AlarmConfig::getAlarmNo);
            for (int i = 0; i < currentData.size(); i++) {
                TransmitterStatus status = currentData.get(i);
                status.setCustomOrder(i);
                Log.d("onItemMove", status.toString());
                // Configs are matched by alarmNo equal to serial; for example, serial 5 at row 2
                // sets config 5 to customOrder 2. Transmitters without a config keep only the
                // in-memory order.
                if (maps.containsKey(status.getSerial())) {
                    AlarmConfig alarmConfig = maps.get(status.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(list);

        } else {
            // In this branch only a device config is added, with 6; the customOrder values just
            // assigned are not written to any config.
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        }
    }

    @Override
    public void onAlarmStatusChange(String bleName, int position) {
        // Listener events for other devices are ignored. position is the transmitter's serial.
        if (!this.bleName.equals(bleName)) {
            return;
        }
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == position) {
                // Refreshes by customOrder, which relies on customOrder equalling the tile's
                // adapter position, as updateAlarmConfig maintains.
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }
}
