/*
 * Shows and edits the live state of one Bluetooth pendant: connection, battery level, alert mode,
 * sensitivity, light colour, alarm flashes and silence countdown. It binds to DataService through
 * a pair of Messengers. Status frames for this pendant arrive on a main-thread handler, are
 * decoded into a StatusCommand, stored on mPendantDetail and pushed through PendantViewModel,
 * whose observers redraw the screen. User changes to the radio groups or sliders are read back
 * from the widgets, encoded by ModeCommand and sent to the service. Work status 4 starts a
 * two-minute timer and lays a touch-swallowing mask over the controls until status 2 arrives.
 */
package com.telrolio.ebell.ui.activity;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.pendant.ModeCommand;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.ActivityPendantControlBinding;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.manager.VibratorManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.service.DataService;
import com.telrolio.ebell.ui.fragment.pendant.CustomAudioChooseFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar;
import com.telrolio.ebell.ui.view.SubsectionSeekbar4;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.PendantViewModel;
import com.ruffian.library.widget.RFrameLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is also the listener for both radio groups, rgLight and rgType. In this class that
 * listener is attached only by showLightColor and showModeAndSensitivity, so user choices can be
 * sent only after one of those methods has run.
 */
public class PendantControlActivity extends BaseHardwareActivity<ActivityPendantControlBinding> implements RadioGroup.OnCheckedChangeListener {

    private final static String TAG = "PendantControlActivity";
    /**
     * Top of the version-1 sea slider's range. A device sensitivity s is shown as SEA_MAX + 1 - s,
     * so device value and slider run in opposite directions: sensitivity 1 gives progress 70, and
     * 70 gives 1.
     */
    private static final int SEA_MAX = 70;
    /**
     * Same inverted mapping for the version-1 European slider: sensitivity 1 gives progress 2000,
     * and 2000 gives 1.
     */
    private static final int EUROPEAN_MAX = 2000;
    private static final int HIDE_ALARM = 0;

    /**
     * Zero-based index from the intent extra "position", defaulting to 0; the title shows it plus
     * one.
     */
    private int position;
    /**
     * False while the user drags any sensitivity slider. Decoded status frames are still stored,
     * but they are not pushed to the view model, so the drag is not overwritten by the device's
     * older value.
     */
    private boolean canDisplay = true;

    /**
     * Looked up once by BLE name in initData. The observers read isConnected from this instance,
     * and the message handler hands it back to updateDeviceInfo on each decoded frame.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * A single encoder reused for every send; sendParamCommand overwrites its fields each time.
     */
    private ModeCommand mModeCommand;
    private VibratorManager mVibratorManager;
    /**
     * Label arrays indexed directly by the raw sensitivity of version-0 devices.
     */
    private String[] european, sea;

    private PendantDetail mPendantDetail;
    /**
     * Overlay inflated after the first layout of flControl. It is null until then, so every use
     * checks for null.
     */
    private RFrameLayout maskView;
    /**
     * The two-minute timeout started on disconnect. It is disposed on reconnect or destroy, and is
     * null or disposed whenever no timeout is pending.
     */
    private Disposable mDisconnectDisposable;
    private FrameLayout.LayoutParams mLayoutParams;


    private PendantViewModel mPendantViewModel;
    private AppConfigViewModel mAppConfigViewModel;

    @Override
    protected void init() {
        /**
         * 保持屏幕显示
         * */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._333333));
        StatusBarUtils.setLightStatusBar(this, false, false);

        // Order matters. initArgument supplies mPendantDetail, which initData and initObserver
        // read. initData must also precede initObserver, because the observers use mDeviceInfo.
        initArgument();
        initService();
        initData();
        initView();
        initObserver();

        initSound();
    }

    /*
    * 传递参数
    * */
    private void initArgument() {
        // Must be present: initData dereferences it straight away.
        mPendantDetail = getIntent().getParcelableExtra("PendantDetail");
        position = getIntent().getIntExtra("position",0);
    }

    private void initData() {
        // Fetched once; later lookups in the observers and onEvent go back to DeviceStatusManager
        // instead.
        mDeviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mPendantDetail.getBleName());
        mModeCommand = new ModeCommand();
        european = getResources().getStringArray(R.array.sensitivity_european);
        sea = getResources().getStringArray(R.array.sensitivity_sea);
    }

    /*
    * 绑定数据服务，接收吊坠状态
    * */
    private void initService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this, DataService.class);
        // Binding is asynchronous. Until onServiceConnected sets mServiceMessenger, every send in
        // this class is skipped without error.
        bindService(serviceIntent,mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initViewModel() {
        mPendantViewModel = getActivityScopeViewModel(PendantViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    }

    private void initObserver() {
        /*
        * 吊坠的详细设备信息
        * */
        mPendantViewModel.mPendantDetail.observe(this, pendantDetail -> {
            mBinding.connectStatus.setText(
                    mDeviceInfo.isConnected() ? getResources().getString(R.string.pendant_connected) : getResources().getString(R.string.pendant_disconnected));
            mBinding.connectStatus.setTextColor(mDeviceInfo.isConnected() ? Color.WHITE : getResources().getColor(R.color._F23530));
            mPendantViewModel.setWorkStatus(mDeviceInfo.isConnected() ? 2 : 4);
            // When no StatusCommand is attached yet, only the connection text and work status are
            // refreshed.
            StatusCommand command = pendantDetail.getStatusCommand();
            if (command != null) {
                showModeAndSensitivity(command.getVersion(), command.getMode(), command.getSensitivity());
                showLightColor(command.getColor());
                showAlarmType(command.getAlarmType());
                Log.d("pendant","voltage-->"+command.getVoltage());
                // Voltage arrives as an integer and is divided by 1000 here, so 3800 becomes 3.8
                // for showVoltage.
                showVoltage(((float) command.getVoltage()) / 1000.f);
                // A fresh lookup by name drives the repeater views. When no entry exists, repeater
                // and repeaterRunLayout keep their previous visibility.
                DeviceInfo info = DeviceStatusManager.getInstance().getDeviceInfo(pendantDetail.getBleName());
                if (info != null) {
                    mBinding.repeater.setVisibility(
                            info.isAppBound() ? View.VISIBLE :View.GONE );
                    mBinding.repeaterRunLayout.setVisibility(
                            info.isRepeaterAppConnected() ? View.VISIBLE : View.GONE
                    );
                }
            }
        });


        /*
        * 工作状态：2 已连接，4 已断开
        * */
        mPendantViewModel.workStatus.observe(this, integer -> {
            // Status 2 hides the reconnect panel, restores the voltage icon, cancels any pending
            // timeout and lifts the mask. Status 4 hides the voltage icon, shows the reconnecting
            // panel, starts the timeout and covers the controls. Any other value is ignored.
            switch (integer) {
                case 2:
                    mBinding.connectLayout.setVisibility(View.GONE);
                    mBinding.connectStatus.setText(
                            mDeviceInfo.isConnected() ? getResources().getString(R.string.pendant_connected) : getResources().getString(R.string.pendant_disconnected));
                    mBinding.connectStatus.setTextColor(
                            mDeviceInfo.isConnected() ? Color.WHITE : getResources().getColor(R.color._F23530));
                    mBinding.voltage.setVisibility(View.VISIBLE);

                    // RxJava allows disposing twice, so this works even after the timer has fired
                    // and disposed itself.
                    if (mDisconnectDisposable != null){
                        mDisconnectDisposable.dispose();
                    }
                    if (maskView != null ) {
                        maskView.setVisibility(View.GONE);
                    }
                    break;

                case 4:
                    mBinding.voltage.setVisibility(View.GONE);
                    mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                    mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                    showReconnectTip();
                    // Starts only if no timer is pending, so repeated disconnect reports do not
                    // push the deadline back.
                    startDisconnectTimeout();
                    if (maskView != null)
                        maskView.setVisibility(View.VISIBLE);
                    break;
            }
        });

        /*
        * 静音状态的倒计时变化
        * */
        mAppConfigViewModel.silenceTimeHashMap.observe(this, integerHashMap -> {
            // Per-pendant countdown from a map shared at application scope. A value of 30 shows
            // "30s" and the toggle on; a missing, zero or negative value hides the tip and turns
            // the toggle off.
            Integer ts = integerHashMap.get(mPendantDetail.getBleName());
            if (ts != null && ts > 0) {
                mBinding.silence.setOpened(true);
                mBinding.silenceTipLayout.setVisibility(View.VISIBLE);
                mBinding.silenceTip.setText(String.format("%ds", ts));
            } else {
                mBinding.silence.setOpened(false);
                mBinding.silenceTipLayout.setVisibility(View.GONE);
            }
        });

        /*
        * 响铃提示信息
        * */
        mAppConfigViewModel.alarmTimeHashMap.observe(this, integerHashMap -> {
            // A positive entry pins the front alarm image at full alpha. Otherwise the image fades
            // to 0 over 10 ms, but only if it is at full alpha, so an image already hidden or
            // mid-flash is left alone.
            Integer ts = integerHashMap.get(mPendantDetail.getBleName());
            if (ts != null && ts > 0) {
                mBinding.alarmFront.setAlpha(1.0f);
            } else {
                if (mBinding.alarmFront.getAlpha() == 1.0f) {
                    ObjectAnimator hideAlarmAnim = ObjectAnimator.ofFloat(mBinding.alarmFront, "alpha", 1.0f, 0);
                    hideAlarmAnim.setDuration(10);
                    hideAlarmAnim.start();
                }
            }
        });

        /*
        * 铃声描述
        * */
        mAppConfigViewModel.mPendantConfigHashMap.observe(this, pendantConfigHashMap -> {
            // Falls back to the default sound label when this pendant has no config or its
            // audioName is empty.
            PendantConfig config = pendantConfigHashMap.get(mPendantDetail.getBleName());
            if (config != null && !TextUtils.isEmpty(config.audioName)) {
                mBinding.audioName.setText(config.audioName);
            } else {
                mBinding.audioName.setText(getResources().getString(R.string.pendant_alarm_sound_default));
            }
        });


        // Published last, so the observers above are all registered and draw the detail that came
        // with the intent.
        mPendantViewModel.setPendantDetail(mPendantDetail);
    }

    /*
    * 提示正在重连
    * */
    private void showReconnectTip() {
        // Spinner state: loading is shown, while the reconnect button and disconnect icon are
        // hidden. If the timer fires, startDisconnectTimeout swaps these.
        mBinding.connectLayout.setVisibility(View.VISIBLE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.disconnectImg.setVisibility(View.GONE);
        mBinding.reconnect.setVisibility(View.GONE);
        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_reconnecting_device));
    }

    private void startDisconnectTimeout() {
        // The guard keeps at most one pending timer. A new one is created only after the previous
        // one was disposed by reconnection, by its own firing, or by onDestroy.
        if (mDisconnectDisposable == null || mDisconnectDisposable.isDisposed()) {
            // Emits once after 120 seconds. observeOn delivers the callback on the main thread,
            // where the binding's views have to be touched.
            mDisconnectDisposable = Observable.timer(120, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Disposes itself so the guard above lets toReconnect or a later
                        // disconnect start a new timer.
                        mDisconnectDisposable.dispose();

                        // End state after the timeout: spinner hidden, reconnect button and
                        // disconnect icon shown, with the no-device text.
                        mBinding.connectLayout.setVisibility(View.VISIBLE);
                        mBinding.loading.setVisibility(View.GONE);
                        mBinding.reconnect.setVisibility(View.VISIBLE);
                        mBinding.disconnectImg.setVisibility(View.VISIBLE);
                        mBinding.reconnectTip.setText(getResources().getString(R.string.ebell_no_connect_device));
                    });
        }
    }

    private void initSound() {
        mVibratorManager = new VibratorManager(this);
    }

    private void showAlarmType(int alarmType) {
        // getValue() is dereferenced directly, so the LiveData must already hold a map when a
        // status frame arrives.
        Integer silenceTime = mAppConfigViewModel.silenceTimeHashMap.getValue().get(mPendantDetail.getBleName());
        // Only alarm types 1 and 2 animate; any other type leaves the front image unchanged.
        switch (alarmType) {
            case 1:
            case 2: {
                // A missing, zero or negative entry lets the flash run. Zero is what toggleToOff
                // writes; only a running countdown suppresses it.
                if (silenceTime == null || silenceTime <= 0) {
                    // Alpha keyframes 0, 1, 0, 1 over 320 ms give two quick flashes that end fully
                    // visible. The alarmTime observer may then fade the image out.
                    ObjectAnimator alarmAnim = ObjectAnimator.ofFloat(mBinding.alarmFront, "alpha", 0, 1.0f, 0, 1.0f);
                    alarmAnim.setDuration(320);
                    alarmAnim.start();
                }
            }
            break;
        }
    }

    private void showVoltage(float voltage) {
        mBinding.voltage.setVisibility(View.VISIBLE);
        // Thresholds are in volts, highest first, and the first match wins. For example, 3.8 fails
        // the 3.9 test and picks level 4; anything below 3.35 shows the empty icon.
        if (voltage >= 3.9) {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (voltage >= 3.7) {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
        } else if (voltage >= 3.6) {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
        } else if (voltage >= 3.5) {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
        } else if (voltage >= 3.35) {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
        } else {
            mBinding.voltage.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
        }
    }

    /*
     * 同步吊坠的状态
     * */
    private void showModeAndSensitivity(int version, int mode, int sensitivity) {
        // The listener is detached while buttons are set from device data, so onCheckedChanged
        // does not send the same state back as a new command. It is reattached at the end.
        mBinding.rgType.setOnCheckedChangeListener(null);
        switch (mode) {
            // Mode 0 checks the European button and mode 1 the sea button. Any other mode changes
            // no widget, but the listener is still reattached.
            case 0: {
                mBinding.rbEuropean.setChecked(true);
                // Version 0 uses the stepped slider, with the raw sensitivity as both progress and
                // label index. For example, sensitivity 2 shows level 3 with european[2]. The
                // value must be a valid index into the array.
                if (version == 0) {
                    mBinding.sensitivitySea.setVisibility(View.GONE);
                    mBinding.sbSensitivitySea.setVisibility(View.GONE);
                    mBinding.sbSensitivityEuropean.setVisibility(View.GONE);
                    mBinding.sensitivityEuropean.setVisibility(View.VISIBLE);
                    mBinding.sensitivityEuropean.setProgress(sensitivity);
                    mBinding.infoSensitivity.setText(
                            String.format(getResources().getString(R.string.pendant_level),sensitivity + 1) + " " + european[sensitivity]);
                } else {
                    mBinding.sensitivitySea.setVisibility(View.GONE);
                    mBinding.sensitivityEuropean.setVisibility(View.GONE);
                    mBinding.sbSensitivityEuropean.setVisibility(View.VISIBLE);
                    mBinding.sbSensitivitySea.setVisibility(View.GONE);
                    // Worked example: sensitivity 1 gives value 2000 and 100 percent. Sensitivity
                    // 1500 gives 501, or 25.05, shown as 25. Sensitivity 2000 gives 1, which
                    // truncates to 0 and is shown as 1.
                    int value = EUROPEAN_MAX + 1 - sensitivity;
                    int pro = (int) ((value * 100.0) / EUROPEAN_MAX);
                    if (pro < 1) {
                        mBinding.infoSensitivity.setText(String.valueOf(1));
                    } else {
                        mBinding.infoSensitivity.setText(String.valueOf(pro));
                    }
                    // If the value changes, setProgress also fires the plain slider's
                    // onProgressChanged, which recomputes the same percentage through
                    // showSensitivityPro.
                    mBinding.sbSensitivityEuropean.setProgress(value);
                }

            }
            break;
            case 1: {
                mBinding.rbSea.setChecked(true);
                if (version == 0) {
                    mBinding.sensitivityEuropean.setVisibility(View.GONE);
                    mBinding.sensitivitySea.setVisibility(View.VISIBLE);
                    mBinding.sbSensitivitySea.setVisibility(View.GONE);
                    mBinding.sbSensitivityEuropean.setVisibility(View.GONE);
                    mBinding.sensitivitySea.setProgress(sensitivity);
                    mBinding.infoSensitivity.setText(
                            String.format(getResources().getString(R.string.pendant_level),sensitivity + 1) + " " + sea[sensitivity]);
                } else {
                    mBinding.sensitivitySea.setVisibility(View.GONE);
                    mBinding.sensitivityEuropean.setVisibility(View.GONE);
                    mBinding.sbSensitivitySea.setVisibility(View.VISIBLE);
                    mBinding.sbSensitivityEuropean.setVisibility(View.GONE);
                    // Sea example: sensitivity 35 gives value 36, and 3600 / 70 = 51.4, shown as
                    // 51.
                    int value = SEA_MAX + 1 - sensitivity;
                    int pro = (int) ((value * 100.0) / SEA_MAX);
                    if (pro < 1) {
                        mBinding.infoSensitivity.setText(String.valueOf(1));
                    } else {
                        mBinding.infoSensitivity.setText(String.valueOf(pro));
                    }
                    mBinding.sbSensitivitySea.setProgress(value);
                }
            }
            break;
        }
        mBinding.rgType.setOnCheckedChangeListener(this);
    }

    /**
     * Percentage of the slider maximum, truncated and floored at 1, so progress 1 of 2000 shows 1
     * rather than 0. It also updates the label live while dragging.
     */
    private void showSensitivityPro(int progress, int max) {
        int pro = (int) ((progress * 100.0) / max);
        if (pro < 1) {
            mBinding.infoSensitivity.setText(String.valueOf(1));
        } else {
            mBinding.infoSensitivity.setText(String.valueOf(pro));
        }
    }

    private void showLightColor(int color) {
        // Same detach and reattach as showModeAndSensitivity, so redrawing from device data sends
        // no command.
        mBinding.rgLight.setOnCheckedChangeListener(null);
        switch (color) {
            // Colours 0 to 4 map to red, green, yellow, blue and purple. Each case sets the label,
            // the small lamp and both alarm layers.
            case 0: {
                mBinding.infoLightRed.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
                mBinding.alarmBack.setImageResource(R.mipmap.pendant_ic_alarm_back_red);
                mBinding.alarmFront.setImageResource(R.mipmap.pendant_ic_alarm_front_red);

            }
            break;

            case 1: {
                mBinding.infoLightGreen.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
                mBinding.alarmBack.setImageResource(R.mipmap.pendant_ic_alarm_back_green);
                mBinding.alarmFront.setImageResource(R.mipmap.pendant_ic_alarm_front_green);
            }
            break;

            case 2: {
                mBinding.infoLightYellow.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                mBinding.alarmBack.setImageResource(R.mipmap.pendant_ic_alarm_back_yellow);
                mBinding.alarmFront.setImageResource(R.mipmap.pendant_ic_alarm_front_yellow);
            }
            break;

            case 3: {
                mBinding.infoLightBlue.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
                mBinding.alarmBack.setImageResource(R.mipmap.pendant_ic_alarm_back_blue);
                mBinding.alarmFront.setImageResource(R.mipmap.pendant_ic_alarm_front_blue);
            }
            break;

            case 4: {
                mBinding.infoLightPurple.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
                mBinding.alarmBack.setImageResource(R.mipmap.pendant_ic_alarm_back_purple);
                mBinding.alarmFront.setImageResource(R.mipmap.pendant_ic_alarm_front_purple);
            }
            break;

            // Any other colour clears the selection and shows "--" with the neutral lamp; the
            // alarm images keep their previous colour.
            default: {
                mBinding.rgLight.clearCheck();
                mBinding.infoLightColor.setText("--");
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_normal);
            }
            break;
        }
        mBinding.rgLight.setOnCheckedChangeListener(this);
    }

    private void initView() {
        mBinding.title.setText(getResources().getString(R.string.pendant_name) + (position + 1));
        // Stepped slider for version-0 European mode. The command is sent only on release, and
        // canDisplay blocks status redraws during the drag.
        mBinding.sensitivityEuropean
                .setOnSeekBarChangeListener(new SubsectionSeekbar4.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        canDisplay = true;
                        sendParamCommand();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        canDisplay = false;
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar) {

                    }
                });

        // Same behaviour for the version-0 sea slider.
        mBinding.sensitivitySea.setOnSeekBarChangeListener(new SubsectionSeekbar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                canDisplay = true;
                sendParamCommand();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                canDisplay = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar) {

            }
        });

        // Plain version-1 slider. The label follows every progress change against EUROPEAN_MAX,
        // and the command is sent on release.
        mBinding.sbSensitivityEuropean.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showSensitivityPro(progress, EUROPEAN_MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                canDisplay = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Here the send comes before canDisplay is re-enabled, unlike the stepped sliders.
                // Both callbacks and the reply handler run on the main thread, so no frame is
                // handled in between.
                sendParamCommand();
                canDisplay = true;
            }
        });

        mBinding.sbSensitivitySea.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showSensitivityPro(progress, SEA_MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                canDisplay = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendParamCommand();
                canDisplay = true;
            }
        });

        // Waits for the first layout pass of flControl. The listener removes itself, so the mask
        // is added only once.
        mBinding.flControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.flControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Inflated without a parent, then inserted at child index 1 with MATCH_PARENT
                // params, above child 0 and beneath any later children. Its touch listener returns
                // true, so it consumes every touch and blocks the controls under it while visible.
                maskView = (RFrameLayout) getLayoutInflater().inflate(R.layout.layout_pendant_mask, null);
                maskView.setVisibility(View.GONE);
                maskView.setOnTouchListener((v, event) -> true);
                maskView.setVisibility(View.GONE);
                mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mBinding.flControl.addView(maskView, 1 , mLayoutParams);
            }
        });

        // The silence toggle writes into the application-scope map and republishes it; the silence
        // observer then draws the tip from that map.
        mBinding.silence.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                mBinding.silenceTipLayout.setVisibility(View.VISIBLE);
                // The countdown starts at a fixed 30 seconds and shows "30s" at once, before the
                // map round trip.
                int silenceTime = 30;
                mBinding.silenceTip.setText(String.format("%ds", silenceTime));
                // Mutates the map held by the LiveData in place, then hands the same map to
                // setSilenceTime. The map must already be non-null.
                HashMap<String, Integer> silenceTimeMap = mAppConfigViewModel.silenceTimeHashMap.getValue();
                silenceTimeMap.put(mPendantDetail.getBleName(), silenceTime);
                mAppConfigViewModel.setSilenceTime(silenceTimeMap);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                HashMap<String, Integer> silenceTimeMap = mAppConfigViewModel.silenceTimeHashMap.getValue();
                // Writes zero instead of removing the entry; the observers treat zero the same as
                // a missing entry.
                silenceTimeMap.put(mPendantDetail.getBleName(), 0);
                mAppConfigViewModel.setSilenceTime(silenceTimeMap);
            }
        });

    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the binding variable click, which is how the XML
        // reaches the methods below.
        return new DataBindingConfig(R.layout.activity_pendant_control)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public ClickProxy() {

        }

        /**
         * Returns the panel to the spinner and starts a fresh timeout if none is pending. It
         * changes only the views and timer held in this class.
         */
        public void toReconnect() {
            showReconnectTip();
            startDisconnectTimeout();
        }

        public void toExit() {
            finish();
        }

        /**
         * Opens the audio picker for this pendant's BLE name under the tag "audio".
         */
        public void toChooseAudio() {
            CustomAudioChooseFragment.newInstance(mPendantDetail.getBleName())
                    .show(getSupportFragmentManager(), "audio");
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected-->" + name.getPackageName());

            // Wrapping the binder enables every later send. Message code 1 goes out immediately,
            // with mClientMessenger as replyTo.
            mServiceMessenger =  new Messenger(service);
            sendMsgToService(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; mServiceMessenger keeps its value.
            Log.d(TAG, "onServiceDisconnected-->" + name.getPackageName());
        }
    };

    private Messenger mServiceMessenger;
    /**
     * Receives replies from the service on the main looper, so handleMessage runs on the UI thread
     * together with the view updates.
     */
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 5 carries the sending BleDevice in obj and the received bytes as a hex
                // string array under "content".
                case 5:
                    BleDevice blueToothDevice = (BleDevice) msg.obj;
                    Bundle pendantBundle = msg.getData();

                    String[] strHexArray = pendantBundle.getStringArray("content");

                    // Two frame layouts are handled. A first byte matching either of two header
                    // values is decoded with decode; a first pair matching another header is
                    // decoded with decodeScan. Frames from other pendants, or frames that fail to
                    // decode, are dropped.
                    if (0xA5 == Integer.parseInt(strHexArray[0], 16)
                    ||  0xfe == Integer.parseInt(strHexArray[0],16)) {
                        /**
                         * 收到的设备状态
                         */
                        if (blueToothDevice.getBleName().equals(mPendantDetail.getBleName())) {
                            StatusCommand statusCommand = new StatusCommand();
                            boolean flag = statusCommand.decode(strHexArray);
                            if (flag) {
                                // On a good decode the command is always stored and the pendant is
                                // marked connected with status 2. The detail is republished only
                                // while no slider is being dragged, and the next publish shows the
                                // stored command.
                                mPendantDetail.setBleName(blueToothDevice.getBleName());
                                DeviceStatusManager.getInstance().updateDeviceInfo(mPendantDetail.getBleName(), mDeviceInfo);
                                mPendantDetail.setStatusCommand(statusCommand);
                                mPendantViewModel.setWorkStatus(2);
                                if (canDisplay)
                                    mPendantViewModel.setPendantDetail(mPendantDetail);
                            }
                        }
                    }else if ( 0x09 == Integer.parseInt(strHexArray[0],16) && 0xFF  == Integer.parseInt(strHexArray[1],16)) {
                        if (blueToothDevice.getBleName().equals(mPendantDetail.getBleName())) {
                            StatusCommand statusCommand = new StatusCommand();
                            boolean flag =statusCommand.decodeScan(strHexArray);
                            if (flag) {
                                mPendantDetail.setBleName(blueToothDevice.getBleName());
                                DeviceStatusManager.getInstance().updateDeviceInfo(mPendantDetail.getBleName(), mDeviceInfo);
                                mPendantDetail.setStatusCommand(statusCommand);
                                mPendantViewModel.setWorkStatus(2);
                                if (canDisplay) {
                                    mPendantViewModel.setPendantDetail(mPendantDetail);
                                }
                            }

                        }
                    }


                    break;

                // Code 7 reports a connection change. Only a disconnect of this pendant is acted
                // on; a reconnect waits for the next status frame to set status 2.
                case 7:
                    BleDevice device = (BleDevice) msg.obj;
                    if (mPendantDetail.getBleName().equals(device.getBleName())) {
                        if (!device.isConnected()) {
                            /**
                             * 吊坠断开连接
                             */
                            mPendantViewModel.setWorkStatus(4);
                        }
                    }
                    break;
            }

        }
    });

    /**
     * Sets replyTo so the service can answer on mClientMessenger. Nothing is sent before
     * onServiceConnected, and a RemoteException is rethrown as an unchecked exception.
     */
    private void sendMsgToService(int what, Object object) {
        Message msg = Message.obtain();
        msg.what = what;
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

    private void sendMsgToService(int what) {
        sendMsgToService(what, null);
    }

    /**
     * Variant used for commands: the payload travels in the Bundle, obj carries the target's BLE
     * name, and replyTo is not set.
     */
    private void sendMsgBundleToService(int what, Bundle data, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.setData(data);
        try {
            if (mServiceMessenger != null) {
                mServiceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending timeout so its callback cannot reach the binding after destroy.
        if (mDisconnectDisposable != null) {
            mDisconnectDisposable.dispose();
        }
        // Code 2 with replyTo is sent before unbinding, while the connection is still live.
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
        // 解除服务绑定
        unbindService(mServiceConnection);
    }

    /**
     * Fired by user taps once the listener is attached. Every light colour and both mode buttons
     * re-send the full state, because sendParamCommand reads all the widgets, not just the one
     * that changed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.info_light_red) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
            sendParamCommand();

        } else if (checkedId == R.id.info_light_green) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
            sendParamCommand();

        } else if (checkedId == R.id.info_light_yellow) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
            sendParamCommand();

        } else if (checkedId == R.id.info_light_blue) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
            sendParamCommand();
        } else if (checkedId == R.id.info_light_purple) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
            sendParamCommand();

        } else if (checkedId == R.id.rb_european) {
            checkoutEuropean();
        } else if (checkedId == R.id.rb_sea) {
            checkoutSea();
        }
    }

    private void checkoutEuropean() {
        sendParamCommand();
    }

    private void checkoutSea() {
        sendParamCommand();
    }


    /**
     * Inverse of showLightColor's mapping. With nothing checked it returns 0, the same as red.
     */
    private int getColorCheckedButton() {
        int colorId = mBinding.rgLight.getCheckedRadioButtonId();
        if (colorId == R.id.info_light_red) {
            return 0;
        } else if (colorId == R.id.info_light_green) {
            return 1;
        } else if (colorId == R.id.info_light_yellow) {
            return 2;
        } else if (colorId == R.id.info_light_blue) {
            return 3;
        } else if (colorId == R.id.info_light_purple) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * With nothing checked it returns 1, the same as sea.
     */
    private int getModeCheckedButton() {
        int modeId = mBinding.rgType.getCheckedRadioButtonId();
        if (modeId == R.id.rb_european) {
            return 0;
        } else if (modeId == R.id.rb_sea) {
            return 1;
        }
        return 1;
    }


    /**
     * Builds the command from the widgets' current state plus the version of the last decoded
     * StatusCommand, which must already be attached to mPendantDetail.
     */
    private void sendParamCommand() {

        int mode = getModeCheckedButton();
        StatusCommand statusCommand = mPendantDetail.getStatusCommand();
        if (statusCommand.getVersion() == 0) {
            mModeCommand.setVersion(0);
            if (mode == 1) {
                mModeCommand.setSensitivity(mBinding.sensitivitySea.getProgress());
            } else {
                mModeCommand.setSensitivity(mBinding.sensitivityEuropean.getProgress());
            }
        } else if (statusCommand.getVersion() == 1) {
            mModeCommand.setVersion(1);
            /**
             * 新版本的灵敏度与进度条方向相反
             */
            if (mode == 1) {
                // Inverts the slider value back to a device value. Sea progress 36 sends 71 - 36 =
                // 35, round-tripping showModeAndSensitivity's example; European progress 2000
                // sends 2001 - 2000 = 1.
                mModeCommand.setSensitivity(71 - mBinding.sbSensitivitySea.getProgress());
            } else {
                mModeCommand.setSensitivity(2001 - mBinding.sbSensitivityEuropean.getProgress());
            }
        }


        // For a version other than 0 or 1, the version and sensitivity keep whatever the reused
        // mModeCommand held from its previous send.
        mModeCommand.setMode(mode);
        mModeCommand.setColor(getColorCheckedButton());

        Bundle bundle = new Bundle();
        bundle.putByteArray("content", mModeCommand.encoder());
        // Sent as code 7, with the encoded bytes under "content" and the pendant's name as obj.
        sendMsgBundleToService(7, bundle, mPendantDetail.getBleName());
    }

    /**
     * EventBus callback for repeater connection reports. It acts only on entries whose Bluetooth
     * name matches this pendant, and relies on DeviceStatusManager holding that pendant's info.
     */
    @Subscribe
    public void onEvent(AppDeviceConnectEvent event) {
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(mPendantDetail.getBleName());
        List<BluetoothConfig> bluetoothConfigList = event.connectStatusMessage.getBluetoothConfigs();
        if (bluetoothConfigList != null && !bluetoothConfigList.isEmpty()) {
            for (BluetoothConfig bluetoothConfig : bluetoothConfigList) {
                if (bluetoothConfig.getBluetoothName().equals(mPendantDetail.getBleName())) {
                    if (bluetoothConfig.getIsConnected()) {
                        // Connect type 3 is recorded only on connect. A disconnect clears the
                        // repeater flag but leaves the type unchanged.
                        deviceInfo.setRepeaterAppConnected(true);
                        deviceInfo.setConnectType(3);
                        mBinding.repeaterRunLayout.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.repeaterRunLayout.setVisibility(View.GONE);
                        deviceInfo.setRepeaterAppConnected(false);
                    }
                    // Republishes the work status from this info's isConnected, then writes the
                    // updated info back to DeviceStatusManager.
                    mPendantViewModel.setWorkStatus(deviceInfo.isConnected() ? 2 : 4);
                    DeviceStatusManager.getInstance().updateDeviceInfo(mPendantDetail.getBleName(), deviceInfo);
                }
            }
        }
    }
}
