/*
 * Shows one transmitter's settings in a bottom-anchored dialog and sends the user's edits back as
 * device commands. The dialog reads the transmitter's status from the activity-scoped shared view
 * model at index position and redraws on every status emission. When the user finishes a seekbar
 * drag, picks a light colour or flips the volume switch, it encodes a parameter or mode command
 * and hands the bytes to the shared view model's write slot. Before each send, the current status
 * is cloned into lastTransmitterStatus, and that snapshot then decides whether the silence switch
 * is redrawn. A status of 0 or a colour of 255 closes the dialog.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.BR;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.bitekeeper.ModeCommand;
import com.telrolio.ebell.command.bitekeeper.TransmitterParamCommand;
import com.telrolio.ebell.databinding.FragmentTransmitterInfoBinding;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.EBellSharedViewModel;
import com.telrolio.ebell.viewmodel.TransmitterInfoViewModel;

import java.util.List;

/**
 * Listens to all three seekbars and the light radio group itself, so each change ends in
 * sendParamCommand.
 */
public class TransmitterDialogFragment extends BaseHardwareDialogFragment<FragmentTransmitterInfoBinding>
        implements SubsectionSeekbar7.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Fragment-scoped view model bound to the layout as BR.vm; application- and activity-scoped
     * view models sit beside it.
     */
    private TransmitterInfoViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private EBellSharedViewModel mSharedViewModel;
    /**
     * Created once in initCommand and reused; each send overwrites every field before encoding.
     */
    private TransmitterParamCommand mParamCommand;
    private ModeCommand mModeCommand;

    public TransmitterDialogFragment() {
    }

    /**
     * Replaced on every status emission with the list entry at position; every show and send
     * method reads it.
     */
    private TransmitterStatus mTransmitterStatus;
    /**
     * Stays null until the first command is sent, so until then showVolumeSwitch always draws the
     * switch.
     */
    private TransmitterStatus lastTransmitterStatus;
    /**
     * Index into the shared transmitterStatus list, while serial is the alarm number used for
     * config lookup and the shown position.
     */
    private int position;
    private int serial;
    private int deviceType;
    private String bleName;
    private AlarmConfig mAlarmConfig;

    /**
     * The keys written here must match the ones initArgument reads back from getArguments().
     */
    public static TransmitterDialogFragment newInstance(String bleName, int deviceType, int serial, int position) {
        TransmitterDialogFragment fragment = new TransmitterDialogFragment();
        Bundle args = new Bundle();
        args.putString("bleName", bleName);
        args.putInt("position", position);
        args.putInt("serial", serial);
        args.putInt("deviceType", deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the dialog window transparent, full width (-1 is MATCH_PARENT) and as tall as its
     * content (-2 is WRAP_CONTENT), pinned to the bottom.
     */
    @Override
    protected void initWindow() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getActivity().getWindowManager().getDefaultDisplay();
        int width = -1;
        int height = -2;
        params.width = width;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(TransmitterInfoViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mSharedViewModel = getActivityScopeViewModel(EBellSharedViewModel.class);
    }

    /**
     * ClickProxy is exposed to the layout as BR.click, which is how toEditTxName is reached.
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_transmitter_info, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Order matters: initConfig needs bleName and serial from initArgument, and initView draws
     * from the shared view model through showTransmitterInfo before any observer is added.
     */
    @Override
    protected void init() {
        initArgument();
        initConfig();
        initView();
        initCommand();
        initObserver();
    }

    private void initConfig() {
        // Looks up the alarm configs stored under this device's BLE name; when there are none, the
        // custom name label is left untouched.
        List<AlarmConfig> mAlarmConfigList = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if (mAlarmConfigList != null) {
            // Guava's uniqueIndex keys each config by alarm number and throws
            // IllegalArgumentException if two configs share a number; the lookup then picks the
            // one whose number equals serial.
            mAlarmConfig = Maps.uniqueIndex(mAlarmConfigList, AlarmConfig::getAlarmNo).get(serial);
            if (mAlarmConfig != null && !TextUtils.isEmpty(mAlarmConfig.getCustomName())) {
                mBinding.customName.setText(mAlarmConfig.getCustomName());
                return;
            }
            // Reached when no config matches serial or its custom name is empty, so the generic
            // alarm label is shown.
            mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
        }
    }

    private void initArgument() {
        position = getArguments().getInt("position");
        serial = getArguments().getInt("serial");
        deviceType = getArguments().getInt("deviceType");
        bleName = getArguments().getString("bleName");
    }

    private void initView() {
        showTransmitterInfo();
        mBinding.volumeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is set to its new state before sendModeCommand reads isOpened, so the
                // command carries the state the user just chose.
                view.toggleSwitch(true);
                sendModeCommand();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                sendModeCommand();
            }
        });
        mBinding.rgLight.setOnCheckedChangeListener(this);
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(this);
        mBinding.toneSeekbar.setOnSeekBarChangeListener(this);
        mBinding.sensitivitySeekbar.setOnSeekBarChangeListener(this);
    }

    private void initCommand() {
        mParamCommand = new TransmitterParamCommand();
        mModeCommand = new ModeCommand();
    }

    private void initObserver() {
        // The emitted list is ignored; showTransmitterInfo reads the current value again by
        // position.
        mSharedViewModel.transmitterStatus.observe(this, transmitterStatusList -> showTransmitterInfo());

        mSharedViewModel.allSilence.observe(this, allSilenceState -> {
            // 1 opens the switch and 2 closes it; any other value leaves the switch as it is.
            switch (allSilenceState) {
                case 1:
                    mBinding.volumeSwitch.setOpened(true);
                    break;
                case 2:
                    mBinding.volumeSwitch.setOpened(false);
                    break;
            }
        });
    }

    private void showTransmitterInfo() {

        // Assumes the emitted list has an entry at position; this replaces the status that later
        // sends clone and encode.
        mTransmitterStatus = mSharedViewModel.transmitterStatus.getValue().get(position);

        if (mTransmitterStatus.isAck()) {
            if (lastTransmitterStatus != null) {
                if (lastTransmitterStatus.getVolume() == mTransmitterStatus.getVolume()
                        && lastTransmitterStatus.getTone() == mTransmitterStatus.getTone()
                        && lastTransmitterStatus.getSensitivity() == mTransmitterStatus.getSensitivity()
                        && lastTransmitterStatus.getColor() == mTransmitterStatus.getColor()
                        && lastTransmitterStatus.isSilence() == mTransmitterStatus.isSilence()) {
                    // An unchanged status is still shown again
                }
            }
        }

        // Checked before anything is drawn, so a dismissed dialog never updates its views.
        if (mTransmitterStatus.getStatus() == 0 || mTransmitterStatus.getColor() == 255) {
            dismiss();
            return;
        }

        // Status 2 and 3 pick the unstable and disconnected text, colour and icon; every other
        // value, including 1, shows the connection as fine.
        if (this.mTransmitterStatus.getStatus() == 2) {
            this.mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_unstable));
            this.mBinding.connectStatus.setTextColor(getResources().getColor(R.color._FF8500));
            this.mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_unstable);
        } else if (this.mTransmitterStatus.getStatus() == 3) {
            this.mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
            this.mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
            this.mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_disconnected);
        } else {
            this.mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
            this.mBinding.connectStatus.setTextColor(getResources().getColor(R.color._04D252));
            this.mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_ok);
        }

        // The displayed position is one-based, so serial 0 shows "1".
        mBinding.transmitterPosition.setText(String.valueOf(serial + 1));
        showVolumeSwitch(mTransmitterStatus.isSilence());
        showVolume(mTransmitterStatus.getVolume());
        showTones(mTransmitterStatus.getTone());
        showSensitivity(mTransmitterStatus.getSensitivity());
        showLightColor(mTransmitterStatus.getColor());
    }

    private void showVolumeSwitch(boolean silence) {
        // Once a command has been sent, the switch and icon are only redrawn when silence differs
        // from the snapshot, which then follows the state drawn.
        if (lastTransmitterStatus != null) {
            // Existing comment covers the gating; returning here also leaves the voice icon as
            // showVolume sets it.
            if (lastTransmitterStatus.isSilence() == silence) {
                return;
            }
            lastTransmitterStatus.setSilence(silence);
        }
        // Volume 0 shows the mute icon even when silence is off.
        if (mTransmitterStatus.getVolume() == 0 || mTransmitterStatus.isSilence()) {
            mBinding.voice.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.voice.setImageResource(R.mipmap.bell_ic_voice);
        }
        mBinding.volumeSwitch.setOpened(silence);
    }

    private void showVolume(int volume) {
        // Only status 1 shows real values; any other status shows "--" and moves the bar to 0.
        if (mTransmitterStatus.getStatus() == 1) {
            // The volume indexes Const.VOLUME for the dB text and is used directly as seekbar
            // progress.
            mBinding.infoVolume.setText(Const.VOLUME[volume] + getResources().getString(R.string.ebell_volume_db));
            mBinding.volumeSeekbar.setProgress(volume);
        } else {
            mBinding.infoVolume.setText("--");
            mBinding.volumeSeekbar.setProgress(0);
        }

        // Repeats the icon choice from showVolumeSwitch so the icon still follows volume when that
        // method returned early.
        if (mTransmitterStatus.getVolume() == 0 || mTransmitterStatus.isSilence()) {
            mBinding.voice.setImageResource(R.mipmap.bell_ic_voice_mute);
        } else {
            mBinding.voice.setImageResource(R.mipmap.bell_ic_voice);
        }
    }

    private void showTones(int tone) {
        if (mTransmitterStatus.getStatus() == 1) {
            mBinding.infoTone.setText(String.format(getContext().getString(R.string.ebell_tone_type), tone));
            // Tones are one-based while the bar is zero-based: tone 3 puts the bar at 2, and
            // sendParamCommand adds 1 back.
            mBinding.toneSeekbar.setProgress(tone - 1);
        } else {
            mBinding.infoTone.setText("--");
            mBinding.toneSeekbar.setProgress(0);
        }
    }

    private void showSensitivity(int sensitivity) {
        if (mTransmitterStatus.getStatus() == 1) {
            // The level shown is one-based: sensitivity 2 reads as level 3 with
            // Const.SENSITIVITY[2] in brackets, and the bar sits at 2.
            mBinding.infoSensitivity.setText(getContext().getString(R.string.ebell_level_mm, sensitivity + 1) + " (" + Const.SENSITIVITY[sensitivity] + ")");
            mBinding.sensitivitySeekbar.setProgress(sensitivity);
        } else {
            mBinding.infoSensitivity.setText("--");
            mBinding.sensitivitySeekbar.setProgress(0);
        }

    }

    private void showLightColor(int color) {
        // Detaches the listener so the checks made here do not reach onCheckedChanged and send a
        // command back to the device.
        mBinding.rgLight.setOnCheckedChangeListener(null);
        switch (color) {
            // Colours 1 to 5 map to red, green, yellow, blue and purple, with CUBE_LIGHT_PREFIX
            // indexed by colour minus one; getColorCheckedButton reverses this mapping.
            case 1:
                mBinding.infoLightRed.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                break;
            case 2:
                mBinding.infoLightGreen.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                break;
            case 3:
                mBinding.infoLightYellow.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                break;
            case 4:
                mBinding.infoLightBlue.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
                break;
            case 5:
                mBinding.infoLightPurple.setChecked(true);
                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                break;
            // Any other colour clears the radio group and leaves the position badge's background
            // colour as it was.
            default:
                mBinding.rgLight.clearCheck();
                mBinding.infoLightColor.setText("--");
                mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_normal);
                break;
        }
        mBinding.rgLight.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the full parameter set from the three bars and the checked colour, so one change also
     * resends the other current values.
     */
    private void sendParamCommand() {
        // The command serial is one-based: a status serial of 0 is sent as 1.
        mParamCommand.setSerial(mTransmitterStatus.getSerial() + 1);
        mParamCommand.setVolume(mBinding.volumeSeekbar.getProgress());
        mParamCommand.setTone(mBinding.toneSeekbar.getProgress() + 1);
        mParamCommand.setSensitivity(mBinding.sensitivitySeekbar.getProgress());
        mParamCommand.setColor(getColorCheckedButton());
        // The snapshot is taken before the device replies, so the next status emission is compared
        // against the values held at send time.
        lastTransmitterStatus = mTransmitterStatus.clone();
        mSharedViewModel.setWriteCommand(mParamCommand.encoder());
    }

    private void sendModeCommand() {
        // The receiver mute comes from the shared view model rather than from this dialog, and
        // setAllMute is always given 2 here.
        mModeCommand.setReceiverMute(mSharedViewModel.receiverSilence.getValue());
        mModeCommand.setSerial(mTransmitterStatus.getSerial() + 1);
        mModeCommand.setMute(mBinding.volumeSwitch.isOpened());
        mModeCommand.setAllMute(2);
        lastTransmitterStatus = mTransmitterStatus.clone();
        mSharedViewModel.setWriteCommand(mModeCommand.encoder());
    }

    private int getColorCheckedButton() {
        int checkedId = mBinding.rgLight.getCheckedRadioButtonId();
        if (checkedId == R.id.info_light_red) {
            return 1;
        }
        if (checkedId == R.id.info_light_green) {
            return 2;
        }
        if (checkedId == R.id.info_light_yellow) {
            return 3;
        }
        if (checkedId == R.id.info_light_blue) {
            return 4;
        }
        if (checkedId == R.id.info_light_purple) {
            return 5;
        }
        // 0 means no colour button is checked, for example after showLightColor cleared the group.
        return 0;
    }

    /**
     * Public so the data-binding layout can call it through the BR.click variable.
     */
    public class ClickProxy {

        public void toEditTxName() {
            // Debounced so repeated taps open only one rename dialog.
            if (DebounceUtil.isClickAllowed()) {
                EditTxNameDialogFragment dialogFragment = EditTxNameDialogFragment.newInstance(bleName, serial);
                dialogFragment.setOnEditNameListener(new EditTxNameDialogFragment.Listener() {
                    @Override
                    public void onEditNameListener(String name) {
                        // An empty name falls back to the generic alarm label, but the empty name
                        // is still stored on the status and the config.
                        if (!TextUtils.isEmpty(name)) {
                            mBinding.customName.setText(name);
                        } else {
                            mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
                        }
                        mTransmitterStatus.setCustomName(name);
                        // The name is only saved when initConfig found a matching config;
                        // otherwise it lives only on the in-memory status.
                        if (mAlarmConfig != null) {
                            mAlarmConfig.setCustomName(name);
                            mAppConfigViewModel.updateAlarmConfig(mAlarmConfig);
                        }
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "customAudio");
            }
        }
    }

    /**
     * Commands go out only when the drag is released, not while the bar moves, and all three bars
     * share this path.
     */
    @Override
    public void onStopTrackingTouch(ViewGroup seekBarGroup, SeekBar seekBar) {
        sendParamCommand();
    }

    /**
     * Reached only from user input, because showLightColor detaches this listener; it updates the
     * label and icon but not the position badge, then sends the full parameter set.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.info_light_red) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
        } else if (checkedId == R.id.info_light_green) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
        } else if (checkedId == R.id.info_light_yellow) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
        } else if (checkedId == R.id.info_light_blue) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
        } else if (checkedId == R.id.info_light_purple) {
            mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
            mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
        }
        sendParamCommand();
    }
}
