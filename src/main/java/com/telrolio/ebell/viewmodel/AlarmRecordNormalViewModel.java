/*
 * Backs a normal alarm-record screen. Four MutableLiveData fields hold the manage mode, whether
 * managing is clickable, a selected position and a tab mode. The other methods forward queries and
 * deletions for alarms, alarm replays and steal alarms to one DbRepository, handing each callback
 * straight through, so results and success flags arrive only there. The constructor seeds the
 * state fields, so a newly attached observer sees false or 0 at once.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.DbRepository.DbDataCallBack;

import java.util.List;

public class AlarmRecordNormalViewModel extends AndroidViewModel {
    private DbRepository mDbRepository;
    public MutableLiveData<Boolean> manageStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> manageClickable = new MutableLiveData<>();
    public MutableLiveData<Integer> position = new MutableLiveData<>();
    public MutableLiveData<Integer> tabMode = new MutableLiveData<>();

    public AlarmRecordNormalViewModel(@NonNull Application application) {
        super(application);
        // Seeding through the setters means no field starts as null. Because setValue works only
        // on the main thread, construction must happen on the main thread too.
        setManageStatus(false);
        setManageClickable(false);
        setPosition(0);
        setTabMode(0);
        // Built from the Application context. The ViewModel keeps this single repository for its
        // whole life, and every data method below shares it.
        mDbRepository = new DbRepository(getApplication());
    }

    public void getAlarmEntityByNo(String bluetoothName, int mode, DbDataCallBack<List<AlarmEntity>> callback) {
        mDbRepository.getAlarmEntityByNo(bluetoothName, mode, callback);
    }

    public void getAlarmEntity(String bluetoothName, DbDataCallBack<List<AlarmEntity>> callback) {
        mDbRepository.getAlarmEntity(bluetoothName, callback);
    }

    public void getAlarmReplaysByAlarmIndex(String bluetoothName, int alarmIndex, DbDataCallBack<List<AlarmReplayEntity>> callback) {
        mDbRepository.getAlarmReplaysByAlarmIndex(bluetoothName, alarmIndex, callback);
    }

    public void getAlarmReplaysByBluetoothName(String bluetoothName, DbDataCallBack<List<AlarmReplayEntity>> callback) {
        mDbRepository.getAlarmReplaysByBluetoothName(bluetoothName, callback);
    }

    public void deleteAlarmByIds(List<Long> ids, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmByIds(ids, callback);
    }

    public void deleteAlarmById(Long id, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmById(id, callback);
    }

    /**
     * Replay ids are Strings, while alarm and steal-alarm ids are Long, so ids taken from one list
     * cannot be passed to another list's delete method.
     */
    public void deleteAlarmReplayByIds(List<String> ids, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmReplayByIds(ids, callback);
    }

    public void deleteAlarmReplayById(String id, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmReplayById(id, callback);
    }

    public void getStealAlarmsByBluetoothName(String bluetoothName, DbDataCallBack<List<StealAlarmEntity>> callback) {
        mDbRepository.getStealAlarmsByBluetoothName(bluetoothName, callback);
    }

    public void getStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int alarmSerial, DbDataCallBack<List<StealAlarmEntity>> callback) {
        mDbRepository.getStealAlarmsByBluetoothNameAndSerial(bluetoothName, alarmSerial, callback);
    }

    /**
     * This takes a primitive long, unlike deleteAlarmById's Long, so passing a null Long here
     * throws a NullPointerException when it is unboxed.
     */
    public void deleteStealAlarmById(long id, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteStealAlarmById(id, callback);
    }

    public void deleteStealAlarmByIds(List<Long> ids, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteStealAlarmByIds(ids, callback);
    }

    /**
     * setValue replaces the value at once and notifies active observers before this call returns.
     */
    public void setManageStatus(boolean status) {
        manageStatus.setValue(status);
    }

    public void setPosition(int index) {
        position.setValue(index);
    }

    public void setManageClickable(boolean status) {
        manageClickable.setValue(status);
    }

    public void updateBitekeeperConfigViewStatus(String bluetoothName, boolean value, DbDataCallBack<Boolean> callback) {
        mDbRepository.updateBitekeeperConfigViewStatus(bluetoothName, value, callback);
    }

    public void setTabMode(int mode) {
        tabMode.setValue(mode);
    }
}
