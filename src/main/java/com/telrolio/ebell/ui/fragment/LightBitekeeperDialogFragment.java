/*
 * Shows a bottom-anchored dialog for one transmitter on a connected light device and sends its
 * setting changes back to that device. Arguments pick the device list, the entry in it and the
 * alarm number. Live transmitter-status lists from two activity-scoped view models are chosen by
 * device type (8 or 3) and drawn as connection state, silence, volume, tone, sensitivity and light
 * colour. Switch, seekbar and radio-group changes each become a msg_command_int packet written
 * through the same view model. Renames are saved to the application-scoped alarm configuration.
 */
package com.telrolio.ebell.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.chad.library.BR;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentLightBitekeeperTransmitterInfoBinding;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.CampLightViewModel;
import com.soldevex.protocol.common.light.msg_command_int;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own seekbar and radio-group listener, so every control change arrives at
 * onStopTrackingTouch or onCheckedChanged.
 */
public class LightBitekeeperDialogFragment extends BaseHardwareDialogFragment<FragmentLightBitekeeperTransmitterInfoBinding>
    implements SubsectionSeekbar7.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

  /**
   * Both device view models are resolved, but deviceType decides which one is read from and
   * written to.
   */
  private CampLightViewModel mCampLightViewModel;
  private AppConfigViewModel mAppConfigViewModel;
  private CampLightProViewModel mCampLightProViewModel;

  private String bleName;
  /**
   * Index into the chosen status list, used only for reading status.
   */
  private int position;
  /**
   * Alarm number, used to look up the AlarmConfig, shown one-based, and sent as alarmId in every
   * command.
   */
  private int serial;
  private int deviceType;
  private AlarmConfig mAlarmConfig;
  private TransmitterStatus mTransmitterStatus;

  /**
   * Copy of the status taken after each command is sent; null until the first send.
   */
  private TransmitterStatus lastTransmitterStatus;

  /**
   * Packs the four values into arguments so they are restored along with the fragment;
   * initArgument reads them back by the same keys.
   */
  public static LightBitekeeperDialogFragment newInstance(String bleName, int deviceType, int serial, int position) {
    LightBitekeeperDialogFragment fragment = new LightBitekeeperDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("bleName", bleName);
    bundle.putInt("position", position);
    bundle.putInt("serial", serial);
    bundle.putInt("deviceType", deviceType);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Makes the dialog full width and only as tall as its content, pinned to the bottom edge over a
   * transparent background.
   */
  @Override protected void initWindow() {
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    getActivity().getWindowManager().getDefaultDisplay();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.BOTTOM;
    getDialog().getWindow().setAttributes(lp);
  }

  @Override protected void initViewModel() {
    mCampLightViewModel = getActivityScopeViewModel(CampLightViewModel.class);
    mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
    mCampLightProViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
  }

  /**
   * The layout reaches ClickProxy through the click binding variable, which is how toEditTxName is
   * triggered.
   */
  @Override protected DataBindingConfig getDataBindingConfig() {
    return new DataBindingConfig(R.layout.fragment_light_bitekeeper_transmitter_info).addBindingParam(BR.click, new ClickProxy());
  }

  /**
   * The order matters: initConfig and showTransmitterInfo need bleName, serial, position and
   * deviceType, so initArgument must run first.
   */
  @Override protected void init() {
    initArgument();
    initConfig();
    initView();
    initObserver();
  }

  private void initArgument() {
    position = getArguments().getInt("position");
    serial = getArguments().getInt("serial");
    deviceType = getArguments().getInt("deviceType");
    bleName = getArguments().getString("bleName");
  }

  private void initConfig() {
    // Configs are grouped by device name; if none exist for bleName, mAlarmConfig stays null, the
    // name label keeps its layout default, and later renames are not persisted.
    List<AlarmConfig> alarmConfigs = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
    if (alarmConfigs == null) {
      return;
    }
    // Guava's uniqueIndex keys each config by alarm number and throws IllegalArgumentException if
    // two configs share one; for example, serial 2 selects the config whose alarm number is 2.
    Map<Integer, AlarmConfig> alarmConfigMap = Maps.uniqueIndex(alarmConfigs, input -> input.getAlarmNo());
    mAlarmConfig = alarmConfigMap.get(serial);
    // A missing config or an empty custom name falls back to the generic alarm label.
    if (mAlarmConfig != null && !TextUtils.isEmpty(mAlarmConfig.getCustomName())) {
      mBinding.customName.setText(mAlarmConfig.getCustomName());
    } else {
      mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
    }
  }

  private void initView() {
    showTransmitterInfo();
    // The switch sends command 4 with param 1 when turned on and 0 when turned off;
    // showTransmitterInfo sets its opened state from isSilence.
    mBinding.volumeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override public void toggleToOn(SwitchView v) {
        v.toggleSwitch(true);
        sendParamCommand(4, 1);
      }

      @Override public void toggleToOff(SwitchView v) {
        v.toggleSwitch(false);
        sendParamCommand(4, 0);
      }
    });
    mBinding.rgLight.setOnCheckedChangeListener(this);
    mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    mBinding.volumeSeekbar.setOnSeekBarChangeListener(this);
    mBinding.toneSeekbar.setOnSeekBarChangeListener(this);
    mBinding.sensitivitySeekbar.setOnSeekBarChangeListener(this);
  }

  private void initObserver() {
    // Both lists are observed whatever the device type; an update to either one re-renders from
    // the list that matches deviceType.
    mCampLightViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> showTransmitterInfo());
    mCampLightProViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> showTransmitterInfo());
  }

  private void showTransmitterInfo() {
    List<TransmitterStatus> transmitterStatuses = null;
    // Any device type other than 8 or 3 leaves the list null, so nothing is rendered.
    if (deviceType == 8) {
      transmitterStatuses = mCampLightProViewModel.mTransmitterStatus.getValue();
    } else if (deviceType == 3) {
      transmitterStatuses = mCampLightViewModel.mTransmitterStatus.getValue();
    }
    if (transmitterStatuses == null) {
      return;
    }
    // position must be a valid index into the list, or get throws IndexOutOfBoundsException.
    mTransmitterStatus = transmitterStatuses.get(position);
    if (lastTransmitterStatus != null) {
      if (lastTransmitterStatus.getVolume() == mTransmitterStatus.getVolume()
          && lastTransmitterStatus.getTone() == mTransmitterStatus.getTone()
          && lastTransmitterStatus.getSensitivity() == mTransmitterStatus.getSensitivity()
          && lastTransmitterStatus.getColor() == mTransmitterStatus.getColor()
          && lastTransmitterStatus.isSilence() != mTransmitterStatus.isSilence()) {
        // no special handling when only the silence state changed
      }
    }
    // 连接状态
    if (mTransmitterStatus.getStatus() == 2) {//连接不稳定
      // Status 2 is shown as unstable, 3 as disconnected, and any other value as connected.
      mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_unstable));
      mBinding.connectStatus.setTextColor(getResources().getColor(R.color._FF8500));
      mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_unstable);
    } else if (mTransmitterStatus.getStatus() == 3) {//断开连接
      mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
      mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
      mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_disconnected);
    } else {//连接正常
      mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
      mBinding.connectStatus.setTextColor(getResources().getColor(R.color._04D252));
      mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_ok);
    }
    mBinding.volumeSwitch.setOpened(mTransmitterStatus.isSilence());
    // The alarm number is shown one-based, so serial 0 displays "1".
    mBinding.transmitterPosition.setText(String.valueOf(serial + 1));
    showVolume(mTransmitterStatus.getVolume());
    showTones(mTransmitterStatus.getTone());
    showSensitivity(mTransmitterStatus.getSensitivity());
    showLightColor(mTransmitterStatus.getColor());
  }

  private void showVolume(int volumeInt) {
    // volumeInt is used directly as an index into Const.VOLUME; for example, volume 3 shows
    // Const.VOLUME[3] followed by the dB suffix.
    mBinding.infoVolume.setText(Const.VOLUME[volumeInt] + getResources().getString(R.string.ebell_volume_db));
    mBinding.volumeSeekbar.setProgress(volumeInt);
    // The mute icon shows when the seekbar is at zero or the transmitter is silenced.
    if (mBinding.volumeSeekbar.getProgress() == 0 || mTransmitterStatus.isSilence()) {
      mBinding.voice.setImageResource(R.mipmap.bell_ic_voice_mute);
    } else {
      mBinding.voice.setImageResource(R.mipmap.bell_ic_voice);
    }
  }

  private void showTones(int toneInt) {
    // Tones are stored zero-based, so tone 0 is displayed as tone type 1.
    mBinding.infoTone.setText(String.format(getContext().getString(R.string.ebell_tone_type), (toneInt + 1)));
    mBinding.toneSeekbar.setProgress(toneInt);
    mTransmitterStatus.isDeviceStatus();
  }

  private void showSensitivity(int sensitivityInt) {
    // Shows a one-based level plus the Const.SENSITIVITY label at the same index; sensitivity 0
    // shows level 1 with the label Const.SENSITIVITY[0].
    mBinding.infoSensitivity.setText(
        getContext().getString(R.string.ebell_level_mm, sensitivityInt + 1) + " (" + Const.SENSITIVITY[sensitivityInt] + ")");
    mBinding.sensitivitySeekbar.setProgress(sensitivityInt);
    mTransmitterStatus.isDeviceStatus();
  }

  private void showLightColor(int colorInt) {
    // Detaching the listener stops the programmatic setChecked or clearCheck below from calling
    // onCheckedChanged, which would send a colour command back to the device during a plain status
    // refresh.
    mBinding.rgLight.setOnCheckedChangeListener(null);
    switch (colorInt) {
      case 1:
        mBinding.infoLightRed.setChecked(true);
        mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
        // Status colour values 1 through 5 select BITEKEEPER_LIGHT_PREFIX entries 0 through 4;
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.BITEKEEPER_LIGHT_PREFIX[0]));
        break;
      case 2:
        mBinding.infoLightGreen.setChecked(true);
        mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.BITEKEEPER_LIGHT_PREFIX[1]));
        break;
      case 3:
        mBinding.infoLightYellow.setChecked(true);
        mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.BITEKEEPER_LIGHT_PREFIX[2]));
        break;
      case 4:
        mBinding.infoLightBlue.setChecked(true);
        mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.BITEKEEPER_LIGHT_PREFIX[3]));
        break;
      case 5:
        mBinding.infoLightPurple.setChecked(true);
        mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
        mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.BITEKEEPER_LIGHT_PREFIX[4]));
        break;
      default:
        // Any other colour value clears the selection and shows "--" with the neutral light icon.
        mBinding.rgLight.clearCheck();
        mBinding.infoLightColor.setText("--");
        mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_normal);
    }
    mBinding.rgLight.setOnCheckedChangeListener(this);
  }

  /**
   * Methods here are called from layout bindings rather than from Java code.
   */
  public class ClickProxy {
    public void toEditTxName() {
      // Repeated taps that fall inside the debounce window are ignored, so the rename dialog opens
      // once.
      if (!DebounceUtil.isClickAllowed()) {
        return;
      }
      EditTxNameDialogFragment editTxNameDialogFragment = EditTxNameDialogFragment.newInstance(bleName, serial);
      editTxNameDialogFragment.setOnEditNameListener(new EditTxNameDialogFragment.Listener() {
        @Override public void onEditNameListener(String name) {
          // An empty new name brings back the generic alarm label on screen, but the empty name
          // itself is still stored.
          if (!TextUtils.isEmpty(name)) {
            mBinding.customName.setText(name);
          } else {
            mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
          }
          mTransmitterStatus.setCustomName(name);
          // The name is written to storage only when initConfig found a matching AlarmConfig.
          if (mAlarmConfig != null) {
            mAlarmConfig.setCustomName(name);
            mAppConfigViewModel.updateAlarmConfig(mAlarmConfig);
          }
        }
      });
      editTxNameDialogFragment.show(getChildFragmentManager(), "customAudio");
    }
  }

  private void sendParamCommand(int id, int value) {
    // Packet field for the device type is always 0, independent of this fragment's deviceType,
    // which only picks the view model that writes it.
    msg_command_int msgCommandInt = new msg_command_int();
    msgCommandInt.commandId = (byte) id;
    msgCommandInt.deviceType = 0;
    // Both values are narrowed to a byte, keeping only their low 8 bits; for example, 200 would be
    // sent as -56.
    msgCommandInt.alarmId = (byte) (serial);
    msgCommandInt.param1 = (byte) (value);
    if (deviceType == 8) {
      // The encoded packet bytes go to whichever view model matches deviceType; other device types
      // send nothing but still take the snapshot below.
      mCampLightProViewModel.setWriteCommand(msgCommandInt.pack().encodePacket());
    } else if (deviceType == 3) {
      mCampLightViewModel.setWriteCommand(msgCommandInt.pack().encodePacket());
    }
    if (mTransmitterStatus != null) {
      lastTransmitterStatus = mTransmitterStatus.clone();
    }
  }

  /**
   * Commands go out only when the user lifts their finger, so dragging sends one value: command 0
   * for volume, 1 for tone, 2 for sensitivity.
   */
  @Override public void onStopTrackingTouch(ViewGroup parent, SeekBar seekBar) {
    if (parent.getId() == R.id.volume_seekbar) {
      sendParamCommand(0, seekBar.getProgress());
    } else if (parent.getId() == R.id.tone_seekbar) {
      sendParamCommand(1, seekBar.getProgress());
    } else if (parent.getId() == R.id.sensitivity_seekbar) {
      sendParamCommand(2, seekBar.getProgress());
    }
  }

  private int getColorCheckedButton() {
    int id = mBinding.rgLight.getCheckedRadioButtonId();
    if (id == R.id.info_light_red) {
      return 0;
    } else if (id == R.id.info_light_green) {
      return 1;
    } else if (id == R.id.info_light_yellow) {
      return 2;
    } else if (id == R.id.info_light_blue) {
      return 3;
    } else if (id == R.id.info_light_purple) {
      return 4;
    } else {
      return 0;
    }
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    // A checked id matching none of the five buttons keeps this starting value of 1 and still
    // sends it.
    int color = 1;
    // Radio buttons map to colour values 0 to 4 in the order red, green, yellow, blue, purple; the
    // label and icon update right away, before any status comes back from the device.
    if (checkedId == R.id.info_light_red) { // 红
      color = 0;
      mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
      mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_red);
    } else if (checkedId == R.id.info_light_green) { // 绿
      color = 1;
      mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
      mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_green);
    } else if (checkedId == R.id.info_light_yellow) { // 黄
      color = 2;
      mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
      mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_yellow);
    } else if (checkedId == R.id.info_light_blue) { // 蓝
      color = 3;
      mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_blue));
      mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_blue);
    } else if (checkedId == R.id.info_light_purple) { // 紫
      color = 4;
      mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
      mBinding.lightImg.setImageResource(R.mipmap.bell_ic_light_small_purple);
    }
    // Colour changes use command id 3.
    sendParamCommand(3, color);
  }
}
