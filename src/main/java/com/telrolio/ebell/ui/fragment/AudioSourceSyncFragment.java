/*
 * Runs a bottom dialog that sends a list of cut audio files, one at a time, to a host device and
 * its paired receivers, showing each file's status and progress in a list. initData turns each
 * synced SourceSync entry into an AudioTransmissionBean, which is both a list row and an entry in
 * the mTasks queue. mHandler then takes each task through start, scan, connect, transfer and
 * complete-or-fail steps before it polls the next one. YModem produces the bytes, and
 * BluetoothManager writes them to the task's device. Acknowledgements come back from a bound
 * DataService into mClientMessenger, which passes them to YModem. When the queue is empty, the
 * dialog requests transmitter and receiver info from the host, and it closes once the success
 * count reaches the number of tasks first queued.
 */
package com.telrolio.ebell.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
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
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentAudioSourceSyncBinding;
import com.telrolio.ebell.domain.bean.AudioTransmissionBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.AudioTransmissionAdapter;
import com.telrolio.ebell.utils.ByteUtils;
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
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the adapter's item-child listener, which is how a row's retry button reaches
 * onItemChildClick.
 */
public class AudioSourceSyncFragment extends BaseHardwareDialogFragment<FragmentAudioSourceSyncBinding> implements OnItemChildClickListener {
    private static final String TAG = "AudioTransmissionFragment";
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private TransmissionViewModel mTransmissionViewModel;

    private AudioTransmissionAdapter mAdapter;

    private static final int MSG_STEP_START_TASK = 0;
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_CONNECTING = 2;
    private static final int MSG_STEP_SCANING = 3;
    private static final int MSG_STEP_TRAN = 4;
    private static final int MSG_STEP_COMPLETE = 5;
    private static final int MSG_STEP_FAIL = 6;
    private static final int MSG_STEP_ALL_FINISH = 7;
    private static final int MSG_STEP_GET_TX = 8;
    private static final int MSG_STEP_GET_RX = 9;
    /**
     * Starts at MSG_STEP_ALL_FINISH, so the fragment counts as idle until mHandler handles its
     * first message.
     */
    private int currentStep = MSG_STEP_ALL_FINISH;
    private Messenger mServiceMessenger;
    private Disposable mScanDisposable;
    private Disposable mConnectDisposable;
    /**
     * Pending tasks in first-in first-out order. initData and retry taps fill it, and
     * MSG_STEP_START_TASK takes one task at a time from it.
     */
    private Queue<AudioTransmissionBean> mTasks;
    /**
     * Task being sent now. Each MSG_STEP_START_TASK sets it, and every later step reads it, as do
     * the scan and connect polls, the YModem callbacks and the ack filter in mClientMessenger.
     */
    private AudioTransmissionBean mTransmissionTask;
    private YModem mYModem;
    private String bleName;
    private int deviceType;
    private List<SourceSync> mSourceSyncs;
    /**
     * Number of tasks queued by initData. Retries re-queue existing rows without raising it, so it
     * remains the target successCount must reach before the dialog dismisses itself.
     */
    private int allTaskCount;
    private int successCount = 0;

    /**
     * Receives replies from DataService, because every message sent to the service names this
     * messenger as replyTo. Its handler runs on the main looper, the same thread as mHandler. Its
     * what codes come from the service, so the value 8 here is not the fragment's request for
     * transmitter info.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case MSG_STEP_GET_TX:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    // Replies for any device other than the current task's are dropped, so acks
                    // from another device are not passed to the running YModem.
                    if (mTransmissionTask != null && mTransmissionTask.getBleName().equals(bleDevice.getBleName())) {
                        MAVLinkMessage mMavMsg = (MAVLinkMessage) data.getSerializable("msg");
                        // message id 6: ack; acknowledged ids 7 / 8: file transfer control / data
                        if ((mMavMsg.componentId == 2 || mMavMsg.componentId == 3) && mMavMsg.messageId == 6) {
                            msg_message_ack msgMessageAck = (msg_message_ack) mMavMsg;
                            if (mYModem != null) {
                                if (msgMessageAck.ackMessageId == 7 || msgMessageAck.ackMessageId == 8) {
                                    mYModem.onReceiveData(msgMessageAck);
                                }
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
            mServiceMessenger = new Messenger(service);
            // Sends what 1, with mClientMessenger as replyTo, as soon as the binding exists.
            // onDestroy sends what 2 the same way before it unbinds.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };
    private CubeDetail mCubeDetail;
    private AudioViewModel mAudioViewModel;

    /**
     * initArguments reads the arguments back under the same three keys. deviceType 6 and 4 are the
     * two kinds for which initData builds tasks.
     */
    public static AudioSourceSyncFragment newInstance(int deviceType, String bleName, ArrayList<SourceSync> sourceSyncList) {
        AudioSourceSyncFragment fragment = new AudioSourceSyncFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("deviceType", deviceType);
        bundle.putParcelableArrayList("sourceSync", sourceSyncList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        //透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度铺满
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;//展示位置，屏幕底部
        getDialog().getWindow().setAttributes(params);
        // Back presses and outside taps cannot close the dialog. It closes only through the
        // dismiss button or when MSG_STEP_ALL_FINISH sees enough successes.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mTransmissionViewModel = getApplicationScopeViewModel(TransmissionViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mAudioViewModel = getFragmentScopeViewModel(AudioViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_audio_source_sync);
    }

    @Override
    protected void init() {
        // The order matters. initArguments sets the bleName and deviceType that the adapter needs,
        // and initView creates the adapter that initData fills. The START_TASK posted by initData
        // is handled only after init returns, and by then initObserver has registered the row
        // observer.
        initArguments();
        initService();
        initView();
        initData();
        initObserver();
    }

    private void initView() {
        initRecycler();
        // Stops any running transfer before closing. The rest of the teardown happens in
        // onDestroyView and onDestroy.
        mBinding.dismiss.setOnClickListener((v) -> {
            if (mYModem != null) {
                mYModem.stop();
            }
            dismiss();
        });

    }

    private void initRecycler() {
        mAdapter = new AudioTransmissionAdapter(R.layout.item_audio_transmission, deviceType);
        mAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // item_retry is the only child click registered, so onItemChildClick fires only from a
        // row's retry button.
        mAdapter.addChildClickViewIds(R.id.item_retry);
        mAdapter.setOnItemChildClickListener(this);
        mBinding.recycler.setAdapter(mAdapter);

        // Redraws every row when the theme colour for this device changes.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, (color) -> {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initArguments() {
        bleName = getArguments().getString("bleName");
        deviceType = getArguments().getInt("deviceType");
        mSourceSyncs = getArguments().getParcelableArrayList("sourceSync");
    }

    private void initData() {
        // Device mode 1 holds while the dialog is open and is set back to 0 in onDestroyView.
        GlobalManager.getInstance().setDeviceMode(1);
        mTasks = new LinkedList<>();

        Map<Integer, CutAudioEntity> cutAudioEntityMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
        audioTransmissionBeans = new ArrayList<>();
        List<TransmitterStatus> statusList = null;
        // Transmitter status comes from the R4 map for type 6 and from the cube map for type 4.
        if (deviceType == 6) {
            statusList = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName).getTransmitterStatus();
        } else if (deviceType == 4) {
            mCubeDetail = mDeviceDataViewModel.mCubeHashMap.getValue().get(bleName);
            statusList = mCubeDetail.getTransmitterStatus();
        }
        // With no cut audio map, nothing is queued and no START_TASK is sent, so the list stays
        // empty until the user dismisses the dialog.
        if (cutAudioEntityMap == null)
            return;
        // Index i pairs mSourceSyncs with statusList, so statusList needs at least as many
        // entries. The else belongs to the inner if, so only synced entries become tasks. Example
        // on a cube with entries [synced type 0, unsynced, synced type 1]: entry 0 gives fileId 0,
        // serial 1 and row 0, sent to bleName with the TX CRC. Entry 1 is skipped. Entry 2 gives
        // fileId 10, serial 3 and row 1, sent to "Bite CubeS-" plus status 2's name with the RX
        // CRC.
        for (int i = 0; i < mSourceSyncs.size(); i++) {
            SourceSync sourceSync = mSourceSyncs.get(i);
            TransmitterStatus status = statusList.get(i);
            if (sourceSync.isSync())
                if (sourceSync.getSourceSyncType() == 1) {
                    if (deviceType == 4) {
                        createTask(10, i, sourceSync, cutAudioEntityMap.get(sourceSync.getRxCrc()), "Bite CubeS-" + status.getBleName());
                    } else if (deviceType == 6) {
                        createTask(6, i, sourceSync, cutAudioEntityMap.get(sourceSync.getRxCrc()), "Bite R4S-" + status.getBleName());
                    }
                } else {
                    createTask(i, i, sourceSync, cutAudioEntityMap.get(sourceSync.getTxCrc()), bleName);
                }
        }
        allTaskCount = mTasks.size();
        mAdapter.setNewInstance(audioTransmissionBeans);
        // With no synced entries the queue is empty, so the flow goes straight to the info
        // requests and then dismisses, since 0 >= 0.
        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
    }

    private static String getBleCube() {
        return "Bite CubeR-";
    }

    private List<AudioTransmissionBean> audioTransmissionBeans;

    /**
     * The same bean goes into the row list and into the queue. Its position is its index in that
     * list, which initObserver uses to find the row. Status codes set in this class are 0 here, 1
     * when polled, 5 on each progress callback, 6 on completion and -4 on failure.
     */
    private void createTask(int fileId, int serial, SourceSync sourceSync, CutAudioEntity cutAudioEntity, String bleName) {
        AudioTransmissionBean audioTransmissionBean = new AudioTransmissionBean();
        audioTransmissionBean.setBleName(bleName);
        audioTransmissionBean.setStatus(0);
        audioTransmissionBean.setType(sourceSync.getSourceSyncType());
        audioTransmissionBean.setFileName(cutAudioEntity.fileName);
        audioTransmissionBean.setFilePath(cutAudioEntity.path);
        audioTransmissionBean.setPosition(audioTransmissionBeans.size());
        // Falls back to the file name when the nickname is null or empty.
        if (TextUtils.isEmpty(cutAudioEntity.nickname)) {
            audioTransmissionBean.setNickName(cutAudioEntity.fileName);
        } else {
            audioTransmissionBean.setNickName(cutAudioEntity.nickname);
        }
        audioTransmissionBean.setFileId(fileId);
        // Serial is the 1-based index into mSourceSyncs, so skipped unsynced entries leave gaps in
        // it, while position counts only created rows.
        audioTransmissionBean.setSerial(serial + 1);
        audioTransmissionBeans.add(audioTransmissionBean);
        mTasks.offer(audioTransmissionBean);
    }

    private void initObserver() {
        mTransmissionViewModel.mTransmissionTask.observe(this, (task) -> {
            // Ignores null and any position past the current row list, so an update never indexes
            // outside the adapter.
            if (task == null || task.getPosition() >= mAdapter.getData().size()) {
                return;
            }
            // Copies status and progress onto the row and redraws only that row.
            AudioTransmissionBean bean = mAdapter.getItem(task.getPosition());
            bean.setStatus(task.getStatus());
            bean.setProgress(task.getProgress());
            mAdapter.notifyItemChanged(task.getPosition());
        });
    }

    /**
     * Each task follows START_TASK, DOWNLOAD, SCANING, CONNECTING and TRAN, then COMPLETE or FAIL.
     * Both of those post START_TASK again. Type 0 tasks pass through SCANING and CONNECTING at
     * once, while type 1 tasks first find and connect to the receiver named in the task.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every handled message, including the GET_TX requests and delayed ones, overwrites
            // currentStep. A retry tap starts the queue only when the last handled step is
            // MSG_STEP_ALL_FINISH; in any other step the re-queued item waits until the running
            // task reaches MSG_STEP_START_TASK or the wrap-up reaches MSG_STEP_ALL_FINISH.
            currentStep = msg.what;
            switch (msg.what) {
                case MSG_STEP_ALL_FINISH:
                    // successCount counts every completion, retries included. Example: three tasks
                    // with one failure leave 2 < 3 and an empty queue, so the dialog rests on this
                    // step until a retry. When the retried task completes the count reaches 3, and
                    // the next pass here dismisses the dialog.
                    if (successCount >= allTaskCount) {
                        dismiss();
                    } else if (!mTasks.isEmpty()) {
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    }
                    break;
                case MSG_STEP_START_TASK:
                    // With the queue empty, transmitter info is requested at 0 ms and receiver info
                    // at 500 ms, and completion is judged at 1 s, after both requests have gone out.
                    if (mTasks.isEmpty()) {
                        mHandler.sendEmptyMessageDelayed(MSG_STEP_GET_TX, 0);
                        mHandler.sendEmptyMessageDelayed(MSG_STEP_GET_RX, 500);
                        mHandler.sendEmptyMessageDelayed(MSG_STEP_ALL_FINISH, 1 * 1000);
                    } else {
                        // The counter is computed before the poll. Example: with allTaskCount 3 it
                        // shows 1/3 when 3 are queued and 3/3 when 1 is queued. A retry after the
                        // first pass also shows 3/3, because allTaskCount never changes.
                        mBinding.taskProgress.setText(getResources().getString(R.string.cube_task_progress) + (allTaskCount - mTasks.size() + 1) + "/" + allTaskCount);
                        // Publishing status 1 marks the row as started before the scan and connect
                        // steps run.
                        mTransmissionTask = mTasks.poll();
                        mTransmissionTask.setStatus(1);
                        mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                        mHandler.sendEmptyMessage(MSG_STEP_DOWNLOAD);
                    }
                    break;
                case MSG_STEP_DOWNLOAD:
                    // Moves straight on to scanning; this step does no work of its own.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_STEP_SCANING);
                    }
                    break;
                case MSG_STEP_SCANING:
                    // Type 0 tasks are addressed to the host named bleName and skip scanning. Type
                    // 1 tasks are addressed to a receiver, which has to be found first.
                    if (mTransmissionTask.getType() == 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                        }
                    } else if (mTransmissionTask.getType() == 1) {
                        BluetoothManager.getInstance().forceScan(BluetoothScanOwner.AUDIO_SYNC, 20000, "AudioSourceSyncFragment.MSG_STEP_SCANING");
                        // Checks the scan results every 2 s, starting at once. Ticks count from 0,
                        // so the check at tick 21 (42 s) posts MSG_STEP_FAIL if the receiver has
                        // not appeared.
                        Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mScanDisposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        HashMap<String, BleDevice> scanDevices = BluetoothManager.getInstance().getScanDevicesByName();
                                        Log.d(TAG, "tx-->" + mTransmissionTask.getBleName());
                                        // Scan results are keyed by device name, so the task's
                                        // name must match a key exactly.
                                        BleDevice bleDevice = scanDevices.get(mTransmissionTask.getBleName());
                                        if (bleDevice != null) {
                                            // Once the receiver is found, the poll is disposed and
                                            // the scan stopped before connecting by address, so no
                                            // later tick can post a second CONNECTING.
                                            mScanDisposable.dispose();
                                            BluetoothManager.getInstance().stopScan(BluetoothScanOwner.AUDIO_SYNC, "AudioSourceSyncFragment.scanFound");
                                            BluetoothManager.getInstance().connectDevice(bleDevice.getBleAddress());
                                            if (mHandler != null) {
                                                mScanDisposable.dispose();
                                                mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                                            }
                                            return;
                                        }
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
                    // Type 0 tasks go straight to the transfer. Type 1 tasks poll until the
                    // receiver shows as connected.
                    if (mTransmissionTask.getType() == 0) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_STEP_TRAN);
                        }
                    } else if (mTransmissionTask.getType() == 1) {
                        // First check at 1 s, then every 2 s. Tick 21 comes at 43 s and ends in
                        // MSG_STEP_FAIL.
                        Observable.interval(1, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mConnectDisposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        HashMap<String, BleDevice> deviceMap = BluetoothManager.getInstance().getConnectedDevices();
                                        BleDevice bleDevice1 = deviceMap.get(mTransmissionTask.getBleName());
                                        if (bleDevice1 != null && bleDevice1.isConnected()) {
                                            if (mHandler != null) {
                                                // The transfer starts 3 s after the connection is
                                                // seen, not at once. The poll is then disposed so
                                                // that it posts TRAN only once.
                                                mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3 * 1000);
                                            }
                                            mConnectDisposable.dispose();
                                            return;
                                        }
                                        if (aLong > 20) {
                                            mConnectDisposable.dispose();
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
                case MSG_STEP_TRAN:
                    startTransmission();
                    break;
                case MSG_STEP_COMPLETE:
                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.success);

                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                    // Names built for type 1 tasks start with one of these prefixes, so each
                    // receiver connection opened for such a task is closed after its transfer.
                    if (mTransmissionTask.getBleName().startsWith("Bite CubeS-")) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }

                    if (mTransmissionTask.getBleName().startsWith("Bite R4S-")) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }
                    // Counted before the next START_TASK so that MSG_STEP_ALL_FINISH sees it.
                    successCount++;
                    mTransmissionTask.setStatus(6);
                    mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_FAIL:
                    // Stops the connect poll if it is still ticking. The scan poll disposes itself
                    // before it posts this step.
                    if (mConnectDisposable != null)
                        mConnectDisposable.dispose();
                    if (mTransmissionTask.getBleName().startsWith("Bite CubeS-")) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }

                    if (mTransmissionTask.getBleName().startsWith("Bite R4S-")) {
                        BluetoothManager.getInstance().disConnect(mTransmissionTask.getBleName());
                    }
                    // A failure does not halt the queue: the next task starts right away, and the
                    // failed row can be re-queued with its retry button.
                    mTransmissionTask.setStatus(-4);
                    mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                // Both info requests go to the host named bleName through a new task manager
                // marked as connected. Types other than 6 and 4 send nothing.
                case MSG_STEP_GET_TX:
                    if (deviceType == 6) {
                        R4TaskManager r4TaskManager = new R4TaskManager(bleName);
                        r4TaskManager.setConnected(true);
                        r4TaskManager.getTxInfo();
                    } else if (deviceType == 4) {
                        CubeTaskManager cubeTaskManager = new CubeTaskManager(bleName);
                        cubeTaskManager.setConnected(true);
                        cubeTaskManager.getTxInfo();
                    }
                    break;
                case MSG_STEP_GET_RX:
                    if (deviceType == 6) {
                        R4TaskManager r4TaskManager = new R4TaskManager(bleName);
                        r4TaskManager.setConnected(true);
                        r4TaskManager.getRxInfo();
                    } else if (deviceType == 4) {
                        CubeTaskManager cubeTaskManager = new CubeTaskManager(bleName);
                        cubeTaskManager.setConnected(true);
                        cubeTaskManager.getRxInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binding is asynchronous. Until onServiceConnected sets mServiceMessenger, sendMsgToService
     * drops its messages.
     */
    private void initService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(getActivity(), DataService.class);
        getActivity().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void sendMsgToService(int whatMsg) {
        sendMsgToService(whatMsg, null);
    }

    /**
     * Every message carries mClientMessenger as replyTo so that replies reach its handler. obj is
     * set only when one is given.
     */
    private void sendMsgToService(int whatMsg, Object obj) {
        Message message = Message.obtain();
        message.what = whatMsg;
        message.replyTo = mClientMessenger;
        if (obj != null) {
            message.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A failed send is rethrown unchecked, so it reaches the caller instead of being
            // logged.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This teardown stops everything that could still post steps: both polls, the transfer,
        // and every pending handler message, delayed ones such as TRAN or ALL_FINISH included.
        GlobalManager.getInstance().setDeviceMode(0);
        if (mScanDisposable != null) {
            mScanDisposable.dispose();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mYModem != null) {
            mYModem.stop();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects through disconnectTx, sends the service what 2 with the same replyTo used at
        // connect, then unbinds.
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

    /**
     * Any earlier YModem is stopped first, so the previous transfer object halts before a new one
     * replaces it.
     */
    private void startTransmission() {
        if (mYModem != null) {
            mYModem.stop();
        }
        String filePath;
        if (FileUtils.isFileExists(mTransmissionTask.getFilePath())) {
            filePath = "file://" + mTransmissionTask.getFilePath();
        } else {
            filePath = "raw://" + mTransmissionTask.getFilePath();
        }

        int operation;
        // Type 6 sends an R4 audio file with file type 6. Every other type, cube 4 included, sends
        // a cube audio file with file type 10.
        if (deviceType == 6) {
            mTransmissionTask.setFileType(6);
            operation = YModem.TYPE_AUDIO_R4;
        } else {
            mTransmissionTask.setFileType(10);
            operation = YModem.TYPE_AUDIO_CUBE;
        }

        mYModem = new YModem.Builder()
                .with(getApplicationContext())
                .filePath(filePath)
                .fileName(mTransmissionTask.getFileName())
                .setFileId(mTransmissionTask.getFileId())
                .setFileType(mTransmissionTask.getFileType())
                .setType(operation)
                .callback(new YModemListener() {

                    @Override
                    public void onDataReady(byte[] data) {
                        Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(data));
                        // Each chunk goes to the device named in the current task, and its acks
                        // come back through mClientMessenger into YModem.onReceiveData.
                        BluetoothManager.getInstance().writeByDevice(mTransmissionTask.getBleName(), data);
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                        // Integer percentage: 512 sent of 2048 gives 25. Status 5 is published on
                        // every call.
                        mTransmissionTask.setProgress(currentSent * 100 / total);
                        Log.d(TAG, "Progress-->" + mTransmissionTask.getProgress());
                        mTransmissionTask.setStatus(5);
                        mTransmissionViewModel.setTransmissionTask(mTransmissionTask);
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, mTransmissionTask.getFilePath());
                        // The flow moves on only through onFinish; onSuccess below only logs.
                        mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed(String status) {
                        Log.d(TAG, "onFailed");
                        // Routes YModem failures to the same FAIL step used for scan and connect
                        // timeouts.
                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                    }
                })
                .build();
        mYModem.start();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AudioTransmissionBean mAudioTransmissionBean = (AudioTransmissionBean) adapter.getItem(position);
        // Re-queues the tapped row's own bean at the end of the queue. It starts the queue only
        // when idle on MSG_STEP_ALL_FINISH.
        mTasks.offer(mAudioTransmissionBean);
        if (currentStep == MSG_STEP_ALL_FINISH) {
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
