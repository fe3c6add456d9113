/*
 * Reads and updates stored devices and offers a LiveData list of devices for observers. Queries
 * return through repository callbacks, and only setDevices updates the observable list.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class RepeaterConfigViewModel extends AndroidViewModel {

    private DbRepository mDbRepository;


    /**
     * Stays null until setDevices posts a list.
     */
    public MutableLiveData<List<DeviceEntity>> mDevices = new MutableLiveData<>();


    public RepeaterConfigViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(application);
    }


    /**
     * Posts the list, so it may be called off the main thread.
     */
    public void setDevices(List<DeviceEntity> devices) {
        mDevices.postValue(devices);
    }


    /**
     * Filters stored devices by the given mac type.
     */
    public void getBleDevices(int macType, DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(macType, callBack);
    }


    /**
     * Unfiltered list of stored devices.
     */
    public void getDeviceList(DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(callBack);
    }

    /**
     * The callback gets a Boolean result for the bound-flag update.
     */
    public void updateDeviceBoundByName(String macAddress, boolean isBound, DbRepository.DbDataCallBack<Boolean> callBack) {
        mDbRepository.updateDeviceBoundByName(macAddress, isBound, callBack);
    }

}
