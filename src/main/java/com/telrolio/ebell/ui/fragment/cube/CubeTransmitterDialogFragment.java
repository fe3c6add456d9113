/*
 * Bottom-sheet dialog for viewing and changing the settings of one alarm transmitter: mute,
 * volume, sensitivity, tone, light colour, drop-back mode and test-alarm mode. The arguments
 * choose which transmitter it shows: bleName and serial select the stored alarm configuration and
 * address commands, and position indexes the live status list. deviceType decides whether
 * CubeViewModel (4) or CampLightProViewModel (8) supplies that status and carries commands. Each
 * control updates the screen at once and sends a command; a failed command re-renders everything
 * from the view model's last status and shows a toast. LiveData observers and EventBus events
 * (colour picker, audio choice, audio rename) re-render the screen or trigger further commands and
 * dialogs.
 */
package com.telrolio.ebell.ui.fragment.cube;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.BR;
import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareDialogFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.databinding.FragmentCubeTransmitterInfoBinding;
import com.telrolio.ebell.domain.bean.CubeToneBean;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.AudioCommandEvent;
import com.telrolio.ebell.event.AudioTransmitterEvent;
import com.telrolio.ebell.event.ColorPickerEvent;
import com.telrolio.ebell.event.EditAudioNameEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.ui.fragment.AudioTransmissionFragment;
import com.telrolio.ebell.ui.fragment.ColorPickerDialogFragment;
import com.telrolio.ebell.ui.fragment.CustomAudioChooseFragment;
import com.telrolio.ebell.ui.fragment.EditAudioNameDialogFragment;
import com.telrolio.ebell.ui.fragment.EditTxNameDialogFragment;
import com.telrolio.ebell.ui.view.SubsectionSeekbar10;
import com.telrolio.ebell.ui.view.SubsectionSeekbar7;
import com.telrolio.ebell.ui.widget.SwitchView;
import com.telrolio.ebell.utils.DebounceUtil;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.CampLightProViewModel;
import com.telrolio.ebell.viewmodel.CubeViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.light.msg_command_ack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the listener for both segmented seekbars and for tone-slot clicks, so those
 * callbacks are shared and tell their source apart by view id or tag.
 */
public class CubeTransmitterDialogFragment extends BaseHardwareDialogFragment<FragmentCubeTransmitterInfoBinding> implements SubsectionSeekbar7.OnSeekBarChangeListener, SubsectionSeekbar10.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Index into the view model's transmitter-status list, separate from serial, which addresses
     * the device.
     */
    private int position;
    /**
     * Transmitter number passed to every command, used as the alarm-config key and as the index
     * into the sync list; shown to the user as serial + 1.
     */
    private int serial;
    /**
     * Only 4 and 8 are handled: 4 routes reads and commands to mCubeViewModel, 8 to
     * mCampLightViewModel, and any other value leaves the screen unfilled and makes every control
     * a no-op.
     */
    private int deviceType;
    private List<ToneHolder> mToneHolder;
    private List<CubeToneBean> mCubeToneBeans;
    /**
     * Status last read from the view model; the click handlers read colour slots and modes from
     * it, so it must be set by showTransmitterInfo before they run.
     */
    private TransmitterStatus mTransmitterStatus;
    /**
     * Clone taken at the end of each full render, used by the drop-back switches to skip sending a
     * mode the device already reports.
     */
    private TransmitterStatus lastTransmitterStatus;
    private CubeViewModel mCubeViewModel;
    private CampLightProViewModel mCampLightViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;
    private String bleName;
    private AlarmConfig mAlarmConfig;

    /**
     * Packs the four values into the argument bundle so they survive fragment re-creation;
     * initArgument reads them back under the same keys.
     */
    public static CubeTransmitterDialogFragment newInstance(String bleName, int deviceType, int serial, int position){
        CubeTransmitterDialogFragment fragment = new CubeTransmitterDialogFragment();
        Bundle args = new Bundle();
        args.putString("bleName",bleName);
        args.putInt("position",position);
        args.putInt("serial",serial);
        args.putInt("deviceType",deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the dialog span the full screen width with content height, pinned to the bottom edge
     * over a transparent background.
     */
    @Override
    protected void initWindow(){
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);

        getActivity().getWindowManager().getDefaultDisplay();
        //获取宽度铺满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //获取高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * The cube and camp-light view models are shared with the host activity, so status they
     * publish reaches this dialog; config and device data come from application scope.
     */
    @Override
    protected void initViewModel() {
        mCubeViewModel = getActivityScopeViewModel(CubeViewModel.class);
        mCampLightViewModel = getActivityScopeViewModel(CampLightProViewModel.class);
        mAppConfigViewModel = getApplicationScopeViewModel(AppConfigViewModel.class);
        mDeviceDataViewModel = getApplicationScopeViewModel(DeviceDataViewModel.class);
    }

    /**
     * Exposes a ClickProxy as the layout's click variable, so the layout's handlers call the
     * ClickProxy methods.
     */
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_cube_transmitter_info)
                .addBindingParam(BR.click,new ClickProxy());
    }

    /**
     * Order matters: arguments must be read before initConfig and initView use bleName, serial and
     * position, and initView must build the tone holders before its first render calls showTones.
     */
    @Override
    protected void init() {
        initArgument();
        initConfig();
        initView();
        initObserver();
    }

    /**
     * Finds this transmitter's alarm configuration and shows its custom name, falling back to the
     * default alarm label when the name is empty; if the device has no config list the layout's
     * default text stays.
     */
    private void initConfig(){
        List<AlarmConfig> alarmConfigList = mAppConfigViewModel.mAlarmConfigs.getValue().get(bleName);
        if(alarmConfigList != null){
            // Guava's uniqueIndex keys each config by alarm number and throws
            // IllegalArgumentException if two configs share one, so the list must hold distinct
            // alarm numbers.
            Map<Integer, AlarmConfig> baseAlarmConfigMap = Maps.uniqueIndex(alarmConfigList, new Function<AlarmConfig, Integer>() {
                @Override
                public Integer apply(AlarmConfig input) {
                    return input.getAlarmNo();
                }
            });

            // mAlarmConfig is kept so the rename dialog can update and persist it later.
            mAlarmConfig = baseAlarmConfigMap.get(serial);
            if(!TextUtils.isEmpty(mAlarmConfig.getCustomName())){
                mBinding.customName.setText(mAlarmConfig.getCustomName());
            }else{
                mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
            }
        }
    }


    private void initArgument(){
        position = getArguments().getInt("position");
        serial = getArguments().getInt("serial");
        deviceType = getArguments().getInt("deviceType");
        bleName = getArguments().getString("bleName");
    }

    /**
     * Builds the tone slots, renders the current status, then wires the listeners; the
     * custom-audio row is shown only for device type 4.
     */
    private void initView(){
        initToneLayout();
        showTransmitterInfo();

        if(deviceType == 4){
            mBinding.customAudio.setVisibility(View.VISIBLE);
        }else {
            mBinding.customAudio.setVisibility(View.GONE);
        }

        // The switch flips immediately and a mute command follows; on failure showTransmitterInfo
        // puts the switch back to the silence flag last reported by the view model.
        mBinding.volumeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                //请求接口
                if(deviceType == 4){
                    // Mute value 1 means silence; on success the cube manager is asked for fresh
                    // transmitter info, whose status update reaches this dialog through the
                    // observers.
                    mCubeViewModel.mCubeTaskManager.setAlarmCubeMute(serial, 1, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {
                                mCubeViewModel.mCubeTaskManager.getTxInfo();
                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }else if(deviceType == 8){
                    // Same mute request routed through the camp-light view model's manager for
                    // device type 8.
                    mCampLightViewModel.mCubeTaskManager.setAlarmCubeMute(serial, 1, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {
                                mCampLightViewModel.mCubeTaskManager.getTxInfo();
                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                //请求接口
                if(deviceType == 4){
                    // Value 0 clears silence; here success sends no follow-up request, and only a
                    // failure re-renders from the stored status.
                    mCubeViewModel.mCubeTaskManager.setAlarmCubeMute(serial,0, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }else if(deviceType == 8){
                    // Unmute for device type 8, with the same failure handling.
                    mCampLightViewModel.mCubeTaskManager.setAlarmCubeMute(serial, 0, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }
            }
        });

        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both seekbars call onStopTrackingTouch on this fragment, which tells them apart by view
        // id.
        mBinding.volumeSeekbar.setOnSeekBarChangeListener(this);
        mBinding.sensitivitySeekbar.setOnSeekBarChangeListener(this);
        mBinding.customColorLayout.setOnClickListener(this);
    }

    /**
     * Groups the nine tone image, label and layout views into ToneHolder entries in slot order, so
     * index i in mToneHolder is tone i.
     */
    private void initToneLayout(){
        mCubeToneBeans = new ArrayList<>();
        mToneHolder = new ArrayList<>();
        ImageView[] toneImg = {
                mBinding.toneImg1,
                mBinding.toneImg2,
                mBinding.toneImg3,
                mBinding.toneImg4,
                mBinding.toneImg5,
                mBinding.toneImg6,
                mBinding.toneImg7,
                mBinding.toneImg8,
                mBinding.toneImg9,
        };

        TextView[] tone = {
                mBinding.tone1,
                mBinding.tone2,
                mBinding.tone3,
                mBinding.tone4,
                mBinding.tone5,
                mBinding.tone6,
                mBinding.tone7,
                mBinding.tone8,
                mBinding.tone9,
        };

        ConstraintLayout[] toneLayout = {
                mBinding.toneLayout1,
                mBinding.toneLayout2,
                mBinding.toneLayout3,
                mBinding.toneLayout4,
                mBinding.toneLayout5,
                mBinding.toneLayout6,
                mBinding.toneLayout7,
                mBinding.toneLayout8,
                mBinding.toneLayout9,
        };



        // Each layout's tag holds its zero-based index, which onClick reads back as the tone
        // number to send; for example the fourth slot carries tag 3.
        int i = 0;
        for (i = 0; i < 9; i++) {
            // One bean per slot, numbered from 1 rather than from 0 like the tags.
            CubeToneBean cubeToneBean = new CubeToneBean(false, i + 1,0);
            mCubeToneBeans.add(cubeToneBean);

            ToneHolder bindingHolder = new ToneHolder();
            bindingHolder.toneImg = toneImg[i];
            bindingHolder.tone = tone[i];
            bindingHolder.toneLayout = toneLayout[i];

            bindingHolder.toneLayout.setTag(i);
            bindingHolder.toneLayout.setOnClickListener(this);
            mToneHolder.add(bindingHolder);
        }

    }

    /**
     * Either view model's status change triggers a full re-render, and showTransmitterInfo itself
     * picks the list that matches deviceType.
     */
    private void initObserver(){
        mCubeViewModel.mTransmitterStatus.observe(this, transmitterStatuses -> showTransmitterInfo());

        mCampLightViewModel.mTransmitterStatus.observe(this, new Observer<List<TransmitterStatus>>() {
            @Override
            public void onChanged(List<TransmitterStatus> transmitterStatusList) {
                showTransmitterInfo();
            }
        });

        // Shows the sync icon when this transmitter's entry in the device's sync list is flagged;
        // an absent or empty list leaves the icon as it is.
        mDeviceDataViewModel.mSourceSync.observe(this, new Observer<Map<String, List<SourceSync>>>() {
            @Override
            public void onChanged(Map<String, List<SourceSync>> stringListMap) {
                List<SourceSync> syncList = stringListMap.get(bleName);
                if(syncList != null && syncList.size() > 0){
                    // The entry is taken by serial, so the sync list is expected to be ordered by
                    // transmitter number.
                    SourceSync sourceSync = syncList.get(serial);

                    if(sourceSync.isSyncImg()){
                        mBinding.syncImg.setVisibility(View.VISIBLE);
                    }else{
                        mBinding.syncImg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Central render: reads this transmitter's status from the view model matching deviceType and
     * pushes each field to its view. The failure path of every command calls it to undo optimistic
     * changes.
     */
    private void showTransmitterInfo(){
        // Skips rendering once the fragment is detached, since late command callbacks and
        // observers can still call it and would otherwise touch resources and views.
        if (!isAdded()) {
            return;
        }

        List<TransmitterStatus> mTransmitterStatuses = null;
        if(deviceType == 4){
            mTransmitterStatuses = mCubeViewModel.mTransmitterStatus.getValue();
        }else if(deviceType == 8){
            mTransmitterStatuses = mCampLightViewModel.mTransmitterStatus.getValue();
        }
        if (mTransmitterStatuses == null) {
            return;
        }

        // position must be a valid index into the status list; a null entry leaves the screen as
        // it is.
        mTransmitterStatus = mTransmitterStatuses.get(position);
        if(mTransmitterStatus == null){
            return;
        }

        // Status 0 or colour code 255 closes the dialog instead of rendering.
        if(mTransmitterStatus.getStatus() == 0 || mTransmitterStatus.getColor() == 255){
            dismiss();
            return;
        }else{
            // Status 2 shows the unstable-connection style, 3 the disconnected style, and every
            // other non-zero status the connected style.
            if(mTransmitterStatus.getStatus() == 2){
                mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_unstable));
                mBinding.connectStatus.setTextColor(getResources().getColor(R.color._FF8500));
                mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_unstable);
            }else if(mTransmitterStatus.getStatus() == 3){
                mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_disconnected));
                mBinding.connectStatus.setTextColor(getResources().getColor(R.color._F23530));
                mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_disconnected);
            }else{
                mBinding.connectStatus.setText(getResources().getString(R.string.ebell_device_connection_ok));
                mBinding.connectStatus.setTextColor(getResources().getColor(R.color._04D252));
                mBinding.connectStatusImg.setImageResource(R.mipmap.bell_ic_connection_ok);
            }
            mBinding.transmitterPosition.setText(String.valueOf(serial + 1));
            // Render order matters only for volumeImg, which showVolumeSwitch and showVolume both
            // set from the same volume and silence values, so they agree.
            showVolumeSwitch(mTransmitterStatus.isSilence());
            showDropBack(mTransmitterStatus.isDropBack());

            showVolume(mTransmitterStatus.getVolume());
            showTones(mTransmitterStatus.getTone());
            showSensitivity(mTransmitterStatus.getSensitivity());
            showLightColor(mTransmitterStatus.getColor());
            showLightAlarmMode(mTransmitterStatus.isTestToneState());


            // The snapshot is taken only after a full render, so early exits never update it.
            lastTransmitterStatus = mTransmitterStatus.clone();
        }
    }

    /**
     * Icon shows sound only when volume is non-zero and silence is off, so volume 0 shows the mute
     * icon even with the switch off; the switch itself follows only the silence flag.
     */
    private void showVolumeSwitch(boolean isSilence){
        if(mTransmitterStatus.getVolume() != 0 && !mTransmitterStatus.isSilence()){
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }else{
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        }
        mBinding.volumeSwitch.setOpened(isSilence);
    }

    /**
     * Highlighted green with the "on" images when test-tone state is true, grey with the "off"
     * images otherwise.
     */
    private void showLightAlarmMode(boolean isAlarm){
        if(isAlarm){
            mBinding.alarmModeLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_on));
            mBinding.alarmModeImg.setImageResource(R.mipmap.ic_r4_property_on);
            mBinding.alarmMode.setTextColor(getResources().getColor(R.color._04D252));
        }else{
            mBinding.alarmModeLayout.setBackground(getResources().getDrawable(R.mipmap.ic_button_off));
            mBinding.alarmModeImg.setImageResource(R.mipmap.ic_r4_property_off);
            mBinding.alarmMode.setTextColor(getResources().getColor(R.color._AAAAAA));
        }
    }

    /**
     * Two-button toggle: drop-back true highlights the high button, false the low one; the
     * unselected button gets the grey style.
     */
    private void showDropBack(boolean isDropBack){
        if(isDropBack){
            mBinding.lightModeLow.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.lightModeLowName.setTextColor(getResources().getColor(R.color._AAAAAA));
            mBinding.lightModeHigh.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.lightModeHighName.setTextColor(getResources().getColor(R.color._FFFFFF));
        }else{
            mBinding.lightModeLow.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._04D252));
            mBinding.lightModeLowName.setTextColor(getResources().getColor(R.color._FFFFFF));
            mBinding.lightModeHigh.getHelper().setBackgroundColorNormal(getResources().getColor(R.color._DFDFDF));
            mBinding.lightModeHighName.setTextColor(getResources().getColor(R.color._AAAAAA));
        }
    }

    /**
     * Holds the three views of one tone slot; mToneHolder keeps them in tone-index order.
     */
    private class ToneHolder{
        private ImageView toneImg;
        private TextView tone;
        private ConstraintLayout toneLayout;
    }

    /**
     * volume is both the index into Const.CUBE_VOLUME for the dB label and the seekbar progress,
     * so it must stay within that array.
     */
    private void showVolume(int volume){
        mBinding.infoVolume.setText(Const.CUBE_VOLUME[volume] + getResources().getString(R.string.ebell_volume_db));
        mBinding.volumeSeekbar.setProgress(volume);

        if(mTransmitterStatus.getVolume() != 0 && !mTransmitterStatus.isSilence()){
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice);
        }else{
            mBinding.volumeImg.setImageResource(R.mipmap.bell_ic_voice_mute);
        }
    }

    /**
     * Tones 0 to 8 are the built-in slots, labelled one-based (tone 3 shows as 4); any value of 9
     * or more is the custom audio, which plays the custom animation and uses the custom label.
     */
    private void showTones(int tone){
        if(tone >= 9){
            mBinding.customLottie.playAnimation();
            mBinding.infoTone.setText(getString(R.string.cube_custom));
        }else{
            mBinding.customLottie.pauseAnimation();
            mBinding.infoTone.setText(String.format(getContext().getString(R.string.ebell_tone_type),tone + 1));
        }

        // Highlights the slot whose index equals tone; for a custom tone (9 or more) no slot
        // matches, so all nine show as unselected.
        for (int i = 0; i < mToneHolder.size(); i++) {
            if(i == tone){
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.cube_ic_tone_selected);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._FF8500));
            }else{
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.cube_ic_tone_normal);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
            }
        }

        // The custom-audio tile gets its selected background only for custom tones.
        if(tone >= 9){
            mBinding.audioCustomLayout.setBackground(getResources().getDrawable(R.mipmap.cube_ic_tone_custom_selected));
        }else{
            mBinding.audioCustomLayout.setBackground(getResources().getDrawable(R.mipmap.cube_ic_tone_custom_normal));
        }
    }

    /**
     * The level shown is one-based and is paired with the CUBE_SENSITIVITY entry at the same
     * zero-based index, for example sensitivity 2 shows level 3 with element 2.
     */
    private void showSensitivity(int sensitivity){
        mBinding.infoSensitivity.setText( getContext().getString(R.string.ebell_level_mm, sensitivity + 1) + " (" + Const.CUBE_SENSITIVITY[sensitivity] + ")");
        mBinding.sensitivitySeekbar.setProgress(sensitivity);
    }

    /**
     * The custom swatch always takes colour slot 5 from the status, so it shows the stored custom
     * colour even when a preset is active; getColor5Argb must be a six-digit hex string for
     * parseColor to accept it.
     */
    private void showLightColor(int color){
        mBinding.customSelect.getHelper().setBorderColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));
        mBinding.customColor.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));

        // Colour codes 1 to 5 pick CUBE_LIGHT_PREFIX entries 0 to 4, so code 3 uses entry 2 and
        // code 2 uses entry 1; code 6 uses custom slot 5. Each case tints the light icon and
        // position badge and shows exactly one selection marker.
        switch (color) {
            case 1:
                mBinding.lightImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[0]));

                mBinding.redSelect.setVisibility(View.VISIBLE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);

                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_red));
                break;
            case 3:
                mBinding.lightImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[2]));

                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.VISIBLE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);

                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_yellow));
                break;
            case 2:
                mBinding.lightImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[1]));

                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.VISIBLE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.GONE);

                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_green));
                break;
            case 4:
                mBinding.lightImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[3]));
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
                mBinding.lightImg.setColorFilter(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor(Const.CUBE_LIGHT_PREFIX[4]));

                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.VISIBLE);
                mBinding.customSelect.setVisibility(View.GONE);

                mBinding.infoLightColor.setText(getResources().getString(R.string.ebell_light_purple));
                break;
            case 6:
                mBinding.redSelect.setVisibility(View.GONE);
                mBinding.greenSelect.setVisibility(View.GONE);
                mBinding.yellowSelect.setVisibility(View.GONE);
                mBinding.blueSelect.setVisibility(View.GONE);
                mBinding.purpleSelect.setVisibility(View.GONE);
                mBinding.customSelect.setVisibility(View.VISIBLE);
                mBinding.customSelect.getHelper().setBorderColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));
                mBinding.customColor.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));

                mBinding.infoLightColor.setText(getString(R.string.cube_custom));
                mBinding.lightImg.setColorFilter(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));
                mBinding.transmitterPosition.getHelper().setBackgroundColorNormal(Color.parseColor("#" + mTransmitterStatus.getColor5Argb()));
                break;
            // Unknown codes show "--" with a grey icon and leave the selection markers and
            // position badge as they were.
            default:
                mBinding.infoLightColor.setText("--");
                mBinding.lightImg.setColorFilter(Color.parseColor("#999999"));
        }

    }

    /**
     * Commands are sent only when the finger lifts, so dragging does not send a command for every
     * step; the seekbar's progress value is sent as the new level.
     */
    @Override
    public void onStopTrackingTouch(ViewGroup ssb, SeekBar seekBar) {
        if (ssb.getId() == R.id.volume_seekbar) {
            //设置音量
            if(deviceType == 4){
                mCubeViewModel.mCubeTaskManager.setAlarmCubeVol(serial, seekBar.getProgress(), 0, 0, 0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }else if(deviceType == 8){
                mCampLightViewModel.mCubeTaskManager.setAlarmCubeVol(serial, seekBar.getProgress(), 0, 0, 0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }
        } else if (ssb.getId() == R.id.sensitivity_seekbar) {
            //设置灵敏度
            if(deviceType == 4){
                mCubeViewModel.mCubeTaskManager.setAlarmCubeSens(serial, seekBar.getProgress(), 0,0,0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }else if(deviceType == 8){
                mCampLightViewModel.mCubeTaskManager.setAlarmCubeSens(serial, seekBar.getProgress(), 0,0,0, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles taps on the nine tone slots; views without a tag are ignored. The local position is
     * the tone index from the tag and hides the field of the same name.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        int position = (int) view.getTag();

        // Highlights the tapped slot at once, before the device answers; a failed command
        // re-renders the reported tone.
        for (int i = 0; i < mToneHolder.size(); i++) {
            if(i == position){
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.cube_ic_tone_selected);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._FF8500));
            }else{
                mToneHolder.get(i).toneImg.setImageResource(R.mipmap.cube_ic_tone_normal);
                mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
            }
        }

        if(deviceType == 4){
            // Sends the zero-based slot index as the tone number, matching the indexing showTones
            // uses.
            mCubeViewModel.mCubeTaskManager.setAlarmCubeTone(serial, position, 0, 0, 0, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                    } else {
                        showTransmitterInfo();
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }else if(deviceType == 8){
            mCampLightViewModel.mCubeTaskManager.setAlarmCubeTone(serial, position, 0, 0, 0, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                    } else {
                        showTransmitterInfo();
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }

    }

    /**
     * Splits a six-digit hex string into byte pairs and sends them last pair first, for example
     * "112233" becomes 0x33 = 51, 0x22 = 34, 0x11 = 17, along with the colour slot. The string
     * must have at least six hex digits or substring and parseInt throw.
     */
    private void setAlarmColor(String argb, int slot){
        if(deviceType == 4){
            mCubeViewModel.mCubeTaskManager.setAlarmCubeColor(serial,
                    Integer.parseInt(argb.substring(4, 6), 16),
                    Integer.parseInt(argb.substring(2, 4), 16),
                    Integer.parseInt(argb.substring(0, 2), 16),
                    slot, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
        }else if(deviceType == 8){
            mCampLightViewModel.mCubeTaskManager.setAlarmCubeColor(serial,
                    Integer.parseInt(argb.substring(4, 6), 16),
                    Integer.parseInt(argb.substring(2, 4), 16),
                    Integer.parseInt(argb.substring(0, 2), 16),
                    slot, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
        }
    }

    /**
     * Hides every colour selection marker so the caller can show just the chosen one.
     */
    private void toUnPressColor(){
        mBinding.redSelect.setVisibility(View.GONE);
        mBinding.greenSelect.setVisibility(View.GONE);
        mBinding.yellowSelect.setVisibility(View.GONE);
        mBinding.blueSelect.setVisibility(View.GONE);
        mBinding.purpleSelect.setVisibility(View.GONE);
        mBinding.customSelect.setVisibility(View.GONE);
    }

    /**
     * Receives the colour picker's choice through EventBus. int2RgbString yields a "#"-prefixed
     * hex string, which is stripped to match the format of getColor5Argb.
     */
    @Subscribe
    public void onEvent(ColorPickerEvent colorPickerEvent) {
        String colorString = ColorUtils.int2RgbString(colorPickerEvent.color);
        colorString = colorString.substring(1);
        String argb = mTransmitterStatus.getColor5Argb();

        // Compares without regard to case and sends nothing when the picked colour equals the
        // stored custom colour.
        if (argb.toUpperCase(Locale.ROOT).equals(colorString.toUpperCase(Locale.ROOT))) {
            return;
        }

        setAlarmColor(colorString, 5);
    }

    /**
     * Opens the transmission dialog for the chosen audio with this device's name and transmitter;
     * the current time in the tag gives each dialog its own tag.
     */
    @Subscribe
    public void onEvent(AudioTransmitterEvent audioEvent) {
        int audioType = audioEvent.audioType;
        String path = audioEvent.path;
        String fileName = audioEvent.fileName;
        String nickName = audioEvent.nickName;
        long uuid = audioEvent.uuid;

        AudioTransmissionFragment.newInstance(4, bleName, serial, path, fileName, nickName, uuid, audioType).show(getChildFragmentManager(), "audioTrans" + System.currentTimeMillis());
    }

    /**
     * Forwards a rename request to the audio-name editor as a child dialog.
     */
    @Subscribe
    public void onEvent(EditAudioNameEvent editAudioNameEvent) {
        EditAudioNameDialogFragment.newInstance(2, editAudioNameEvent.id, editAudioNameEvent.nickname).show(getChildFragmentManager(), "EditAudioName");
    }

    /**
     * Maps the chosen audio to a tone id: types 2 and 3 use 9, the id that showTones treats as
     * custom; type 1 sends its uuid as the tone id; any other type sends 0.
     */
    @Subscribe
    public void onEvent(AudioCommandEvent audioCommandEvent) {
        int audioId = 0;
        if (audioCommandEvent.type == 2 || audioCommandEvent.type == 3) {
            audioId = 9;
        } else if (audioCommandEvent.type == 1) {
            //原版音源直接提交对应的id就好
            audioId = (int) audioCommandEvent.uuid;
        }

        if(deviceType == 4){
            mCubeViewModel.mCubeTaskManager.setAlarmCubeTone(serial, audioId, 0, 0, 0, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                    } else {
                        showTransmitterInfo();
                        ToastUtils.showShort(R.string.ebell_failed_to_command);
                    }
                }
            });
        }else if(deviceType == 8){
            mCampLightViewModel.mCubeTaskManager.setAlarmCubeTone(serial, audioId, 0, 0, 0, new TaskListener<msg_command_ack>() {
                @Override
                public void onResponse(Response<msg_command_ack> response) {
                    if (response.isSuccess()) {

                    } else {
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
     * Methods called from the layout through the click binding; most of them read
     * mTransmitterStatus and so expect a render to have run first.
     */
    public class ClickProxy{

        /**
         * Debounced so repeated taps open only one rename dialog.
         */
        public void toEditTxName(){
            if(!DebounceUtil.isClickAllowed()){
                return;
            }

            EditTxNameDialogFragment editTxNameDialogFragment = EditTxNameDialogFragment.newInstance(bleName, serial);
            editTxNameDialogFragment.setOnEditNameListener(new EditTxNameDialogFragment.Listener() {
                @Override
                public void onEditNameListener(String name) {
                    // An empty name restores the default label on screen, while the empty value is
                    // still written to the status and config.
                    if (!TextUtils.isEmpty(name)) {
                        mBinding.customName.setText(name);
                    } else {
                        mBinding.customName.setText(getString(R.string.ebell_alarm_alarm));
                    }
                    mTransmitterStatus.setCustomName(name);

                    // Persists the new name through the config view model, so initConfig finds it
                    // the next time the dialog opens.
                    mAlarmConfig.setCustomName(name);
                    mAppConfigViewModel.updateAlarmConfig(mAlarmConfig);
                }
            });
            editTxNameDialogFragment.show(getChildFragmentManager(), "customAudio");
        }

        /**
         * Each preset shows its marker at once and resends that slot's stored colour with its slot
         * number (red 0 through purple 4); a failed command re-renders the reported colour.
         */
        public void toClickRed() {
            toUnPressColor();
            mBinding.redSelect.setVisibility(View.VISIBLE);
            String argb = mTransmitterStatus.getColor0Argb();
            setAlarmColor(argb, 0);
        }

        public void toClickGreen() {
            toUnPressColor();
            mBinding.greenSelect.setVisibility(View.VISIBLE);
            String argb = mTransmitterStatus.getColor1Argb();
            setAlarmColor(argb, 1);
        }

        public void toClickYellow() {
            toUnPressColor();
            mBinding.yellowSelect.setVisibility(View.VISIBLE);
            String argb = mTransmitterStatus.getColor2Argb();
            setAlarmColor(argb, 2);
        }

        public void toClickBlue() {
            toUnPressColor();
            mBinding.blueSelect.setVisibility(View.VISIBLE);
            String argb = mTransmitterStatus.getColor3Argb();
            setAlarmColor(argb, 3);
        }

        public void toClickPurple() {
            toUnPressColor();
            mBinding.purpleSelect.setVisibility(View.VISIBLE);
            String argb = mTransmitterStatus.getColor4Argb();
            setAlarmColor(argb, 4);
        }

        /**
         * Reselects the stored custom colour on the device first, then opens the picker preset to
         * that colour; the picker's result comes back as a ColorPickerEvent, which sends only a
         * changed colour.
         */
        public void toClickCustom() {
            if (!DebounceUtil.isClickAllowed()) {
                return;
            }
            toUnPressColor();
            mBinding.customSelect.setVisibility(View.VISIBLE);
            String color5Argb = mTransmitterStatus.getColor5Argb();
            setAlarmColor(color5Argb, 5);

            int color = ColorUtils.string2Int("#"+ mTransmitterStatus.getColor5Argb());
            ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newInstance(color);
            colorPickerDialogFragment.show(getChildFragmentManager(), "colorpicker");
        }

        /**
         * Selects this transmitter's saved custom audio, creating and storing an empty entry of
         * type 2 in the shared map when none exists; nothing happens when the map has no value.
         */
        public void toClickAudioCustom(){
            Map<String, HashMap<Integer, CustomAudioEntity>> audioEntityHashMap = mAppConfigViewModel.mCustomAudioEntityHashMap.getValue();
            if(audioEntityHashMap != null){
                HashMap<Integer, CustomAudioEntity> hashMap = audioEntityHashMap.get(bleName);
                if(hashMap == null){
                    // New entries are put straight into the LiveData's current map, so later
                    // readers of that value see them.
                    hashMap = new HashMap<>();
                    audioEntityHashMap.put(bleName, hashMap);
                }

                CustomAudioEntity customAudioEntity = hashMap.get(serial);
                if(customAudioEntity == null){
                    customAudioEntity = new CustomAudioEntity();
                    customAudioEntity.audioType = 2;
                    hashMap.put(serial, customAudioEntity);
                }

                // Clears all nine built-in tone highlights, since a custom tone selects none of
                // them.
                for (int i = 0; i < mToneHolder.size(); i++) {
                    mToneHolder.get(i).toneImg.setImageResource(R.mipmap.cube_ic_tone_normal);
                    mToneHolder.get(i).tone.setTextColor(getResources().getColor(R.color._AAAAAA));
                }

                // Types 2 and 3, including a newly created entry, send tone 9; other types send
                // their stored audio id.
                int audioId;
                if (customAudioEntity.audioType == 2 || customAudioEntity.audioType == 3) {
                    audioId = 9;
                } else {
                    //原版音源直接提交对应的id就好
                    audioId = (int) customAudioEntity.audioId;
                }

                if(deviceType == 4){
                    mCubeViewModel.mCubeTaskManager.setAlarmCubeTone(serial, audioId, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }else if(deviceType == 8){
                    mCampLightViewModel.mCubeTaskManager.setAlarmCubeTone(serial, audioId, 0, 0, 0, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Opens the custom-audio chooser for this device and transmitter; its choices come back as
         * the audio events above.
         */
        public void toAudioCustom(){
            CustomAudioChooseFragment.newInstance(4, bleName, serial)
                    .show(getChildFragmentManager(), "customAudio");
        }

        /**
         * Sends drop-back off only when the last rendered status had it on or nothing has been
         * rendered yet, so tapping the already-active mode sends no command.
         */
        public void toSwitchClassic(){
            if(lastTransmitterStatus == null ||lastTransmitterStatus.isDropBack()){
                showDropBack(false);

                if(deviceType == 4){
                    mCubeViewModel.mCubeTaskManager.setDropBackMode(serial, false, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }else if(deviceType == 8){
                    mCampLightViewModel.mCubeTaskManager.setDropBackMode(serial, false, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Mirror of toSwitchClassic: sends drop-back on unless the last rendered status already
         * had it on.
         */
        public void toSwitchPersonality(){
            if(lastTransmitterStatus == null ||!lastTransmitterStatus.isDropBack()){
                showDropBack(true);

                if(deviceType == 4){
                    mCubeViewModel.mCubeTaskManager.setDropBackMode(serial,true, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }else if(deviceType == 8){
                    mCampLightViewModel.mCubeTaskManager.setDropBackMode(serial,true, new TaskListener<msg_command_ack>() {
                        @Override
                        public void onResponse(Response<msg_command_ack> response) {
                            if (response.isSuccess()) {

                            } else {
                                showTransmitterInfo();
                                ToastUtils.showShort(R.string.ebell_failed_to_command);
                            }
                        }
                    });
                }
            }
        }

        /**
         * 发射器警报
         */
        public void toSetTxAlarmMode(){
            // Debounced toggle of the test-alarm state: sends the inverse of the current status.
            // The button changes only when a later status update is rendered; a failure re-renders
            // the current state.
            if(!DebounceUtil.isClickAllowed()){
                return;
            }
            boolean state = mTransmitterStatus.isTestToneState();
            if(deviceType == 4){
                mCubeViewModel.mCubeTaskManager.setTxAlarmMode(serial,!state, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }else if(deviceType == 8){
                mCampLightViewModel.mCubeTaskManager.setTxAlarmMode(serial,!state, new TaskListener<msg_command_ack>() {
                    @Override
                    public void onResponse(Response<msg_command_ack> response) {
                        if (response.isSuccess()) {

                        } else {
                            showTransmitterInfo();
                            ToastUtils.showShort(R.string.ebell_failed_to_command);
                        }
                    }
                });
            }
        }
    }

}
