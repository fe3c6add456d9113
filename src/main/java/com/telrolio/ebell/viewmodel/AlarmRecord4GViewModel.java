/*
 * Holds UI state for a 4G alarm-record screen in four MutableLiveData fields and forwards alarm
 * queries, deletions and a config-view flag update to one DbRepository. The constructor seeds
 * every field, so an observer gets false or 0 as soon as it subscribes instead of waiting for a
 * first write. Queries and deletes return nothing directly; their results arrive through the
 * DbDataCallBack passed in.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.DbRepository.DbDataCallBack;

import java.util.List;

public class AlarmRecord4GViewModel extends AndroidViewModel {
    private DbRepository mDbRepository;
    public MutableLiveData<Boolean> manageStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> manageClickable = new MutableLiveData<>();
    public MutableLiveData<Integer> position = new MutableLiveData<>();
    public MutableLiveData<Integer> tabMode = new MutableLiveData<>();

    public AlarmRecord4GViewModel(@NonNull Application application) {
        super(application);
        // setValue may only run on the main thread, so this ViewModel has to be created there, and
        // every setter below has the same rule.
        setManageStatus(false);
        setManageClickable(false);
        setPosition(0);
        setTabMode(0);
        // getApplication() is passed rather than a screen context, so the repository is tied to
        // the application, which lives at least as long as this ViewModel.
        mDbRepository = new DbRepository(getApplication());
    }

    public void getAlarmEntityByNo(String bluetoothName, int mode, DbDataCallBack<List<AlarmEntity>> callback) {
        mDbRepository.getAlarmEntityByNo(bluetoothName, mode, callback);
    }

    public void getAlarmEntity(String bluetoothName, DbDataCallBack<List<AlarmEntity>> callback) {
        mDbRepository.getAlarmEntity(bluetoothName, callback);
    }

    public void deleteAlarmByIds(List<Long> ids, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmByIds(ids, callback);
    }

    public void deleteAlarmById(Long id, DbDataCallBack<Boolean> callback) {
        mDbRepository.deleteAlarmById(id, callback);
    }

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
