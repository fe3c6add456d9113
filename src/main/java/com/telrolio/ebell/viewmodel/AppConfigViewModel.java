/*
 * Keeps app-wide device data and per-device settings in LiveData, loaded from a DbRepository and
 * mostly keyed by Bluetooth name. Each loader asks the repository for rows, groups them into maps
 * in the callback, and passes them to a setter. The setters for configs, rounds and audio maps
 * publish a fresh copy. initDB must run before any method that uses the repository, because
 * mDbRepository stays null until then. Methods that add a bitekeeper, round or alarm entry take
 * this object's monitor, copy the matching mLatest snapshot, add the entry and publish it again.
 * Cut-audio lists merge database rows whose files exist with built-in entries parsed from two raw
 * JSON resources.
 */
package com.telrolio.ebell.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;
import com.telrolio.ebell.domain.bean.RoundAlarm;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.utils.CrcUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppConfigViewModel extends ViewModel {
    /**
     * Null until initDB runs; every repository-backed method dereferences it.
     */
    private DbRepository mDbRepository;
    public MutableLiveData<List<DeviceEntity>> mDevices = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, List<AlarmConfig>>> mAlarmConfigs = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, BitekeeperConfig>> mBitekeeperConfigHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, PendantConfig>> mPendantConfigHashMap = new MutableLiveData<>();
    public MutableLiveData<Map<String, HashMap<Integer, CustomAudioEntity>>> mCustomAudioEntityHashMap = new MutableLiveData<>();
    public MutableLiveData<Map<Integer, CutAudioEntity>> mCutAudioEntityHashMap = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>>> mAlarmAudioPreferenceMap = new MutableLiveData<>();
    public MutableLiveData<DeviceEntity> mAddDevice = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, List<RoundAlarm>>> mRoundAlarm = new MutableLiveData<>();
    // Last map handed to postValue, readable before the main thread applies the post.
    private HashMap<String, BitekeeperConfig> mLatestBitekeeperConfig = new HashMap<>();
    /**
     * Like the bitekeeper snapshot, these two are only read or replaced while holding this
     * object's monitor, so a read-copy-publish sequence cannot lose another thread's update.
     */
    private HashMap<String, List<RoundAlarm>> mLatestRoundAlarm = new HashMap<>();
    private HashMap<String, List<AlarmConfig>> mLatestAlarmConfigs = new HashMap<>();

    public MutableLiveData<Boolean> canConnect = new MutableLiveData<>();
    public MutableLiveData<Integer> regionStatus = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, Integer>> silenceTimeHashMap = new MutableLiveData<>();//int类型
    public MutableLiveData<HashMap<String, Integer>> alarmTimeHashMap = new MutableLiveData<>();


    /**
     * Seeds every LiveData with an empty map or list, connect allowed and region status 0, so
     * first observers get a non-null value. setDevices uses setValue, which LiveData only allows
     * on the main thread, so construction must happen there.
     */
    public AppConfigViewModel() {
        setDevices(new ArrayList<>());
        setAlarmConfig(new HashMap<>());
        setBitekeeperConfig(new HashMap<>());
        sePendantConfig(new HashMap<>());
        setCustomAudioEntity(new HashMap<>());
        mCutAudioEntityHashMap.postValue(new HashMap<>());// 初始化剪切音频映射
        setAlarmAudioPreferenceMap(new HashMap<>());
        setRoundAlarm(new HashMap<>());

        setSilenceTime(new HashMap<>());
        setAlarmTime(new HashMap<>());
        setCanConnect(true);
        setRegionStatus(0);
    }

    public void initDB(Context context) {
        this.mDbRepository = new DbRepository(context);
    }

    /**
     * The copy is made before taking the lock. Inside it, the snapshot field and the post change
     * together, so a later add reads the same map that was posted last. The lock is reentrant, so
     * calling this from insertBitekeeperConfig's locked callback does not block.
     */
    public void setBitekeeperConfig(HashMap<String, BitekeeperConfig> configHashMap) {
        HashMap<String, BitekeeperConfig> copy = copyHashMap(configHashMap);
        synchronized (this) {
            mLatestBitekeeperConfig = copy;
            mBitekeeperConfigHashMap.postValue(copy);
        }
    }

    public void sePendantConfig(HashMap<String, PendantConfig> configHashMap) {
        mPendantConfigHashMap.postValue(copyPendantConfigMap(configHashMap));
    }

    public void setCustomAudioEntity(Map<String, HashMap<Integer, CustomAudioEntity>> entities) {
        mCustomAudioEntityHashMap.postValue(copyCustomAudioMap(entities));
    }

    /**
     * Follows the same copy-then-lock pattern as setBitekeeperConfig, with each device's list
     * copied as well, so later changes to the caller's lists do not reach observers.
     */
    public void setRoundAlarm(HashMap<String, List<RoundAlarm>> entities) {
        HashMap<String, List<RoundAlarm>> copy = copyRoundAlarmMap(entities);
        synchronized (this) {
            mLatestRoundAlarm = copy;
            mRoundAlarm.postValue(copy);
        }
    }

    public void setAlarmAudioPreferenceMap(HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> preferenceMap) {
        mAlarmAudioPreferenceMap.postValue(copyAlarmAudioPreferenceMap(preferenceMap));
    }

    /**
     * setValue applies at once and only works on the main thread. Null becomes an empty list.
     * Otherwise the list is copied, so the caller can keep changing its own list.
     */
    public void setDevices(List<DeviceEntity> devices) {
        if (devices == null) {
            mDevices.setValue(new ArrayList<>());
            return;
        }
        mDevices.setValue(new ArrayList<>(devices));
    }

    /**
     * Because mDevices is written with setValue, getValue already holds the last write, so two
     * calls in a row keep both devices.
     */
    public void addDeviceToCurrentDevices(DeviceEntity device) {
        mDevices.setValue(appendDeviceSnapshot(mDevices.getValue(), device));
    }

    /**
     * Builds a new list and never changes currentDevices. For example, a two-device list plus
     * device D gives a new three-device list ending in D. A null list starts empty, and a null
     * device just returns the copy.
     */
    static List<DeviceEntity> appendDeviceSnapshot(List<DeviceEntity> currentDevices, DeviceEntity device) {
        List<DeviceEntity> updatedDevices = currentDevices == null ? new ArrayList<>() : new ArrayList<>(currentDevices);
        if (device != null) {
            updatedDevices.add(device);
        }
        return updatedDevices;
    }

    /**
     * Uses the same locked snapshot-and-post pattern, so addDeviceAlarmConfig can extend the
     * latest map even before the main thread applies this post.
     */
    public void setAlarmConfig(HashMap<String, List<AlarmConfig>> alarmConfigs) {
        HashMap<String, List<AlarmConfig>> copy = copyAlarmConfigMap(alarmConfigs);
        synchronized (this) {
            mLatestAlarmConfigs = copy;
            mAlarmConfigs.postValue(copy);
        }
    }

    public void setAddDevice(DeviceEntity config) {
        mAddDevice.postValue(config);
    }

    public void insertAlarmConfig(String bleName) {

    }

    /**
     * Replaces the whole published map with whatever the database holds now, including devices
     * added through addDeviceAlarmConfig once their rows are stored. A null result publishes an
     * empty map.
     */
    public void getAlarmConfig() {
        mDbRepository.getAlarmConfig(new DbRepository.DbDataCallBack<List<AlarmConfig>>() {
            @Override
            public void onSuccess(List<AlarmConfig> alarmConfigs) {
                // Grouped by bluetoothName, each device's rows in stored order.
                HashMap<String, List<AlarmConfig>> alarmConfigHashMap = new HashMap<>();
                if (alarmConfigs != null) {
                    for (AlarmConfig config : alarmConfigs) {
                        // HashMap accepts a null key, so rows with no bluetoothName are grouped
                        // together under null.
                        if (alarmConfigHashMap.get(config.bluetoothName) == null) {
                            alarmConfigHashMap.put(config.bluetoothName, new ArrayList<>());
                        }
                        alarmConfigHashMap.get(config.bluetoothName).add(config);
                    }
                }
                setAlarmConfig(alarmConfigHashMap);
            }
        });
    }

    public void getBitekeeperConfig() {
        mDbRepository.getBitekeeperConfig(new DbRepository.DbDataCallBack<List<BitekeeperConfig>>() {
            @Override
            public void onSuccess(List<BitekeeperConfig> bitekeeperConfigs) {
                HashMap<String, BitekeeperConfig> configHashMap = new HashMap<>();
                // Keys by bluetoothName, so if several rows share a name, the last one returned
                // replaces the earlier ones.
                if (bitekeeperConfigs != null && bitekeeperConfigs.size() > 0) {
                    for (BitekeeperConfig configure : bitekeeperConfigs) {
                        configHashMap.put(configure.bluetoothName, configure);
                    }
                }
                setBitekeeperConfig(configHashMap);
            }
        });
    }

    public void getPendantConfig() {
        mDbRepository.getPendantConfig(new DbRepository.DbDataCallBack<List<PendantConfig>>() {
            @Override
            public void onSuccess(List<PendantConfig> pendantConfigs) {
                HashMap<String, PendantConfig> configHashMap = new HashMap<>();
                if (pendantConfigs != null && pendantConfigs.size() > 0) {
                    for (PendantConfig configure : pendantConfigs) {
                        configHashMap.put(configure.bluetoothName, configure);
                    }
                }
                sePendantConfig(configHashMap);
            }
        });
    }

    /**
     * After the update succeeds, reloads every pendant config from the database instead of
     * patching the published map.
     */
    public void updatePendantConfigAudio(String bluetoothName, int alarmNo, String path) {
        mDbRepository.updatePendantConfigAudio(bluetoothName, alarmNo, path, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getPendantConfig();
            }
        });
    }

    public void getCustomAudio() {
        mDbRepository.getCustomAudio(new DbRepository.DbDataCallBack<List<CustomAudioEntity>>() {
            @Override
            public void onSuccess(List<CustomAudioEntity> customAudioEntities) {
                Map<String, HashMap<Integer, CustomAudioEntity>> customAudioEntityHashMap = new HashMap<>();
                if (customAudioEntities != null && customAudioEntities.size() > 0) {
                    for (CustomAudioEntity entity : customAudioEntities) {
                        // Builds a two-level map, device name to alarmNo. A repeated alarmNo for
                        // one device keeps the last row returned.
                        if (customAudioEntityHashMap.get(entity.bluetoothName) == null) {
                            HashMap<Integer, CustomAudioEntity> entityHashMap = new HashMap<>();
                            customAudioEntityHashMap.put(entity.bluetoothName, entityHashMap);
                        }
                        customAudioEntityHashMap.get(entity.bluetoothName).put(entity.alarmNo, entity);
                    }
                }
                setCustomAudioEntity(customAudioEntityHashMap);
            }

        });
    }

    /**
     * Rows come back filtered by type. Rows whose audio file no longer exists are dropped, and the
     * rest are keyed by crc. Built-in entries are added afterwards, so a built-in with the same
     * crc replaces the database row. A copy of the merged map is posted.
     */
    public void getCutAudios(int type) {
        mDbRepository.getCutAudios(type, new DbRepository.DbDataCallBack<List<CutAudioEntity>>() {
            @Override
            public void onSuccess(List<CutAudioEntity> entities) {
                Map<Integer, CutAudioEntity> customAudioEntityHashMap = new HashMap<>();
                if (entities != null && entities.size() > 0) {
                    for (CutAudioEntity entity : entities) {
                        if (FileUtils.isFileExists(entity.path)) {
                            customAudioEntityHashMap.put(entity.crc, entity);
                        }
                    }
                }
                appendBuiltInCutAudios(customAudioEntityHashMap);
                mCutAudioEntityHashMap.postValue(new HashMap<>(customAudioEntityHashMap));
            }

        });
    }

    /**
     * Groups preferences the same way as custom audio, device name then alarmNo, with later
     * duplicates winning.
     */
    public void getAlarmAudioPreferences() {
        mDbRepository.getAlarmAudioPreferences(new DbRepository.DbDataCallBack<List<AlarmAudioPreferenceEntity>>() {
            @Override
            public void onSuccess(List<AlarmAudioPreferenceEntity> preferences) {
                HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> preferenceMap = new HashMap<>();
                if (preferences != null && !preferences.isEmpty()) {
                    for (AlarmAudioPreferenceEntity preference : preferences) {
                        HashMap<Integer, AlarmAudioPreferenceEntity> alarmMap = preferenceMap.get(preference.bluetoothName);
                        if (alarmMap == null) {
                            alarmMap = new HashMap<>();
                            preferenceMap.put(preference.bluetoothName, alarmMap);
                        }
                        alarmMap.put(preference.alarmNo, preference);
                    }
                }
                setAlarmAudioPreferenceMap(preferenceMap);
            }
        });
    }

    /**
     * Reads the LiveData's current value, so a map that was posted but not yet applied is not
     * seen. Returns null when there is no map, the name is null, or the device or alarm number is
     * unknown.
     */
    public AlarmAudioPreferenceEntity getAlarmAudioPreference(String bleName, int alarmNo) {
        HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> preferenceMap = mAlarmAudioPreferenceMap.getValue();
        if (preferenceMap == null || bleName == null) {
            return null;
        }
        HashMap<Integer, AlarmAudioPreferenceEntity> alarmMap = preferenceMap.get(bleName);
        return alarmMap == null ? null : alarmMap.get(alarmNo);
    }

    public void getDevices(DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(callBack);
    }

    public void getBleDevices(int deviceType, DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(deviceType, callBack);
    }

    public void getBleDevices(DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        // Wraps the caller's callback and forwards only the onSuccess result to it.
        mDbRepository.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> result) {
                callBack.onSuccess(result);
            }
        });
    }

    public void getEnableDeviceList(DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        // Passes the fixed argument 0 to the repository together with the caller's callback.
        mDbRepository.getEnableDeviceList(0, callBack);
    }

    public void updateDevice(long id, String bluetoothName) {
        mDbRepository.updateDeviceById(id, bluetoothName, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    public void getDeviceByName(String bleName, DbRepository.DbDataCallBack<DeviceEntity> callBack) {
        mDbRepository.getDeviceByName(bleName, callBack);
    }

    /**
     * Builds a default config with notifications on, view off and all four alarm audios set to 0.
     * It is added to the published map only after the insert reports success.
     */
    public void insertBitekeeperConfig(String bluetoothName) {
        BitekeeperConfig bitekeeperConfig = new BitekeeperConfig();
        bitekeeperConfig.bluetoothName = bluetoothName;
        bitekeeperConfig.notifyStatus = true;
        bitekeeperConfig.viewStatus = false;
        bitekeeperConfig.alarmOneAudio = 0;
        bitekeeperConfig.alarmTwoAudio = 0;
        bitekeeperConfig.alarmThreeAudio = 0;
        bitekeeperConfig.alarmFourAudio = 0;
        bitekeeperConfig.createTime = System.currentTimeMillis();

        mDbRepository.insertBitekeeperConfig(bitekeeperConfig, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long result) {
                // Copies the newest snapshot under the monitor before adding, so an entry added by
                // another thread since the last applied post is kept.
                synchronized (AppConfigViewModel.this) {
                    HashMap<String, BitekeeperConfig> configHashMap = copyHashMap(mLatestBitekeeperConfig);
                    configHashMap.put(bluetoothName, bitekeeperConfig);
                    setBitekeeperConfig(configHashMap);
                }
            }
        });
    }

    /**
     * Creates eight rounds. Each round's id is its index, a dash, then a random UUID, so index 3
     * gives "3-" followed by a fresh UUID. The index is also passed as the second constructor
     * argument.
     */
    public void addDeviceRoundAlarm(String bluetoothName) {

        List<RoundAlarm> roundEntities = new LinkedList<>();
        roundEntities.add(new RoundAlarm("0" + "-" + UUID.randomUUID(), 0));
        roundEntities.add(new RoundAlarm("1" + "-" + UUID.randomUUID(), 1));
        roundEntities.add(new RoundAlarm("2" + "-" + UUID.randomUUID(), 2));
        roundEntities.add(new RoundAlarm("3" + "-" + UUID.randomUUID(), 3));
        roundEntities.add(new RoundAlarm("4" + "-" + UUID.randomUUID(), 4));
        roundEntities.add(new RoundAlarm("5" + "-" + UUID.randomUUID(), 5));
        roundEntities.add(new RoundAlarm("6" + "-" + UUID.randomUUID(), 6));
        roundEntities.add(new RoundAlarm("7" + "-" + UUID.randomUUID(), 7));
        // 将数据保存到数据库中
        saveRoundEntity(bluetoothName, roundEntities);
        // Updates the in-memory map without waiting for the database insert started just above.
        // The LinkedList is copied into an ArrayList, and any existing rounds for this device are
        // replaced.
        synchronized (this) {
            HashMap<String, List<RoundAlarm>> roundAlarmHashMap = copyRoundAlarmMap(mLatestRoundAlarm);
            roundAlarmHashMap.put(bluetoothName, new ArrayList<>(roundEntities));
            setRoundAlarm(roundAlarmHashMap);
        }

    }

    /**
     * Drops the device from the published rounds first, then asks the database to delete its rows.
     * The in-memory change does not depend on that delete.
     */
    public void removeDeviceRoundAlarm(String bluetoothName) {
        synchronized (this) {
            HashMap<String, List<RoundAlarm>> roundAlarmHashMap = copyRoundAlarmMap(mLatestRoundAlarm);
            roundAlarmHashMap.remove(bluetoothName);
            setRoundAlarm(roundAlarmHashMap);
        }
        //删除数据库数据
        mDbRepository.deleteRoundByBleName(bluetoothName,new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });

    }

    /**
     * Makes one RoundEntity per round with the same bluetoothName and roundId. createTime is read
     * for each row, so rows can differ by a millisecond.
     */
    private void saveRoundEntity(String bluetoothName, List<RoundAlarm> roundEntities) {
        List<RoundEntity> data = new ArrayList<>();
        for (int i = 0; i < roundEntities.size(); i++) {
            RoundEntity entity = new RoundEntity();
            entity.bluetoothName = bluetoothName;
            entity.roundId = roundEntities.get(i).getRoundId();
            entity.createTime = System.currentTimeMillis();
            data.add(entity);
        }
        mDbRepository.insertRounds(data);
    }

    public void insertPendantConfig(PendantConfig pendantConfig) {
        mDbRepository.insertPendantConfig(pendantConfig, new DbRepository.DbDataCallBack<Long>() {
            @Override
            public void onSuccess(Long result) {

            }
        });
    }

    /**
     * Creates eight configs with alarmNo and customOrder both set to 0 through 7, deviceMode 0 and
     * an empty customName.
     */
    public void addDeviceAlarmConfig(String bluetoothName, int deviceType) {
        List<AlarmConfig> alarmConfigList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            AlarmConfig config = new AlarmConfig();
            config.bluetoothName = bluetoothName;
            config.deviceType = deviceType;
            config.deviceMode = 0;
            config.alarmNo = i;
            config.customOrder = i;
            config.customName = "";
            config.createTime = System.currentTimeMillis();
            alarmConfigList.add(config);
        }

        mDbRepository.insertAlarmConfigs(alarmConfigList, new DbRepository.DbDataCallBack<List<Long>>() {
            @Override
            public void onSuccess(List<Long> result) {
                // Database ids are matched to configs by position. This relies on the result being
                // in insertion order and no longer than the eight configs.
                for (int i = 0; i < result.size(); i++) {
                    alarmConfigList.get(i).id = result.get(i);
                }
                synchronized (AppConfigViewModel.this) {
                    // Replaces any list already published for this device with the newly inserted
                    // eight.
                    HashMap<String, List<AlarmConfig>> alarmConfigHashMap = copyAlarmConfigMap(mLatestAlarmConfigs);
                    alarmConfigHashMap.put(bluetoothName, alarmConfigList);
                    setAlarmConfig(alarmConfigHashMap);
                }
            }
        });
    }

    public void updateDeviceAlarmConfig(List<AlarmConfig> alarmConfigList) {
        mDbRepository.updateAllAlarmConfig(alarmConfigList, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    public void updateAlarmConfig(AlarmConfig alarmConfigs) {
        mDbRepository.updateAlarmConfig(alarmConfigs, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    public void deletePendantConfigByName(String bleName) {
        mDbRepository.deletePendantConfigByName(bleName, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    public void getPendantConfigByName(String bleName, DbRepository.DbDataCallBack<PendantConfig> callBack) {
        mDbRepository.getPendantConfigByName(bleName, callBack);
    }

    public void updateBitekeeperConfigViewStatus(String bleName, boolean status, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.updateBitekeeperConfigViewStatus(bleName, status, callBack);
    }

    public void getBitekeeperConfigByName(String bleName, DbRepository.DbDataCallBack<BitekeeperConfig> callBack) {
        mDbRepository.getBitekeeperConfigByName(bleName, callBack);
    }

    public void setRegionStatus(int status) {
        regionStatus.postValue(status);
    }

    public void setCanConnect(boolean value) {
        canConnect.postValue(value);
    }

    public void setSilenceTime(HashMap<String, Integer> silenceTimeMap) {
        silenceTimeHashMap.postValue(silenceTimeMap);
    }

    public void setAlarmTime(HashMap<String, Integer> alarmTimeMap) {
        alarmTimeHashMap.postValue(alarmTimeMap);
    }

    /**
     * Reads both raw resources and turns only type-3 children into CutAudioEntity values. Each one
     * is keyed by a crc of its name, so built-ins with the same name end up as one entry.
     */
    private void appendBuiltInCutAudios(Map<Integer, CutAudioEntity> customAudioEntityHashMap) {
        List<CustomAudioType> customAudioTypeList = new ArrayList<>();
        customAudioTypeList.addAll(parseCustomAudioTypes(R.raw.cube_beep));
        customAudioTypeList.addAll(parseCustomAudioTypes(R.raw.r4_custom_audio));
        for (CustomAudioType customAudioType : customAudioTypeList) {
            List<CustomAudioBean> customAudioBeans = customAudioType.getChild();
            if (customAudioBeans == null || customAudioBeans.isEmpty()) {
                continue;
            }
            for (CustomAudioBean customAudioBean : customAudioBeans) {
                if (customAudioBean.getType() != 3) {
                    continue;
                }
                CutAudioEntity entity = new CutAudioEntity();
                entity.fileName = customAudioBean.getName();
                entity.nickname = customAudioBean.getNickname();
                entity.path = customAudioBean.getAudio();
                entity.uuid = customAudioBean.getUuid();
                entity.crc = getAudioCrc(customAudioBean.getName());
                customAudioEntityHashMap.put(entity.crc, entity);
            }
        }
    }

    /**
     * The TypeToken subclass keeps the generic ArrayList type for Gson. A null parse result
     * becomes an empty list, so callers can always iterate.
     */
    private List<CustomAudioType> parseCustomAudioTypes(int rawId) {
        String str = ResourceUtils.readRaw2String(rawId);
        Gson gson = new Gson();
        List<CustomAudioType> bitekeeperBeans = gson.fromJson(str, new TypeToken<ArrayList<CustomAudioType>>() {
        }.getType());
        return bitekeeperBeans == null ? new ArrayList<>() : bitekeeperBeans;
    }

    /**
     * getBytes uses the platform default charset, so the crc depends on the bytes of the name in
     * that charset.
     */
    private int getAudioCrc(String value) {
        byte[] bytes = value.getBytes();
        return CrcUtils.crc_16_CCITT_False(bytes, bytes.length);
    }

    /**
     * Copies only the outer map; the config objects are shared with the source. A null input gives
     * an empty map.
     */
    private HashMap<String, BitekeeperConfig> copyHashMap(HashMap<String, BitekeeperConfig> configHashMap) {
        return configHashMap == null ? new HashMap<>() : new HashMap<>(configHashMap);
    }

    private HashMap<String, PendantConfig> copyPendantConfigMap(HashMap<String, PendantConfig> configHashMap) {
        return configHashMap == null ? new HashMap<>() : new HashMap<>(configHashMap);
    }

    /**
     * Copies two levels, the outer map and each inner map, while the entity objects stay shared. A
     * null inner map becomes an empty one. The list and preference copy helpers below follow the
     * same rule.
     */
    private Map<String, HashMap<Integer, CustomAudioEntity>> copyCustomAudioMap(Map<String, HashMap<Integer, CustomAudioEntity>> entities) {
        Map<String, HashMap<Integer, CustomAudioEntity>> copyMap = new HashMap<>();
        if (entities == null || entities.isEmpty()) {
            return copyMap;
        }
        for (Map.Entry<String, HashMap<Integer, CustomAudioEntity>> entry : entities.entrySet()) {
            copyMap.put(entry.getKey(), entry.getValue() == null ? new HashMap<>() : new HashMap<>(entry.getValue()));
        }
        return copyMap;
    }

    private HashMap<String, List<RoundAlarm>> copyRoundAlarmMap(HashMap<String, List<RoundAlarm>> roundAlarmHashMap) {
        HashMap<String, List<RoundAlarm>> copyMap = new HashMap<>();
        if (roundAlarmHashMap == null || roundAlarmHashMap.isEmpty()) {
            return copyMap;
        }
        for (Map.Entry<String, List<RoundAlarm>> entry : roundAlarmHashMap.entrySet()) {
            copyMap.put(entry.getKey(), entry.getValue() == null ? new ArrayList<>() : new ArrayList<>(entry.getValue()));
        }
        return copyMap;
    }

    private HashMap<String, List<AlarmConfig>> copyAlarmConfigMap(HashMap<String, List<AlarmConfig>> alarmConfigHashMap) {
        HashMap<String, List<AlarmConfig>> copyMap = new HashMap<>();
        if (alarmConfigHashMap == null || alarmConfigHashMap.isEmpty()) {
            return copyMap;
        }
        for (Map.Entry<String, List<AlarmConfig>> entry : alarmConfigHashMap.entrySet()) {
            copyMap.put(entry.getKey(), entry.getValue() == null ? new ArrayList<>() : new ArrayList<>(entry.getValue()));
        }
        return copyMap;
    }

    private HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> copyAlarmAudioPreferenceMap(HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> preferenceMap) {
        HashMap<String, HashMap<Integer, AlarmAudioPreferenceEntity>> copyMap = new HashMap<>();
        if (preferenceMap == null || preferenceMap.isEmpty()) {
            return copyMap;
        }
        for (Map.Entry<String, HashMap<Integer, AlarmAudioPreferenceEntity>> entry : preferenceMap.entrySet()) {
            copyMap.put(entry.getKey(), entry.getValue() == null ? new HashMap<>() : new HashMap<>(entry.getValue()));
        }
        return copyMap;
    }

}
