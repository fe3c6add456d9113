/*
 * Declares the persistence contract for devices, alarm settings, alarm records and replays, audio
 * choices, widgets and rounds. Every call returns an RxJava Flowable, and the caller must
 * subscribe to get the result. Inserts emit the new row id as a Long, a List of Long, or a Long
 * array for rounds. Updates and deletes emit a Boolean. Most lookups are keyed by a Bluetooth
 * name, often paired with an alarm number or a serial, so that name is the common key across these
 * records. Injection hands out the implementation.
 */
package com.telrolio.database.source;

import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.database.entity.StealAlarmEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface DbSource {

    /**
     * Takes no key, so unlike getAlarmConfigByName it cannot narrow the list to one device.
     */
    Flowable<List<AlarmConfig>> getAlarmConfig();

    Flowable<List<AlarmConfig>> getAlarmConfigByName(String bluetoothName);

    Flowable<Long> insertAlarmConfig(AlarmConfig alarmConfig);

    Flowable<List<Long>> insertAlarmConfigs(List<AlarmConfig> onelevelConfigs);

    Flowable<Boolean> updateAlarmConfig(AlarmConfig alarmConfig);

    /**
     * Changes one int column of one row, chosen by its numeric row id rather than by name.
     */
    Flowable<Boolean> updateAlarmDistanceById(long id, int distance);

    /**
     * Takes a whole list but emits a single Boolean for the batch, not one result per row.
     */
    Flowable<Boolean> updateAllAlarmConfig(List<AlarmConfig> onelevelConfigs);

    Flowable<Boolean> deleteAlarmConfigByName(String bluetoothName);

    Flowable<Long> upsertAlarmAudioPreference(AlarmAudioPreferenceEntity audioPreferenceEntity);

    Flowable<List<AlarmAudioPreferenceEntity>> getAlarmAudioPreferences();

    Flowable<List<AlarmAudioPreferenceEntity>> getAlarmAudioPreferencesByName(String bluetoothName);

    /**
     * Emits one entity rather than a list, keyed by the same bluetoothName and alarmNo pair the
     * entity stores.
     */
    Flowable<AlarmAudioPreferenceEntity> getAlarmAudioPreference(String bluetoothName, int alarmNo);

    /**
     * Keyed only by name, with no alarm number, unlike the single-row lookup above.
     */
    Flowable<Boolean> deleteAlarmAudioPreferenceByName(String bluetoothName);

    Flowable<List<AppWidgetEntity>> getAppWidgets();

    /**
     * The int argument matches the entity's widgetId field, not its Long row id.
     */
    Flowable<AppWidgetEntity> getAppWidgetsById(int widgetId);

    Flowable<List<AppWidgetEntity>> getAppWidgetsByName(String bluetoothName);

    Flowable<Long> insertAppWidget(AppWidgetEntity pAppWidgetEntity);

    Flowable<Boolean> deleteAppWidget();

    /**
     * Also takes the int widgetId, not the Long row id.
     */
    Flowable<Boolean> deleteAppWidgetById(int widgetId);

    Flowable<Boolean> deleteAppWidgetByBleName(String bluetoothName);

    /**
     * Emits a Long row id, while the other replay reads and deletes are keyed by the String
     * replayId.
     */
    Flowable<Long> insertAlarmReplay(AlarmReplayEntity alarmReplayEntity);

    Flowable<List<AlarmReplayEntity>> getAlarmReplays();

    Flowable<AlarmReplayEntity> getAlarmReplay(String replayId);

    /**
     * Pairs the device name with the entity's alarmIndex field.
     */
    Flowable<List<AlarmReplayEntity>> getAlarmReplaysByAlarmIndex(String bluetoothName, int alarmIndex);

    Flowable<List<AlarmReplayEntity>> getAlarmReplaysByBluetoothName(String bluetoothName);

    Flowable<Boolean> updateAlarmReplay(AlarmReplayEntity alarmReplayEntity);

    Flowable<Boolean> updateAlarmReplays(List<AlarmReplayEntity> alarmReplayEntities);

    Flowable<Boolean> deleteAlarmReplayById(String replayId);

    Flowable<Boolean> deleteAlarmReplayByIds(List<String> replayIds);

    Flowable<Boolean> deleteAlarmReplay(AlarmReplayEntity alarmReplayEntity);

    /**
     * Records point to their replay through the String replayId, which the lookup and delete below
     * take as their key.
     */
    Flowable<Long> insertAlarmRecord(AlarmRecordEntity alarmRecordEntity);

    Flowable<List<Long>> insertAlarmRecords(List<AlarmRecordEntity> alarmRecordEntities);

    Flowable<Boolean> deleteAlarmRecordsByReplayId(String replayId);

    Flowable<Boolean> updateAlarmRecord(AlarmRecordEntity alarmRecordEntity);

    Flowable<List<AlarmRecordEntity>> getAlarmRecordsByReplayId(String replayId);

    Flowable<Boolean> deleteAlarmRecord(AlarmRecordEntity alarmRecordEntity);

    Flowable<Long> insertBitekeeperConfig(BitekeeperConfig bitekeeperConfig);

    Flowable<List<BitekeeperConfig>> getBitekeeperConfig();
    /**
     * Emits one config, whereas getBitekeeperConfig emits a list.
     */
    Flowable<BitekeeperConfig> getBitekeeperConfigByName(String bluetoothName);

    /**
     * All eight audio arguments are positional ints, so the compiler cannot catch a swapped pair.
     * Keep them in the order alarmOneAudio to alarmEightAudio, as in BitekeeperConfig.
     */
    Flowable<Boolean> updateBitekeeperConfigAudio(String bluetoothName, int alarmOneAudio,
                                                  int alarmTwoAudio, int alarmThreeAudio,
                                                  int alarmFourAudio, int alarmFiveAudio,
                                                  int alarmSixAudio, int alarmSevenAudio,
                                                  int alarmEightAudio);
    Flowable<Boolean> updateBitekeeperConfigNotify(String name, boolean notifyStatus);
    Flowable<Boolean> updateBitekeeperConfigViewStatus(String name, boolean viewStatus);
    Flowable<Boolean> deleteBitekeeperConfigByName(String bluetoothName);


    Flowable<Long> insertPendantConfig(PendantConfig pendantConfig);

    Flowable<List<PendantConfig>> getPendantConfig();
    Flowable<PendantConfig> getPendantConfigByName(String bluetoothName);

    /**
     * Sets the audio number and its display name in one call, so both change together.
     */
    Flowable<Boolean> updatePendantConfigAudio(String bluetoothName, int alarmAudio, String audioName);
    Flowable<Boolean> deletePendantConfigByName(String bluetoothName);


    Flowable<List<RoundEntity>> getRoundList();

    /**
     * Emits a Long array, whereas the other batch inserts emit a List of Long.
     */
    Flowable<Long[]> insertRounds(List<RoundEntity> roundEntityList);

    Flowable<Long> insertRound(RoundEntity roundEntity);

    Flowable<Boolean> deleteRound(RoundEntity roundEntity);

    Flowable<Boolean> deleteRoundByBleName(String bluetoothName);

    /**
     * Takes a boxed Long id, while the alarm and steal-alarm deletes take a primitive long.
     */
    Flowable<Boolean> deleteRoundById(Long id);

    Flowable<Long> insertAlarmEntity(AlarmEntity alarmEntity);

    Flowable<Boolean> deleteAlarmEntity(AlarmEntity alarmEntity);

    Flowable<Boolean> deleteAlarmById(long id);

    Flowable<Boolean> deleteAlarmByIds(List<Long> ids);

    Flowable<Boolean> deleteAlarmByBleName(String bluetoothName);

    Flowable<List<AlarmEntity>> getAlarmEntity(String bluetoothName);

    /**
     * Links alarms to a RoundEntity through the shared roundId string, within one device.
     */
    Flowable<List<AlarmEntity>> getAlarmEntityByRoundId(String bluetoothName, String roundId);

    /**
     * Emits a list, so several alarms can be returned for the same name and alarm number.
     */
    Flowable<List<AlarmEntity>> getAlarmEntityByNo(String bluetoothName, int alarmNo);

    Flowable<List<DeviceEntity>> getDeviceList();

    Flowable<Long> insertDevice(DeviceEntity deviceEntity);

    Flowable<Boolean> deleteDevice(DeviceEntity deviceEntity);

    Flowable<Boolean> deleteDeviceByName(String deviceName);

    Flowable<Boolean> deleteDeviceByAddress();

    /**
     * Keyed by address rather than by device name.
     */
    Flowable<Boolean> updateDeviceRemarkByAddress(String address, String remark);

    Flowable<Boolean> updateDeviceById(long id, String newName);

    Flowable<List<DeviceEntity>> getEnableDeviceList(int deviceType);

    Flowable<DeviceEntity> getDeviceByName(String deviceName);

    Flowable<List<DeviceEntity>> getDevicesByType(int deviceType);

    Flowable<Boolean> updateDeviceBoundByName(String deviceName, boolean isBound);

    Flowable<Boolean> updateDeviceStatusByName(String deviceName, int status);

    Flowable<Long> insertCutAudio(CutAudioEntity cutAudioEntity);

    Flowable<Boolean> deleteCutAudioEntity(long id);

    Flowable<List<CutAudioEntity>> getCutAudios(int audioType);

    //更新昵称
    Flowable<Boolean> updateCutAudioById(long id, String nickname);

    /**
     * The two-argument getCustomAudio emits one entity, while the no-argument overload emits a
     * list.
     */
    Flowable<Long> insertCustomAudio(CustomAudioEntity customAudioEntity);

    Flowable<CustomAudioEntity> getCustomAudio(String bluetoothName, int alarmNo);

    Flowable<List<CustomAudioEntity>> getCustomAudio();

    Flowable<List<CustomAudioEntity>> getCustomAudioByName(String bluetoothName);


    /**
     * Keyed by the audioId field rather than the row id, and emits a list.
     */
    Flowable<List<CustomAudioEntity>> getCustomAudioByAudioId(long audioId);

    Flowable<CustomAudioEntity> getCustomAudioById(long customAudioId);

    /**
     * Rewrites audioType, audioId, fileName and path of one row in a single call, so these fields
     * never change separately through this method.
     */
    Flowable<Boolean> updateCustomAudioById(long id, int audioType, long audioId, String fileName, String filePath);

    Flowable<Boolean> deleteCustomAudioEntity(long id);

    Flowable<Long> insertStealAlarm(StealAlarmEntity stealAlarmEntity);

    Flowable<Boolean> updateStealAlarm(StealAlarmEntity stealAlarmEntity);

    Flowable<Boolean> updateStealAlarms(List<StealAlarmEntity> stealAlarmEntities);

    Flowable<Boolean> deleteStealAlarm(StealAlarmEntity stealAlarmEntity);

    Flowable<Boolean> deleteStealAlarmById(long id);

    Flowable<Boolean> deleteStealAlarmByIds(List<Long> ids);

    Flowable<Boolean> deleteStealAlarmsByBluetoothName(String bluetoothName);

    /**
     * Narrows the by-name delete to one serial, matching StealAlarmEntity's bluetoothName and
     * serial fields.
     */
    Flowable<Boolean> deleteStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial);

    Flowable<List<StealAlarmEntity>> getStealAlarmsByBluetoothName(String bluetoothName);

    Flowable<List<StealAlarmEntity>> getStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial);

    /**
     * Emits a single entity for one primitive row id.
     */
    Flowable<StealAlarmEntity> getStealAlarmById(long id);

}
