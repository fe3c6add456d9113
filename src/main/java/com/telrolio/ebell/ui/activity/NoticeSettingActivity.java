/*
 * Shows and edits two repeater alarm notification rules, each as a pair of sliders with a label
 * per slider and a summary sentence. One pair holds a distance in millimetres within a number of
 * seconds; the other holds an alarm count within a number of seconds. Values arrive from three
 * sources: a fetch through AppRepeaterApiViewModel published into the shared DeviceDataViewModel,
 * a RepeaterConfigEvent published the same way, and a RepeaterAlarmConfigEvent drawn straight onto
 * the views. Dragging a slider updates its text live; releasing it sends the value, refetches on
 * success and republishes the cached repeater info on failure.
 */
package com.telrolio.ebell.ui.activity;

import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.ActivityNoticeSettingBinding;
import com.telrolio.ebell.domain.bean.repeater.AlarmConfig;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.event.appRepeater.RepeaterAlarmConfigEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterConfigEvent;
import com.telrolio.ebell.mqtt.command.subscribe.AlarmConfigMessage;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.viewmodel.AppRepeaterApiViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class NoticeSettingActivity extends BaseHardwareActivity<ActivityNoticeSettingBinding> implements SeekBar.OnSeekBarChangeListener {
    /**
     * Last non-null repeater info seen by the observer, kept so a failed write has something to
     * publish again; stays null until the first info arrives.
     */
    private AppRepeaterInfo mRepeaterInfo;
    /**
     * Application-scope instance, so the info and alarm configs it holds are shared beyond this
     * screen; the observers in initObserver draw the views from it.
     */
    private DeviceDataViewModel mDeviceDataViewModel;
    private AppRepeaterApiViewModel mAppRepeaterApiViewModel;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);

        // Uses the view models set in initViewModel, so that must already have run. Observers are
        // registered before initData starts the fetch whose result they draw.
        initObserver();
        initView();
        initData();
    }

    @Override
    protected void initViewModel() {
        mAppRepeaterApiViewModel = getApplicationScopeViewModel(AppRepeaterApiViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The ClickProxy instance is exposed to the layout under the name click, which is how exit
        // is reached from the close control.
        return new DataBindingConfig(R.layout.activity_notice_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    public class ClickProxy {
        public void exit() {
            finish();
        }
    }

    private void initView() {
        // All four sliders share this activity as listener; onProgressChanged and
        // onStopTrackingTouch tell them apart by view id.
        mBinding.distanceRange.setOnSeekBarChangeListener(this);
        mBinding.timeRange.setOnSeekBarChangeListener(this);
        mBinding.alarmTimeRange.setOnSeekBarChangeListener(this);
        mBinding.countRange.setOnSeekBarChangeListener(this);
    }

    private void initObserver() {
        // Null values are ignored, so mRepeaterInfo only ever moves from one real info to another.
        mDeviceDataViewModel.mRepeaterInfo.observe(this, appRepeaterInfo -> {
            if (appRepeaterInfo != null) {
                mRepeaterInfo = appRepeaterInfo;
            }
        });

        // Each config in the list is routed by its notice device type: type 6 fills the distance
        // and time sliders, type 2 fills the count and alarm-time sliders, and any other type is
        // skipped. If two configs share a type, the later one in the list wins.
        mDeviceDataViewModel.mDeviceAlarmConfig.observe(this, alarmConfigs -> {
            if (alarmConfigs != null && !alarmConfigs.isEmpty()) {
                for (AlarmConfig ac : alarmConfigs) {
                    if (ac.getRepeaterNoticeDeviceType() == 6) {
                        mBinding.distanceRangeInfo.setText(String.format("%dmm", ac.getDistanceRange()));
                        // A programmatic setProgress reaches onProgressChanged with fromUser
                        // false, so drawing here does not rewrite the texts a second time.
                        mBinding.distanceRange.setProgress(ac.getDistanceRange());

                        mBinding.timeRangeInfo.setText(String.format("%d秒", ac.getTimeFrame()));
                        mBinding.timeRange.setProgress(ac.getTimeFrame());

                        mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", ac.getTimeFrame(), ac.getDistanceRange()));
                    } else if (ac.getRepeaterNoticeDeviceType() == 2) {
                        mBinding.countRangeInfo.setText(String.format("%d次", ac.getAlarmCount()));
                        mBinding.countRange.setProgress(ac.getAlarmCount());

                        mBinding.alarmTimeRangeInfo.setText(String.format("%d秒", ac.getTimeFrame()));
                        mBinding.alarmTimeRange.setProgress(ac.getTimeFrame());

                        mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", ac.getTimeFrame(), ac.getAlarmCount()));
                    }
                }
            }
        });
    }

    private void initData() {
        // Fetches the repeater info and publishes it and its alarm configs into the shared view
        // model; the observers above then redraw the sliders.
        mAppRepeaterApiViewModel.getRepeaterInfo(new ApiRepository.ApiCallback<AppRepeaterInfo>() {
            @Override
            public void onSuccess(AppRepeaterInfo result) {
                if (result != null) {
                    // 更新中继器信息
                    mDeviceDataViewModel.setRepeaterInfo(result);
                    // 更新设备报警信息
                    mDeviceDataViewModel.setDeviceAlarmConfig(result.getAlarmConfigs());
                }
            }

            // A failed fetch changes nothing, so the sliders keep whatever they last showed.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the activity comes back after being stopped, so values changed
        // elsewhere in the meantime are shown.
        initData();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled here; programmatic changes already set their own texts.
        // Nothing is sent until the drag ends.
        if (fromUser) {
            if (seekBar.getId() == R.id.distance_range) {
                mBinding.distanceRangeInfo.setText(String.format("%dmm", progress));
                // The summary pairs this value with the other slider's current position. For
                // example, with the time slider at 10 and distance dragged to 30, it reads
                // 10秒内出线达到30mm时, 将会通知该手机号或微信.
                mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", mBinding.timeRange.getProgress(), progress));
            } else if (seekBar.getId() == R.id.count_range) {
                mBinding.countRangeInfo.setText(String.format("%d次", progress));
                mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", mBinding.alarmTimeRange.getProgress(), progress));
            } else if (seekBar.getId() == R.id.time_range) {
                mBinding.timeRangeInfo.setText(String.format("%d秒", progress));
                mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", progress, mBinding.distanceRange.getProgress()));
            } else if (seekBar.getId() == R.id.alarm_time_range) {
                mBinding.alarmTimeRangeInfo.setText(String.format("%d秒", progress));
                mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", progress, mBinding.countRange.getProgress()));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends once per drag with the final position. The texts are set again here because a
        // tap-and-release may never pass through the fromUser branch with this value.
        int progress = seekBar.getProgress();
        // 距离报警
        if (seekBar.getId() == R.id.distance_range) {
            mBinding.distanceRangeInfo.setText(String.format("%dmm", progress));
            mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", mBinding.timeRange.getProgress(), progress));

            // The trailing values are forwarded as given; the time slider's setTimeFrame call
            // passes the same ones.
            mAppRepeaterApiViewModel.setDistanceRange(progress, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // On success the repeater info is fetched again, so the sliders settle on the
                    // stored values rather than only the local drag.
                    initData();
                }

                @Override
                public void onError(int code, String message) {
                    // On failure the last good repeater info and its alarm configs are published again, with a toast, but
                    // only once some info has arrived; before that the failure is silent.
                    if (mRepeaterInfo != null) {
                        ToastUtils.showShort("指令错误，请重试");
                        mDeviceDataViewModel.setRepeaterInfo(mRepeaterInfo);
                        mDeviceDataViewModel.setDeviceAlarmConfig(mRepeaterInfo.getAlarmConfigs());
                    }
                }
            }, 4, 6, 1, 5);
        } else if (seekBar.getId() == R.id.count_range) { // 报警次数
            mBinding.countRangeInfo.setText(String.format("%d次", progress));
            mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", mBinding.alarmTimeRange.getProgress(), progress));

            // The trailing value 2 matches the one the alarm-time slider passes to setTimeFrame.
            mAppRepeaterApiViewModel.setAlarmCount(progress, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    initData();
                }

                @Override
                public void onError(int code, String message) {
                    if (mRepeaterInfo != null) {
                        ToastUtils.showShort("指令错误，请重试");
                        mDeviceDataViewModel.setRepeaterInfo(mRepeaterInfo);
                        mDeviceDataViewModel.setDeviceAlarmConfig(mRepeaterInfo.getAlarmConfigs());
                    }
                }
            }, 2);
        } else if (seekBar.getId() == R.id.time_range) { // 距离时间范围
            mBinding.timeRangeInfo.setText(String.format("%d秒", progress));
            mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", progress, mBinding.distanceRange.getProgress()));

            // Both time sliders go through setTimeFrame. Only their trailing arguments differ: 4,
            // 6, 1, 5 here and 2 for the alarm-time slider.
            mAppRepeaterApiViewModel.setTimeFrame(progress, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    initData();
                }

                @Override
                public void onError(int code, String message) {
                    if (mRepeaterInfo != null) {
                        ToastUtils.showShort("指令错误，请重试");
                        mDeviceDataViewModel.setRepeaterInfo(mRepeaterInfo);
                        mDeviceDataViewModel.setDeviceAlarmConfig(mRepeaterInfo.getAlarmConfigs());
                    }
                }
            }, 4, 6, 1, 5);
        } else if (seekBar.getId() == R.id.alarm_time_range) { // 报警时间范围
            mBinding.alarmTimeRangeInfo.setText(String.format("%d秒", progress));
            mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", progress, mBinding.countRange.getProgress()));

            // Same setter as the distance time slider, told apart only by the trailing 2.
            mAppRepeaterApiViewModel.setTimeFrame(progress, new ApiRepository.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    initData();
                }

                @Override
                public void onError(int code, String message) {
                    if (mRepeaterInfo != null) {
                        ToastUtils.showShort("指令错误，请重试");
                        mDeviceDataViewModel.setRepeaterInfo(mRepeaterInfo);
                        mDeviceDataViewModel.setDeviceAlarmConfig(mRepeaterInfo.getAlarmConfigs());
                    }
                }
            }, 2);
        }
    }

    @Subscribe
    public void onEvent(RepeaterConfigEvent event) {
        // Takes the same path as a fetch result: it is published into the view model, and the
        // observers redraw the sliders and cache the info in mRepeaterInfo.
        AppRepeaterInfo appRepeaterInfo = event.mRepeaterInfo;
        // 更新中继器信息
        mDeviceDataViewModel.setRepeaterInfo(appRepeaterInfo);
        // 更新设备报警信息
        mDeviceDataViewModel.setDeviceAlarmConfig(appRepeaterInfo.getAlarmConfigs());
    }

    @Subscribe
    public void onEvent(RepeaterAlarmConfigEvent event) {
        // Unlike the other sources, these configs are drawn onto the views directly. The view
        // model and mRepeaterInfo keep their earlier values, so a later failed write restores
        // those instead. Types are routed as in initObserver: 6 for distance and time, 2 for count
        // and alarm time.
        List<AlarmConfigMessage.AlarmConfig> alarmConfigs = event.alarmConfigMessage.getAlarmConfigs();
        if (alarmConfigs != null && !alarmConfigs.isEmpty()) {
            for (AlarmConfigMessage.AlarmConfig ac : alarmConfigs) {
                if (ac.getRepeaterNoticeDeviceType() == 6) {
                    mBinding.distanceRangeInfo.setText(String.format("%dmm", ac.getDistanceRange()));
                    mBinding.distanceRange.setProgress(ac.getDistanceRange());

                    mBinding.timeRangeInfo.setText(String.format("%d秒", ac.getTimeFrame()));
                    mBinding.timeRange.setProgress(ac.getTimeFrame());

                    mBinding.phoneNoticeTip.setText(String.format("%d秒内出线达到%dmm时, 将会通知该手机号或微信", ac.getTimeFrame(), ac.getDistanceRange()));
                } else if (ac.getRepeaterNoticeDeviceType() == 2) {
                    mBinding.countRangeInfo.setText(String.format("%d次", ac.getAlarmCount()));
                    mBinding.countRange.setProgress(ac.getAlarmCount());

                    mBinding.alarmTimeRangeInfo.setText(String.format("%d秒", ac.getTimeFrame()));
                    mBinding.alarmTimeRange.setProgress(ac.getTimeFrame());

                    mBinding.alarmNoticeTip.setText(String.format("%d秒内报警%d次, 将会通知该手机号或微信", ac.getTimeFrame(), ac.getAlarmCount()));
                }
            }
        }
    }
}
