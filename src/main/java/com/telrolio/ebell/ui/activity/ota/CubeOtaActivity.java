/*
 * Runs the firmware update screen for one receiver, chosen by the bleName intent extra, and for
 * the transmitters connected to it. It fetches firmware info for the cube device types. It renders
 * a receiver panel and a transmitter list built from the cached cube detail and the saved alarm
 * count. On confirmation it queues CubeOtaTask objects and runs them one at a time through
 * mHandler: download or reuse the file, scan and connect, YModem transfer, then complete or retry.
 * Progress flows back through CubeOtaViewModel, whose observer repaints rows and calls
 * updatePageState. Acknowledgements from the bound DataService arrive on mClientMessenger and feed
 * the running YModem.
 */
package com.telrolio.ebell.ui.activity.ota;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityCubeOtaBinding;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.CubeOtaTask;
import com.telrolio.ebell.domain.bean.CubeTxOtaBean;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.cube.CubeOtaAdapter;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.CubeOtaViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.ruffian.library.widget.RTextView;
import com.soldevex.protocol.common.light.msg_file_info;
import com.soldevex.protocol.common.light.msg_file_transmit;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import qiu.niorgai.StatusBarCompat;

/**
 * Registered as the adapter's child click listener in initView for the item_update view id.
 */
public class CubeOtaActivity extends BaseHardwareActivity<ActivityCubeOtaBinding>
        implements OnItemChildClickListener {
    private static String TAG = "CubeOtaActivity";
    /**
     * Handler message ids for the update state machine. handleMessage copies each id it handles
     * into currentStep. MSG_STEP_ALL_FINISH also serves as the idle state, so any other
     * currentStep value means a run is in progress.
     */
    private static final int MSG_STEP_START_TASK = 0;
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_SCANING = 2;
    private static final int MSG_STEP_CONNECTING = 3;
    private static final int MSG_STEP_TRAN = 4;
    private static final int MSG_STEP_COMPLETE = 5;
    private static final int MSG_STEP_FAIL = 6;
    private static final int MSG_STEP_ALL_FINISH = 7;
    /**
     * Values passed as showAttentionDialog's type: 1 queues the receiver, 2 queues one transmitter
     * row, 3 queues every device that needs an update, or only the failed ones after a run.
     */
    private static final int UPDATE_TYPE_RX = 1;
    private static final int UPDATE_TYPE_TX = 2;
    private static final int UPDATE_TYPE_ALL = 3;
    /**
     * A task is attempted at most three times. After the first and second failures it re-enters
     * MSG_STEP_DOWNLOAD once DEVICE_RETRY_DELAY_MS has passed. The third failure marks it -4 and
     * the queue moves on.
     */
    private static final int MAX_DEVICE_UPDATE_ATTEMPTS = 3;
    private static final long DEVICE_RETRY_DELAY_MS = 1000L;

    private CubeDetail mCubeDetail;
    private String bleName;
    private CubeOtaAdapter mAdapter;
    /**
     * Transmitter count recorded by the user, loaded from PrefManager per bleName. A value of 0 or
     * less means no count is set, which hides the list and the status header.
     */
    private int mSetAlarmCount;
    /**
     * Number of connected transmitter statuses, recomputed by each renderTxOtaView call and
     * compared against mSetAlarmCount to decide readiness.
     */
    private int mDetectedAlarmCount;
    private boolean mIsRepeaterMode;
    /**
     * Set once a queue starts from the attention dialog. After that, the bottom button only
     * becomes active for retrying failed devices.
     */
    private boolean mHasRunAllUpdate;
    /**
     * Set when any task in the current run ends as -3 or -4. MSG_STEP_ALL_FINISH reads it to
     * decide whether the whole run succeeded.
     */
    private boolean mHasTaskFailure;
    /**
     * True after a run with at least one task and no failures. It makes showOtaView and
     * createConnectedTxBean show the firmware version instead of the device-reported one. It is
     * cleared when a new run starts or the alarm count changes.
     */
    private boolean mForceLatestAfterSuccess;
    /**
     * Totals and finished counts for the current run. The transmitter-only pair feeds the "n of m"
     * text in the updating header.
     */
    private int mTotalUpdateTaskCount;
    private int mFinishedUpdateTaskCount;
    private int mTotalTxUpdateTaskCount;
    private int mFinishedTxUpdateTaskCount;
    /**
     * Makes MSG_STEP_FAIL run once per failure even if several sources report it, for example a
     * download error and a timeout. It is cleared when the next step or task begins.
     */
    private boolean mIsHandlingTaskFailure;
    private Layer mLoading;
    private Disposable mScanDisposable;
    /**
     * Whether the receiver still needs updating. Combined with the visibility of rxUpdateFail, it
     * also marks a receiver failure.
     */
    private boolean isRxUpdate;
    /**
     * Task currently in the pipeline. MSG_STEP_START_TASK sets it with poll. It is also set with
     * peek right before a run starts, so the status header has a task to describe.
     */
    private CubeOtaTask mCubeOtaTask;
    /**
     * YModem session of the current transfer. It is replaced per attempt and stopped on failure
     * and in onDestroy.
     */
    private YModem mYModem;
    private DeviceDataViewModel mDeviceDataViewModel;
    private CubeOtaViewModel mCubeOtaViewModel;
    private Messenger mServiceMessenger;
    private Disposable mConnectDisposable;
    /**
     * Last response per device type, kept so refreshOtaViewFromCache can redraw without another
     * request.
     */
    private DeviceOtaRsp mRxOtaInfo;
    private DeviceOtaRsp mTxOtaInfo;

    /**
     * FIFO of pending tasks. It is filled in showAttentionDialog and drained one at a time by
     * MSG_STEP_START_TASK.
     */
    private Queue<CubeOtaTask> mOtaTasks;
    private Layer mCountLayout;
    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    private Layer mAttentionLayout;
    /**
     * First firmware entry of each response. Null until that device type has loaded, which several
     * checks rely on.
     */
    private DeviceOtaRsp.FirmwareDTO mRxFirmware;
    private DeviceOtaRsp.FirmwareDTO mTxFirmware;
    /**
     * Set by showErrorLayout and cleared on a successful fetch. While set, updatePageState hides
     * the bottom button and the updating tip.
     */
    private boolean mHasOtaInfoError;

    /**
     * Starts at MSG_STEP_ALL_FINISH, so the page begins in the idle state.
     */
    private int currentStep =  MSG_STEP_ALL_FINISH;
    /**
     * Firmware files are stored and reused under an "ota" folder in the app's external files
     * directory, named by the firmware file name.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";

    @Override
    protected void init() {
        // Keeps the screen on so a long transfer is not cut short by the device sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // Order matters here. initData reads bleName from initIntent and fills mCubeDetail.
        // initView creates mAdapter, which the observers and updatePageState use.
        initIntent();
        initService();
        initData();
        initView();
        initObserver();
    }

    private void initObserver() {
        // Whole-map updates are used only while idle. During a run, rebuilding views from cache
        // could overwrite live progress.
        mDeviceDataViewModel.mCubeHashMap.observe(this, stringCubeDetailHashMap -> {
            if (stringCubeDetailHashMap == null) return;
            if (currentStep != MSG_STEP_ALL_FINISH) return;
            mCubeDetail = findCurrentCubeDetail();
            refreshOtaViewFromCache();
        });

        // Only updates for this page's receiver are taken. While a run is active, only transmitter
        // names and colours are synced, so row statuses and positions stay intact.
        mDeviceDataViewModel.mCubeDetail.observe(this, cube -> {
            if (cube == null || !TextUtils.equals(bleName, cube.getBleName())) return;
            mCubeDetail = cube;
            if (currentStep == MSG_STEP_ALL_FINISH) {
                refreshOtaViewFromCache();
                return;
            }
            syncTxVisualFromDetail(cube);
        });

        // Central repaint for task progress. Every setCubeOtaTask call from the handler, the
        // YModem listener and the confirm dialog ends up here.
        mCubeOtaViewModel.mCubeOtaTask.observe(this, cubeOtaTask -> {
            if(cubeOtaTask==null)return;
            if(cubeOtaTask.getType()==Const.TASK_TYPE_RX){
                final int status = cubeOtaTask.getStatus();
                Log.d(TAG, "cube status-->" + status);
                switch (status){
                    // Status 0 hides every receiver widget, including the update-all button.
                    case 0:
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.updateAll.setVisibility(View.GONE);
                        break;
                    // Statuses 1 to 4 are the queued, download, scan and connect stages, all shown
                    // as a loading spinner.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        isRxUpdate = false;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.VISIBLE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        break;
                    // Status 5 is the transfer stage. The percentage comes from
                    // YModemListener.onProgress.
                    case 5:
                        isRxUpdate = false;
                        mBinding.rxProgress.setVisibility(View.VISIBLE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxProgress.setProgress(cubeOtaTask.getProgress());
                        break;
                    // Status 6 is set by MSG_STEP_COMPLETE. The label shows the firmware version
                    // name because the device version is not re-read here.
                    case 6:
                        isRxUpdate = false;
                        mBinding.descriptions.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.VISIBLE);
                        mBinding.version.setVisibility(View.VISIBLE);
                        mBinding.newVersion.setVisibility(View.GONE);
                        mBinding.version.setText("当前版本：" + mRxFirmware.getVersionName());
                        mBinding.version.setTextColor(getResources().getColor(R.color._999999));
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.GONE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        break;
                    // Negative statuses are failures. Each one sets isRxUpdate back to true, so
                    // the receiver counts as pending again, and picks its own message.
                    case -1:
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_download_fail));
                        break;
                    case -2:
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_connect_fail));
                        break;
                    case -3:
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_voltage_fail));
                        break;
                    case -4:
                        isRxUpdate = true;
                        mBinding.rxProgress.setVisibility(View.GONE);
                        mBinding.rxSuccess.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setVisibility(View.VISIBLE);
                        mBinding.rxLoading.setVisibility(View.GONE);
                        mBinding.rxUpdate.setVisibility(View.GONE);
                        mBinding.rxUpdateFail.setText(getString(R.string.light_ota_update_failure));
                        break;
                    default:
                        break;
                }
                updatePageState();
            }else if(cubeOtaTask.getType()==Const.TASK_TYPE_TX){
                checkAllUpdate();
                if (cubeOtaTask.getPosition() >= 0 && cubeOtaTask.getPosition() < mAdapter.getData().size()) {
                    CubeTxOtaBean otaLightBean = mAdapter.getItem(cubeOtaTask.getPosition());
                    otaLightBean.setStatus(cubeOtaTask.getStatus());
                    otaLightBean.setProgress(cubeOtaTask.getProgress());
                    Log.d("otaDebug", "progress-->" + cubeOtaTask.getProgress());
                    Log.d("otaDebug", "getStatus-->" + cubeOtaTask.getStatus());
                    mAdapter.notifyItemChanged(cubeOtaTask.getPosition());
                    updatePageState();
                } else {
                    updatePageState();
                }
            }
        });

        // The allUpdate flag set by checkAllUpdate only triggers a page-state refresh.
        mCubeOtaViewModel.allUpdate.observe(this,aBoolean -> updatePageState());
        mCubeOtaViewModel.txUpdate.observe(this,aBoolean -> {
        });
        mCubeOtaViewModel.rxUpdate.observe(this,aBoolean -> {
        });
    }

    private void initIntent() {
        bleName = getIntent().getStringExtra("bleName");
    }

    private void initService() {
        Intent service = new Intent();
        service.setClass(this, DataService.class);
        // BIND_AUTO_CREATE starts DataService if needed. onDestroy sends message 2 and unbinds.
        bindService(service,mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "onServiceConnected");
            mServiceMessenger=new Messenger(iBinder);
            // Sends message 1 with mClientMessenger as replyTo, which lets the service deliver
            // type 8 messages back to this activity.
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    private void initData() {
        // OTA 页面接管扫描
        BluetoothManager.getInstance().forceScan(
                BluetoothScanOwner.OTA,
                60 * 1000L,
                "CubeOtaActivity.initData"
        );

        mOtaTasks = new LinkedList<>();

        // 从 ViewModel 缓存中取当前设备详情
        mCubeDetail = findCurrentCubeDetail();

        // Reads the stored count before initDispose, because the response handlers render the
        // transmitter list from it.
        mSetAlarmCount = PrefManager.getInstance().getCubeOtaAlarmCount(bleName);

        initDispose();

        // Drops any existing transmitter connections before the page starts managing them one task
        // at a time.
        BluetoothManager.getInstance().disconnectTx();
    }

    private void initView() {
        mAdapter = new CubeOtaAdapter(R.layout.item_cube_rx_ota);
        mBinding.recycler.setAdapter(mAdapter);
        ((SimpleItemAnimator)mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);

        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // Connect types 2 and 3 put the page in repeater mode. There updatePageState and
        // renderTxOtaView hide the receiver, transmitter and update panels, leaving only the tip.
        if (deviceInfo != null
                && (deviceInfo.getConnectType() == 3
                || deviceInfo.getConnectType() == 2)) {
            mIsRepeaterMode = true;
            mBinding.repeaterTip.setVisibility(View.VISIBLE);
        } else {
            mIsRepeaterMode = false;
            mBinding.repeaterTip.setVisibility(View.GONE);
        }
        mBinding.txThemeImg.setImageResource(
                DeviceAppearanceResolver.getCurrentDeviceImageRes(
                        bleName,
                        4,
                        "tx_control")
        );
        // Redraws the header image whenever the theme for this receiver changes. The arguments
        // match the initial call.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, theme ->
                mBinding.txThemeImg.setImageResource(
                        DeviceAppearanceResolver.getCurrentDeviceImageRes(
                                bleName,
                                4,
                                "tx_control")
                )
        );
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mCubeOtaViewModel = getActivityScopeViewModel(CubeOtaViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_cube_ota)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy{
        /**
         * If any transmitter row still needs an update, a reminder dialog appears first, and
         * continuing leads to the same receiver attention dialog. Otherwise the attention dialog
         * opens directly.
         */
        public void toUpdateRx(){
            if (DebounceUtil.isClickAllowed()) {
                final List<CubeTxOtaBean> data = mAdapter.getData();
                if(data!=null&&data.size()>0){
                    for(int i = 0;i<data.size();i++){
                        if(data.get(i).isUpdate()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(CubeOtaActivity.this);
                            builder.setTitle(getString(R.string.cube_kind_reminder));
                            builder.setMessage(getResources().getString(R.string.cube_kind_reminder_recommended));
                            builder.setPositiveButton(getResources().getString(R.string.cube_kind_reminder_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showAttentionDialog(1,0);
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.cube_kind_reminder_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                            return;
                        }
                    }
                }
                showAttentionDialog(1,0);
            }
        }

        public void exit() {
            toExit();
        }

        /**
         * Hides the error panel and fetches the firmware info again. A successful response clears
         * mHasOtaInfoError and shows the content again.
         */
        public void refresh(){
            mBinding.errorTipLayout.setVisibility(View.GONE);
            mBinding.recycler.setVisibility(View.VISIBLE);
            initDispose();
        }

        /**
         * On the first run, a detected count above the recorded one is saved before asking for
         * confirmation. This makes readiness checks and placeholders match what is connected.
         */
        public void toUpdateAll(){
            if (!canStartAllUpdate()) return;
            if (!mHasRunAllUpdate) {
                recordDetectedAlarmCountOnUpdate();
            }
            showAttentionDialog(3,0);
        }

        public void toSetAlarmCount(){
            showAlarmCountDialog();
        }

        public void toAbnormalOta() {
            // Needs at least one firmware and an idle page. A missing firmware is passed as empty
            // strings for file name, address and MD5.
            if ((mTxFirmware == null && mRxFirmware == null) || currentStep != MSG_STEP_ALL_FINISH) return;
            final CubeNormalOtaFragment cubeNormalOtaFragment = CubeNormalOtaFragment.newInstance(
                    bleName,
                    mTxFirmware == null ? "" : mTxFirmware.getFileName(),
                    mTxFirmware == null ? "" : mTxFirmware.getAddress(),
                    mTxFirmware == null ? "" : mTxFirmware.getMd5(),
                    mRxFirmware == null ? "" : mRxFirmware.getFileName(),
                    mRxFirmware == null ? "" : mRxFirmware.getAddress(),
                    mRxFirmware == null ? "" : mRxFirmware.getMd5()
            );
            cubeNormalOtaFragment.show(getSupportFragmentManager(), "ota");
        }

    }

    /**
     * Kept as the single entry point for initial loading and for refresh.
     */
    private void initDispose() {
        requestOtaInfo();
    }

    private void showOtaView(final DeviceOtaRsp otaRsp) {
        // Only the first firmware entry of a response is used. Responses with no firmware are
        // ignored, leaving earlier state as it was.
        final int deviceType = otaRsp == null ? 0 : otaRsp.getDeviceType();
        final List<DeviceOtaRsp.FirmwareDTO> firmware = otaRsp == null ? null : otaRsp.getFirmware();
        if (firmware == null || firmware.size() <= 0) return;
        final DeviceOtaRsp.FirmwareDTO firmwareDTO = firmware.get(0);
        // Type 50 fills the transmitter side and type 51 the receiver side. Other types are only
        // passed on to updatePageState.
        if (deviceType == 50) {
            mTxOtaInfo = otaRsp;
            mTxFirmware = firmwareDTO;
            renderTxOtaView();
        } else if(deviceType == 51){
            mRxOtaInfo = otaRsp;
            mBinding.rxLayout.setVisibility(View.VISIBLE);
            mRxFirmware = firmwareDTO;
            mBinding.descriptions.setText(mRxFirmware.getDescriptions());
            // The receiver version comes from the cached cube bean, and is 0 if none is cached.
            // After a successful run it is replaced by the firmware version, so the panel shows up
            // to date.
            int version = mCubeDetail != null && mCubeDetail.getCubeBean() != null? mCubeDetail.getCubeBean().version : 0;
            if (mForceLatestAfterSuccess) version = mRxFirmware.getVersionNum();
            // Version 0 shows a malfunction text when the receiver is connected, and a connect
            // prompt when it is not.
            if(version == 0){
                if (isCurrentDeviceBleConnected()) {
                    mBinding.version.setText(getString(R.string.cube_device_malfunctions));
                    mBinding.version.setTextColor(getResources().getColor(R.color._FF8500));
                } else {
                    mBinding.version.setText(getString(R.string.light_ota_current_version) + getString(R.string.light_connect_device));
                    mBinding.version.setTextColor(getResources().getColor(R.color._999999));
                }
            }else {
                // Splits the last four digits into two pairs. For example, 10203 gives "1" + "." +
                // "02" + "." + "03" = 1.02.03. Four digits or fewer are shown after "0.", so 123
                // becomes 0.123.
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(version));
                String ver;
                if (stringBuilder.length() <= 4) {
                    ver = "0." + stringBuilder;
                } else {
                    ver = stringBuilder.substring(0, stringBuilder.length() - 4) + "." +
                            stringBuilder.substring(stringBuilder.length() - 4, stringBuilder.length() - 2) + "." +
                            stringBuilder.substring(stringBuilder.length() - 2);
                }
                mBinding.version.setText(getString(R.string.light_ota_current_version) + "V" + ver);
                mBinding.version.setTextColor(getResources().getColor(R.color._999999));
            }
            // With version 0 this is true for any positive firmware version, so an unreadable
            // receiver counts as pending.
            isRxUpdate = version < mRxFirmware.getVersionNum();
            if(isRxUpdate){
                mBinding.newVersion.setText(getString(R.string.light_ota_latest_version) + mRxFirmware.getVersionName());
                mBinding.version.setVisibility(View.VISIBLE);
                mBinding.rxUpdate.setVisibility(View.GONE);
                mBinding.newVersion.setTextColor(getColor(R.color._999999));
                mBinding.rxSuccess.setVisibility(View.GONE);
                mBinding.descriptions.setVisibility(View.VISIBLE);
            }else{
                mBinding.descriptions.setVisibility(View.GONE);
                mBinding.rxUpdate.setVisibility(View.GONE);
                mBinding.rxSuccess.setVisibility(View.VISIBLE);
                mBinding.version.setVisibility(View.VISIBLE);
                mBinding.newVersion.setVisibility(View.GONE);
            }
        }
        updatePageState();
    }

    /**
     * Replays both cached responses, receiver first, so a newer cube detail is reflected in
     * versions and in the transmitter list.
     */
    private void refreshOtaViewFromCache() {
        if (mRxOtaInfo != null) {
            showOtaView(mRxOtaInfo);
        }
        if (mTxOtaInfo != null) {
            showOtaView(mTxOtaInfo);
        }
        updatePageState();
    }

    /**
     * Prefers the selected cube if it is this receiver, then falls back to the map keyed by
     * bleName. Returns null when neither is cached.
     */
    private CubeDetail findCurrentCubeDetail() {
        final CubeDetail selectedCube = mDeviceDataViewModel.mCubeDetail.getValue();
        if (selectedCube != null && TextUtils.equals(bleName, selectedCube.getBleName())) {
            return selectedCube;
        }
        final HashMap<String, CubeDetail> cubeHashMap = mDeviceDataViewModel.mCubeHashMap.getValue();
        if (cubeHashMap == null) return null;
        return cubeHashMap.get(bleName);
    }

    /**
     * Rebuilds the transmitter list from connected statuses while keeping task results. A row
     * keeps the status of the previous row with the same serial number if that status is one a
     * task sets. Failed rows whose transmitter is no longer connected are kept. Placeholders pad
     * the list up to the recorded count.
     */
    private void renderTxOtaView() {
        if (mTxFirmware == null) return;
        if (mIsRepeaterMode) {
            mBinding.txLayout.setVisibility(View.GONE);
            updatePageState();
            return;
        }

        mBinding.txLayout.setVisibility(View.VISIBLE);
        mBinding.txDescriptions.setText(mTxFirmware.getDescriptions());
        mBinding.txVersion.setText(getString(R.string.light_ota_latest_version) + mTxFirmware.getVersionName());
        updateTxCountHeader();

        final List<TransmitterStatus> connectedStatuses = getConnectedTransmitterStatuses();
        // Counted before the alarm-count check, so readiness and the header subtitle reflect what
        // is connected even when no list is shown.
        mDetectedAlarmCount = connectedStatuses.size();
        if (mSetAlarmCount <= 0) {
            mAdapter.setNewInstance(new ArrayList<>());
            mBinding.recycler.setVisibility(View.GONE);
            updatePageState();
            return;
        }

        final List<CubeTxOtaBean> currentData = mAdapter.getData();
        // Keyed by 1-based serial number. Placeholders, with serial 0, are left out, so they are
        // always rebuilt fresh.
        final HashMap<Integer, CubeTxOtaBean> previousBeans = new HashMap<>();
        for (CubeTxOtaBean item : currentData) {
            if (item == null || item.isPlaceholder() || item.getSerialNo() <= 0) continue;
            previousBeans.put(item.getSerialNo(), item);
        }

        final List<CubeTxOtaBean> beans = new ArrayList<>();
        // The loop takes every connected status, because renderCount is never below the connected
        // count.
        int renderCount = Math.max(mSetAlarmCount, mDetectedAlarmCount);
        for (int i = 0; i < renderCount && i < connectedStatuses.size(); i++) {
            CubeTxOtaBean bean = createConnectedTxBean(connectedStatuses.get(i), i);
            final CubeTxOtaBean oldBean = previousBeans.get(bean.getSerialNo());
            if (oldBean != null && isTaskStatus(oldBean.getStatus())) {
                bean.setStatus(oldBean.getStatus());
                bean.setProgress(oldBean.getProgress());
                bean.setUpdate(oldBean.isUpdate());
            }
            // Removing matched entries leaves only rows whose transmitter is not connected now.
            // The next loop keeps just the failed ones among them.
            previousBeans.remove(bean.getSerialNo());
            beans.add(bean);
        }

        // 保留本次未检测到的设备的失败结果
        for (CubeTxOtaBean oldBean : previousBeans.values()) {
            if (isFailedTaskStatus(oldBean.getStatus())) {
                beans.add(oldBean);
            }
        }

        // Sorting by serial before padding puts placeholders last. For example, count 3 with
        // serials 1 and 3 connected gives rows serial 1, serial 3, then one placeholder.
        beans.sort((left, right) -> Integer.compare(left.getSerialNo(), right.getSerialNo()));
        while (beans.size() < mSetAlarmCount) {
            beans.add(createPlaceholderTxBean(beans.size()));
        }

        // Positions are reassigned after sorting, because task positions and the ViewModel
        // observer index the adapter by these values.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setPosition(i);
        }
        mBinding.recycler.setVisibility(View.VISIBLE);
        mAdapter.setTxVersion(mTxFirmware.getVersionNum());
        mAdapter.setNewInstance(beans);
        updatePageState();
    }

    private CubeTxOtaBean createConnectedTxBean(TransmitterStatus status, int index) {
        CubeTxOtaBean bean = new CubeTxOtaBean();
        // The serial is stored one-based, so 0 stays free for placeholders. syncTxVisualFromDetail
        // subtracts one again to look up the status map.
        bean.setSerialNo(status.getSerial()+1);
        bean.setBleName("Bite CubeS-" + status.getBleName());
        bean.setAbnormal(status.getVersion() == 0);
        // After an all-success run, rows show the firmware version and status 6 instead of the
        // reported version. Otherwise a firmware version above the reported one flags the row for
        // update.
        bean.setVersionNum(mForceLatestAfterSuccess ? mTxFirmware.getVersionNum() : status.getVersion());
        bean.setPosition(index);
        bean.setVoltage(status.getVoltage());
        bean.setStatus(mForceLatestAfterSuccess ? 6 : 0);
        bean.setPlaceholder(false);
        bean.setCustomName(status.getCustomName());
        bean.setColorString(TransmitterColorResolver.buildColorString(
                status,
                4));
        if (!mForceLatestAfterSuccess && mTxFirmware.getVersionNum() > status.getVersion()) {
            bean.setUpdate(true);
        }
        return bean;
    }

    /**
     * Runs during an active run instead of a full rebuild. It refreshes only custom name and
     * colour of real rows, and notifies the adapter only if something changed.
     */
    private void syncTxVisualFromDetail(CubeDetail cube) {
        if (cube == null || cube.getTransmitterStatusMap() == null || mAdapter == null) return;
        final List<CubeTxOtaBean> currentData = mAdapter.getData();
        if (currentData == null || currentData.isEmpty()) return;

        boolean changed = false;
        for (CubeTxOtaBean item : currentData) {
            if (item == null || item.isPlaceholder() || item.getSerialNo() <= 0) continue;
            // The status map is keyed by the zero-based serial, hence the minus one.
            final TransmitterStatus status = cube.getTransmitterStatusMap().get(item.getSerialNo() - 1);
            if (status == null) continue;

            final String customName = status.getCustomName();
            final String colorString = TransmitterColorResolver.buildColorString(
                    status,
                    4);
            if (TextUtils.equals(item.getCustomName(), customName)
                    && TextUtils.equals(item.getColorString(), colorString)) {
                continue;
            }

            item.setCustomName(customName);
            item.setColorString(colorString);
            changed = true;
        }

        if (changed) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Placeholder rows use serial 0, version 0 and status -5. The other helpers skip them by
     * isPlaceholder, and isTaskStatus does not treat -5 as task progress.
     */
    private CubeTxOtaBean createPlaceholderTxBean(int index) {
        CubeTxOtaBean bean = new CubeTxOtaBean();
        bean.setSerialNo(0);
        bean.setBleName(getString(R.string.bait_reminder_alarm_name_default));
        bean.setVersionNum(0);
        bean.setPosition(index);
        bean.setStatus(-5);
        bean.setPlaceholder(true);
        bean.setUpdate(false);
        return bean;
    }

    /**
     * Keeps only entries with status 1, sorted by serial. Returns an empty list when no cube
     * detail or status list is cached.
     */
    private List<TransmitterStatus> getConnectedTransmitterStatuses() {
        final List<TransmitterStatus> statuses = new ArrayList<>();
        if (mCubeDetail == null || mCubeDetail.getTransmitterStatus() == null) return statuses;
        for (TransmitterStatus status : mCubeDetail.getTransmitterStatus()) {
            if (status != null && status.getStatus() == 1) {
                statuses.add(status);
            }
        }
        statuses.sort((left, right) -> Integer.compare(left.getSerial(), right.getSerial()));
        return statuses;
    }

    /**
     * Switches the count header between "set" and "change" styles. It is called after each count
     * change so the label matches mSetAlarmCount.
     */
    private void updateTxCountHeader() {
        if (mSetAlarmCount <= 0) {
            mBinding.txCountText.setText(R.string.cube_ota_not_record_alarm_count);
            mBinding.txCountButton.setText(R.string.cube_ota_set_alarm_count);
            mBinding.txCountButton.setTextColor(getResources().getColor(R.color._FFFFFF));
            mBinding.txCountButton.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._0496F2));
            mBinding.txCountButton.getHelper().setBorderColorNormal(getResources().getColor(R.color._0496F2));
            mBinding.txCountTip.setVisibility(View.VISIBLE);
        } else {
            mBinding.txCountText.setText(String.format(getString(R.string.cube_ota_recorded_alarm_count), mSetAlarmCount));
            mBinding.txCountButton.setText(R.string.cube_ota_change_alarm_count);
            mBinding.txCountButton.setTextColor(getResources().getColor(R.color._666666));
            mBinding.txCountButton.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._FFFFFF));
            mBinding.txCountButton.getHelper().setBorderColorNormal(getResources().getColor(R.color._999999));
            mBinding.txCountTip.setVisibility(View.GONE);
        }
    }

    /**
     * Derives the bottom button and status header from the shared fields. An OTA info error and
     * repeater mode come first and return early.
     */
    private void updatePageState() {
        if (mBinding == null) return;
        if (mHasOtaInfoError) {
            mBinding.bottomUpdateLayout.setVisibility(View.GONE);
            mBinding.otaUpdateTip.setVisibility(View.GONE);
            return;
        }
        if (mIsRepeaterMode) {
            mBinding.rxLayout.setVisibility(View.GONE);
            mBinding.txLayout.setVisibility(View.GONE);
            mBinding.bottomUpdateLayout.setVisibility(View.GONE);
            mBinding.otaStatusLayout.setVisibility(View.GONE);
            mBinding.otaUpdateTip.setVisibility(View.GONE);
            return;
        }

        final boolean isUpdating = currentStep != MSG_STEP_ALL_FINISH;
        final boolean hasSetAlarmCount = mSetAlarmCount > 0;
        final boolean allDevicesReady = areAllDevicesReadyForUpdate();
        final boolean hasUpdates = hasPendingUpdates();
        final int failedUpdateCount = getFailedUpdateCount();

        mBinding.otaUpdateTip.setVisibility(isUpdating ? View.VISIBLE : View.GONE);
        // While a run is active the button is hidden. After a run it appears only when something
        // failed, and is then clickable for a retry. Before any run it appears while devices are
        // missing or updates are pending, and is clickable only when both readiness and pending
        // updates hold.
        if (isUpdating) {
            mBinding.bottomUpdateLayout.setVisibility(View.GONE);
        } else if (mHasRunAllUpdate) {
            mBinding.bottomUpdateLayout.setVisibility(failedUpdateCount > 0 ? View.VISIBLE : View.GONE);
            mBinding.bottomUpdateAll.setClickable(failedUpdateCount > 0);
            mBinding.bottomUpdateAll.getHelper().setBackgroundColorNormal(getResources().getColor(failedUpdateCount > 0 ? R.color._333333 : R.color._CCCCCC));
        } else if (!allDevicesReady || hasUpdates) {
            mBinding.bottomUpdateLayout.setVisibility(View.VISIBLE);
            mBinding.bottomUpdateAll.setClickable(allDevicesReady && hasUpdates);
            mBinding.bottomUpdateAll.getHelper().setBackgroundColorNormal(getResources().getColor(allDevicesReady && hasUpdates ? R.color._333333 : R.color._CCCCCC));
        } else {
            mBinding.bottomUpdateLayout.setVisibility(View.GONE);
        }

        updateStatusHeader(isUpdating, hasSetAlarmCount, allDevicesReady, hasUpdates);
    }

    /**
     * Called at MSG_STEP_ALL_FINISH after an all-success run. It shows the receiver as latest and
     * sets every real row to status 6 with the firmware version, without waiting for devices to
     * report.
     */
    private void markCurrentUiLatest() {
        if (mRxFirmware != null) {
            isRxUpdate = false;
            mBinding.descriptions.setVisibility(View.GONE);
            mBinding.rxUpdate.setVisibility(View.GONE);
            mBinding.rxSuccess.setVisibility(View.VISIBLE);
            mBinding.version.setVisibility(View.VISIBLE);
            mBinding.newVersion.setVisibility(View.GONE);
            mBinding.version.setText(getString(R.string.light_ota_current_version) + mRxFirmware.getVersionName());
            mBinding.version.setTextColor(getResources().getColor(R.color._999999));
            mBinding.rxProgress.setVisibility(View.GONE);
            mBinding.rxUpdateFail.setVisibility(View.GONE);
            mBinding.rxLoading.setVisibility(View.GONE);
        }
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return;
        for (CubeTxOtaBean bean : data) {
            if (bean == null || bean.isPlaceholder()) continue;
            bean.setStatus(6);
            bean.setUpdate(false);
            if (mTxFirmware != null) {
                bean.setVersionNum(mTxFirmware.getVersionNum());
                bean.setVersionName(mTxFirmware.getVersionName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * No recorded alarm count hides the whole header. Otherwise the cases are checked in this
     * order: updating, after a run, not all ready, nothing pending, pending with or without
     * failures.
     */
    private void updateStatusHeader(boolean isUpdating, boolean hasAlarmCount, boolean allReady, boolean hasUpdates) {
        if (!hasAlarmCount) {
            mBinding.otaStatusLayout.setVisibility(View.GONE);
            return;
        }

        mBinding.otaStatusLayout.setVisibility(View.VISIBLE);
        if (isUpdating) {
            setStatusHeaderStyle(R.color._1A0496F2, R.color._0496F2, 0, true);
            if (mCubeOtaTask != null && mCubeOtaTask.getType() == Const.TASK_TYPE_RX) {
                mBinding.otaStatusTitle.setText(R.string.cube_ota_updating_receiver);
            } else if (mCubeOtaTask != null) {
                // The middle number is the 1-based index of the running transmitter task, capped
                // at the total. For example, 1 finished of 3 shows 2 of 3, and both sides are at
                // least 1.
                mBinding.otaStatusTitle.setText(String.format(
                        getString(R.string.cube_ota_updating_alarm),
                        getTaskSerialNo(mCubeOtaTask),
                        Math.min(mFinishedTxUpdateTaskCount + 1, Math.max(mTotalTxUpdateTaskCount, 1)),
                        Math.max(mTotalTxUpdateTaskCount, 1)
                ));
            }
            setStatusSubtitle(getString(R.string.cube_ota_updating_wait));
            return;
        }

        if (mHasRunAllUpdate) {
            final int failedUpdateCount = getFailedUpdateCount();
            setStatusSubtitle("");
            if (failedUpdateCount > 0) {
                setStatusHeaderStyle(R.color._FFF3E5, R.color._FF8500, R.mipmap.repeater_ic_config_tip, false);
                mBinding.otaStatusTitle.setText(String.format(
                        getString(R.string.cube_ota_update_failed_count),
                        failedUpdateCount
                ));
            } else {
                setStatusHeaderStyle(R.color._F5FFF9, R.color._04D252, R.mipmap.repeater_ic_config_ok, false);
                mBinding.otaStatusTitle.setText(R.string.cube_ota_all_update_success);
            }
        } else if (!allReady) {
            setStatusHeaderStyle(R.color._FFF3E5, R.color._FF8500, R.mipmap.repeater_ic_config_tip, false);
            mBinding.otaStatusTitle.setText(R.string.cube_ota_turn_on_all_devices);
            setStatusSubtitle(String.format(
                    getString(R.string.cube_ota_detected_alarm_count),
                    mDetectedAlarmCount,
                    mSetAlarmCount
            ));
        } else if (!hasUpdates) {
            setStatusHeaderStyle(R.color._F5FFF9, R.color._04D252, R.mipmap.repeater_ic_config_ok, false);
            mBinding.otaStatusTitle.setText(R.string.cube_ota_all_devices_latest);
            if (mTotalUpdateTaskCount > 0) {
                setStatusSubtitle(String.format(
                        getString(R.string.cube_ota_detected_alarm_count),
                        mDetectedAlarmCount,
                        mSetAlarmCount
                ));
            } else {
                setStatusSubtitle("");
            }
        } else {
            // A failure together with pending updates picks the singular or plural text by the
            // pending row count, and reports how many rows are already latest.
            final int pendingTxCount = getPendingTxCount();
            if (hasAnyFailure()) {
                setStatusHeaderStyle(R.color._FFF3E5, R.color._FF8500, R.mipmap.repeater_ic_config_tip, false);
                if (pendingTxCount > 0) {
                    mBinding.otaStatusTitle.setText(String.format(
                            getString(pendingTxCount == 1
                                    ? R.string.cube_ota_alarm_pending_count
                                    : R.string.cube_ota_alarms_pending_count),
                            pendingTxCount
                    ));
                } else {
                    mBinding.otaStatusTitle.setText(R.string.light_ota_update_failure);
                }
                setStatusSubtitle(String.format(
                        getString(R.string.cube_ota_updated_alarm_count),
                        getLatestAlarmCount(),
                        mSetAlarmCount
                ));
            } else {
                setStatusHeaderStyle(R.color._F5FFF9, R.color._04D252, R.mipmap.repeater_ic_config_ok, false);
                mBinding.otaStatusTitle.setText(R.string.cube_ota_all_devices_connected);
                setStatusSubtitle(String.format(
                        getString(R.string.cube_ota_detected_alarm_count),
                        mDetectedAlarmCount,
                        mSetAlarmCount
                ));
            }
        }
    }

    private void setStatusSubtitle(String text) {
        // Empty text hides the subtitle and clears it, so a stale line does not reappear when it
        // is shown again.
        if (TextUtils.isEmpty(text)) {
            mBinding.otaStatusSubtitle.setVisibility(View.GONE);
            mBinding.otaStatusSubtitle.setText("");
            return;
        }
        mBinding.otaStatusSubtitle.setVisibility(View.VISIBLE);
        mBinding.otaStatusSubtitle.setText(text);
    }

    /**
     * The loading animation and the static icon exclude each other. The icon resource is applied
     * only when not loading, so callers pass 0 while updating.
     */
    private void setStatusHeaderStyle(int backgroundColorRes, int borderColorRes, int iconResId, boolean showLoading) {
        mBinding.otaStatusLayout.getHelper().setBackgroundColorNormal(getResources().getColor(backgroundColorRes));
        mBinding.otaStatusLayout.getHelper().setBorderColorNormal(getResources().getColor(borderColorRes));
        mBinding.otaStatusIcon.setVisibility(showLoading ? View.GONE : View.VISIBLE);
        mBinding.otaStatusLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        if (showLoading) {
            mBinding.otaStatusLoading.playAnimation();
        } else {
            mBinding.otaStatusLoading.cancelAnimation();
            mBinding.otaStatusIcon.setImageResource(iconResId);
        }
    }

    /**
     * The receiver counts first, then any real row flagged for update.
     */
    private boolean hasPendingUpdates() {
        if (isRxUpdate) return true;
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return false;
        for (CubeTxOtaBean bean : data) {
            if (bean != null && !bean.isPlaceholder() && bean.isUpdate()) return true;
        }
        return false;
    }

    /**
     * Ready means: a count is recorded and at least that many transmitters are detected; both
     * firmwares are loaded; the receiver has a positive version and a ready BLE connection; and
     * every real row reports a positive version, with the number of real rows equal to the
     * detected count.
     */
    private boolean areAllDevicesReadyForUpdate() {
        if (mSetAlarmCount <= 0 || mDetectedAlarmCount < mSetAlarmCount || mRxFirmware == null || mTxFirmware == null) return false;
        if (mCubeDetail == null || mCubeDetail.getCubeBean() == null || mCubeDetail.getCubeBean().version <= 0 || !isCurrentDeviceBleConnected()) return false;
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return false;
        int readyCount = 0;
        for (CubeTxOtaBean bean : data) {
            if (bean == null || bean.isPlaceholder()) continue;
            readyCount++;
            if (bean.getVersionNum() <= 0) return false;
        }
        return readyCount == mDetectedAlarmCount && readyCount >= mSetAlarmCount;
    }

    private int getPendingTxCount() {
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return 0;
        int count = 0;
        for (CubeTxOtaBean bean : data) {
            if (bean != null && !bean.isPlaceholder() && bean.isUpdate()) count++;
        }
        return count;
    }

    /**
     * Counts rows already at or above the firmware version, plus those marked complete in this
     * run.
     */
    private int getLatestAlarmCount() {
        if (mTxFirmware == null) return 0;
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return 0;
        int count = 0;
        for (CubeTxOtaBean bean : data) {
            if (bean != null && !bean.isPlaceholder() && (bean.getVersionNum() >= mTxFirmware.getVersionNum() || bean.getStatus() == 6)) count++;
        }
        return count;
    }

    /**
     * Unlike getFailedUpdateCount, placeholders are not skipped here. They hold -5, which never
     * matches.
     */
    private boolean hasAnyFailure() {
        if (isRxUpdate && mBinding.rxUpdateFail.getVisibility() == View.VISIBLE) return true;
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return false;
        for (CubeTxOtaBean bean : data) {
            if (bean == null) continue;
            final int status = bean.getStatus();
            if (status == -1 || status == -2 || status == -3 || status == -4) return true;
        }
        return false;
    }

    /**
     * The receiver adds at most one failure. Rows count when their status is -1 to -4.
     */
    private int getFailedUpdateCount() {
        int failedCount = hasRxUpdateFailure() ? 1 : 0;
        final List<CubeTxOtaBean> data = mAdapter.getData();
        if (data == null) return failedCount;
        for (CubeTxOtaBean bean : data) {
            if (bean != null && !bean.isPlaceholder() && isFailedTaskStatus(bean.getStatus())) {
                failedCount++;
            }
        }
        return failedCount;
    }

    private boolean hasRxUpdateFailure() {
        return isRxUpdate && mBinding.rxUpdateFail.getVisibility() == View.VISIBLE;
    }

    /**
     * Both counters only go up within a run. They are reset together when the attention dialog
     * builds a new queue.
     */
    private void markUpdateTaskFinished(CubeOtaTask task) {
        mFinishedUpdateTaskCount++;
        if (task != null && task.getType() == Const.TASK_TYPE_TX) {
            mFinishedTxUpdateTaskCount++;
        }
    }

    private int getTaskSerialNo(CubeOtaTask task) {
        // Receiver tasks report 0. Transmitter tasks use the row's serial if it is positive,
        // otherwise fileId + 1, which reverses the serial - 1 stored at queue time.
        if (task == null || task.getType() == Const.TASK_TYPE_RX) return 0;
        final int position = task.getPosition();
        if (position >= 0 && position < mAdapter.getData().size()) {
            final CubeTxOtaBean bean = mAdapter.getItem(position);
            if (bean.getSerialNo() > 0) return bean.getSerialNo();
        }
        return task.getFileId() + 1;
    }

    /**
     * Only while idle. After a run, only failures allow a restart. Before one, full readiness and
     * at least one pending update are required.
     */
    private boolean canStartAllUpdate() {
        if (currentStep != MSG_STEP_ALL_FINISH) return false;
        if (mHasRunAllUpdate) return getFailedUpdateCount() > 0;
        return areAllDevicesReadyForUpdate() && hasPendingUpdates();
    }

    private void recordDetectedAlarmCountOnUpdate() {
        // Raises the count only when more transmitters are detected, capped at 8, which is the
        // number of choices in the count dialog. For example, 5 detected with 3 recorded stores 5.
        if (mDetectedAlarmCount <= mSetAlarmCount) return;
        mSetAlarmCount = Math.min(mDetectedAlarmCount, 8);
        mForceLatestAfterSuccess = false;
        PrefManager.getInstance().setCubeOtaAlarmCount(bleName, mSetAlarmCount);
        ToastUtils.showShort(R.string.cube_ota_auto_count_updated);
        updateTxCountHeader();
        updatePageState();
    }

    private void showAlarmCountDialog() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_cube_ota_alarm_count, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView selectedCount = contentView.findViewById(R.id.selected_count);
        final RTextView save = contentView.findViewById(R.id.save);
        // Eight buttons map to counts 1 to 8 by index plus one.
        final int[] ids = new int[]{R.id.count_1, R.id.count_2, R.id.count_3, R.id.count_4, R.id.count_5, R.id.count_6, R.id.count_7, R.id.count_8};
        final RTextView[] counts = new RTextView[ids.length];
        // 当前选择保存在 final 数组中，点击事件通过数组槽位回写。
        final int[] selectedHolder = new int[]{mSetAlarmCount};
        for (int i = 0; i < ids.length; i++) {
            final int value = i + 1;
            counts[i] = contentView.findViewById(ids[i]);
            counts[i].setOnClickListener(v -> {
                selectedHolder[0] = value;
                updateAlarmCountDialogSelection(selectedCount, save, counts, value);
            });
        }
        // The initial highlight uses the stored count. With no count recorded, value 0 shows "-"
        // and leaves Save disabled.
        updateAlarmCountDialogSelection(selectedCount, save, counts, selectedHolder[0]);

        save.setOnClickListener(v -> {
            final int value = selectedHolder[0];
            // Saving resets the all-success display flag and rebuilds the list, so the new count
            // immediately changes the placeholders and readiness.
            if (value <= 0) return;
            mSetAlarmCount = value;
            mForceLatestAfterSuccess = false;
            PrefManager.getInstance().setCubeOtaAlarmCount(bleName, mSetAlarmCount);
            if (mCountLayout != null) mCountLayout.dismiss();
            renderTxOtaView();
        });

        mCountLayout = new DialogLayer(this)
                .gravity(Gravity.BOTTOM)
                .contentView(contentView)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .onClickToDismiss(new int[]{R.id.close});
        mCountLayout.show();
    }

    private void updateAlarmCountDialogSelection(TextView selectedCount, RTextView save, RTextView[] counts, int value) {
        selectedCount.setText(value > 0 ? String.valueOf(value) : "-");
        for (int i = 0; i < counts.length; i++) {
            final boolean selected = value == i + 1;
            counts[i].getHelper().setBackgroundColorNormal(getResources().getColor(selected ? R.color._F5FFF9 : R.color._F7F8FA));
            counts[i].getHelper().setBorderColorNormal(getResources().getColor(selected ? R.color._04D252 : R.color._CCCCCC));
        }
        save.setClickable(value > 0);
        save.getHelper().setBackgroundColorNormal(getResources().getColor(value > 0 ? R.color._333333 : R.color._CCCCCC));
    }

    private void requestOtaInfo() {
        // The loading layer cannot be cancelled, so the page cannot be used until the response or
        // error arrives and dismisses it.
        mLoading = new DialogLayer(this)
                .gravity(Gravity.CENTER)
                .contentView(R.layout.layout_ota_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false);
        mLoading.show();
        final String path = Const.getCubeOtaPath();
        mOtaRepository.getOtaInfo(path, Const.getCubeOtaDeviceTypes(), new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> data) {
                Log.d(TAG, "ota info size=" + (data == null ? 0 : data.size()));
                if (mLoading != null) mLoading.dismiss();
                // 按设备类型整体替换 OTA 版本缓存
                mOtaVersionManager.replaceByDeviceTypes(Const.getCubeOtaDeviceTypes(), data);
                // An empty or null result is shown as "no data" without a refresh button, even
                // though the version cache was already updated with it.
                if (data == null || data.isEmpty()) {
                    showErrorLayout(2);
                    return;
                }
                mHasOtaInfoError = false;
                mBinding.errorTipLayout.setVisibility(View.GONE);
                mBinding.contentLayout.setVisibility(View.VISIBLE);
                // Each response is routed by its device type. checkAllUpdate then publishes
                // whether anything is pending.
                for (DeviceOtaRsp info : data) showOtaView(info);
                checkAllUpdate();
            }

            @Override
            public void onError(int code, String msg) {
                if (mLoading != null) mLoading.dismiss();
                // Code -1 is shown as the no-network state. Any other error code uses the generic
                // data-error state with a refresh button.
                showErrorLayout(code == -1 ? -1 : 1);
            }
        });
    }

    private void toExit(){
        // With no task ever started the page closes at once. Statuses 1 to 5 mean a task is in
        // flight, so the user must confirm before leaving.
        if (mCubeOtaTask == null){
            finish();
            return;
        }
        if (mCubeOtaTask.getStatus() == 1 ||
                mCubeOtaTask.getStatus() == 2 ||
                mCubeOtaTask.getStatus() == 3 ||
                mCubeOtaTask.getStatus() == 4 ||
                mCubeOtaTask.getStatus() == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.light_ota_dialog_message);
            builder.setPositiveButton(R.string.light_ota_dialog_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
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
            finish();
        }
    }

    /**
     * Types: 1 is a data error and -1 is no network, both with refresh. 2 is empty data without
     * refresh. The error flag stops updatePageState from drawing the button.
     */
    private void showErrorLayout(int type) {
        mHasOtaInfoError = true;
        mBinding.errorTipLayout.setVisibility(View.VISIBLE);
        mBinding.contentLayout.setVisibility(View.GONE);
        mBinding.bottomUpdateLayout.setVisibility(View.GONE);
        if (type == 1) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_data_error));
            mBinding.errorImg.setImageResource(R.mipmap.ic_load_error);
            mBinding.refresh.setVisibility(View.VISIBLE);
        } else if (type == -1) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_internet));
            mBinding.errorImg.setImageResource(R.mipmap.ic_network_error);
            mBinding.refresh.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_data));
            mBinding.errorImg.setImageResource(R.mipmap.light_ic_ota_data_empty);
            mBinding.refresh.setVisibility(View.GONE);
        }
    }

    private YModemListener mYModemListener = new YModemListener() {
        @Override
        public void onDataReady(byte[] data) {
            Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(data));
            // Each YModem packet is written to the device named by the current task, which is the
            // transmitter name for transmitter tasks and bleName for the receiver.
            BluetoothManager.getInstance().writeByDevice(mCubeOtaTask.getBleName(), data);
        }

        @Override
        public void onProgress(int currentProgress, int maxProgress) {
            checkAllUpdate();
            Log.d(TAG, "currentSent-->" + currentProgress + "    total--->" + maxProgress);
            // Integer percentage. For example, 512 sent of 2048 gives 25. Status 5 keeps the row
            // in the progress state.
            mCubeOtaTask.setProgress(currentProgress * 100 / maxProgress);
            Log.d(TAG, "Progress-->" + mCubeOtaTask.getProgress());
            mCubeOtaTask.setStatus(5);
            mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
        }

        @Override
        public void onFinish() {
            checkAllUpdate();
            if (mYModem != null) {
                // Passes the finish event back into the YModem session so it can complete the
                // exchange. Success or failure then arrives through the callbacks below.
                mYModem.onReceiveSuccess();
            }
        }

        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
            checkAllUpdate();
            mHandler.sendEmptyMessage(MSG_STEP_COMPLETE);
        }

        @Override
        public void onFailed(String errorMessage) {
            Log.d(TAG, "onFailed");
            checkAllUpdate();
            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
        }
    };

    /**
     * 当前接收器的 BLE 连接是否已就绪。
     */
    private boolean isCurrentDeviceBleConnected() {
        if (mCubeDetail == null || TextUtils.isEmpty(mCubeDetail.getBleName())) return false;
        // Checks the receiver from the cached detail, not the current task's device. Returns false
        // when no detail or name is cached.
        return BluetoothConnectionManager.getInstance().isConnectionReady(mCubeDetail.getBleName());
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Recorded before the switch, so updatePageState and the observers see the step being
            // handled, including FAIL and ALL_FINISH.
            currentStep=msg.what;
            Log.d(TAG, "currentStep-->" + currentStep);
            switch(msg.what){
                case MSG_STEP_START_TASK:
                    mIsHandlingTaskFailure = false;
                    // An empty queue ends the run. ALL_FINISH is posted, and the transmitters are
                    // disconnected here.
                    if (mOtaTasks.isEmpty()){
                        mHandler.sendEmptyMessage(MSG_STEP_ALL_FINISH);
                        BluetoothManager.getInstance().disconnectTx();
                        return;
                    }
                    mCubeOtaTask=mOtaTasks.poll();
                    // A known voltage below 2000 skips the task as -3 without downloading. It
                    // counts as finished and failed, and the next task starts. A voltage of 0 is
                    // treated as unknown and does not skip.
                    if (mCubeOtaTask.getVoltage() > 0 && mCubeOtaTask.getVoltage() < 2000) {
                        mCubeOtaTask.setStatus(-3);
                        mHasTaskFailure = true;
                        markUpdateTaskFinished(mCubeOtaTask);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                        return;
                    }
                    mCubeOtaTask.setStatus(1);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    mHandler.sendEmptyMessage(MSG_STEP_DOWNLOAD);
                    break;
                case MSG_STEP_DOWNLOAD:
                    mIsHandlingTaskFailure = false;
                    mCubeOtaTask.setStatus(3);
                    // Reuses a cached file when it exists and its lowercase MD5 matches the task.
                    // Otherwise it downloads to the same path, and queueTarget continues the flow.
                    String filePath = otaPath + File.separator + mCubeOtaTask.getFileName();
                    if(FileUtils.isFileExists(filePath)&& FileUtils.getFileMD5ToString(filePath).toLowerCase().equals(mCubeOtaTask.getMd5())){
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_SCANING);
                    }else{
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        FileDownloader.getImpl().create(mCubeOtaTask.getAddress())
                                .setPath(filePath)
                                .setListener(queueTarget)
                                .setTag(0)
                                .asInQueueTask()
                                .enqueue();
                        FileDownloader.getImpl().start(queueTarget, false);
                    }
                    break;
                case MSG_STEP_SCANING:
                    mCubeOtaTask.setStatus(4);
                    // The receiver is connected through the page already, so it goes straight to
                    // connecting. Transmitters must first be found by a name scan.
                    if(mCubeOtaTask.getType()==Const.TASK_TYPE_RX){
                        mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                    }else if(mCubeOtaTask.getType()==Const.TASK_TYPE_TX){
                        BluetoothManager.getInstance().forceScan(
                                BluetoothScanOwner.OTA,
                                20_000L,
                                "CubeOtaActivity.MSG_STEP_SCANING"
                        );
                        // Polls the scan results every 2 seconds, starting immediately. If no
                        // match appears, the tick with index 21, about 42 seconds in, fails the
                        // task.
                        Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mScanDisposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        // 按名称从扫描结果中查找目标发射器
                                        final BleDevice device = BluetoothManager.getInstance().getScanDevicesByName()
                                                .get(mCubeOtaTask.getBleName());
                                        if (device != null) {
                                            // When the device is found, scanning stops and a
                                            // connection is requested by address. The connect step
                                            // then polls for readiness.
                                            mScanDisposable.dispose();
                                            BluetoothManager.getInstance().stopScan(
                                                    BluetoothScanOwner.OTA,
                                                    "CubeOtaActivity.scanFound"
                                            );
                                            BluetoothManager.getInstance().connectDevice(device.getBleAddress());
                                            mHandler.sendEmptyMessage(MSG_STEP_CONNECTING);
                                            return;
                                        }
                                        if (aLong > 20){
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
                        // The receiver must already be connected. Without a connection the task
                        // fails and enters the retry path.
                        if (!isCurrentDeviceBleConnected()) {
                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
                            return;
                        }
                        mHandler.sendEmptyMessage(MSG_STEP_TRAN);
                    } else if (mCubeOtaTask.getType() == Const.TASK_TYPE_TX) {
                        // Polls readiness every second after a 2 second delay. If the connection
                        // is not ready, the tick with index 21, about 23 seconds in, fails the
                        // task.
                        Observable.interval(2, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        mConnectDisposable = d;
                                    }

                                    @Override
                                    public void onNext(@NonNull Long aLong) {
                                        // 连接就绪后延时开始 YModem 传输
                                        if (BluetoothConnectionManager.getInstance().isConnectionReady(mCubeOtaTask.getBleName())) {
                                            // After the link is ready, the transfer waits another
                                            // 3 seconds before starting.
                                            mHandler.sendEmptyMessageDelayed(MSG_STEP_TRAN, 3000L);
                                            mConnectDisposable.dispose();
                                            return;
                                        }
                                        if (aLong > 20) {
                                            mConnectDisposable.dispose();
                                            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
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
                    mIsHandlingTaskFailure = false;
                    // Success is published before the counters move, so the observer repaints the
                    // row as done. Transmitters are disconnected before the next task so only one
                    // link is held.
                    mCubeOtaTask.setStatus(6);
                    mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                    markUpdateTaskFinished(mCubeOtaTask);
                    if (mCubeOtaTask.getType() != Const.TASK_TYPE_RX) {
                        BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    }
                    mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    break;
                case MSG_STEP_FAIL:
                    // Ignores duplicate failure messages for the same attempt, and messages that
                    // arrive with no task.
                    if (mCubeOtaTask == null || mIsHandlingTaskFailure) return;
                    mIsHandlingTaskFailure = true;
                    // Scan, connect and transfer work is torn down before retrying, so a leftover
                    // timer cannot send a second FAIL into the new attempt.
                    if (mConnectDisposable != null) {
                        mConnectDisposable.dispose();
                        mConnectDisposable = null;
                    }
                    if (mScanDisposable != null) {
                        mScanDisposable.dispose();
                        mScanDisposable = null;
                    }
                    if (mYModem != null) {
                        mYModem.stop();
                        mYModem = null;
                    }
                    int failureCount = mCubeOtaTask.getFailureCount() + 1;
                    mCubeOtaTask.setFailureCount(failureCount);
                    if (mCubeOtaTask.getType() != Const.TASK_TYPE_RX) {
                        BluetoothManager.getInstance().disConnect(mCubeOtaTask.getBleName());
                    }
                    if (failureCount < MAX_DEVICE_UPDATE_ATTEMPTS) {
                        Log.w(TAG, "Retry OTA task " + mCubeOtaTask.getBleName()
                                + ", next attempt " + (failureCount + 1)
                                + "/" + MAX_DEVICE_UPDATE_ATTEMPTS);
                        // A retry restarts from the download step with progress 0. A file that is
                        // already valid is reused there.
                        mCubeOtaTask.setProgress(0);
                        mCubeOtaTask.setStatus(1);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessageDelayed(MSG_STEP_DOWNLOAD, DEVICE_RETRY_DELAY_MS);
                    } else {
                        mCubeOtaTask.setStatus(-4);
                        mHasTaskFailure = true;
                        markUpdateTaskFinished(mCubeOtaTask);
                        mCubeOtaViewModel.setCubeOtaTask(mCubeOtaTask);
                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                    }
                    break;
                case MSG_STEP_ALL_FINISH:
                    // The page only switches to "all latest" when the run had tasks and none
                    // failed.
                    mForceLatestAfterSuccess = !mHasTaskFailure && mTotalUpdateTaskCount > 0;
                    if (mForceLatestAfterSuccess) {
                        markCurrentUiLatest();
                    }
                    updatePageState();
                    break;
            }
        }
    };

    /**
     * Shared download listener for every task. Completion and errors refer to mCubeOtaTask, so
     * only one download may be active at a time.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            // The downloaded file is checked again by MD5. A mismatch deletes it, so the next
            // attempt downloads it anew instead of reusing a corrupt copy.
            if(FileUtils.getFileMD5ToString(task.getPath()).toLowerCase().equals(mCubeOtaTask.getMd5())) {
                Log.d(TAG, "completed-->");
                mHandler.sendEmptyMessage(MSG_STEP_SCANING);
            }else {
                FileUtils.delete(task.getPath());
                mHandler.sendEmptyMessage(MSG_STEP_FAIL);
            }
        }

        @Override
        protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            Log.d(TAG, "error-->" + e.getMessage());
            // Errors and warnings delete the partial file and send the task into the failure and
            // retry path.
            FileUtils.delete(task.getPath());
            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
            Log.d(TAG, "warn-->");
            FileUtils.delete(task.getPath());
            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toExit();
                return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            Log.d(TAG, "onResume");
            // Redraws rows after returning to the page, because beans may have changed while it
            // was hidden.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showAttentionDialog(final int type,final int position){
        mAttentionLayout = new DialogLayer(this)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.layout_update_attention)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Debounced, because a double tap could queue the same devices twice.
                        if (DebounceUtil.isClickAllowed()) {
                            switch (v.getId()) {
                                case R.id.confirm:
                                    layer.dismiss();
                                    if (type == UPDATE_TYPE_ALL) {
                                        // The condition is checked again here, since the page may
                                        // have changed while the dialog was open.
                                        if (!canStartAllUpdate()) break;
                                        // After a run, only failed rows and a failed receiver are
                                        // queued. On the first run, rows flagged for update and a
                                        // receiver with a lower version are queued.
                                        final boolean retryFailedOnly = mHasRunAllUpdate;
                                        final boolean retryRx = retryFailedOnly && hasRxUpdateFailure();
                                        mOtaTasks.clear();
                                        mTotalUpdateTaskCount = 0;
                                        mFinishedUpdateTaskCount = 0;
                                        mTotalTxUpdateTaskCount = 0;
                                        mFinishedTxUpdateTaskCount = 0;
                                        mHasTaskFailure = false;
                                        mForceLatestAfterSuccess = false;
                                        final List<CubeTxOtaBean> data = mAdapter.getData();
                                        if (data != null && data.size() > 0) {
                                            for (int i = 0; i < data.size(); i++) {
                                                final CubeTxOtaBean bean = data.get(i);
                                                final boolean needUpdate = retryFailedOnly
                                                        ? isFailedTaskStatus(bean.getStatus())
                                                        : bean.isUpdate();
                                                if (bean.isPlaceholder() || !needUpdate) continue;
                                                CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                                // Rows are marked status 2 and unflagged at queue
                                                // time, so they no longer count as pending while
                                                // they wait.
                                                bean.setUpdate(false);
                                                bean.setStatus(2);
                                                cubeOtaTask.setPosition(i);
                                                cubeOtaTask.setStatus(2);
                                                cubeOtaTask.setType(Const.TASK_TYPE_TX);
                                                cubeOtaTask.setBleName(bean.getBleName());
                                                cubeOtaTask.setVersionNum(mTxFirmware.getVersionNum());
                                                cubeOtaTask.setVersionName(mTxFirmware.getVersionName());
                                                cubeOtaTask.setFileName(mTxFirmware.getFileName());
                                                cubeOtaTask.setMd5(mTxFirmware.getMd5());
                                                cubeOtaTask.setAddress(mTxFirmware.getAddress());
                                                // fileId is the zero-based serial and is passed to
                                                // YModem for this transmitter.
                                                cubeOtaTask.setFileId(Math.max(0, bean.getSerialNo() - 1));
                                                cubeOtaTask.setFilePath(otaPath + File.separator + mTxFirmware.getFileName());
                                                cubeOtaTask.setVoltage(bean.getVoltage());
                                                mOtaTasks.offer(cubeOtaTask);
                                                mTotalUpdateTaskCount++;
                                                mTotalTxUpdateTaskCount++;
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }

                                        // On a first run the receiver is added only if its cached
                                        // version is below the firmware and isRxUpdate is true. It
                                        // goes after all transmitters because it is offered last.
                                        final boolean shouldAddRx = retryFailedOnly
                                                ? retryRx
                                                : mCubeDetail != null
                                                && mCubeDetail.getCubeBean() != null
                                                && mRxFirmware.getVersionNum() > mCubeDetail.getCubeBean().version
                                                && isRxUpdate;
                                        if (shouldAddRx) {
                                            CubeOtaTask rxOtaTask = new CubeOtaTask();
                                            rxOtaTask.setType(Const.TASK_TYPE_RX);
                                            rxOtaTask.setBleName(bleName);
                                            rxOtaTask.setVersionNum(mRxFirmware.getVersionNum());
                                            rxOtaTask.setVersionName(mRxFirmware.getVersionName());
                                            rxOtaTask.setFileName(mRxFirmware.getFileName());
                                            rxOtaTask.setMd5(mRxFirmware.getMd5());
                                            rxOtaTask.setFileId(Const.FILE_ID_RX);
                                            rxOtaTask.setAddress(mRxFirmware.getAddress());
                                            rxOtaTask.setStatus(2);
                                            rxOtaTask.setVoltage(mCubeDetail != null && mCubeDetail.getCubeBean() != null ? mCubeDetail.getCubeBean().voltage : 0);
                                            rxOtaTask.setFilePath(otaPath + File.separator + mRxFirmware.getFileName());
                                            mOtaTasks.offer(rxOtaTask);
                                            mTotalUpdateTaskCount++;
                                            mBinding.rxProgress.setVisibility(View.GONE);
                                            mBinding.rxSuccess.setVisibility(View.GONE);
                                            mBinding.rxUpdateFail.setVisibility(View.GONE);
                                            mBinding.rxLoading.setVisibility(View.VISIBLE);
                                            mBinding.rxUpdate.setVisibility(View.GONE);
                                            isRxUpdate = false;
                                        }
                                    } else if (type == UPDATE_TYPE_TX) {
                                        // Queues one transmitter at the given adapter position,
                                        // using the position as fileId.
                                        final CubeTxOtaBean cubeTxOtaBean = mAdapter.getItem(position);
                                        CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                        cubeOtaTask.setPosition(position);
                                        cubeOtaTask.setStatus(-1);
                                        cubeOtaTask.setType(Const.TASK_TYPE_TX);
                                        cubeOtaTask.setBleName(cubeTxOtaBean.getBleName());
                                        cubeOtaTask.setVersionNum(mTxFirmware.getVersionNum());
                                        cubeOtaTask.setVersionName(mTxFirmware.getVersionName());
                                        cubeOtaTask.setFileName(mTxFirmware.getFileName());
                                        cubeOtaTask.setMd5(mTxFirmware.getMd5());
                                        cubeOtaTask.setAddress(mTxFirmware.getAddress());
                                        cubeOtaTask.setFileId(position);
                                        cubeOtaTask.setFilePath(otaPath + File.separator + mTxFirmware.getFileName());
                                        cubeOtaTask.setVoltage(cubeTxOtaBean.getVoltage());
                                        cubeTxOtaBean.setStatus(2);
                                        mOtaTasks.offer(cubeOtaTask);
                                        mAdapter.notifyDataSetChanged();
                                    } else if (type == UPDATE_TYPE_RX){
                                        CubeOtaTask cubeOtaTask = new CubeOtaTask();
                                        cubeOtaTask.setType(Const.TASK_TYPE_RX);
                                        cubeOtaTask.setBleName(bleName);
                                        cubeOtaTask.setVersionNum(mRxFirmware.getVersionNum());
                                        cubeOtaTask.setVersionName(mRxFirmware.getVersionName());
                                        cubeOtaTask.setFileName(mRxFirmware.getFileName());
                                        cubeOtaTask.setMd5(mRxFirmware.getMd5());
                                        cubeOtaTask.setFileId(Const.FILE_ID_RX);
                                        // Reads the voltage directly from the cube bean, so this
                                        // path expects a cached receiver detail.
                                        cubeOtaTask.setVoltage(mCubeDetail.getCubeBean().voltage);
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
                                    // Starts the pipeline only when idle. Setting currentStep
                                    // right away makes the page show "updating" before the handler
                                    // runs, and peek leaves the task queued for START_TASK to
                                    // poll.
                                    if (currentStep == MSG_STEP_ALL_FINISH && !mOtaTasks.isEmpty()) {
                                        mHasRunAllUpdate = true;
                                        mCubeOtaTask=mOtaTasks.peek();
                                        currentStep = MSG_STEP_START_TASK;
                                        mHandler.sendEmptyMessage(MSG_STEP_START_TASK);
                                    }
                                    checkAllUpdate();
                                    updatePageState();
                                    break;
                            }
                        }
                    }
                }, R.id.confirm)
                .onClickToDismiss(new int[]{R.id.close});
        mAttentionLayout.show();
    }

    private void sendMsgToService(int msgType){
        sendMsgToService(msgType,null);
    }

    private void sendMsgToService(int msgType,Object object) {
        // Every message carries mClientMessenger as replyTo. Sending is skipped while the service
        // is not yet bound.
        Message message=Message.obtain();
        message.what=msgType;
        message.replyTo = mClientMessenger;
        if (object!=null) {
            message.obj=object;
        }
        try {
            if (mServiceMessenger!=null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }


    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Type 8 carries the sending BleDevice in obj and the parsed MAVLink message under
            // "msg". Messages from other devices than the current task's are dropped.
            if (msg.what == 8) {
                BleDevice bleDevice = (BleDevice) msg.obj;
                if(mCubeOtaTask==null||!mCubeOtaTask.getBleName().equals(bleDevice.getBleName()))return;
                MAVLinkMessage mavLinkMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                if (mavLinkMessage.componentId == MavlinkPacket.COMPONENT_CUBE) {
                    switch (mavLinkMessage.messageId) {
                        case msg_message_ack.MAVLINK_MSG_ID_MESSAGE_ACK:
                            if(mCubeOtaTask!=null&&mYModem!=null){
                                msg_message_ack msgMessageAck= (msg_message_ack) mavLinkMessage;
                                // Only cube-component acknowledgements of file info and file
                                // transmit messages go to the active YModem. Everything else is
                                // ignored here.
                                if(msgMessageAck.ackMessageId==msg_file_info.MAVLINK_MSG_ID_FILE_INFO||msgMessageAck.ackMessageId==msg_file_transmit.MAVLINK_MSG_ID_FILE_TRANSMIT){
                                    mYModem.onReceiveData(msgMessageAck);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    });

    private void startTransmission() {
        // Fails straight into the retry path when the receiver link is not ready, for receiver and
        // transmitter tasks alike.
        if (!isCurrentDeviceBleConnected()) {
            Log.d(TAG, "startTransmission blocked, connection not ready: " + mCubeOtaTask.getBleName());
            mHandler.sendEmptyMessage(MSG_STEP_FAIL);
            return;
        }
        // Any earlier session is stopped first, so two sessions never write to the device at once.
        if (mYModem != null) {
            mYModem.stop();
        }
        mYModem = new YModem.Builder()
                .with(this)
                .filePath("file://" + mCubeOtaTask.getFilePath())
                .fileName(mCubeOtaTask.getFileName())
                .setFileId(mCubeOtaTask.getFileId())
                .setFileType(FILE_TYPE.TYPE_OTA)
                .setType(YModem.TYPE_OTA_CUBE)
                .callback(mYModemListener)
                .build();
        mYModem.start();
    }

    private boolean isFailedTaskStatus(int status) {
        return status == -1
                || status == -2
                || status == -3
                || status == -4;
    }

    /**
     * Statuses set by the task pipeline, from queued through success and failure. Rows in these
     * states keep their status across renderTxOtaView rebuilds, while 0 and -5 do not.
     */
    private boolean isTaskStatus(int status) {
        return status == 1 || status == 3 || status == 2 || status == 4 || status == 5
                || status == 6 || status == -1 || status == -2 || status == -3 || status == -4;
    }


    /**
     * Publishes whether anything is pending. The first row flagged for update, or a pending
     * receiver, sets true, and otherwise false. The allUpdate observer then refreshes the page.
     */
    private void checkAllUpdate() {
        List<CubeTxOtaBean> data = mAdapter.getData();
        if (data.size() > 0) {
            for (CubeTxOtaBean p : data) {
                Log.d("check", "update-->" + p.isUpdate());
                Log.d("check", "status-->" + p.getStatus());
                Log.d("check", "name-->" + p.getBleName());
                if (p.isUpdate()) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mYModem != null) {
            mYModem.stop();
        }
        if (mScanDisposable != null) {
            mScanDisposable.dispose();
        }
        if (mConnectDisposable != null) {
            mConnectDisposable.dispose();
        }
        // Pauses the shared listener's downloads, then clears queued handler steps, so no step
        // runs against a destroyed page.
        FileDownloader.getImpl().pause(queueTarget);
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mCubeOtaViewModel.mCubeOtaTask.removeObservers(this);
        // 退出页面时释放 OTA 扫描占用
        BluetoothManager.getInstance().stopScan(
                BluetoothScanOwner.OTA,
                "CubeOtaActivity.onDestroy"
        );
        // 断开发射器连接
        BluetoothManager.getInstance().disconnectTx();
        // Message type 2 goes to the service with the same replyTo before unbinding, so the
        // service can tell which client is leaving.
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
        unbindService(mServiceConnection);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {

    }
}
