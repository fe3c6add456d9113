/*
 * A thin asynchronous facade over DbSource, grouped by entity: devices, alarms and rounds, configs
 * and audio preferences, widgets, replays and records, bitekeeper and pendant configs, audio, and
 * steal alarms. Every public method builds one DbSource Flowable and passes it to execute, which
 * is the only place threading and error handling live. The one shared state is the DbSource taken
 * at construction; nothing is cached between calls. Because each call subscribes on its own,
 * nothing orders two calls made back to back, so a read issued right after a write may finish
 * first.
 */
package com.telrolio.ebell.repository;

import android.content.Context;
import android.util.Log;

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
import com.telrolio.database.source.DbSource;
import com.telrolio.database.source.Injection;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs each DbSource call on an IO thread and hands its result to the callback on the main
 * thread. A failed call is logged and the callback is not called.
 */
public class DbRepository {

    /**
     * Log tag under which execute reports failed database calls.
     */
    private static final String TAG = "DbRepository";

    /**
     * Receives each result on the main thread, so an implementation may touch views directly; it
     * has no failure method, because failures only reach the log.
     */
    public interface DbDataCallBack<T> {
        void onSuccess(T data);
    }

    /**
     * The single data source every method reads from and writes to, fixed for the repository's
     * lifetime.
     */
    private final DbSource mDbSource;

    public DbRepository(Context context) {
        // Passes the application context, so a repository created from an Activity keeps no
        // reference to that Activity.
        mDbSource = Injection.getDbSource(context.getApplicationContext());
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, then forwards each emitted
     * item to the callback. The callback runs once per item, so a source that emits several times
     * calls it several times, and a source that completes without emitting never calls it. RxJava
     * 2 forbids null items, so onSuccess never receives null. The Disposable that subscribe
     * returns is not kept, so a caller cannot cancel a call through this class.
     */
    private <T> void execute(Flowable<T> flowable, final DbDataCallBack<T> callBack) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A null callback is allowed: the fire-and-forget methods below pass null,
                    // their results are dropped, and any error is still logged.
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }, throwable -> Log.e(TAG, "database call failed", throwable));
    }

    // devices
    public void getDeviceList(DbDataCallBack<List<DeviceEntity>> callBack) {
        // All stored devices, without a filter.
        execute(mDbSource.getDeviceList(), callBack);
    }

    public void getDeviceList(int deviceType, DbDataCallBack<List<DeviceEntity>> callBack) {
        // This overload narrows the list to one deviceType through getDevicesByType, unlike the
        // unfiltered version above.
        execute(mDbSource.getDevicesByType(deviceType), callBack);
    }

    public void getEnableDeviceList(int status, DbDataCallBack<List<DeviceEntity>> callBack) {
        // Passes the status through unchanged; how it is matched is up to DbSource.
        execute(mDbSource.getEnableDeviceList(status), callBack);
    }

    public void getDeviceByName(String bluetoothName, DbDataCallBack<DeviceEntity> callBack) {
        // Looks a device up by its Bluetooth name, the key that most per-device methods in this
        // class use.
        execute(mDbSource.getDeviceByName(bluetoothName), callBack);
    }

    public void insertDevice(DeviceEntity deviceEntity, DbDataCallBack<Long> callBack) {
        // Delivers the Long that DbSource's insert emits.
        execute(mDbSource.insertDevice(deviceEntity), callBack);
    }

    public void deleteDeviceByName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        execute(mDbSource.deleteDeviceByName(bluetoothName), callBack);
    }

    public void updateDeviceById(long id, String address, DbDataCallBack<Boolean> callBack) {
        // Keyed by row id and not by name; the new address is passed through unchanged.
        execute(mDbSource.updateDeviceById(id, address), callBack);
    }

    public void updateDeviceStatusByName(String bluetoothName, int status, DbDataCallBack<Boolean> callBack) {
        execute(mDbSource.updateDeviceStatusByName(bluetoothName, status), callBack);
    }

    public void updateDeviceBoundByName(String bluetoothName, boolean bound, DbDataCallBack<Boolean> callBack) {
        // Writes the bound flag for the device with this Bluetooth name.
        execute(mDbSource.updateDeviceBoundByName(bluetoothName, bound), callBack);
    }

    // alarms and rounds
    public void insertAlarmEntity(AlarmEntity alarmEntity, DbDataCallBack<Long> callBack) {
        // The alarm methods that follow mix two kinds of keys: a row id and a Bluetooth name,
        // optionally with an alarm number.
        execute(mDbSource.insertAlarmEntity(alarmEntity), callBack);
    }

    public void deleteAlarmEntity(AlarmEntity alarmEntity) {
        // Fire-and-forget: no callback is taken, so a caller cannot learn when the delete has
        // finished.
        execute(mDbSource.deleteAlarmEntity(alarmEntity), null);
    }

    public void deleteAlarmById(long id, DbDataCallBack<Boolean> callBack) {
        execute(mDbSource.deleteAlarmById(id), callBack);
    }

    public void deleteAlarmByIds(List<Long> ids, DbDataCallBack<Boolean> callBack) {
        // Removes a batch of alarms in one DbSource call instead of one call per id.
        execute(mDbSource.deleteAlarmByIds(ids), callBack);
    }

    public void deleteAlarmByBleName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes every alarm stored under this Bluetooth name.
        execute(mDbSource.deleteAlarmByBleName(bluetoothName), callBack);
    }

    public void getAlarmEntity(String bluetoothName, DbDataCallBack<List<AlarmEntity>> callBack) {
        execute(mDbSource.getAlarmEntity(bluetoothName), callBack);
    }

    public void getAlarmEntityByNo(String bluetoothName, int alarmNo, DbDataCallBack<List<AlarmEntity>> callBack) {
        // Still delivers a list, even though the alarm number narrows the match.
        execute(mDbSource.getAlarmEntityByNo(bluetoothName, alarmNo), callBack);
    }

    public void updateAlarmDistanceById(long id, int distance) {
        // Fire-and-forget update of a single alarm's distance by row id.
        execute(mDbSource.updateAlarmDistanceById(id, distance), null);
    }

    public void insertRound(RoundEntity roundEntity) {
        // The round writes here and in the next three methods take no callback; only
        // deleteRoundByBleName reports back.
        execute(mDbSource.insertRound(roundEntity), null);
    }

    public void insertRounds(List<RoundEntity> roundEntities) {
        // Inserts the whole list in a single DbSource call.
        execute(mDbSource.insertRounds(roundEntities), null);
    }

    public void deleteRound(RoundEntity roundEntity) {
        execute(mDbSource.deleteRound(roundEntity), null);
    }

    public void deleteRoundById(Long id) {
        // Takes a boxed Long, unlike the primitive ids that the other deletes use.
        execute(mDbSource.deleteRoundById(id), null);
    }

    public void deleteRoundByBleName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes every round stored under this Bluetooth name and reports the emitted Boolean.
        execute(mDbSource.deleteRoundByBleName(bluetoothName), callBack);
    }

    // alarm configs and audio preferences
    public void insertAlarmConfigs(List<AlarmConfig> alarmConfigs, DbDataCallBack<List<Long>> callBack) {
        // Delivers one emitted list of Longs for the batch.
        execute(mDbSource.insertAlarmConfigs(alarmConfigs), callBack);
    }

    public void getAlarmConfig(DbDataCallBack<List<AlarmConfig>> callBack) {
        execute(mDbSource.getAlarmConfig(), callBack);
    }

    public void updateAlarmConfig(AlarmConfig alarmConfig, DbDataCallBack<Boolean> callBack) {
        execute(mDbSource.updateAlarmConfig(alarmConfig), callBack);
    }

    public void updateAllAlarmConfig(List<AlarmConfig> alarmConfigs, DbDataCallBack<Boolean> callBack) {
        // Writes the whole list of configs in one call and reports a single Boolean.
        execute(mDbSource.updateAllAlarmConfig(alarmConfigs), callBack);
    }

    public void deleteAlarmConfigByName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        execute(mDbSource.deleteAlarmConfigByName(bluetoothName), callBack);
    }

    public void upsertAlarmAudioPreference(AlarmAudioPreferenceEntity entity, DbDataCallBack<Long> callBack) {
        // An upsert: DbSource decides between an insert and an update for this entity.
        execute(mDbSource.upsertAlarmAudioPreference(entity), callBack);
    }

    public void getAlarmAudioPreferences(DbDataCallBack<List<AlarmAudioPreferenceEntity>> callBack) {
        execute(mDbSource.getAlarmAudioPreferences(), callBack);
    }

    public void getAlarmAudioPreferencesByName(String bluetoothName, DbDataCallBack<List<AlarmAudioPreferenceEntity>> callBack) {
        execute(mDbSource.getAlarmAudioPreferencesByName(bluetoothName), callBack);
    }

    public void getAlarmAudioPreference(String bluetoothName, int alarmNo, DbDataCallBack<AlarmAudioPreferenceEntity> callBack) {
        // Delivers a single preference for one Bluetooth name and alarm number.
        execute(mDbSource.getAlarmAudioPreference(bluetoothName, alarmNo), callBack);
    }

    // app widgets
    public void getAppWidgets(DbDataCallBack<List<AppWidgetEntity>> callBack) {
        // Delivers every stored widget.
        execute(mDbSource.getAppWidgets(), callBack);
    }

    public void getAppWidgetsById(int widgetId, DbDataCallBack<AppWidgetEntity> callBack) {
        // Looks one widget up by its int widget id.
        execute(mDbSource.getAppWidgetsById(widgetId), callBack);
    }

    public void getAppWidgetsByName(String bluetoothName, DbDataCallBack<List<AppWidgetEntity>> callBack) {
        // Delivers the widgets stored for one Bluetooth name.
        execute(mDbSource.getAppWidgetsByName(bluetoothName), callBack);
    }

    public void insertAppWidget(AppWidgetEntity appWidgetEntity, DbDataCallBack<Long> callBack) {
        // Delivers the Long that DbSource's insert emits.
        execute(mDbSource.insertAppWidget(appWidgetEntity), callBack);
    }

    public void deleteAppWidget(DbDataCallBack<Boolean> callBack) {
        // Takes no filter argument, so which widget rows go is decided entirely by DbSource.
        execute(mDbSource.deleteAppWidget(), callBack);
    }

    public void deleteAppWidgetById(int widgetId, DbDataCallBack<Boolean> callBack) {
        // Removes one widget by its int widget id.
        execute(mDbSource.deleteAppWidgetById(widgetId), callBack);
    }

    public void deleteAppWidgetByBleName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes the widgets stored for one Bluetooth name.
        execute(mDbSource.deleteAppWidgetByBleName(bluetoothName), callBack);
    }

    // alarm replays and records
    public void getAlarmReplay(String replayId, DbDataCallBack<AlarmReplayEntity> callBack) {
        // Replays are keyed by a String id, unlike the numeric ids used elsewhere in this class.
        execute(mDbSource.getAlarmReplay(replayId), callBack);
    }

    public void getAlarmReplaysByAlarmIndex(String bluetoothName, int alarmIndex, DbDataCallBack<List<AlarmReplayEntity>> callBack) {
        // Delivers the replays for one Bluetooth name and alarm index.
        execute(mDbSource.getAlarmReplaysByAlarmIndex(bluetoothName, alarmIndex), callBack);
    }

    public void getAlarmReplaysByBluetoothName(String bluetoothName, DbDataCallBack<List<AlarmReplayEntity>> callBack) {
        // Delivers every replay stored for one Bluetooth name.
        execute(mDbSource.getAlarmReplaysByBluetoothName(bluetoothName), callBack);
    }

    public void updateAlarmReplays(List<AlarmReplayEntity> alarmReplayEntities, DbDataCallBack<Boolean> callBack) {
        // Writes the whole list in a single DbSource call.
        execute(mDbSource.updateAlarmReplays(alarmReplayEntities), callBack);
    }

    public void deleteAlarmReplayById(String replayId, DbDataCallBack<Boolean> callBack) {
        // Removes one replay by its String id.
        execute(mDbSource.deleteAlarmReplayById(replayId), callBack);
    }

    public void deleteAlarmReplayByIds(List<String> replayIds, DbDataCallBack<Boolean> callBack) {
        // Removes a batch of replays in one DbSource call.
        execute(mDbSource.deleteAlarmReplayByIds(replayIds), callBack);
    }

    public void insertAlarmRecords(List<AlarmRecordEntity> alarmRecordEntities, DbDataCallBack<List<Long>> callBack) {
        // Delivers one emitted list of Longs for the batch.
        execute(mDbSource.insertAlarmRecords(alarmRecordEntities), callBack);
    }

    public void getAlarmRecordsByReplayId(String replayId, DbDataCallBack<List<AlarmRecordEntity>> callBack) {
        // Records are looked up through the String id of their replay.
        execute(mDbSource.getAlarmRecordsByReplayId(replayId), callBack);
    }

    // bitekeeper and pendant configs
    public void insertBitekeeperConfig(BitekeeperConfig bitekeeperConfig, DbDataCallBack<Long> callBack) {
        // Delivers the Long that DbSource's insert emits.
        execute(mDbSource.insertBitekeeperConfig(bitekeeperConfig), callBack);
    }

    public void getBitekeeperConfig(DbDataCallBack<List<BitekeeperConfig>> callBack) {
        // Delivers every stored bitekeeper config.
        execute(mDbSource.getBitekeeperConfig(), callBack);
    }

    public void getBitekeeperConfigByName(String bluetoothName, DbDataCallBack<BitekeeperConfig> callBack) {
        // Delivers the single config stored for one Bluetooth name.
        execute(mDbSource.getBitekeeperConfigByName(bluetoothName), callBack);
    }

    public void updateBitekeeperConfigAudio(String bluetoothName, int alarmOneAudio, int alarmTwoAudio,
                                            int alarmThreeAudio, int alarmFourAudio, int alarmFiveAudio,
                                            int alarmSixAudio, int alarmSevenAudio, int alarmEightAudio,
                                            DbDataCallBack<Boolean> callBack) {
        // The eight audio values are forwarded in the same positional order, alarm one through
        // alarm eight, so swapping two arguments silently stores the audio under the wrong alarm.
        execute(mDbSource.updateBitekeeperConfigAudio(bluetoothName, alarmOneAudio, alarmTwoAudio, alarmThreeAudio,
                alarmFourAudio, alarmFiveAudio, alarmSixAudio, alarmSevenAudio, alarmEightAudio), callBack);
    }

    public void updateBitekeeperConfigNotify(String bluetoothName, boolean notifyStatus, DbDataCallBack<Boolean> callBack) {
        // Writes the notify flag for one Bluetooth name.
        execute(mDbSource.updateBitekeeperConfigNotify(bluetoothName, notifyStatus), callBack);
    }

    public void updateBitekeeperConfigViewStatus(String bluetoothName, boolean viewStatus, DbDataCallBack<Boolean> callBack) {
        // Writes the view-status flag for one Bluetooth name.
        execute(mDbSource.updateBitekeeperConfigViewStatus(bluetoothName, viewStatus), callBack);
    }

    public void deleteBitekeeperConfigByName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes the config stored for one Bluetooth name.
        execute(mDbSource.deleteBitekeeperConfigByName(bluetoothName), callBack);
    }

    public void insertPendantConfig(PendantConfig pendantConfig, DbDataCallBack<Long> callBack) {
        // Delivers the Long that DbSource's insert emits.
        execute(mDbSource.insertPendantConfig(pendantConfig), callBack);
    }

    public void getPendantConfig(DbDataCallBack<List<PendantConfig>> callBack) {
        // Delivers every stored pendant config.
        execute(mDbSource.getPendantConfig(), callBack);
    }

    public void getPendantConfigByName(String bluetoothName, DbDataCallBack<PendantConfig> callBack) {
        // Delivers the single config stored for one Bluetooth name.
        execute(mDbSource.getPendantConfigByName(bluetoothName), callBack);
    }

    public void updatePendantConfigAudio(String bluetoothName, int alarmAudio, String audioName, DbDataCallBack<Boolean> callBack) {
        // Sets the audio number and its name together in one call.
        execute(mDbSource.updatePendantConfigAudio(bluetoothName, alarmAudio, audioName), callBack);
    }

    public void deletePendantConfigByName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes the config stored for one Bluetooth name.
        execute(mDbSource.deletePendantConfigByName(bluetoothName), callBack);
    }

    // cut and custom audio
    public void insertCustomAudio(CutAudioEntity cutAudioEntity, DbDataCallBack<Long> callBack) {
        // Shares its name with the CustomAudioEntity overload below, but writes through
        // insertCutAudio; the argument's static type decides which table is written.
        execute(mDbSource.insertCutAudio(cutAudioEntity), callBack);
    }

    public void getCutAudios(int mode, DbDataCallBack<List<CutAudioEntity>> callBack) {
        // Passes the mode through unchanged as the filter.
        execute(mDbSource.getCutAudios(mode), callBack);
    }

    public void deleteCutAudioEntity(long uuid, DbDataCallBack<Boolean> callBack) {
        // Cut audio rows are keyed by a long uuid.
        execute(mDbSource.deleteCutAudioEntity(uuid), callBack);
    }

    public void updateCutAudioById(long uuid, String nickname, DbDataCallBack<Boolean> callBack) {
        // Changes only the nickname of the row with this uuid.
        execute(mDbSource.updateCutAudioById(uuid, nickname), callBack);
    }

    public void insertCustomAudio(CustomAudioEntity customAudioEntity, DbDataCallBack<Long> callBack) {
        // This overload writes the custom audio table through insertCustomAudio.
        execute(mDbSource.insertCustomAudio(customAudioEntity), callBack);
    }

    public void getCustomAudio(DbDataCallBack<List<CustomAudioEntity>> callBack) {
        // Delivers every custom audio row, without a filter.
        execute(mDbSource.getCustomAudio(), callBack);
    }

    public void getCustomAudio(String bluetoothName, int alarmNo, DbDataCallBack<CustomAudioEntity> callBack) {
        // Unlike the other overload, this one delivers a single entity for one Bluetooth name and
        // alarm number.
        execute(mDbSource.getCustomAudio(bluetoothName, alarmNo), callBack);
    }

    public void getCustomAudioByName(String bluetoothName, DbDataCallBack<List<CustomAudioEntity>> callBack) {
        // Delivers the custom audio rows for one Bluetooth name.
        execute(mDbSource.getCustomAudioByName(bluetoothName), callBack);
    }

    public void getCustomAudioByAudioId(long audioId, DbDataCallBack<List<CustomAudioEntity>> callBack) {
        // Matches on the audio id the rows refer to, not on their own row id; compare
        // getCustomAudioById below.
        execute(mDbSource.getCustomAudioByAudioId(audioId), callBack);
    }

    public void getCustomAudioById(long id, DbDataCallBack<CustomAudioEntity> callBack) {
        // Looks one row up by its own row id.
        execute(mDbSource.getCustomAudioById(id), callBack);
    }

    public void updateCustomAudioById(long id, int audioType, long audioId, String fileName, String path,
                                      DbDataCallBack<Boolean> callBack) {
        // Rewrites the audio type, audio id, file name and path of one row in a single update.
        execute(mDbSource.updateCustomAudioById(id, audioType, audioId, fileName, path), callBack);
    }

    // steal alarms
    public void getStealAlarmsByBluetoothName(String bluetoothName, DbDataCallBack<List<StealAlarmEntity>> callBack) {
        // Delivers every steal alarm stored for one Bluetooth name.
        execute(mDbSource.getStealAlarmsByBluetoothName(bluetoothName), callBack);
    }

    public void getStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial, DbDataCallBack<List<StealAlarmEntity>> callBack) {
        // Narrows a device's steal alarms to one serial.
        execute(mDbSource.getStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial), callBack);
    }

    public void deleteStealAlarmById(long id, DbDataCallBack<Boolean> callBack) {
        // Removes one steal alarm by row id.
        execute(mDbSource.deleteStealAlarmById(id), callBack);
    }

    public void deleteStealAlarmByIds(List<Long> ids, DbDataCallBack<Boolean> callBack) {
        // Removes a batch of steal alarms in one DbSource call.
        execute(mDbSource.deleteStealAlarmByIds(ids), callBack);
    }

    public void deleteStealAlarmsByBluetoothName(String bluetoothName, DbDataCallBack<Boolean> callBack) {
        // Removes every steal alarm stored for one Bluetooth name.
        execute(mDbSource.deleteStealAlarmsByBluetoothName(bluetoothName), callBack);
    }

    public void deleteStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial, DbDataCallBack<Boolean> callBack) {
        // Removes only the rows that match both the Bluetooth name and the serial.
        execute(mDbSource.deleteStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial), callBack);
    }
}
