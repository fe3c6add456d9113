/*
 * Runs firmware updates for scanned BLE devices as a queue, working on one task at a time. A bound
 * DataService forwards scan results and device messages to mClientMessenger. Scanned names that
 * match three prefixes become adapter rows, and tapping a row's update button queues a
 * CubeOtaTask. The main-thread mHandler is a step machine: start a task, download the file or
 * reuse one whose MD5 matches, connect, transmit with YModem, then complete or fail and move to
 * the next queued task. Each step publishes the task through CubeOtaViewModel, whose observer
 * copies status and progress into the matching row.
 */
package com.telrolio.ebell.ui.activity.ota;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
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
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentCubeNormalOtaBinding;
import com.telrolio.ebell.domain.bean.CubeOtaTask;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.NormalAdapter;
import com.telrolio.ebell.utils.ByteUtils;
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

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class CubeNormalOtaFragment extends BaseHardwareDialogFragment<FragmentCubeNormalOtaBinding> implements OnItemChildClickListener {


    /**
     * The fragment's arguments carry one file name, download address and expected MD5 that every
     * device uses. bleName is handed to the adapter and to the theme observer.
     */
    public static CubeNormalOtaFragment newInstance(String bleName, String fileName, String address, String md5) {
        CubeNormalOtaFragment fragment = new CubeNormalOtaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putString("fileName", fileName);
        bundle.putString("address", address);
        bundle.putString("md5", md5);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a second file set for devices whose name starts with the prefix that onItemChildClick
     * tests. It writes into the bundle of the four-argument factory, so initArgument reads all
     * seven keys from one Bundle.
     */
    public static CubeNormalOtaFragment newInstance(String bleName, String fileName, String address, String md5,String rxFileName,String rxAddress,String rxMd5) {
        CubeNormalOtaFragment fragment = newInstance(bleName, fileName, address, md5);
        Bundle arguments = fragment.getArguments();
        arguments.putString("rxFileName", rxFileName);
        arguments.putString("rxAddress", rxAddress);
        arguments.putString("rxMd5", rxMd5);
        return fragment;
    }

    /**
     * FIFO of waiting tasks. onItemChildClick offers to it and MSG_STEP_START_TASK polls from it.
     */
    private Queue<CubeOtaTask> mOtaTasks;
    /**
     * Rows backing the adapter. One row is appended per newly scanned name, and a row's adapter
     * position is also the position of any task built from it.
     */
    private List<CubeTxOtaBean> cubeTxOtaBeans;
    private String bleName;
    private String fileName;
    private String address;
    private String md5;
    private String rxFileName;
    private String rxAddress;
    private String rxMd5;
    private NormalAdapter mAdapter;
    /**
     * Maps name to address and is used to drop repeated scan results for the same name.
     */
    private HashMap<String, String> mScanDevices;
    private DeviceDataViewModel mDeviceDataViewModel;
    private CubeOtaViewModel mCubeOtaViewModel;
    /**
     * The task now moving through the steps. The download listener, the YModem callbacks and the
     * client handler all read it, and only MSG_STEP_START_TASK replaces it.
     */
    private CubeOtaTask mCubeOtaTask;
    private static String TAG = CubeNormalOtaFragment.class.getSimpleName();
    /**
     * Step codes used as mHandler message what values; each case posts the step that follows it.
     */
    private static final int MSG_STEP_START_TASK = 0;
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_CONNECTING = 2;
    private static final int MSG_STEP_TRAN = 3;
    private static final int MSG_STEP_COMPLETE = 4;
    private static final int MSG_STEP_FAIL = 5;
    private static final int MSG_STEP_ALL_FINISH = 6;
    /**
     * Subscription of the connect poller. It is disposed once the device connects, on failure and
     * in onDestroy.
     */
    private Disposable mConnectDisposable;
    /**
     * Starts at ALL_FINISH so the first tap starts the machine; any other value means a run is
     * active and a tap only queues.
     */
    private int currentStep = MSG_STEP_ALL_FINISH;
    /**
     * Downloaded files are kept here by file name, so a later task with a matching MD5 reuses
     * them.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";
    private YModem mYModem;
    /**
     * Null until onServiceConnected; both send paths skip sending while it is null.
     */
    private Messenger mServiceMessenger;

    /**
     * Bound to the main looper, so steps, listener posts and UI updates all run one after another
     * on a single thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Recorded before the switch so that reaching ALL_FINISH, for example through an empty
            // queue, lets a later tap start a new run.
            currentStep = msg.what;
            switch (msg.what) {
                case MSG_STEP_START_TASK:
                    if (mOtaTasks.isEmpty()) {
                        mHandler.sendEmptyMessage(MSG_STEP_ALL_FINISH);
                        return;
                    }
                    mCubeOtaTask = mOtaTasks.poll();
                    // A task whose voltage is above 0 and below 2000 gets status -3 and is
                    // skipped. For example, 1500 is skipped, while 0 or 2000 proceeds to download.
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
                    String fileName = otaPath + File.separator + mCubeOtaTask.getFileName();
                    // A download happens only when the file is missing or its lowercased MD5
                    // differs from the task's md5. The expected md5 must therefore be lowercase
                    // hex to match.
                    if (!FileUtils.isFileExists(fileName) || !FileUtils.getFileMD5ToString(fileName).toLowerCase().equals(mCubeOtaTask.getMd5())) {
                        mCubeOtaTask.setStatus(3);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        // The single task goes to the library queue with queueTarget as its
                        // listener. Its completed or error callback posts the next step, and tag 0
                        // comes back from getTag in progress.
                        FileDownloader.getImpl().create(mCubeOtaTask.getAddress())
                                .setPath(fileName)
                                .setListener(queueTarget)
                                .setTag(0)
                                .asInQueueTask()
                                .enqueue();
                        FileDownloader.getImpl().start(queueTarget, false);
                    } else {
                        // A cached file with a matching MD5 gets the same status 3 and goes
                        // straight to connecting.
                        mCubeOtaTask.setStatus(3);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                    }
                    break;
                case MSG_STEP_CONNECTING:
                    // RX-type tasks skip connecting and transmit at once; TX-type tasks connect to
                    // the scanned device first.
                    if (mCubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                        mHandler.sendEmptyMessage(MSG_STEP_TRAN);
                    } else if (mCubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                        // Looks up the BleDevice by name in the scan results, so the device must
                        // have been seen during the scan.
                        BleDevice bleDevice = BluetoothManager.getInstance().getScanDevicesByName().get(mCubeOtaTask.getBleName());
                        BluetoothManager.getInstance().connectDevice(bleDevice);
                        // The first tick comes 2 s after subscribing and then one every second, so
                        // tick n arrives at about n+2 s. Ticks 0, 10 and 20 retry the connection
                        // by address. Tick 21, at about 23 s, posts FAIL.
                        Observable.interval(2, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        mConnectDisposable = d;
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        if (BluetoothManager.getInstance().getConnectedDevices().containsKey(mCubeOtaTask.getBleName())) {
                                            // Waits 3 s after the connection shows up before
                                            // transmitting.
                                            mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3000);
                                            mConnectDisposable.dispose();
                                        } else {
                                            if (aLong % 10 == 0) {
                                                BluetoothManager.getInstance().connectDevice(bleDevice.getBleAddress());
                                            }
                                            // FAIL disposes this subscription, so the poller posts
                                            // FAIL only once.
                                            if (aLong > 20) {
                                                mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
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
                    // Status 6 is the value toExit checks to allow closing without confirmation.
                    mCubeOtaTask.setStatus(6);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    // Disconnects the finished device before the next task is started.
                    BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_FAIL:
                    // Also covers failures from YModem or onError that arrive while the poller may
                    // still be running.
                    if (mConnectDisposable != null) {
                        mConnectDisposable.dispose();
                    }
                    // The START message is only posted, so the disconnect below still runs before
                    // the next task begins.
                    mCubeOtaTask.setStatus(-4);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    break;
                case MSG_STEP_ALL_FINISH:
                    // Leaves currentStep at ALL_FINISH, so the next tap restarts the machine.
                    BluetoothManager.getInstance().disconnectTx();
                    break;
            }
        }
    };
    /**
     * Receives the download events that mHandler's download step enqueues. Only completed and
     * error move the machine forward; the other callbacks only log or do nothing.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            //wait
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            //正在下载
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
            int position = (Integer) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String fileName = task.getPath();
            // Checks the MD5 again after download. On a mismatch the file is deleted, the task
            // gets status -1 and the run moves to the next task without retrying.
            if (FileUtils.getFileMD5ToString(fileName).toLowerCase().equals(mCubeOtaTask.getMd5())) {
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
            //暂停
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            //出错
            Log.d(TAG, "error-->" + e.getMessage());
            // On error the partial file is deleted, the task is marked -1, and the next queued
            // task starts.
            FileUtils.delete(task.getPath());
            mCubeOtaTask.setStatus(-1);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            //相同的任务已经存在，相同 url 且相同 path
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
     * Passed as replyTo on every message sent to the service. Its handler runs on the main thread
     * and handles what 8 (device messages) and what 3 (scan results).
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 8:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    // Only messages from the current task's device are used. obj holds the
                    // BleDevice and the bundle's "msg" entry holds the MAVLinkMessage.
                    if (mCubeOtaTask != null && mCubeOtaTask.getBleName().equals(bleDevice.getBleName())) {
                        MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                        if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_CUBE) {
                            switch (mavLinkMessage.messageId) {
                                case 6:
                                    msg_message_ack msg_message_ack = (msg_message_ack) mavLinkMessage;
                                    if (mYModem != null) {
                                        // Acks for message ids 7 or 8 are passed to the active
                                        // YModem; they are dropped when no transfer exists.
                                        if (msg_message_ack.ackMessageId == 7 || msg_message_ack.ackMessageId == 8) {
                                            mYModem.onReceiveData(msg_message_ack);
                                        }
                                    }
                                    break;
                                case 9:
                                    break;
                            }
                        }
                    }
                    break;
                case 3:
                    bleDevice = (BleDevice) msg.obj;
                    Log.d(TAG, "MESSAGE_SCAN_LE-->" + bleDevice.getBleName());
                    // Keeps non-empty names with one of three prefixes and ignores every other
                    // scanned device.
                    if (!TextUtils.isEmpty(bleDevice.getBleName()) && (bleDevice.getBleName().startsWith("Bite CubeR-") || bleDevice.getBleName().startsWith("Bite CubeS-") || bleDevice.getBleName().startsWith("CubeC TX_"))) {
                        // On a name's first sighting, adds a row with position -1, version 11 and
                        // status 0; later results for the same name change nothing.
                        if (!mScanDevices.containsKey(bleDevice.getBleName())) {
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
                    }
                    break;

            }
        }
    });

    @Override
    protected void init() {
        // Order matters: arguments give initView its bleName, initData creates the lists that
        // initView and the scan handler use, and initObserver needs mAdapter. The service binds
        // asynchronously, so scan messages arrive only after the lists exist.
        initArgument();
        initService();
        initData();
        initView();
        initObserver();
    }

    private void initObserver() {
        // Finds each published task's row by its position and overwrites that row's status and
        // progress.
        mCubeOtaViewModel.mCubeOtaTask.observe(this, cubeOtaTask -> {
            CubeTxOtaBean item = mAdapter.getItem(cubeOtaTask.getPosition());
            item.setStatus(cubeOtaTask.getStatus());
            item.setProgress(cubeOtaTask.getProgress());
            mAdapter.notifyItemChanged(cubeOtaTask.getPosition());
        });
    }

    /**
     * When the rx keys are absent, as with the four-argument factory, they fall back to the common
     * file, address and md5.
     */
    private void initArgument() {
        bleName = getArguments().getString("bleName");
        fileName = getArguments().getString("fileName");
        address = getArguments().getString("address");
        md5 = getArguments().getString("md5");
        rxFileName = getArguments().getString("rxFileName",fileName);
        rxAddress = getArguments().getString("rxAddress",address);
        rxMd5 = getArguments().getString("rxMd5",md5);
    }


    /**
     * On connection, wraps the binder and sends what 1 with mClientMessenger as replyTo, so the
     * service has a way to reply.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "onServiceConnected");
            mServiceMessenger = new Messenger(iBinder);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DataService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
        getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initData() {
        mOtaTasks = new LinkedList<>();
        cubeTxOtaBeans = new LinkedList<>();
        mScanDevices = new HashMap<>();
        // Scans for 60 s under the OTA owner. The scan stops on the first update tap or in
        // onDestroy.
        BluetoothManager.getInstance().forceScan(BluetoothScanOwner.OTA, 60 * 1000L, "CubeNormalOtaFragment.initData");
    }

    private void initView() {
        mAdapter = new NormalAdapter(R.layout.item_normal_ota,4);
        mAdapter.setBleName(bleName);
        mBinding.recycler.setAdapter(mAdapter);
        //防止RecyclerView刷新item闪动现象
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置空布局
        mAdapter.setEmptyView(R.layout.layout_ota_normal_empty);
        // Only taps on item_update reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setNewInstance(cubeTxOtaBeans);
        // Redraws every row when the theme for bleName changes.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this,integer -> {
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initWindow() {
        // Full-width, 500 dp high and placed at the bottom. Back and outside touches cannot cancel
        // it, so leaving goes through toExit.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 设置宽度为屏宽, 靠近屏幕底部。
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConvertUtils.dp2px(500);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void initViewModel() {
        // The task ViewModel is fragment-scoped, so published task state lasts only as long as
        // this dialog.
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mCubeOtaViewModel = getFragmentScopeViewModel(CubeOtaViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds ClickProxy as BR.click so the layout's exit action reaches toExit.
        return new DataBindingConfig(R.layout.fragment_cube_normal_ota).addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {

        public void exit() {
            toExit();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Builds a queued task from the tapped row. Empty names, or an empty file name, address or
        // md5, produce no task.
        CubeTxOtaBean item = mAdapter.getItem(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.getBleName())) {
                return;
            }
            String fileName;
            String address;
            String md5;
            // Rows with this prefix get the rx file set; all other rows use the common one.
            if(item.getBleName().startsWith("Bite CubeR-")){
                fileName = this.rxFileName;
                address = this.rxAddress;
                md5 = this.rxMd5;
            }else{
                fileName = this.fileName;
                address = this.address;
                md5 = this.md5;
            }
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(address) || TextUtils.isEmpty(md5)) {
                return;
            }
            CubeOtaTask cubeOtaTask = new CubeOtaTask();
            cubeOtaTask.setPosition(position);
            // Starting status -1, which MSG_STEP_START_TASK overwrites when the task runs.
            cubeOtaTask.setStatus(-1);
            cubeOtaTask.setType(Const.TASK_TYPE_TX);
            cubeOtaTask.setBleName(item.getBleName());
            cubeOtaTask.setVersionNum(-1);
            cubeOtaTask.setVersionName("");
            cubeOtaTask.setFileName(fileName);
            cubeOtaTask.setMd5(md5);
            cubeOtaTask.setAddress(address);
            // The file id is Const.FILE_ID_RX for that prefix and the row position otherwise; for
            // example, the third row (position 2) gets id 2.
            cubeOtaTask.setFileId(item.getBleName().startsWith("Bite CubeR-")?Const.FILE_ID_RX:position);
            cubeOtaTask.setFilePath(otaPath + File.separator + fileName);
            cubeOtaTask.setVoltage(item.getVoltage());
            // The row shows status 2 as soon as its task is queued. Tapping again queues another
            // task for the same row, because nothing checks for duplicates.
            item.setStatus(2);
            mOtaTasks.offer(cubeOtaTask);
            mAdapter.notifyDataSetChanged();
            // Stopping the scan on the first tap means devices found after that never get a row.
            BluetoothManager.getInstance().stopScan(BluetoothScanOwner.OTA, "CubeNormalOtaFragment.addTask");
            // Starts the machine only when idle; otherwise the queue is drained after the current
            // task.
            if (currentStep == MSG_STEP_ALL_FINISH) {
                mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
            }
        }
    }

    /**
     * If no task ever started, the dialog closes at once. Otherwise it asks for confirmation
     * unless the last task has status 6; for example, exiting after a -4 failure shows the dialog.
     */
    private void toExit() {
        if (mCubeOtaTask == null) {
            dismiss();
            return;
        }
        if (mCubeOtaTask.getStatus() != 6) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.light_ota_dialog_message);
            builder.setPositiveButton(R.string.light_ota_dialog_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    dismiss();
                }
            });
            builder.setNegativeButton(R.string.light_ota_dialog_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        } else {
            dismiss();
        }
    }

    private void startTransmission() {
        if (mYModem != null) {
            mYModem.stop();
        }
        mYModem = new YModem.Builder()
                .with(getActivity())
                .filePath("file://" + mCubeOtaTask.getFilePath())
                .fileName(mCubeOtaTask.getFileName())
                .setFileId(mCubeOtaTask.getFileId())
                .setFileType(FILE_TYPE.TYPE_OTA)
                .setType(YModem.TYPE_OTA_CUBE)
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] bytes) {
                        Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(bytes));
                        // Each packet YModem produces is written to the device found by the task's
                        // name.
                        BluetoothManager.getInstance().writeByDevice(mCubeOtaTask.getBleName(), bytes);
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                        // Integer percent with the multiply done first; for example, 512 of 2048
                        // gives 51200 / 2048 = 25, and status 5 is published with it.
                        mCubeOtaTask.setProgress(currentSent * 100 / total);
                        Log.d(TAG, "Progress-->" + mCubeOtaTask.getProgress());
                        mCubeOtaTask.setStatus(5);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    }

                    @Override
                    public void onFinish() {
                        if (mYModem != null) {
                            // Reports the end of sending back to YModem through onReceiveSuccess.
                            mYModem.onReceiveSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                        // Success moves to COMPLETE and failure to FAIL, both through mHandler so
                        // they run on the main thread.
                        mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
                    }

                    @Override
                    public void onFailed(String reason) {
                        Log.d(TAG, "onFailed");
                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                    }
                })
                .build();
        mYModem.start();
    }

    private void sendMsgToService(int type) {
        sendMsgToService(type, null);
    }

    /**
     * replyTo is always set so the service answers to mClientMessenger. Sending is skipped before
     * the bind completes, and a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int type, Object obj) {
        Message msg = Message.obtain();
        msg.what = type;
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


    /**
     * Tears down in order: stops the transfer and the connect poller, pauses downloads on
     * queueTarget, and clears pending steps. Then it disconnects, sends what 2 to the service,
     * stops the scan and unbinds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mYModem != null) {
            mYModem.stop();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        FileDownloader.getImpl().pause(queueTarget);
        if (mHandler != null) {
            // A null token removes every pending message, including a delayed MSG_STEP_TRAN, so no
            // step runs after destruction.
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
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        BluetoothManager.getInstance().stopScan(BluetoothScanOwner.OTA, "CubeNormalOtaFragment.onDestroy");
        getActivity().unbindService(mServiceConnection);
    }


}
