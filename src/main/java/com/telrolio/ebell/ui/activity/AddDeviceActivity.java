/*
 * Runs the search step of adding a device. init loads the stored device names and only then binds
 * DataService. When the connection is established, the activity registers its messenger and asks
 * for an ADD_DEVICE scan. Scan results come back as messages and go through onFound, which keeps
 * new, addable names and schedules handOn after the first of them. handOn opens /home/scan with
 * parallel lists of names and addresses and finishes the activity, and onDestroy cancels the
 * timers, unregisters and unbinds.
 */
package com.telrolio.ebell.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityAddDeviceBinding;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.viewmodel.AddDeviceViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The search step of adding a device (/control/addDevice): plays the searching animation, runs an
 * ADD_DEVICE scan through DataService, and hands the devices that can be added and are not stored
 * yet on to /home/scan.
 */
public class AddDeviceActivity extends BaseHardwareActivity<ActivityAddDeviceBinding> {
    /**
     * Found devices are gathered this long after the first one before the list opens.
     */
    private static final long COLLECT_MS = 2000L;
    /**
     * After 20 s a toast reports that no device was found, but only if nothing was found; the scan
     * itself is not stopped here.
     */
    private static final long SEARCH_TIMEOUT_MS = 20000L;

    private AddDeviceViewModel mViewModel;
    /**
     * Filled before the service is bound, so no scan result can arrive before the stored names are
     * known.
     */
    private final Set<String> mStoredNames = new HashSet<>();
    /**
     * Kept index-aligned with mAddresses: position i in both lists belongs to the same device.
     */
    private final ArrayList<String> mNames = new ArrayList<>();
    private final ArrayList<String> mAddresses = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Messenger mServiceMessenger;
    /**
     * Set once the list has been handed on, so results that arrive afterwards are ignored.
     */
    private boolean mHandedOn;
    /**
     * Records whether bindService succeeded, so onDestroy only unbinds a connection that was made.
     */
    private boolean mBound;

    /**
     * The receivers of a device: bite alarms, pendants, lamps, cubes and R4 receivers. Transmitters
     * (Bite CubeS-, Bite R4S-, CubeC TX_) pair with a receiver and are not added on their own.
     */
    public static boolean canAdd(String bleName) {
        // Treats any nonzero type as addable, so adding a branch to deviceTypeOf is enough to make
        // a new prefix addable.
        return deviceTypeOf(bleName) != 0;
    }

    /**
     * The deviceType the home lists a name under; 0 for a name that is not added.
     */
    public static int deviceTypeOf(String bleName) {
        // A null or empty name maps to 0 and cannot be added.
        if (TextUtils.isEmpty(bleName)) {
            return 0;
        }
        if (bleName.startsWith(Const.BLE_BITEKEEPER_NAME)) {
            return Const.DEVICE_TYPE_BITEKEEPER;
        } else if (bleName.startsWith(Const.BLE_PENDANT) || bleName.startsWith(Const.BLE_PENDANT2)) {
            return Const.DEVICE_TYPE_PENDANT;
        } else if (bleName.startsWith(Const.BLE_CAMP_LIGHT_MAX)) {
            return Const.DEVICE_TYPE_LIGHT_MAX;
        } else if (bleName.startsWith(Const.BLE_CAMP_LIGHT)) {
            return Const.DEVICE_TYPE_LIGHT;
        } else if (bleName.startsWith(Const.BLE_CUBE)) {
            return Const.DEVICE_TYPE_CUBE;
        } else if (bleName.startsWith(Const.BLE_BITEKEEPER_8_NAME)) {
            return Const.DEVICE_TYPE_BITEKEEPER_8;
        } else if (bleName.startsWith(Const.BLE_R4_RX)) {
            return Const.DEVICE_TYPE_R4;
        }
        return 0;
    }

    /**
     * Handles only scan results whose obj is a BleDevice; every other message is ignored.
     */
    private final Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DataService.MESSAGE_SCAN_LE && msg.obj instanceof BleDevice) {
                onFound((BleDevice) msg.obj);
            }
        }
    });

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Register is sent before the scan request, so the service knows where to reply when
            // the first result is ready.
            mServiceMessenger = new Messenger(service);
            sendMsgToService(DataService.MSG_CLIENT_REGISTER, null);
            sendMsgToService(DataService.MSG_START_SCAN, BluetoothScanOwner.ADD_DEVICE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceMessenger = null;
        }
    };

    private final Runnable mHandOn = this::handOn;

    /**
     * Only shows a toast; the search keeps running and handOn can still happen later.
     */
    private final Runnable mTimeout = () -> {
        if (mNames.isEmpty()) {
            ToastUtils.showShort(getString(R.string.ebell_no_device_found));
        }
    };

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AddDeviceViewModel.class);
    }

    @Override
    protected void init() {
        mBinding.version.setText("V" + AppUtils.getAppVersionName());
        mBinding.lottieAnimation.setContentDescription(getString(R.string.ebell_searching));
        mBinding.lottieAnimation.playAnimation();
        // The bind happens inside this callback, so if the database call fails, no callback runs
        // and the service is never bound or asked to scan.
        mViewModel.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> deviceEntities) {
                if (deviceEntities != null) {
                    for (DeviceEntity deviceEntity : deviceEntities) {
                        mStoredNames.add(deviceEntity.bluetoothName);
                    }
                }
                Intent intent = new Intent(AddDeviceActivity.this, DataService.class);
                mBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        });
        mHandler.postDelayed(mTimeout, SEARCH_TIMEOUT_MS);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_add_device)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void onFound(BleDevice bleDevice) {
        String bleName = bleDevice.getBleName();
        // Drops names that are unknown, already stored, or already in the list; a device is
        // identified by name, not by address.
        if (mHandedOn || !canAdd(bleName) || mStoredNames.contains(bleName) || mNames.contains(bleName)) {
            return;
        }
        mNames.add(bleName);
        mAddresses.add(bleDevice.getBleAddress());
        // Only the first accepted device starts the timer: a first device found at t=0.5 s leads
        // to handOn at t=2.5 s, with every device found by then included.
        if (mNames.size() == 1) {
            mHandler.postDelayed(mHandOn, COLLECT_MS);
        }
    }

    private void handOn() {
        // Set before navigating, so a result that is still queued cannot add to the lists that
        // have already been sent.
        mHandedOn = true;
        mBinding.lottieAnimation.cancelAnimation();
        ARouter.getInstance()
                .build("/home/scan")
                .withStringArrayList("names", mNames)
                .withStringArrayList("addresses", mAddresses)
                .navigation();
        finish();
    }

    private void sendMsgToService(int what, Object obj) {
        // Does nothing before the service is connected or after it disconnects.
        if (mServiceMessenger == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.replyTo = mClientMessenger;
        try {
            mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            // A failed send is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both mHandOn and mTimeout, so neither can run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mServiceMessenger != null) {
            // Unregisters only; a stop-scan request is sent only by quit.
            sendMsgToService(DataService.MSG_CLIENT_UNREGISTER, null);
        }
        if (mBound) {
            mBound = false;
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }

    public class ClickProxy {
        public void quit() {
            // Stops the ADD_DEVICE scan before finishing, which onDestroy alone would not do.
            if (mServiceMessenger != null) {
                sendMsgToService(DataService.MSG_STOP_SCAN, BluetoothScanOwner.ADD_DEVICE);
            }
            finish();
        }
    }
}
