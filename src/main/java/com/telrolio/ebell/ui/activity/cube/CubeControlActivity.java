/*
 * Runs the control screen for one device, chosen by the "name" and "address" intent extras. It
 * shows the device's volume, mute, vibration, weather and brightness switches, its battery level
 * and connection state, and two lists of transmitter rows, and it sends a command whenever the
 * user changes one of them. State comes in from three places: LiveData on CubeViewModel and
 * DeviceDataViewModel, a Messenger link to DataService that delivers device packets, and EventBus
 * events about repeater links. Commands go out through a CubeTaskManager, whose acks come back
 * through the service handler, or as encoded data-request packets. init reads the extras first
 * because every later step keys on bleName.
 */
package com.telrolio.ebell.ui.activity.cube;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityCubeControlBinding;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CubeBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.event.ColorEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectControlEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.ota.DeviceOtaTipManager;
import com.telrolio.ebell.manager.ota.OtaInfoRequestManager;
import com.telrolio.ebell.manager.ota.OtaVersionManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.RepeaterConnect;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.theme.DeviceAppearanceResolver;
import com.telrolio.ebell.ui.adapter.cube.CubeControlAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4ItemTouchHelperCallback;
import com.telrolio.ebell.ui.adapter.r4.SmallControlAdapter;
import com.telrolio.ebell.ui.fragment.AudioSourceSyncFragment;
import com.telrolio.ebell.ui.fragment.DeviceWaveDialogFragment;
import com.telrolio.ebell.ui.fragment.cube.CubeAllWaveDialogFragment;
import com.telrolio.ebell.ui.fragment.cube.CubeTransmitterDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.ui.widget.SmallShadowView;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AlarmUnreadUiHelper;
import com.telrolio.ebell.utils.BluetoothUtils;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.SmallControlAdapterObserverHelper;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import qiu.niorgai.StatusBarCompat;

/**
 * 描述：塔灯控制界面
 */
public class CubeControlActivity extends BaseHardwareActivity<ActivityCubeControlBinding>
        implements SwitchView.OnStateChangedListener,
        OnItemChildClickListener, OnItemClickListener,
        DeviceStatusManager.StatusListener, SmallControlAdapter.OnItemClickListener,
        R4AlarmStatusManager.AlarmListener {

    /**
     * Full transmitter list. transmitterStatusObserver refills it, and it falls back to the empty
     * view when all eight transmitters report status 0.
     */
    private CubeControlAdapter mAdapter;
    /**
     * Compact transmitter rows, which can be reordered by dragging. showCampLight hands it the
     * same list instance that the view model receives.
     */
    private SmallControlAdapter mSmallControlAdapter;
    /**
     * Key for the detail cache, routes, widget lookups and preferences. Incoming packets, ticks
     * and events for any other device are dropped by comparing against it.
     */
    private String bleName;
    private String bleAddress;
    private AppConfigViewModel mAppConfigViewModel;
    private CubeViewModel mCubeViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private Disposable mDisposable;
    /**
     * 120-second timer that turns the reconnect spinner into the "no device" prompt.
     * startDisconnectTimeout will not start a second timer while this one is live, and work status
     * 2 or onDestroy cancels it.
     */
    private Disposable mDisconnectDisposable;

    /**
     * Kept so that a disconnect (status 4) can dismiss the open transmitter dialog, and so that
     * the source-sync tip is not shown on top of it.
     */
    private CubeTransmitterDialogFragment mTransmitterDialogFragment;

    /**
     * Last reset dialog shown. formatDeviceStatus checks it when a transmitter drops out.
     */
    private AlertDialog mResetDialog;

    //log
    private final static String TAG = "CubeControlActivity";

    /**
     * The observers below are fields because they are registered with observeForever. Only their
     * own references can remove them in onDestroy, and they keep receiving updates while the
     * screen is paused.
     */
    private Observer<List<TransmitterStatus>> transmitterStatusObserver;
    private List<TransmitterStatus> lastTransmitterStatus;
    private Observer<Integer> workStatusObserver;
    private Observer<CubeDetail> mCubeDetailObserver;

    /**
     * Built once in initData from bleName and bleAddress and shared through CubeViewModel.
     * Fragments and onItemChildClick therefore send through this same manager, which also receives
     * the acks forwarded by the service handler.
     */
    private CubeTaskManager mTaskManager;
    /**
     * Current detail for this device. showCampLight replaces it whenever a matching detail is
     * published. Command callbacks change its CubeBean in place and then republish it through
     * DeviceDataViewModel.
     */
    private CubeDetail mCubeDetail;

    private int dialogPosition;
    //记录点击时间
    private long dialogTime;

    /**
     * Wave dialog opened from a row's wave info area.
     */
    private DeviceWaveDialogFragment mCubeWaveDialogFragment;
    //声源同步
    private AudioSourceSyncFragment mAudioSourceSyncFragment;
    /**
     * Source-sync entries for this device, taken from the shared map. They are cast to ArrayList
     * when passed to AudioSourceSyncFragment.
     */
    private List<SourceSync> mSourceSync;
    private Layer mSyncLayer;
    // 声源不一致提示弹框
    private Layer mSyncTipLayer;

    /**
     * One alpha animator per transmitter, keyed by bleName plus serial. Each is created on that
     * transmitter's first alarm and then restarted on later alarms.
     */
    private Map<String, ObjectAnimator> mBgAnimationHashMap;
    //界面刷新超时
    private TimeOutHelper timeOutHelper;
    //设备ota
    private final DeviceOtaTipManager mDeviceOtaTipManager = DeviceOtaTipManager.getInstance();
    /**
     * The OTA singletons fetch release info and compare versions for the red setting dot and the
     * update tip.
     */
    private final OtaInfoRequestManager mOtaInfoRequestManager = OtaInfoRequestManager.getInstance();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    /**
     * Request code for the alarm record screen. onActivityResult refreshes the unread dot and the
     * view status when that screen returns.
     */
    private static final int REQ_CODE_RECORD = 999;

    @Override
    protected void initViewModel() {
        // CubeViewModel is activity-scoped, so it lives and dies with this screen. The other two
        // are application-scoped, so the cached device maps and configs written here are the same
        // instances other screens read.
        mCubeViewModel = getActivityScopeViewModel(CubeViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }


    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds a ClickProxy as the layout's "click" variable, so the layout's click attributes
        // call its public methods.
        return new DataBindingConfig(R.layout.activity_cube_control)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Click targets used from data binding. Each runs on the main thread and reads the activity's
     * fields directly.
     */
    public class ClickProxy {

        public void quit() {
            CubeControlActivity.this.finish();
        }

        public void clickBaitReminder() {
            // mCubeDetail is set in initData before any click can happen, so the name and device
            // type here come from the cached or placeholder detail.
            ARouter.getInstance().build("/bait/reminder")
                    .withString("name", mCubeDetail.getBleName())
                    .withInt("deviceType", mCubeDetail.getDeviceType())
                    .navigation();
        }

        public void clickPersonalizedAudio() {
            ARouter.getInstance().build("/personailzed/audio")
                    .withString("name", mCubeDetail.getBleName())
                    .withInt("deviceType", mCubeDetail.getDeviceType())
                    .navigation();
        }

        public void clickWaveSetting() {
            CubeAllWaveDialogFragment waveDialogFragment = CubeAllWaveDialogFragment.newInstance(bleName, 2, 255);
            waveDialogFragment.show(getSupportFragmentManager(), "allWave");
        }

        /**
         * The half overlay shows only when transmitters disagree on silence. Tapping it hides the
         * overlay, shows the master switch as on before the ack arrives, and asks for mute on. On
         * success the cached mute becomes 1 and getCubeInfo asks for fresh data. In every case the
         * detail is republished.
         */
        public void clickHalfSilence() {
            mBinding.silenceHalf.setVisibility(View.GONE);
            mBinding.silence.setOpened(true);
            mTaskManager.setCubeMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCubeDetail.getCubeBean().mute = 1;
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        }

        /**
         * Same pattern as clickHalfSilence for weather mode. The cached bean is not changed here,
         * so the new weather state comes only from the data requested by getCubeInfo.
         */
        public void clickHalfWeather() {
            mBinding.weatherHalf.setVisibility(View.GONE);
            mBinding.weather.setOpened(true);
            mTaskManager.setWeatherMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        }


        /**
         * Returns early while the mismatch tip is on screen or the sync fragment is resumed, so
         * two sync dialogs never stack.
         */
        public void toSourceSync() {
            if ((mSyncTipLayer != null && mSyncTipLayer.isShown()) ||
                    (mAudioSourceSyncFragment != null && mAudioSourceSyncFragment.isResumed())) {
                return;
            }
            mAudioSourceSyncFragment = AudioSourceSyncFragment.newInstance(4, bleName,
                    (ArrayList<SourceSync>) mSourceSync);
            mAudioSourceSyncFragment.show(getSupportFragmentManager(), "sync");
        }

        /**
         * Opens the record index at position 0. Row clicks in onItemChildClick pass position + 1,
         * so 0 is never used for a row. The repeater flags come from DeviceStatusManager at the
         * moment of the click.
         */
        public void toAlarmRecord() {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
            ARouter.getInstance().build("/cube/recordIndex")
                    .withString("name", bleName)
                    .withInt("position", 0)
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .navigation(CubeControlActivity.this, REQ_CODE_RECORD);
        }

        /**
         * The setting screen gets the whole current detail as a parcelable.
         */
        public void toSetting() {
            ARouter.getInstance().build("/cube/setting")
                    .withParcelable("cube", mCubeDetail)
                    .navigation();
        }

        /**
         * Changes only this screen: it shows the spinner tip and starts the 120-second timeout,
         * which is not restarted if one is already pending.
         */
        public void toReconnect() {
            showReconnectTip();
            startDisconnectTimeout();
        }

        /**
         * Uses whichever entry the HashMap gives first, then leaves this screen. An empty or
         * missing map shows a toast and stays.
         */
        public void toChangeLight() {
            HashMap<String, CampLightDetail> lightHashMap = mDeviceDataViewModel.mCampLightHashMap.getValue();
            if (lightHashMap == null || lightHashMap.size() == 0) {
                ToastUtils.showShort("未发现设备");
                return;
            }
            for (Map.Entry<String, CampLightDetail> next : lightHashMap.entrySet()) {
                ARouter.getInstance().build("/device/campLight")
                        .withString("name", next.getKey())
                        .navigation();
                CubeControlActivity.this.finish();
                break;
            }
        }

    }

    @Override
    protected void init() {
        // The screen is kept on while this control page is visible. The translucent status flag
        // and the status bar colour below style the top area.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, false, false);
        // Order matters: initIntent must set bleName and bleAddress first. initView then builds
        // the adapters and the tip layer. initData creates the task manager and the cached detail.
        // initObserver attaches the observers, whose callbacks use those adapters and that detail,
        // and initService binds last.
        initIntent();
        initView();
        initData();
        initObserver();
        initService();
    }

    /**
     * Registers both status listeners before the cache lookup. When no cached detail exists for
     * bleName, a placeholder goes into the shared map so later readers find an entry. postValue is
     * asynchronous, and the observeForever call made later in initObserver still receives this
     * latest value.
     */
    private void initData() {
        DeviceStatusManager.getInstance().registerListener(this);
        R4AlarmStatusManager.getInstance().registerListener(this);
        mTaskManager = new CubeTaskManager(bleName, bleAddress);
        mCubeViewModel.setCubeTaskManager(mTaskManager);
        mCubeDetailHashMap = mDeviceDataViewModel.mCubeHashMap.getValue();
        if (mCubeDetailHashMap == null) {
            mCubeDetailHashMap = new HashMap<>();
        }
        mCubeDetail = mCubeDetailHashMap.get(bleName);
        if (mCubeDetail == null) {
            mCubeDetail = createPlaceholderDetail();
            mCubeDetailHashMap.put(bleName, mCubeDetail);
            mDeviceDataViewModel.setCubeHashMap(mCubeDetailHashMap);
        }
        mDeviceDataViewModel.mCubeDetail.postValue(mCubeDetail);

        mBgAnimationHashMap = new HashMap<>();
        showOtaTipIfNeeded();
        refreshOtaSettingPoint();
    }

    //从缓存中取的值是null重新创建
    private CubeDetail createPlaceholderDetail() {
        CubeDetail cubeDetail = new CubeDetail();
        cubeDetail.setBleName(bleName);
        cubeDetail.setBleAddress(bleAddress);
        return cubeDetail;
    }

    /**
     * Missing extras leave bleName or bleAddress null. The filters that compare against bleName
     * then never match.
     */
    private void initIntent() {
        bleName = getIntent().getStringExtra("name");
        bleAddress = getIntent().getStringExtra("address");
    }

    private void initView() {
        initRecycler();
        initChecked();
        initSeekBar();
        initSyncTipDialog();
        initRefresh();
    }

    /**
     * Runs on every onResume. With power saving on for this device it only shows the icon and
     * sends no request. Otherwise refreshData asks the device for fresh data.
     */
    private void initConnectStatus() {
        boolean powerSaving = PrefManager.getInstance().getPowerSaving(bleName);
        mBinding.connectStatusImg.setVisibility(powerSaving ? View.VISIBLE : View.GONE);
        if (!powerSaving) {
            refreshData();
        }
    }

    /**
     * Pull-to-refresh only, with load-more turned off. The spinner ends when the reply arrives
     * (messageId 1 in the service handler), when the 10-second timeout fires, or at once if the
     * screen already shows status 4.
     */
    private void initRefresh() {
        mBinding.refresh.setEnableLoadMore(false);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh");
                // A new helper is made for each pull. The handler unregisters the current helper
                // when the reply arrives, so the timeout then does nothing.
                timeOutHelper = new TimeOutHelper();
                timeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
                    @Override
                    public void onTimeOut() {
                        if (mBinding != null) {
                            mBinding.refresh.finishRefresh();
                        }
                    }
                }, 10000);
                // When the screen is already in status 4, the spinner stops at once, but the
                // request below is still sent.
                if (4 == mCubeViewModel.workStatus.getValue()) {
                    if (mBinding != null) {
                        mBinding.refresh.finishRefresh();
                    }
                }
                refreshData();
            }
        });
    }

    /**
     * Sends a data request with argument 1 at once, then one with argument 0 two seconds later,
     * both with the cube component id. How they travel depends on the device's connect type: a
     * JSON DataWrite pushed to the repeater topic, a JSON CommandBean pushed to the user's
     * app_repeater topic, or raw bytes written over Bluetooth.
     */
    private void refreshData() {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getAllDevice().get(bleName);
        msg_data_req message = new msg_data_req(1);
        message.componentId = MavlinkPacket.COMPONENT_CUBE;
        // 2：中继器连接，3：APP中继连接，其他：蓝牙直连
        if (deviceInfo.getConnectType() == 2) {
            // The repeater payload carries the packet as a hex string, the formatted MAC, and a
            // yyyyMMddHHmmss timestamp taken at send time.
            DataWrite dataWrite = new DataWrite(deviceInfo.getDeviceName(), BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                    ByteUtils.bytesToHex(message.pack().encodePacket()), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            String s = new Gson().toJson(dataWrite);
            com.telrolio.ebell.mqtt.bean.Message pushMessage = new com.telrolio.ebell.mqtt.bean.Message(
                    "repeater/data_command/" + deviceInfo.getBindRepeaterId(), s);
            CommandPushManager.getInstance().post(pushMessage);
        } else if (deviceInfo.getConnectType() == 3) {
            // The app-repeater payload uses epoch milliseconds, and the topic is keyed by the user
            // id rather than the repeater id.
            CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(),
                    ByteUtils.bytesToHex(message.pack().encodePacket()), System.currentTimeMillis());
            String s = new Gson().toJson(commandBean);
            com.telrolio.ebell.mqtt.bean.Message pushMessage = new com.telrolio.ebell.mqtt.bean.Message(
                    "app_repeater/command/" + PrefManager.getInstance().getUserId(), s);
            CommandPushManager.getInstance().post(pushMessage);
        } else {
            BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), message.pack().encodePacket());
        }

        // Observable.timer emits on RxJava's computation scheduler, so the second send runs off
        // the main thread. It reads getConnectType from the captured DeviceInfo when the timer
        // fires, so an event that changes the type within those two seconds reroutes the second
        // packet.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        msg_data_req message = new msg_data_req(0);
                        message.componentId = MavlinkPacket.COMPONENT_CUBE;
                        if (deviceInfo.getConnectType() == 2) {
                            DataWrite dataWrite = new DataWrite(deviceInfo.getDeviceName(), BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                    ByteUtils.bytesToHex(message.pack().encodePacket()), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                            String s = new Gson().toJson(dataWrite);
                            com.telrolio.ebell.mqtt.bean.Message pushMessage = new com.telrolio.ebell.mqtt.bean.Message(
                                    "repeater/data_command/" + deviceInfo.getBindRepeaterId(), s);
                            CommandPushManager.getInstance().post(pushMessage);
                        } else if (deviceInfo.getConnectType() == 3) {
                            CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(),
                                    ByteUtils.bytesToHex(message.pack().encodePacket()), System.currentTimeMillis());
                            String s = new Gson().toJson(commandBean);
                            com.telrolio.ebell.mqtt.bean.Message pushMessage = new com.telrolio.ebell.mqtt.bean.Message(
                                    "app_repeater/command/" + PrefManager.getInstance().getUserId(), s);
                            CommandPushManager.getInstance().post(pushMessage);
                        } else {
                            BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), message.pack().encodePacket());
                        }
                    }
                });

    }

    /**
     * Sends the volume only when the finger lifts, not on every step. On success the label and the
     * cached vol are updated from the same progress value, and getCubeInfo asks for a fresh read.
     * The progress must be a valid index into Const.VOLUME_LIGHT.
     */
    private void initSeekBar() {
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(new SubsectionSeekbar10.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(ViewGroup group, SeekBar seekBar) {
                mTaskManager.setCubeVol(seekBar.getProgress(), new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {
                            mBinding.volume.setText(Const.VOLUME_LIGHT[seekBar.getProgress()] + getResources().getString(R.string.ebell_volume_db));
                            mCubeDetail.getCubeBean().vol = seekBar.getProgress();
                            getCubeInfo();
                        } else {
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                        mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                    }
                });
            }
        });
    }


    /**
     * Builds both lists. The empty view's device image follows the current theme. Change
     * animations are turned off so the frequent notifyItemChanged calls redraw rows without a
     * cross-fade. The child ids registered here are the only views that reach onItemChildClick.
     */
    private void initRecycler() {
        mAdapter = new CubeControlAdapter(R.layout.item_cube_tx);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cube_empty, (ViewGroup) mBinding.getRoot(), false);
        ImageView deviceImgView = view.findViewById(R.id.empty_device_img);
        if (deviceImgView != null) {
            deviceImgView.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));
        }
        mAdapter.setEmptyView(view);
        ((SimpleItemAnimator) mBinding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.recycler.setAdapter(mAdapter);
        mAdapter.setBleName(bleName);
        mAdapter.setOnItemClickListener(this);
        mAdapter.addChildClickViewIds(R.id.item_round_reset_layout, R.id.item_record_detail,
                R.id.item_record_arrow, R.id.wave_reset_layout, R.id.wave_info_layout);
        mAdapter.setOnItemChildClickListener(this);
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        // The compact list is drag-reorderable through ItemTouchHelper, and the activity is set as
        // its listener, which gives the onItemMove callback. SmallControlAdapterObserverHelper
        // ties further updates of that adapter to this activity's lifecycle.
        mSmallControlAdapter = new SmallControlAdapter(R.layout.item_small_tx, deviceInfo, 4);
        mSmallControlAdapter.setBleName(bleName);
        ((SimpleItemAnimator) mBinding.smallTx.getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.smallTx.setAdapter(mSmallControlAdapter);
        mSmallControlAdapter.setOnItemClickListener(this);
        mSmallControlAdapter.setListener(this);
        R4ItemTouchHelperCallback itemTouchHelperCallback = new R4ItemTouchHelperCallback(mSmallControlAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.smallTx);
        SmallControlAdapterObserverHelper.attach(this, mSmallControlAdapter, bleName, 4);
        // When this device's theme changes, the empty view image is reset and both lists redraw,
        // so rows pick up the new appearance.
        AppThemeManager.getInstance().observeTheme(bleName).observe(this, value -> {
            if (deviceImgView != null) {
                deviceImgView.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "tx_control"));
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mSmallControlAdapter != null) {
                mSmallControlAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * All four switches share toggleToOn and toggleToOff, which tell them apart by view id.
     */
    private void initChecked() {
        mBinding.silence.setOnStateChangedListener(this);
        mBinding.vibration.setOnStateChangedListener(this);
        mBinding.weather.setOnStateChangedListener(this);
        mBinding.brightness.setOnStateChangedListener(this);
    }

    /**
     * The switch is shown as on before the ack arrives. Mute and vibration write 1 into the cached
     * bean on success. Weather and brightness change no field and rely on getCubeInfo. Only the
     * weather switch is flipped back when the command fails. Every branch republishes the detail,
     * success or not.
     */
    @Override
    public void toggleToOn(SwitchView view) {
        view.toggleSwitch(true);
        if (view.getId() == R.id.silence) {
            mTaskManager.setCubeMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCubeDetail.getCubeBean().mute = 1;
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.vibration) {
            mTaskManager.setCubeVibration(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCubeDetail.getCubeBean().mode = 1;
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.weather) {
            mTaskManager.setWeatherMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                        getCubeInfo();
                    } else {
                        view.toggleSwitch(false);
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.brightness) {
            mTaskManager.setRgbLevel(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        }
    }


    /**
     * Mirrors toggleToOn. Success writes mute 0 or mode 0, and a failed weather command flips the
     * switch back on.
     */
    @Override
    public void toggleToOff(SwitchView view) {
        view.toggleSwitch(false);
        if (view.getId() == R.id.silence) {
            mTaskManager.setCubeMute(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCubeDetail.getCubeBean().mute = 0;
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.vibration) {
            mTaskManager.setCubeVibration(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mCubeDetail.getCubeBean().mode = 0;
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.weather) {
            mTaskManager.setWeatherMode(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getCubeInfo();
                    } else {
                        view.toggleSwitch(true);
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        } else if (view.getId() == R.id.brightness) {
            mTaskManager.setRgbLevel(false, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        getCubeInfo();
                    } else {
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                    mDeviceDataViewModel.setCubeDetail(mCubeDetail);
                }
            });
        }
    }

    /**
     * BIND_AUTO_CREATE starts DataService if needed. Until onServiceConnected runs,
     * mServiceMessenger is null and every send to the service is skipped without error.
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(this, DataService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The shared device-name to detail map from DeviceDataViewModel. initData may add this
     * device's placeholder to it.
     */
    private HashMap<String, CubeDetail> mCubeDetailHashMap;

    private void initObserver() {
        // The detail LiveData is application-wide and carries any device's detail, so only details
        // whose name equals bleName reach showCampLight.
        mCubeDetailObserver = new Observer<CubeDetail>() {
            @Override
            public void onChanged(CubeDetail cubeDetail) {
                if (cubeDetail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bleName) && bleName.equals(cubeDetail.getBleName())) {
                    showCampLight(cubeDetail);
                }
            }
        };
        // Bytes that fragments post through the view model go to the service with what code 7, the
        // bytes under "content" and bleName as obj, the same layout toWriteDevice uses.
        mCubeViewModel.writeCommand.observe(this, bytes -> {
            Bundle bundle = new Bundle();
            bundle.putByteArray("content", bytes);
            sendMsgBundleToService(7, bundle, bleName);
        });

        // Status 0 hides settings and records. Status 2 shows the connected state, starts a data
        // read and cancels the disconnect timer. Status 4 shows the red disconnected state,
        // disconnects the task manager, closes the transmitter dialog and starts the reconnect tip
        // and timeout. Each of the values 0 to 4 also updates the home-screen widgets, and any
        // other value does nothing.
        workStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                //发送通知
                switch (integer) {
                    case 0:
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.GONE);
                        mBinding.alarmRecord.setVisibility(View.GONE);
                        refreshAlarmRecordPointUnread();
                        sendToAppWidget();
                        break;
                    case 1:
                        sendToAppWidget();
                        break;
                    case 2://已连接（开始获取数据）
                        // This read is always a direct Bluetooth write by device name, whatever
                        // the connect type, unlike refreshData.
                        msg_data_req message = new msg_data_req(0);
                        message.componentId = MavlinkPacket.COMPONENT_CUBE;
                        message.messageId = 0;
                        BluetoothManager.getInstance()
                                .writeByDevice(bleName, message.pack().encodePacket());
                        if (mTaskManager != null) {
                            mTaskManager.setConnected(true);
                        }
                        mBinding.voltageImg.setVisibility(View.VISIBLE);
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                        mBinding.connectStatus.setTextColor(Color.WHITE);
                        mBinding.connectLayout.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        // Cancelling the pending timeout keeps the "no device" prompt from
                        // appearing after the link has come back.
                        if (mDisconnectDisposable != null) {
                            mDisconnectDisposable.dispose();
                        }
                        sendToAppWidget();
                        break;
                    case 3:
                        sendToAppWidget();
                        break;
                    case 4: //已断开，显示重连提示并开始重连计时（改成红色）
                        mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                        mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                        mBinding.voltageImg.setVisibility(View.GONE);
                        mBinding.setting.setVisibility(View.VISIBLE);
                        mBinding.alarmRecord.setVisibility(View.VISIBLE);
                        if (mTaskManager != null) {
                            mTaskManager.setConnected(false);
                            mTaskManager.disconnect();
                        }
                        if (mTransmitterDialogFragment != null && mTransmitterDialogFragment.isResumed()) {
                            mTransmitterDialogFragment.dismiss();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mSmallControlAdapter != null) {
                            mSmallControlAdapter.notifyDataSetChanged();
                        }
                        showReconnectTip();
                        startDisconnectTimeout();
                        sendToAppWidget();
                        break;
                }
            }
        };
        // Reads indices 0 to 7 directly, so a non-empty list must hold at least eight entries. For
        // each transmitter it closes a stale reset dialog and posts a ColorEvent. It then counts
        // silence and wave state over enabled transmitters (status 1), clears every alarm status
        // to -1, and sets the master switches from those counts.
        transmitterStatusObserver = new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> statuses) {
                if (mCubeDetail != null) {
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mCubeDetail.getBleName());
                    if (statuses != null && statuses.size() > 0) {
                        if (statuses.size() > 0) {
                            for (int i = 0; i < 8; i++) {
                                TransmitterStatus status = statuses.get(i);
                                formatDeviceStatus(status);
                                EventBus.getDefault().post(new ColorEvent(bleName, i, statuses.get(i).getColor()));
                            }
                        }
                        int silenceNumber = 0;
                        int noSilenceNumber = 0;
                        int waveNumber = 0;
                        int noWaveNumber = 0;
                        int enableNumber = 0;
                        int disableNumber = 0;
                        // Example: eight transmitters with three at status 1, two silent and one
                        // not, and five at status 0. That gives enable 3, disable 5, silence 2,
                        // noSilence 1. Neither count equals 3, so the silence overlay shows and
                        // allSilence becomes 3.
                        for (TransmitterStatus statuse : statuses) {
                            if (statuse.getStatus() == 1) {
                                if (statuse.isSilence()) {
                                    silenceNumber++;
                                } else {
                                    noSilenceNumber++;
                                }

                                if (statuse.isWaveStatus()) {
                                    waveNumber++;
                                } else {
                                    noWaveNumber++;
                                }
                            }
                            if (statuse.getStatus() == 1) {
                                enableNumber++;
                            } else if (statuse.getStatus() == 0) {
                                disableNumber++;
                            }
                            statuse.setAlarmStatus(-1);
                        }
                        // Only when all eight report status 0 does the list switch to the empty
                        // view. Otherwise every entry, disabled ones included, stays in the list.
                        if (disableNumber == 8) {//只有都断开连接了才设置成null
                            mAdapter.setNewInstance(null);
                        } else {
                            mAdapter.setNewInstance(statuses);
                        }
                        mAdapter.notifyDataSetChanged();
                        mSmallControlAdapter.notifyDataSetChanged();

                        //总静音开关
                        if (silenceNumber == enableNumber && mCubeViewModel.receiverSilence.getValue()) {
                            mCubeViewModel.setAllSilence(1);
                            mBinding.silence.setOpened(true);
                            mBinding.silenceHalf.setVisibility(View.GONE);
                        } else if (noSilenceNumber == enableNumber && !mCubeViewModel.receiverSilence.getValue()) {
                            mCubeViewModel.setAllSilence(2);
                            mBinding.silence.setOpened(false);
                            mBinding.silenceHalf.setVisibility(View.GONE);
                        } else {
                            mCubeViewModel.setAllSilence(3);
                            mBinding.silenceHalf.setVisibility(View.VISIBLE);
                        }

                        //总天气开关
                        if (deviceInfo != null && deviceInfo.isConnected()) {
                            if (enableNumber == 0) {
                                mBinding.weather.setOpened(false);
                                mBinding.waveSetting.setVisibility(View.INVISIBLE);
                                mBinding.weatherHalf.setVisibility(View.GONE);
                            } else if (waveNumber == enableNumber) {
                                mBinding.weather.setOpened(true);
                                mBinding.waveSetting.setVisibility(View.VISIBLE);
                                mBinding.weatherHalf.setVisibility(View.GONE);
                            } else if (noWaveNumber == enableNumber) {
                                mBinding.weather.setOpened(false);
                                mBinding.waveSetting.setVisibility(View.INVISIBLE);
                                mBinding.weatherHalf.setVisibility(View.GONE);
                            } else {
                                mBinding.weatherHalf.setVisibility(View.VISIBLE);
                                mBinding.waveSetting.setVisibility(View.VISIBLE);
                            }

                            mCubeViewModel.setWorkStatus(2);
                        } else {
                            mCubeViewModel.setWorkStatus(4);
                        }
                    }
                }

            }
        };
        // These three observers ignore the lifecycle and are removed by hand in onDestroy. The
        // source-sync and tick observers below are lifecycle-bound and need no removal.
        mCubeViewModel.mTransmitterStatus.observeForever(transmitterStatusObserver);
        mCubeViewModel.workStatus.observeForever(workStatusObserver);
        mDeviceDataViewModel.mCubeDetail.observeForever(mCubeDetailObserver);
        observeAlarmUnreadTick();

        // The mismatch tip appears only when checkSourceSync is true, the user has not chosen "not
        // again", neither the sync fragment nor the transmitter dialog is added, and the tip is
        // not already showing. The layer is then rebuilt before showing so its image reflects the
        // current theme.
        mDeviceDataViewModel.mSourceSync.observe(this, mSourceSyncHashMap -> {
            mSourceSync = mSourceSyncHashMap.get(bleName);
            if (checkSourceSync(mSourceSync)) {
                if (!PrefManager.getInstance().getAudioTip(bleName)) {
                    if (mAudioSourceSyncFragment == null || !mAudioSourceSyncFragment.isAdded()) {
                        if (mTransmitterDialogFragment == null || !mTransmitterDialogFragment.isAdded()) {
                            if ((mSyncTipLayer == null || !mSyncTipLayer.isShown())) {
                                if (mSyncTipLayer != null && !mSyncTipLayer.isShown()) {
                                    mSyncTipLayer.dismiss();
                                    initSyncTipDialog();
                                    mSyncTipLayer.show();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Ticks are shared by every device, and only ticks for bleName refresh the unread dot.
     */
    private void observeAlarmUnreadTick() {
        AlarmUnreadManager.getInstance().getTickLiveData().observe(this, tick -> {
            if (tick == null || !TextUtils.equals(bleName, tick.getDeviceBleName())) {
                return;
            }
            refreshAlarmRecordPointUnread();
        });
    }

    /**
     * Returns true when any entry reports isSync() while the screen is in status 2. A status not
     * yet set counts as passing. When the list is checked and no entry reports isSync(), it also
     * dismisses a resumed sync fragment and hides the sync button. That clean-up is skipped when
     * the tip is showing or the status blocks the check.
     */
    private boolean checkSourceSync(List<SourceSync> sourceSync) {
        if (sourceSync == null) {
            return false;
        }
        if (mSyncTipLayer != null && mSyncTipLayer.isShown()) {
            return false;
        }
        if (mCubeViewModel.workStatus != null && mCubeViewModel.workStatus.getValue() != null
                && 2 != mCubeViewModel.workStatus.getValue()) {
            return false;
        }
        for (SourceSync sync : sourceSync) {
            if (sync.isSync()) {
                if (PrefManager.getInstance().getAudioTip(bleName)) {
                    mBinding.sync.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        if (mAudioSourceSyncFragment != null && mAudioSourceSyncFragment.isResumed()) {
            mAudioSourceSyncFragment.dismiss();
        }
        mBinding.sync.setVisibility(View.GONE);
        return false;
    }

    /**
     * 声源不一致时弹出声源同步提示
     */
    private void initSyncTipDialog() {
        // A bottom tip that neither outside taps nor the back key can close; only its buttons do.
        // "Not again" stores the per-device preference and reveals the permanent sync button,
        // "sync" opens the sync fragment, and the dismiss id just closes the tip.
        mSyncTipLayer = new DialogLayer(this)
                .contentView(R.layout.layout_source_mismatch)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(Color.parseColor("#99000000"))
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(@NonNull Layer layer) {
                        ImageView imageView = (ImageView) layer.getView(R.id.device_source_mismatch);
                        imageView.setImageResource(DeviceAppearanceResolver.getCurrentDeviceImageRes(bleName, 4, "source_mismatch"));
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull Layer layer, @NonNull View v) {
                        layer.dismiss();
                        if (v.getId() == R.id.not_again) {
                            mBinding.sync.setVisibility(View.VISIBLE);
                            PrefManager.getInstance().setAudioTip(bleName, true);
                        } else if (v.getId() == R.id.sync) {
                            mAudioSourceSyncFragment = AudioSourceSyncFragment.newInstance(4, bleName
                                    , (ArrayList<SourceSync>) mSourceSync);
                            mAudioSourceSyncFragment.show(getSupportFragmentManager(), "sync");
                        }
                    }
                }, R.id.not_again, R.id.sync)
                .onClickToDismiss(new int[]{R.id.dismiss});
    }

    /**
     * Adopts the published detail as current and feeds its transmitter list to the view model and
     * the compact adapter. The work status is then derived from DeviceStatusManager rather than
     * from the detail. The repeater icon shows when either kind of binding exists, and the running
     * layout shows when either kind of repeater link is up.
     */
    private void showCampLight(CubeDetail cubeDetail) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
        mCubeDetail = cubeDetail;
        mCubeViewModel.setTransmitterStatuses(cubeDetail.getTransmitterStatus());
        lastTransmitterStatus = cubeDetail.getTransmitterStatus();
        mSmallControlAdapter.setNewInstance(cubeDetail.getTransmitterStatus());
        mSmallControlAdapter.notifyDataSetChanged();
        showCampLightDetail(cubeDetail.getCubeBean());
        if (deviceInfo.isConnected()) {
            mCubeViewModel.setWorkStatus(2);
        } else {
            mCubeViewModel.setWorkStatus(4);
        }
        mBinding.repeater.setVisibility(deviceInfo.isBound() || deviceInfo.isAppBound() ? View.VISIBLE : View.GONE);
        mBinding.repeaterRunLayout.setVisibility(deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The mute flag goes into receiverSilence, which the master silence calculation in
     * transmitterStatusObserver reads. The vibration switch is on for any mode other than 0. The
     * mute icon shows when vol is 0, mute is 1 or mode is 2; for example vol 3 with mode 2 still
     * shows it.
     */
    private void showCampLightDetail(CubeBean cubeBean) {
        if (cubeBean == null) {
            return;
        }

        mCubeViewModel.setReceiverSilence(cubeBean.mute == 1);
        //塔灯音量
        mBinding.volume.setText(Const.CUBE_VOLUME[cubeBean.vol] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(cubeBean.vol);
        //震动打开
        if (cubeBean.mode == 0) {
            mBinding.vibration.setOpened(false);

        } else {
            mBinding.vibration.setOpened(true);
        }

        if (cubeBean.vol == 0 || cubeBean.mute == 1 || cubeBean.mode == 2) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }
        formatVoltage(cubeBean);
    }

    private void formatDeviceStatus(TransmitterStatus transmitterStatus) {
        Log.d(TAG, "formatDeviceStatus-->" + transmitterStatus.toString());
        // A transmitter that drops to status 0 closes the reset dialog opened for its serial.
        if (transmitterStatus.getStatus() == 0 && mResetDialog != null &&
                mResetDialog.isShowing() && transmitterStatus.getSerial() == dialogPosition) {
            mResetDialog.dismiss();
        }
    }

    /**
     * 显示电压变化
     *
     * @param cubeBean
     */
    private void formatVoltage(CubeBean cubeBean) {
        // The raw value is in thousandths of a volt. For example 3750 becomes 3.75, which passes
        // the 3.7 check and shows level 3, while 3400 falls through to level 0. Charge state 1 or
        // 2 picks a charging icon whatever the voltage.
        float voltage = (float) cubeBean.voltage / 1000;
        if (cubeBean.charge == 1) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge);
        } else if (cubeBean.charge == 2) {
            mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_charge_full);
        } else {
            if (voltage >= 4) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
            } else if (voltage >= 3.8) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
            } else if (voltage >= 3.7) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
            } else if (voltage >= 3.6) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
            } else if (voltage >= 3.45) {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
            } else {
                mBinding.voltageImg.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
            }
        }
    }

    private void doSourceSync(BleDevice bleDevice, cube_msg_alarm_data msg) {
        CubeBean cubeBean = mCubeDetail.getCubeBean();
        switch (msg.serial) {
            case (char) 0: {
                int alarmCRC = msg.alarmCRC;
                int alarm1Crc = cubeBean.alarm1Crc;
                break;
            }
            case (char) 1: {
                int alarmCRC = msg.alarmCRC;
                int alarm2Crc = cubeBean.alarm2Crc;
                break;
            }
            case (char) 2: {
                int alarmCRC = msg.alarmCRC;
                int alarm3Crc = cubeBean.alarm3Crc;
                break;
            }
            case (char) 3: {
                int alarmCRC = msg.alarmCRC;
                int alarm4Crc = cubeBean.alarm4Crc;
                break;
            }
        }
    }

    /**
     * Marks the alarm config as viewed and refreshes the unread dot, then redraws the row at the
     * transmitter's custom order. When notifications are off for this device, or the transmitter
     * is silenced, the row is only redrawn. A missing config passes to the later checks. The flash
     * animation plays only while the screen is resumed; otherwise both rows are redrawn quietly.
     */
    private void doUpdateAlarmView(BitekeeperConfig bitekeeperConfig, TransmitterStatus transmitterStatus) {
        refreshAlarmRecordPointUnread();
        mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, true, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
        if (bitekeeperConfig != null && !bitekeeperConfig.notifyStatus) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }
        if (transmitterStatus.isSilence()) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            return;
        }
        //当Activity在前台显示界面的时候,报警后播放闪烁动画
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
            updateAlarmView(transmitterStatus);
            return;
        }
        mAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
        mSmallControlAdapter.notifyItemChanged(transmitterStatus.getCustomOrder());
    }


    //状态不为0和2时才播放playLottie效果
    private void updateAlarmView(TransmitterStatus status) {
        // Stamps the alarm time and sets the alarm status to 0 so the compact row draws its alarm
        // state. That row is found at customOrder, while the light view is chosen by serial.
        Log.d("updateAlarmView", "serial:-->" + status.getSerial() + "    customOrder-->" + status.getCustomOrder());
        if (status.getStatus() == 0 || status.getStatus() == 2) {
            return;
        }
        status.setAlarmTime(System.currentTimeMillis());
        status.setAlarmStatus(0);
        mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
        // Eight slots over four views: serial n and serial n + 4 share the same light view.
        LottieAnimationView[] lottieViews = new LottieAnimationView[]{
                mBinding.light1,
                mBinding.light2,
                mBinding.light3,
                mBinding.light4,
                mBinding.light1,
                mBinding.light2,
                mBinding.light3,
                mBinding.light4
        };
        String color = TransmitterColorResolver.buildColorString(status, 4);
        // Colours 1 to 5 use fixed entries of Const.CUBE_LIGHT, and colour 6 is resolved per
        // transmitter. Any other colour plays no light animation, but the background flash below
        // still runs.
        switch (status.getColor()) {
            case 1:
                playLottieView(lottieViews[status.getSerial()], Const.CUBE_LIGHT[0]);
                break;
            case 2:
                playLottieView(lottieViews[status.getSerial()], Const.CUBE_LIGHT[1]);
                break;
            case 3:
                playLottieView(lottieViews[status.getSerial()], Const.CUBE_LIGHT[2]);
                break;
            case 4:
                playLottieView(lottieViews[status.getSerial()], Const.CUBE_LIGHT[3]);
                break;
            case 5:
                playLottieView(lottieViews[status.getSerial()], Const.CUBE_LIGHT[4]);
                break;
            case 6:
                //因为颜色不固定所以每个颜色单独设置
                playLottieView(lottieViews[status.getSerial()],
                        TransmitterColorResolver.resolveColorHex(status, 4));
                break;
        }

        // The first alarm for a transmitter sets up the row's shadow view and creates a 320 ms
        // alpha flash whose end sets the alarm status back to -1. Later alarms reuse that animator
        // and restart it only if it is not already running.
        ObjectAnimator objectAnimator = mBgAnimationHashMap.get(status.getBleName() + status.getSerial());
        SmallShadowView smallShadowView = (SmallShadowView) mSmallControlAdapter.getViewByPosition(status.getCustomOrder(), R.id.emit_alarm);
        if (objectAnimator == null) {
            smallShadowView.setSmallRadius();
            smallShadowView.setColor(Color.parseColor(color));
            objectAnimator = ObjectAnimator.ofFloat(smallShadowView, "alpha", 0f, 1f, 0f, 1f);
            objectAnimator.setDuration(320);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    status.setAlarmStatus(-1);
                }
            });
            mBgAnimationHashMap.put(status.getBleName() + status.getSerial(), objectAnimator);
        }
        if (!objectAnimator.isRunning()) {
            objectAnimator.start();
        }
    }

    /**
     * The callback matches every key path ("**") and returns the same colour for every frame. The
     * colour is expected without its leading '#'.
     */
    private void playLottieView(LottieAnimationView view, String color) {
        view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
            @Override
            public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                return Color.parseColor("#" + color);
            }
        });
        view.playAnimation();
    }


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The reply messenger travels with the first message (what code 1) so the service can
            // send device data back to mClientMessenger.
            mServiceMessenger = new Messenger(iBinder);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The handler uses the main looper, so every case runs on the UI thread and can touch views.
     * Code 8 carries a BleDevice in obj and a MAVLinkMessage under "msg"; code 7 carries the
     * BleDevice that disconnected.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 8://收到设备数据
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    MAVLinkMessage customMessage = (MAVLinkMessage) bundle.getSerializable("msg");
                    // Any cube packet from this device sets the status to 2, before its messageId
                    // is even checked.
                    if (bleName.equals(bleDevice.getBleName()) && customMessage.componentId == MavlinkPacket.COMPONENT_CUBE) {
                        mCubeViewModel.setWorkStatus(2);
                        switch (customMessage.messageId) {
                            case 1:
                                Log.d(TAG, "MAVLINK_MSG_ID_CUBEC_RX_DATA");
                                // messageId 1 is the reply to a data request, so the refresh
                                // timeout is cancelled and the spinner ends early.
                                if (timeOutHelper != null) {
                                    timeOutHelper.unRegisterListener();
                                }
                                if (mBinding != null) {
                                    mBinding.refresh.finishRefresh();
                                }

                                break;

                            case 2://报警数据
                                cube_msg_alarm_data cubeMsgAlarmData = (cube_msg_alarm_data) customMessage;
                                List<TransmitterStatus> transmitterStatuses = mCubeDetail.getTransmitterStatus();
                                // Serials outside the cached list are ignored. The transmitter
                                // itself is then looked up by serial in the detail's map, not by
                                // list index.
                                if (transmitterStatuses == null || transmitterStatuses.size() <= cubeMsgAlarmData.serial) {
                                    return;
                                }
                                BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleName);
                                TransmitterStatus transmitterStatus = mCubeDetail.getTransmitterStatusMap().get(cubeMsgAlarmData.serial);

                                doUpdateAlarmView(bitekeeperConfig, transmitterStatus);
                                break;
                            case 5:
                                Log.d(TAG, "msg_command_ack");
                                // Acks go to the same CubeTaskManager that sent the commands from
                                // this screen.
                                msg_command_ack ack = (msg_command_ack) customMessage;
                                mTaskManager.handlerMsg(ack);
                                break;
                            case 6:
                                msg_message_ack messageAck = (msg_message_ack) customMessage;
                                break;
                        }
                    }
                    break;
                case 7://设备断开
                    BleDevice disconnectDevice = (BleDevice) msg.obj;
                    // The device must both match bleName and report itself as not connected before
                    // the screen switches to status 4.
                    if (!TextUtils.isEmpty(disconnectDevice.getBleName()) && disconnectDevice.getBleName().equals(bleName) && !disconnectDevice.isConnected()) {
                        mCubeViewModel.setWorkStatus(4);
                    }
                    break;
            }

        }
    });

    private Messenger mServiceMessenger;

    /**
     * Unlike sendMsgBundleToService, this sets replyTo so the service can answer. A
     * RemoteException is rethrown unchecked and ends the activity with a crash.
     */
    private void sendMsgToService(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.replyTo = mClientMessenger;
        if (obj != null) {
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

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    /**
     * Sends with no replyTo. Callers pass bleName as obj so the service knows which device the
     * "content" bytes are for.
     */
    private void sendMsgBundleToService(int what, Bundle bundle, Object obj) {
        Message message = Message.obtain();
        message.what = what;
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

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Log.d(TAG, "System.currentTimeMillis()->" + System.currentTimeMillis());
        Log.d(TAG, "dialogTime->" + dialogTime);
        // One-second debounce on opening the dialog. For example, a dialog opened at t = 5000 ms
        // blocks a click at 5600 ms, since 600 < 1000. dialogTime is updated only when a dialog
        // actually opens.
        if (System.currentTimeMillis() - dialogTime < 1000) {
            return;
        }
        TransmitterStatus transmitterStatus = (TransmitterStatus) adapter.getItem(position);
        // Transmitters at status 0 and the disconnected screen (status 4) open no dialog.
        if (transmitterStatus.getStatus() == 0 || mCubeViewModel.workStatus.getValue() == 4) {
            return;
        }
        dialogTime = System.currentTimeMillis();
        mTransmitterDialogFragment = CubeTransmitterDialogFragment.newInstance(bleName, 4,
                transmitterStatus.getSerial(), transmitterStatus.getCustomOrder());
        mTransmitterDialogFragment.show(getSupportFragmentManager(), "info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connection data, the unread dot and the OTA dot are rechecked each time the screen
        // returns to the foreground.
        initConnectStatus();
        refreshAlarmRecordPointUnread();
        refreshOtaSettingPoint();
    }

    private void refreshAlarmRecordPointUnread() {
        AlarmUnreadUiHelper.bindDeviceUnreadPoint(mBinding.alarmRecordPoint, bleName);
    }

    private void showOtaTipIfNeeded() {
        if (mCubeDetail == null) {
            return;
        }
        // A missing CubeBean counts as version 0.
        int receiverVersion = mCubeDetail.getCubeBean() == null ? 0 : mCubeDetail.getCubeBean().version;
        mDeviceOtaTipManager.requestAndShowCubeTip(this, bleName, receiverVersion, mCubeDetail.getTransmitterStatus());
    }

    private void showOtaSettingPoint() {
        if (mCubeDetail == null) {
            mBinding.settingPoint.setVisibility(View.GONE);
            return;
        }
        // The dot shows if either the transmitter check or the receiver check finds an update. The
        // numeric first arguments are passed to OtaVersionManager as they are.
        boolean transmitterOtaTip = mOtaVersionManager.hasAnyTransmitterUpdate(
                50, null, mCubeDetail.getTransmitterStatus());
        int receiverVersion = mCubeDetail.getCubeBean() == null ? 0 : mCubeDetail.getCubeBean().version;
        boolean receiverOtaTip = mOtaVersionManager.hasReceiverUpdate(
                51, null, receiverVersion);
        mBinding.settingPoint.setVisibility(transmitterOtaTip || receiverOtaTip ? View.VISIBLE : View.GONE);
    }

    private void refreshOtaSettingPoint() {
        // The dot is hidden first and shown again only after a successful fetch. On error it stays
        // hidden.
        mBinding.settingPoint.setVisibility(View.GONE);
        mOtaInfoRequestManager.request(
                Const.getCubeOtaPath(),
                Const.getCubeOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> data) {
                        showOtaSettingPoint();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "refresh ota point failed:" + msg);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Observers are removed before setWorkStatus(0), so the status-0 branch of
        // workStatusObserver does not run while the screen is being destroyed.
        mDeviceDataViewModel.mCubeDetail.removeObserver(mCubeDetailObserver);
        mCubeViewModel.mTransmitterStatus.removeObserver(transmitterStatusObserver);
        mDeviceDataViewModel.mViewAlarm.removeObservers(this);
        mCubeViewModel.workStatus.removeObserver(workStatusObserver);
        mCubeViewModel.setWorkStatus(0);
        // Unbinding here pairs with bindService in initService, and the two status listeners
        // registered in initData are unregistered below.
        unbindService(mServiceConnection);
        if (mDisconnectDisposable != null) {
            mDisconnectDisposable.dispose();
        }
        DeviceStatusManager.getInstance().unRegisterListener(this);
        R4AlarmStatusManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onStatusChange(DeviceInfo deviceInfo) {
        // Only a switch of this device to connect type 1 hides the repeater running layout here;
        // other status changes are ignored.
        if (bleName.equals(deviceInfo.getDeviceName()) && deviceInfo.getConnectType() == 1) {
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Called after a drag in the compact list. The full list is redrawn, and the new order is
     * written into the alarm configs.
     */
    @Override
    public void onItemMove() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateAlarmConfig();
    }

    /**
     * Gives each row its list index as customOrder and copies it into the AlarmConfig whose
     * alarmNo equals the row's serial. For example, rows ordered [serial 3, serial 0] get
     * customOrder 0 and 1. Maps.uniqueIndex throws if two configs share an alarmNo. With no
     * configs for the device yet, it asks the view model to create them instead.
     */
    private void updateAlarmConfig() {
        List<TransmitterStatus> transmitterStatusList = mAdapter.getData();
        List<AlarmConfig> alarmConfigList = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (alarmConfigList != null) {
            final Map<Integer, AlarmConfig> alarmConfigMap = Maps.uniqueIndex(alarmConfigList, alarmConfig -> alarmConfig.getAlarmNo());
            for (int i = 0; i < transmitterStatusList.size(); i++) {
                TransmitterStatus transmitterStatus = transmitterStatusList.get(i);
                transmitterStatus.setCustomOrder(i);
                Log.d("onItemMove", transmitterStatus.toString());
                if (alarmConfigMap.containsKey(transmitterStatus.getSerial())) {
                    AlarmConfig alarmConfig = alarmConfigMap.get(transmitterStatus.getSerial());
                    alarmConfig.customOrder = i;
                    Log.d("onItemMove", alarmConfig.toString());
                }
            }
            mAppConfigViewModel.updateDeviceAlarmConfig(alarmConfigList);
        } else {
            mAppConfigViewModel.addDeviceAlarmConfig(bleName, 6);
        }

    }

    @Override
    public void onAlarmStatusChange(String bleName, int serial) {
        // Events for other devices are ignored.
        if (!this.bleName.equals(bleName)) {
            return;
        }
        // The row is found by serial and refreshed at its custom order.
        for (TransmitterStatus status : mSmallControlAdapter.getData()) {
            if (status.getSerial() == serial) {
                mSmallControlAdapter.notifyItemChanged(status.getCustomOrder());
                break;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reset opens a confirm dialog. The record links open the record index at position + 1.
        // The wave info area opens the per-transmitter wave dialog. Wave reset sends the row's
        // wave distance as both parameters through the shared task manager and ignores the answer.
        TransmitterStatus status = (TransmitterStatus) adapter.getItem(position);
        if (view.getId() == R.id.item_round_reset_layout) {
            showResetDialog(status, position);
        } else if (view.getId() == R.id.item_record_detail || view.getId() == R.id.item_record_arrow) {
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
            ARouter.getInstance().build("/cube/recordIndex")
                    .withString("name", bleName)
                    .withInt("position", position + 1)
                    .withString("repeaterId", deviceInfo.getBindRepeaterId())
                    .withBoolean("repeaterStatus", deviceInfo.isRepeaterConnected())
                    .navigation(CubeControlActivity.this, REQ_CODE_RECORD);
        } else if (view.getId() == R.id.wave_info_layout) {
            mCubeWaveDialogFragment = DeviceWaveDialogFragment.newInstance(bleName, 4, status.getSerial());
            mCubeWaveDialogFragment.show(getSupportFragmentManager(), "wave");
        } else if (view.getId() == R.id.wave_reset_layout) {
            mCubeViewModel.mCubeTaskManager.setWeatherParam(status.getSerial(),
                    status.getWaveDistance(), status.getWaveDistance(), new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {

                        }
                    });
        }
    }

    private void showResetDialog(TransmitterStatus transmitterStatus, int position) {
        // This stores the transmitter serial, which formatDeviceStatus compares with a transmitter
        // serial. The dialog closes itself when the transmitter with that serial reports status 0.
        dialogPosition = transmitterStatus.getSerial();
        AlertDialog.Builder resetBuilder = new AlertDialog.Builder(this);
        resetBuilder.setTitle(getResources().getString(R.string.ebell_start_new_round));
        resetBuilder.setMessage(getResources().getString(R.string.ebell_will_be_reset));
        resetBuilder.setNegativeButton(getResources().getString(R.string.ebell_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming zeroes the round count in memory, redraws both lists, and asks
        // AlarmReplayRoundManager to reset the stored round state for this serial. mResetDialog
        // keeps the dialog so formatDeviceStatus can close it.
        resetBuilder.setPositiveButton(getResources().getString(R.string.ebell_reset_start), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transmitterStatus.setRoundCount(0);
                mAdapter.notifyDataSetChanged();
                mSmallControlAdapter.notifyDataSetChanged();
                AlarmReplayRoundManager.getInstance().resetRoundState(CubeControlActivity.this, 4, bleName, transmitterStatus.getSerial());
                toast(getResources().getString(R.string.ebell_reset_start_success));
                dialog.dismiss();
            }
        });
        mResetDialog = resetBuilder.show();
    }


    /**
     * Always goes through DataService, whatever the connect type, unlike refreshData. It is used
     * after a command succeeds to read back the new state.
     */
    private void getCubeInfo() {
        msg_data_req message = new msg_data_req(1);
        message.componentId = MavlinkPacket.COMPONENT_CUBE;
        toWriteDevice(message.pack().encodePacket());
    }

    /**
     * Public entry that packs the bytes exactly as the writeCommand observer does.
     */
    public void toWriteDevice(byte[] command) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", command);
        sendMsgBundleToService(7, bundle, bleName);
    }

    /**
     * Reconnecting state: spinner on, reconnect button and disconnect image hidden.
     * startDisconnectTimeout later replaces this with the "no device" state.
     */
    private void showReconnectTip() {
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    private void startDisconnectTimeout() {
        if (mDisconnectDisposable != null && !mDisconnectDisposable.isDisposed()) {
            return;
        }
        // Emits once after 120 s on the main thread. Disposing inside the callback marks this
        // timer as finished, so a later call to startDisconnectTimeout can start a new one.
        mDisconnectDisposable = Observable.timer(120, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mDisconnectDisposable.dispose();
            mBinding.connectLayout.setVisibility(View.VISIBLE);
            mBinding.loading.setVisibility(View.GONE);
            mBinding.reconnect.setVisibility(View.VISIBLE);
            mBinding.disconnectImg.setVisibility(View.VISIBLE);
            mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the record screen refreshes the unread dot and sets the view status back
        // to false, the opposite of what doUpdateAlarmView sets when an alarm arrives.
        if (requestCode == REQ_CODE_RECORD) {
            refreshAlarmRecordPointUnread();
            mAppConfigViewModel.updateBitekeeperConfigViewStatus(bleName, false, new DbRepository.DbDataCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        }
    }

    /**
     * 发送消息到桌面控件
     */
    private void sendToAppWidget() {
        // Looks up the home-screen widgets stored for this device. If there are any, it sends an
        // explicit broadcast to MuteAppWidgetProvider with the current work status, the
        // all-silence state, the device type 4 and the widget ids. With no widgets nothing is
        // sent.
        mCubeViewModel.getAppWidgetsByName(bleName, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> appWidgetEntities) {
                if (appWidgetEntities != null && appWidgetEntities.size() > 0) {
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (AppWidgetEntity appWidgetEntity : appWidgetEntities) {
                        integers.add(appWidgetEntity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    intent.setClass(CubeControlActivity.this, MuteAppWidgetProvider.class);
                    intent.putExtra("connect", mCubeViewModel.workStatus.getValue());
                    intent.putExtra("mute", mCubeViewModel.allSilence.getValue());
                    intent.putExtra("deviceType", 4);
                    Log.d(TAG, "sendToAppWidget-->" + mCubeViewModel.allSilence.getValue());
                    intent.putIntegerArrayListExtra("widgetId", integers);
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Handles app-repeater link reports. For each entry that matches this device's name, it
     * updates the repeater icons and the DeviceInfo flags. A connected entry also sets connect
     * type 3, while a disconnected entry leaves the connect type as it was. The work status is
     * then recomputed and the updated DeviceInfo is written back to DeviceStatusManager.
     */
    @Subscribe
    public void onEvent(AppDeviceConnectEvent appDeviceConnectEvent) {
        if (mCubeDetail == null) {
            return;
        }
        if (appDeviceConnectEvent == null || appDeviceConnectEvent.connectStatusMessage == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mCubeDetail.getBleName());
        if (deviceInfo == null) {
            return;
        }
        List<BluetoothConfig> bluetoothConfigs = appDeviceConnectEvent.connectStatusMessage.getBluetoothConfigs();
        if (bluetoothConfigs == null || bluetoothConfigs.isEmpty()) {
            return;
        }

        for (BluetoothConfig config : bluetoothConfigs) {
            if (config.getBluetoothName().equals(mCubeDetail.getBleName())) {
                mBinding.repeater.setVisibility(deviceInfo.isAppBound() ? View.VISIBLE : View.GONE);
                if (config.getIsConnected() == true) { //连接上了
                    deviceInfo.setRepeaterAppConnected(true);
                    deviceInfo.setConnectType(3);
                    mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                } else { //断开了
                    mBinding.repeaterRunLayout.setVisibility(View.GONE);
                    deviceInfo.setRepeaterAppConnected(false);
                }
                mCubeViewModel.setWorkStatus(deviceInfo.isConnected() ? 2 : 4);
                DeviceStatusManager.getInstance().updateDeviceInfo(mCubeDetail.getBleName(), deviceInfo);
            }
        }
    }


    /**
     * isConnect 0 moves the device to connect type 1 and clears the repeater flag. Any other value
     * sets type 2 and tells BluetoothConnectionManager the direct Bluetooth link is gone. The work
     * status follows DeviceInfo.isConnected(), and both lists redraw because rows depend on the
     * repeater state.
     */
    @Subscribe
    public void onEvent(RepeaterConnectControlEvent repeaterConnectControlEvent) {
        if (mCubeDetail == null) {
            return;
        }
        if (repeaterConnectControlEvent != null && repeaterConnectControlEvent.mRepeaterConnect != null) {
            Log.d("MQTT", "repeaterConnectEvent-->" + repeaterConnectControlEvent.repeaterId + "    isConnect->"
                    + repeaterConnectControlEvent.mRepeaterConnect.getIsConnect());
            String repeaterId = repeaterConnectControlEvent.repeaterId;
            RepeaterConnect repeaterConnect = repeaterConnectControlEvent.mRepeaterConnect;
            if (repeaterConnectControlEvent.bleName.equals(mCubeDetail.getBleName())) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mCubeDetail.getBleName());
                if (deviceInfo == null) {
                    return;
                }
                if (repeaterConnect.getIsConnect() == 0) {
                    deviceInfo.setConnectType(1);
                    deviceInfo.setRepeaterConnected(false);
                } else {
                    deviceInfo.setConnectType(2);
                    BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                }
                if (deviceInfo.isConnected()) {
                    mCubeViewModel.setWorkStatus(2);
                } else {
                    mCubeViewModel.setWorkStatus(4);
                }
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mSmallControlAdapter != null) {
                    mSmallControlAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only the first Bluetooth status in the report is checked. "TRUE" in any letter case means
     * the device is connected through the repeater (status 2). Any other value sets status 4 and
     * clears the repeater flag.
     */
    @Subscribe
    public void onEvent(RepeaterInfoEvent repeaterInfoEvent) {
        if (mCubeDetail == null) {
            return;
        }
        if (repeaterInfoEvent != null && repeaterInfoEvent.mRepeaterData != null) {
            List<RepeaterData.BluetoothStatus> bluetoothStatuses = repeaterInfoEvent.mRepeaterData.getBluetoothStatus();
            if (bluetoothStatuses == null || bluetoothStatuses.isEmpty()) {
                return;
            }
            RepeaterData.BluetoothStatus bluetoothStatus = bluetoothStatuses.get(0);
            if (bluetoothStatus.getBluetoothName().equals(mCubeDetail.getBleName())) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mCubeDetail.getBleName());
                if (deviceInfo == null) {
                    return;
                }
                if ("TRUE".equalsIgnoreCase(bluetoothStatus.getStatus())) {
                    mCubeViewModel.setWorkStatus(2);
                    mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                    deviceInfo.setRepeaterConnected(true);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mCubeDetail.getBleName(), deviceInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mSmallControlAdapter != null) {
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                } else {
                    mCubeViewModel.setWorkStatus(4);
                    mBinding.repeaterRunLayout.setVisibility(View.GONE);
                    deviceInfo.setRepeaterConnected(false);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mCubeDetail.getBleName(), deviceInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mSmallControlAdapter != null) {
                        mSmallControlAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent repeaterUnBindEvent) {
        if (mCubeDetail == null) {
            return;
        }
        if (repeaterUnBindEvent == null) {
            return;
        }
        Log.d("event", "DeviceIndex RepeaterUnbindEvent");
        repeaterUnBindEvent.getRepeaterId();
        repeaterUnBindEvent.getDeviceType();
        // Unbinding always ends in status 4 on this screen, whatever other links the device has.
        if (repeaterUnBindEvent.getBleName().equals(mCubeDetail.getBleName())) {
            mBinding.repeaterRunLayout.setVisibility(View.GONE);
            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mCubeDetail.getBleName());
            if (deviceInfo != null) {
                deviceInfo.setRepeaterConnected(false);
                DeviceStatusManager.getInstance().updateDeviceInfo(mCubeDetail.getBleName(), deviceInfo);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mSmallControlAdapter != null) {
                mSmallControlAdapter.notifyDataSetChanged();
            }
            mCubeViewModel.setWorkStatus(4);
        }
    }
}
