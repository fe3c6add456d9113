/*
 * Runs the app's main screen: a two-page ViewPager (device index and mine) driven by a bottom
 * navigation bar, plus the start-up work behind it. On init it binds and starts DataService and
 * exchanges Messenger messages with it both ways, sets up sound managers, a Bluetooth receiver,
 * permissions, a notification builder and an add-device observer, then loads stored devices and
 * user info. A successful user fetch sets the MQTT credentials, then fetches repeater info, which
 * sets the MQTT server and messages the service. The device load builds type codes for an HTTP
 * version check on an io thread that can open update dialogs. EventBus handlers react to Bluetooth
 * state, connection counts, shield prompts and login errors, and onDestroy undoes the
 * registrations made in init.
 */
package com.telrolio.ebell.ui.activity;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.BR;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.telrolio.ebell.BuildConfig;
import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.http.RetrofitManager;
import com.telrolio.base.manager.ActivityManager;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.LanguageUtils;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.BluetoothStateBroadcastReceive;
import com.telrolio.ebell.databinding.ActivityMainBinding;
import com.telrolio.ebell.domain.bean.AppVersionBean;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.geo.Geometry;
import com.telrolio.ebell.domain.network.AppUpdateRsp;
import com.telrolio.ebell.event.BitekeeperPro8ShieldPromptEvent;
import com.telrolio.ebell.event.BitekeeperShieldPromptEvent;
import com.telrolio.ebell.event.BluetoothStatusEvent;
import com.telrolio.ebell.event.CubeShieldPromptEvent;
import com.telrolio.ebell.event.DeviceConnectedCountEvent;
import com.telrolio.ebell.event.R4ShieldPromptEvent;
import com.telrolio.ebell.event.RefreshRepeaterEvent;
import com.telrolio.ebell.event.RefreshUserInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterShieldPromptEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.alarm.AlarmRecordManager;
import com.telrolio.ebell.manager.companion.CompanionDeviceGuardManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.location.AppLocationFailureReason;
import com.telrolio.ebell.manager.location.AppLocationManager;
import com.telrolio.ebell.manager.notification.AppNotificationManager;
import com.telrolio.ebell.manager.repeater.RepeaterShieldManager;
import com.telrolio.ebell.manager.sound.AlarmSoundManager;
import com.telrolio.ebell.manager.sound.BitekeeperSoundManager;
import com.telrolio.ebell.manager.sound.CubeSoundManager;
import com.telrolio.ebell.manager.sound.PendantSoundManager;
import com.telrolio.ebell.manager.sound.R4SoundManager;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.mqtt.command.RepeaterNotice;
import com.telrolio.ebell.repository.BaitReminderRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.service.DeviceGuardService;
import com.telrolio.ebell.service.FileService;
import com.telrolio.ebell.ui.fragment.AppDownloadFragment;
import com.telrolio.ebell.ui.fragment.AppUpdateFragment;
import com.telrolio.ebell.ui.fragment.DeviceIndexFragment;
import com.telrolio.ebell.ui.fragment.MineFragment;
import com.telrolio.ebell.ui.fragment.alarm.ProShieldPromptFragment;
import com.telrolio.ebell.ui.fragment.cube.CubeShieldPromptFragment;
import com.telrolio.ebell.ui.fragment.pro8.Pro8ShieldPromptFragment;
import com.telrolio.ebell.ui.fragment.r4.R4ShieldPromptFragment;
import com.telrolio.ebell.ui.fragment.repeater.RepeaterShieldPromptFragment;
import com.telrolio.ebell.utils.GeoJsonUtils;
import com.telrolio.ebell.utils.PermissionSettingPageUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.AppRepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.telrolio.ebell.viewmodel.MqttViewModel;
import com.telrolio.ebell.viewmodel.UserViewModel;
import com.telrolio.ebell.weather.WeatherManager;
import com.telrolio.zywl.account.doman.bean.UserInfo;
import com.telrolio.zywl.account.repository.ApiRepository;
import com.telrolio.zywl.account.viewmodel.AccountApiViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends BaseHardwareActivity<ActivityMainBinding> {
    /**
     * Request code for the notification settings screen that ClickProxy.toPermissionSetting opens;
     * onActivityResult matches it to run checkNotifyPermission again when the user returns.
     */
    private static int REQ_PERMISSION = 999;
    private ActivityResultLauncher<Intent> mLauncher;
    private static final String TAG = "MainActivity";
    /**
     * Set to true by the result launcher when the system Bluetooth-enable request comes back with
     * RESULT_CANCELED; nothing in this class sets it back to false.
     */
    private boolean openBlueCancel;
    private MineFragment mMineFragment;
    private DeviceIndexViewModel mViewModel;
    private DeviceIndexFragment mDeviceIndexFragment;
    private AppLocationManager mAppLocationManager;
    /**
     * Bound to the main looper so checkRegionStatus can hand its worker-thread result back;
     * mGeometry and the region status are then written only on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Polygons from the latest region check; each successful location replaces the whole list.
     */
    private List<Geometry> mGeometry;
    private AppConfigViewModel mAppConfigViewModel;
    private AppRepeaterApiViewModel mAppRepeaterApiViewModel;
    private AccountApiViewModel mAccountApiViewModel;
    private RepeaterShieldPromptFragment mRepeaterShieldPromptFragment;
    private DeviceDataViewModel mDeviceDataViewModel;
    private UserViewModel mUserViewModel;
    private MqttViewModel mMqttViewModel;
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * One numeric type code per stored device of a known type, in list order, built in initData
     * and later joined with commas for the version query; null until the device load succeeds.
     */
    private List<Integer> deviceType;
    /**
     * Becomes true when the user closes the connection tip and stays true for this activity's
     * life, so onEvent(DeviceConnectedCountEvent) keeps the tip hidden even at four or more
     * devices.
     */
    private boolean connectCountTip;
    /**
     * Becomes true when the user closes the notification tip; after that checkNotifyPermission can
     * still hide the tip but never shows it again.
     */
    private boolean notifyTip;
    /**
     * One builder shared by sendShieldNotify and sendAppNotify; each call overwrites the time,
     * icons, title and text before build, so one call's text never leaks into another's
     * notification.
     */
    private NotificationCompat.Builder mNotification;
    private NotificationManagerCompat mNotificationManager;
    private BaitReminderRepository mBaitReminderRepository;
    /**
     * Kept in a field because observeForever needs the same instance in removeObserver; onDestroy
     * passes it there.
     */
    private Observer<DeviceEntity> mAddDeviceObserver;

    /**
     * Passed as replyTo in every message sent to DataService, so the service can answer through
     * it; its handler runs on the main looper, so replies are handled on the UI thread.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only code 3 is handled; any other code falls through and is ignored. For code 3,
            // msg.obj must be a BleDevice or the cast throws.
            switch (msg.what) {
                case 3:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    if (!TextUtils.isEmpty(bleDevice.getBleName()) && !TextUtils.isEmpty(bleDevice.getBleName())) {
                        // A scan result is kept only when its name starts with one of the listed
                        // prefixes; any other named device, and any device with an empty name, is
                        // dropped.
                        if (bleDevice.getBleName().startsWith("Bobbin SB-")
                                || bleDevice.getBleName().startsWith("Baitfish")
                                || bleDevice.getBleName().startsWith("Bite K1")
                                || bleDevice.getBleName().startsWith("Bite Max")
                                || bleDevice.getBleName().startsWith("Lamp")
                                || bleDevice.getBleName().startsWith("Lamp FF Max")
                                || bleDevice.getBleName().startsWith("Bite CubeR-")
                                || bleDevice.getBleName().startsWith("Bite CubeS-")
                                || bleDevice.getBleName().startsWith("CubeC TX_")
                                || bleDevice.getBleName().startsWith("Bite R4R")
                                || bleDevice.getBleName().startsWith("Bite R4S-")) {
                            Log.d(TAG, "scan device-->"+bleDevice.getBleName());
                            // Both maps belong to the BluetoothManager singleton and are changed
                            // in place. A later result for the same address, or the same name,
                            // replaces the earlier entry, so two devices that share a name both
                            // stay in the address map but only the later one stays in the name
                            // map.
                            HashMap<String, BleDevice> bleSMAP = BluetoothManager.getInstance().getScanDevices();
                            HashMap<String, BleDevice> bleNAMEMAP = BluetoothManager.getInstance().getScanDevicesByName();
                            bleSMAP.put(bleDevice.getBleAddress(), bleDevice);
                            bleNAMEMAP.put(bleDevice.getBleName(), bleDevice);
                        }
                    }
                    break;
            }
        }
    });


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected-->" + name.getPackageName());
            mServiceMessenger = new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected-->" + name.getPackageName());
        }
    };
    private Messenger mServiceMessenger;

    @Override
    protected void initViewModel() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mViewModel = getActivityScopeViewModel(DeviceIndexViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mAppConfigViewModel.initDB(getApplicationContext());
        mAppRepeaterApiViewModel = getApplicationScopeViewModel(AppRepeaterApiViewModel.class);
        mAccountApiViewModel = getApplicationScopeViewModel(AccountApiViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mUserViewModel = getApplicationScopeViewModel(UserViewModel.class);
        mMqttViewModel = getApplicationScopeViewModel(MqttViewModel.class);
    }

    @Override
    protected void init() {
        Log.d(TAG, "init SplashActivity MAin start" + System.currentTimeMillis());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first status bar colour and icon style match the dark page-0 style that
        // onPageSelected and the navigation listener also apply.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, false, false);
        // Order matters. initService binds first. initBle registers the activity-result launcher
        // and builds mNotificationManager, which later checks dereference. initData loads the
        // devices again, after initBle read the list the launcher loaded.
        initService();
        initManager();
        initBle();
        initObserver();
        initView();
        initData();
        checkLocationEnable();
    }

    private void initManager() {
        // The sound managers and the record manager get this activity as their context. onDestroy
        // releases the Bitekeeper, Cube, R4 and Pendant sound managers.
        AlarmSoundManager.getInstance().init(this);
        BitekeeperSoundManager.getInstance().init(this);
        CubeSoundManager.getInstance().init(this);
        R4SoundManager.getInstance().init(this);
        PendantSoundManager.getInstance().init(this);
        AlarmRecordManager.getInstance().init(this);
        WeatherManager.getInstance(this);
        // Created here so initLocation can reuse it; initLocation builds a new one only if this
        // field is still null.
        mAppLocationManager = new AppLocationManager(this);
        mBaitReminderRepository = new BaitReminderRepository(this);
        mBaitReminderRepository.refreshReminderStateIfNeeded();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A fromType of 1 puts the app in the logged-out state: MQTT is disconnected and both the
        // connect and login flags are cleared. A missing extra reads as 0 and skips that.
        // getUserInfo always runs afterwards, and a successful fetch sets login back to true with
        // fresh MQTT settings.
        if (intent.getIntExtra("fromType", 0) == 1){
            MqttManager.getInstance().disConnect();
            mMqttViewModel.setConnectStatus(false);
            mUserViewModel.setLoginStatus(false);
        }
        getUserInfo();
    }

    private void initView() {
        initFragment();
        initViewPage();
        initNavigation();

    }

    private void initViewPage() {
        // List order fixes the page indexes, with the device index at 0 and mine at 1.
        // onPageSelected checks the menu item at the page's index, so the menu items must come in
        // this same order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mDeviceIndexFragment);
        fragments.add(mMineFragment);
        // The adapter hands back the instances made in initFragment, so initFragment has to run
        // first; initView calls the two in that order.
        mBinding.viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        mBinding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 gets the dark style with the bottom line shown; every other position
                // gets the light style with the line hidden.
                switch (position) {
                    case 0:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color._333333));
                        StatusBarUtils.setLightStatusBar(MainActivity.this, false, false);
                        mBinding.bottomLine.setVisibility(View.VISIBLE);
                        mBinding.navigation.setBackgroundColor(getColor(R.color._333333));
                        updateBottomNavColors(mBinding.navigation, R.id.item_home);
                        break;
                    default:
                        StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color._F7F8FA));
                        StatusBarUtils.setLightStatusBar(MainActivity.this, true, false);
                        mBinding.navigation.setBackgroundColor(getColor(R.color._FFFFFF));
                        mBinding.bottomLine.setVisibility(View.GONE);
                        updateBottomNavColors(mBinding.navigation, R.id.item_mine);
                        break;
                }
                // Checks the nav item that matches the page, which keeps the bar in step when the
                // user swipes. It is also where a tapped item becomes checked, because the
                // navigation listener returns false.
                mBinding.navigation.getMenu().getItem(position).setChecked(true);
            }
        });

    }

    private void initFragment() {
        mDeviceIndexFragment = DeviceIndexFragment.newInstance();
        mMineFragment = MineFragment.newInstance();
    }

    private void initNavigation() {
        mBinding.navigation.setItemIconTintList(null); // 保持图标原色
        // The first colouring uses whichever item the menu marks as selected at start.
        int selectedId = mBinding.navigation.getSelectedItemId(); // 获取当前选中的ID
        updateBottomNavColors(mBinding.navigation, selectedId); // 更新颜色
        mBinding.navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (item.getItemId() == R.id.item_home) {
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color._333333));
                    StatusBarUtils.setLightStatusBar(MainActivity.this, false, false);
                    mBinding.bottomLine.setVisibility(View.VISIBLE);
                    mBinding.viewpager.setCurrentItem(0);
                    mBinding.navigation.setBackgroundColor(getColor(R.color._333333));
                    updateBottomNavColors(mBinding.navigation, id);
                } else if (item.getItemId() == R.id.item_mine) {
                    StatusBarCompat.setStatusBarColor(MainActivity.this, getResources().getColor(R.color._F7F8FA));
                    StatusBarUtils.setLightStatusBar(MainActivity.this, true, false);
                    mBinding.viewpager.setCurrentItem(1);
                    mBinding.navigation.setBackgroundColor(getColor(R.color._FFFFFF));
                    mBinding.bottomLine.setVisibility(View.GONE);
                    updateBottomNavColors(mBinding.navigation, id);
                }
                // Returning false tells BottomNavigationView not to mark the tapped item itself.
                // setCurrentItem fires onPageSelected, which checks the item. A tap on the current
                // page's item changes no page and leaves the checked state as it was.
                return false;
            }
        });

    }

    private void initLocation() {
        if (mAppLocationManager == null) {
            mAppLocationManager = new AppLocationManager(this);
        }
        // One fix per call. A success feeds both the region check and the weather manager. A
        // failure is only logged and does not change regionStatus, so the add-device observer may
        // still show the location tip.
        mAppLocationManager.requestOnce(new AppLocationManager.Callback() {
            @Override
            public void onSuccess(@NonNull Location location) {
                Log.d("LocationUtil", "location success-->" + location);
                checkRegionStatus(location);
                WeatherManager.getInstance(MainActivity.this).onLocationChanged(location);
            }

            @Override
            public void onFailure(@NonNull AppLocationFailureReason reason, int statuesCode, @Nullable String providerDetail) {
                Log.d("LocationUtil", "location failed reason=" + reason + ", retryCount=" + statuesCode + ", detail=" + providerDetail);
            }
        });
    }

    private void checkRegionStatus(Location location) {
        // Each call starts a new thread that loads the polygons and runs the point test off the
        // main thread. A point inside any polygon posts region status 1, anything else posts 2;
        // the add-device observer treats 0 as not yet decided.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Geometry> geometries = GeoJsonUtils.loadChinaPolygons(MainActivity.this);
                boolean isChina =
                        GeoJsonUtils.isPointInPolygons(location.getLatitude(), location.getLongitude(), geometries);
                Log.d("LocationUtil", "isChina-->" + isChina);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mGeometry = geometries;
                        mAppConfigViewModel.setRegionStatus(isChina ? 1 : 2);
                    }
                });

            }
        }).start();

    }

    private void initService() {
        // DataService is both bound and started. Because it is started, it keeps running after
        // onDestroy unbinds, until something stops it. BIND_AUTO_CREATE creates it for the binding
        // if it is not running yet. FileService is only started.
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        Intent fileIntent = new Intent(this, FileService.class);
        startService(fileIntent);
        Intent dataIntent = new Intent(this, DataService.class);
        startService(dataIntent);
    }

    private void initObserver() {
        // observeForever is not tied to this activity's lifecycle, so added devices arrive even
        // while it is stopped; onDestroy removes the observer. initObserver runs before initView,
        // so a value mAddDevice already holds is delivered at once, while mDeviceIndexFragment is
        // still null. A device added while the region is still unknown runs the location tip as
        // initBle does.
        mAddDeviceObserver = deviceEntity -> {
            ensureCompanionAssociations();
            if ("ZH".equals(BuildConfig.CHANNEL) && mAppConfigViewModel.regionStatus.getValue() == 0) {
                initLocationTip();
            }
            // commitNowAllowingStateLoss applies the replace at once and does not throw if the
            // activity's state is already saved, since this observer can fire while the activity
            // is stopped.
            if (mDeviceIndexFragment == null) {
                mDeviceIndexFragment = DeviceIndexFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content, mDeviceIndexFragment);
                transaction.commitNowAllowingStateLoss();
            }
        };
        mAppConfigViewModel.mAddDevice.observeForever(mAddDeviceObserver);

        mUserViewModel.loginStatus.observe(this, status -> {
        });
    }

    private void initBle() {
        initRegister();
        registerBluetoothReceiver();
        if ("ZH".equals(BuildConfig.CHANNEL)) {
            // The launcher loads the stored devices into the app-scope list before it hands on;
            // initData loads them again later. The permission tip shows now only when that list
            // is non-empty; otherwise it waits until a device is added.
            List<DeviceEntity> devices = mAppConfigViewModel.mDevices.getValue();
            if (devices != null && !devices.isEmpty()) {
                initLocationTip();
            }
        } else {
            // Outside the ZH channel, permissions are requested right away, with no explanation
            // dialog and whether or not any devices are stored.
            initPermission();
        }
        initNotification();
        initBleRssi();
    }

    public void initLocationTip() {
        // From API 31 the set is Bluetooth scan, Bluetooth connect and both location permissions;
        // below 31 it is only the two location permissions. If the whole set is already granted,
        // initPermission runs directly. Otherwise a dialog explains first, and the user can't
        // close it by touching outside or pressing back. Negative just closes it; positive closes
        // it and requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                initPermission();
            } else {
                AnyLayer.dialog(this)
                        .gravity(Gravity.CENTER)
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .contentView(R.layout.dialog_permission_tip)
                        .onClick(new Layer.OnClickListener() {
                            @Override
                            public void onClick(@NonNull Layer layer, @NonNull View view) {
                                if (view.getId() == R.id.dialog_negative) {
                                    layer.dismiss();
                                } else if (view.getId() == R.id.dialog_positive) {
                                    layer.dismiss();
                                    initPermission();
                                }
                            }
                        }, R.id.dialog_negative, R.id.dialog_positive)
                        .show();
            }

        } else {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initPermission();
            } else {
                AnyLayer.dialog(this)
                        .gravity(Gravity.CENTER)
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .contentView(R.layout.dialog_permission_tip)
                        .onClick(new Layer.OnClickListener() {
                            @Override
                            public void onClick(@NonNull Layer layer, @NonNull View view) {
                                if (view.getId() == R.id.dialog_negative) {
                                    layer.dismiss();
                                } else if (view.getId() == R.id.dialog_positive) {
                                    layer.dismiss();
                                    initPermission();
                                }
                            }
                        }, R.id.dialog_negative, R.id.dialog_positive)
                        .show();
            }
        }
    }

    private void initNotification() {
        Intent intent = null;
        // Class.forName with this class's own name resolves to MainActivity; if the lookup threw,
        // intent would stay null and be passed to getActivity as it is. Tapping the notification,
        // or its full-screen intent, opens this activity.
        try {
            intent = new Intent(this, Class.forName("com.telrolio.ebell.ui.activity.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call updates the same pending
        // intent instead of making a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // The channels are created before the builder names BITE_ALARM_CHANNEL; from API 26 a
        // notification posted to a channel that does not exist is not shown.
        AppNotificationManager.getInstance(this).ensureProjectNotificationChannels();
        mNotification = new NotificationCompat.Builder(this, "BITE_ALARM_CHANNEL")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setChannelId("BITE_ALARM_CHANNEL")
                .setGroupSummary(false)
                .setGroup("group")
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true);
        mNotificationManager = NotificationManagerCompat.from(this);
    }

    private void initData() {
        mAppConfigViewModel.getAlarmConfig();
        Log.d("mainTime", "getBleDevices-->" + TimeUtils.getNowString());
        // The version check starts only inside this callback, because its type codes come from the
        // loaded list. getBitekeeperConfig and getUserInfo below start without waiting for it.
        mAppConfigViewModel.getBleDevices(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> deviceEntities) {
                Log.d("mainTime", "onSuccess-->" + TimeUtils.getNowString());
                mAppConfigViewModel.setDevices(deviceEntities);
                ensureCompanionAssociations();
                // A new list on every successful load, so a reload replaces the old codes. Types
                // with no branch add nothing and duplicates stay. For example, a stored
                // Bitekeeper, a Cube and an unknown type give [90, 50].
                deviceType = new LinkedList<>();
                if (deviceEntities != null && deviceEntities.size() > 0) {
                    for (DeviceEntity bleDevice : deviceEntities) {
                        if (bleDevice.deviceType == Const.DEVICE_TYPE_BITEKEEPER) {
                            deviceType.add(90);
                        } else if (bleDevice.deviceType == Const.DEVICE_TYPE_PENDANT) {
                            deviceType.add(110);
                        } else if (bleDevice.deviceType == Const.DEVICE_TYPE_LIGHT) {
                            deviceType.add(40);
                        } else if (bleDevice.deviceType == Const.DEVICE_TYPE_CUBE) {
                            deviceType.add(50);
                        } else if (bleDevice.deviceType == Const.DEVICE_TYPE_R4) {
                            deviceType.add(80);
                        } else if (bleDevice.deviceType == Const.DEVICE_TYPE_LIGHT_MAX) {
                            deviceType.add(41);
                        }
                    }
                }
                getAppVersionInfo();
            }
        });
        mAppConfigViewModel.getBitekeeperConfig();
        getUserInfo();
    }

    private void getUserInfo() {
        // A null user or an error leaves the login status and MQTT settings untouched. On success
        // the MQTT client id gets a new random UUID each time, the password is the token stored at
        // that moment, and repeater info is fetched only after these settings are in place.
        mAccountApiViewModel.getUserInfo(new ApiRepository.ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    mUserViewModel.setLoginStatus(true);
                    mUserViewModel.setUserInfo(userInfo);
                    PrefManager.getInstance().setUserId(userInfo.getUserId());
                    MqttManager.getInstance().setUserName(userInfo.getUserId());
                    MqttManager.getInstance().setClientId("GID_android@@@" + UUID.randomUUID());
                    MqttManager.getInstance().setPassword(PrefManager.getInstance().getToken());
                    getRepeaterInfo();
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void getRepeaterInfo() {
        // The server address is the MQTT url and the port joined by a colon; port 1883, for
        // example, comes after a ":". Code 9 goes to the service only after the credentials and
        // the address are both set, and is not sent if the service is not bound yet. A null result
        // or an error changes nothing.
        mAppRepeaterApiViewModel.getRepeaterInfo(new com.telrolio.ebell.repository.ApiRepository.ApiCallback<AppRepeaterInfo>() {
            @Override
            public void onSuccess(AppRepeaterInfo appRepeaterInfo) {
                if (appRepeaterInfo != null) {
                    mDeviceDataViewModel.setRepeaterInfo(appRepeaterInfo);
                    mDeviceDataViewModel.setDeviceAlarmConfig(appRepeaterInfo.getAlarmConfigs());
                    MqttManager.getInstance().setServerUrl(appRepeaterInfo.getMqttUrl() + ":" + appRepeaterInfo.getPort());
                    sendMsgToService(9);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }


    /**
     * 检查位置是否开启
     */
    private void checkLocationEnable() {
        // Only the GPS provider is checked, so the dialog still shows when GPS is off but network
        // location is on. The check runs once, from init; coming back from settings does not run
        // it again.
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean locationEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locationEnable) {
            showLocationDialog();
        }
    }

    /**
     * 展示定位开启提示弹窗
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.app_turn_on_location));
        builder.setPositiveButton(getResources().getString(R.string.app_to_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.app_to_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // ClickProxy is bound as the layout's click variable, and the layout calls its methods
        // directly.
        return new DataBindingConfig(R.layout.activity_main).addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("analysis", "Main onCreate-->" + TimeUtils.getNowString());
    }

    @Override
    protected void onResume() {
        // The notification tip is checked again on every resume, so a change made in system
        // settings shows up on return. The repeater refresh runs only once the index fragment
        // exists.
        super.onResume();
        Log.d("analysis", "Main onResume-->" + TimeUtils.getNowString());
        checkNotifyPermission();
        if (mDeviceIndexFragment != null) {
            mDeviceIndexFragment.refreshRepeater();
        }
    }

    private void registerBluetoothReceiver() {
        // The receiver listens for ACL connect and disconnect broadcasts on this activity's
        // context, and onDestroy unregisters it.
        mReceive = new BluetoothStateBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        ContextCompat.registerReceiver(this, mReceive, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    private void initPermission() {
        // Bluetooth scan and connect are runtime permissions only from API 31, so older versions
        // ask for location alone. When everything is granted, the steps run in this order: ask to
        // enable Bluetooth, start the guard service, hand devices to the companion manager, ask
        // for notification permission, then request a location fix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionX.init(this)
                    .permissions(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            checkBleStatus();
                            startDeviceGuardService();
                            ensureCompanionAssociations();
                            checkNotificationPermission();
                            initLocation();
                        } else {
                            // The Bluetooth message wins when either Bluetooth permission is
                            // missing. For example, scan denied with location granted shows the
                            // Bluetooth text, and both Bluetooth permissions granted with fine
                            // location denied shows the location text. The positive button opens
                            // the settings page through PermissionSettingPageUtil.
                            String content = "";
                            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                                    || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                content = getResources().getString(R.string.ebell_no_permission_tip);
                            } else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            ) {
                                content = getResources().getString(R.string.ebell_no_permission_location);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(content)
                                    .setNegativeButton(getResources().getString(R.string.ebell_dialog_negative), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(getResources().getString(R.string.ebell_dialog_positive), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PermissionSettingPageUtil.start(MainActivity.this, false);
                                        }
                                    });
                            builder.show();
                        }
                    });
        } else {
            PermissionX.init(this)
                    .permissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            checkBleStatus();
                            startDeviceGuardService();
                            ensureCompanionAssociations();
                            checkNotificationPermission();
                            initLocation();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(R.string.ebell_no_permission_location)
                                    .setNegativeButton(getResources().getString(R.string.ebell_dialog_negative), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(getResources().getString(R.string.ebell_dialog_positive), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PermissionSettingPageUtil.start(MainActivity.this, false);
                                        }
                                    });
                            builder.show();

                        }
                    });
        }
    }

    private void checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
        // this. On denial, the positive button opens the app's notification settings only when
        // mNotificationManager reports notifications as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init(this)
                    .permissions(
                            POST_NOTIFICATIONS
                    )
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                        } else {
                            String content = "";
                            if (checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                content = getResources().getString(R.string.ebell_no_permission_notice);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(content)
                                    .setNegativeButton(getResources().getString(R.string.ebell_dialog_negative), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(getResources().getString(R.string.ebell_dialog_positive), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!mNotificationManager.areNotificationsEnabled()) {
                                                Intent notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                                notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                                startActivity(notificationIntent);
                                            }
                                        }
                                    });
                            builder.show();
                        }
                    });
        }
    }

    private void initRegister() {
        // androidx accepts this registration only before the activity reaches STARTED, and a later
        // registration throws. Results from mLauncher come to this callback, not to
        // onActivityResult.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Log.d(TAG, "ActivityResult-->" + result);
                        if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            openBlueCancel = true;
                        }
                    }
                });
    }

    private void checkBleStatus() {
        // The system enable request is launched only when the Ble library reports Bluetooth as
        // off.
        if (!Ble.getInstance().isBleEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mLauncher.launch(enableBtIntent);
        }
    }

    private void startDeviceGuardService() {
        Intent serviceIntent = new Intent(this, DeviceGuardService.class);
        // From API 26 the service is started as a foreground service, and the platform expects
        // such a service to call startForeground shortly after it starts. Older versions use a
        // plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    private void ensureCompanionAssociations() {
        // Skipped below API 26 and when the Bluetooth runtime permissions are missing. The current
        // mDevices value is passed as it is, which is null if no list has been set yet. It is
        // called after a device is added, after the devices load and after permissions are
        // granted, so the last of these to run with permission hands over the current list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (!hasBluetoothRuntimePermission()) {
            return;
        }
        CompanionDeviceGuardManager
                .getInstance()
                .startObservingAssociatedDevices(this, mAppConfigViewModel.mDevices.getValue());
    }

    private boolean hasBluetoothRuntimePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Below API 31 Bluetooth scan and connect are not runtime permissions, so there is
            // nothing to check and the answer is true.
            return true;
        }
        return checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the lifecycle, so without this removal the app-scope
        // LiveData would keep holding this activity.
        mAppConfigViewModel.mAddDevice.removeObserver(mAddDeviceObserver);
        unregisterBluetoothReceiver();
        // Code 2 goes out before unbindService while the messenger can still be used. A
        // RemoteException is only logged here, unlike in sendMsgToService, so the rest of teardown
        // still runs.
        Message message = Message.obtain();
        message.what = 2;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "unregister DataService client failed: " + e.getMessage());
        }
        unbindService(mServiceConnection);
        if (mAppLocationManager != null) {
            mAppLocationManager.stop();
        }
        MqttManager.getInstance().disConnect();
        Log.d("onDestroy", "onDestroy-->" + TimeUtils.getNowString());
        BitekeeperSoundManager.getInstance().release();
        CubeSoundManager.getInstance().release();
        R4SoundManager.getInstance().release();
        PendantSoundManager.getInstance().release();
    }

    private void unregisterBluetoothReceiver() {
        // The null check covers the case where registerBluetoothReceiver never ran.
        if (mReceive != null) {
            unregisterReceiver(mReceive);
        }
    }

    private void sendMsgToService(int msg) {
        // Every message carries mClientMessenger as replyTo. While mServiceMessenger is null the
        // message is silently not sent, and a RemoteException is rethrown unchecked.
        Message message = Message.obtain();
        message.what = msg;
        message.replyTo = mClientMessenger;
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(message);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe
    public void onEvent(DeviceConnectedCountEvent event) {
        // For example, a count of 5 fills in the text with 5 and shows the tip, and 3 hides it.
        // Once the user has closed the tip, every count hides it.
        if (event.connectedCount >= 4 && !connectCountTip) {
            mBinding.connectTip.setText(String.format(getString(R.string.app_bluetooth_devices_count), event.connectedCount));
            mBinding.connectTipLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.connectTipLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(BluetoothStatusEvent event) {
        Log.d("BluetoothStatusEvent", "BluetoothStatusEvent--->" + event.status);
        // Status 1 stops scanning, clears the scan map by address and the connect map, and marks
        // every device in DeviceStatusManager as disconnected by name, skipping null entries.
        // Status 2 only logs, and any other value does nothing.
        if (event.status == 1) {
            BluetoothManager.getInstance().stopScan();
            BluetoothManager.getInstance().getScanDevices().clear();
            BluetoothManager.getInstance().getDeviceConnect().clear();
            Map<String, DeviceInfo> alldevices = DeviceStatusManager.getInstance().getAllDevice();
            for (Map.Entry<String, DeviceInfo> optionEntry : alldevices.entrySet()) {
                DeviceInfo info = optionEntry.getValue();
                if (info != null)
                    BluetoothConnectionManager.getInstance().markAsDisconnected(info.getDeviceName());
            }
        } else if (event.status == 2) {
            Log.d("SCAN", "蓝牙打开");
        }
    }

    /**
     * Click targets for the layout through data binding. The two close actions set their sticky
     * flags so later checks keep those tips hidden.
     */
    public class ClickProxy {

        public void toCloseConnectTip() {
            connectCountTip = true;
            mBinding.connectTipLayout.setVisibility(View.GONE);
        }

        public void toCloseNotifyTip() {
            notifyTip = true;
            mBinding.notifyTipLayout.setVisibility(View.GONE);
        }

        public void toPermissionSetting() {
            Intent notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            // Opened with REQ_PERMISSION so that onActivityResult runs checkNotifyPermission again
            // when the user comes back.
            startActivityForResult(notificationIntent, REQ_PERMISSION);
        }


    }

    private void getAppVersionInfo() {
        // The Flowable only moves the blocking request onto an io thread. The emitter never emits
        // or completes, and subscribe registers no consumers. All UI work is posted from
        // getBiteKeeperVersion through runOnUiThread.
        Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<String> emitter) throws Exception {
                        getBiteKeeperVersion(1, deviceType, AppUtils.getAppVersionCode());
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    public void getBiteKeeperVersion(int projectId, List<Integer> deviceTypeIds, int versionCode) {
        try {
            // The codes are joined in list order, so [90, 50] becomes "90,50".
            String types = deviceTypeIds
                    .stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));
            String path = Const.getAppVersion(projectId, types, versionCode);
            // The path goes through RetrofitManager.redirect as an okhttp Request and is turned
            // back into a java.net.URL for HttpURLConnection. The request sends a language header
            // and allows 10 s to connect and 5 s to read.
            URL url = RetrofitManager.redirect(new Request.Builder().url(path).build()).url().url();
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("language", String.valueOf(LanguageUtils.getCurrentLanguage()));
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            // Nothing is shown for a non-200 status, an empty body, a response code other than
            // 200, null data or a notice flag of false. Any exception along the way, including
            // malformed JSON, is printed and swallowed.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                // 把流转成字符串
                String json = is2String(is);
                if (TextUtils.isEmpty(json)) {
                    return;
                } else {
                    AppUpdateRsp result = new Gson().fromJson(json, AppUpdateRsp.class);
                    if (result.getCode() == 200) {
                        AppVersionBean appVersionBean = result.getData();
                        if (appVersionBean == null)
                            return;
                        // Choosing update in the first dialog opens the download dialog with the
                        // same version bean. This runs on an io thread, so the dialog is made and
                        // shown on the main thread; a home already stopped or destroyed by then
                        // cannot commit it and skips it, as the commit's exception skipped it here.
                        if (appVersionBean.isNotice()) {
                            runOnUiThread(() -> {
                                if (getSupportFragmentManager().isStateSaved()) {
                                    return;
                                }
                                AppUpdateFragment appUpdateFragment = AppUpdateFragment.newInstance(appVersionBean);
                                appUpdateFragment.show(getSupportFragmentManager(), "update");
                                appUpdateFragment.setAppUpdateListener(new AppUpdateFragment.AppUpdateListener() {
                                    @Override
                                    public void toUpdate() {
                                        AppDownloadFragment appDownloadFragment = AppDownloadFragment.newInstance(appVersionBean);
                                        appDownloadFragment.show(getSupportFragmentManager(), "download");
                                    }
                                });
                            });
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String is2String(InputStream is) throws IOException {
        // 在读取的过程中, 以utf-8的编码读取出来
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is, "utf-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PERMISSION) {
            checkNotifyPermission();
        }
        if (requestCode == 2301) {
            CompanionDeviceGuardManager.getInstance().onAssociationActivityResult(this, resultCode, data);
            return;
        }
    }

    private void checkNotifyPermission() {
        // Java groups this as (API 33+ and permission missing) or notifications off. For example,
        // API 30 with notifications off shows the tip, and API 34 with the permission granted and
        // notifications on hides it. A tip the user has closed stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                || !mNotificationManager.areNotificationsEnabled()) {
            if (!notifyTip) {
                mBinding.notifyTipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.notifyTipLayout.setVisibility(View.GONE);
        }
    }

    private long backtime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. For example, a press at t=10000 ms only records the
        // time; a second press at 11500 is 1500 ms later, under 2000, so exitApp runs; a press at
        // 12500 instead would be 2500 ms later and would just record a new time. The method
        // returns false for every key and never calls super.onKeyDown.
        if (keyCode == 4) {
            long currentTime = System.currentTimeMillis();
            long interval = 2000;
            if (currentTime - backtime < interval) {
                exitApp();
            } else {
                backtime = System.currentTimeMillis();
            }
        }
        return false;
    }

    protected void exitApp() {
        // Sends the user to the home screen with a HOME intent. This activity is not finished and
        // stays in its task.
        Intent backHome = new Intent();
        backHome.setAction(Intent.ACTION_MAIN);
        backHome.addCategory(Intent.CATEGORY_HOME);
        startActivity(backHome);
    }


    @Subscribe
    public void onEvent(R4ShieldPromptEvent event) {
        // Shown on the fragment manager of ActivityManager's current activity, so the prompt
        // appears over whichever screen is in front, not necessarily this one. All four shield
        // handlers use the tag "shield".
        R4ShieldPromptFragment f = R4ShieldPromptFragment.newInstance(event.deviceType, event.bleName);
        f.show(ActivityManager.getAppManager().currentActivity().getSupportFragmentManager(), "shield");
    }

    @Subscribe
    public void onEvent(CubeShieldPromptEvent event) {
        // The device is marked as shielded in the shared map before the prompt shows;
        // mShieldStatus must already hold a map, or getValue() returns null and put throws. The R4
        // handler above records nothing.
        mDeviceDataViewModel.mShieldStatus.getValue().put(event.bleName, true);
        CubeShieldPromptFragment f = CubeShieldPromptFragment.newInstance(event.deviceType, event.bleName, event.serial);
        f.show(ActivityManager.getAppManager().currentActivity().getSupportFragmentManager(), "shield");
    }

    @Subscribe
    public void onEvent(BitekeeperShieldPromptEvent event) {
        mDeviceDataViewModel.mShieldStatus.getValue().put(event.bleName, true);
        ProShieldPromptFragment f = ProShieldPromptFragment.newInstance(event.deviceType, event.bleName, event.serial);
        f.show(ActivityManager.getAppManager().currentActivity().getSupportFragmentManager(), "shield");
    }

    @Subscribe
    public void onEvent(BitekeeperPro8ShieldPromptEvent event) {
        mDeviceDataViewModel.mShieldStatus.getValue().put(event.bleName, true);
        Pro8ShieldPromptFragment f = Pro8ShieldPromptFragment.newInstance(event.deviceType, event.bleName, event.serial);
        f.show(ActivityManager.getAppManager().currentActivity().getSupportFragmentManager(), "shield");
    }

    @Subscribe
    public void onEvent(RepeaterShieldPromptEvent event) {
        RepeaterNotice mRepeaterNotice = event.mRepeaterNotice;
        // Only type 1 is handled, with two separate checks: one may post a system notification,
        // which happens only in the background, and the other shows the in-app prompt. A new
        // prompt is made only when none exists or the last one is not resumed, so prompts don't
        // stack.
        if (mRepeaterNotice.getType() == 1) {
            if (RepeaterShieldManager.getInstance().checkNotifyShield(mRepeaterNotice.getRepeaterId())) {
                sendShieldNotify(mRepeaterNotice.getRepeaterId());
            }
            if (RepeaterShieldManager.getInstance().checkShield(mRepeaterNotice.getRepeaterId())) {
                if (mRepeaterShieldPromptFragment == null || !mRepeaterShieldPromptFragment.isResumed()) {
                    mRepeaterShieldPromptFragment = RepeaterShieldPromptFragment.newInstance(mRepeaterNotice.getRepeaterId());
                    AppCompatActivity activity = ActivityManager.getAppManager().currentActivity();
                    mRepeaterShieldPromptFragment.show(activity.getSupportFragmentManager(), "RepeaterShield");
                }
            }
        }
    }

    private void sendShieldNotify(String id) {
        // Posts only while the app is not in the foreground. The notification id is the
        // millisecond field of the current time (0 to 999): a time whose millisecond part is 437
        // gives id 437, and a later post with the same millisecond value replaces it. The notify
        // time is recorded only when the permission check passes and the notification is posted.
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.repeater_ic_product_logo);
            mNotification.setLargeIcon(bitmap);
            mNotification.setContentTitle("中继宝处于异常移动状态!!!");
            mNotification.setContentText(getResources().getString(R.string.r4_anti_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
                RepeaterShieldManager.getInstance().updateShieldNotifyTime(id, System.currentTimeMillis());
            }
        }
    }

    private void sendAppNotify(String id, String title) {
        // Works like sendShieldNotify, but the caller supplies the title; the same background
        // check, millisecond id and notify-time update apply.
        if (!AppManager.getInstance().isForeground()) {
            mNotification.setWhen(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.repeater_ic_product_logo);
            mNotification.setLargeIcon(bitmap);
            mNotification.setContentTitle(title);
            mNotification.setContentText(getResources().getString(R.string.r4_anti_notify_message));
            mNotification.setSmallIcon(R.drawable.bell_ic_notice_small);
            Notification notification = mNotification.build();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                mNotificationManager.notify(TimeUtils.getValueByCalendarField(Calendar.MILLISECOND), notification);
                RepeaterShieldManager.getInstance().updateShieldNotifyTime(id, System.currentTimeMillis());
            }
        }
    }

    @Override
    protected void onRestart() {
        // Passes the restart to the index fragment once it exists.
        super.onRestart();
        Log.d("light", "onRestart");
        if (mDeviceIndexFragment != null) {
            mDeviceIndexFragment.onActivityRestart();
        }
    }

    @Subscribe
    public void onEvent(RefreshUserInfoEvent event) {
        // Runs the full user fetch again, which also resets the MQTT credentials and fetches
        // repeater info.
        getUserInfo();
    }

    @Subscribe
    public void onEvent(RefreshRepeaterEvent event) {
        // Fetches repeater info again, which resets the MQTT server address and sends code 9 to
        // the service if it is bound.
        getRepeaterInfo();
    }

    @Subscribe
    @Override
    public void onEvent(LoginErrorEvent event) {
        // Moves to the logged-out state: the login flag is cleared, MQTT is disconnected and the
        // stored token is overwritten.
        mUserViewModel.setLoginStatus(false);
        MqttManager.getInstance().disConnect();
        PrefManager.getInstance().setToken("");
    }

    /**
     * 改变底部导航图标颜色
     *
     * @param bottomNav          底部导航栏
     * @param selectedItemId     选中项ID
     */
    private void updateBottomNavColors(BottomNavigationView bottomNav, int selectedItemId) {
        // The selected item_home gets a white title with the home-select icon; any other selected
        // item gets a dark title with the mine-select icon; unselected items get a grey title with
        // the matching normal icon. For example, selecting item_mine makes home grey with the
        // normal home icon and mine dark with the select mine icon. Each title is rebuilt from its
        // plain text, so older spans are replaced.
        Menu menu = bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            int itemId = item.getItemId();
            // 设置标题颜色
            int titleColor;
            if(itemId == selectedItemId){
                titleColor = Color.parseColor("#FFFFFF");
                item.setIcon(R.mipmap.ic_menu_home_select);
                if(itemId != R.id.item_home){
                    titleColor = Color.parseColor("#333333");
                    item.setIcon(R.mipmap.ic_menu_mine_select);
                }
            } else{
                titleColor = Color.parseColor("#AAAAAA");
                item.setIcon(R.mipmap.ic_menu_home_normal);
                if(itemId != R.id.item_home){
                    item.setIcon(R.mipmap.ic_menu_mine_normal);
                }
            }
            // 设置标题颜色（需通过SpannableString实现）
            CharSequence title = item.getTitle();
            if (title != null) {
                SpannableString spannable = new SpannableString(title.toString());
                spannable.setSpan(
                        new ForegroundColorSpan(titleColor),
                        0,
                        spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                item.setTitle(spannable);
            }
        }
    }


    private void initBleRssi(){
    }
}
