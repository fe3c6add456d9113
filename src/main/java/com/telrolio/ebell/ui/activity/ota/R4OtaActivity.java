/*
 * Runs firmware updates for an R4 device's Rx side and its listed transmitters. It fetches OTA
 * metadata, shows the current and latest versions, and lets the user queue Rx and Tx update tasks.
 * mHandler works through the queued CubeOtaTask objects one at a time. Each task goes through
 * download with an MD5 check, Bluetooth scan and connect, a YModem transfer and a completion
 * watchdog. Device replies come back from DataService through mClientMessenger and are passed to
 * the active YModem. Each status change is published through CubeOtaViewModel, whose observer
 * redraws the Rx section or the matching Tx row.
 */
package com.telrolio.ebell.ui.activity.ota;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityR4OtaBinding;
import com.telrolio.ebell.domain.bean.CubeOtaTask;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.transmission.TimeOutHelper;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.cube.CubeOtaAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements OnItemChildClickListener so that a tap on a Tx row's update button, registered in
 * initView, opens the confirmation for that one transmitter.
 */
public class R4OtaActivity extends BaseHardwareActivity<ActivityR4OtaBinding> implements OnItemChildClickListener {

    private static String TAG = "CubeOtaActivity";

    /**
     * Application-scoped; supplies mR4HashMap, the per-device R4Detail map keyed by bleName.
     */
    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Activity-scoped; carries the current task and the allUpdate flag to the observers set up in
     * initObserver.
     */
    private CubeOtaViewModel mCubeOtaViewModel;
    /**
     * Subscription of the Tx connect-poll timer. It is disposed on success, after tick 21, on
     * error, in MSG_STEP_FAIL and in onDestroy.
     */
    private Disposable mConnectDisposable;
    /**
     * Detail of the device named by the intent's bleName. Its R4Bean supplies the Rx current
     * version and voltage, and its bleName is the link that isCurrentDeviceBleConnected checks.
     */
    private R4Detail mR4Detail;
    /**
     * Firmware entries from the OTA response for deviceType 81 (Rx) and 80 (Tx). Both stay null
     * until requestOtaInfo succeeds, and the task builders in showAttentionDialog read them.
     */
    private DeviceOtaRsp.FirmwareDTO mRxFirmware;
    private DeviceOtaRsp.FirmwareDTO mTxFirmware;
    /**
     * Name passed in the launching intent (null if absent, as getStringExtra returns). It keys
     * mR4HashMap and DeviceStatusManager and becomes the bleName of Rx tasks.
     */
    private String bleName;
    /**
     * Modal loading layer shown while the OTA request is pending.
     */
    private Layer mLoading;
    /**
     * Set once DataService binds. Before that it is null, so sendMsgToService silently drops
     * anything sent earlier.
     */
    private Messenger mServiceMessenger;
    private CubeOtaAdapter mAdapter;
    /**
     * True while the Rx section offers an update. It is set when the current version is older,
     * cleared once an Rx task is queued or running, and set again by any Rx failure status;
     * checkAllUpdate reads it.
     */
    private boolean isRxUpdate;
    /**
     * Task the handler is working on. It is polled from mOtaTasks and kept after it finishes, so
     * toExit can read its last status.
     */
    private CubeOtaTask mCubeOtaTask;
    private Layer mAttentionLayout;
    /**
     * FIFO of pending tasks. The dialogs offer to its tail and MSG_STEP_START_TASK polls the head,
     * so tasks run in the order they were confirmed.
     */
    private Queue<CubeOtaTask> mOtaTasks;
    /**
     * Download folder under the app's external files directory. Each task's file is this folder
     * plus the firmware fileName, so tasks that share firmware reuse one file once its MD5
     * matches.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";

    /**
     * Bit flags: RX is 1, TX is 1 << 1 = 2, and ALL is 2 | 1 = 3.
     */
    private static final int UPDATE_TYPE_RX = 1;
    private static final int UPDATE_TYPE_TX = UPDATE_TYPE_RX << 1;
    private static final int UPDATE_TYPE_ALL = UPDATE_TYPE_TX | UPDATE_TYPE_RX;
    /**
     * Handler codes for the steps of a task, 0 through 7, each one more than the last, with
     * CHECK_COMPLETE at 8.
     */
    private static final int MSG_STEP_START_TASK = 0x00;
    private static final int MSG_STEP_DOWNLOAD = MSG_STEP_START_TASK + 1;
    private static final int MSG_STEP_SCANING = MSG_STEP_DOWNLOAD + 1;
    private static final int MSG_STEP_CONNECTING = MSG_STEP_SCANING + 1;
    private static final int MSG_STEP_TRAN = MSG_STEP_CONNECTING + 1;
    private static final int MSG_STEP_COMPLETE = MSG_STEP_TRAN + 1;
    private static final int MSG_STEP_FAIL = MSG_STEP_COMPLETE + 1;
    private static final int MSG_STEP_ALL_FINISH = MSG_STEP_FAIL + 1;
    private static final int CHECK_COMPLETE = MSG_STEP_ALL_FINISH + 1;
    /**
     * Last message code the handler processed. It starts at MSG_STEP_ALL_FINISH, meaning idle.
     * showAttentionDialog starts the queue, and toAbnormalOta opens its fragment, only while it
     * still equals that value.
     */
    private int currentStep = MSG_STEP_ALL_FINISH;
    private final OtaRepository mOtaRepository = new OtaRepository();
    /**
     * Shared singleton that requestOtaInfo refreshes with each OTA response.
     */
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    /**
     * Watchdog armed by CHECK_COMPLETE. A new one is created each time; a messageId 9 reply or
     * onDestroy stops it.
     */
    private TimeOutHelper mTimeOutHelper;
    /**
     * Transfer for the current task. startTransmission stops any previous one before replacing it,
     * and mClientMessenger forwards device acks to it.
     */
    private YModem mYModem;
    /**
     * Subscription of the Tx scan-poll timer, disposed when the device is found, after tick 21, on
     * error or in onDestroy.
     */
    private Disposable mScanDisposable;


    /**
     * State machine for the task queue, running on the main looper. Every step, timer callback and
     * UI update therefore runs on one thread, and steps never overlap. Each step ends by sending
     * the next message instead of calling it directly, so UI and service messages queued in
     * between are handled first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Set before the switch, so every message, CHECK_COMPLETE included, moves currentStep
            // away from MSG_STEP_ALL_FINISH until the queue drains.
            currentStep = msg.what;
            Log.d(TAG, "currentStep-->" + currentStep);
            switch (msg.what) {
                case MSG_STEP_START_TASK:
                    // An empty queue ends the run: ALL_FINISH puts currentStep back to idle, and
                    // the Tx links are dropped.
                    if (mOtaTasks.isEmpty()) {
                        mHandler.sendEmptyMessage(MSG_STEP_ALL_FINISH);
                        Log.d("BluetoothManager", "disconnectR4Tx()");
                        BluetoothManager.getInstance().disconnectR4Tx();
                        return;
                    }
                    Log.d("light", "connect size-->" + Ble.getInstance().getConnectedDevices().size());

                    // poll cannot return null here because emptiness was checked just above.
                    mCubeOtaTask = mOtaTasks.poll();
                    // Only a reading strictly between 0 and 2000 blocks a task; 0 passes. Example:
                    // 1850 gives status -3, and the queue moves to the next task without
                    // downloading. A reading of 0 or 2600 goes on to download.
                    if (mCubeOtaTask.getVoltage() > 0 && mCubeOtaTask.getVoltage() < 2000) {//电压过低，不允许升级
                        mCubeOtaTask.setStatus(-3);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    } else {
                        mCubeOtaTask.setStatus(1);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_DOWNLOAD);
                    }

                    break;
                case MSG_STEP_DOWNLOAD:
                    // Status 3 is set here and published on both branches below.
                    mCubeOtaTask.setStatus(3);
                    String filePath = otaPath + File.separator + mCubeOtaTask.getFileName();
                    // A cached file is reused only if it exists and its MD5, lowercased, equals
                    // the task's md5 string exactly, so the task's md5 must be lowercase to match.
                    if (FileUtils.isFileExists(filePath)
                            && FileUtils.getFileMD5ToString(filePath).toLowerCase().equals(mCubeOtaTask.getMd5())
                    ) {
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_SCANING);
                    } else {
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);

                        // Otherwise the file is fetched to the same path through the shared
                        // queueTarget listener. Its completed, error and warn callbacks continue
                        // the state machine from there.
                        FileDownloader.getImpl().create(mCubeOtaTask.getAddress())
                                .setPath(filePath)
                                .setListener(queueTarget)
                                .setTag(0)
                                .asInQueueTask().enqueue();

                        // Starting by listener runs the tasks enqueued with queueTarget.
                        FileDownloader.getImpl().start(queueTarget, false);

                    }

                    break;
                case MSG_STEP_SCANING:
                    mCubeOtaTask.setStatus(4);

                    // Rx tasks go straight to the connect check with no scan, because they use the
                    // opened device's existing link.
                    if (mCubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                        mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                    } else if (mCubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                        // Tx tasks poll the scan results every 2 s, with the first check at once.
                        // Ticks are numbered from 0, so aLong > 20 first holds on tick 21, about
                        // 42 s after the start, if the name never appears.
                        Observable.interval(0, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mScanDisposable = d;

                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        // Looks the device up by the task's bleName, which
                                        // includes the prefix added in showOtaView.
                                        BleDevice tx = BluetoothManager.getInstance().getScanDevicesByName().get(mCubeOtaTask.getBleName());
                                        if (tx != null) {
                                            // Disposed before connecting, so no later tick issues
                                            // a second connect or a second CONNECTING.
                                            mScanDisposable.dispose();
                                            BluetoothManager.getInstance().connectDevice(tx.getBleAddress());
                                            mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                                            return;
                                        }
                                        if (aLong > 20) {
                                            mScanDisposable.dispose();
                                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                        mScanDisposable.dispose();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }


                    break;
                case MSG_STEP_CONNECTING:
                    mCubeOtaTask.setStatus(4);
                    if (mCubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                        // Checks the link of mR4Detail's device, not a name taken from the task.
                        if (!isCurrentDeviceBleConnected()) {
                            // FAIL is only queued here, so the -2 set on the next line is in place
                            // before the FAIL step runs. That step keeps -2 instead of writing -4
                            // over it.
                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                            mCubeOtaTask.setStatus(-2);
                            break;
                        }
                        mHandler.sendEmptyMessage(MSG_STEP_TRAN);

                    } else if (mCubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                        // Polls readiness every second, starting after 2 s. Tick 21 arrives at
                        // about 2 + 21 = 23 s and fails the task. A device that has dropped during
                        // the wait gets a reconnect on each tick.
                        Observable.interval(2, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mConnectDisposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        // The connected device object is fetched only so that it
                                        // can be reconnected; readiness itself comes from
                                        // BluetoothConnectionManager.
                                        BleDevice tx = BluetoothManager.getInstance().getConnectedDevices().get(mCubeOtaTask.getBleName());
                                        if (BluetoothConnectionManager.getInstance().isConnectionReady(mCubeOtaTask.getBleName())) {
                                            // The transfer starts 3 s after readiness is seen.
                                            // Disposing right after stops further ticks, so only
                                            // one TRAN is queued.
                                            mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3000);
                                            mConnectDisposable.dispose();
                                        } else {
                                            if (tx != null && tx.isDisconnected()) {
                                                BluetoothManager.getInstance().connectDevice(tx.getBleAddress());
                                            }
                                            if (aLong > 20) {
                                                mConnectDisposable.dispose();
                                                mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        mConnectDisposable.dispose();
                                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    break;
                case MSG_STEP_TRAN:
                    mCubeOtaTask.setStatus(5);
                    startTransmission();
                    break;
                case MSG_STEP_COMPLETE:
                    mCubeOtaTask.setStatus(6);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    // Rx tasks keep their link. For Tx tasks the device is disconnected by name
                    // before the next task starts.
                    if (mCubeOtaTask.getType() != Const.TASK_TYPE_RX) {
                        Log.d("BluetoothManager", "disconnectR4Tx()");
                        BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    }

                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_FAIL:

                    // Stops a connect poll that may still be running when the failure came from
                    // elsewhere, such as the watchdog.
                    if (mConnectDisposable != null) {
                        mConnectDisposable.dispose();
                    }

                    // -2 and -3 are kept so the UI shows the specific cause, and every other
                    // failure becomes -4. Download errors set -1 and restart the queue directly,
                    // so they never pass through this step.
                    if (mCubeOtaTask.getStatus() != -2 && mCubeOtaTask.getStatus() != -3) {
                        mCubeOtaTask.setStatus(-4);
                    }
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);

                    // Same Tx disconnect as on success, so a failed transmitter is not left linked
                    // while the next task runs.
                    if (mCubeOtaTask.getType() != Const.TASK_TYPE_RX) {
                        BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    }
                    // A failure never stops the queue; the next task starts.
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_ALL_FINISH:
                    break;
                case CHECK_COMPLETE:
                    // Queued when YModem reports onFinish. If no messageId 9 reply stops the timer
                    // within 6 × 1000 = 6000 ms, the task fails.
                    mTimeOutHelper = new TimeOutHelper();
                    mTimeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                        @Override
                        public void onTimeOut() {
                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                        }
                    }, 6 * 1000);
                default:
                    break;
            }
        }
    };


    /**
     * Listener for every firmware download. It reads mCubeOtaTask for the expected MD5 and status,
     * so each download is treated as belonging to the task that is currently running.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
            int id = (int) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Verifies the downloaded file before it is used. On a mismatch the file is deleted so
            // the next attempt downloads it again, the task is marked -1, and the queue moves on.
            if (FileUtils.getFileMD5ToString(task.getPath()).toLowerCase().equals(mCubeOtaTask.getMd5())) {
                Log.d(TAG, "completed-->");
                mHandler.sendEmptyMessage(MSG_STEP_SCANING);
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
            // The partial file is removed so that no later task finds and checks it. Status -1
            // then moves to the next task without the FAIL step.
            FileUtils.delete(task.getPath());
            mCubeOtaTask.setStatus(-1);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // Treated the same way as an error: delete, mark -1, next task.
            Log.d(TAG, "warn-->");
            FileUtils.delete(task.getPath());
            mCubeOtaTask.setStatus(-1);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
            mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }
    };

    /**
     * Receives replies from DataService on the main looper; only what == 8 is read. For those, obj
     * is a BleDevice and the bundle holds a MAVLinkMessage under "msg". A message is used only if
     * the sender's name equals the current task's bleName and its componentId is COMPONENT_R4, so
     * traffic from other devices is ignored.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            if (msg.what == 8) {
                BleDevice device = (BleDevice) msg.obj;
                if (mCubeOtaTask != null && mCubeOtaTask.getBleName().equals(device.getBleName())) {
                    MAVLinkMessage mavlinkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                    if (mavlinkMessage.componentId == MavlinkPacket.COMPONENT_R4) {
                        switch (mavlinkMessage.messageId) {
                            case 6:
                                // messageId 6 is read as msg_message_ack. Only acks whose
                                // ackMessageId is 7 or 8 reach the YModem, and only while one
                                // exists.
                                msg_message_ack msgMessageAck = (msg_message_ack) mavlinkMessage;
                                if (mYModem != null && (msgMessageAck.ackMessageId == 7
                                        || msgMessageAck.ackMessageId == 8
                                )) {
                                    Log.d("OTA", "onReceiveData-->" + msgMessageAck.toString());
                                    mYModem.onReceiveData(msgMessageAck);
                                }
                                break;
                            case 9:
                                // messageId 9 is passed to the YModem and stops the CHECK_COMPLETE
                                // watchdog, so the watchdog cannot fail a task that has already
                                // answered.
                                if (mYModem != null) {
                                    mYModem.onReceiveSuccess();
                                    if (mTimeOutHelper != null) {
                                        mTimeOutHelper.stopTimer();
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
    });

    /**
     * On bind, wraps the service binder in a Messenger and sends code 1 with mClientMessenger as
     * replyTo, which gives the service a way to reply to this screen.
     */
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
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        initIntent();
        initService();
        initData();
        initView();
        initObserver();
    }

    /**
     * Maps each published task to the UI. Rx tasks switch the fixed Rx views by status, and Tx
     * tasks copy status and progress into the adapter row at the task's position. In both cases
     * checkAllUpdate then refreshes the update-all button.
     */
    private void initObserver() {
        mCubeOtaViewModel.mCubeOtaTask.observe(this, cubeOtaTask -> {
            if (cubeOtaTask == null) {
                return;
            }


            if (cubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                Log.d(TAG, "cube status-->" + cubeOtaTask.getStatus());
                switch (cubeOtaTask.getStatus()) {
                    // Status 0 shows only the Rx update button.
                    case 0:
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.VISIBLE);
                        mBinding.updateAll.setVisibility(View.GONE);
                        break;
                    case 1://未开始
                    case 2://已添加对列
                    case 3://下载中
                    case 4://连接蓝牙
                        // Any in-progress status hides the update offer and clears isRxUpdate, so
                        // update-all no longer counts Rx.
                        isRxUpdate = false;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.VISIBLE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        break;
                    case 5://传输中
                        isRxUpdate = false;
                        mBinding.rxProgress.setVisibility(View.VISIBLE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        // Progress is the 0–100 percentage computed in onProgress.
                        mBinding.rxProgress.setProgress(cubeOtaTask.getProgress());
                        break;
                    case 6:
                        isRxUpdate = false;
                        mBinding.descriptions.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.VISIBLE);
                        mBinding.version.setVisibility(View.VISIBLE);
                        mBinding.newVersion.setVisibility(View.GONE);
                        // On success the shown current version becomes the firmware's versionName,
                        // taken from mRxFirmware, which holds the deviceType 81 entry.
                        mBinding.version.setText("当前版本：" + mRxFirmware.getVersionName());
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        break;
                    case -1://下载失败
                        // Each failure status turns isRxUpdate back on and shows the update button
                        // again; the statuses differ only in the message text.
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.VISIBLE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_download_fail));
                        break;
                    case -2://连接失败
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.VISIBLE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_connect_fail));
                        break;
                    case -3://电压低
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.VISIBLE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_voltage_fail));
                        break;
                    case -4://升级失败

                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.VISIBLE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_update_failure));
                        break;
                }
            } else if (cubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                // getItem uses the adapter position stored in the task when it was queued.
                CubeTxOtaBean cubeTxOtaBean = mAdapter.getItem(cubeOtaTask.getPosition());
                cubeTxOtaBean.setStatus(cubeOtaTask.getStatus());
                cubeTxOtaBean.setProgress(cubeOtaTask.getProgress());
                mAdapter.notifyItemChanged(cubeOtaTask.getPosition());
            }

            checkAllUpdate();
        });
        // Makes the update-all button clickable and green when allUpdate is true; otherwise it is
        // disabled and greyed out.
        mCubeOtaViewModel.allUpdate.observe(this, aBoolean -> {
            if (aBoolean) {
                mBinding.updateAll.setClickable(true);
                mBinding.updateAll.setTextColor(getResources().getColor(R.color._04d252));
            } else {
                mBinding.updateAll.setClickable(false);
                mBinding.updateAll.setTextColor(getResources().getColor(R.color._999999));
            }
        });

        mCubeOtaViewModel.txUpdate.observe(this, aBoolean -> {
        });

        mCubeOtaViewModel.rxUpdate.observe(this, aBoolean -> {
        });
    }


    private void initIntent() {
        bleName = getIntent().getStringExtra("bleName");
    }

    /**
     * Bound with BIND_AUTO_CREATE. Messages to the service can flow only after onServiceConnected
     * sets mServiceMessenger.
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    private void initData() {
        // Starts a 60 × 1000 = 60000 ms scan under the OTA owner; the Tx scan step later reads
        // scan results by name.
        BluetoothManager.getInstance().startScan(BluetoothScanOwner.OTA, 60 * 1000, "R4OtaActivity.initData");
        // The queue must exist before any dialog can offer tasks to it.
        mOtaTasks = new LinkedList<>();
        initDispose();
        // Null if the map has no entry for bleName.
        mR4Detail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
        // Drops existing Tx links before this screen starts running its own queue.
        BluetoothManager.getInstance().disconnectR4Tx();

        // Set back to 0 in onDestroy.
        GlobalManager.getInstance().setDeviceMode(1);
    }

    private void initView() {
        // Rows use item_cube_rx_ota. Change animations are switched off so that frequent progress
        // notifications redraw a row in place rather than cross-fading it.
        mAdapter = new CubeOtaAdapter(R.layout.item_cube_rx_ota);
        mBinding.recycler.setAdapter(mAdapter);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // Connect types 2 and 3 show the repeater tip.
        if (deviceInfo.getConnectType() == 3 || deviceInfo.getConnectType() == 2) {
            mBinding.repeaterTip.setVisibility(View.VISIBLE);
        } else {
            // 非中继设备不显示提示
            mBinding.repeaterTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewModel() {
        // Device data is shared across the app; OTA state is shared only with this activity.
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mCubeOtaViewModel = getActivityScopeViewModel(CubeOtaViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds ClickProxy as the layout's click variable, so the layout's buttons call its
        // methods.
        return new DataBindingConfig(R.layout.activity_r4_ota)
                .addBindingParam(BR.click, new ClickProxy());
    }


    /**
     * Single entry point for loading OTA data, used by initData and by refresh.
     */
    private void initDispose() {
        requestOtaInfo();
    }

    /**
     * Fills one section from one OTA response, using only the first firmware entry. deviceType 80
     * builds the Tx list and 81 the Rx section. Other types, a null response or an empty list
     * change nothing.
     */
    private void showOtaView(DeviceOtaRsp otaInfoRsp) {
        int deviceType = otaInfoRsp == null ? 0 : otaInfoRsp.getDeviceType();
        List<DeviceOtaRsp.FirmwareDTO> list = otaInfoRsp == null ? null : otaInfoRsp.getFirmware();
        if (list != null && list.size() > 0) {
            DeviceOtaRsp.FirmwareDTO firmwareDTO = list.get(0);
            // 根据deviceType展示信号器或接收器
            mBinding.errorTipLayout.setVisibility(View.GONE);
            if (80 == deviceType) {
                mBinding.txLayout.setVisibility(View.VISIBLE);
                mTxFirmware = firmwareDTO;
                mBinding.txDescriptions.setText(mTxFirmware.getDescriptions());
                mBinding.txVersion.setText(getString(R.string.light_ota_latest_version) + mTxFirmware.getVersionName());
                R4Detail r4Detail = mDeviceDataViewModel.mR4HashMap.getValue().get(bleName);
                // Each transmitter whose status is not 0 becomes a row whose position is its index
                // in transmitterStatus. A row is flagged for update when the firmware versionNum
                // exceeds its version, and marked abnormal when its status is 1 and its version is
                // 0.
                List<TransmitterStatus> transmitterStatus = r4Detail == null ? new ArrayList<TransmitterStatus>() : r4Detail.getTransmitterStatus();
                List<CubeTxOtaBean> txBeans = new ArrayList<>();
                for (int i = 0; i < transmitterStatus.size(); i++) {
                    TransmitterStatus t = transmitterStatus.get(i);
                    if (t.getStatus() != 0) {
                        CubeTxOtaBean bean = new CubeTxOtaBean();
                        // Rows get a fixed prefix before the transmitter's name, and the Tx scan
                        // and connect steps look devices up by this prefixed name.
                        bean.setBleName("Bite R4S-" + t.getBleName());
                        if (t.getStatus() == 1) {
                            bean.setAbnormal(t.getVersion() == 0);
                        }
                        bean.setVersionNum(t.getVersion());
                        bean.setPosition(i);
                        bean.setVoltage(t.getVoltage());
                        bean.setStatus(0);
                        if (mTxFirmware.getVersionNum() > t.getVersion()) {
                            bean.setUpdate(true);
                        }

                        txBeans.add(bean);
                    }

                }
                // With no listed transmitters the Tx section is hidden, even though Tx firmware
                // exists.
                if (txBeans.size() == 0) {
                    mBinding.txLayout.setVisibility(View.GONE);
                } else {
                    mBinding.txLayout.setVisibility(View.VISIBLE);
                    // The adapter gets the firmware versionNum and replaces its rows with the new
                    // list.
                    mAdapter.setTxVersion(mTxFirmware.getVersionNum());
                    mAdapter.setNewInstance(txBeans);
                }
            } else if (81 == deviceType) {
                mBinding.rxLayout.setVisibility(View.VISIBLE);

                mRxFirmware = firmwareDTO;
                mBinding.descriptions.setText(mRxFirmware.getDescriptions());
                // The Rx version comes from mR4Detail. A value of 0 shows a connect-device prompt
                // instead of a version.
                int currentVer = mR4Detail.getR4Bean().version;
                if (currentVer == 0) {
                    mBinding.version.setText(getString(R.string.light_ota_current_version) + getString(R.string.light_connect_device));
                } else {
                    String currentVerStr = String.valueOf(currentVer);
                    String versionName = "";

                    // The version is formatted from its decimal digits. Four digits or fewer print
                    // as 0.<digits>, e.g. 123 gives 0.123. Longer values split the last four
                    // digits into two pairs, e.g. 10203 gives front 1 with pairs 02 and 03, shown
                    // as V1.02.03.
                    if (currentVerStr.length() <= 4) {
                        // 不超过4位，前面加 "0."
                        versionName = "0." + currentVerStr;
                    } else {
                        // 前部分（去除后4位）
                        String frontPart = currentVerStr.substring(0, currentVerStr.length() - 4);

                        // 后四位
                        String lastFour = currentVerStr.substring(currentVerStr.length() - 4);

                        // 后四位中的前两位
                        String fifthSixth = lastFour.substring(0, 2);

                        // 最后两位
                        String seventhEighth = lastFour.substring(2, 4);

                        versionName = frontPart + "." + fifthSixth + "." + seventhEighth;
                    }

                    mBinding.version.setText(getString(R.string.light_ota_current_version) + "V" + versionName);
                }

                // A current version equal to or newer than the firmware means no Rx update; e.g.
                // current 10203 against firmware 10300 sets isRxUpdate.
                if (currentVer >= mRxFirmware.getVersionNum()) {
                    isRxUpdate = false;
                } else {
                    isRxUpdate = true;
                }
                if (isRxUpdate) {
                    mBinding.newVersion.setText(getString(R.string.light_ota_latest_version) + mRxFirmware.getVersionName());
                    mBinding.version.setVisibility(View.VISIBLE);
                    mBinding.rxUpdate.setVisibility(View.VISIBLE);
                    mBinding.newVersion.setTextColor(getColor(R.color._999999));
                    mBinding.rxSuccess.setVisibility(View.GONE);
                    mBinding.descriptions.setVisibility(View.VISIBLE);
                } else {
                    mBinding.descriptions.setVisibility(View.GONE);
                    mBinding.rxUpdate.setVisibility(View.GONE);
                    mBinding.rxSuccess.setVisibility(View.VISIBLE);
                    mBinding.version.setVisibility(View.VISIBLE);
                    mBinding.newVersion.setVisibility(View.GONE);
                }
            }
        }
    }

    private void requestOtaInfo() {
        // The loading layer cannot be dismissed by touch or back, so it stays until the request
        // answers.
        mLoading = new DialogLayer(this)
                .gravity(Gravity.CENTER)
                .contentView(R.layout.layout_ota_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false);
        mLoading.show();
        mOtaRepository.getOtaInfo(Const.getR4OtaPath(), Const.getR4OtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> data) {
                Log.d(TAG, "ota info size=" + (data == null ? 0 : data.size()));
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                // The version manager is replaced with this response even when it is null or
                // empty.
                mOtaVersionManager.replaceByDeviceTypes(
                        Const.getR4OtaDeviceTypes(),
                        data
                );
                if (data != null && !data.isEmpty()) {
                    mBinding.errorTipLayout.setVisibility(View.GONE);
                    mBinding.contentLayout.setVisibility(View.VISIBLE);
                    // Each response fills its own section, so a reply holding both device types
                    // shows both sections.
                    for (DeviceOtaRsp dataBean : data) {
                        showOtaView(dataBean);
                    }

                    // Recomputed here because isRxUpdate and the Tx rows have just been set.
                    checkAllUpdate();
                } else {
                    showErrorLayout(2);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                // Error code -1 maps to the no-network view; any other code maps to the data-error
                // view. Both offer refresh.
                showErrorLayout(errorCode != -1 ? 1 : -1);
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // position is the adapter index; the Tx task built on confirm uses it for both the row and
        // the fileId.
        showAttentionDialog(2, position);
    }

    /**
     * Click targets that the layout reaches through BR.click.
     */
    public class ClickProxy {
        /**
         * Rx update entry point. If any Tx row still needs an update, a reminder dialog appears
         * first, and only Continue leads on to the Rx confirmation. With no such row, the
         * confirmation opens directly. The debounce drops rapid repeat taps.
         */
        public void toUpdateRx() {
            if (DebounceUtil.isClickAllowed()) {
                List<CubeTxOtaBean> data = mAdapter.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isUpdate()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(R4OtaActivity.this);
                            builder.setTitle(getString(R.string.cube_kind_reminder));
                            builder.setMessage(getResources().getString(R.string.cube_kind_reminder_recommended)); // 设置提示内容
                            // 设置“继续”按钮
                            builder.setPositiveButton(getResources().getString(R.string.cube_kind_reminder_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showAttentionDialog(1, 0);
                                }
                            });
                            // 设置“取消”按钮
                            builder.setNegativeButton(getResources().getString(R.string.cube_kind_reminder_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            return;
                        }
                    }
                }
                showAttentionDialog(1, 0);
            }

        }

        public void exit() {
            toExit();

        }

        /**
         * Hides the error view and repeats the OTA request.
         */
        public void refresh() {
            mBinding.errorTipLayout.setVisibility(View.GONE);
            mBinding.recycler.setVisibility(View.VISIBLE);
            initDispose();
        }

        /**
         * Opens the update-all confirmation. The set of tasks to queue is decided when the user
         * confirms, not now.
         */
        public void toUpdateAll() {
            showAttentionDialog(3, 0);

        }

        /**
         * Opens the separate Tx firmware fragment, but only when Tx firmware is known and the
         * queue is idle, so it never overlaps a running task.
         */
        public void toAbnormalOta() {
            if (mTxFirmware == null) return;
            if (currentStep != MSG_STEP_ALL_FINISH) return;

            R4NormalOtaFragment.newInstance(
                    mTxFirmware.getFileName(),
                    mTxFirmware.getAddress(),
                    mTxFirmware.getMd5()
            ).show(getSupportFragmentManager(), "ota");
        }


    }


    /**
     * Exits at once when no task has ever started. Statuses 1 to 5 mean the current task is in
     * progress, so the user must confirm first; status 6 and the negative statuses exit directly.
     * Only the current task is checked, not tasks still waiting in the queue.
     */
    private void toExit() {
        if (mCubeOtaTask == null) {
            finish();
            return;
        }
        if (mCubeOtaTask.getStatus() == 1 ||
                mCubeOtaTask.getStatus() == 2 ||
                mCubeOtaTask.getStatus() == 3 ||
                mCubeOtaTask.getStatus() == 4 ||
                mCubeOtaTask.getStatus() == 5
        ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.light_ota_dialog_message);
            // 设置确定按钮
            builder.setPositiveButton(R.string.light_ota_dialog_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            // 设置取消按钮
            builder.setNegativeButton(R.string.light_ota_dialog_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            finish();
        }
    }


    /**
     * Replaces the content with an error view. 1 is a data error and -1 is no network, both with
     * refresh; 2 is no data, without refresh. Any other value shows the error area with whatever
     * text it held before.
     */
    private void showErrorLayout(int error) {
        mBinding.errorTipLayout.setVisibility(View.VISIBLE);
        mBinding.contentLayout.setVisibility(View.GONE);
        if (error == 1) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_data_error));
            mBinding.errorImg.setImageResource(R.mipmap.ic_load_error);
            mBinding.refresh.setVisibility(View.VISIBLE);
        } else if (error == -1) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_internet));
            mBinding.errorImg.setImageResource(R.mipmap.ic_network_error);
            mBinding.refresh.setVisibility(View.VISIBLE);
        } else if (error == 2) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_data));
            mBinding.errorImg.setImageResource(R.mipmap.light_ic_ota_data_empty);
            mBinding.refresh.setVisibility(View.GONE);
        }
    }


    /**
     * Starts the YModem transfer for the current task. The guard checks mR4Detail's link,
     * including for Tx tasks. If that link is not ready the task is marked -2, published, and
     * failed.
     */
    private void startTransmission() {
        if (!isCurrentDeviceBleConnected()) {
            Log.d(TAG, "startTransmission blocked, connection not ready: " + mCubeOtaTask.getBleName());
            mCubeOtaTask.setStatus(-2);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
            return;
        }
        // Any previous transfer is stopped before a new one replaces it in mYModem.
        if (mYModem != null) {
            mYModem.stop();
        }
        (mYModem = new YModem.Builder()
                .with(this)
                .filePath("file://" + mCubeOtaTask.getFilePath())
                .fileName(mCubeOtaTask.getFileName())
                .setFileId(mCubeOtaTask.getFileId())
                .setFileType(FILE_TYPE.TYPE_OTA)
                .setType(YModem.TYPE_OTA_R4)
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] data) {
                        Log.d(TAG, "onDataReady  send-->" + ByteUtils.bytesToHexString(data));
                        // Each block the YModem produces is written to the task's device, looked
                        // up by name.
                        BluetoothManager.getInstance().writeByDevice(mCubeOtaTask.getBleName(), data);
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        checkAllUpdate();
                        Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                        // Integer percentage, truncated: 37 of 120 sent gives 3700 / 120 = 30.
                        mCubeOtaTask.setProgress((currentSent * 100) / total);
                        Log.d(TAG, "Progress-->" + mCubeOtaTask.getProgress());
                        // Status 5 is published again on every block, so the observer redraws the
                        // progress bar.
                        mCubeOtaTask.setStatus(5);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    }

                    @Override
                    public void onFinish() {
                        checkAllUpdate();
                        // After the last block, arms the 6-second completion watchdog.
                        mHandler.sendEmptyMessage(CHECK_COMPLETE);
                        assert mYModem != null;
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");

                        checkAllUpdate();
                        // Success moves the task to status 6 and starts the next task.
                        mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.d(TAG, "onFailed");
                        checkAllUpdate();
                        // Any YModem failure goes through FAIL, which marks -4 unless -2 or -3 was
                        // already set.
                        mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                    }
                }).build()).start();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toExit();
                return true;
            default:
                return false;
        }
    }

    /**
     * Confirmation sheet for queuing tasks. type 1 queues the Rx update, type 2 the Tx row at
     * position, and type 3 every flagged Tx row plus the Rx update if it is still needed. After
     * queuing, the handler is started only when it is idle; otherwise the new tasks wait in the
     * queue.
     */
    private void showAttentionDialog(int type, int position) {
        mAttentionLayout = new DialogLayer(this)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.layout_update_attention)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (DebounceUtil.isClickAllowed()) {
                            if (v.getId() == R.id.confirm) {
                                layer.dismiss();
                                if (type == 2) {
                                    // The Tx task is built from the row and mTxFirmware, with the
                                    // adapter position as fileId. The row shows status 2 at once,
                                    // but its update flag stays set, so checkAllUpdate still
                                    // counts it.
                                    CubeTxOtaBean bean = mAdapter.getItem(position);
                                    CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                    cubeOtaTask.setPosition(position);
                                    // The initial status -1 is replaced by 1 or -3 when START_TASK
                                    // picks the task up.
                                    cubeOtaTask.setStatus(-1);
                                    cubeOtaTask.setType(Const.TASK_TYPE_TX);
                                    cubeOtaTask.setBleName(bean.getBleName());
                                    cubeOtaTask.setVersionNum(mTxFirmware.getVersionNum());
                                    cubeOtaTask.setVersionName(mTxFirmware.getVersionName());
                                    cubeOtaTask.setFileName(mTxFirmware.getFileName());
                                    cubeOtaTask.setMd5(mTxFirmware.getMd5());
                                    cubeOtaTask.setAddress(mTxFirmware.getAddress());
                                    cubeOtaTask.setFileId(position);
                                    cubeOtaTask.setFilePath(otaPath + File.separator + mTxFirmware.getFileName());
                                    cubeOtaTask.setVoltage(bean.getVoltage());
                                    bean.setStatus(2);
                                    mOtaTasks.offer(cubeOtaTask);
                                    mAdapter.notifyDataSetChanged();
                                } else if (type == 1) {
                                    // The Rx task uses bleName, the Rx firmware, FILE_ID_RX and
                                    // the R4Bean voltage. It has no position, since the observer
                                    // routes Rx tasks by type.
                                    CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                    cubeOtaTask.setType(Const.TASK_TYPE_RX);
                                    cubeOtaTask.setBleName(bleName);
                                    cubeOtaTask.setVersionNum(mRxFirmware.getVersionNum());
                                    cubeOtaTask.setVersionName(mRxFirmware.getVersionName());
                                    cubeOtaTask.setFileName(mRxFirmware.getFileName());
                                    cubeOtaTask.setMd5(mRxFirmware.getMd5());
                                    cubeOtaTask.setFileId(Const.FILE_ID_RX);
                                    cubeOtaTask.setVoltage(mR4Detail.getR4Bean().voltage);
                                    cubeOtaTask.setAddress(mRxFirmware.getAddress());
                                    cubeOtaTask.setFilePath(otaPath + File.separator + mRxFirmware.getFileName());
                                    mOtaTasks.offer(cubeOtaTask);
                                    // The Rx section shows loading before the task starts, and
                                    // isRxUpdate is cleared so update-all stops counting Rx.
                                    mBinding.rxProgress.setVisibility(View.GONE);
                                    mBinding.rxSuccess.setVisibility(View.GONE);
                                    mBinding.rxUpdateFail.setVisibility(View.GONE);
                                    mBinding.rxLoading.setVisibility(View.VISIBLE);
                                    mBinding.rxUpdate.setVisibility(View.GONE);
                                    isRxUpdate = false;
                                } else if (type == 3) {

                                    List<CubeTxOtaBean> data = mAdapter.getData();
                                    if (data != null && data.size() > 0) {
                                        for (int i = 0; i < data.size(); i++) {
                                            CubeTxOtaBean bean = data.get(i);
                                            if (bean.isUpdate()) {
                                                CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                                // Clearing the flag stops checkAllUpdate from
                                                // counting the row and stops a second update-all
                                                // from queuing it again.
                                                bean.setUpdate(false);
                                                bean.setStatus(2);
                                                cubeOtaTask.setPosition(i);
                                                cubeOtaTask.setStatus(-1);
                                                cubeOtaTask.setType(Const.TASK_TYPE_TX);
                                                cubeOtaTask.setBleName(bean.getBleName());
                                                cubeOtaTask.setVersionNum(mTxFirmware.getVersionNum());
                                                cubeOtaTask.setVersionName(mTxFirmware.getVersionName());
                                                cubeOtaTask.setFileName(mTxFirmware.getFileName());
                                                cubeOtaTask.setMd5(mTxFirmware.getMd5());
                                                cubeOtaTask.setAddress(mTxFirmware.getAddress());
                                                cubeOtaTask.setFileId(i);
                                                cubeOtaTask.setFilePath(otaPath + File.separator + mTxFirmware.getFileName());
                                                cubeOtaTask.setVoltage(bean.getVoltage());
                                                mOtaTasks.offer(cubeOtaTask);
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // Rx is offered after the Tx tasks, so it runs last. It is
                                    // added only while still offered and while the firmware is
                                    // newer than the current version.
                                    if (isRxUpdate && mRxFirmware != null && mRxFirmware.getVersionNum() > mR4Detail.getR4Bean().version) {
                                        CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                        cubeOtaTask.setType(Const.TASK_TYPE_RX);
                                        cubeOtaTask.setBleName(bleName);
                                        cubeOtaTask.setVersionNum(mRxFirmware.getVersionNum());
                                        cubeOtaTask.setVersionName(mRxFirmware.getVersionName());
                                        cubeOtaTask.setFileName(mRxFirmware.getFileName());
                                        cubeOtaTask.setMd5(mRxFirmware.getMd5());
                                        cubeOtaTask.setFileId(Const.FILE_ID_RX);
                                        cubeOtaTask.setVoltage(mR4Detail.getR4Bean().voltage);
                                        cubeOtaTask.setAddress(mRxFirmware.getAddress());
                                        cubeOtaTask.setFilePath(otaPath + File.separator + mRxFirmware.getFileName());
                                        mOtaTasks.offer(cubeOtaTask);
                                        mBinding.rxProgress.setVisibility(View.GONE);
                                        mBinding.rxSuccess.setVisibility(View.GONE);
                                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                                        mBinding.rxLoading.setVisibility(View.VISIBLE);
                                        mBinding.rxUpdate.setVisibility(View.GONE);
                                        isRxUpdate = false;
                                    }
                                }


                                // Only an idle queue is started; a running one reaches the new
                                // tasks through its own START_TASK.
                                if (currentStep == MSG_STEP_ALL_FINISH) {
                                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                                }
                                // Refreshes the update-all button now that the flags have changed.
                                checkAllUpdate();
                            }
                        }
                    }
                }, R.id.confirm)
                .onClickToDismiss(new int[]{R.id.close});

        mAttentionLayout.show();
    }


    /**
     * Sends a bare code with no payload.
     */
    private void sendMsgToService(int code) {
        sendMsgToService(code, null);
    }

    /**
     * Every message carries mClientMessenger as replyTo. Nothing is sent before the service binds,
     * and a RemoteException is rethrown as an unchecked exception.
     */
    private void sendMsgToService(int code, Object object) {
        Message msg = Message.obtain();
        msg.what = code;
        msg.replyTo = mClientMessenger;
        if (object != null) {
            msg.obj = object;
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
     * 检查当前设备连接是否就绪
     */
    private boolean isCurrentDeviceBleConnected() {
        // Returns false when no detail or name is known; otherwise defers to
        // BluetoothConnectionManager's readiness for that name.
        if (mR4Detail == null || TextUtils.isEmpty(mR4Detail.getBleName())) {
            return false;
        }
        return BluetoothConnectionManager.getInstance().isConnectionReady(mR4Detail.getBleName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the mode set to 1 in initData.
        GlobalManager.getInstance().setDeviceMode(0);
        if (mYModem != null) {
            mYModem.stop();
        }
        FileDownloader.getImpl().pause(queueTarget);
        if (mScanDisposable != null) {
            mScanDisposable.dispose();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        if (mTimeOutHelper != null) {
            mTimeOutHelper.stopTimer();
        }
        if (mHandler != null) {
            // Passing null removes all pending messages and callbacks, including a delayed TRAN.
            mHandler.removeCallbacksAndMessages(null);
        }
        BluetoothManager.getInstance().disconnectR4Tx();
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

        // Unbinding comes after code 2 is sent, so that message goes out while the binding is
        // still held.
        unbindService(mServiceConnection);
    }

    /**
     * Drives the update-all button. It is true as soon as any Tx row is flagged for update;
     * otherwise it follows isRxUpdate. Example: all rows unflagged with isRxUpdate true gives
     * true, and no flags with isRxUpdate false gives false.
     */
    private void checkAllUpdate() {
        List<CubeTxOtaBean> data = mAdapter.getData();
        if (data.size() > 0) {
            for (CubeTxOtaBean dat : data) {
                if (dat.isUpdate()) {
                    mCubeOtaViewModel.setAllUpdate(true);
                    return;
                }
            }
        }
        if (!isRxUpdate) {
            mCubeOtaViewModel.setAllUpdate(false);
        } else {
            mCubeOtaViewModel.setAllUpdate(true);
        }
    }
}
