/*
 * Lets the user set the DC direction of one R4 receiver's transmitters to forward (0) or reverse
 * (1), either row by row or for all at once. A row tap changes the row at once and then sends
 * setSwingerMode. If the row's status blocks the command or the ack reports failure, the old state
 * is restored and the current detail is re-posted so the observer redraws. Acks reach
 * R4TaskManager.handlerMsg only through mClientMessenger, which DataService learns of from the
 * replyTo of command 1, sent once the binding connects.
 */
package com.telrolio.ebell.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityR4DcSettingBinding;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.adapter.DcSettingAdapter;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Screen for per-transmitter DC output direction on one R4 receiver, chosen by the "bleName" extra
 * (route /r4/dcSetting, opened from the R4 settings). Rows come from the launch-time "r4" detail and
 * then the application-scoped detail LiveData, commands go out through R4TaskManager, and command
 * acks come back from DataService.
 */
public class R4DcSettingActivity extends BaseHardwareActivity<ActivityR4DcSettingBinding> implements OnItemChildClickListener {

    /**
     * This model is application-scoped, so mR4Detail outlives this screen.
     */
    private DeviceDataViewModel mDeviceDataViewModel;
    private Observer<R4Detail> mR4DetailObserver;
    private R4TaskManager mR4TaskManager;
    private DcSettingAdapter mAdapter;
    /**
     * This name keys DeviceStatusManager, R4TaskManager and the filtering of both detail updates
     * and service messages.
     */
    private String bleName;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initView must run first, since initBundle and the observer fill mAdapter; bleName is read
        // before initData and the observer, which key on it.
        initView();
        initBundle();
        initData();
        initService();
        initObserver();
    }

    private void initObserver() {
        mR4DetailObserver = new Observer<R4Detail>() {
            @Override
            public void onChanged(R4Detail r4Detail) {
                // All receivers share this LiveData; updates for any other name are ignored.
                if (r4Detail.getBleName().equals(bleName)) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
                    List<TransmitterStatus> r4Tx = r4Detail.getTransmitterStatus();
                    // A null or empty list leaves the rows and layouts as they are.
                    if (r4Tx != null && !r4Tx.isEmpty()) {
                        int offline = 0;
                        // 遥控数量变化时，控制页面状态布局展示隐藏，由于是由判断数量，在遥控器数量变化时无法控制页面视图动态变化，需在此处进行判断
                        for (int i = 0; i < r4Tx.size(); i++) {
                            if (r4Tx.get(i).getStatus() == 0) {
                                offline++;
                            }
                        }

                        // offline counts rows at status 0; for example, eight rows all at status 0
                        // give offline 8 and show the empty view, while seven offline rows keep
                        // the controls shown.
                        if (deviceInfo.isConnected()) {
                            if (offline == 8) {
                                mBinding.recyclerEmpty.setVisibility(View.VISIBLE);
                                mBinding.controlLayout.setVisibility(View.GONE);
                            } else {
                                mBinding.controlLayout.setVisibility(View.VISIBLE);
                                mBinding.recyclerEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            // While the receiver is disconnected, the controls stay hidden
                            // whatever the rows report.
                            mBinding.controlLayout.setVisibility(View.GONE);
                            mBinding.recyclerEmpty.setVisibility(View.VISIBLE);
                        }

                        mAdapter.setNewInstance(r4Tx);
                        mAdapter.notifyDataSetChanged();

                        if (deviceInfo.isConnected()) {
                            if (offline == 8) {
                                mBinding.recyclerEmpty.setVisibility(View.VISIBLE);
                                mBinding.controlLayout.setVisibility(View.GONE);
                            } else {
                                mBinding.controlLayout.setVisibility(View.VISIBLE);
                                mBinding.recyclerEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            mBinding.controlLayout.setVisibility(View.GONE);
                            mBinding.recyclerEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        // observeForever ignores lifecycle events, so removeObserver in onDestroy is the only
        // thing that detaches this observer.
        mDeviceDataViewModel.mR4Detail.observeForever(mR4DetailObserver);
    }

    private void initData() {
        // The connection state reaches R4TaskManager only here; this class passes no later changes
        // to it.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        mR4TaskManager = new R4TaskManager(bleName);
        mR4TaskManager.setConnected(deviceInfo.isConnected());
    }

    private void initView() {

        mAdapter = new DcSettingAdapter(R.layout.item_dc_setting);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Only a row's reverse and forward buttons raise onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_dc_reverse, R.id.item_dc_forward);

    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    private void initBundle() {
        // bleName is read without a default; initData, the observer and the message handler all
        // call methods on it.
        bleName = getIntent().getStringExtra("bleName");
        R4Detail r4Detail = getIntent().getParcelableExtra("r4");
        // Without the r4 extra, the list stays empty until a matching mR4Detail update arrives.
        if (r4Detail != null) {
            mAdapter.setNewInstance(r4Detail.getTransmitterStatus());
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The proxy is bound to the layout's click variable, which carries the all-forward,
        // all-reverse and exit actions.
        return new DataBindingConfig(R.layout.activity_r4_dc_setting)
                .addBindingParam(BR.click, new ClickProxy())
                ;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int dcValue = 0;
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        // The old state is kept so it can be restored if the status check or the ack refuses the
        // change.
        int oldSwingerState = transmitterStatus.getSwingerState();
        // dcValue 1 means reverse and 0 means forward, the same values that setAllSwinger
        // receives.
        if (view.getId() == R.id.item_dc_reverse) {
            dcValue = 1;
            transmitterStatus.setSwingerState(1);
        } else if (view.getId() == R.id.item_dc_forward) {
            dcValue = 0;
            transmitterStatus.setSwingerState(0);
        }

        // The row is redrawn before sending, so the new direction shows without waiting for the
        // ack.
        mAdapter.notifyItemChanged(position);

        //该遥控器状态不正常主动回向
        if (transmitterStatus.getStatus() == 2 || transmitterStatus.getStatus() == 3) {
            // Rows at status 2 or 3 get no command: the change is undone and returned early.
            ToastUtils.showShort(R.string.ebell_failed_to_command);
            transmitterStatus.setSwingerState(oldSwingerState);
            // Re-posting the current detail runs the observer, which reloads and redraws the list.
            mDeviceDataViewModel.setR4Detail(mDeviceDataViewModel.mR4Detail.getValue());
            return;
        }

        mR4TaskManager.setSwingerMode(transmitterStatus.getSerial(), dcValue, new TaskListener<msg_command_ack>() {
            @Override
            public void onResponse(@NonNull Response<msg_command_ack> response) {
                // On success the state already shown is kept.
                if (response.isSuccess()) {
                    return;
                }

                ToastUtils.showShort(R.string.ebell_failed_to_command);
                transmitterStatus.setSwingerState(oldSwingerState);
                mDeviceDataViewModel.setR4Detail(mDeviceDataViewModel.mR4Detail.getValue());
            }
        });
    }

    private Messenger mServiceMessenger;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mServiceMessenger = new Messenger(service);
            // Command 1 carries mClientMessenger as replyTo, so the service has a way to send
            // messages back here.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(R4DcSettingActivity.this, DataService.class);
        // BIND_AUTO_CREATE creates DataService if it is not running; the binding lasts until
        // unbindService in onDestroy.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Messages sent before the connection exists are dropped, since mServiceMessenger is still
     * null; a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int cmd, Object data) {
        Message msg = Message.obtain();
        msg.what = cmd;
        msg.replyTo = mClientMessenger;
        if (data != null) {
            msg.obj = data;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    private void sendMsgToService(int cmd) {
        sendMsgToService(cmd, null);
    }

    /**
     * The payload travels in both the Bundle and obj, and no replyTo is set.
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

    //=========================Message To Activity=================================
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // 8: message data received from the device
            if (msg.what == 8) {
                // obj holds the sending device, and the Bundle's "msg" entry holds the parsed
                // MAVLink message.
                BleDevice bleDevice = (BleDevice) msg.obj;
                MAVLinkMessage mavlinkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                // Only command acks from this receiver's R4 component go to the task manager; all
                // other traffic is ignored.
                if (bleName.equals(bleDevice.getBleName())) {
                    if (mavlinkMessage.componentId == MavlinkPacket.COMPONENT_R4 && mavlinkMessage.messageId == msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK) {
                        msg_command_ack ack = (msg_command_ack) mavlinkMessage;
                        mR4TaskManager.handlerMsg(ack);
                    }
                }
            }
        }
    });


    public class ClickProxy {

        public void setAllDcForward() {
            // Debounced; the loading view replaces the control and the layout stays disabled until
            // a response arrives, whether it succeeds or fails.
            if (DebounceUtil.isClickAllowed()) {
                mBinding.dcForwardLoading.setVisibility(View.VISIBLE);
                mBinding.dcForwardControl.setVisibility(View.GONE);
                mBinding.dcForwardLayout.setEnabled(false);
                mR4TaskManager.setAllSwinger(0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(@NonNull Response<msg_command_ack> response) {
                        mBinding.dcForwardLoading.setVisibility(View.GONE);
                        mBinding.dcForwardControl.setVisibility(View.VISIBLE);
                        mBinding.dcForwardLayout.setEnabled(true);
                    }
                });
            }
        }

        public void setAllDcReverse() {
            // Uses the same loading swap as forward, and also shows a toast when the response
            // fails.
            mBinding.dcReverseLoading.setVisibility(View.VISIBLE);
            mBinding.dcReverseControl.setVisibility(View.GONE);
            mBinding.dcReverseLayout.setEnabled(false);
            mR4TaskManager.setAllSwinger(1, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(@NonNull Response<msg_command_ack> response) {
                    mBinding.dcReverseLoading.setVisibility(View.GONE);
                    mBinding.dcReverseControl.setVisibility(View.VISIBLE);
                    mBinding.dcReverseLayout.setEnabled(true);
                    if (!response.isSuccess()) {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void exit() {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer stops the application-scoped LiveData from holding this activity
        // and updating its views after it is destroyed.
        mDeviceDataViewModel.mR4Detail.removeObserver(mR4DetailObserver);
        // This ends the binding made in initService.
        unbindService(mServiceConnection);
    }

}
