/*
 * Bottom-sheet dialog that shows and edits the settings of one transmitter on a paired device,
 * identified by bleName, serial and a position in a status list. Every repaint goes through
 * showTransmitterInfo, which reads the TransmitterStatus list from one of two view models chosen
 * by deviceType (6 uses R4ViewModel, 8 uses CampLightProViewModel), caches the entry in
 * mTransmitterStatus and redraws the tone, drop-back, volume, sensitivity, colour, light and mode
 * widgets. Taps in the tone and drop-back grids, the seekbars, the mute switch, the layout's
 * ClickProxy and EventBus events send commands through that model's mR4TaskManager, sometimes
 * after changing widgets at once. A failed acknowledgement repaints from the cached status and
 * shows a toast, while new status from the LiveData observers repaints everything.
 */
package com.telrolio.ebell.ui.fragment.r4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentR4TransmitterInfoBinding;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.r4.R4DropBackBean;
import com.telrolio.ebell.domain.bean.r4.R4ToneBean;
import com.telrolio.ebell.event.AudioCommandEvent;
import com.telrolio.ebell.event.AudioTransmitterEvent;
import com.telrolio.ebell.event.ColorPickerEvent;
import com.telrolio.ebell.event.EditAudioNameEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.ui.fragment.AudioTransmissionFragment;
import com.telrolio.ebell.ui.fragment.ColorPickerDialogFragment;
import com.telrolio.ebell.ui.fragment.EditAudioNameDialogFragment;
import com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar6;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.R4ViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Cube Dialog
 */
public class R4TransmitterDialogFragment extends BaseHardwareDialogFragment<FragmentR4TransmitterInfoBinding> implements SubsectionSeekbar7.OnSeekBarChangeListener, SubsectionSeekbar6.OnSeekBarChangeListener {

    /**
     * position indexes the view model's TransmitterStatus list. serial is the transmitter number
     * sent with every command, used to find the alarm config and the sync entry, and shown plus
     * one. deviceType picks which view model is used, 6 or 8.
     */
    private int position, serial, deviceType;
    private String bleName;

    /**
     * Both activity-scoped models are fetched, but commands and status reads go only to the one
     * that deviceType selects.
     */
    private R4ViewModel mR4ViewModel;
    private CampLightProViewModel mCampLightViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;

    /**
     * Snapshot of this transmitter's status, reassigned on each showTransmitterInfo. Click
     * handlers and onEvent read it without a null check, so a render must have set it first.
     */
    private TransmitterStatus mTransmitterStatus;

    /**
     * One holder per tone option in grid order. A holder's list index equals its layout tag and
     * the 0-based tone index sent to the device.
     */
    private List<ToneHolder> mToneHolder;
    /**
     * Filled in initToneLayout with five beans numbered 1 to 5.
     */
    private List<R4ToneBean> mR4ToneBeans;

    /**
     * One holder per drop-back option in grid order, indexed like the tone holders.
     */
    private List<DropHolder> mDropHolder;
    /**
     * Filled in initDropBackLayout with six beans numbered 1 to 6.
     */
    private List<R4DropBackBean> mR4DropBackBean;

    /**
     * Config whose alarm number equals serial. It stays null when there is no config list for
     * bleName, and the rename listener then skips persisting.
     */
    private AlarmConfig mAlarmConfig;

    /**
     * The values travel in the arguments bundle so a recreated fragment gets them back.
     * initArgument reads them with the same key strings, so the keys on both sides must match.
     */
    public static R4TransmitterDialogFragment newInstance(String bleName, int deviceType, int serial, int position) {
        R4TransmitterDialogFragment dialogFragment = new R4TransmitterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bleName", bleName);
        bundle.putInt("position", position);
        bundle.putInt("serial", serial);
        bundle.putInt("deviceType", deviceType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initWindow() {
        // Makes the dialog full width and content height, anchored to the bottom. The window and
        // decor backgrounds are transparent so only the layout's own background shows.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected void initViewModel() {
        mR4ViewModel = getActivityScopeViewModel(R4ViewModel.class);
        mCampLightViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        // The application-scoped models supply alarm configs, custom audio entries and source sync
        // state.
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes a ClickProxy to the layout under the click variable, so the layout's click
        // bindings call its methods.
        return new DataBindingConfig(R.layout.fragment_r4_transmitter_info).addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Order matters. initArgument fills the fields every later step reads. initView builds the
        // tone and drop-back holders before its own showTransmitterInfo call, and before the
        // observers can trigger a repaint.
        initArgument();
        initConfig();
        initView();
        initObserver();
    }

    private void initConfig() {
        // Assumes mAlarmConfigs already holds a map. When bleName has no list, both the name label
        // and mAlarmConfig stay unset.
        List<AlarmConfig> configs = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (configs != null) {
            // Guava's uniqueIndex keys each config by its alarm number and throws
            // IllegalArgumentException if two configs share a number.
            Map<Integer, AlarmConfig> map = Maps.uniqueIndex(configs, alarmConfig -> alarmConfig.getAlarmNo());
            // The result is dereferenced on the next line, so the list is expected to contain an
            // entry whose alarm number equals serial.
            mAlarmConfig = map.get(serial);
            // A null or empty custom name falls back to the default alarm label.
            if (TextUtils.isEmpty(mAlarmConfig.getCustomName())) {
                mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
            } else {
                mBinding.customName.setText(mAlarmConfig.getCustomName());
            }
        }
    }

    private void initArgument() {
        // Bundle.getInt returns 0 for a missing key, so a dialog built without newInstance targets
        // position 0, serial 0 and device type 0, and bleName is null.
        position = getArguments().getInt("position");
        serial = getArguments().getInt("serial");
        deviceType = getArguments().getInt("deviceType");
        bleName = getArguments().getString("bleName");
    }

    private void initView() {
        // The holders must exist before showTransmitterInfo, which highlights entries in them.
        initToneLayout();
        initDropBackLayout();
        showTransmitterInfo();

        // The custom audio entry is shown only for device type 6 and hidden for every other type.
        if (deviceType == 6) {
            mBinding.customAudio.setVisibility(View.VISIBLE);
        } else {
            mBinding.customAudio.setVisibility(View.GONE);
        }

        // The switch flips its own look before the command goes out. The on side sends 1 and the
        // off side sends 0 as the mute argument, which matches showVolumeSwitch: it opens the
        // switch when isSilence is true.
        mBinding.volumeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                // Device types other than 6 and 8 send nothing, though the switch has already
                // flipped.
                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setAlarmCubeMute(serial, 1, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    // On a failed acknowledgement the view is repainted from the
                                    // last cached status, which undoes the optimistic toggle, and
                                    // a toast reports the failure. Success leaves the switch as
                                    // toggled until a status update arrives.
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setAlarmCubeMute(serial, 1, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Same flow as toggleToOn, with 0 as the mute value.
                view.toggleSwitch(false);
                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setAlarmCubeMute(serial, 0, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setAlarmCubeMute(serial, 0, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        });
        // Closes the dialog without sending any command.
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both seekbars report to this fragment's onStopTrackingTouch, which tells them apart by
        // the id of the reporting group.
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(this);
        mBinding.sensitivitySeekbar.setOnSeekBarChangeListener(this);
    }

    private void initToneLayout() {
        mR4ToneBeans = new ArrayList<>();
        mToneHolder = new ArrayList<>();
        // The three arrays are parallel: index i of each belongs to tone option i, in the order
        // the views are listed.
        ImageView[] toneImg = new ImageView[]{mBinding.toneImg1, mBinding.toneImg2,
                mBinding.toneImg3, mBinding.toneImg4, mBinding.toneImg5};
        TextView[] tone = new TextView[]{mBinding.tone1, mBinding.tone2,
                mBinding.tone3, mBinding.tone4, mBinding.tone5};
        ConstraintLayout[] toneLayout = new ConstraintLayout[]{mBinding.toneLayout1, mBinding.toneLayout2,
                mBinding.toneLayout3, mBinding.toneLayout4, mBinding.toneLayout5};
        // The loop bound of 5 must match the array lengths. The tag stores i so the shared click
        // logic can recover which option was tapped.
        for (int i = 0; i < 5; i++) {
            mR4ToneBeans.add(new R4ToneBean(false, i + 1, 0));
            ToneHolder toneHolder = new ToneHolder();
            toneHolder.toneImg = toneImg[i];
            toneHolder.tone = tone[i];
            toneHolder.toneLayout = toneLayout[i];
            toneHolder.toneLayout.setTag(i);
            toneHolder.toneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the view's tag, and this local shadows the loop
                    // variable. For example, tapping toneLayout3 gives i = 2.
                    int i = (int) v.getTag();
                    // Highlights the tapped option and dims the rest at once, before the device
                    // confirms anything.
                    for (int j = 0; j < mToneHolder.size(); j++) {
                        if (j == i) {
                            mToneHolder.get(j).toneImg.setImageResource(R.mipmap.r4_ic_tone_selected);
                            mToneHolder.get(j).tone.setTextColor(getResources().getColor(R.color._FF8500));

                        } else {
                            mToneHolder.get(j).toneImg.setImageResource(R.mipmap.r4_ic_tone_normal);
                            mToneHolder.get(j).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
                        }
                    }
                    if (deviceType == 6) {
                        // Sends the 0-based index. showTones later highlights holder i when the
                        // status reports tone i.
                        mR4ViewModel.mR4TaskManager.setAlarmCubeTone(serial, i, 0, 0, 0,
                                new TaskListener<msg_command_ack>() {
                                    @Override
                                    public void onResponse(Response<msg_command_ack> response) {
                                        if (!response.isSuccess()) {
                                            showTransmitterInfo();
                                            ToastUtils.showShort(R.string.ebell_failed_to_command);

                                        }
                                    }
                                });
                    } else if (deviceType == 8) {
                        mCampLightViewModel.mR4TaskManager.setAlarmCubeTone(serial, i, 0, 0, 0,
                                new TaskListener<msg_command_ack>() {
                                    @Override
                                    public void onResponse(Response<msg_command_ack> response) {
                                        if (!response.isSuccess()) {
                                            showTransmitterInfo();
                                            ToastUtils.showShort(R.string.ebell_failed_to_command);

                                        }
                                    }
                                });
                    }
                }
            });
            mToneHolder.add(toneHolder);
        }
    }

    private void initDropBackLayout() {
        mR4DropBackBean = new ArrayList<>();
        mDropHolder = new ArrayList<>();
        // Same layout as the tone grid but with six drop-back options, whose arrays must also stay
        // parallel.
        ImageView[] dropBackImg = new ImageView[]{mBinding.backImg1, mBinding.backImg2,
                mBinding.backImg3, mBinding.backImg4, mBinding.backImg5, mBinding.backImg6};
        TextView[] dropBack = new TextView[]{mBinding.back1, mBinding.back2,
                mBinding.back3, mBinding.back4, mBinding.back5, mBinding.back6};
        ConstraintLayout[] dropBackLayout = new ConstraintLayout[]{mBinding.backLayout1, mBinding.backLayout2,
                mBinding.backLayout3, mBinding.backLayout4, mBinding.backLayout5, mBinding.backLayout6};
        // The loop bound of 6 matches the array lengths, and each tag stores the option's index.
        for (int i = 0; i < 6; i++) {
            mR4DropBackBean.add(new R4DropBackBean(false, i + 1, 0));
            DropHolder dropHolder = new DropHolder();
            dropHolder.dropImg = dropBackImg[i];
            dropHolder.drop = dropBack[i];
            dropHolder.dropLayout = dropBackLayout[i];
            dropHolder.dropLayout.setTag(i);
            dropHolder.dropLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recovers the tapped option from the tag. For example, tapping backLayout6
                    // gives i = 5.
                    int i = (int) v.getTag();
                    for (int j = 0; j < mDropHolder.size(); j++) {
                        if (j == i) {
                            mDropHolder.get(j).dropImg.setImageResource(R.mipmap.r4_ic_tone_selected);
                            mDropHolder.get(j).drop.setTextColor(getResources().getColor(R.color._FF8500));
                        } else {
                            mDropHolder.get(j).dropImg.setImageResource(R.mipmap.r4_ic_tone_normal);
                            mDropHolder.get(j).drop.setTextColor(getResources().getColor(R.color._AAAAAA));
                        }
                    }
                    if (deviceType == 6) {
                        // Uses the int form of setDropBackMode with the 0-based index, while
                        // toSwitchClassic and toSwitchPersonality use a boolean form.
                        mR4ViewModel.mR4TaskManager.setDropBackMode(serial, i,
                                new TaskListener<msg_command_ack>() {
                                    @Override
                                    public void onResponse(Response<msg_command_ack> response) {
                                        if (!response.isSuccess()) {
                                            showTransmitterInfo();
                                            ToastUtils.showShort(R.string.ebell_failed_to_command);

                                        }
                                    }
                                });
                    } else if (deviceType == 8) {
                        mCampLightViewModel.mR4TaskManager.setDropBackMode(serial, i,
                                new TaskListener<msg_command_ack>() {
                                    @Override
                                    public void onResponse(Response<msg_command_ack> response) {
                                        if (!response.isSuccess()) {
                                            showTransmitterInfo();
                                            ToastUtils.showShort(R.string.ebell_failed_to_command);

                                        }
                                    }
                                });
                    }

                }
            });
            mDropHolder.add(dropHolder);
        }
    }

    private void initObserver() {
        // Both models are observed whatever the device type. showTransmitterInfo ignores the
        // emitted value and reads only the model deviceType selects, so an update from the other
        // model just repaints the same data.
        mR4ViewModel.mTransmitterStatus.observe(this, status -> {
            showTransmitterInfo();
        });
        mCampLightViewModel.mTransmitterStatus.observe(this, status -> {
            showTransmitterInfo();
        });
        mDeviceDataViewModel.mSourceSync.observe(this, sync -> {
            // The sync map is keyed by bleName and its list is indexed by serial, so a non-empty
            // list must hold more than serial entries. A missing or empty list leaves syncImg as
            // it was.
            List<SourceSync> sourceSyncList = sync.get(bleName);
            if (sourceSyncList != null && sourceSyncList.size() > 0) {
                if (sourceSyncList.get(serial).isSyncImg()) {
                    mBinding.syncImg.setVisibility(View.VISIBLE);
                } else {
                    mBinding.syncImg.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTransmitterInfo() {
        // The binding and resource calls below need the fragment attached, and failure callbacks
        // from commands call this method too.
        if (!isAdded()) {
            return;
        }
        // The list stays null unless deviceType is 6 or 8. The get below needs it non-null and
        // longer than position.
        List<TransmitterStatus> transmitterStatuses = null;
        if (deviceType == 6) {
            transmitterStatuses = mR4ViewModel.mTransmitterStatus.getValue();
        } else if (deviceType == 8) {
            transmitterStatuses = mCampLightViewModel.mTransmitterStatus.getValue();
        }
        mTransmitterStatus = transmitterStatuses.get(position);
        // A null entry leaves mTransmitterStatus null and skips the repaint.
        if (mTransmitterStatus == null) {
            return;
        }
        // A status of 0 or a colour of 255 closes the dialog instead of drawing it.
        if (mTransmitterStatus.getStatus() == 0 || mTransmitterStatus.getColor() == 255) {
            dismiss();
            return;
        }

        // Status 2 uses the unstable style and 3 the disconnected style. Any other value uses the
        // connected style.
        if (mTransmitterStatus.getStatus() == 2) {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_unstable));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._FF8500));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_unstable);
        } else if (mTransmitterStatus.getStatus() == 3) {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_disconnected);
        } else {
            mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
            mBinding.connectStatus.setTextColor(getResources().getColor(R.color._04D252));
            mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_ok);
        }
        // Shows serial as a 1-based number: serial 0 appears as 1.
        mBinding.transmitterPosition.setText(String.valueOf(serial + 1));
        // Several of these helpers read mTransmitterStatus as well as their argument, so it must
        // be assigned before they run.
        showVolumeSwitch(mTransmitterStatus.isSilence());
        showDropBack(mTransmitterStatus.getDropBackValue());
        showVolume(mTransmitterStatus.getVolume());
        showTones(mTransmitterStatus.getTone());
        showSensitivity(mTransmitterStatus.getSensitivity());
        showLightColor(mTransmitterStatus.getColor());
        showLightMode(mTransmitterStatus.isLightMode());
        showNavigationLightMode(mTransmitterStatus.isTestToneState());

    }

    /**
     * Draws the test tone state from isTestToneState with on or off button art, icon and text
     * colour.
     */
    private void showNavigationLightMode(boolean isOpened) {
        if (isOpened) {
            mBinding.alarmModeLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_on));
            mBinding.alarmModeImg.setImageResource(R.mipmap.ic_r4_property_on);
            mBinding.alarmMode.setTextColor(getResources().getColor(R.color._04D252));
        } else {
            mBinding.alarmModeLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_off));
            mBinding.alarmModeImg.setImageResource(R.mipmap.ic_r4_property_off);
            mBinding.alarmMode.setTextColor(getResources().getColor(R.color._AAAAAA));
        }
    }

    /**
     * Draws light mode with on or off button art, icon, colour and label.
     */
    private void showLightMode(boolean isOpened) {
        if (isOpened) {
            mBinding.lightLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_on));
            mBinding.lightImg.setImageResource(R.mipmap.r4_ic_light_on);
            mBinding.light.setTextColor(getResources().getColor(R.color._04D252));
            mBinding.light.setText(R.string.r4_state_on_2);
        } else {
            mBinding.lightLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_off));
            mBinding.lightImg.setImageResource(R.mipmap.r4_ic_light_off);
            mBinding.light.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.light.setText(R.string.r4_state_off_2);
        }
    }

    /**
     * The icon and the switch follow different rules. The icon shows mute when the volume is 0 or
     * silence is on, while the switch follows isOpen alone. For example, volume 0 with silence off
     * shows the mute icon and a closed switch.
     */
    private void showVolumeSwitch(boolean isOpen) {
        if (mTransmitterStatus.getVolume() == 0 || mTransmitterStatus.isSilence()) {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }
        mBinding.volumeSwitch.setOpened(isOpen);
    }

    private void showVolume(int volume) {
        // volume indexes Const.VOLUME_R4 for the label and also sets the seekbar progress, so it
        // must lie within that array's bounds or the lookup throws.
        mBinding.infoVolume.setText(Const.VOLUME_R4[volume] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(volume);
    }

    private void showTones(int tone) {
        // Tones of 5 and above count as custom: the label reads custom and the animation plays.
        // Lower values show tone plus one, so tone 2 appears as tone 3.
        if (tone >= 5) {
            mBinding.customLottie.playAnimation();
            mBinding.infoTone.setText(getString(R.string.cube_custom));
        } else {
            mBinding.customLottie.pauseAnimation();
            mBinding.infoTone.setText(String.format(getContext().getString(R.string.ebell_tone_type), tone + 1));
        }
        // Only indexes 0 to 4 match a holder, so a custom tone leaves every grid option dimmed.
        for (int i = 0; i < mToneHolder.size(); i++) {
            if (i == tone) {
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.r4_ic_tone_selected);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._FF8500));

            } else {
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.r4_ic_tone_normal);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
            }
        }

        // The custom audio tile is drawn as selected only from 6 upward. That is the value
        // toClickAudioCustom and the AudioCommandEvent handler send for audio types 2 and 3. Tone
        // 5 plays the animation without this highlight.
        if (tone >= 6) {
            mBinding.audioCustomLayout.setBackground(getResources().getDrawable(R.mipmap.r4_ic_tone_custom_selected));
        } else {
            mBinding.audioCustomLayout.setBackground(getResources().getDrawable(R.mipmap.r4_ic_tone_custom_normal));
        }
    }

    private void showDropBack(int dropBack) {
        // The label shows the 0-based drop-back index plus one with the tone format string, so 0
        // reads as 1. Values outside 0 to 5 highlight no option.
        mBinding.infoBack.setText(String.format(getContext().getString(R.string.ebell_tone_type), dropBack + 1));
        for (int i = 0; i < mDropHolder.size(); i++) {
            if (i == dropBack) {
                mDropHolder.get(i).dropImg.setImageResource(R.mipmap.r4_ic_tone_selected);
                mDropHolder.get(i).drop.setTextColor(getResources().getColor(R.color._FF8500));
            } else {
                mDropHolder.get(i).dropImg.setImageResource(R.mipmap.r4_ic_tone_normal);
                mDropHolder.get(i).drop.setTextColor(getResources().getColor(R.color._AAAAAA));
            }
        }
    }

    private void showDropBack(boolean isPersonality) {
    }

    private void showSensitivity(int sensitivity) {
        // The level label is sensitivity plus one, followed by getSensitivityValue in millimetres.
        // For example, sensitivity 1 with a value of 30 reads as level 2 (30mm).
        mBinding.infoSensitivity.setText(getContext().getString(R.string.ebell_level_mm, sensitivity + 1) +
                " " + "(" + mTransmitterStatus.getSensitivityValue() + "mm)");
        mBinding.sensitivitySeekbar.setProgress(sensitivity);
    }

    /**
     * Maps status colours 1 to 5 to entries 0 to 4 of Const.CUBE_LIGHT_PREFIX and 6 to the stored
     * custom colour. Each of these cases tints the lamp icon and the number badge and shows one
     * selection marker.
     */
    private void showLightColor(int color) {

        // The custom swatch shows the stored custom colour, when one is stored, even while a
        // preset is active. Color.parseColor throws IllegalArgumentException if getColor0Argb is
        // not a valid hex colour.
        if (!TextUtils.isEmpty(mTransmitterStatus.getColor0Argb())) {
            mBinding.customSelect.getHelper().setBorderColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
            mBinding.customColor.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
        }

        switch (color) {
            case 1:
                mBinding.lightingImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                mBinding.redSelect.setVisibility(View.VISIBLE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
                break;
            case 2:
                mBinding.lightingImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.VISIBLE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
                break;
            case 3:
                mBinding.lightingImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.VISIBLE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
                break;
            case 4:
                mBinding.lightingImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.VISIBLE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
                break;
            case 5:
                mBinding.lightingImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.VISIBLE);
                mBinding.customSelect.setVisibility(View.GONE);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
                break;
            // Unlike the block above, this case parses getColor0Argb without an emptiness check,
            // so a status of 6 needs a stored hex value.
            case 6:
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.VISIBLE);
                mBinding.customSelect.getHelper().setBorderColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
                mBinding.customColor.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
                mBinding.infoLightColor.setText(getString(R.string.cube_custom));
                mBinding.lightingImg.setColorFilter(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor0Argb()));
                break;
            // Any other value, 0 included, shows a dash and a grey lamp and leaves the markers and
            // the badge colour as they were.
            default:
                mBinding.infoLightColor.setText("--");
                mBinding.lightingImg.setColorFilter(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(ViewGroup group, SeekBar seekBar) {
        if (group.getId() == R.id.volume_seekbar) {
            if (deviceType == 6) {
                // Volume progress is sent as the index that showVolume later looks up in
                // Const.VOLUME_R4.
                mR4ViewModel.mR4TaskManager.setAlarmCubeVol(serial, seekBar.getProgress(), 0, 0, 0,
                        new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                if (!response.isSuccess()) {
                                    showTransmitterInfo();
                                    ToastUtils.showShort(R.string.ebell_failed_to_command);

                                }
                            }
                        });
            } else if (deviceType == 8) {
                mCampLightViewModel.mR4TaskManager.setAlarmCubeVol(serial, seekBar.getProgress(), 0, 0, 0,
                        new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                if (!response.isSuccess()) {
                                    showTransmitterInfo();
                                    ToastUtils.showShort(R.string.ebell_failed_to_command);

                                }
                            }
                        });
            }
        } else if (group.getId() == R.id.sensitivity_seekbar) {
            if (deviceType == 6) {
                // Sensitivity progress is sent as the level index that showSensitivity shows plus
                // one.
                mR4ViewModel.mR4TaskManager.setAlarmCubeSens(serial, seekBar.getProgress(), 0, 0, 0,
                        new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                if (!response.isSuccess()) {
                                    showTransmitterInfo();
                                    ToastUtils.showShort(R.string.ebell_failed_to_command);

                                }
                            }
                        });
            } else if (deviceType == 8) {
                mCampLightViewModel.mR4TaskManager.setAlarmCubeSens(serial, seekBar.getProgress(), 0, 0, 0,
                        new TaskListener<msg_command_ack>() {
                            @Override
                            public void onResponse(Response<msg_command_ack> response) {
                                if (!response.isSuccess()) {
                                    showTransmitterInfo();
                                    ToastUtils.showShort(R.string.ebell_failed_to_command);

                                }
                            }
                        });
            }
        }
    }

    /**
     * Sends a preset colour index with all three colour components set to 0. ClickProxy passes 0
     * to 4 for the five presets.
     */
    private void setAlarmColor(int color) {
        if (deviceType == 6) {
            mR4ViewModel.mR4TaskManager.setAlarmCubeColor(serial, 0, 0, 0, color,
                    new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        } else if (deviceType == 8) {
            mCampLightViewModel.mR4TaskManager.setAlarmCubeColor(serial, 0, 0, 0, color,
                    new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        }
    }

    /**
     * Splits a six-digit hex string into byte pairs and passes them last pair first. For example,
     * A1B2C3 sends 195, 178, 161 and then the index. A shorter string throws
     * StringIndexOutOfBoundsException and a non-hex digit throws NumberFormatException.
     */
    private void setAlarmColor(String hex, int color) {
        if (deviceType == 6) {
            mR4ViewModel.mR4TaskManager.setAlarmCubeColor(serial,
                    Integer.parseInt(hex.substring(4, 6), 16),
                    Integer.parseInt(hex.substring(2, 4), 16),
                    Integer.parseInt(hex.substring(0, 2), 16),
                    color, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        } else if (deviceType == 8) {
            mCampLightViewModel.mR4TaskManager.setAlarmCubeColor(serial,
                    Integer.parseInt(hex.substring(4, 6), 16),
                    Integer.parseInt(hex.substring(2, 4), 16),
                    Integer.parseInt(hex.substring(0, 2), 16),
                    color, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        }
    }

    /**
     * Hides all six selection markers so the caller can then show exactly one.
     */
    private void toUnPressColor() {
        mBinding.redSelect.setVisibility(View.GONE);
        mBinding.greenSelect.setVisibility(View.GONE);
        mBinding.yellowSelect.setVisibility(View.GONE);
        mBinding.blueSelect.setVisibility(View.GONE);
        mBinding.purpleSelect.setVisibility(View.GONE);
        mBinding.customSelect.setVisibility(View.GONE);
    }

    /**
     * Click targets called from the layout. The preset colour handlers move the marker at once and
     * leave the lamp, badge and label until the next repaint.
     */
    public class ClickProxy {

        /**
         * Red is sent as 0, the preset that showLightColor draws for status colour 1. The other
         * presets follow the same offset.
         */
        public void toClickRed() {
            toUnPressColor();
            mBinding.redSelect.setVisibility(View.VISIBLE);
            setAlarmColor(0);
        }

        public void toClickGreen() {
            toUnPressColor();
            mBinding.greenSelect.setVisibility(View.VISIBLE);
            setAlarmColor(1);
        }

        public void toClickYellow() {
            toUnPressColor();
            mBinding.yellowSelect.setVisibility(View.VISIBLE);
            setAlarmColor(2);
        }

        public void toClickBlue() {
            toUnPressColor();
            mBinding.blueSelect.setVisibility(View.VISIBLE);
            setAlarmColor(3);
        }

        public void toClickPurple() {
            toUnPressColor();
            mBinding.purpleSelect.setVisibility(View.VISIBLE);
            setAlarmColor(4);
        }

        public void toClickCustom() {
            // Acts only when DebounceUtil.isClickAllowed returns true, which keeps rapid repeat
            // taps from opening several pickers.
            if (DebounceUtil.isClickAllowed()) {
                toUnPressColor();
                mBinding.customSelect.setVisibility(View.VISIBLE);
                // With no stored custom colour, 999999 is written into the cached status first, so
                // both the command and the picker's starting colour have a value to parse.
                if (TextUtils.isEmpty(mTransmitterStatus.getColor0Argb())) {
                    mTransmitterStatus.setColor0Argb("999999");
                }
                // Sends the stored custom colour with index 5 before the picker opens. A colour
                // picked there comes back through onEvent(ColorPickerEvent).
                setAlarmColor(mTransmitterStatus.getColor0Argb(), 5);
                ColorPickerDialogFragment.newInstance(ColorUtils.string2Int("#" + mTransmitterStatus.getColor0Argb()))
                        .show(getChildFragmentManager(), "colorpicker");
            }
        }

        public void toClickAudioCustom() {
            if (DebounceUtil.isClickAllowed()) {
                // Returns if the shared map is not loaded. Otherwise missing entries for bleName
                // and serial are created in place inside the map the LiveData holds, without
                // posting a new value.
                Map<String, HashMap<Integer, CustomAudioEntity>> hashMap =
                        mAppConfigViewModel.mCustomAudioEntityHashMap.getValue();
                if (hashMap == null) {
                    return;
                }
                HashMap<Integer, CustomAudioEntity> audio = hashMap.get(bleName);
                if (audio == null) {
                    audio = new HashMap<>();
                    hashMap.put(bleName, audio);
                }
                CustomAudioEntity customAudioEntity = audio.get(serial);
                if (customAudioEntity == null) {
                    customAudioEntity = new CustomAudioEntity();
                    // A new entry starts as audio type 2, which maps to tone 6 below.
                    customAudioEntity.audioType = 2;
                    audio.put(serial, customAudioEntity);
                }

                // Dims every grid option, since the custom tone has no slot in the grid.
                for (int i = 0; i < mToneHolder.size(); i++) {
                    mToneHolder.get(i).toneImg.setImageResource(R.mipmap.r4_ic_tone_normal);
                    mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
                }
                int tone;
                // Types 2 and 3 send tone 6. Any other type sends audioId narrowed to int, so an
                // audioId of 3 sends tone 3.
                if (customAudioEntity.audioType == 2 || customAudioEntity.audioType == 3) {
                    tone = 6;
                } else {
                    tone = (int) customAudioEntity.audioId;
                }
                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setAlarmCubeTone(serial, tone, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setAlarmCubeTone(serial, tone, 0, 0, 0,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        }

        public void toClickLight() {
            if (DebounceUtil.isClickAllowed()) {
                // Sends the inverse of the cached light mode. Nothing on screen changes until a
                // status update or a failure repaint arrives.
                boolean lightMode = mTransmitterStatus.isLightMode();
                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setLightMode(serial, !lightMode,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setLightMode(serial, !lightMode,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        }

        public void toSetTxAlarmMode() {
            if (DebounceUtil.isClickAllowed()) {
                // Sends the inverse of the cached test tone state. As with light mode, the screen
                // changes only on a later repaint.
                boolean testToneState = mTransmitterStatus.isTestToneState();
                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setTxAlarmMode(serial, !testToneState,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setTxAlarmMode(serial, !testToneState,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        }

        public void toAudioCustom() {
            if (DebounceUtil.isClickAllowed()) {
                // Opens the custom audio chooser for this device and transmitter.
                R4CustomAudioChooseFragment.newInstance(6, bleName, 0, serial)
                        .show(getChildFragmentManager(), "customAudio");
            }
        }

        public void toEditTxName() {
            if (DebounceUtil.isClickAllowed()) {
                // The name dialog reports back through this listener. An empty name shows the
                // default label on screen but is still stored as given.
                EditTxNameDialogFragment fragment = EditTxNameDialogFragment.newInstance(bleName, serial);
                fragment.setOnEditNameListener(new EditTxNameDialogFragment.Listener() {
                    @Override
                    public void onEditNameListener(String nickName) {
                        if (!TextUtils.isEmpty(nickName)) {
                            mBinding.customName.setText(nickName);
                        } else {
                            mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));

                        }
                        // The name goes to the cached status and, when one exists, to the alarm
                        // config, then is persisted through updateAlarmConfig.
                        mTransmitterStatus.setCustomName(nickName);
                        if (mAlarmConfig != null) {
                            mAlarmConfig.setCustomName(nickName);
                            mAppConfigViewModel.updateAlarmConfig(mAlarmConfig);
                        }
                    }
                });
                fragment.show(getChildFragmentManager(), "customAudio");
            }
        }

        public void toSwitchClassic() {
            if (DebounceUtil.isClickAllowed()) {
                // Sends false through the boolean form of setDropBackMode. A failure repaints from
                // the cached status.
                showDropBack(false);

                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setDropBackMode(serial, false,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setDropBackMode(serial, false,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        }

        public void toSwitchPersonality() {
            if (DebounceUtil.isClickAllowed()) {
                // Sends true through the same boolean form of setDropBackMode.
                showDropBack(true);

                if (deviceType == 6) {
                    mR4ViewModel.mR4TaskManager.setDropBackMode(serial, true,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                } else if (deviceType == 8) {
                    mCampLightViewModel.mR4TaskManager.setDropBackMode(serial, true,
                            new TaskListener<msg_command_ack>() {
                                @Override
                                public void onResponse(Response<msg_command_ack> response) {
                                    if (!response.isSuccess()) {
                                        showTransmitterInfo();
                                        ToastUtils.showShort(R.string.ebell_failed_to_command);

                                    }
                                }
                            });
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ColorPickerEvent event) {
        // Drops the first character of the colour string so it can be compared with the bare hex
        // kept in getColor0Argb. Case is ignored, and an unchanged colour sends nothing.
        // getColor0Argb must be non-null here.
        String colorHex = ColorUtils.int2RgbString(event.color).substring(1);
        if (mTransmitterStatus.getColor0Argb().toUpperCase(Locale.ROOT)
                .equals(colorHex.toUpperCase(Locale.ROOT))) {
            return;
        }
        // A changed colour is sent with custom index 5, the same index toClickCustom uses.
        setAlarmColor(colorHex, 5);
    }

    @Subscribe
    public void onEvent(AudioTransmitterEvent event) {
        String path = event.path;
        String fileName = event.fileName;
        String nickName = event.nickName;
        int audioType = event.audioType;
        long uuid = event.uuid;
        // The tag includes the current time, so each transmission dialog gets its own tag.
        AudioTransmissionFragment.newInstance(6, bleName, serial, path, fileName, nickName, uuid, audioType)
                .show(getChildFragmentManager(), "audioTrans" + System.currentTimeMillis());
    }

    @Subscribe
    public void onEvent(EditAudioNameEvent event) {
        // Opens the rename dialog for the audio entry the event identifies.
        EditAudioNameDialogFragment.newInstance(2, event.id, event.nickname)
                .show(getChildFragmentManager(), "EditAudioName");
    }

    @Subscribe
    public void onEvent(AudioCommandEvent event) {
        // Type 2 or 3 gives tone 6 and type 1 gives the uuid narrowed to int. Any other type keeps
        // tone 0. For example, type 1 with uuid 4 sends tone 4, and narrowing keeps only the low
        // 32 bits of a larger uuid.
        int tone = 0;
        if (event.type == 2 || event.type == 3) {
            tone = 6;
        } else {
            if (event.type == 1) {
                tone = (int) event.uuid;
            }
        }

        // The tone goes to the model chosen by deviceType. Types other than 6 and 8 send nothing.
        if (deviceType == 6) {
            mR4ViewModel.mR4TaskManager.setAlarmCubeTone(serial, tone, 0, 0, 0,
                    new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        } else if (deviceType == 8) {
            mCampLightViewModel.mR4TaskManager.setAlarmCubeTone(serial, tone, 0, 0, 0,
                    new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (!response.isSuccess()) {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);

                            }
                        }
                    });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The three views of one tone option, kept together so an index from a view's tag reaches all
     * of them.
     */
    private class ToneHolder {
        private ImageView toneImg;
        private TextView tone;
        private ConstraintLayout toneLayout;
    }

    /**
     * The three views of one drop-back option, indexed the same way as ToneHolder.
     */
    private class DropHolder {
        private ImageView dropImg;
        private TextView drop;
        private ConstraintLayout dropLayout;
    }

}
