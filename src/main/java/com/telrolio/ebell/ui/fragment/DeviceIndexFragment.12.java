package com.telrolio.ebell.ui.fragment;
import android.text.TextUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.AlarmReplayRoundState;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.AlarmLocalAudioMixManager;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.StealAlarmRecordManager;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.theme.AppThemeManager;
import com.telrolio.ebell.utils.AlarmAudioCatalogHelper;
import com.telrolio.ebell.utils.AlarmAudioCatalogRegistry;
import com.telrolio.ebell.utils.TransmitterColorResolver;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.telrolio.ebell.weather.WeatherManager;
import com.telrolio.ebell.weather.WeatherSnapshot;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding>
        implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener,
        R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {

    private AppConfigViewModel mAppConfigViewModel;
    private List<AudioBean> mAudioBeans;
    private DeviceIndexViewModel mViewModel;
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();
    private final HashMap<String, LegacyAlarmRuntimeState> mLegacyAlarmRuntimeStateMap = new HashMap<>();
    private final ArrayList<AlarmRecordEntity> mPendingAlarmRecordEntities = new ArrayList<>();
    private final HashMap<String, AlarmReplayEntity> mAlarmReplayCache = new HashMap<>();
    private final HashMap<String, AlarmReplayEntity> mDirtyAlarmReplayMap = new HashMap<>();

    private static class LegacyAlarmRuntimeState {
        int distance;
        int lastDirection;
        long lastTime;
    }

    private static class AlarmReplayAcquireResult {
        final AlarmReplayEntity entity;
        final boolean created;

        AlarmReplayAcquireResult(AlarmReplayEntity entity, boolean created) {
            this.entity = entity;
            this.created = created;
        }
    }

    private static class AlarmRecordAudioInfo {
        int audioType;
        String audioFilePath = "";
        String audioCRC = "";
        int playbackProgress;

        static AlarmRecordAudioInfo empty() {
            return new AlarmRecordAudioInfo();
        }
    }

    // 保存单条报警事件到数据库
    private void saveAlarmEntity(String bntName, int deviceType, int index, TransmitterStatus status, int status0) {
        LegacyAlarmRuntimeState runtimeState = getOrCreateLegacyRuntimeState(bntName, index);
        // 保存报警事件
        AlarmEntity entity = new AlarmEntity();
        entity.bluetoothName = bntName;
        entity.deviceType = deviceType;
        // Stored 1-based, so index 0 is saved as alarm 1.
        entity.alarmNo = index + 1;
        entity.customName = status.getCustomName();
        entity.roundId = AlarmReplayRoundManager.getInstance().getOrCreateRoundId(deviceType, bntName, index);
        entity.lightColor = status.getColor();
        entity.volume = status.getVolume();
        entity.tone = status.getTone();                                    //报警器铃声
        entity.sensitivity = status.getSensitivity();           //设备表保存的灵敏度
        if (deviceType == 4) {
            // The sensitivity is used as an array index, so it must lie within the table for its
            // device type. Type 6 takes the raw value; types other than 1, 3, 4 and 6 leave
            // sensitivityValue unset.
            entity.sensitivityValue = Const.CUBE_SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 3) {
            entity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 1) {
            entity.sensitivityValue = Const.SENSITIVITY_INT[status.getSensitivity()];
        } else if (deviceType == 6) {
            entity.sensitivityValue = status.getSensitivityValue();
        }

        // On the first alarm for this key the state has just been created, so distance is 0.
        entity.distance = runtimeState.distance;
        entity.type = status0;

        //灯光颜色
        if (status.getColor() == 1) {
            entity.lightArgb = Const.CUBE_LIGHT[0];
        } else if (status.getColor() == 2) {
            entity.lightArgb = Const.CUBE_LIGHT[1];
        } else if (status.getColor() == 3) {
            entity.lightArgb = Const.CUBE_LIGHT[2];
        } else if (status.getColor() == 4) {
            entity.lightArgb = Const.CUBE_LIGHT[3];
        } else if (status.getColor() == 5) {
            entity.lightArgb = Const.CUBE_LIGHT[4];
        } else if (status.getColor() == 6) {
            // Color 6 is a custom color: type 6 reads color0Argb, other types read color5Argb.
            if (deviceType == 6) {
                if (TextUtils.isEmpty(status.getColor0Argb())) {
                    // An empty custom color drops the event entirely: nothing is inserted.
                    return;
                }
                entity.lightArgb = status.getColor0Argb();
            } else {
                if (TextUtils.isEmpty(status.getColor5Argb())) {
                    return;
                }
                entity.lightArgb = status.getColor5Argb();
            }
        } else {
            entity.lightArgb = Const.CUBE_LIGHT[0];
        }
        entity.createTime = System.currentTimeMillis();
        // The insert result is not used; the callback is empty.
        mViewModel.insertAlarmEntity(entity, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long data) {
            }
        });
    }

    private LegacyAlarmRuntimeState getOrCreateLegacyRuntimeState(String bleName, int alarmIndex) {
        String key = buildDeviceSerialKey(bleName, alarmIndex);
        LegacyAlarmRuntimeState runtimeState = mLegacyAlarmRuntimeStateMap.get(key);
        if (runtimeState == null) {
            runtimeState = new LegacyAlarmRuntimeState();
            mLegacyAlarmRuntimeStateMap.put(key, runtimeState);
        }
        return runtimeState;
    }

    private void clearLegacyRuntimeState(String bleName, int alarmIndex) {
        mLegacyAlarmRuntimeStateMap.remove(buildDeviceSerialKey(bleName, alarmIndex));
    }

    private String buildDeviceSerialKey(String bleName, int alarmIndex) {
        // Key format is "name#index". A null or empty name gives "#index", so all unnamed devices
        // share one entry per index.
        return (TextUtils.isEmpty(bleName) ? "" : bleName) + "#" + alarmIndex;
    }

    private int getReplayCount(String bleName, int alarmIndex) {
        AlarmReplayRoundState roundState = AlarmReplayRoundManager.getInstance().getState(bleName, alarmIndex);
        if (roundState == null) {
            // No round state yet means no replays counted.
            return 0;
        }
        return roundState.getReplayCount();
    }

    private int resolveDeviceTypeByBleName(String bleName) {
        if (TextUtils.isEmpty(bleName)) {
            // Empty names and names found in no map default to type 1. The maps are checked in
            // this order, so a name held in several maps resolves to the first match.
            return 1;
        }
        if (mBitekeeperHashMap.containsKey(bleName)) {
            return 1;
        }
        if (mBitekeeperPro8HashMap.containsKey(bleName)) {
            return 5;
        }
        if (mCampLightHashMap.containsKey(bleName)) {
            return 3;
        }
        if (mCampLightProHashMap.containsKey(bleName)) {
            return 8;
        }
        if (mCubeHashMap.containsKey(bleName)) {
            return 4;
        }
        if (mR4HashMap.containsKey(bleName)) {
            return 6;
        }
        return 1;
    }

    private void recordStealAlarm(String bleName, int deviceType, int deviceMode, int listIndex, TransmitterStatus status) {
        // Events without a name or status are ignored before reaching the steal alarm manager.
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }
        StealAlarmRecordManager.getInstance().onStealAlarm(bleName, deviceType, deviceMode, listIndex, status, mStealAlarmStorage);
    }

    private void recordStealAlarmState(String bleName, int deviceType, int deviceMode, int listIndex, TransmitterStatus status, boolean alarm) {
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }
        StealAlarmRecordManager.getInstance().onStealAlarmStateChanged(
                bleName,
                deviceType,
                deviceMode,
                listIndex,
                status,
                alarm,
                mStealAlarmStorage
        );
    }

    private void recordAlarmReplay(String bleName, int deviceType, int deviceMode,
                                   int aIndex, TransmitterStatus status, int linePosition, String roundId) {
        if (TextUtils.isEmpty(bleName) || status == null) {
            return;
        }

        long now = System.currentTimeMillis();
        double sensitiveValue = getSensitiveGearValue(deviceType, deviceMode, status);
        // Alarm numbers stored on replays and records are 1-based (index 0 becomes 1); the round
        // and unread managers still receive the 0-based aIndex.
        int alarmNo = aIndex + 1;
        boolean lineReturn = linePosition == 1;
        AlarmReplayAcquireResult acquireResult = obtainActiveAlarmReplay(bleName, deviceType, deviceMode, aIndex, alarmNo, status, roundId, now);
        AlarmReplayEntity alarmReplayEntity = acquireResult.entity;
        // The local audio mix restarts from the beginning only when a new replay was created; a
        // continued replay keeps its position.
        if (acquireResult.created) {
            AlarmLocalAudioMixManager.getInstance().restartFromBeginningForReplay(bleName, status.getSerial());
        }
        // Every alarm pushes endTime forward, so the 60 s idle window in obtainActiveAlarmReplay
        // is measured from the latest alarm, not from createTime.
        alarmReplayEntity.endTime = now;
        alarmReplayEntity.customName = status.getCustomName();
        alarmReplayEntity.roundId = roundId;
        applyCurrentWeatherToReplay(alarmReplayEntity);
        // Each alarm adds its gear value to one side only. For example, three outgoing alarms of
        // 0.5 and one return of 0.5 give out 1.5 and return 0.5, so the net distance passed below
        // is 1.0.
        if (lineReturn) {
            alarmReplayEntity.lineReturnDistance += sensitiveValue;
        } else {
            alarmReplayEntity.lineOutDistance += sensitiveValue;
        }
        AlarmUnreadManager.getInstance().onAlarmReplayArrived(deviceType, bleName, aIndex);
        AlarmReplayRoundManager.getInstance().onReplayUpdated(
                getContext(),
                deviceType,
                bleName,
                aIndex,
                alarmReplayEntity.replayId,
                alarmReplayEntity.lineOutDistance - alarmReplayEntity.lineReturnDistance,
                acquireResult.created
        );

        // Keyed by name and 1-based alarm number, so later updates for the same alarm overwrite
        // the dirty entry, while every record is kept in the pending list until the scheduled
        // flush.
        mDirtyAlarmReplayMap.put(buildAlarmReplayKey(bleName, alarmNo), alarmReplayEntity);
        mPendingAlarmRecordEntities.add(buildAlarmRecordEntity(alarmReplayEntity, bleName, alarmNo,
                deviceType, deviceMode, status, sensitiveValue, lineReturn, now, acquireResult.created));
        scheduleAlarmReplayFlush();
    }

    private AlarmReplayAcquireResult obtainActiveAlarmReplay(String bleName, int deviceType, int deviceMode,
                                                             int aIndex, int alarmNo, TransmitterStatus status,
                                                             String roundId, long now) {
        String alarmKey = buildAlarmReplayKey(bleName, alarmNo);
        boolean forceNewRound = AlarmReplayRoundManager.getInstance().shouldForceCreateNewReplayOnNextAlarm(bleName, aIndex);
        AlarmReplayEntity replayEntity = mAlarmReplayCache.get(alarmKey);
        // A cached replay from a different roundId is never continued, whatever its age.
        if (replayEntity != null && !TextUtils.equals(roundId, replayEntity.roundId)) {
            replayEntity = null;
        }
        // A cached replay is reused only while it is recent: at 60 * 1000 = 60 000 ms since its
        // last endTime it counts as expired, so endTime 10 000 and now 70 000 already starts a new
        // replay. This idle check runs only when forceNewRound is false.
        if (!forceNewRound && replayEntity != null && (now - replayEntity.endTime) >= 60 * 1000) {
            replayEntity = null;
        }
        boolean created = false;
        if (replayEntity == null) {
            replayEntity = createAlarmReplayEntity(bleName, deviceType, deviceMode, alarmNo, status, roundId, now);
            // A new replay is inserted synchronously, before any record carrying its replayId is
            // queued in recordAlarmReplay.
            mViewModel.insertAlarmReplaySync(replayEntity);
            created = true;
        }
        // Put back even when reused, so the cache always holds the entity that the later endTime
        // and distance updates change.
        mAlarmReplayCache.put(alarmKey, replayEntity);
        return new AlarmReplayAcquireResult(replayEntity, created);
    }

    private AlarmReplayEntity createAlarmReplayEntity(String bleName, int deviceType, int deviceMode,
                                                      int aIndex, TransmitterStatus status, String roundId, long now) {
        AlarmReplayEntity entity = new AlarmReplayEntity();
        entity.replayId = UUID.randomUUID().toString();
        entity.bluetoothName = bleName;
        entity.customName = status.getCustomName();
        entity.createTime = now;
        entity.endTime = now;
        entity.deviceType = deviceType;
        entity.deviceName = bleName;
        entity.customName = status.getCustomName();
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.alarmIndex = aIndex;
        entity.roundId = roundId;
        entity.recordType = 0;
        entity.status = 0;
        entity.lineOutDistance = 0.0;
        entity.lineReturnDistance = 0.0;
        applyCurrentWeatherToReplay(entity);
        return entity;
    }

    private void applyCurrentWeatherToReplay(AlarmReplayEntity alarmReplayEntity) {
        if (alarmReplayEntity == null) {
            return;
        }
        WeatherSnapshot snapshot = WeatherManager.getInstance(mContext).getCurrentSnapshot();
        // Weather is written only when the snapshot has a positive update time. Otherwise a reused
        // replay keeps the weather it already had.
        if (snapshot == null || snapshot.getUpdateTime() <= 0) {
            return;
        }
        alarmReplayEntity.weatherStatus = snapshot.getWeatherText();
        alarmReplayEntity.address = snapshot.getAddress();
        alarmReplayEntity.weatherIcon = snapshot.getWeatherIcon();
        alarmReplayEntity.temperature = snapshot.getTemperature();
        alarmReplayEntity.windSpeed = snapshot.getWindSpeed();
        alarmReplayEntity.pressure = snapshot.getPressure();
        alarmReplayEntity.humidity = snapshot.getHumidity();
    }

    private AlarmRecordEntity buildAlarmRecordEntity(AlarmReplayEntity replayEntity, String bleName, int alarmNo,
                                                     int deviceType, int deviceMode, TransmitterStatus status,
                                                     double sensitiveValue, boolean linePosition,
                                                     long now, boolean replayCreated) {
        AlarmRecordEntity entity = new AlarmRecordEntity();
        entity.eventId = UUID.randomUUID().toString();
        entity.replayId = replayEntity.replayId;
        entity.alarmIndex = alarmNo;
        entity.color = TransmitterColorResolver.buildColorString(status, deviceType, deviceMode);
        entity.customName = status.getCustomName();
        entity.createTime = now;
        entity.sensitiveValue = status.getSensitivity();
        entity.sensitiveGearValue = sensitiveValue;
        entity.deviceMode = deviceMode;
        entity.isDropback = linePosition;
        entity.rgbNum = status.getRgbNum();
        entity.playbackProgress = 0;
        AlarmRecordAudioInfo audioInfo = resolveAlarmRecordAudioInfo(bleName, replayEntity.deviceType, deviceMode, status, linePosition);
        entity.audioType = audioInfo.audioType;
        entity.audioFilePath = audioInfo.audioFilePath;
        entity.audioCRC = audioInfo.audioCRC;
        // The first record of a new replay keeps progress 0, matching the audio restart in
        // recordAlarmReplay; later records take the continuous progress.
        if (!replayCreated) {
            entity.playbackProgress = audioInfo.playbackProgress;
        }
        entity.themeConfig = AppThemeManager.getInstance().getCurrentTheme(bleName);
        return entity;
    }

    private AlarmRecordAudioInfo resolveAlarmRecordAudioInfo(String bleName, int replayDeviceType, int deviceMode,
                                                             TransmitterStatus status, boolean linePosition) {
        if (status == null) {
            return AlarmRecordAudioInfo.empty();
        }
        // Drop-back records always use follow audio (type 0) and ignore any user audio preference.
        if (linePosition) {
            String backCrcName = resolveDropbackAudioStorage(replayDeviceType, deviceMode, status);
            return buildFollowAudioInfo(backCrcName);
        }

        AlarmAudioPreferenceEntity preferenceEntity = mAppConfigViewModel.getAlarmAudioPreference(bleName, status.getSerial());
        // 来源分类为 0 时跟随设备铃声
        if (preferenceEntity == null || preferenceEntity.sourceCategory == 0) {
            String followCrcName = resolvePositiveFollowAudioStorage(bleName, replayDeviceType, deviceMode, status);
            return buildFollowAudioInfo(followCrcName);
        }

        // Without a context the record gets empty audio info: type 0 with empty path and CRC.
        if (getContext() == null) {
            return AlarmRecordAudioInfo.empty();
        }
        AlarmAudioOption option = AlarmAudioCatalogHelper.getDisplayOption(getContext(), preferenceEntity);
        return buildAudioInfoFromOption(bleName, status.getSerial(), option);
    }

    private AlarmRecordAudioInfo buildAudioInfoFromOption(String bleName, int alarmIndex, AlarmAudioOption option) {
        if (option == null) {
            return AlarmRecordAudioInfo.empty();
        }
        AlarmRecordAudioInfo audioInfo = new AlarmRecordAudioInfo();
        audioInfo.audioType = option.getSourceCategory();
        // A file path takes precedence over a bundled resource; its progress comes from the
        // continuous file position.
        if (!TextUtils.isEmpty(option.getFilePath())) {
            audioInfo.audioFilePath = option.getFilePath();
            audioInfo.audioCRC = buildAudioCrc(resolveAudioName(option.getFileName(), option.getFilePath()));
            audioInfo.playbackProgress = AlarmLocalAudioMixManager.getInstance()
                    .getContinuousFileProgress(bleName, alarmIndex, option.getFilePath());
            return audioInfo;
        }
        String resourceName = resolveAudioName(option.getFileName(), option.getResName());
        audioInfo.audioFilePath = resourceName;
        audioInfo.audioCRC = buildAudioCrc(resourceName);
        // Resource audio tracks progress only for source category 1; other categories keep
        // progress 0.
        if (option.getSourceCategory() == 1) {
            audioInfo.playbackProgress = AlarmLocalAudioMixManager.getInstance()
                    .getContinuousRawProgress(bleName, alarmIndex, resourceName);
        }
        return audioInfo;
    }

    private AlarmRecordAudioInfo buildFollowAudioInfo(String followCrcName) {
        AlarmRecordAudioInfo audioInfo = new AlarmRecordAudioInfo();
        audioInfo.audioType = 0;
        audioInfo.audioFilePath = followCrcName;
        audioInfo.audioCRC = buildAudioCrc(resolveAudioName("", followCrcName));
        return audioInfo;
    }

    private String resolvePositiveFollowAudioStorage(String bleName, int replayDeviceType, int deviceMode,
                                                     TransmitterStatus status) {
        if (isBitekeeperPlaybackMode(replayDeviceType, deviceMode)) {
            // The status serial is used as the alarm slot into the per-device config.
            int resourceId = getLegacyAlarmAudioId(bleName, status.getSerial());
            // A stored id of 0 is treated as unset and falls through to the tone-based name.
            if (resourceId > 0) {
                AudioBean audioBean = getLegacyAudioBean(resourceId);
                if (audioBean != null && !TextUtils.isEmpty(audioBean.getAudio())) {
                    return audioBean.getAudio();
                }
            }
            // Type 3 tones are used as the index directly; other types are 1-based, so tone 1 maps
            // to index 0.
            int toneValue = replayDeviceType == 3 ? status.getTone() : status.getTone() - 1;
            return getBitekeeperToneAudioName(toneValue);
        }
        if (isCubePlaybackMode(replayDeviceType, deviceMode)) {
            return resolveCubeFollowAudioStorage(status);
        }
        if (isR4PlaybackMode(replayDeviceType, deviceMode)) {
            return resolveR4FollowAudioStorage(status);
        }
        return "";
    }

    private String resolveDropbackAudioStorage(int replayDeviceType, int deviceMode, TransmitterStatus status) {
        if (isCubePlaybackMode(replayDeviceType, deviceMode)) {
            // Cube drop-back audio depends only on the drop-back flag; types other than cube and
            // R4 always use "drop_back".
            return status.isDropBack() ? "cube_back_personalized" : "cube_back_classic";
        }
        if (isR4PlaybackMode(replayDeviceType, deviceMode)) {
            return getR4BackAudioName(status.getDropBackValue());
        }
        return "drop_back";
    }

    private int getLegacyAlarmAudioId(String bleName, int alarmIndex) {
        HashMap<String, BitekeeperConfig> configMap = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue();
        BitekeeperConfig config = configMap == null ? null : configMap.get(bleName);
        if (config == null) {
            return 0;
        }
        // Only slots 0 to 7 have a configured audio; any other slot returns 0, which callers treat
        // as unset.
        switch (alarmIndex) {
            case 0:
                return config.alarmOneAudio;
            case 1:
                return config.alarmTwoAudio;
            case 2:
                return config.alarmThreeAudio;
            case 3:
                return config.alarmFourAudio;
            case 4:
                return config.alarmFiveAudio;
            case 5:
                return config.alarmSixAudio;
            case 6:
                return config.alarmSevenAudio;
            case 7:
                return config.alarmEightAudio;
            default:
                return 0;
        }
    }

    private AudioBean getLegacyAudioBean(int resourceId) {
        // Ids outside the loaded list, or a list not yet loaded, yield null and callers fall back
        // to the tone name.
        if (mAudioBeans == null || resourceId < 0 || resourceId >= mAudioBeans.size()) {
            return null;
        }
        return mAudioBeans.get(resourceId);
    }

    private String resolveCubeFollowAudioStorage(TransmitterStatus status) {
        if (status.getTone() < 9) {
            return getCubeToneAudioName(status.getTone());
        }
        // Tone 9 is the custom audio slot, looked up by the status CRC. An existing file path wins
        // over a built-in id above 100, and when both are missing the name "r4_audio_1_1" is
        // returned. Tones above 9 go through the normal tone lookup.
        if (status.getTone() == 9) {
            Map<Integer, CutAudioEntity> audioCacheMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
            CutAudioEntity cutAudioEntity = audioCacheMap == null ? null : audioCacheMap.get(status.getCrc());
            if (cutAudioEntity != null) {
                if (!TextUtils.isEmpty(cutAudioEntity.path) && FileUtils.isFileExists(cutAudioEntity.path)) {
                    return cutAudioEntity.path;
                }
                if (cutAudioEntity.uuid > 100) {
                    return getCubeBuiltCustomAudioName(cutAudioEntity.uuid);
                }
            }
            return "r4_audio_1_1";
        }
        return getCubeToneAudioName(status.getTone());
    }

    private String resolveR4FollowAudioStorage(TransmitterStatus status) {
        if (status.getTone() < 6) {
            return getR4ToneAudioName(status.getTone());
        }
        if (status.getTone() == 6) {
            Map<Integer, CutAudioEntity> audioCacheMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
            CutAudioEntity cutAudioEntity = audioCacheMap == null ? null : audioCacheMap.get(status.getCrc());
            if (cutAudioEntity != null) {
                // Unlike the cube path, a built-in id in 101 to 999 wins over a stored file path
                // here.
                if (cutAudioEntity.uuid > 100 && cutAudioEntity.uuid < 1000) {
                    return getR4BuiltCustomAudioName(cutAudioEntity.uuid);
                }
                if (!TextUtils.isEmpty(cutAudioEntity.path) && FileUtils.isFileExists(cutAudioEntity.path)) {
                    return cutAudioEntity.path;
                }
            }
            return "r4_audio_1_1";
        }
        // Tones above 6 give an empty name.
        return "";
    }

    private String getBitekeeperToneAudioName(int toneIndex) {
        return AlarmAudioCatalogRegistry.getBitekeeperToneAudioName(toneIndex);
    }

    private String getCubeToneAudioName(int toneIndex) {
        return AlarmAudioCatalogRegistry.getCubeToneAudioName(toneIndex);
    }
}
