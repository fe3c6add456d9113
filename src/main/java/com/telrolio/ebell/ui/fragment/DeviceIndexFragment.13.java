package com.telrolio.ebell.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.Observer;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.event.MuteEvent;
import com.telrolio.ebell.event.RepeaterConfigEvent;
import com.telrolio.ebell.event.RepeaterVerifyEvent;
import com.telrolio.ebell.event.ViewAlarmEvent;
import com.telrolio.ebell.event.repeater.RepeaterBindingConfigEvent;
import com.telrolio.ebell.event.repeater.RepeaterChangeBindEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.StealAlarmRecordManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.rssi.DeviceRssiManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;
import com.telrolio.ebell.utils.CrcUtils;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared state and service IPC helpers for the device index screen.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private AppConfigViewModel mAppConfigViewModel;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private CubeAdapter mCubeAdapter;
    private DeviceDataViewModel mDeviceDataViewModel;
    private DeviceRssiManager mDeviceRssiManager;
    private ModeCommand mModeCommand;
    private Pro8Adapter mPro8Adapter;
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private DeviceIndexViewModel mViewModel;
    private final ArrayList<AlarmRecordEntity> mPendingAlarmRecordEntities = new ArrayList<>();
    /**
     * Keyed map, so a later update for the same key replaces the earlier one and only the latest
     * replay per key is written.
     */
    private final HashMap<String, AlarmReplayEntity> mDirtyAlarmReplayMap = new HashMap<>();
    private Messenger mServiceMessenger;
    private Disposable mConnectDisposable;
    private CubeTaskManager mTaskManager;

    private String getCubeBuiltCustomAudioName(long customAudioNumber) {
        return AlarmAudioCatalogRegistry.getCubeBuiltCustomAudioName(customAudioNumber);
    }

    private String getR4BuiltCustomAudioName(long customAudioNumber) {
        return AlarmAudioCatalogRegistry.getR4BuiltCustomAudioName(customAudioNumber);
    }

    private String getR4ToneAudioName(int audioNumber) {
        return AlarmAudioCatalogRegistry.getR4ToneAudioName(audioNumber);
    }

    private String getR4BackAudioName(int audioNumber) {
        return AlarmAudioCatalogRegistry.getR4BackAudioName(audioNumber);
    }

    /**
     * Returns the given audio name, or else the file name part of the audio path.
     */
    private String resolveAudioName(String audioName, String audioUrl) {
        if (!TextUtils.isEmpty(audioName)) {
            return audioName;
        }
        if (TextUtils.isEmpty(audioUrl)) {
            return "";
        }
        // A path containing the platform separator is reduced to its last segment. Anything else
        // is returned unchanged as the name.
        return audioUrl.contains(File.separator) ? new File(audioUrl).getName() : audioUrl;
    }

    /**
     * An empty name yields "" rather than a checksum. Otherwise the checksum covers the UTF-8
     * bytes of the name and is returned as a decimal string.
     */
    private String buildAudioCrc(String audioName) {
        if (TextUtils.isEmpty(audioName)) {
            return "";
        }
        byte[] nameBuffer = audioName.getBytes(StandardCharsets.UTF_8);
        return String.valueOf(CrcUtils.crc_16_CCITT_False(nameBuffer, nameBuffer.length));
    }

    /**
     * Formats all 32 bits as eight upper-case hex digits, alpha first. For example 0xFFFF0000 (the
     * int -65536) becomes "#FFFF0000", because %X prints a negative int as its two's-complement
     * bits.
     */
    private String formatAlarmColorHex(int alarmColor) {
        return String.format("#%08X", alarmColor);
    }

    /**
     * Bound to the main looper, so the flush runnable always runs on the main thread.
     */
    private final Handler mAlarmReplayFlushHandler = new Handler(Looper.getMainLooper());
    private boolean mAlarmReplayFlushScheduled = false;
    private final Runnable mAlarmReplayFlushRunnable = new Runnable() {
        @Override
        public void run() {
            flushPendingAlarmReplayData(false);
        }
    };

    /**
     * Batches alarm-replay updates and writes them once after a short delay.
     */
    private void scheduleAlarmReplayFlush() {
        // Only one delayed flush is posted at a time. Later calls within the 300 ms window are
        // folded into the same write.
        if (mAlarmReplayFlushScheduled) {
            return;
        }
        mAlarmReplayFlushScheduled = true;
        mAlarmReplayFlushHandler.postDelayed(mAlarmReplayFlushRunnable, 300L);
    }

    /**
     * Clears the flag and cancels any pending post first. A synchronous flush then can't be
     * followed by a redundant delayed one, and the next schedule call can post again.
     */
    private void flushPendingAlarmReplayData(boolean sync) {
        mAlarmReplayFlushScheduled = false;
        mAlarmReplayFlushHandler.removeCallbacks(mAlarmReplayFlushRunnable);
        if (mPendingAlarmRecordEntities.isEmpty() && mDirtyAlarmReplayMap.isEmpty()) {
            return;
        }
        // Copies the pending data, then empties the buffers before handing the copies off. Entries
        // added while the write is in flight go into the next batch instead of being cleared
        // unwritten.
        ArrayList<AlarmRecordEntity> records = new ArrayList<>(mPendingAlarmRecordEntities);
        ArrayList<AlarmReplayEntity> replays = new ArrayList<>(mDirtyAlarmReplayMap.values());
        mPendingAlarmRecordEntities.clear();
        mDirtyAlarmReplayMap.clear();
        if (sync) {
            mViewModel.flushAlarmReplayDataSync(records, replays);
            return;
        }
        mViewModel.flushAlarmReplayDataAsync(records, replays);
    }

    /**
     * For example prefix "cube" and index 2 give "cube_2".
     */
    private String buildAlarmReplayKey(String prefix, int index) {
        return prefix + "_" + index;
    }

    /**
     * Maps a device type and sensitivity mode to a gear value. A null status gives 0. Type 8 picks
     * by mode: 2 uses the cube table, 0 or 1 the standard table, 3 the raw value, and any other
     * mode gives 0. Types 4, 1/3/5 and 6 use the cube table, standard table and raw value. Any
     * other type gives 0. getSensitivity() is used directly as an array index, so it must lie
     * within the chosen table.
     */
    private double getSensitiveGearValue(int deviceType, int sensitivity, TransmitterStatus transmitterStatus) {
        if (transmitterStatus == null) {
            return 0;
        }
        if (deviceType == 8) {
            if (sensitivity == 2) {
                return Const.CUBE_SENSITIVITY_INT[transmitterStatus.getSensitivity()];
            }
            if (sensitivity == 1 || sensitivity == 0) {
                return Const.SENSITIVITY_INT[transmitterStatus.getSensitivity()];
            }
            if (sensitivity == 3) {
                return transmitterStatus.getSensitivityValue();
            }
        } else if (deviceType == 4) {
            return Const.CUBE_SENSITIVITY_INT[transmitterStatus.getSensitivity()];
        } else if (deviceType == 3 || deviceType == 1 || deviceType == 5) {
            return Const.SENSITIVITY_INT[transmitterStatus.getSensitivity()];
        } else if (deviceType == 6) {
            return transmitterStatus.getSensitivityValue();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Flushes synchronously before teardown. The pending delayed flush is removed further
        // down, so anything still buffered would otherwise never be written.
        flushPendingAlarmReplayData(true);
        StealAlarmRecordManager.getInstance().flush(mStealAlarmStorage);
        if (mDeviceRssiManager != null) {
            mDeviceRssiManager.stop();
        }
        super.onDestroyView();
        // Message 2 with this client's messenger is sent before unbinding, while the service
        // connection still exists.
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A failed send is rethrown unchecked and aborts the rest of teardown, including the
            // unbind.
            throw new RuntimeException(e);
        }
        mContext.unbindService(mServiceConnection);

        // Observers are removed explicitly because they were registered as fields, not tied to
        // this view's lifecycle here.
        mAppConfigViewModel.mAddDevice.removeObserver(addDeviceObserver);
        mDeviceDataViewModel.mBitekeeperDetail.removeObserver(bitekeeperDetailObserver);
        mDeviceDataViewModel.mBitekeeperPro8Detail.removeObserver(bitekeeperPro8DetailObserver);
        mDeviceDataViewModel.mCampLightDetail.removeObserver(campLightDetailObserver);
        mDeviceDataViewModel.mCampLightProDetail.removeObserver(campLightProDetailObserver);
        mDeviceDataViewModel.mCubeDetail.removeObserver(cubeDetailObserver);
        mDeviceDataViewModel.mR4Detail.removeObserver(r4DetailObserver);
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Any flush posted after the synchronous one above is dropped. Buffered data was already
        // written.
        mAlarmReplayFlushHandler.removeCallbacksAndMessages(null);
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the service is not bound yet, the message is silently dropped. The object is set only
     * when non-null.
     */
    private void sendMsgToService(int msgType, Object obj) {
        Message message = Message.obtain();
        message.what = msgType;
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

    private void sendMsgToService(int msgType) {
        sendMsgToService(msgType, null);
    }

    /**
     * Unlike sendMsgToService, no replyTo is set, so the service has no messenger to answer this
     * message on.
     */
    private void sendMsgBundleToService(int msgType, Bundle bundle, Object obj) {
        Message message = Message.obtain();
        message.what = msgType;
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

    private Observer<DeviceEntity> addDeviceObserver;
    private Observer<BitekeeperDetail> bitekeeperDetailObserver;
    private Observer<BitekeeperPro8Detail> bitekeeperPro8DetailObserver;
    private Observer<CampLightDetail> campLightDetailObserver;
    private Observer<CampLightProDetail> campLightProDetailObserver;
    private Observer<CubeDetail> cubeDetailObserver;
    private Observer<R4Detail> r4DetailObserver;

    @Subscribe
    public void onEvent(ViewAlarmEvent event) {
        ViewAlarm viewAlarm = event.mViewAlarm;
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(viewAlarm.getBleName(), true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }
        });
    }

    @Subscribe
    public void onEvent(RepeaterConfigEvent event) {
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(RepeaterVerifyEvent event) {
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(RepeaterInfoEvent repeaterInfoEvent) {
        // Events for repeaters this screen does not hold are ignored. The map is keyed by repeater
        // id, while the detail maps below are keyed by Bluetooth name.
        MultiDevice multiDevice = mMultiDeviceHashMap.get(repeaterInfoEvent.repeaterId);
        if (multiDevice == null) {
            return;
        }
        Log.d("RepeaterInfoEvent", new Gson().toJson(repeaterInfoEvent));
        List<RepeaterData.BluetoothStatus> blueTooth = repeaterInfoEvent.mRepeaterData.getBluetoothStatus();
        // Only the first Bluetooth status entry is considered. Its name prefix decides which
        // device family and map it belongs to.
        if (blueTooth != null && !blueTooth.isEmpty()) {
            RepeaterData.BluetoothStatus bluetTooth = blueTooth.get(0);
            String bleName = bluetTooth.getBluetoothName();
            if (bleName.startsWith("Bite CubeR-")) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    // The device info for a listed device is used without a null check, so the
                    // status manager must already hold an entry for it.
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    // "TRUE" in any case means the device is reached through the repeater. Connect
                    // type becomes 2, and the direct Bluetooth link is marked disconnected. Any
                    // other status only clears the repeater flag.
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        deviceInfo.setRepeaterConnected(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                // The list is refreshed even when no matching detail was found.
                if (mCubeAdapter != null) {
                    mCubeAdapter.notifyDataSetChanged();
                }
            } else if (bleName.startsWith("Bite K1")) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        // Unlike the cube branch, this family is also marked online when reached
                        // through the repeater.
                        deviceInfo.setOnline(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        deviceInfo.setRepeaterConnected(true);
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                if (mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
            } else if (bleName.startsWith("Bite Max")) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    if ("TRUE".equalsIgnoreCase(bluetTooth.getStatus())) {
                        deviceInfo.setConnectType(2);
                        deviceInfo.setOnline(true);
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        deviceInfo.setRepeaterConnected(true);
                    } else {
                        deviceInfo.setRepeaterConnected(false);
                    }
                    DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                }
                if (mPro8Adapter != null) {
                    mPro8Adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterChangeBindEvent event) {
        Log.d("event", "RepeaterUnbindEvent");
        event.getRepeaterId();
        int deviceType = event.getDeviceType();
        String bleName = event.getBleName();

        // Types 1, 5 and 4 map to the K1, Max and cube detail maps. The binding is cleared only
        // when that family's adapter exists. The config refresh below runs in every case.
        if (deviceType == 1) {
            if (mBiteKeeperAdapter != null) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 5) {
            if (mPro8Adapter != null) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 4) {
            if (mCubeAdapter != null) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        }
        onRepeaterConfigChange();
    }

    /**
     * Handles repeater binding-mode state changes.
     */
    @Subscribe
    public void onEvent(RepeaterBindingConfigEvent bindingEvent) {
        // Entering binding mode posts message 2 to the handler. Leaving it refreshes the repeater
        // config.
        if ("TRUE".equalsIgnoreCase(bindingEvent.repeaterBinding.getIsBinding())) {
            mHandler.sendEmptyMessage(2);
        } else {
            onRepeaterConfigChange();
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent event) {
        Log.d("event", "DeviceIndex RepeaterUnbindEvent");
        event.getRepeaterId();
        int deviceType = event.getDeviceType();
        String bleName = event.getBleName();

        // Same unbinding rules as for a changed binding: only types 1, 5 and 4, only with an
        // adapter present.
        if (deviceType == 1) {
            if (mBiteKeeperAdapter != null) {
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 5) {
            if (mPro8Adapter != null) {
                BitekeeperPro8Detail bitekeeperDetail = mBitekeeperPro8HashMap.get(bleName);
                if (bitekeeperDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        } else if (deviceType == 4) {
            if (mCubeAdapter != null) {
                CubeDetail cubeDetail = mCubeHashMap.get(bleName);
                if (cubeDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                    deviceInfo.setBindRepeaterId("");
                }
            }
        }
        onRepeaterConfigChange();
    }

    @Subscribe
    public void onEvent(MuteEvent muteEvent) {
        int mute = muteEvent.mute;
        int appWidgetId = muteEvent.appWidgetId;
        // The widget is looked up asynchronously. A null result means nothing is sent.
        mViewModel.getAppWidgetsById(appWidgetId, new DbRepository.DbDataCallBack<AppWidgetEntity>() {
            @Override
            public void onSuccess(AppWidgetEntity data) {
                if (data != null) {
                    // Types 1 and 5 go through the service as an encoded mode command. The
                    // Bluetooth name is carried as the message object.
                    if (data.deviceType == 1 || data.deviceType == 5) {
                        // Only 1 mutes. Any other value unmutes.
                        mModeCommand.setAllMute(mute == 1 ? 1 : 0);
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("content", mModeCommand.encoder());
                        sendMsgBundleToService(7, bundle, data.bluetoothName);
                    } else if (data.deviceType == 3 || data.deviceType == 8) {
                        // Types 3 and 8 use a new task manager per event, marked connected without
                        // checking the link.
                        TaskManager taskManager = new TaskManager(data.bluetoothName);
                        taskManager.setConnected(true);
                        taskManager.toSetAllMute(mute == 1, 0, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                            }
                        });
                    } else if (data.deviceType == 4) {
                        // Types 4 and 6 reuse the shared cube task manager and retarget it to this
                        // widget's device. Later uses of it address this name until it is set
                        // again.
                        mTaskManager.setBleName(data.bluetoothName);
                        mTaskManager.setConnected(true);
                        mTaskManager.setCubeMute(mute == 1, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                // After the ack, requests data for component 2 so the shown state
                                // follows the new mute setting.
                                msg_data_req req = new msg_data_req(1);
                                req.componentId = 2;
                                toWriteDevice(data.bluetoothName, req.pack().encodePacket());
                            }
                        });
                    } else if (data.deviceType == 6) {
                        mTaskManager.setBleName(data.bluetoothName);
                        mTaskManager.setConnected(true);
                        mTaskManager.setCubeMute(mute == 1, new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                msg_data_req req = new msg_data_req(1);
                                req.componentId = 2;
                                toWriteDevice(data.bluetoothName, req.pack().encodePacket());
                            }
                        });
                    }
                }

            }
        });
    }
}
