package com.telrolio.ebell.ui.fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.ebell.R;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.event.ViewAlarmEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmAudioPlayerFacade;
import com.telrolio.ebell.manager.AlarmLocalAudioMixManager;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.VibratorManager;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.notification.AppNotificationManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.sound.BitekeeperSoundManager;
import com.telrolio.ebell.manager.sound.PendantSoundManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.utils.AlarmAudioPlaybackHelper;
import com.telrolio.ebell.utils.AlarmAudioResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener,
        OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private NotificationCompat.Builder mNotification;
    private NotificationManagerCompat mNotificationManager;
    private DeviceIndexViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private VibratorManager mVibratorManager;
    private List<AudioBean> mAudioBeans;
    /**
     * One instance serves every pendant, so the one-second notification debounce in doPendantAlarm
     * is shared across devices, not kept per device.
     */
    private final PendantAlarmRuntimeState mPendantRoundState = new PendantAlarmRuntimeState();

    /**
     * Kept per id and position. lastDirection holds the degree of the current round, and distance
     * holds its summed sensitivity.
     */
    private static class LegacyAlarmRuntimeState {
        long lastTime;
        int lastDirection;
        int distance;
    }

    /**
     * Sounds and notifies for a pendant alarm only when no silence time is stored for this pendant
     * or the stored value is negative. Type 1 plays the configured sound and type 2 plays the
     * drop-back sound. Any non-zero type may notify, while type 0 does nothing.
     */
    private void doPendantAlarm(StatusCommand command, MultiDevice multiDevice) {
        PendantDetail pendantDetail = multiDevice.getPendantDetail();
        // Both config maps must already hold a value, because getValue() is dereferenced directly.
        Integer silenceTime = mAppConfigViewModel.silenceTimeHashMap.getValue().get(pendantDetail.getBleName());
        if (silenceTime == null || silenceTime < 0) {
            HashMap<String, PendantConfig> pendantConfigHashMap = mAppConfigViewModel.mPendantConfigHashMap.getValue();
            PendantConfig pendantConfig = pendantConfigHashMap.get(pendantDetail.getBleName());
            if (pendantConfig == null) {
                pendantConfig = new PendantConfig();
                pendantConfig.alarmAudio = 10;
                pendantConfig.bluetoothName = pendantDetail.getBleName();
                pendantConfig.audioName = getResources().getString(R.string.pendant_alarm_sound_default);
                pendantConfig.createTime = System.currentTimeMillis();
                // The default goes into the in-memory map before the insert, so the next alarm
                // finds it without waiting for the database.
                pendantConfigHashMap.put(pendantDetail.getBleName(), pendantConfig);
                mAppConfigViewModel.insertPendantConfig(pendantConfig);
            }
            if (command.getAlarmType() == 1) {
                HashMap<String, Integer> alarmTimeHashMap = mAppConfigViewModel.alarmTimeHashMap.getValue();
                alarmTimeHashMap.put(pendantDetail.getBleName(), 11);
                mAppConfigViewModel.setAlarmTime(alarmTimeHashMap);
                if (pendantConfig.alarmAudio == 10) {
                    PendantSoundManager.getInstance().playPendantSource();
                } else if (pendantConfig.alarmAudio == 11) {
                    PendantSoundManager.getInstance().playLightSaber();
                } else if (pendantConfig.alarmAudio == 12) {
                    PendantSoundManager.getInstance().playLaser();
                } else if (pendantConfig.alarmAudio == 13) {
                    PendantSoundManager.getInstance().playWhistle();
                }else {
                    PendantSoundManager.getInstance().playCustomAudio(pendantConfig.alarmAudio);
                }
                mVibratorManager.playVibrator();
            } else if (command.getAlarmType() == 2) {
                //掉落报警
                HashMap<String, Integer> alarmTimeHashMap = mAppConfigViewModel.alarmTimeHashMap.getValue();
                alarmTimeHashMap.put(pendantDetail.getBleName(), 10);
                mAppConfigViewModel.setAlarmTime(alarmTimeHashMap);
                PendantSoundManager.getInstance().playDropBack();
                mVibratorManager.playVibrator();
            }
            if (command.getAlarmType() != 0) {
                long curTime = System.currentTimeMillis();
                long lastTime = mPendantRoundState.lastTime;
                int lastDir = mPendantRoundState.lastDirection;
                // Notifies when over 1000 ms have passed or the alarm type changed. lastTime is
                // updated even when the notification is skipped, so triggers of the same type that
                // keep arriving under a second apart notify only once.
                if ((curTime - lastTime) > 1000 || lastDir != command.getAlarmType()) {
                    sendAlarmNotification(command, multiDevice.getPosition());
                }
                mPendantRoundState.lastDirection = command.getAlarmType();
                mPendantRoundState.lastTime = curTime;
            }
        }
    }

    private void doVibrator(int deviceType, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        // Only status 1 that is not silenced vibrates or plays sound.
        if (status.getStatus() != 1 || status.isSilence()) {
            return;
        }
        if (deviceType == 8) {
            playVibrator(deviceType, deviceAddress, status, positivePlayByDevice);
        } else {
            playVibrator(deviceType, deviceAddress, status, positivePlayByDevice);
        }
    }

    private void doLightProVibrator(int deviceMode, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        if (status.getStatus() != 1 || status.isSilence()) {
            return;
        }
        playLightProVibrator(deviceMode, deviceAddress, status, positivePlayByDevice);
    }

    /**
     * Vibration always comes first. When the app, not the device, plays the sound (0), a saved
     * per-serial preference wins. Without one, the mixed track for this transmitter is paused,
     * then the legacy id picks either the device-follow sound (0) or an entry of mAudioBeans.
     */
    private void playVibrator(int deviceType, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        mVibratorManager.playVibrator();
        if (positivePlayByDevice == 0) {
            AlarmAudioPreferenceEntity preference = mAppConfigViewModel.getAlarmAudioPreference(deviceAddress, status.getSerial());
            if (AlarmAudioPlaybackHelper.play(getContext(), preference)) {
                return;
            }
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            int currentPlayPosition = getLegacyAlarmAudioId(deviceAddress, status.getSerial());
            if (currentPlayPosition == 0) {
                playFollowDeviceRealtime(deviceType, 0, deviceAddress, status, false);
                return;
            }
            // The legacy id is used as a list index, so mAudioBeans must be loaded and the id must
            // be below its size.
            AudioBean audioData = mAudioBeans.get(currentPlayPosition);
            int led = audioData.getSourcePosition();
            BitekeeperSoundManager.getInstance().playCustomAudio(led);
        } else {
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            playFollowDeviceRealtime(deviceType, 0, deviceAddress, status, true);
        }
    }

    private void playLightProVibrator(int deviceMode, String deviceAddress, TransmitterStatus status, int positivePlayByDevice) {
        mVibratorManager.playVibrator();
        if (positivePlayByDevice == 0) {
            AlarmAudioPreferenceEntity preference = mAppConfigViewModel.getAlarmAudioPreference(deviceAddress, status.getSerial());
            if (AlarmAudioPlaybackHelper.play(getContext(), preference)) {
                return;
            }
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            // Modes 0 and 1 may use the legacy list, modes 2 and 3 always follow the device, and
            // any other mode only vibrates and pauses the track.
            if (deviceMode == 0 || deviceMode == 1) {
                int currentPlayPosition = getLegacyAlarmAudioId(deviceAddress, status.getSerial());
                if (currentPlayPosition == 0) {
                    playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, false);
                    return;
                }
                AudioBean audioData = mAudioBeans.get(currentPlayPosition);
                int led = audioData.getSourcePosition();
                BitekeeperSoundManager.getInstance().playCustomAudio(led);
            } else if (deviceMode == 2 || deviceMode == 3) {
                playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, false);
            }
        } else {
            AlarmLocalAudioMixManager.getInstance().pauseTrackImmediately(deviceAddress, status.getSerial());
            playFollowDeviceRealtime(8, deviceMode, deviceAddress, status, true);
        }
    }

    /**
     * Returns without sound once the fragment has no context or the status is null. dropback picks
     * which storage resolver feeds the realtime source.
     */
    private void playFollowDeviceRealtime(int deviceType, int deviceMode, String deviceAddress, TransmitterStatus status, boolean dropback) {
        if (getContext() == null || status == null) {
            return;
        }
        String storage = dropback
                ? resolveDropbackAudioStorage(deviceType, deviceMode, status)
                : resolvePositiveFollowAudioStorage(deviceAddress, deviceType, deviceMode, status);
        AlarmAudioPlayerFacade.playDirect(getContext(), AlarmAudioResolver.resolveRealtimeFollowSource(deviceType, deviceMode, storage));
    }

    private void initNotification() {
        Intent backIntent = null;
        try {
            backIntent = new Intent(mContext, Class.forName("com.telrolio.ebell.ui.activity.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent pi;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pi =  PendingIntent.getActivity(mContext, 0, backIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi =  PendingIntent.getActivity(mContext, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 确保通知渠道存在
        AppNotificationManager.getInstance(mContext).ensureProjectNotificationChannels();
        mNotification = new NotificationCompat.Builder(mContext, "BITE_ALARM_CHANNEL")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.bell_ic_notice_small)
                .setChannelId("BITE_ALARM_CHANNEL")
                .setGroupSummary(false)
                .setGroup("group")
                .setContentIntent(pi)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setFullScreenIntent(pi, true)
                .setAutoCancel(true);
        mNotificationManager = NotificationManagerCompat.from(mContext);
    }

    /**
     * Mode 2 uses notify code 4, modes 0 and 1 use 5, and mode 3 uses 6. Any other mode adds 0 to
     * distance and passes code 0.
     */
    private void saveCampLightProRecord(String createdRoundId, int deviceMode, int pos, int degree, TransmitterStatus status, BitekeeperConfig config) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(8, createdRoundId, pos);
        // The replay count is read before and after recording, so the round count is updated only
        // when this recording actually added a replay.
        int startCount = getReplayCount(createdRoundId, pos);
        recordAlarmReplay(createdRoundId, 8, deviceMode, pos, status, degree, roundId);
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;
        int lastDirection = runtimeState.lastDirection;
        int currentDegree = 0;
        int notifyCode = 0;
        if (deviceMode == 2) {
            // getSensitivity() indexes the table directly, so it must lie within the table's
            // bounds.
            currentDegree = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 4;
        } else if (deviceMode == 1 || deviceMode == 0) {
            currentDegree = Const.SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 5;
        } else if (deviceMode == 3) {
            currentDegree = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            notifyCode = 6;
        }
        // Triggers less than 6000 ms apart with the same degree join one round and their
        // sensitivity values add up. For example, three mode-2 triggers at the same sensitivity
        // within six seconds leave distance at three times that CUBE_SENSITIVITY_INT entry. A gap
        // or a change of degree starts a new round, and only a new round posts an event and a
        // notification.
        if ((nowTime - lastTime) < 6000L
                && lastDirection == degree) {
            runtimeState.distance = lastDegree + currentDegree;
        } else {
            runtimeState.lastDirection = degree;
            runtimeState.distance = currentDegree;
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            // A missing config means notifications stay on.
            boolean notifyStatus = config == null || config.notifyStatus;
            if (notifyStatus) {
                sendCampLightProAlarmNotification(createdRoundId, deviceMode, notifyCode, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
    }

    private void saveRoundAlarm(String createdRoundId, int deviceType, int pos, int degree, TransmitterStatus status, BitekeeperConfig config) {
        // Types 1 and 5 with sensitivity 0xFF return before any state is touched, so nothing is
        // recorded or counted.
        if ((deviceType == 1 || deviceType == 5) && status.getSensitivity() == 0xFF) {
            return;
        }
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, createdRoundId, pos);
        int startCount = getReplayCount(createdRoundId, pos);
        recordAlarmReplay(createdRoundId, deviceType, 0, pos, status, degree, roundId);
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;

        int lastDirection = runtimeState.lastDirection;
        if ((nowTime - lastTime) < 6000L
                && lastDirection == degree) {
            // Types 4 and 6 use the cube table, and types 1, 3 and 5 use SENSITIVITY_INT. Any
            // other type leaves distance at its previous value in both branches.
            if (deviceType == 4) {
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 3) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1 || deviceType == 5) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            }
        } else {
            runtimeState.lastDirection = degree;
            if (deviceType == 4) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 3) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1 || deviceType == 5) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
            }
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            boolean shouldSendNotification = true;
            if (config != null)
                shouldSendNotification = config.notifyStatus;
            if (shouldSendNotification) {
                sendAlarmNotification(createdRoundId, deviceType, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
        status.setDistance(runtimeState.distance);
    }

    private void saveCubeRoundAlarm(String createdRoundId, int deviceType, int pos, int multi, int degree, TransmitterStatus status, BitekeeperConfig config, boolean isFromBleBroadcast) {
        // Only type 1 is skipped at 0xFF here, unlike saveRoundAlarm, which also skips type 5.
        if (deviceType == 1 && status.getSensitivity() == 0xFF) {
            return;
        }

        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(createdRoundId, pos);
        long nowTime = System.currentTimeMillis();
        String roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, createdRoundId, pos);
        int startCount = getReplayCount(createdRoundId, pos);
        // Broadcast updates are not recorded, so startCount equals endCount and the round count
        // changes only when a new round starts.
        if (!isFromBleBroadcast) {
            recordAlarmReplay(createdRoundId, deviceType, 0, pos, status, degree, roundId);
        }
        int endCount = getReplayCount(createdRoundId, pos);

        long lastTime = runtimeState.lastTime;
        int lastDegree = runtimeState.distance;

        int lastDirection = runtimeState.lastDirection;
        // Unlike saveRoundAlarm, direction is not compared here, so a trigger from any degree
        // within the window still adds to the running distance.
        if ((nowTime - lastTime) < 6000L) {// 六秒内有另一次转动
            if (deviceType == 4) {
                // Only type 4 scales by multi. Type 6 adds the raw value that the status reports
                // instead of a table entry.
                runtimeState.distance = lastDegree + Const.CUBE_SENSITIVITY_INT[status.getSensitivity()] * multi;
            } else if (deviceType == 3) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1) {
                runtimeState.distance = lastDegree + Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = lastDegree + status.getSensitivityValue();
            }
        } else {
            runtimeState.lastDirection = degree;
            if (deviceType == 4) {
                runtimeState.distance = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()] * multi;
            } else if (deviceType == 3) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 1) {
                runtimeState.distance = Const.SENSITIVITY_INT[status.getSensitivity()];
            } else if (deviceType == 6) {
                runtimeState.distance = status.getSensitivityValue();
            }
            status.setRoundCount(endCount);
            ViewAlarm viewAlarm = new ViewAlarm(createdRoundId);
            viewAlarm.setView(false);
            EventBus.getDefault().post(new ViewAlarmEvent(viewAlarm));
            boolean shouldSendNotification = true;
            if (config != null)
                shouldSendNotification = config.notifyStatus;
            if (shouldSendNotification) {
                sendAlarmNotification(createdRoundId, deviceType, status);
            }
        }
        if (endCount > startCount) {
            status.setRoundCount(endCount);
        }
        runtimeState.lastTime = nowTime;
        status.setDistance(runtimeState.distance);
    }

    /**
     * Stores one alarm row. distance is whatever the runtime state for this name and position
     * holds at call time, so a round update must run first to be included.
     */
    private void saveCampLightProAlarmEntity(String bluetoothName, int deviceMode, int pos, TransmitterStatus status, int recordSource) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(bluetoothName, pos);
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.bluetoothName = bluetoothName;
        alarmEntity.deviceType = 8;
        // alarmNo is 1-based while pos is 0-based.
        alarmEntity.alarmNo = pos + 1;
        alarmEntity.roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(8, bluetoothName, pos);
        alarmEntity.lightColor = status.getColor();
        alarmEntity.volume = status.getVolume();
        alarmEntity.tone = status.getTone();
        alarmEntity.customName = status.getCustomName();
        alarmEntity.sensitivity = status.getSensitivity();
        alarmEntity.deviceMode = deviceMode;

        if (deviceMode == 2) {
            alarmEntity.sensitivityValue = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceMode == 1 || deviceMode == 0) {
            alarmEntity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceMode == 3) {
            alarmEntity.sensitivityValue = status.getSensitivityValue();
        }
        alarmEntity.distance = runtimeState.distance;
        alarmEntity.type = recordSource;

        // Colors 1 to 5 map to CUBE_LIGHT entries 0 to 4, and any unlisted color falls back to
        // entry 0.
        if (status.getColor() == 1) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[0];
        } else if (status.getColor() == 2) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[1];
        } else if (status.getColor() == 3) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[2];
        } else if (status.getColor() == 4) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[3];
        } else if (status.getColor() == 5) {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[4];
        } else if (status.getColor() == 6) {
            // Color 6 takes the device's custom ARGB: slot 0 in mode 3, slot 5 otherwise. If that
            // string is empty, the row is not saved at all.
            if (deviceMode == 3) {
                if (TextUtils.isEmpty(status.getColor0Argb())) {
                    return;
                }
                alarmEntity.lightArgb = status.getColor0Argb();
            } else {
                if (TextUtils.isEmpty(status.getColor5Argb())) {
                    return;
                }
                alarmEntity.lightArgb = status.getColor5Argb();
            }
        } else {
            alarmEntity.lightArgb = Const.CUBE_LIGHT[0];
        }
        alarmEntity.createTime = System.currentTimeMillis();
        mViewModel.insertAlarmEntity(alarmEntity, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long result) {

            }
        });
    }

}
