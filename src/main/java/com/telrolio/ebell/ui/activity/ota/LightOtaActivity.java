/*
 * Lets the user update a camp light's firmware over Bluetooth. On start it keeps the screen on,
 * sets the global device mode to 1, forces a BLE scan, binds DataService and fetches OTA metadata;
 * the first firmware entry for device type 40 becomes a one-row list. Confirming runs a chain on
 * the main-thread handler: a connection and voltage check, then a download (skipped when a file
 * with a matching MD5 is already on disk), then a YModem transfer whose packets go to the service
 * through a Messenger and whose acks return through mClientMessenger. Progress for the whole chain
 * is kept in the single LightOtaBean at adapter position 0, with 0–5 for the download and 5–100
 * for the transfer. onDestroy undoes the mode, scan, binding, download and transfer.
 */
package com.telrolio.ebell.ui.activity.ota;

import android.app.AlertDialog;
import android.content.ComponentName;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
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
import com.telrolio.ebell.databinding.ActivityLightOtaBinding;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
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
import com.telrolio.ebell.ui.adapter.LightOtaAdapter;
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

/**
 * Implements OnItemChildClickListener so the row's update button opens the attention dialog. All
 * status and progress changes rewrite the bean at adapter position 0 and then refresh that row.
 */
public class LightOtaActivity extends BaseHardwareActivity<ActivityLightOtaBinding> implements OnItemChildClickListener {
    /**
     * Latest detail for the light being updated. It is seeded from the view model map in initData,
     * replaced by observer updates carrying the same bleName, and read for the connection check,
     * the voltage check and the BLE name used for sending.
     */
    private CampLightDetail mCampLightDetail;
    private DeviceDataViewModel mDeviceDataViewModel;
    private static String TAG = "LightOtaActivity";
    /**
     * Downloaded firmware is stored under the app's external files directory in an "ota" folder,
     * named by the server-supplied file name.
     */
    private String otaPath = PathUtils.getExternalAppFilesPath() + File.separator + "ota";
    private String bleName;
    private LightOtaAdapter mAdapter;
    /**
     * The two handler steps run in order: MSG_STEP_DOWNLOAD makes sure the file is on disk, then
     * MSG_STEP_TRAN starts the YModem transfer.
     */
    private static final int MSG_STEP_DOWNLOAD = 0x01;
    private static final int MSG_STEP_TRAN = 0x02;

    /**
     * Carries the local file path and the trimmed file name from the download step to
     * startTransmission.
     */
    private YModemBean mYModemBean = new YModemBean();
    private Layer mAttentionLayout;
    private final OtaRepository mOtaRepository= new OtaRepository();
    private YModem mYModem;
    /**
     * Firmware chosen by requestOtaInfo. After a successful transfer its version number becomes
     * the row's current version.
     */
    private DeviceOtaRsp.FirmwareDTO mFirmwareDTO;
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    /**
     * Order matters here. initIntent must set bleName before initData looks up the light by that
     * key. initData also starts the OTA request, and initService binds the service that later
     * delivers Bluetooth data.
     */
    @Override
    protected void init() {
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this,true,false);
        initIntent();
        initData();
        initView();
        initService();
        initObserver();
    }

    /**
     * Detail updates for other lights are dropped, so mCampLightDetail only ever holds data whose
     * BLE name equals the one passed in the intent.
     */
    private void initObserver() {
        mDeviceDataViewModel.mCampLightDetail.observe(this,data->{
            String bleName = data.getBleName();
            String mBleName = LightOtaActivity.this.bleName;
            if (!bleName.equals(mBleName)){
                return;
            }
            mCampLightDetail = data;

        });
    }

    /**
     * Reads the application-scoped map keyed by bleName, so mDeviceDataViewModel must already be
     * set by initViewModel. The result is null when the map has no entry for that name.
     */
    private void initData() {
        mCampLightDetail = mDeviceDataViewModel.mCampLightHashMap.getValue().get(bleName);
        // 进入升级模式
        GlobalManager.getInstance().setDeviceMode(1);
        // 强制扫描
        BluetoothManager.getInstance().forceScan(
                BluetoothScanOwner.OTA,
                60_000L,
                "LightOtaActivity.initData"
        );
        initDispose();
    }

    /**
     * Single entry point for loading OTA data. ClickProxy.refresh calls it again after an error.
     */
    private void initDispose() {
        requestOtaInfo();
    }

    private void initIntent() {
        Intent intent = getIntent();
        bleName = intent.getStringExtra("bleName");
    }

    private void initView() {
        initRecycler();
    }

    /**
     * Change animations are turned off, so the frequent notifyItemChanged(0) progress updates
     * redraw the row without a cross-fade. Only R.id.item_update clicks reach onItemChildClick.
     */
    private void initRecycler() {
        ((SimpleItemAnimator)mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new LightOtaAdapter(R.layout.item_light_ota);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_ota_empty);
        mAdapter.addChildClickViewIds(R.id.item_update);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Status 1 shows the data-error text and image. Any other value, which requestOtaInfo passes
     * as -1, shows the no-network variant.
     */
    private void showErrorLayout(int status) {
        mBinding.errorTipLayout.setVisibility(View.VISIBLE);
        mBinding.recycler.setVisibility(View.GONE);
        if (status == 1) {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_data_error));
            mBinding.errorImg.setImageResource(R.mipmap.ic_load_error);
        } else {
            mBinding.errorTip.setText(getResources().getString(R.string.light_ota_no_internet));
            mBinding.errorImg.setImageResource(R.mipmap.ic_network_error);
        }
    }

    @Override
    protected void initViewModel() {
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    /**
     * BIND_AUTO_CREATE creates DataService if it is not running. mServiceMessenger stays null
     * until onServiceConnected, and messages sent before then are dropped by sendMsgToService.
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

    }

    @NonNull
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The ClickProxy instance is bound to the layout's click variable, so layout click
        // handlers call exit and refresh.
        return new DataBindingConfig(R.layout.activity_light_ota).addBindingParam(BR.click,new ClickProxy());
    }

    public class ClickProxy{
        public void exit(){
            toExit();
        }

        /**
         * Hides the error layout and shows the list again before a new request, so the loading
         * dialog appears over an empty list instead of over the old error.
         */
        public void refresh() {
            mBinding.errorTipLayout.setVisibility(View.GONE);
            mBinding.recycler.setVisibility(View.VISIBLE);
            initDispose();
        }

    }

    /**
     * Builds a single-row list with status 0. The current version falls back to 0 when the light's
     * detail or its CampLightBean is not yet known.
     */
    private void showOtaView(DeviceOtaRsp.FirmwareDTO firmware) {
        List<LightOtaBean> light_ota_beans = new ArrayList<>();
        LightOtaBean lightOtaBean = new LightOtaBean();
        lightOtaBean.setStatus(0);
        lightOtaBean.setVersionNum(firmware.getVersionNum());
        lightOtaBean.setCurrentVersionNum(mCampLightDetail == null || mCampLightDetail.getCampLightBean() == null ? 0 : mCampLightDetail.getCampLightBean().version);
        lightOtaBean.setVersionName(firmware.getVersionName());
        lightOtaBean.setAddress(firmware.getAddress());
        lightOtaBean.setMd5(firmware.getMd5());
        lightOtaBean.setDescriptions(firmware.getDescriptions());
        lightOtaBean.setFileName(firmware.getFileName());
        light_ota_beans.add(lightOtaBean);
        mBinding.recycler.setVisibility(View.VISIBLE);
        mBinding.errorTipLayout.setVisibility(View.GONE);
        mAdapter.setNewInstance(light_ota_beans);
    }

    private Layer mLoading;
    /**
     * Each call creates and shows a new blocking loading dialog that cannot be cancelled by an
     * outside touch or by Back. Both callbacks dismiss it before updating the UI.
     */
    private void requestOtaInfo(){
        mLoading = new DialogLayer(LightOtaActivity.this)
                .gravity(Gravity.CENTER)
                .contentView(R.layout.layout_ota_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false);
        mLoading.show();

        mOtaRepository.getOtaInfo(
                Const.getLightOtaPath(),
                Const.getLightOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> orderRsp) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        // The response is first stored in the shared OtaVersionManager for the
                        // light device types. The lookup below then reads it back for device type
                        // 40.
                        mOtaVersionManager.replaceByDeviceTypes(
                                Const.getLightOtaDeviceTypes(),
                                orderRsp
                        );

                        DeviceOtaRsp lightOta = mOtaVersionManager.getByDeviceType(40);
                        // A missing entry, a null firmware list or an empty firmware list is all
                        // reported as a data error, status 1. Only index 0 of the firmware list is
                        // used.
                        if (lightOta == null || lightOta.getFirmware() == null || lightOta.getFirmware().isEmpty()) {
                            showErrorLayout(1);
                            return;
                        }
                        mFirmwareDTO = lightOta.getFirmware().get(0);
                        showOtaView(mFirmwareDTO);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        // Code -1 selects the no-network layout. Every other error code shows the
                        // data-error layout.
                        showErrorLayout(code == -1 ? -1 : 1);
                    }
                }
        );


    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
        LightOtaBean lightOtaBean = (LightOtaBean) adapter.getItem(i);
        showAttentionDialog(lightOtaBean);
    }

    /**
     * Bottom sheet dimmed with a semi-transparent black background. It closes on an outside tap,
     * on Back or on R.id.close, and only R.id.confirm starts the update.
     */
    private void showAttentionDialog(LightOtaBean lightOtaBean) {
        mAttentionLayout = new DialogLayer(LightOtaActivity.this)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.layout_update_attention)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (v.getId() == R.id.confirm){
                            layer.dismiss();
                            // The checks run in this order, and the first one that fails sets the
                            // row status and stops: status -2 when the connection is not ready,
                            // then status -3 when the reported voltage is above 0 and below 3600.
                            // A voltage of 0 or less skips the check.
                            LightOtaBean lightOtaBean1 = mAdapter.getData().get(0);
                            // 设备未连接
                            if (!isCurrentDeviceBleConnected()) {
                                lightOtaBean1.setStatus(-2);
                                mAdapter.notifyItemChanged(0);
                                return;
                            }
                            // 电压过低
                            CampLightBean bean = mCampLightDetail.getCampLightBean();
                            if (bean != null && (bean.voltage > 0 && bean.voltage < 3600)) {
                                lightOtaBean1.setStatus(-3);
                                mAdapter.notifyItemChanged(0);
                                return;
                            }
                            // Status 1 marks the update as running, which also makes toExit ask
                            // before leaving. The bean is then sent to the handler as msg.obj for
                            // the download step.
                            lightOtaBean1.setProgress(0);
                            lightOtaBean1.setStatus(1);
                            mAdapter.notifyItemChanged(0);
                            Message message = Message.obtain();
                            message.obj = lightOtaBean;
                            message.what = MSG_STEP_DOWNLOAD;
                            mHandler.sendMessage(message);
                        }
                    }
                },R.id.confirm)
                .onClickToDismiss(new int[]{R.id.close})
                ;
        mAttentionLayout.show();
    }

    /**
     * Runs on the main looper, so both steps touch the adapter on the UI thread. onDestroy clears
     * all of its pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_STEP_DOWNLOAD:
                    LightOtaBean mLightOtaBean = (LightOtaBean) msg.obj;
                    // 通过md5判断是否需要下载
                    String filePath = otaPath + File.separator + mLightOtaBean.getFileName();
                    mYModemBean.setFilePath(filePath);
                    String fileName = mLightOtaBean.getFileName();
                    // Names of 11 or more characters lose their last 10 characters for the YModem
                    // file name; shorter names are kept whole. For example, "fw_v2_abcdefghij" (16
                    // chars) becomes "fw_v2_".
                    if (fileName.length() >= 11) {
                        mYModemBean.setFileName(fileName.substring(0, fileName.length() - 10));
                    } else {
                        mYModemBean.setFileName(fileName.substring(0, fileName.length()));
                    }
                    // The local MD5 is lower-cased before the comparison but the server MD5 is
                    // not, so a reuse only happens when the server sends a lower-case hash. On a
                    // match, progress jumps to 5, which is the end of the download share.
                    if (FileUtils.isFileExists(filePath) && FileUtils.getFileMD5ToString(filePath).toLowerCase().equals(mLightOtaBean.getMd5())) {
                        //文件已经存在，无需下载，直接开始传输升级包
                        LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                        lightOtaBean.setProgress(5);
                        lightOtaBean.setStatus(1);
                        mAdapter.notifyItemChanged(0);
                        Message message = Message.obtain();
                        message.what = MSG_STEP_TRAN;
                        mHandler.sendMessage(message);
                    } else {
                        //开始下载
                        FileDownloader.getImpl().create(mLightOtaBean.getAddress()).setPath(filePath).setListener(queueTarget).setTag(0).asInQueueTask().enqueue();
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
     * Listener shared by the download queue. It maps byte progress into the first 5% of the bar,
     * and on completion either hands off to MSG_STEP_TRAN or marks status -1.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "pending-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "progress-->" + soFarBytes + "totalBytes-->" + totalBytes);
            Integer tag = (Integer) task.getTag();
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            // Scales the download into 0–5. For example, 512000 of 1024000 bytes gives 0.5 × 100 ×
            // 0.05 = 2.5, which is truncated to 2.
            lightOtaBean.setProgress((int) ((float) soFarBytes / totalBytes * 100 * 0.05));
            lightOtaBean.setStatus(1);
            mAdapter.notifyItemChanged(0);
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            // Verifies the downloaded file with the same lower-cased MD5 comparison as the reuse
            // check. On a mismatch the file is deleted, so the next attempt downloads it again
            // instead of reusing a bad copy.
            if (FileUtils.getFileMD5ToString(task.getPath()).toLowerCase().equals(lightOtaBean.getMd5())) {
                Log.d(TAG, "completed-->");
                lightOtaBean.setProgress(5);
                lightOtaBean.setStatus(1);
                mAdapter.notifyItemChanged(0);
                Message message = Message.obtain();
                message.what = MSG_STEP_TRAN;
                mHandler.sendMessage(message);
            } else {
                // md5不一致，删除文件
                FileUtils.delete(task.getPath());
                lightOtaBean.setStatus(-1);
                lightOtaBean.setProgress(0);
                mAdapter.notifyItemChanged(0);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d(TAG, "paused-->" + soFarBytes + "totalBytes-->" + totalBytes);
        }

        // Both error and warn reset the row to status -1 with progress 0, the same result as an
        // MD5 mismatch.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.d(TAG, "error-->" + e.getMessage());
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            lightOtaBean.setStatus(-1);
            lightOtaBean.setProgress(0);
            mAdapter.notifyItemChanged(0);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d(TAG, "warn-->");
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            lightOtaBean.setStatus(-1);
            lightOtaBean.setProgress(0);
            mAdapter.notifyItemChanged(0);
        }
    };

    /**
     * 服务状态监听
     */
    private Messenger mServiceMessenger;
    /**
     * When the service connects, code 1 is sent with mClientMessenger as replyTo, so the service
     * can send Bluetooth data back to this activity. onDestroy sends code 2 with the same replyTo
     * before unbinding.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "onServiceConnected");
            Log.d(TAG, "onServiceConnected");
            mServiceMessenger = new Messenger(iBinder);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * 服务消息回调
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 8:
                    // 蓝牙数据接收
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    // Packets are dropped unless the light's detail is known and its BLE name
                    // equals the sender's, and also unless the packet's component is
                    // COMPONENT_LIGHT.
                    String bleName1 = mCampLightDetail == null ? null : mCampLightDetail.getBleName();
                    String bleName2 = bleDevice.getBleName();
                    if (bleName1 == null || !bleName1.equals(bleName2)){
                        return;
                    }
                    MAVLinkMessage mavLinkMessage = (MAVLinkMessage) data.getSerializable("msg");
                    if (mavLinkMessage.componentId != MavlinkPacket.COMPONENT_LIGHT) {
                        return;
                    }
                    switch (mavLinkMessage.messageId) {
                        case 6:
                            msg_message_ack msgMessageAck = (msg_message_ack) mavLinkMessage;
                            // Only acks whose ackMessageId is 7 or 8 are passed to YModem, and
                            // message 11 calls onReceiveSuccess. Both are ignored when no transfer
                            // exists yet.
                            if (mYModem != null && (msgMessageAck.ackMessageId == 7 || msgMessageAck.ackMessageId == 8)) {
                                mYModem.onReceiveData(msgMessageAck);
                            }
                            break;
                        case 11:
                            if (mYModem != null) {
                                mYModem.onReceiveSuccess();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    });

    /**
     * Checks the connection first and sets status -2 with progress 0 if it is not ready. Any
     * earlier YModem is stopped before a new one replaces it, so only one transfer reacts to
     * incoming acks.
     */
    private void startTransmission() {
        if (!isCurrentDeviceBleConnected()) {
            LightOtaBean lightOtaBean = mAdapter.getData().get(0);
            Log.d(TAG, "startTransmission blocked, connection not ready: " + mCampLightDetail.getBleName());
            lightOtaBean.setStatus(-2);
            lightOtaBean.setProgress(0);
            mAdapter.notifyItemChanged(0);
            return;
        }

        if (null != mYModem) {
            mYModem.stop();
        }
        YModem.Builder builder = new YModem.Builder();
        mYModem = builder.with(this)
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
                        // Each YModem chunk goes to the service as code 7, with the bytes under
                        // "content" and the light's BLE name in obj to choose the target device.
                        sendMsgBundleToService(7, bundle, mCampLightDetail.getBleName());
                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        // Progress is moved onto the UI thread before the adapter is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "currentSent-->" + currentSent + "    total--->" + total);
                                LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                                // Maps the transfer into 5–100. For example, 50 of 200 sent gives
                                // 50 × 95 / 200 = 23.75, truncated to 23, plus 5 = 28.
                                lightOtaBean.setProgress((int) (currentSent * 95.0F / total) + 5);
                                lightOtaBean.setStatus(1);
                                mAdapter.notifyItemChanged(0);
                            }
                        });


                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                        LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                        if (mFirmwareDTO != null){
                            lightOtaBean.setCurrentVersionNum(mFirmwareDTO.getVersionNum());
                        }
                        // Status 2 with progress 100 marks success. toExit then closes without
                        // asking, because only status 1 triggers the confirm dialog.
                        lightOtaBean.setStatus(2);
                        lightOtaBean.setProgress(100);
                        mAdapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Log.d(TAG, "onFailed");
                        LightOtaBean lightOtaBean = mAdapter.getData().get(0);
                        // Transfer failure uses status -4, which is kept separate from the
                        // download failure status -1.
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

    private void sendMsgToService(int msgCode) {
        sendMsgToService(msgCode, null);
    }

    /**
     * Every message carries mClientMessenger as replyTo. When the service is not connected the
     * message is silently dropped, and a RemoteException is rethrown unchecked.
     */
    private void sendMsgToService(int msgCode, Object obj) {
        Message message = Message.obtain();
        message.what = msgCode;
        message.replyTo = mClientMessenger;
        if (null != obj) {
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
     * Unlike sendMsgToService, no replyTo is set here. The BLE name goes in obj and the payload in
     * the bundle.
     */
    private void sendMsgBundleToService(int msgCode, Bundle bundle, Object bleName) {
        Message message = Message.obtain();
        message.what = msgCode;
        message.obj = bleName;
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
     * Reports false when the light's detail or BLE name is unknown, so the update paths treat an
     * unknown device as not connected.
     */
    private boolean isCurrentDeviceBleConnected() {
        if (mCampLightDetail == null || mCampLightDetail.getBleName() == null) {
            return false;
        }
        return BluetoothConnectionManager.getInstance().isConnectionReady(mCampLightDetail.getBleName());
    }

    /**
     * Teardown stops the transfer, pauses the download queue and clears pending handler steps, so
     * no callback starts a new step after the screen is gone. Only after that does it send code 2
     * and unbind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 设置为普通蓝牙模式
        GlobalManager.getInstance().setDeviceMode(0);
        if (mYModem != null) {
            mYModem.stop();
        }
        FileDownloader.getImpl().pause(queueTarget);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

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
        // 释放强制扫描
        BluetoothManager.getInstance().stopScan(
                BluetoothScanOwner.OTA,
                "LightOtaActivity.onDestroy"
        );
    }

    /**
     * Back is consumed and sent through toExit, so an update in progress asks for confirmation
     * instead of closing at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toExit();
                return true;
        }
        return false;
    }

    /**
     * With no rows, or with any status other than 1, the activity finishes immediately. Status 1
     * shows a dialog where the positive button finishes and the negative one only closes the
     * dialog.
     */
    private void toExit() {
        List<LightOtaBean> lightOtaBeans = mAdapter.getData();
        if (lightOtaBeans == null || lightOtaBeans.size() == 0) {
            finish();
            return;
        }
        int status = lightOtaBeans.get(0).getStatus();
        if (status == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LightOtaActivity.this);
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
}
