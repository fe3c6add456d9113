/*
 * Lists device names passed in through index-matched extras; a tap on a row or on its add button
 * stores that device through the scan view model. Only after the insert succeeds does it create
 * configs, register the device's status, add it to the home list, ask the bound DataService to
 * connect, open the home screen and close. The service binding made in init carries the connect
 * message, and onDestroy releases it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityScanDeviceBinding;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.ScanDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * The found devices (/home/scan, extras "names" and "addresses" from AddDeviceActivity): a tap on
 * one stores it, lists it on the home and connects it.
 */
public class ScanDeviceActivity extends BaseHardwareActivity<ActivityScanDeviceBinding> {

    private ScanDeviceViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private ArrayList<String> mAddresses;
    private Messenger mServiceMessenger;

    /**
     * Holds the messenger only while DataService is bound. connect checks it for null, so a tap
     * before binding completes still stores the device but sends no connect message.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceMessenger = null;
        }
    };

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(ScanDeviceViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    @Override
    protected void init() {
        // The two extras are matched by position: row i shows names.get(i) and uses
        // mAddresses.get(i), so both lists must have the same length and order.
        ArrayList<String> names = getIntent().getStringArrayListExtra("names");
        mAddresses = getIntent().getStringArrayListExtra("addresses");
        // A missing names extra shows an empty list instead of handing null to the adapter.
        if (names == null) {
            names = new ArrayList<>();
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.include_can_add_device, names) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String name) {
                holder.setText(R.id.name, name);
            }
        };
        adapter.addChildClickViewIds(R.id.add_device);
        // The add button and the whole row lead to the same addDevice call with the same name and
        // address pair.
        adapter.setOnItemChildClickListener((a, view, position) -> addDevice((String) a.getItem(position), mAddresses.get(position)));
        adapter.setOnItemClickListener((a, view, position) -> addDevice((String) a.getItem(position), mAddresses.get(position)));
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(adapter);
        bindService(new Intent(this, DataService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_scan_device)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * The bluetooth name serves as display name, bluetooth name and the key for configs and
     * status, and AddDeviceActivity derives the device type from it.
     */
    private void addDevice(String bleName, String address) {
        DeviceEntity device = new DeviceEntity();
        device.deviceType = AddDeviceActivity.deviceTypeOf(bleName);
        device.deviceName = bleName;
        device.bluetoothName = bleName;
        device.address = address;
        device.createTime = System.currentTimeMillis();
        // Everything after the insert runs inside onSuccess, so the steps below see the generated
        // id and happen only for a stored device.
        mViewModel.insertDevice(device, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long id) {
                device.id = id;
                // Pendant devices get no bite keeper config, round alarm or alarm config, but are
                // still registered, listed and connected.
                if (device.deviceType != Const.DEVICE_TYPE_PENDANT) {
                    mAppConfigViewModel.insertBitekeeperConfig(bleName);
                    mAppConfigViewModel.addDeviceRoundAlarm(bleName);
                    // the type its control screen gives the configs: K1 1, Max 5, the others 6
                    mAppConfigViewModel.addDeviceAlarmConfig(bleName, device.deviceType == Const.DEVICE_TYPE_BITEKEEPER || device.deviceType == Const.DEVICE_TYPE_BITEKEEPER_8 ? device.deviceType : 6);
                }
                // Registered as the home registers its stored devices, so the new item and the
                // connection manager find its status.
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceName(device.bluetoothName);
                deviceInfo.setDeviceMac(device.address);
                deviceInfo.setDeviceType(device.deviceType);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(device.bluetoothName, deviceInfo);
                mAppConfigViewModel.addDeviceToCurrentDevices(device);
                mAppConfigViewModel.setAddDevice(device);
                // connect runs before finish, while the activity still holds the service binding
                // it sends through.
                connect(device);
                ARouter.getInstance().build("/home/index").navigation();
                finish();
            }
        });
    }

    /**
     * The new device joins the auto-connect targets, and the one found by the scan is connected at
     * once.
     */
    private void connect(DeviceEntity device) {
        // A new list is built from the current targets plus the new device and then handed back,
        // so the manager's existing list is never modified here. A null target list simply starts
        // empty.
        List<DeviceEntity> targets = new ArrayList<>();
        if (BluetoothConnectionManager.getInstance().getTargetDevices() != null) {
            targets.addAll(BluetoothConnectionManager.getInstance().getTargetDevices());
        }
        targets.add(device);
        BluetoothConnectionManager.getInstance().setTargetDevice(targets);
        // Prefers the BleDevice object from the latest scan. When the name is not among the
        // scanned devices, one is created from the stored address and name.
        BleDevice bleDevice = BluetoothManager.getInstance().getScanDevicesByName().get(device.bluetoothName);
        if (bleDevice == null) {
            bleDevice = Ble.options().getFactory().create(device.address, device.bluetoothName);
        }
        if (mServiceMessenger != null) {
            Message msg = Message.obtain();
            msg.what = DataService.MSG_TO_CONNECT;
            msg.obj = bleDevice;
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                // A failed send is rethrown unchecked and is not retried.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in init; the connection's onServiceDisconnected is what clears
        // mServiceMessenger, not this call.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    public class ClickProxy {
        public void quit() {
            finish();
        }
    }
}
