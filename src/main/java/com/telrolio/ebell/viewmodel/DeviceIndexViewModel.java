/*
 * Connects the device index screen to storage. It holds the scan results and the saved device list
 * as LiveData and forwards most create, read, update and delete calls to a DbRepository, which
 * reports results through callbacks. The methods ending in Sync call the database DAOs directly on
 * the caller's thread. Their Async versions queue the same work on one of two single-thread
 * executors, so alarm replay flushes run one at a time in submission order, and so do steal alarm
 * updates, without either queue waiting on the other. onCleared shuts both executors down.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceIndexViewModel extends AndroidViewModel {
    private static final String TAG = "DeviceIndexViewModel";

    /**
     * Each executor has one worker and an unbounded queue. Tasks on the same executor therefore
     * never overlap and finish in the order they were submitted.
     */
    private final ExecutorService mAlarmReplayExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mStealAlarmExecutor = Executors.newSingleThreadExecutor();

    public MutableLiveData<List<BleDevice>> scanDevices = new MutableLiveData<>();
    public MutableLiveData<List<DeviceEntity>> mDevices = new MutableLiveData<>();
    private DbRepository mDbRepository;

    public DeviceIndexViewModel(Application application) {
        super(application);
        // Created with the application rather than an activity, so the repository does not hold on
        // to a screen that the view model outlives.
        mDbRepository = new DbRepository(getApplication());
    }

    /**
     * Both list setters use setValue, so they must be called on the main thread. LiveData throws
     * if setValue is called from any other thread.
     */
    public void setScanDevices(List<BleDevice> scanDevices) {
        this.scanDevices.setValue(scanDevices);
    }

    public void setDevices(List<DeviceEntity> devices) {
        this.mDevices.setValue(devices);
    }

    public void insertRounds(List<RoundEntity> roundEntities) {
        mDbRepository.insertRounds(roundEntities);
    }

    public void deleteDeviceByName(String bluetoothName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteDeviceByName(bluetoothName, callBack);
    }

    public void deleteAlarmByBleName(String bluetoothName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteAlarmByBleName(bluetoothName, callBack);
    }

    public void deleteAlarmConfigByName(String bluetoothName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteAlarmConfigByName(bluetoothName, callBack);
    }

    public void updateDeviceStatusByName(String bluetoothName, int deviceStatus, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.updateDeviceStatusByName(bluetoothName, deviceStatus, callBack);
    }

    public void getBitekeeperConfigByName(String bluetoothName, DbRepository.DbDataCallBack<BitekeeperConfig> callBack) {
        mDbRepository.getBitekeeperConfigByName(bluetoothName, callBack);
    }

    public void deleteBitekeeperConfigByName(String bluetoothName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteBitekeeperConfigByName(bluetoothName, callBack);
    }

    public void deletePendantConfigByName(String bluetoothName) {
        // The callback ignores the result, so the caller gets no signal of whether the delete
        // succeeded or when it finished.
        mDbRepository.deletePendantConfigByName(bluetoothName, new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }
        });
    }

    public void geBitekeeperConfig(DbRepository.DbDataCallBack<List<BitekeeperConfig>> callBack) {
        mDbRepository.getBitekeeperConfig(callBack);
    }

    public void insertAlarmEntity(AlarmEntity alarmEntity, DbRepository.DbDataCallBack<Long> callBack) {
        mDbRepository.insertAlarmEntity(alarmEntity, callBack);
    }

    public void updateAlarmDistanceById(long alarmId, int distanceCode) {
        mDbRepository.updateAlarmDistanceById(alarmId, distanceCode);
    }

    /**
     * Runs the DAO query on the calling thread and returns its result directly, without the
     * repository's callback path.
     */
    public AlarmReplayEntity getLatestAlarmReplaySync(String bluetoothName, int serialNumber) {
        return TelrolioDatabase.getInstance(getApplication()).alarmReplayDao().getLatestAlarmReplay(bluetoothName, serialNumber);
    }

    public void insertAlarmReplaySync(AlarmReplayEntity alarmReplayEntity) {
        TelrolioDatabase.getInstance(getApplication()).alarmReplayDao().insertAlarmReplay(alarmReplayEntity);
    }

    /**
     * Wraps everything in one transaction, so the replay writes and the record inserts either all
     * commit or all roll back together. A null or empty list skips its part, so passing two empty
     * lists does no writes. Replays are inserted through the ignoring insert first and then
     * updated, so the update runs after any rows that insert added.
     */
    public void flushAlarmReplayDataSync(List<AlarmRecordEntity> recordEntities, List<AlarmReplayEntity> replayEntities) {
        TelrolioDatabase database = TelrolioDatabase.getInstance(getApplication());
        // If a DAO call throws, runInTransaction rolls back the transaction and passes the
        // exception on to the caller.
        database.runInTransaction(() -> {
            if (replayEntities != null && !replayEntities.isEmpty()) {
                database.alarmReplayDao().insertAlarmReplaysIgnore(replayEntities);
                database.alarmReplayDao().updateAlarmReplays(replayEntities);
            }
            if (recordEntities != null && !recordEntities.isEmpty()) {
                database.alarmRecordDao().insertAlarmRecords(recordEntities);
            }
        });
    }

    public void flushAlarmReplayDataAsync(List<AlarmRecordEntity> recordEntities, List<AlarmReplayEntity> replayEntities) {
        // Returns at once. The caller gets no result, and a failure only shows in the log because
        // the exception is caught and not rethrown. After onCleared has shut the executor down,
        // execute throws RejectedExecutionException in the caller's thread instead of queuing the
        // task.
        mAlarmReplayExecutor.execute(() -> {
            try {
                flushAlarmReplayDataSync(recordEntities, replayEntities);
            } catch (Exception e) {
                Log.e(TAG, "flushAlarmReplayDataAsync failed", e);
            }
        });
    }

    public void insertAlarmRecords(List<AlarmRecordEntity> alarmRecordEntities, DbRepository.DbDataCallBack<List<Long>> callBack) {
        mDbRepository.insertAlarmRecords(alarmRecordEntities, callBack);
    }

    public void updateAlarmReplays(List<AlarmReplayEntity> alarmReplayEntities, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.updateAlarmReplays(alarmReplayEntities, callBack);
    }

    /**
     * Runs on the calling thread and returns the long that the DAO insert returns.
     */
    public long insertStealAlarmSync(StealAlarmEntity stealAlarmEntity) {
        return TelrolioDatabase.getInstance(getApplication()).stealAlarmDao().insertStealAlarm(stealAlarmEntity);
    }

    public void updateStealAlarmsSync(List<StealAlarmEntity> stealAlarmEntities) {
        // A null or empty list returns without touching the database.
        if (stealAlarmEntities == null || stealAlarmEntities.isEmpty()) return;
        TelrolioDatabase.getInstance(getApplication()).stealAlarmDao().updateStealAlarms(stealAlarmEntities);
    }

    public void updateStealAlarmsAsync(List<StealAlarmEntity> stealAlarmEntities) {
        // Same pattern as flushAlarmReplayDataAsync, but on its own executor, so a slow replay
        // flush does not hold up steal alarm updates.
        mStealAlarmExecutor.execute(() -> {
            try {
                updateStealAlarmsSync(stealAlarmEntities);
            } catch (Exception e) {
                Log.e(TAG, "updateStealAlarmsAsync failed", e);
            }
        });
    }

    public void getStealAlarmsByBluetoothName(String bluetoothName, DbRepository.DbDataCallBack<List<StealAlarmEntity>> callBack) {
        mDbRepository.getStealAlarmsByBluetoothName(bluetoothName, callBack);
    }

    public void getStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial, DbRepository.DbDataCallBack<List<StealAlarmEntity>> callBack) {
        mDbRepository.getStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial, callBack);
    }

    public void deleteStealAlarmById(long id, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteStealAlarmById(id, callBack);
    }

    public void deleteStealAlarmsByBluetoothName(String bluetoothName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteStealAlarmsByBluetoothName(bluetoothName, callBack);
    }

    public void deleteStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int serial, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteStealAlarmsByBluetoothNameAndSerial(bluetoothName, serial, callBack);
    }

    /**
     * shutdown lets the running task and queued ones finish, so flushes or steal alarm updates
     * already submitted are still stored after the ViewModel is cleared; new ones are refused.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Calling the Async methods after this point makes execute throw
        // RejectedExecutionException.
        mAlarmReplayExecutor.shutdown();
        mStealAlarmExecutor.shutdown();
    }

    /**
     * The widget methods only forward to the repository, which passes their results back through
     * the callback.
     */
    public void getAppWidgetsById(int widgetId, DbRepository.DbDataCallBack<AppWidgetEntity> callBack) {
        mDbRepository.getAppWidgetsById(widgetId, callBack);
    }

    public void deleteAppWidgetById(int id, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteAppWidgetById(id, callBack);
    }

    public void deleteAppWidgetByBleName(String bleName, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.deleteAppWidgetByBleName(bleName, callBack);
    }

    public void getAppWidgetsByName(String name, DbRepository.DbDataCallBack<List<AppWidgetEntity>> callBack) {
        mDbRepository.getAppWidgetsByName(name, callBack);
    }

    public void getAppWidgets(DbRepository.DbDataCallBack<List<AppWidgetEntity>> callBack) {
        mDbRepository.getAppWidgets(callBack);
    }
}
