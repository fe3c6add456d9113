/*
 * Runs a firmware update for one light, picked by the "bleName" intent extra. It fetches firmware
 * info, shows it as one list row and, on confirm, checks the link and battery. It then downloads
 * the file, or reuses a cached copy whose MD5 matches, and sends it with YModem through the bound
 * DataService over Messengers. Replies from the service come back through mClientMessenger and
 * drive the YModem session. Every step reports through the status and progress of adapter row 0,
 * which toExit also reads to decide whether to ask before leaving.
 */
package com.telrolio.ebell.ui.activity.ota;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.telrolio.ebell.databinding.ActivityLightProOtaBinding;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.LightOtaBean;
import com.telrolio.ebell.domain.bean.YModemBean;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.OtaRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.transmission.YModem;
import com.telrolio.ebell.transmission.YModemListener;
import com.telrolio.ebell.ui.adapter.LightMaxOtaAdapter;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.enums.FILE_TYPE;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import qiu.niorgai.StatusBarCompat;

public class LightProOtaActivity extends BaseHardwareActivity<ActivityLightProOtaBinding> implements OnItemChildClickListener {
    private static String TAG = "LightOtaActivity";

    /**
     * Message codes for mHandler: the download step gets the LightOtaBean in obj and prepares the
     * file, then posts the transfer step, which starts YModem.
     */
    private static final int MSG_STEP_DOWNLOAD = 1;
    private static final int MSG_STEP_TRAN = 2;

    /**
     * Intent extra used as the key into the view model's light map and to filter observer updates
     * and service replies.
     */
    private String bleName;

    private DeviceDataViewModel mDeviceDataViewModel;
    /**
     * Source of the link name, the battery voltage and the installed version; the observer swaps
     * it for newer data about the same light.
     */
    private CampLightProDetail mCampLightDetail;
    /**
     * Folder for downloaded firmware; the server's file name is appended to it, so a later run
     * finds and reuses the same file.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";
    private LightMaxOtaAdapter mAdapter;
    private Layer mAttentionLayout;
    private Layer mLoading;
    /**
     * First firmware entry for device type 41; after a successful transfer its version number
     * becomes the row's current version.
     */
    private DeviceOtaRsp.FirmwareDTO mFirmwareDTO;
    /**
     * Stays null until onServiceConnected; both send helpers skip sending while it is null.
     */
    private Messenger mServiceMessenger;
    /**
     * At most one YModem session is kept; startTransmission stops the old one before building a
     * new one, and onDestroy stops it.
     */
    private YModem mYModem;
    /**
     * Carries the file path and the transfer name from the download step to startTransmission.
     */
    private YModemBean mYModemBean = new YModemBean();
    private final OtaRepository mOtaRepository = new OtaRepository();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    @Override
    protected void init() {
        // Keeps the screen on while this window is shown, so the display does not sleep during a
        // long download or transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initIntent must run first because initData looks up the light by bleName; initService
        // then binds DataService so the later transfer has a Messenger to send through.
        initIntent();
        initData();
        initView();
        initService();
        initObserver();
    }

    private void initObserver() {
        // The view model is app scoped and serves every light, so updates for other lights are
        // dropped by comparing BLE names.
        mDeviceDataViewModel.mCampLightProDetail.observe(this, new Observer<CampLightProDetail>() {
            @Override
            public void onChanged(CampLightProDetail campLightDetail) {
                if(!campLightDetail.getBleName().equals(mCampLightDetail.getBleName())) return;
                LightProOtaActivity.this.mCampLightDetail = campLightDetail;
            }
        });
    }

    private void initData() {

        // Looks up this light's detail in the shared map using the bleName from the intent.
        mCampLightDetail = mDeviceDataViewModel.mCampLightProHashMap.getValue().get(bleName);
        // Device mode 1 is held for the life of this screen; onDestroy sets it back to 0.
        GlobalManager.getInstance().setDeviceMode(1);
        // Starts a scan owned by OTA for 60_000 ms; onDestroy stops it with the same owner.
        BluetoothManager.getInstance().forceScan(BluetoothScanOwner.OTA, 60_000L, "LightProOtaActivity.initData");
        initDispose();
    }
    /**
     * Shared by the first load and ClickProxy.refresh, so a retry repeats the whole info request.
     */
    private void initDispose() {
        requestOtaInfo();
    }
    private void initIntent() {
        bleName = getIntent().getStringExtra("bleName");
    }

    private void initView() {
        initRecycler();
    }

    private void initRecycler() {
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new LightMaxOtaAdapter(R.layout.item_light_max_ota);
        mBinding.recycler.setAdapter(mAdapter);

        // The empty layout shows until showOtaView sets a row; only taps on item_update reach
        // onItemChildClick.
        mAdapter.setEmptyView(R.layout.layout_ota_empty);
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);

    }

    /**
     * Hides the list and shows the error panel. Only type 2 (no OTA data) hides the refresh
     * button. Type 1 and any other value, such as -1, keep it visible, and only types other than 1
     * and 2 get the network text and image.
     */
    private void showErrorLayout(int errorType) {
        mBinding.errorTipLayout.setVisibility(View.VISIBLE);
        mBinding.recycler.setVisibility(View.GONE);
        // -1 网络异常 1 数据返回异常 2 无ota数据
        if (errorType == 1) {
            mBinding.refresh.setVisibility(View.VISIBLE);
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_data_error));
            mBinding.errorImg.setImageResource(R.mipmap.ic_load_error);
        } else if (errorType == 2) {
            mBinding.refresh.setVisibility(View.GONE);
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_data));
            mBinding.errorImg.setImageResource(R.mipmap.ic_load_error);
        } else {
            mBinding.refresh.setVisibility(View.VISIBLE);
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_internet));
            mBinding.errorImg.setImageResource(R.mipmap.ic_network_error);
        }


    }

    @Override
    protected void initViewModel() {
        // App-scoped, so the light map and detail LiveData are the same objects other screens
        // update.
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        // BIND_AUTO_CREATE creates the service when needed; the START message goes out later, in
        // onServiceConnected.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the "click" binding variable.
        return new DataBindingConfig(R.layout.activity_light_pro_ota)
                .addBindingParam(BR.click, new ClickProxy());
    }


    /**
     * Layout click targets: exit follows the same path as the back key, and refresh retries the
     * info request.
     */
    public class ClickProxy {
        public void exit() {
            toExit();
        }

        /**
         * Shows the list again before re-requesting, so a successful retry is visible; a failed
         * one brings the error panel back.
         */
        public void refresh() {
            mBinding.errorTipLayout.setVisibility(View.GONE);
            mBinding.recycler.setVisibility(View.VISIBLE);
            initDispose();
        }

    }

    /**
     * Builds the single row with status 0. The current version comes from the light's
     * CampLightBean, or 0 when that bean is null. setNewInstance replaces any row that was there
     * before.
     */
    private void showOtaView(DeviceOtaRsp.FirmwareDTO firmwareDTO) {
        List<LightOtaBean> otas = new ArrayList<>();
        LightOtaBean lightOtaBean = new LightOtaBean();
        lightOtaBean.setStatus(0);
        lightOtaBean.setVersionNum(firmwareDTO.getVersionNum());
        lightOtaBean.setCurrentVersionNum(mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version);
        lightOtaBean.setVersionName(firmwareDTO.getVersionName());
        lightOtaBean.setAddress(firmwareDTO.getAddress());
        lightOtaBean.setMd5(firmwareDTO.getMd5());
        lightOtaBean.setDescriptions(firmwareDTO.getDescriptions());
        lightOtaBean.setFileName(firmwareDTO.getFileName());
        otas.add(lightOtaBean);
        mBinding.recycler.setVisibility(View.VISIBLE);
        mBinding.errorTipLayout.setVisibility(View.GONE);
        mAdapter.setNewInstance(otas);
    }

    private void requestOtaInfo() {
        // The loading dialog cannot be dismissed by touch or back; both callbacks dismiss it.
        mLoading = new DialogLayer(this)
                .gravity(Gravity.CENTER)
                .contentView(R.layout.layout_ota_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                ;
        mLoading.show();
        mOtaRepository.getOtaInfo(
                Const.getLightProOtaPath(),
                Const.getLightProOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> data) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        // Stores the response in OtaVersionManager under the light device types
                        // and then reads the entry for device type 41 back from it.
                        mOtaVersionManager.replaceByDeviceTypes(Const.getLightProOtaDeviceTypes(), data);

                        DeviceOtaRsp maxOta = mOtaVersionManager.getByDeviceType(41);
                        // Only the first firmware entry is shown. A null entry, a null list or an
                        // empty list all lead to error type 2.
                        if (maxOta != null
                                && maxOta.getFirmware() != null
                                && !maxOta.getFirmware().isEmpty()) {
                            mFirmwareDTO = maxOta.getFirmware().get(0);

                            showOtaView(mFirmwareDTO);
                            return;
                        }
                        showErrorLayout(2);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        // A code of -1 gives the network error layout; any other code gives the
                        // data error layout (type 1).
                        showErrorLayout(code != -1 ? 1 : -1);
                    }
                });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Opens the confirm dialog; the confirm handler itself always works on adapter row 0.
        LightOtaBean item = (LightOtaBean) adapter.getItem(position);
        showAttentionDialog(item);
    }

    private void showAttentionDialog(LightOtaBean lightOtaBean) {

        // Bottom sheet with a dimmed background: close just dismisses it, and confirm runs the
        // checks and starts the download step.
        mAttentionLayout = new DialogLayer(this)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.layout_update_attention)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(0x99000000)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View view) {
                        if (view.getId() == R.id.confirm) {
                            layer.dismiss();
                            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                            // Checks run in order. With no ready link the row gets status -2; with
                            // a low battery it gets -3; either one stops the update before any
                            // download.
                            if (!isCurrentDeviceBleConnected()) {
                                lightOtaBean.setStatus(-2);
                                mAdapter.notifyItemChanged(0);
                                return;
                            }
                            CampLightBean lightBean = mCampLightDetail.getCampLightBean();
                            // Only voltages strictly between 0 and 3600 block: 3500 blocks, while
                            // 0 (or a missing CampLightBean) and 3600 pass.
                            if (lightBean != null && lightBean.voltage > 0 && lightBean.voltage < 3600) {
                                lightOtaBean.setStatus(-3);
                                mAdapter.notifyItemChanged(0);
                                return;
                            }

                            // Resets the progress and sets status 1, which makes toExit ask before
                            // leaving, then posts the download step to the main-thread handler.
                            lightOtaBean.setProgress(0);
                            lightOtaBean.setStatus(1);
                            mAdapter.notifyItemChanged(0);
                            Message message = Message.obtain();
                            message.obj = lightOtaBean;
                            message.what = MSG_STEP_DOWNLOAD;
                            mHandler.sendMessage(message);

                        }
                    }
                }, R.id.confirm)
                .onClickToDismiss(R.id.close)
                ;

        mAttentionLayout.show();
    }

    private void startTransmission() {
        // Checks the link again, since it can drop while the file downloads; on failure the row
        // gets status -2 and progress 0.
        if (!isCurrentDeviceBleConnected()) {
            Log.d(TAG, "startTransmission blocked, connection not ready: " + mCampLightDetail.getBleName());
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            lightOtaBean.setStatus(-2);
            lightOtaBean.setProgress(0);
            mAdapter.notifyItemChanged(0);
            return;
        }
        if (mYModem != null) {
            mYModem.stop();
        }
        mYModem = new YModem.Builder()
                .with(this)
                .filePath("file://" + mYModemBean.getFilePath())
                .fileName(mYModemBean.getFileName())
                .checkMd5(mYModemBean.getMd5())
                .setFileType(FILE_TYPE.TYPE_OTA)
                .setType(YModem.TYPE_OTA_LIGHT)
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] data) {
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("content", data);
                        Log.d(TAG, "send-->" + ByteUtils.bytesToHexString(data));
                        sendMsgBundleToService(MESSAGE_SERVICE_SEND_MESSAGE, bundle, mCampLightDetail.getBleName());
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        // Of all the YModem callbacks, only this one posts its row update to the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                                LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                                // The transfer fills 5 to 100 percent after the download's 5: 30
                                // of 60 sent gives (int)(47.5) + 5 = 52, and 60 of 60 gives 100.
                                lightOtaBean.setProgress((int) (currentSent * 95.0f / total) + 5);
                                lightOtaBean.setStatus(1);
                                mAdapter.notifyItemChanged(0);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                        LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                        // Marks the row done (status 2, 100) and shows the new version as
                        // installed when firmware info exists.
                        if (mFirmwareDTO != null) {
                            lightOtaBean.setCurrentVersionNum(mFirmwareDTO.getVersionNum());
                        }
                        lightOtaBean.setStatus(2);
                        lightOtaBean.setProgress(100);
                        mAdapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onFailed(String reason) {
                        Log.d(TAG, "onFailed");
                        LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                        // A transfer failure gives status -4 with progress 0, which ends the
                        // in-progress state that toExit checks.
                        lightOtaBean.setStatus(-4);
                        lightOtaBean.setProgress(0);
                        mAdapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .build();
        mYModem.start();
    }

    /**
     * Runs on the main looper, so both steps touch the adapter on the UI thread; onDestroy clears
     * its pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_STEP_DOWNLOAD:
                    LightOtaBean lightOtaBean = (LightOtaBean) msg.obj;
                    String filePath = otaPath + File.separator + lightOtaBean.getFileName();
                    mYModemBean.setFilePath(filePath);
                    String name = lightOtaBean.getFileName();
                    // Longer file names have their last 10 characters dropped for the transfer name
                    if (name.length() >= 11) {
                        mYModemBean.setFileName(name.substring(0, name.length() - 10));
                    } else {
                        mYModemBean.setFileName(name.substring(0, name.length()));
                    }
                    // A cached file is reused only when its MD5, lowercased, equals the server's
                    // value exactly. It then skips straight to 5 percent and the transfer step.
                    if (FileUtils.isFileExists(filePath)
                            && FileUtils.getFileMD5ToString(filePath).toLowerCase().equals(lightOtaBean.getMd5())) {
                        LightOtaBean lightOta = mAdapter.getData().get(0);
                        lightOta.setProgress(5);
                        lightOta.setStatus(1);
                        mAdapter.notifyItemChanged(0);
                        Message message = Message.obtain();
                        message.what = MSG_STEP_TRAN;
                        mHandler.sendMessage(message);
                    } else {
                        // Queues the download to the computed path, with queueTarget as listener
                        // and tag 0, then starts that listener's queue with isSerial set to false.
                        FileDownloader.getImpl().create(lightOtaBean.getAddress())
                                .setPath(filePath)
                                .setListener(queueTarget)
                                .setTag(0)
                                .asInQueueTask()
                                .enqueue();
                        FileDownloader.getImpl().start(queueTarget, false);
                    }
                    break;
                case MSG_STEP_TRAN:
                    startTransmission();
                    break;
            }
        }
    };

    /**
     * One listener shared by enqueue, start and the pause in onDestroy, so all three address the
     * same download queue.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
            int index = (int) task.getTag();
            LightOtaBean lightOta = mAdapter.getData().get(0);
            // The download fills only 0 to 5 percent: 512 of 1024 bytes gives 0.5*100*0.05 = 2.5,
            // cut to 2.
            lightOta.setProgress((int) (soFarBytes / (float) totalBytes * 100 * 0.05));
            lightOta.setStatus(1);
            mAdapter.notifyItemChanged(0);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LightOtaBean lightOta = mAdapter.getData().get(0);
            // The downloaded file is checked against the server MD5 again. A mismatch deletes it
            // and sets status -1, so the next confirm downloads it again rather than reusing a bad
            // copy.
            if (FileUtils.getFileMD5ToString(task.getPath()).toLowerCase().equals(lightOta.getMd5())) {
                Log.d(TAG, "completed-->");
                lightOta.setProgress(5);
                lightOta.setStatus(1);
                mAdapter.notifyItemChanged(0);
                Message message = Message.obtain();
                message.what = MSG_STEP_TRAN;
                mHandler.sendMessage(message);
            } else {
                FileUtils.delete(task.getPath());
                lightOta.setStatus(-1);
                lightOta.setProgress(0);
                mAdapter.notifyItemChanged(0);
            }

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Download errors and warnings both end with status -1 and progress 0, so the user can
            // press update again.
            Log.d(TAG, "error-->" + e.getMessage());
            LightOtaBean lightOta = mAdapter.getData().get(0);
            lightOta.setStatus(-1);
            lightOta.setProgress(0);
            mAdapter.notifyItemChanged(0);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d(TAG, "warn-->");
            LightOtaBean lightOta = mAdapter.getData().get(0);
            lightOta.setStatus(-1);
            lightOta.setProgress(0);
            mAdapter.notifyItemChanged(0);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

        }
    };

    /**
     * On connect, the binder is wrapped in a Messenger and START is sent right away, with replyTo
     * set so the service can answer.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            Log.d(TAG, "onServiceConnected");
            mServiceMessenger = new Messenger(service);
            sendMsgToService(MESSAGE_SERVICE_START);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");

        }
    };

    /**
     * Sends a bare code; used for START.
     */
    private void sendMsgToService(int messageWhat) {
        sendMsgToService(messageWhat, null);
    }

    private void sendMsgToService(int messageWhat, Object obj) {
        Message message = Message.obtain();
        message.what = messageWhat;
        // replyTo points the service's answers at mClientMessenger; the Bundle variant below does
        // not set it.
        message.replyTo = mClientMessenger;
        if (obj != null) {
            message.obj = obj;
        }
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // A RemoteException is rethrown unchecked, so a failed send ends the app rather than
            // being ignored.
            throw new RuntimeException(e);
        }
    }

    /**
     * Used for data chunks: the payload travels in the Bundle, and obj names the target light.
     */
    private void sendMsgBundleToService(int messageWhat, Bundle bundle, Object obj) {
        Message message = Message.obtain();
        message.what = messageWhat;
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

    /**
     * False when the light detail or its BLE name is missing; otherwise the connection manager
     * decides.
     */
    private boolean isCurrentDeviceBleConnected() {
        if (mCampLightDetail == null || mCampLightDetail.getBleName() == null) {
            return false;
        }
        return BluetoothConnectionManager.getInstance().isConnectionReady(mCampLightDetail.getBleName());
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the YModem session and pauses the download. It clears queued handler
        // steps so no transfer starts after exit, and sends UNSTART before unbinding so it still
        // reaches the service.
        super.onDestroy();

        GlobalManager.getInstance().setDeviceMode(0);

        if (mYModem != null) {
            mYModem.stop();
        }
        FileDownloader.getImpl().pause(queueTarget);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Message message = Message.obtain();
        message.what = MESSAGE_SERVICE_UNSTART;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        unbindService(mServiceConnection);
        BluetoothManager.getInstance().stopScan(BluetoothScanOwner.OTA, "LightProOtaActivity.onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toExit();
                return true;
            default:
                return false;
        }
    }

    /**
     * With no row it just finishes. Only status 1, which every step sets while working, brings up
     * a confirm dialog; cancel keeps the screen and the update running.
     */
    private void toExit() {
        List<LightOtaBean> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            finish();
            return;
        }
        if (data.get(0).getStatus() == 1) {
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
     * Message codes used with DataService: START, UNSTART and SEND_MESSAGE are sent, and
     * MAX_JSON_BEAN_RECEIVE is handled below.
     */
    private static final int MESSAGE_SERVICE_START = 1;
    private static final int MESSAGE_SERVICE_UNSTART = 2;

    private static final int MESSAGE_SERVICE_SEND_MESSAGE = 7;
    private static final int MESSAGE_SERVICE_MAX_JSON_BEAN_RECEIVE = 8;

    /**
     * Handles the service's replies on the main thread. It drops messages for other lights or
     * other components. A message id 6 ack with ackMessageId 7 or 8 goes to YModem as received
     * data, and message id 11 reports success to YModem.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case MESSAGE_SERVICE_MAX_JSON_BEAN_RECEIVE:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    if(!mCampLightDetail.getBleName().equals(bleDevice.getBleName()))return;
                    // The parsed message travels in the Bundle under "msg", while obj carries the
                    // BleDevice it came from.
                    MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                    if (mavLinkMessage.componentId != MavlinkPacket.COMPONENT_LIGHT) return;
                    switch (mavLinkMessage.messageId) {
                        case 6:
                            msg_message_ack msgMessageAck = (msg_message_ack) mavLinkMessage;
                            if (null != mYModem && (msgMessageAck.ackMessageId == 7 || msgMessageAck.ackMessageId == 8)) {
                                mYModem.onReceiveData(msgMessageAck);
                            }
                            break;
                        case 11:
                            if (null != mYModem) {
                                mYModem.onReceiveSuccess();
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    });
}
