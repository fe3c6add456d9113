/*
 * Shows the live state of one repeater and lets the user change its alarm thresholds, switch the
 * anti-theft position lock, request a test call and open related screens. initData fetches the
 * repeater info over the API, works out the bound-device type from the first Bluetooth config, and
 * publishes the result to RepeaterControlViewModel. One LiveData observer then redraws the whole
 * screen from that value. EventBus events carrying this repeater's id patch the cached info in
 * place and publish it again. A manual refresh sends an MQTT command instead of calling the API.
 * The repeater detail read from the intent is shared state that the fetch and the observer both
 * change, and a one-second timer keeps the clock label current until onDestroy disposes of it.
 */
package com.telrolio.ebell.ui.activity.repeater;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.google.gson.Gson;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityRepeaterControlBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;
import com.telrolio.ebell.event.RepeaterConfigEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.mqtt.bean.Message;
import com.telrolio.ebell.mqtt.command.GetRepeaterDate;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.ui.fragment.AppNavigationFragment;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.AppUtils;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.RepeaterControlViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Redraws are driven by a single RepeaterInfo held in mViewModel. User actions either call
 * RepeaterApiViewModel directly or push an MQTT command, and failures usually fall back to a full
 * refetch.
 */
public class RepeaterControlActivity extends BaseHardwareActivity<ActivityRepeaterControlBinding>
    implements SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the current RepeaterInfo LiveData. Every redraw and most click handlers read it, and a
     * null value means no fetch or event has filled it yet.
     */
    private RepeaterControlViewModel mViewModel;

    /**
     * Application-scoped, so its device maps, keyed by Bluetooth name, hold devices the rest of
     * the app has registered. These maps decide whether the bound device counts as present and
     * where to navigate.
     */
    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Parcelable taken from the intent. Its bind type, bind name and phone are overwritten as data
     * arrives, and it is passed on to the setting and config screens with those updates included.
     */
    private RepeaterDetail mRepeaterDetail;

    private RepeaterApiViewModel mRepeaterApiViewModel;

    private Disposable mTimeDisposable;

    /**
     * The argument must be read first because initView (through initBindInfo) and initData
     * dereference mRepeaterDetail without null checks.
     */
    @Override
    protected void init() {
        initArgument();
        initView();
        initObserver();
        initData();
    }

    private void initView() {
        // Both seek bars share this activity as their listener, and onProgressChanged tells them
        // apart by view id.
        mBinding.distanceRange.setOnSeekBarChangeListener(this);
        mBinding.timeRange.setOnSeekBarChangeListener(this);
        initTimeContent();
        initBindInfo();
        initAnti();
    }

    /**
     * Turning the switch on does not call the API directly. It opens a bottom dialog, and the lock
     * request is sent only when the user confirms there. Turning it off sends the unlock request
     * at once.
     */
    private void initAnti() {
        mBinding.anti.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(final SwitchView view) {
                Layer dialogLayer = AnyLayer.dialog(RepeaterControlActivity.this)
                    .gravity(Gravity.BOTTOM)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .backgroundColorInt(Color.parseColor("#99000000"))
                    .contentView(R.layout.layout_repeater_lock_position)
                    .bindData(new Layer.DataBinder() {
                        @Override
                        public void bindData(Layer layer) {
                            TextView address = layer.getView(R.id.address);
                            TextView gps = layer.getView(R.id.gps);
                            // Binding happens when the dialog is shown, so the address and
                            // formatted GPS reflect the info at that moment. If nothing has loaded
                            // yet, the views keep their layout text.
                            RepeaterInfo info = mViewModel.repeaterInfo.getValue();
                            if (info != null) {
                                address.setText(info.getPositionString());
                                gps.setText(info.getGpsFormat());
                            }
                        }
                    })
                    .onClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View v) {
                            RepeaterInfo info = mViewModel.repeaterInfo.getValue();
                            // With no info there is no GPS string to lock to, so tapping confirm
                            // does nothing and the dialog stays open.
                            if (info == null) {
                                return;
                            }
                            String gps = info.getGps();
                            // Sends the raw GPS string, not the formatted one. On success,
                            // dismissing the dialog triggers the reload in onDismissing.
                            mRepeaterApiViewModel.antiTheft(true, mRepeaterDetail.getRepeaterId(), gps, new ApiRepository.ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    layer.dismiss();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    ToastUtils.showShort(msg);
                                }
                            });
                        }
                    }, R.id.open_lock_position)
                    .onClickToDismiss(new int[]{R.id.lock_position_close});
                // This runs for every way of closing: outside touch, back key, the close button or
                // a successful lock. The refetch it starts lets formatAntiTheft reset the switch
                // to the server's value, which undoes the optimistic toggle when the user cancels.
                dialogLayer.onDismissListener(new Layer.OnDismissListener() {
                    @Override
                    public void onDismissing(Layer layer) {
                        initData();
                    }

                    @Override
                    public void onDismissed(Layer layer) {

                    }
                });
                dialogLayer.show();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                RepeaterInfo info = mViewModel.repeaterInfo.getValue();
                // Without info no request can be built, so the switch is put straight back on.
                if (info == null) {
                    view.setOpened(true);
                    return;
                }
                String gps = info.getGps();
                mRepeaterApiViewModel.antiTheft(false, mRepeaterDetail.getRepeaterId(), gps, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Reloads on success; a failure puts the switch back on.
                        initData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(msg);
                        view.setOpened(true);
                    }
                });
            }
        });
    }

    /**
     * Bind types 1 and 5 share one image and label and show the tip. Type 4 uses the other image
     * and hides the tip. Any other value leaves these views as they were. This runs again on every
     * redraw because initData may rewrite the bind type.
     */
    private void initBindInfo() {
        switch (mRepeaterDetail.getBindType()) {
            case 1:
            case 5:
                mBinding.bindDeviceImg.setImageResource(R.mipmap.repeater_ic_product_bitekeeper);
                mBinding.bindDeviceName.setText("摆铃鸟 Pro");
                mBinding.deviceName.setText("摆铃鸟 Pro");
                mBinding.bindDeviceTip.setVisibility(View.VISIBLE);
                break;
            case 4:
                mBinding.bindDeviceImg.setImageResource(R.mipmap.repeater_ic_product_cube);
                mBinding.bindDeviceName.setText("摆铃鸟 魔方");
                mBinding.deviceName.setText("摆铃鸟 魔方");
                mBinding.bindDeviceTip.setVisibility(View.GONE);
                break;
        }
    }

    private void initTimeContent() {
        // The initial delay is 0, so the clock fills in immediately and then updates each second.
        // Ticks are observed on the main thread because the subscriber writes to a view.
        mTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                String date = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                mBinding.currentTime.setText(date);
            });
    }

    private void initArgument() {
        // The later code assumes this extra is present, since mRepeaterDetail is dereferenced
        // without checks throughout.
        mRepeaterDetail = (RepeaterDetail) getIntent().getParcelableExtra("repeaterDetail");
    }

    @Override
    protected void initViewModel() {
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
        mViewModel = getActivityScopeViewModel(RepeaterControlViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes ClickProxy to the layout as the click variable, and the layout's bindings call
        // its public methods.
        return new DataBindingConfig(R.layout.activity_repeater_control)
            .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Both callbacks hide the refresh spinner that ClickProxy.refreshData shows, so a refresh in
     * progress is always cleared by the next fetch.
     */
    private void initData() {
        showProgress();
        mRepeaterApiViewModel.getRepeaterInfo(mRepeaterDetail.getRepeaterId(), new ApiRepository.ApiCallback<RepeaterInfo>() {
            @Override
            public void onSuccess(RepeaterInfo info) {
                Log.d("api", info.toString());
                closeProgress();
                mBinding.refresh.setVisibility(View.VISIBLE);
                mBinding.refreshProgress.setVisibility(View.GONE);
                // Only the first Bluetooth config is used. Its connection flag becomes the info's
                // Bluetooth status, which the observer turns into the two status icons.
                List<RepeaterInfo.BluetoothConfigs> configs = info.getBluetoothConfigs();
                if (configs != null && !configs.isEmpty()) {
                    RepeaterInfo.BluetoothConfigs bluetoothConfigs = configs.get(0);
                    info.setBleStatus(bluetoothConfigs.isConnected());
                    // the bound device type is derived from the bluetooth name prefix
                    if (bluetoothConfigs.getBluetoothName().startsWith("Bite K1")) {
                        // For example, a name matching the first prefix sets type 1 and stores the
                        // full name. formatRepeaterBindStatus and toDeviceControl later use that
                        // name as the map key.
                        mRepeaterDetail.setBindType(1);
                        mRepeaterDetail.setBindName(bluetoothConfigs.getBluetoothName());
                    } else if (bluetoothConfigs.getBluetoothName().startsWith("Bite Max")) {
                        mRepeaterDetail.setBindType(5);
                        mRepeaterDetail.setBindName(bluetoothConfigs.getBluetoothName());
                    } else if (bluetoothConfigs.getBluetoothName().startsWith("Bite CubeR-") || bluetoothConfigs.getBluetoothName().startsWith("CubeC TX_")) {
                        mRepeaterDetail.setBindType(4);
                        mRepeaterDetail.setBindName(bluetoothConfigs.getBluetoothName());
                    }
                }
                // Publishing triggers the observer, which redraws everything from this object.
                mViewModel.setRepeaterInfo(info);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the previously published info stays on screen.
                ToastUtils.showShort(msg);
                mBinding.refresh.setVisibility(View.VISIBLE);
                mBinding.refreshProgress.setVisibility(View.GONE);
                closeProgress();
            }
        });
    }

    public void initObserver() {
        // This runs on every setRepeaterInfo call, including the event handler's, which publishes
        // the same mutated object again. It must therefore redraw every field from the info rather
        // than relying on earlier state.
        mViewModel.repeaterInfo.observe(this, repeaterInfo -> {
            if (repeaterInfo == null) {
                return;
            }
            mBinding.refresh.setVisibility(View.VISIBLE);
            mBinding.refreshProgress.setVisibility(View.GONE);
            // Relies on the bind type and name that initData has just written into
            // mRepeaterDetail.
            formatRepeaterBindStatus(repeaterInfo);
            // Stores the call number so testAlarm can send it. Until the first redraw, the phone
            // is whatever the intent carried.
            mRepeaterDetail.setPhone(repeaterInfo.getCallTel());
            // The timestamp is the phone's clock at redraw time, not a time reported by the
            // repeater.
            mBinding.updateTime.setText("数据更新时间：" + TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            initBindInfo();
            // A missing battery value shows the lowest icon. Otherwise the string is parsed as an
            // integer, so "85" falls in the 80–99 band and picks level 4.
            if (TextUtils.isEmpty(repeaterInfo.getBattery())) {
                formatBattery(0);
            } else {
                formatBattery(Integer.parseInt(repeaterInfo.getBattery()));
            }
            // GPS text is refreshed only when an address string exists. Without one, the whole
            // address block is swapped for the empty-address layout.
            if (!TextUtils.isEmpty(repeaterInfo.getPositionString())) {
                mBinding.noAddressLayout.setVisibility(View.GONE);
                mBinding.addressLayout.setVisibility(View.VISIBLE);
                mBinding.location.setText(repeaterInfo.getPositionString());
                formatGps(repeaterInfo);
            } else {
                mBinding.noAddressLayout.setVisibility(View.VISIBLE);
                mBinding.addressLayout.setVisibility(View.GONE);
            }
            if (repeaterInfo.isBleStatus()) {
                mBinding.bleStatus.setImageResource(R.mipmap.repeater_ic_blue_on);
                mBinding.alarmStatus.setImageResource(R.mipmap.repeater_ic_blue_connect);
            } else {
                mBinding.bleStatus.setImageResource(R.mipmap.repeater_ic_blue_off);
                mBinding.alarmStatus.setImageResource(R.mipmap.repeater_ic_blue_disconnect);
            }
            formatRssi(repeaterInfo.getRssi());
            // Setting progress from code still fires onProgressChanged, but with fromUser false.
            // That method ignores such calls, so a redraw never sends the values back to the
            // server.
            mBinding.distanceRange.setProgress(repeaterInfo.getDistanceRange());
            mBinding.distanceRangeInfo.setText(String.format("%dmm", repeaterInfo.getDistanceRange()));
            mBinding.timeRange.setProgress(repeaterInfo.getTimeRange());
            mBinding.timeRangeInfo.setText(String.format("%d秒", repeaterInfo.getTimeRange()));
            // The rule sentence takes the time window first and the distance second, the same
            // order as the seek-bar handler uses.
            mBinding.alarmRuleInfo.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", repeaterInfo.getTimeRange(), repeaterInfo.getDistanceRange()));
            formatRepeaterStatus(repeaterInfo.isOnline());
            // This runs last, so the address layout's background and lock text reflect the
            // anti-theft state after the address block has been laid out.
            formatAntiTheft(repeaterInfo.isAntiTheft(), repeaterInfo.getLockedPositionString());
        });
    }

    /**
     * The device counts as bound only when the bind name is a key in the app's map for that bind
     * type. Any other bind type leaves isBind false. The control panel appears only when the
     * device is bound and a call number is set; otherwise the unconfigured layout shows.
     */
    private void formatRepeaterBindStatus(RepeaterInfo info) {
        boolean isBind = false;
        if (mRepeaterDetail.getBindType() == 1) {
            // Assumes the map LiveData already holds a map, because getValue() is dereferenced
            // directly.
            BitekeeperDetail bitekeeperDetail = mDeviceDataViewModel.mBitekeeperHashMap.getValue().get(mRepeaterDetail.getBindName());
            isBind = bitekeeperDetail != null;
        } else if (mRepeaterDetail.getBindType() == 5) {
            BitekeeperPro8Detail bitekeeperPro8Detail = mDeviceDataViewModel.mBitekeeperPro8HashMap.getValue().get(mRepeaterDetail.getBindName());
            isBind = bitekeeperPro8Detail != null;
        } else if (mRepeaterDetail.getBindType() == 4) {
            CubeDetail cube = mDeviceDataViewModel.mCubeHashMap.getValue().get(mRepeaterDetail.getBindName());
            isBind = cube != null;
        }
        if (!TextUtils.isEmpty(info.getCallTel()) && isBind) {
            // Only a masked form of the number is displayed.
            mBinding.phone.setText(AppUtils.maskPhoneNumber(info.getCallTel()));
            mBinding.unConfigLayout.setVisibility(View.GONE);
            mBinding.controlLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.unConfigLayout.setVisibility(View.VISIBLE);
            mBinding.controlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When locked, the lock-location text is replaced only by a non-empty location, so an empty
     * one keeps the earlier text. When unlocked, the prompt text and a grey background are
     * restored.
     */
    private void formatAntiTheft(boolean antiTheft, String location) {
        mBinding.anti.setOpened(antiTheft);
        if (antiTheft) {
            if (!TextUtils.isEmpty(location)) {
                mBinding.lockLocation.setText(location);
            }
            mBinding.addressLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DDB773));
        } else {
            mBinding.addressLayout.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._CCCCCC));
            mBinding.lockLocation.setText("当设备离开当前经纬度, 将会收到提醒");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        RepeaterInfo info = mViewModel.repeaterInfo.getValue();
        if (fromUser) {
            if (seekBar.getId() == R.id.distance_range) {
                mBinding.distanceRangeInfo.setText(String.format("%dmm", progress));
                // The null check gates only the rule text. The API request is sent even before any
                // info has loaded.
                if (info != null) {
                    mBinding.alarmRuleInfo.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", mBinding.timeRange.getProgress(), progress));
                }
                mRepeaterApiViewModel.setDistanceRange(mRepeaterDetail.getRepeaterId(), progress, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        initData();
                    }
                });
            } else if (seekBar.getId() == R.id.time_range) {
                mBinding.timeRangeInfo.setText(String.format("%d秒", progress));
                if (info != null) {
                    mBinding.alarmRuleInfo.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", progress, mBinding.distanceRange.getProgress()));
                }
                mRepeaterApiViewModel.setTimeFrame(mRepeaterDetail.getRepeaterId(), progress, new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        initData();
                    }
                });
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Works in bands of 20: 100 and above gives level 5, 80–99 level 4, 60–79 level 3, 40–59 level
     * 2, 20–39 level 1, and anything lower, including the 0 used for a missing value, gives level
     * 0.
     */
    private void formatBattery(int battery) {
        if (battery >= 100) {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_5);
        } else if (battery >= 80) {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_4);
        } else if (battery >= 60) {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_3);
        } else if (battery >= 40) {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_2);
        } else if (battery >= 20) {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_1);
        } else {
            mBinding.battery.setImageResource(R.mipmap.bell_ic_battery_voltage_0);
        }
    }

    private void formatGps(RepeaterInfo repeaterInfo) {
        // An empty string, the sentinel literal and the all-zero pair are skipped entirely, so the
        // GPS label, formatted string and coordinates keep their previous values. Latitude and
        // longitude stay 0 until a four-field string parses, and toNavigation requires both to be
        // non-zero.
        if (!TextUtils.isEmpty(repeaterInfo.getGps()) && !"GPS_DATA_NUll".equals(repeaterInfo.getGps()) && !"0.0000,0.0000".equals(repeaterInfo.getGps())) {
            String gps = repeaterInfo.getGps();
            String[] splitGps = gps.split(",");
            StringBuilder gpsBuilder = new StringBuilder();
            // four comma-separated fields: index 1 is latitude, index 3 is longitude
            if (splitGps.length == 4) {
                // Longitude is shown first. For example, "x,30.5,y,114.3" gives the label "114.3
                // 30.5", with longitude 114.3 and latitude 30.5.
                gpsBuilder.append(splitGps[3]);
                gpsBuilder.append("    ");
                gpsBuilder.append(splitGps[1]);
                repeaterInfo.setLongitude(Double.parseDouble(splitGps[3]));
                repeaterInfo.setLatitude(Double.parseDouble(splitGps[1]));
            }
            // A string without exactly four fields still overwrites the formatted text with an
            // empty string and clears the label.
            repeaterInfo.setGpsFormat(gpsBuilder.toString());
            mBinding.gps.setText(gpsBuilder.toString());
        }
    }

    @Subscribe
    public void onEvent(RepeaterInfoEvent mRepeaterInfoEvent) {
        if (!mRepeaterInfoEvent.repeaterId.equals(mRepeaterDetail.getRepeaterId())) {
            return;
        }
        RepeaterInfo info = mViewModel.repeaterInfo.getValue();
        if (null != info) {
            RepeaterData data = mRepeaterInfoEvent.mRepeaterData;
            info.setGps(data.getGps());
            // formatGps and formatRssi write to the views directly, before the observer redraws
            // from the republished info.
            formatGps(info);
            info.setRssi(data.getRssi());
            formatRssi(data.getRssi());
            // Bluetooth status is reset to false first, so it becomes true only when the first
            // reported status equals "TRUE" in any letter case.
            info.setBleStatus(false);
            info.setOnline(true);
            info.setBattery(data.getBattery());
            List<RepeaterData.BluetoothStatus> bluetoothStatus = data.getBluetoothStatus();
            if (bluetoothStatus != null && !bluetoothStatus.isEmpty()) {
                info.setBleStatus("TRUE".equalsIgnoreCase(bluetoothStatus.get(0).getStatus()));
            }
        }
        // If nothing has loaded yet, null is published, the observer returns early and the event's
        // data is dropped.
        mViewModel.setRepeaterInfo(info);
        if (info != null) {
            // Looks up an address for the raw GPS string, then publishes the same object again
            // with it. On error the old address remains.
            mRepeaterApiViewModel.getLocationInfo(info.getGps(), new ApiRepository.ApiCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    info.setPositionString(s);
                    mViewModel.setRepeaterInfo(info);
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    private void formatRssi(String rssi) {
        // "0" to "4" map to their own icons, while "5" and any other string show full signal.
        switch (rssi) {
            case "0":
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_off);
                break;
            case "1":
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_1);
                break;
            case "2":
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_2);
                break;
            case "3":
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_3);
                break;
            case "4":
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_4);
                break;
            case "5":
            default:
                mBinding.signal.setImageResource(R.mipmap.repeater_ic_signal_5);
                break;
        }
    }

    @Subscribe
    public void onEvent(RepeaterConnectEvent mRepeaterConnectEvent) {
        if (!mRepeaterConnectEvent.repeaterId.equals(mRepeaterDetail.getRepeaterId())) {
            return;
        }
        formatRepeaterStatus(mRepeaterConnectEvent.mRepeaterConnect.getIsConnect() == 1);
    }

    /**
     * When online, the test-call button is enabled in blue and the info layout replaces the logo.
     * When offline, the button is disabled in grey and the logo shows instead.
     */
    private void formatRepeaterStatus(boolean isConnect) {
        Log.d("test", "formatRepeaterStatus-->" + isConnect);
        if (isConnect) {
            mBinding.testPhone.setEnabled(true);
            mBinding.testPhone.setTextColor(getResources().getColor(R.color._0496F2));
            mBinding.testPhone.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._1A0496F2));
            mBinding.repeaterLogo.setVisibility(View.GONE);
            mBinding.repeaterInfoLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.repeaterLogo.setVisibility(View.VISIBLE);
            mBinding.repeaterInfoLayout.setVisibility(View.GONE);
            mBinding.testPhone.setEnabled(false);
            mBinding.testPhone.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.testPhone.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
        }
    }

    /**
     * Methods here are called from the layout's data-binding click expressions.
     */
    public class ClickProxy {
        /**
         * Debounced. This does not call the API; it publishes an MQTT command on the repeater's
         * operate topic, stamped with the phone's time as yyyyMMddHHmmss. The spinner it shows is
         * hidden by the next redraw or completed fetch.
         */
        public void refreshData() {
            if (DebounceUtil.isClickAllowed()) {
                mBinding.refresh.setVisibility(View.GONE);
                mBinding.refreshProgress.setVisibility(View.VISIBLE);

                GetRepeaterDate info = new GetRepeaterDate("get_repeater_info", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                String json = new Gson().toJson(info);
                Message mqttMessage = new Message("repeater/operate/" + mRepeaterDetail.getRepeaterId(), json);
                CommandPushManager.getInstance().post(mqttMessage);
            }
        }

        public void toSetting() {
            // The SMS flag is false when no info has loaded yet.
            ARouter.getInstance()
                .build("/repeater/setting")
                .withParcelable("repeaterDetail", mRepeaterDetail)
                .withBoolean("smsOpen", mViewModel.repeaterInfo.getValue() != null && mViewModel.repeaterInfo.getValue().isSmsOpen())
                .navigation();
        }

        public void quit() {
            finish();
        }

        public void testAlarm() {
            if (DebounceUtil.isClickAllowed()) {
                // Debounced. Sends the phone stored in mRepeaterDetail, which the observer updates
                // from the fetched call number.
                mRepeaterApiViewModel.testRepeater(mRepeaterDetail.getRepeaterId(), mRepeaterDetail.getPhone(), new ApiRepository.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        ToastUtils.showShort("已请求电话提醒");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            }

        }

        /**
         * The route depends on the bind type. Nothing happens when the bound name is not in the
         * matching device map, and only the type-4 route also passes the Bluetooth address.
         */
        public void toDeviceControl() {
            if (mRepeaterDetail.getBindType() == 1) {
                BitekeeperDetail bitekeeperDetail = mDeviceDataViewModel.mBitekeeperHashMap.getValue().get(mRepeaterDetail.getBindName());
                if (bitekeeperDetail != null) {
                    ARouter.getInstance().build("/device/ebell").withString("name", bitekeeperDetail.getBleName()).navigation();
                }
            } else if (mRepeaterDetail.getBindType() == 5) {
                BitekeeperPro8Detail bitekeeperPro8Detail = mDeviceDataViewModel.mBitekeeperPro8HashMap.getValue().get(mRepeaterDetail.getBindName());
                if (bitekeeperPro8Detail != null) {
                    ARouter.getInstance().build("/pro8/control").withString("name", bitekeeperPro8Detail.getBleName()).navigation();
                }
            } else if (mRepeaterDetail.getBindType() == 4) {
                CubeDetail cube = mDeviceDataViewModel.mCubeHashMap.getValue().get(mRepeaterDetail.getBindName());
                if (cube != null) {
                    ARouter.getInstance().build("/device/cube").withString("address", cube.getBleAddress()).withString("name", cube.getBleName()).navigation();
                }
            }
        }

        /**
         * Debounced. One of three specific map-app packages must be installed, or a toast is
         * shown. Even with one installed, nothing opens while either coordinate is still 0.
         */
        public void toNavigation() {
            if (DebounceUtil.isClickAllowed()) {
                RepeaterInfo repeaterInfo = mViewModel.repeaterInfo.getValue();
                if (com.blankj.utilcode.util.AppUtils.isAppInstalled("com.baidu.BaiduMap") || com.blankj.utilcode.util.AppUtils.isAppInstalled("com.autonavi.minimap") || com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.map")) {
                    if (repeaterInfo != null && repeaterInfo.getLatitude() != 0 && repeaterInfo.getLongitude() != 0) {
                        AppNavigationFragment navigationFragment = AppNavigationFragment.newInstance(repeaterInfo.getLatitude(), repeaterInfo.getLongitude());
                        navigationFragment.show(getSupportFragmentManager(), "navigation");
                    }
                } else {
                    ToastUtils.showShort("未找到地图应用");
                }
            }
        }

        /**
         * Passes isSetting false to the config screen, along with the current repeater detail.
         */
        public void toConfigRepeater() {
            ARouter.getInstance()
                .build("/repeater/config")
                .withParcelable("repeaterDetail", mRepeaterDetail)
                .withBoolean("isSetting", false)
                .navigation();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so the one-second ticks stop writing to the binding once
        // the activity is gone.
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RepeaterConfigEvent mRepeaterConfigEvent) {

    }
}
