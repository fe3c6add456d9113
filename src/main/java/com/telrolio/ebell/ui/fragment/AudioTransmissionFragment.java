/*
 * Pushes one audio file over BLE to a host device and to the transmitter paired with it, then
 * stores the result as a custom audio record. initData builds two tasks and queues them. mHandler
 * runs them one at a time through these steps: start, download, scan, connect, transfer, then
 * complete or fail. A YModem instance does the transfer: it writes packets through
 * BluetoothManager and gets acks from DataService through mClientMessenger. Task status and
 * progress go through TransmissionViewModel LiveData to the adapter rows. When every task has
 * succeeded, the record is inserted or updated, an AudioCommandEvent is posted and the dialog
 * closes.
 */
package com.telrolio.ebell.ui.fragment;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentAudioTransmissionBinding;
import com.telrolio.ebell.domain.bean.AudioTransmissionBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.AudioCommandEvent;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.AudioTransmissionAdapter;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AudioViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.TransmissionViewModel;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AudioTransmissionFragment extends BaseHardwareDialogFragment<FragmentAudioTransmissionBinding> implements OnItemChildClickListener {

    private static final String TAG = "AudioTransmissionFragment";
    /**
     * Step codes for mHandler. Each message mHandler handles writes its what into currentStep, so
     * currentStep holds the last step entered.
     */
    private static final int MSG_STEP_START_TASK = 0;
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_SCANING = 2;
    private static final int MSG_STEP_CONNECTING = 3;
    private static final int MSG_STEP_TRAN = 4;
    private static final int MSG_STEP_COMPLETE = 5;
    private static final int MSG_STEP_FAIL = 6;
    /**
     * No switch case handles this code. Handling it only sets currentStep to 7, which marks the
     * queue as idle for onItemChildClick.
     */
    private static final int MSG_STEP_ALL_FINISH = 7;
    private static final int MSG_STEP_SEND_COMMAND = 8;
    /**
     * Set once in initData from the queue size, which is 2. Retried tasks are added to mTasks
     * later but do not change this count.
     */
    private int allTaskCount;
    /**
     * Alarm slot taken from the "serial" argument. It is the file id of the device task, the key
     * into transmitterStatusMap and the stored alarmNo.
     */
    private int serial;
    /**
     * Value 6 selects the R4 path and value 4 selects the Cube path throughout. Other values leave
     * transmitterStatusMap null in initData.
     */
    private int deviceType;
    private String bleName;
    private String filePath;
    private String fileName;
    private String nickname;
    private long audioUuid;
    private int audioType;
    private Messenger mServiceMessenger;
    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * FIFO of pending tasks. MSG_STEP_START_TASK polls it, and retry clicks add to it again.
     */
    private Queue<AudioTransmissionBean> mTasks;
    private AudioTransmissionAdapter mAdapter;
    private R4Detail mR4Detail;
    private CubeDetail mCubeDetail;
    private TransmissionViewModel mTransmissionViewModel;
    private Disposable mScanDisposable;
    private Disposable mConnectDisposable;
    private YModem mYModem;
    /**
     * Task now in progress. The scan and connect pollers, the ack filter and the YModem callbacks
     * all take its BLE name from here.
     */
    private AudioTransmissionBean mTransmissionTask;
    /**
     * Set later by the async getCustomAudio callback in initData. Whether its id is null decides
     * between insert and update.
     */
    private CustomAudioEntity mCustomAudioEntity;
    private AppConfigViewModel mAppConfigViewModel;
    private AudioViewModel mAudioViewModel;
    /**
     * Starts equal to MSG_STEP_ALL_FINISH, so a retry click before any step has run would also
     * restart the queue.
     */
    private int currentStep = 7;
    /**
     * Counts MSG_STEP_COMPLETE steps. Failures do not lower it, so a retried task can still bring
     * it up to allTaskCount.
     */
    private int successCount = 0;

    /**
     * 接受ServiceMesenger消息的Messenger  Client
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                // What 8 carries a BleDevice in obj and a MAVLink message under "msg" in the data
                // bundle. Messages from any device other than the current task's device are
                // dropped.
                case 8:
                    BleDevice device = (BleDevice) msg.obj;
                    if (mTransmissionTask == null) return;
                    if (!mTransmissionTask.getBleName().equals(device.getBleName())) return;
                    MAVLinkMessage message = (MAVLinkMessage) data.getSerializable("msg");
                    // Component ids 2 and 3 with message id 6 are read as msg_message_ack. Only
                    // acks for message ids 7 or 8 reach mYModem.onReceiveData.
                    if (message.componentId == 2 || message.componentId == 3) {
                        if (message.messageId == 6) {
                            msg_message_ack ack = (msg_message_ack) message;
                            if (mYModem == null) return;
                            if (ack.ackMessageId == 7 || ack.ackMessageId == 8) {
                                mYModem.onReceiveData(ack);
                            }
                        }
                    }
                    break;
            }
        }
    });

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Mode 1 goes out only once the binder is available, with mClientMessenger as replyTo
            // so the service can answer. Until then, sendMsgToService drops messages.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };


    /**
     * position is stored under "serial", type under "audioType" and uuid under "uuid".
     * initArguments reads the same keys, so a renamed key must be changed in both places.
     */
    public static AudioTransmissionFragment newInstance(int deviceType, @NonNull String bleName, int position, String path, String fileName, String nickName, long uuid, int type) {
        AudioTransmissionFragment fragment = new AudioTransmissionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("serial", position);
        bundle.putInt("deviceType", deviceType);
        bundle.putInt("audioType", type);
        bundle.putString("path", path);
        bundle.putString("fileName", fileName);
        bundle.putString("nickname", nickName);
        bundle.putLong("uuid", uuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the step machine on the main looper, so steps, UI updates and Rx callbacks observed on
     * the main thread never overlap. It is set to null in onDestroyView, which is why every send
     * checks it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            currentStep = msg.what;
            switch (msg.what) {
                case MSG_STEP_START_TASK:
                    // An empty queue means every task has ended. MSG_STEP_ALL_FINISH only sets
                    // currentStep. Example: with 2 tasks, one failure and a successful retry,
                    // successCount reaches 2 and the record is saved. Without the retry it stays
                    // at 1 and the dialog waits.
                    if (mTasks.isEmpty()) {
                        //所有任务传输完成
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_ALL_FINISH);
                        }
                        if (successCount >= allTaskCount) {
                            // A record without an id is replaced by a new entity and inserted.
                            // Otherwise the fields are set on the loaded entity and that row is
                            // updated.
                            if (mCustomAudioEntity.id == null) {
                                mCustomAudioEntity = new CustomAudioEntity();
                                mCustomAudioEntity.bluetoothName = bleName;
                                mCustomAudioEntity.alarmNo = serial;
                                mCustomAudioEntity.fileName = fileName;
                                mCustomAudioEntity.audioId = audioUuid;
                                mCustomAudioEntity.nickname = nickname;
                                mCustomAudioEntity.audioType = audioType;
                                mCustomAudioEntity.path = filePath;
                                mAudioViewModel.insertCustomAudio(mCustomAudioEntity, new DbRepository.DbDataCallBack<Long>() {
                                    @Override
                                    public void onSuccess(Long data) {
                                        mAppConfigViewModel.getCustomAudio();
                                    }
                                });
                            } else {
                                mCustomAudioEntity.bluetoothName = bleName;
                                mCustomAudioEntity.alarmNo = serial;
                                mCustomAudioEntity.fileName = fileName;
                                mCustomAudioEntity.audioId = audioUuid;
                                mCustomAudioEntity.nickname = nickname;
                                mCustomAudioEntity.audioType = audioType;
                                mCustomAudioEntity.path = filePath;
                                // The update passes only id, audioType, audioId, fileName and
                                // path. The bluetoothName, alarmNo and nickname set above change
                                // only the in-memory entity.
                                mAudioViewModel.updateCustomAudioById(mCustomAudioEntity.id, mCustomAudioEntity.audioType, mCustomAudioEntity.audioId, mCustomAudioEntity.fileName, mCustomAudioEntity.path, new DbRepository.DbDataCallBack<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        mAppConfigViewModel.getCustomAudio();
                                    }
                                });
                            }
                            // MSG_STEP_SEND_COMMAND reads mCustomAudioEntity as set above. It does
                            // not wait for the database callbacks, which only refresh the list in
                            // AppConfigViewModel.
                            mHandler.sendEmptyMessageDelayed(MSG_STEP_SEND_COMMAND, 500);
                        }
                        return;
                    }
                    // Shows successes before the next task is taken, for example "…0/2" before the
                    // first task starts.
                    mBinding.taskProgress.setText(getResources().getString(R.string.cube_task_progress) + successCount + "/" + allTaskCount);
                    // Status 1 is published through the ViewModel so the observer updates the row
                    // at the task's position.
                    mTransmissionTask = mTasks.poll();
                    mTransmissionTask.setStatus(1);
                    mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STEP_DOWNLOAD);
                    }
                    break;
                // This step does no work of its own and moves straight on to scanning.
                case MSG_STEP_DOWNLOAD:
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STEP_SCANING);
                    }
                    break;
                case MSG_STEP_SCANING:
                    // Type 0, the host device task, skips scanning. Type 1, the transmitter task,
                    // forces a scan owned by AUDIO_SYNC and checks the results every 2 s.
                    if (mTransmissionTask.getType() == 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                        }
                    } else if (mTransmissionTask.getType() == 1) {
                        //扫描
                        BluetoothManager.getInstance().forceScan(BluetoothScanOwner.AUDIO_SYNC, 20 * 1000L, "AudioTransmissionFragment.MSG_STEP_SCANING");
                        Observable.interval(0, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mScanDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                // Cached scan results are looked up by exact BLE name. On a match
                                // the poller is disposed, the scan is stopped and a connect starts
                                // on the found address.
                                HashMap<String, BleDevice> scanDevices = BluetoothManager.getInstance().getScanDevicesByName();
                                Log.d(TAG, "tx-->" + mTransmissionTask.getBleName());
                                BleDevice tx = scanDevices.get(mTransmissionTask.getBleName());
                                if (tx != null) {
                                    mScanDisposable.dispose();
                                    BluetoothManager.getInstance().stopScan(
                                            BluetoothScanOwner.AUDIO_SYNC,
                                            "AudioTransmissionFragment.scanFound"
                                    );
                                    BluetoothManager.getInstance().connectDevice(tx.getBleAddress());
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                                    }
                                }
                                // Ticks come at 2n seconds, so aLong first exceeds 20 at tick 21,
                                // about 42 s after the start. The step then fails.
                                if (aLong > 20) {
                                    mScanDisposable.dispose();
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                    break;
                case MSG_STEP_CONNECTING:
                    // Type 0 goes directly to the transfer. Type 1 checks connected devices by
                    // name at 1 + 2n seconds.
                    if (mTransmissionTask.getType() == 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_TRAN);
                        }
                    } else if (mTransmissionTask.getType() == 1) {
                        //连接
                        Observable.interval(1, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mConnectDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                BleDevice device = BluetoothManager.getInstance().getConnectedDevices().get(mTransmissionTask.getBleName());
                                // Once the device is connected, the transfer is scheduled 3 s
                                // later and the poller is disposed.
                                if (device != null && device.isConnected()) {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3 * 1000);
                                    }
                                    mConnectDisposable.dispose();
                                } else {
                                    // From tick 11, about 23 s, a known but unconnected device
                                    // gets a new connect call on each tick. After tick 21, about
                                    // 43 s, the task fails.
                                    if (aLong > 10 && device != null) {
                                        BluetoothManager.getInstance().connectDevice(device);
                                    }
                                    if (aLong > 20) {
                                        mConnectDisposable.dispose();
                                        /// 连接失败
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                    break;
                case MSG_STEP_TRAN:
                    //开始传输
                    startTransmission();
                    break;
                case MSG_STEP_COMPLETE:
                    //传输完成
                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.success);
                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                    successCount++;
                    mTransmissionTask.setStatus(6);
                    mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    }
                    //断开连接
                    if (mTransmissionTask.getType() == 1) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }
                    break;
                case MSG_STEP_FAIL:
                    // Only the connect poller is disposed here. The scan poller disposes itself
                    // before it sends MSG_STEP_FAIL.
                    if (mConnectDisposable != null) {
                        mConnectDisposable.dispose();
                    }
                    AssetFileDescriptor fail = getContext().getResources().openRawResourceFd(R.raw.fail);
                    MediaPlayManager.getInstance().playRaw(fail);
                    //失败
                    mTransmissionTask.setStatus(-4);
                    mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    //断开连接
                    if (mTransmissionTask.getType() == 1) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    }
                    break;
                case MSG_STEP_SEND_COMMAND:
                    // Carries the device type and the saved audio type and id to subscribers. Then
                    // a success toast is shown and the dialog is dismissed even if state was
                    // already saved.
                    EventBus.getDefault().post(new AudioCommandEvent(deviceType, mCustomAudioEntity.audioType, mCustomAudioEntity.audioId));
                    ToastUtils.showShort(getResources().getString(R.string.cube_upload_success));
                    dismissAllowingStateLoss();
                    break;
            }
        }
    };


    @Override
    protected void initWindow() {
        // Makes the dialog full width and anchored to the bottom with a transparent background.
        // Touches outside the dialog do not cancel it.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mTransmissionViewModel = getFragmentScopeViewModel(TransmissionViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_audio_transmission);
    }

    @Override
    protected void init() {
        // The arguments must be read first. initView must run before initData, which fills
        // mAdapter. The START_TASK that initData queues runs only after init returns, so the
        // observer is registered by then.
        initArguments();
        initService();
        initView();
        initData();
        initObserver();
    }

    private void initView() {
        initRecycler();
        // Exiting needs confirmation. The exit button dismisses the dialog and stops any running
        // transfer.
        mBinding.dismiss.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.cube_confirm_exit_resource_sync));
            builder.setPositiveButton(getString(R.string.ebell_exit), (dialogInterface, i) -> {
                dismiss();
                if (mYModem != null) {
                    mYModem.stop();
                }
                dialogInterface.dismiss();
            });
            builder.setNegativeButton(R.string.app_to_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
            builder.show();
        });
    }

    private void initRecycler() {
        mAdapter = new AudioTransmissionAdapter(R.layout.item_audio_transmission, deviceType);
        mAdapter.setBleName(bleName);

        // Turning off change animations makes the frequent notifyItemChanged calls from progress
        // updates redraw rows without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mBinding.recycler.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);


        // Clicks on a row's retry button go to onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_retry);
        mAdapter.setOnItemChildClickListener(this);
        mBinding.recycler.setAdapter(mAdapter);
        // A theme change for this device rebinds every row.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, integer -> {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initArguments() {
        serial = getArguments().getInt("serial");
        deviceType = getArguments().getInt("deviceType");
        bleName = getArguments().getString("bleName");
        filePath = getArguments().getString("path");
        fileName = getArguments().getString("fileName");
        nickname = getArguments().getString("nickname");
        audioUuid = getArguments().getLong("uuid");
        audioType = getArguments().getInt("audioType");
    }

    private void initData() {
        // Device mode 1 is held while the dialog is open. onDestroyView sets it back to 0.
        GlobalManager.getInstance().setDeviceMode(1);
        mTasks = new LinkedList<>();
        List<AudioTransmissionBean> taskList = new ArrayList<>();
        HashMap<Integer, TransmitterStatus> transmitterStatusMap = null;

        // Task at position 0, type 0, goes to the host device under bleName with file id serial.
        // Positions match adapter indexes, which the observer relies on.
        AudioTransmissionBean deviceTask = new AudioTransmissionBean();
        if (deviceType == 6) {
            mR4Detail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
            transmitterStatusMap = mR4Detail.getTransmitterStatusMap();
            deviceTask.setFileType(6);
        } else if (deviceType == 4) {
            mCubeDetail = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName);
            transmitterStatusMap = mCubeDetail.getTransmitterStatusMap();
            deviceTask.setFileType(10);
        }
        deviceTask.setBleName(bleName);
        deviceTask.setStatus(0);
        deviceTask.setType(0);
        deviceTask.setFileName(fileName);
        deviceTask.setNickName(nickname);
        deviceTask.setFilePath(filePath);
        deviceTask.setPosition(0);
        deviceTask.setFileId(serial);
        taskList.add(deviceTask);
        mTasks.offer(deviceTask);
        //其他tx任务
        AudioTransmissionBean task = new AudioTransmissionBean();
        TransmitterStatus transmitterStatus = transmitterStatusMap.get(serial);
        if (deviceType == 6) {
            task.setBleName("Bite R4S-" + transmitterStatus.getBleName());
            task.setFileId(6);
            task.setFileType(6);
        } else if (deviceType == 4) {
            task.setBleName("Bite CubeS-" + transmitterStatus.getBleName());
            task.setFileId(10);
            task.setFileType(10);
        }
        task.setStatus(0);
        task.setType(1);
        task.setFileName(fileName);
        task.setNickName(nickname);
        task.setFilePath(filePath);
        task.setPosition(1);
        task.setSerial(transmitterStatus.getSerial());
        taskList.add(task);
        mTasks.offer(task);

        allTaskCount = mTasks.size();
        mAdapter.setNewInstance(taskList);
        //开始任务
        if (mHandler != null) {
            // The first step is queued before the record lookup returns. mCustomAudioEntity is
            // needed only when the queue empties.
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }
        mAudioViewModel.getCustomAudio(bleName, serial, new DbRepository.DbDataCallBack<CustomAudioEntity>() {
            @Override
            public void onSuccess(CustomAudioEntity data) {
                mCustomAudioEntity = data;
            }
        });
    }

    private void initObserver() {
        mTransmissionViewModel.mTransmissionTask.observe(this, new androidx.lifecycle.Observer<AudioTransmissionBean>() {
            @Override
            public void onChanged(AudioTransmissionBean task) {
                if (task == null) return;
                // The task's position selects the adapter row. Status and progress are copied onto
                // that row's item, and then only that row is redrawn.
                AudioTransmissionBean value = mAdapter.getItem(task.getPosition());
                value.setStatus(task.getStatus());
                value.setProgress(task.getProgress());
                mAdapter.notifyItemChanged(task.getPosition());
            }
        });
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DataService.class);
        // BIND_AUTO_CREATE starts DataService if needed. The rest of the setup continues in
        // onServiceConnected.
        getActivity().bindService(intent, mServiceConnection, Service.BIND_AUTO_CREATE);
    }

    private void sendMsgToService(int mode) {
        sendMsgToService(mode, null);
    }

    /**
     * Sets replyTo so the service's replies reach mClientMessenger. obj is attached only when it
     * is non-null. A RemoteException is rethrown unchecked and will crash the caller.
     */
    private void sendMsgToService(int mode, Object obj) {
        Message message = Message.obtain();
        message.what = mode;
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

    /**
     * Pending steps are cleared, the Rx pollers are disposed and mHandler is set to null. The
     * YModem callbacks check mHandler before posting, so they stop driving the chain after the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mYModem != null) {
            mYModem.stop();
        }
        if (mScanDisposable != null) {
            mScanDisposable.dispose();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        GlobalManager.getInstance().setDeviceMode(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the transmitter, sends mode 2 on the same reply channel as mode 1, then
        // unbinds the connection made in initService.
        BluetoothManager.getInstance().disconnectTx();
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        getActivity().unbindService(mServiceConnection);
    }

    private void startTransmission() {
        // Any earlier transfer is stopped before a new YModem is built, because only one transfer
        // can own mYModem at a time.
        if (mYModem != null) {
            mYModem.stop();
        }
        String path;
        if (FileUtils.isFileExists(mTransmissionTask.getFilePath())) {
            path = "file://" + mTransmissionTask.getFilePath();
        } else {
            path = "raw://" + mTransmissionTask.getFilePath();
        }
        final int fileType;
        // R4 uses file type 6 with TYPE_AUDIO_R4. Any other device type uses 10 with
        // TYPE_AUDIO_CUBE.
        if (deviceType == 6) {
            mTransmissionTask.setFileType(6);
            fileType = YModem.TYPE_AUDIO_R4;
        } else {
            mTransmissionTask.setFileType(10);
            fileType = YModem.TYPE_AUDIO_CUBE;
        }
        mYModem = new YModem.Builder().with(getApplicationContext()).filePath(path).fileName(mTransmissionTask.getFileName())
                .setFileId(mTransmissionTask.getFileId())
                .setFileType(mTransmissionTask.getFileType())
                .setType(fileType)
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] data) {
                        Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(data));
                        // Each packet goes to the current task's device by name, so the host task
                        // and the transmitter task each get their own stream.
                        BluetoothManager.getInstance().writeByDevice(mTransmissionTask.getBleName(), data);
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                        // Integer percent, for example 512 of 2048 sent gives 25. Status 5 marks
                        // the row as transferring.
                        mTransmissionTask.setProgress(currentSent * 100 / total);
                        Log.d(TAG, "Progress-->" + mTransmissionTask.getProgress());
                        mTransmissionTask.setStatus(5);
                        mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, mTransmissionTask.getFilePath());
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed(String reason) {
                        // A failed transfer takes the same fail step as a scan or connect timeout.
                        Log.d(TAG, "onFailed");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                        }
                    }
                }).build();
        mYModem.start();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Debounced. The item is marked with status 2, redrawn and queued again. If the machine is
        // idle, the queue restarts at once; otherwise the task is reached when the queue gets to
        // it.
        if (DebounceUtil.isClickAllowed()) {
            AudioTransmissionBean task = (AudioTransmissionBean) adapter.getItem(position);
            task.setStatus(2);
            mAdapter.notifyItemChanged(position);
            mTasks.offer(task);
            if (currentStep == MSG_STEP_ALL_FINISH) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                }
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Builds a task manager for this device, marks it connected and requests transmitter info
        // twice.
        if (deviceType == 6) {
            R4TaskManager task1 = new R4TaskManager(bleName);
            task1.setConnected(true);
            task1.getTxInfo();
            task1.getTxInfo();
        } else if (deviceType == 4) {
            CubeTaskManager task1 = new CubeTaskManager(bleName);
            task1.setConnected(true);
            task1.getTxInfo();
            task1.getTxInfo();
        }
    }
}
