package com.telrolio.ebell.ui.fragment;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.manager.ActivityManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.event.BluetoothConnectionStateEvent;
import com.telrolio.ebell.event.DeviceConnectedCountEvent;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.MediaPlayManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.ui.activity.ota.CubeOtaActivity;
import com.telrolio.ebell.ui.activity.ota.LightProOtaActivity;
import com.telrolio.ebell.ui.activity.ota.R4OtaActivity;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one list per device type, each with its own adapter and a map from device name to cached
 * detail. It redraws rows on alarm and connection changes, plays connection cues, and broadcasts
 * the BLE connected count.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener
        , R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {


    private MultiDeviceAdapter mMultiDeviceAdapter;
    private List<MultiDevice> mMultiDevices;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    /**
     * Keyed by device name. Each detail's getPosition() is used directly as its adapter position.
     */
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private Pro8Adapter mPro8Adapter;
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private CampLightAdapter mCampLightAdapter;
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private CampLightProAdapter mCampLightProAdapter;
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private CubeAdapter mCubeAdapter;
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private R4Adapter mR4Adapter;
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();
    private DeviceDataViewModel mDeviceDataViewModel;


    @Override
    public void onAlarmStatusChange(String deviceName, int alarmStatus) {
        // Only the row at the detail's stored position is redrawn, so that position must match the
        // adapter. Names missing from the map are ignored, and type 2 has no branch here.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(deviceName);
        if (deviceInfo.getDeviceType() == 1) {
            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(deviceName);
            if (bitekeeperDetail != null) {
                mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == 5) {
            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(deviceName);
            if (bitekeeperPro8Detail != null) {
                mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == 4) {
            CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
            if (cubeDetail != null) {
                mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
            }

        } else if (deviceInfo.getDeviceType() == 6) {
            R4Detail r4Detail = mR4HashMap.get(deviceName);
            if (r4Detail != null) {
                mR4Adapter.notifyItemChanged(r4Detail.getPosition());
            }


        } else if (deviceInfo.getDeviceType() == 3) {
            CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
            if (campLightDetail != null) {
                mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
            }

        } else if (deviceInfo.getDeviceType() == 8) {
            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
            if (campLightProDetail != null) {
                mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
            }
        }
    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        // Re-dispatch onto the main thread before touching the UI
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters this method on the main thread with the same DeviceInfo object. Any field
            // read later reflects that object at run time, not at post time.
            mHandler.post(() ->
                    onStatusChange(deviceInfo));
        } else {
            if (deviceInfo != null) {

                // With no view binding, nothing runs: no teardown, no audio, no count event.
                if (mBinding != null) {
                    if (deviceInfo != null)
                        Log.d("DeviceInfoStatus", "deviceName-->" + deviceInfo.getDeviceName() + "  repeaterAppConnected-->" + deviceInfo.isRepeaterAppConnected() + "   repeaterConnected->" + deviceInfo.isRepeaterConnected()
                                + "  bleConnected-->" + deviceInfo.isBleConnected() + "  ConnectType-->" + deviceInfo.getConnectType());
                    // A connect type of 2 or 3 tears down the direct BLE link for this device: it
                    // is marked failed, then marked disconnected, then disconnected in
                    // BluetoothManager. All of this is skipped when mBinding is null, because the
                    // whole block sits under that check.
                    if (deviceInfo.getConnectType() == 2 || deviceInfo.getConnectType() == 3) {
                        BluetoothConnectionManager.getInstance().markAsFailed(deviceInfo.getDeviceName());
                        BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                        BluetoothManager.getInstance().disConnect(deviceInfo.getDeviceName());
                    }
                    if (deviceInfo.getDeviceType() == 1 || (deviceInfo.getDeviceType() == 5)) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.bitekeeper_pro_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                    // The connect and disconnect counters are kept only for types
                                    // 1 and 5. They are bumped only when the cue actually plays,
                                    // so nothing is counted while LightProOtaActivity is in front.
                                    PrefManager.getInstance().setConnectCount(deviceInfo.getDeviceName(), PrefManager.getInstance().getConnectCount(deviceInfo.getDeviceName())+1);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.bitekeeper_pro_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                    PrefManager.getInstance().setDisconnectCount(deviceInfo.getDeviceName(), PrefManager.getInstance().getDisconnectCount(deviceInfo.getDeviceName())+1);
                                }

                            }
                        }
                    }
                    if (deviceInfo.getDeviceType() == 3) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.light_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }
                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.light_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }
                            }
                        }
                    }


                    int connectCount = 0;
                    if (deviceInfo.getDeviceType() == 8) {
                        // A type 8 device that has lost BLE clears all four transmitter flags on
                        // its cached detail, whatever its connect type. The flags stay cleared
                        // until something sets them again.
                        if (!deviceInfo.isBleConnected()) {
                            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceInfo.getDeviceName());
                            if (campLightProDetail != null) {
                                campLightProDetail.setBitekeeperTxStatus(false);
                                campLightProDetail.setBitekeeperProTxStatus(false);
                                campLightProDetail.setCubeTxStatus(false);
                                campLightProDetail.setR4TxStatus(false);
                            }
                        }

                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.camplight_pro_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof LightProOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.camplight_pro_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            }
                        }
                    }
                    // Type 4 cues are muted by CubeOtaActivity rather than LightProOtaActivity.
                    // Type 6 has no cue on this path.
                    if (deviceInfo.getDeviceType() == 4) {
                        if (shouldPlayLegacyConnectionAudio(deviceInfo)) {
                            if (deviceInfo.isConnected()) {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.cube_rx_connected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            } else {
                                if (!(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {
                                    AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.cube_rx_disconnected);
                                    MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
                                }

                            }
                        }
                    }
                    // Only devices with connect type 1 that are connected are counted. For
                    // example, two such devices plus one connected type 2 device gives a count of
                    // 2. The count is rebuilt from every known device each time, so it never
                    // drifts from DeviceStatusManager.
                    Collection<DeviceInfo> collection = DeviceStatusManager.getInstance().getAllDevice().values();
                    for (DeviceInfo info : collection) {
                        if (info.getConnectType() == 1) {
                            if (info.isConnected()) {
                                connectCount++;
                            }
                        }
                    }
                    refreshBleConnectionUi(deviceInfo.getDeviceName(),deviceInfo);
                    // Posted on every status change that reaches this point, even when the count
                    // is unchanged.
                    EventBus.getDefault().post(new DeviceConnectedCountEvent(connectCount));
                }


            }
        }

    }

    // Only non-BLE connections whose connection state actually changed get the legacy audio cue
    private boolean shouldPlayLegacyConnectionAudio(DeviceInfo deviceInfo) {
        // Comparing against lastConnectStatus keeps the cue to real transitions. A repeated
        // "connected" report while the device is already connected plays nothing.
        return deviceInfo.getConnectType() != 1 && deviceInfo.isConnected() != deviceInfo.lastConnectStatus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluetoothConnectionStateEvent bluetoothConnectionStateEvent) {
        if (bluetoothConnectionStateEvent == null || TextUtils.isEmpty(bluetoothConnectionStateEvent.bleName)) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bluetoothConnectionStateEvent.bleName);
        // Only connect type 1 (BLE) devices are handled here. Other connect types are covered by
        // onStatusChange. Unknown names are dropped.
        if (deviceInfo == null || deviceInfo.getConnectType() != 1) {
            return;
        }
        handleBleDisconnectedWidgetState(bluetoothConnectionStateEvent.bleName, deviceInfo, bluetoothConnectionStateEvent.bleConnected);
        // Unlike the status path, BLE events play a cue on every event with no previous-state
        // check. The order is widget update first, then audio, then list refresh.
        playBleConnectionAudio(deviceInfo, bluetoothConnectionStateEvent.bleConnected);
        refreshBleConnectionUi(bluetoothConnectionStateEvent.bleName,deviceInfo);
    }

    private void handleBleDisconnectedWidgetState(String deviceName, DeviceInfo deviceInfo, boolean connected) {
        // Widget updates are sent only on disconnect. Types 3 and 8 share the same widget
        // category, and type 2 sends nothing.
        if (connected) {
            return;
        }
        int deviceType = deviceInfo.getDeviceType();
        if (deviceType == 1) {
            sendToAppWidget(deviceName, 2, false, 1);
        } else if (deviceType == 8 || deviceType == 3) {
            sendToAppWidget(deviceName, 2, false, 3);
        } else if (deviceType == 4) {
            sendToAppWidget(deviceName, 2, false, 4);
        } else if (deviceType == 5) {
            sendToAppWidget(deviceName, 2, false, 5);
        } else if (deviceType == 6) {
            sendToAppWidget(deviceName, 2, false, 6);
        }
    }

    private void playBleConnectionAudio(DeviceInfo deviceInfo, boolean connected) {
        // Each type is silenced while its own OTA screen is in front: types 1, 3, 5 and 8 by
        // LightProOtaActivity, 4 by CubeOtaActivity and 6 by R4OtaActivity. Any other type plays
        // nothing.
        AppCompatActivity currentActivity = ActivityManager.getAppManager().currentActivity();
        int deviceType = deviceInfo.getDeviceType();
        int audioResId;
        AssetFileDescriptor assetFileDescriptor;
        if (deviceType == 1 || deviceType == 5) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.bitekeeper_pro_rx_connected : R.raw.bitekeeper_pro_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 3) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.light_rx_connected : R.raw.light_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 8) {
            if (currentActivity instanceof LightProOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.camplight_pro_connected : R.raw.camplight_pro_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 4) {
            if (currentActivity instanceof CubeOtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.cube_rx_connected : R.raw.cube_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        } else if (deviceType == 6) {
            if (currentActivity instanceof R4OtaActivity) {
                return;
            }
            audioResId = connected ? R.raw.r4_rx_connected : R.raw.r4_rx_disconnected;
            assetFileDescriptor = getResources().openRawResourceFd(audioResId);
            MediaPlayManager.getInstance().playRaw(assetFileDescriptor);
        }
    }

    private void refreshBleConnectionUi(String deviceName,DeviceInfo deviceInfo) {
        // Off the main thread this posts itself and returns, so callers from any thread get the
        // refresh applied later on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> refreshBleConnectionUi(deviceName,deviceInfo));
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        if (mBinding == null) {
            return;
        }
        // Types 3, 4, 6 and 8 push the cached detail into the view model before redrawing. Types
        // 1, 2 and 5 only redraw. Any other type does nothing.
        switch (deviceInfo.getDeviceType()) {
            case 3:
                CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
                if (campLightDetail != null) {
                    mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                    mCampLightAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
                if (mCubeAdapter != null) {
                    if (cubeDetail != null) {
                        mDeviceDataViewModel.setCubeDetail(cubeDetail);
                    }
                    // Notification is deferred to the cube view's queue, so it runs after the
                    // current callback returns. The adapter null check happens now, not when the
                    // runnable executes. The list is redrawn even when no cached CubeDetail
                    // exists.
                    mBinding.cube.post(() -> {
                        mCubeAdapter.notifyDataSetChanged();
                    });
                }
                break;
            case 5:
                if (mPro8Adapter != null) {
                    mPro8Adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                R4Detail r4Detail = mR4HashMap.get(deviceName);
                if (r4Detail != null) {
                    mDeviceDataViewModel.setR4Detail(r4Detail);
                    if (mR4Adapter != null) {
                        mR4Adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 8:
                CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
                if (campLightProDetail != null) {
                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                    mCampLightProAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                if (mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (mMultiDeviceAdapter != null) {
                    mMultiDeviceAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    private void initBiteKeeperAdapter() {
        mBiteKeeperAdapter = new BiteKeeperAdapter(R.layout.item_device_bitekeeper);
        // Disabling change animations makes notifyItemChanged rebind the row in place without a
        // cross-fade. The cast requires the RecyclerView's item animator to be a
        // SimpleItemAnimator, and it throws if the animator is replaced or removed.
        mBinding.bitekeeper.setAdapter(mBiteKeeperAdapter);
        ((SimpleItemAnimator) mBinding.bitekeeper.getItemAnimator()).setSupportsChangeAnimations(false);
        mBiteKeeperAdapter.setOnItemClickListener(this);
        mBiteKeeperAdapter.setOnItemLongClickListener(this);
        mBiteKeeperAdapter.setOnItemChildClickListener(this);
        // Child clicks are delivered only for the view ids registered here.
        mBiteKeeperAdapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

    private void initBiteKeeper8Adapter() {
        mPro8Adapter = new Pro8Adapter(R.layout.item_device_pro_8);
        mBinding.pro8.setAdapter(mPro8Adapter);
        ((SimpleItemAnimator) mBinding.pro8.getItemAnimator()).setSupportsChangeAnimations(false);
        mPro8Adapter.setOnItemClickListener(this);
        mPro8Adapter.setOnItemLongClickListener(this);
        mPro8Adapter.setOnItemChildClickListener(this);
        mPro8Adapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

    private void initCampLightAdapter() {
        mCampLightAdapter = new CampLightAdapter(R.layout.item_device_camplight);
        mBinding.campLight.setAdapter(mCampLightAdapter);
        ((SimpleItemAnimator) mBinding.campLight.getItemAnimator()).setSupportsChangeAnimations(false);
        mCampLightAdapter.setOnItemChildClickListener(this);
        // Only the transmitter view raises child clicks in this list.
        mCampLightAdapter.addChildClickViewIds(R.id.item_transmitter);
        mCampLightAdapter.setOnItemClickListener(this);
        mCampLightAdapter.setOnItemLongClickListener(this);
    }


    private void initCampLightProAdapter() {
        mCampLightProAdapter = new CampLightProAdapter(R.layout.item_device_camplight_pro);
        mBinding.campLightPro.setAdapter(mCampLightProAdapter);
        ((SimpleItemAnimator) mBinding.campLightPro.getItemAnimator()).setSupportsChangeAnimations(false);
        mCampLightProAdapter.setOnItemChildClickListener(this);
        mCampLightProAdapter.addChildClickViewIds(R.id.item_transmitter);
        mCampLightProAdapter.setOnItemClickListener(this);
        mCampLightProAdapter.setOnItemLongClickListener(this);
    }


    private void initPendantAdapter() {

        // mMultiDevices must already hold the list to show. The adapter is built on that list
        // reference rather than on a layout id.
        mMultiDeviceAdapter = new MultiDeviceAdapter(mMultiDevices);
        // Two columns, unlike the other lists, which use their layout's manager.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mBinding.pendant.setLayoutManager(layoutManager);
        mBinding.pendant.setAdapter(mMultiDeviceAdapter);
        ((SimpleItemAnimator) mBinding.pendant.getItemAnimator()).setSupportsChangeAnimations(false);
        mMultiDeviceAdapter.setOnItemClickListener(this);
        mMultiDeviceAdapter.setOnItemLongClickListener(this);
    }

    private void initCubeAdapter() {
        mCubeAdapter = new CubeAdapter(R.layout.item_device_cube);
        mBinding.cube.setAdapter(mCubeAdapter);
        ((SimpleItemAnimator) mBinding.cube.getItemAnimator()).setSupportsChangeAnimations(false);
        mCubeAdapter.setOnItemClickListener(this);
        mCubeAdapter.setOnItemChildClickListener(this);
        mCubeAdapter.setOnItemLongClickListener(this);
        mCubeAdapter.setOnItemChildLongClickListener(this);
        // item_bitekeeper_layout is registered for both long clicks and clicks, so both callbacks
        // can fire for that view.
        mCubeAdapter.addChildLongClickViewIds(R.id.item_bitekeeper_layout);
        mCubeAdapter.addChildClickViewIds(R.id.item_bitekeeper_layout, R.id.item_enable_layout, R.id.item_device_delete, R.id.item_transmitter);
    }

    private void initR4Adapter() {
        mR4Adapter = new R4Adapter(R.layout.item_device_r4);
        mBinding.r4.setAdapter(mR4Adapter);
        ((SimpleItemAnimator) mBinding.r4.getItemAnimator()).setSupportsChangeAnimations(false);
        mR4Adapter.setOnItemClickListener(this);
        mR4Adapter.setOnItemChildClickListener(this);
        mR4Adapter.setOnItemLongClickListener(this);
        mR4Adapter.addChildClickViewIds(R.id.item_enable_layout, R.id.item_device_delete);
    }

}
