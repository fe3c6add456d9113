/*
 * Lets the user pick which stored device a home-screen widget controls, the widget being named by
 * the widgetId extra of the launching intent. init reads that id, wires the list and exit button,
 * feeds the view model's device list into the adapter, then loads devices from the repository,
 * keeping all but pendant and repeater types. Tapping a row stores an AppWidgetEntity linking the
 * widget id to the device's type and Bluetooth name. Only after that insert succeeds does it
 * broadcast ACTION_BIND to MuteAppWidgetProvider and close.
 */
package com.telrolio.ebell.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityAssociatedDeviceBinding;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.AssociateDeviceAdapter;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.viewmodel.AssociatedDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class AssociatedDeviceActivity extends BaseHardwareActivity<ActivityAssociatedDeviceBinding> implements OnItemClickListener {

    private AssociatedDeviceViewModel mViewModel;
    private AssociateDeviceAdapter mAdapter;
    private List<DeviceEntity> mDeviceEntitys;
    /**
     * Widget id from the launching intent, 0 when the extra is missing; it is copied into every
     * saved AppWidgetEntity and bind broadcast.
     */
    private int widgetId;


    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setLightStatusBar(this, true, false);
        // initObserver needs mAdapter, so initView must run before it; initObserver and initData
        // also rely on mViewModel already being assigned by initViewModel.
        initIntent();
        initView();
        initObserver();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("MuteAppWidgetProvider", "onRestart");
        // Re-reads the id from getIntent(), the same intent initIntent used unless it has since
        // been replaced.
        widgetId = getIntent().getIntExtra("widgetId", 0);
        Log.d("MuteAppWidgetProvider", "AssociatedDeviceActivity-->" + widgetId);
        Log.d("MuteAppWidgetProvider", "AssociatedDeviceActivity-->" + getIntent().getAction());
    }

    private void initIntent() {
        widgetId = getIntent().getIntExtra("widgetId", 0);
        Log.d("MuteAppWidgetProvider", "AssociatedDeviceActivity-->" + widgetId);
    }

    private void initObserver() {
        // Every emission replaces the adapter's whole list; an empty list shows the no-devices
        // layout set in initView.
        mViewModel.mDevices.observe(this, list -> mAdapter.setNewInstance(list));
    }

    private void initView() {
        mBinding.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
        mAdapter = new AssociateDeviceAdapter(R.layout.item_associated_device);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_associated_no_devices);
        mAdapter.setOnItemClickListener(this);
    }


    private void initData() {
        // A fresh list per load, so devices never pile up across calls.
        mDeviceEntitys = new ArrayList<>();
        mViewModel.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> list) {
                // Null or empty results skip the loop, but setDevices still runs with an empty
                // list.
                if (list != null && !list.isEmpty()) {
                    for (DeviceEntity device : list) {
                        // Pendant and repeater types are left out; e.g. three stored devices where
                        // one is a pendant and one a repeater leave one entry.
                        if (device.deviceType != Const.DEVICE_TYPE_PENDANT && device.deviceType != Const.DEVICE_TYPE_REPEATER) {
                            mDeviceEntitys.add(device);
                        }
                    }
                }
                mViewModel.setDevices(mDeviceEntitys);
            }
        });
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(AssociatedDeviceViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_associated_device);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast relies on the adapter holding only DeviceEntity items, as supplied through the
        // observer.
        DeviceEntity device = (DeviceEntity) adapter.getItem(position);
        AppWidgetEntity appWidgetEntity = new AppWidgetEntity();
        appWidgetEntity.widgetId = widgetId;
        appWidgetEntity.deviceType = device.deviceType;
        appWidgetEntity.bluetoothName = device.bluetoothName;
        mViewModel.insertAppWidget(appWidgetEntity, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                // Runs only from onSuccess, so the widget is told to bind only once its row has
                // been stored.
                sendToAppWidget(widgetId, device.deviceType, device.bluetoothName);
                exitApp();
            }
        });
    }

    private void sendToAppWidget(int widgetId, int deviceType, String bluetoothName) {
        // Explicit broadcast: setClass targets MuteAppWidgetProvider directly, and the extras
        // carry widget id, device type and name under the keys widgetId, deviceType and bleName.
        Intent intent = new Intent("ACTION_BIND");
        intent.setClass(AssociatedDeviceActivity.this, MuteAppWidgetProvider.class);
        intent.putExtra("widgetId", widgetId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("bleName", bluetoothName);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitApp();
    }

    protected void exitApp() {
        finish();

    }

}
