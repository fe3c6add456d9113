/*
 * Shows a full-screen dialog for one R4 unit's settings: six mode switches (mute, weather/drift,
 * day, shield, light, alarm mode), plus sensitivity and wave settings. The unit is passed in as an
 * R4Detail. init reads that detail, wires the switches and blur header, and registers LiveData
 * observers on R4ViewModel and DeviceDataViewModel. It then seeds the view model with the detail's
 * statuses. Each observer redraws one row in one of three looks: on, off or half. A toggle or tap
 * on a half indicator sends a command through mR4ViewModel.mR4TaskManager. Success triggers
 * getRxInfo; failure re-sets the current mode value and shows a toast.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4ControlBinding;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Also acts as the SwitchView state listener for all six switches, so toggleToOn and toggleToOff
 * must tell the switches apart by view id.
 */
public class R4ControlFragment extends BaseHardwareDialogFragment<FragmentR4ControlBinding> implements SwitchView.OnStateChangedListener {

    /**
     * Activity-scoped, so its mode LiveData and task manager are shared with other fragments of
     * the same activity; it holds the values the observers render and the manager that sends the
     * commands.
     */
    private R4ViewModel mR4ViewModel;
    /**
     * Application-scoped; its mSenSync map is keyed by the device's BLE name and says whether
     * sensitivity is synced for that device.
     */
    private DeviceDataViewModel mDeviceDataViewModel;
    private R4Detail mR4Detail;
    /**
     * Time in milliseconds of the last accepted sensitivity click; starting at 0 means the first
     * click always passes the one-second check in clickSensitivitySetting.
     */
    private long lastSensitivityClickTime = 0;

    /**
     * Puts the detail under the key "detail", the same key initArgument reads back, so both
     * strings must change together.
     */
    public static R4ControlFragment newInstance(R4Detail item) {
        R4ControlFragment fragment = new R4ControlFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("detail", item);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Gives the dialog window a transparent background and stretches it to match the parent in
     * both directions, so the layout and its blur header cover the whole screen instead of a
     * framed dialog box.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//目标布局的宽
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Both view models must be set here before init runs, since every other init step reads them.
     */
    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    /**
     * Binds a ClickProxy to the layout's click variable; the half-state indicators, wave setting
     * and sensitivity setting call its methods from the layout.
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_r4_control)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * initArgument must come first because initView, the observers and initData all read
     * mR4Detail. The observers are registered before initData seeds the view model.
     */
    @Override
    protected void init() {
        initArgument();
        initView();
        initObserver();
        initData();
    }

    private void initArgument() {
        mR4Detail = getArguments().getParcelable("detail");
    }

    /**
     * Copies each status from the passed detail into the matching R4ViewModel setter, so the
     * switches start from the state the detail reported.
     */
    private void initData() {
        mR4ViewModel.setDayMode(mR4Detail.getDayStatus());
        mR4ViewModel.setShieldMode(mR4Detail.getShieldStatus());
        mR4ViewModel.setLightMode(mR4Detail.getLightStatus());
        mR4ViewModel.setAlarmMode(mR4Detail.getAlarmModeStatus());
        mR4ViewModel.setSenMode(mR4Detail.getSensitivityStatus());
        mR4ViewModel.setWeatherMode(mR4Detail.getWeatherStatus());
        // Passes the current mSenSync map back through its own setter without changing it.
        mDeviceDataViewModel.setSenSync(mDeviceDataViewModel.mSenSync.getValue());
    }

    /**
     * Each mode observer below picks one of three looks. On (value 1) shows the switch opened. Off
     * shows the switch closed. Any other value hides the switch and shows its half indicator
     * instead.
     */
    private void initObserver() {
        mDeviceDataViewModel.mSenSync.observe(this, map -> {
            // The sync flag is looked up per device by BLE name. True shows the synced label and
            // hides the active one; false shows the reverse.
            Boolean senSync = map.get(mR4Detail.getBleName()); //是否已同步
            if (senSync) {
                mBinding.senActive.setVisibility(View.GONE);
                mBinding.senSync.setVisibility(View.VISIBLE);
            } else {
                mBinding.senActive.setVisibility(View.VISIBLE);
                mBinding.senSync.setVisibility(View.GONE);
            }
        });
        // Unlike the other modes, silence uses 2, not 0, for off. So 1 shows on, 2 shows off, and
        // 0 or any other value shows the half state.
        mR4ViewModel.silenceMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.mute.setVisibility(View.VISIBLE);
                mBinding.muteHalf.setVisibility(View.GONE);
                mBinding.mute.setOpened(true);
                mBinding.muteStatus.setText(getResources().getString(R.string.r4_state_on));
            } else if (aBoolean == 2) {
                mBinding.mute.setOpened(false);
                mBinding.mute.setVisibility(View.VISIBLE);
                mBinding.muteHalf.setVisibility(View.GONE);
                mBinding.muteStatus.setText(getResources().getString(R.string.r4_state_off));
            } else {
                mBinding.mute.setVisibility(View.GONE);
                mBinding.muteHalf.setVisibility(View.VISIBLE);
                mBinding.muteStatus.setText(getResources().getString(R.string.r4_state_half));
            }
        });
        // On and half both show the wave setting icon and only off hides it, matching
        // clickWaveSetting, which only opens when weatherMode is not 0.
        mR4ViewModel.weatherMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.driftHalf.setVisibility(View.GONE);
                mBinding.drift.setVisibility(View.VISIBLE);
                mBinding.drift.setOpened(true);
                mBinding.driftStatus.setText(getResources().getString(R.string.r4_state_on));
                mBinding.waveSettingImg.setVisibility(View.VISIBLE);
            } else if (aBoolean == 0) {
                mBinding.drift.setOpened(false);
                mBinding.drift.setVisibility(View.VISIBLE);
                mBinding.driftHalf.setVisibility(View.GONE);
                mBinding.driftStatus.setText(getResources().getString(R.string.r4_state_off));
                mBinding.waveSettingImg.setVisibility(View.GONE);
            } else {
                mBinding.drift.setVisibility(View.GONE);
                mBinding.driftHalf.setVisibility(View.VISIBLE);
                mBinding.driftStatus.setText(getResources().getString(R.string.r4_state_half));
                mBinding.waveSettingImg.setVisibility(View.VISIBLE);
            }
        });
        // Day, shield, light and alarm mode all follow the same mapping: 1 is on, 0 is off,
        // anything else is half.
        mR4ViewModel.dayMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.dayHalf.setVisibility(View.GONE);
                mBinding.day.setOpened(true);
                mBinding.day.setVisibility(View.VISIBLE);
                mBinding.dayStatus.setText(getResources().getString(R.string.r4_state_on));
            } else if (aBoolean == 0) {
                mBinding.day.setOpened(false);
                mBinding.day.setVisibility(View.VISIBLE);
                mBinding.dayHalf.setVisibility(View.GONE);
                mBinding.dayStatus.setText(getResources().getString(R.string.r4_state_off));
            } else {
                mBinding.day.setVisibility(View.GONE);
                mBinding.dayHalf.setVisibility(View.VISIBLE);
                mBinding.dayStatus.setText(getResources().getString(R.string.r4_state_half));
            }
        });
        mR4ViewModel.shieldMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.shieldHalf.setVisibility(View.GONE);
                mBinding.shield.setOpened(true);
                mBinding.shield.setVisibility(View.VISIBLE);
                mBinding.shieldStatus.setText(getResources().getString(R.string.r4_state_on));
            } else if (aBoolean == 0) {
                mBinding.shield.setOpened(false);
                mBinding.shield.setVisibility(View.VISIBLE);
                mBinding.shieldHalf.setVisibility(View.GONE);
                mBinding.shieldStatus.setText(getResources().getString(R.string.r4_state_off));
            } else {
                mBinding.shield.setVisibility(View.GONE);
                mBinding.shieldHalf.setVisibility(View.VISIBLE);
                mBinding.shieldStatus.setText(getResources().getString(R.string.r4_state_half));
            }
        });
        mR4ViewModel.lightMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.lightHalf.setVisibility(View.GONE);
                mBinding.light.setOpened(true);
                mBinding.light.setVisibility(View.VISIBLE);
                mBinding.lightStatus.setText(getResources().getString(R.string.r4_state_on));
            } else if (aBoolean == 0) {
                mBinding.light.setOpened(false);
                mBinding.light.setVisibility(View.VISIBLE);
                mBinding.lightHalf.setVisibility(View.GONE);
                mBinding.lightStatus.setText(getResources().getString(R.string.r4_state_off));
            } else {
                mBinding.light.setVisibility(View.GONE);
                mBinding.lightHalf.setVisibility(View.VISIBLE);
                mBinding.lightStatus.setText(getResources().getString(R.string.r4_state_half));
            }
        });
        mR4ViewModel.alarmMode.observe(this, aBoolean -> {
            if (aBoolean == 1) {
                mBinding.alarmModeHalf.setVisibility(View.GONE);
                mBinding.alarmModeSwitch.setOpened(true);
                mBinding.alarmModeSwitch.setVisibility(View.VISIBLE);
                mBinding.alarmMode.setText(getResources().getString(R.string.r4_state_on));
            } else if (aBoolean == 0) {
                mBinding.alarmModeSwitch.setOpened(false);
                mBinding.alarmModeSwitch.setVisibility(View.VISIBLE);
                mBinding.alarmModeHalf.setVisibility(View.GONE);
                mBinding.alarmMode.setText(getResources().getString(R.string.r4_state_off));
            } else {
                mBinding.alarmModeSwitch.setVisibility(View.GONE);
                mBinding.alarmModeHalf.setVisibility(View.VISIBLE);
                mBinding.alarmMode.setText(getResources().getString(R.string.r4_state_half));
            }
        });
    }

    /**
     * Registers this fragment as the listener on all six switches; the close button dismisses the
     * dialog.
     */
    private void initView() {
        mBinding.mute.setOnStateChangedListener(this);
        mBinding.drift.setOnStateChangedListener(this);
        mBinding.shield.setOnStateChangedListener(this);
        mBinding.day.setOnStateChangedListener(this);
        mBinding.light.setOnStateChangedListener(this);
        mBinding.alarmModeSwitch.setOnStateChangedListener(this);
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The blur header samples the activity's content view. The decor view's background is used
        // as the clear drawable, so each blurred frame starts from the window background before
        // the content is drawn.
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        // Radius 20 sets the blur strength; RenderScriptBlur needs the activity as its context.
        mBinding.topBlurView.setupWith(rootView, new RenderScriptBlur(getActivity()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(20f);
    }

    /**
     * Both toggle callbacks funnel into doSwitchControl; only the target state differs.
     */
    @Override
    public void toggleToOn(SwitchView view) {
        doSwitchControl(view, true);
    }

    @Override
    public void toggleToOff(SwitchView view) {
        doSwitchControl(view, false);
    }

    /**
     * Moves the switch first and then sends the matching command for the view id. If the id
     * matches none of the six switches, the switch still moves but no command is sent.
     */
    private void doSwitchControl(SwitchView view, boolean state) {
        // Moves the switch to the requested position right away, before the device answers; the
        // failure branches below re-set the view model value so the observers can redraw from it.
        view.toggleSwitch(state);
        // Each branch follows the same pattern: on success it calls getRxInfo to read the device
        // state again; on failure it passes the view model's current value back to its setter and
        // shows the command-failed toast.
        if (view.getId() == R.id.mute) {
            mR4ViewModel.mR4TaskManager.setMute(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        // Re-sets silenceMode to its own current value on failure. The observer
                        // then gets a new value to redraw from, instead of leaving the switch
                        // where doSwitchControl moved it.
                        mR4ViewModel.setSilenceMode(mR4ViewModel.silenceMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (view.getId() == R.id.drift) {
            mR4ViewModel.mR4TaskManager.setWeatherMode(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setWeatherMode(mR4ViewModel.weatherMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (view.getId() == R.id.shield) {
            mR4ViewModel.mR4TaskManager.setRxStealMode(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setShieldMode(mR4ViewModel.shieldMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (view.getId() == R.id.day) {
            // The day command goes through seDayMode, the manager method name as spelled.
            mR4ViewModel.mR4TaskManager.seDayMode(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setDayMode(mR4ViewModel.dayMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (view.getId() == R.id.light) {
            mR4ViewModel.mR4TaskManager.setRxLightMode(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setLightMode(mR4ViewModel.lightMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        } else if (view.getId() == R.id.alarm_mode_switch) {
            mR4ViewModel.mR4TaskManager.setRxAlarmMode(state, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setAlarmMode(mR4ViewModel.alarmMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }
    }

    /**
     * Inner class so its methods can reach the fragment's view models, detail and child fragment
     * manager; bound to the layout in getDataBindingConfig.
     */
    public class ClickProxy {

        /**
         * Tapping a half indicator always sends true, so a half state can only be turned on from
         * here. The success and failure handling matches doSwitchControl.
         */
        public void clickHalfMute() {
            mR4ViewModel.mR4TaskManager.setMute(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setSilenceMode(mR4ViewModel.silenceMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void clickHalfDrift() {
            mR4ViewModel.mR4TaskManager.setWeatherMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setWeatherMode(mR4ViewModel.weatherMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        /**
         * Does nothing while weather mode is off (0); in the on or half state it opens
         * R4AllWaveFragment for this device's BLE name as a child dialog.
         */
        public void clickWaveSetting() {
            // Compares the LiveData value with 0.
            if (mR4ViewModel.weatherMode.getValue() == 0) {
                return;
            }
            R4AllWaveFragment fragment = R4AllWaveFragment
                    .newInstance(mR4Detail.getBleName());
            fragment.show(getChildFragmentManager(), "waveSetting");
        }

        /**
         * Day, light, alarm mode and shield half taps below all follow the same pattern: they send
         * true and either re-read with getRxInfo or re-set the current value and show a toast.
         */
        public void clickHalfDay() {
            mR4ViewModel.mR4TaskManager.seDayMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setDayMode(mR4ViewModel.dayMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void clickHalfLight() {
            mR4ViewModel.mR4TaskManager.setRxLightMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setLightMode(mR4ViewModel.lightMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void clickHalfAlarmMode() {
            mR4ViewModel.mR4TaskManager.setRxAlarmMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setAlarmMode(mR4ViewModel.alarmMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        public void clickHalfShield() {
            mR4ViewModel.mR4TaskManager.setRxStealMode(true, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {
                        mR4ViewModel.mR4TaskManager.getRxInfo();
                    } else {
                        mR4ViewModel.setShieldMode(mR4ViewModel.shieldMode.getValue());
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

        /**
         * Opens the sensitivity dialog at most once per second. For example, a click at 5000 ms
         * opens it and records 5000. A click at 5600 is ignored because 600 is under 1000. A click
         * at 6000 opens it again because the gap is exactly 1000.
         */
        public void clickSensitivitySetting() {
            long time = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if ((time - lastSensitivityClickTime) >= 1000) {
                // The time is recorded only for accepted clicks, so ignored clicks do not push
                // back the window.
                lastSensitivityClickTime = time;
                // Reuses the tag "waveSetting" also used by clickWaveSetting, so both child
                // dialogs share one tag in the child fragment manager.
                R4SensitivitySettingFragment
                        .newInstance(mR4Detail)
                        .show(getChildFragmentManager(), "waveSetting");
            }
        }

    }


}
