/*
 * Runs a bottom dialog that lists nearby Bluetooth devices reported by a bound DataService, and
 * sends one firmware file, given as fragment arguments, to each row the user taps. Taps enqueue
 * CubeOtaTask objects. The main-thread mHandler then works as a step machine that takes one task
 * at a time, downloads or reuses the file, connects over BLE and streams the file with YModem.
 * YModem blocks go out through BluetoothManager, and the device's acknowledgements come back
 * through the service to mClientMessenger, which feeds them into the active YModem. Each step
 * publishes the task to CubeOtaViewModel, whose observer updates the matching list row, and
 * onDestroy tears down the transfer, timers, downloads, queued steps, connections and the service
 * binding.
 */
package com.telrolio.ebell.ui.activity.ota;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentR4NormalOtaBinding;
import com.telrolio.ebell.domain.bean.CubeOtaTask;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.transmission.TimeOutHelper;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.NormalAdapter;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.CubeOtaViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.enums.FILE_TYPE;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class R4NormalOtaFragment extends BaseHardwareDialogFragment<FragmentR4NormalOtaBinding> implements OnItemChildClickListener {

    /**
     * Subscription of the connection-polling interval. It is disposed when the device connects,
     * when the tick limit is reached, on MSG_STEP_FAIL and in onDestroy.
     */
    private Disposable mConnectDisposable;
    private CubeOtaViewModel mCubeOtaViewModel;
    /**
     * Maps the names of devices already added to the list to their BLE addresses. In this code it
     * is only used to skip repeated scan results for the same name.
     */
    private HashMap<String, String> mScanDevices;
    private DeviceDataViewModel mDeviceDataViewModel;
    private static final int MSG_STEP_START_TASK = 0;
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_CONNECTING = 2;
    private static final int MSG_STEP_TRAN = 3;
    private static final int MSG_STEP_COMPLETE = 4;
    private static final int MSG_STEP_FAIL = 5;
    private static final int MSG_STEP_ALL_FINISH = 6;
    private static final int CHECK_COMPLETE = 8;
    /**
     * Holds the what of the last message mHandler handled. Starting at MSG_STEP_ALL_FINISH marks
     * the machine idle, so the first tap starts processing and later taps only enqueue.
     */
    private int currentStep = MSG_STEP_ALL_FINISH;
    private static String TAG = "R4NormalOtaFragment";
    private NormalAdapter mAdapter;
    private List<CubeTxOtaBean> cubeTxOtaBeans;
    /**
     * Pending tasks in tap order, first in first out. Only MSG_STEP_START_TASK removes from it.
     */
    private Queue<CubeOtaTask> mOtaTasks;
    /**
     * The task in progress, or the last one processed once the queue drains. It is null until the
     * first task starts, and every step, download callback and incoming device message reads it.
     */
    private CubeOtaTask mCubeOtaTask;
    /**
     * Download folder. Each task's file is this path plus the fragment's fileName, so all tasks
     * share one cached file.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";
    private YModem mYModem;
    /**
     * A new helper is created for each CHECK_COMPLETE. It is stopped when the device sends message
     * 9 or in onDestroy.
     */
    private TimeOutHelper mTimeOutHelper;

    /**
     * Step machine for the task queue, running on the main looper. Each step ends by posting the
     * next, so steps run strictly one after another, and a failed or skipped task still moves the
     * queue on. The normal path goes from start task to download, connecting and transfer, then
     * through the completion check to complete or fail, and back to start task until the queue is
     * empty.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Recorded before dispatch. While the delayed MSG_STEP_TRAN is pending, currentStep
            // stays at MSG_STEP_CONNECTING, so taps during that wait only enqueue.
            currentStep = msg.what;
            Log.d(TAG, "currentStep-->" + currentStep);
            switch (msg.what) {
                case MSG_STEP_START_TASK:
                    // An empty queue ends the run. ALL_FINISH then disconnects and leaves
                    // currentStep idle for the next tap.
                    if (mOtaTasks.isEmpty()) {
                        mHandler.sendEmptyMessage(MSG_STEP_ALL_FINISH);
                        return;
                    }
                    mCubeOtaTask = mOtaTasks.poll();
                    // A task whose voltage is strictly between 0 and 2000 is marked -3 and skipped
                    // without download or connection. For example, 1500 is skipped, while 0 or
                    // 2500 goes on. The skip reposts START_TASK so the queue keeps draining.
                    if (mCubeOtaTask.getVoltage() > 0 && mCubeOtaTask.getVoltage() < 2000) {
                        mCubeOtaTask.setStatus(-3);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                        return;
                    }
                    mCubeOtaTask.setStatus(1);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    mHandler.sendEmptyMessage(MSG_STEP_DOWNLOAD);
                    break;
                case MSG_STEP_DOWNLOAD:
                    String path = otaPath + File.separator + mCubeOtaTask.getFileName();
                    // A cached file is reused only when it exists and its MD5, lowered to
                    // lowercase, equals the task's md5 string exactly. Otherwise the file is
                    // downloaded to the same path.
                    if (FileUtils.isFileExists(path) && FileUtils.getFileMD5ToString(path).toLowerCase().equals(mCubeOtaTask.getMd5())) {
                        mCubeOtaTask.setStatus(3);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                        return;
                    }
                    mCubeOtaTask.setStatus(3);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    // Enqueues the download with queueTarget as listener. That listener's
                    // completed or error callback posts the next step, so this case posts nothing
                    // itself.
                    FileDownloader.getImpl().create(mCubeOtaTask.getAddress())
                            .setPath(path)
                            .setListener(queueTarget)
                            .setTag(0)
                            .asInQueueTask()
                            .enqueue();
                    FileDownloader.getImpl().start(queueTarget, false);
                    break;
                case MSG_STEP_CONNECTING:
                    // RX tasks go straight to transfer, while TX tasks first connect to the device
                    // found by BLE name. Tasks built by onItemChildClick are always TX.
                    if (mCubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                        mHandler.sendEmptyMessage(MSG_STEP_TRAN);
                    } else if (mCubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                        // The name lookup depends on the device still being among
                        // BluetoothManager's scanned devices.
                        BleDevice bleDevice = BluetoothManager.getInstance().getScanDevicesByName().get(mCubeOtaTask.getBleName());
                        BluetoothManager.getInstance().connectDevice(bleDevice);
                        // Poll the connection state every second, giving up after about 20 seconds
                        Observable.interval(2, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>()  {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        mConnectDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        BleDevice bleDevice = BluetoothManager.getInstance().getConnectedDevices().get(mCubeOtaTask.getBleName());
                                        if (bleDevice != null && bleDevice.isConnected()) {
                                            // Waits 3000 ms after the link is up before starting
                                            // the transfer. Disposing here ensures only one
                                            // MSG_STEP_TRAN is posted.
                                            mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3000);
                                            mConnectDisposable.dispose();
                                        } else {
                                            if (bleDevice != null && bleDevice.isDisconnected()) {
                                                // A known but dropped device is reconnected by
                                                // address on each tick, until it connects or the
                                                // limit is reached.
                                                BluetoothManager.getInstance().connectDevice(bleDevice.getBleAddress());
                                            }
                                            // interval(2, 1) emits 0 at two seconds and then one
                                            // value per second. The value 21 therefore arrives
                                            // near 23 seconds and ends the wait with
                                            // MSG_STEP_FAIL.
                                            if (aLong > 20) {
                                                mConnectDisposable.dispose();
                                                mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Any error in the polling stream fails the current task.
                                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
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
                    // Status 6 is also the value toExit checks to close without asking.
                    mCubeOtaTask.setStatus(6);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_FAIL:
                    // Disposes first so a still-running connection poll can't post another step
                    // for this task.
                    if (mConnectDisposable != null) {
                        mConnectDisposable.dispose();
                    }
                    mCubeOtaTask.setStatus(-4);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    // The next START_TASK is only queued here and runs after this handleMessage
                    // returns, so the disconnect below still happens before the next task begins.
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    break;
                case MSG_STEP_ALL_FINISH:
                    // Runs once the queue is empty. currentStep now equals MSG_STEP_ALL_FINISH, so
                    // the next tap restarts the machine.
                    BluetoothManager.getInstance().disconnectTx();
                    break;
                case CHECK_COMPLETE:
                    // Posted by YModem's onFinish. It gives the device a 6000 timeout to send
                    // message 9, which stops this timer in mClientMessenger; if that message
                    // doesn't arrive, the task fails.
                    mTimeOutHelper = new TimeOutHelper();
                    mTimeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                        @Override
                        public void onTimeOut() {
                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                        }
                    }, 6000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Download listener shared by every download this fragment enqueues. It reports through the
     * current mCubeOtaTask, which works because the next step is posted only from these callbacks,
     * so one download runs at a time.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
            ((Integer) task.getTag()).intValue();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Rechecks the downloaded file's MD5 the same way as the cache check. A mismatch
            // deletes the file so a later task downloads it again, marks the task -1 and moves on
            // to the next task.
            if (FileUtils.getFileMD5ToString(task.getPath()).toLowerCase().equals(mCubeOtaTask.getMd5())) {
                Log.d(TAG, "completed-->");
                mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
            } else {
                FileUtils.delete(task.getPath());
                mCubeOtaTask.setStatus(-1);
                mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.d(TAG, "error-->" + e.getMessage());
            // Removes the partial file so the cache check in MSG_STEP_DOWNLOAD can't reuse it.
            FileUtils.delete(task.getPath());
            mCubeOtaTask.setStatus(-1);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d(TAG, "warn-->");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }
    };

    /**
     * Stores the firmware file name, download URL and expected MD5 as arguments. initArgument
     * reads them back during init, and every queued task uses these same three values.
     */
    public static R4NormalOtaFragment newInstance(String fileName, String address, String md5) {
        R4NormalOtaFragment r4NormalOtaFragment = new R4NormalOtaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        bundle.putString("address", address);
        bundle.putString("md5", md5);
        r4NormalOtaFragment.setArguments(bundle);
        return r4NormalOtaFragment;
    }

    @Override
    protected void init() {
        initArgument();
        initService();
        initData();
        initView();
        initObserver();
    }

    private void initObserver() {
        // Each published task updates the row at the position stored at tap time. This works
        // because scan results are only appended to cubeTxOtaBeans, so existing positions don't
        // shift.
        mCubeOtaViewModel.mCubeOtaTask.observe(this, task -> {
            CubeTxOtaBean cubeTxOtaBean = mAdapter.getItem(task.getPosition());
            cubeTxOtaBean.setStatus(task.getStatus());
            cubeTxOtaBean.setProgress(task.getProgress());
            mAdapter.notifyItemChanged(task.getPosition());
        });
    }

    private void initArgument() {
        fileName = getArguments().getString("fileName");
        address = getArguments().getString("address");
        md5 = getArguments().getString("md5");
    }

    private void initService() {
        // Binds DataService. onServiceConnected then creates mServiceMessenger and sends message 1
        // with mClientMessenger as replyTo.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DataService.class);
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initData() {
        mOtaTasks = new LinkedList<>();
        cubeTxOtaBeans = new LinkedList<>();
        mScanDevices = new HashMap<>();
        // Starts a forced scan under the OTA owner, which onItemChildClick and onDestroy stop with
        // the same owner. The device mode set to 1 here is reset to 0 in onDestroy.
        BluetoothManager.getInstance().forceScan(BluetoothScanOwner.OTA, 60000, "R4NormalOtaFragment.initData");
        GlobalManager.getInstance().setDeviceMode(1);
    }

    private void initView() {
        // The adapter is given cubeTxOtaBeans itself, so rows appended in mClientMessenger appear
        // after the notify calls.
        mAdapter = new NormalAdapter(R.layout.item_normal_ota, 6);
        mBinding.recycler.setAdapter(mAdapter);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setEmptyView(R.layout.layout_ota_normal_empty);
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setNewInstance(cubeTxOtaBeans);
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toExit();
            }
        });
    }

    @Override
    protected void initWindow() {
        // Makes a full-width, 500 dp tall dialog pinned to the bottom with a transparent
        // background. It can't be cancelled by back or outside taps, so within this code it closes
        // through the dismiss button and toExit.
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();  //获取对话框当前的参数值
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getActivity().getWindowManager().getDefaultDisplay();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ConvertUtils.dp2px(500);
        windowParams.gravity = Gravity.BOTTOM;
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(windowParams);  //设置生效
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mCubeOtaViewModel = getFragmentScopeViewModel(CubeOtaViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_normal_ota);
    }

    private String fileName;
    private String address;
    private String md5;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
        // Each allowed tap queues a TX task for that row, using the fragment's file arguments and
        // the row position as fileId. The row is marked 2 right away, and scanning stops.
        if (DebounceUtil.isClickAllowed()) {

            CubeTxOtaBean item = mAdapter.getItem(position);
            CubeOtaTask cubeOtaTask = new CubeOtaTask();
            cubeOtaTask.setPosition(position);
            cubeOtaTask.setStatus(-1);
            cubeOtaTask.setType(Const.TASK_TYPE_TX);
            cubeOtaTask.setBleName(item.getBleName());
            cubeOtaTask.setVersionNum(-1);
            cubeOtaTask.setVersionName("");
            cubeOtaTask.setFileName(fileName);
            cubeOtaTask.setMd5(md5);
            cubeOtaTask.setAddress(address);
            cubeOtaTask.setFileId(position);
            cubeOtaTask.setFilePath(otaPath + File.separator + fileName);
            cubeOtaTask.setVoltage(item.getVoltage());
            item.setStatus(2);
            mOtaTasks.offer(cubeOtaTask);
            mAdapter.notifyDataSetChanged();
            BluetoothManager.getInstance().stopScan(BluetoothScanOwner.OTA, "R4NormalOtaFragment.addTask");
            // Only an idle machine is kicked off. Otherwise the task waits in mOtaTasks until a
            // later START_TASK polls it.
            if (currentStep == MSG_STEP_ALL_FINISH) {
                mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
            }
        }
    }


    private void toExit() {
        // Asks for confirmation whenever a task has started and the latest one is not at status 6,
        // for example after the last task failed with -4. With no task, or a completed one, it
        // closes directly.
        if (mCubeOtaTask != null) {
            if (mCubeOtaTask.getStatus() != 6) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.light_ota_dialog_message);
                builder.setPositiveButton(R.string.light_ota_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        R4NormalOtaFragment.this.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.light_ota_dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                R4NormalOtaFragment.this.dismiss();
            }
        } else {
            R4NormalOtaFragment.this.dismiss();
        }
    }

    private void startTransmission() {
        // Stops any earlier YModem so only one transfer feeds data to the device.
        if (mYModem != null) {
            mYModem.stop();
        }
        mYModem = new YModem.Builder()
                .with(getActivity())
                .filePath("file://" + mCubeOtaTask.getFilePath())
                .fileName(mCubeOtaTask.getFileName())
                .setFileId(mCubeOtaTask.getFileId())
                .setFileType(FILE_TYPE.TYPE_OTA)
                .setType(YModem.TYPE_OTA_R4)
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] block) {
                        Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(block));
                        // Each block is written to the task's device by name, and the replies come
                        // back through mClientMessenger.
                        BluetoothManager.getInstance().writeByDevice(mCubeOtaTask.getBleName(), block);
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                        // The percentage uses integer division and is truncated: 37 sent of 150
                        // gives 3700 / 150 = 24.
                        mCubeOtaTask.setProgress(currentSent * 100 / total);
                        Log.d(TAG, "Progress-->" + mCubeOtaTask.getProgress());
                        mCubeOtaTask.setStatus(5);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish does not complete the task. It starts the wait in
                        // CHECK_COMPLETE for the device's final message.
                        mHandler.sendEmptyMessage(CHECK_COMPLETE);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                        mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.d(TAG, "onFailed");
                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                    }
                }).build();
        mYModem.start();
    }

    private void sendMsgToService(int type) {
        sendMsgToService(type, null);
    }

    private void sendMsgToService(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        // replyTo lets the service answer into mClientMessenger. If the service isn't bound yet
        // the message is dropped, and a RemoteException is rethrown unchecked.
        msg.replyTo = mClientMessenger;
        if (obj != null) {
            msg.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e1) {
            throw new RuntimeException(e1);
        }
    }

    private Messenger mServiceMessenger;
    /**
     * Handles the service's replies on the main thread: scan results fill the list, and device
     * data drives the active YModem.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            MAVLinkMessage mavLinkMessage;
            BleDevice ble;
            switch (msg.what) {
                // scan result from the service
                case 3:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    Log.d(TAG, "MESSAGE_SCAN_LE-->" + bleDevice.getBleName());
                    // Only names with the fixed prefix that haven't been seen before are added,
                    // and each is appended at the end.
                    if (!TextUtils.isEmpty(bleDevice.getBleName()) &&
                            bleDevice.getBleName().startsWith("Bite R4S-") && !mScanDevices.containsKey(bleDevice.getBleName())) {
                        CubeTxOtaBean cubeTxOtaBean = new CubeTxOtaBean();
                        cubeTxOtaBean.setBleName(bleDevice.getBleName());
                        cubeTxOtaBean.setPosition(-1);
                        cubeTxOtaBean.setVersionNum(11);
                        cubeTxOtaBean.setStatus(0);
                        cubeTxOtaBeans.add(cubeTxOtaBean);
                        mScanDevices.put(bleDevice.getBleName(), bleDevice.getBleAddress());
                        mAdapter.setNewInstance(cubeTxOtaBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // data received from a device
                case 8:
                    bundle = msg.getData();
                    ble = (BleDevice) msg.obj;
                    // Ignores data when no task has started, or when the data comes from a device
                    // other than the current task's.
                    if (mCubeOtaTask == null || !mCubeOtaTask.getBleName().equals(ble.getBleName())) {
                        return;
                    }
                    mavLinkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                    if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_R4) {
                        switch (mavLinkMessage.messageId) {
                            case 6:
                                msg_message_ack ack = (msg_message_ack) mavLinkMessage;
                                // Only acks for message ids 7 and 8 are passed on to YModem.
                                if (mYModem != null && (ack.ackMessageId == 7
                                        || ack.ackMessageId == 8)) {
                                    mYModem.onReceiveData(ack);
                                }
                                break;
                            case 9:
                                // Message 9 cancels the CHECK_COMPLETE timeout before reporting
                                // success, so the timer can't also fail the task.
                                if (mTimeOutHelper != null) {
                                    mTimeOutHelper.stopTimer();
                                }
                                if (mYModem != null) {
                                    mYModem.onReceiveSuccess();
                                }
                                break;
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
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The teardown order is: stop the transfer, polling and timer, pause downloads, then drop
        // every pending step message, including a delayed MSG_STEP_TRAN, so no step runs after
        // destroy. After that it disconnects, sends message 2 to the service, stops the OTA scan
        // and unbinds.
        GlobalManager.getInstance().setDeviceMode(0);
        if (mYModem != null) {
            mYModem.stop();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mTimeOutHelper != null) {
            mTimeOutHelper.stopTimer();
        }
        FileDownloader.getImpl().pause(queueTarget);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        BluetoothManager.getInstance().disconnectTx();
        Message msg = Message.obtain();
        msg.what = 2;
        msg.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e1) {
            throw new RuntimeException(e1);
        }
        BluetoothManager.getInstance().stopScan(BluetoothScanOwner.OTA, "R4NormalOtaFragment.onDestroy");
        getActivity().unbindService(mServiceConnection);
    }
}
