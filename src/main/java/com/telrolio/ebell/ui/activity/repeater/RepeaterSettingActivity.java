/*
 * Shows the settings for one repeater that arrives through the intent: an SMS alarm switch, plus
 * actions to quit or open the configuration screen. init reads the repeater detail and the initial
 * switch state before it builds the view, so initArgument must run before initView. A switch
 * change is sent to the server through RepeaterApiViewModel and is reverted if the request fails.
 * The shared mRepeaterDetail is cleared in place when an unbind event arrives and rebuilt from the
 * server's repeater info each time the activity restarts, so toEdit passes on the latest binding.
 */
package com.telrolio.ebell.ui.activity.repeater;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.R;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.ebell.databinding.ActivityRepeaterSettingBinding;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;
import com.telrolio.ebell.event.repeater.RepeaterUnBindEvent;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.RepeaterApiViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class RepeaterSettingActivity extends BaseHardwareActivity<ActivityRepeaterSettingBinding> {

    /**
     * Set in initViewModel; switchSmsAlarm and onRestart both make their server calls through it.
     */
    private RepeaterApiViewModel mRepeaterApiViewModel;
    /**
     * Read once from the intent, then changed in place by onEvent and onRestart and passed on by
     * toEdit.
     */
    private RepeaterDetail mRepeaterDetail;
    /**
     * Defaults to false when the intent has no smsOpen extra. It is only read by initView and is
     * not updated by later toggles.
     */
    private boolean isSmsOpen;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);

        initArgument();
        initView();
    }

    private void initView() {
        mBinding.smsStatus.setOpened(isSmsOpen);
        mBinding.smsStatus.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch moves before the request finishes, and switchSmsAlarm's error
                // callback moves it back.
                view.setOpened(true);
                switchSmsAlarm(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.setOpened(false);
                switchSmsAlarm(false);
            }
        });
    }

    private void initArgument() {
        mRepeaterDetail = getIntent().getParcelableExtra("repeaterDetail");
        isSmsOpen = getIntent().getBooleanExtra("smsOpen", false);
    }

    @Override
    protected void initViewModel() {
        mRepeaterApiViewModel = getActivityScopeViewModel(RepeaterApiViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds a ClickProxy as the layout's click variable so the layout can call its methods.
        return new DataBindingConfig(com.telrolio.ebell.R.layout.activity_repeater_setting)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void switchSmsAlarm(boolean state) {
        // Success needs no action because the switch already shows the new state. On error the
        // message is toasted and the switch is set to !state: a failed attempt to turn the alarm
        // on puts the switch back to off.
        mRepeaterApiViewModel.switchSmsAlarm(mRepeaterDetail.getRepeaterId(), state, new ApiRepository.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
                mBinding.smsStatus.setOpened(!state);
            }
        });
    }

    public class ClickProxy {

        public void quit() {
            finish();
        }

        public void toEdit() {
            // isSetting is sent as true. When this screen returns to the front, onRestart
            // refreshes the binding from the server.
            ARouter.getInstance().build("/repeater/config")
                    .withParcelable("repeaterDetail", mRepeaterDetail)
                    .withBoolean("isSetting", true)
                    .navigation();
        }
    }

    @Subscribe
    public void onEvent(RepeaterUnBindEvent event) {
        Log.d("event", "RepeaterSettingActivity RepeaterUnBindEvent");
        // Uses the same empty values as onRestart does when the server lists no bluetooth config,
        // so a later toEdit sends an unbound detail.
        mRepeaterDetail.setBindName("");
        mRepeaterDetail.setPhone("");
        mRepeaterDetail.setBindType(-1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Refresh the bound device from the first bluetooth config of the repeater
        mRepeaterApiViewModel.getRepeaterInfo(mRepeaterDetail.getRepeaterId(), new ApiRepository.ApiCallback<RepeaterInfo>() {
            @Override
            public void onSuccess(RepeaterInfo data) {
                List<RepeaterInfo.BluetoothConfigs> bluetoothConfigs = data.getBluetoothConfigs();
                if (bluetoothConfigs == null || bluetoothConfigs.isEmpty()) {
                    mRepeaterDetail.setBindName("");
                    mRepeaterDetail.setPhone("");
                    mRepeaterDetail.setBindType(-1);
                } else {
                    RepeaterInfo.BluetoothConfigs config = bluetoothConfigs.get(0);
                    // The bind type is chosen by name prefix: the first prefix gives 1, the second
                    // gives 5, and either of the last two gives 4. A name that matches none of
                    // them leaves the previous binding in mRepeaterDetail unchanged.
                    if (config.getBluetoothName().startsWith("Bite K1")) {
                        mRepeaterDetail.setBindType(1);
                        mRepeaterDetail.setBindName(config.getBluetoothName());
                    } else if (config.getBluetoothName().startsWith("Bite Max")) {
                        mRepeaterDetail.setBindType(5);
                        mRepeaterDetail.setBindName(config.getBluetoothName());
                    } else if (config.getBluetoothName().startsWith("Bite CubeR-")
                            || config.getBluetoothName().startsWith("CubeC TX_")) {
                        mRepeaterDetail.setBindType(4);
                        mRepeaterDetail.setBindName(config.getBluetoothName());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the detail keeps whatever binding it held before.
                ToastUtils.showShort(msg);
            }
        });
    }
}
