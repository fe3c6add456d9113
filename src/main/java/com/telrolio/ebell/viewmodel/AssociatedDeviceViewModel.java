/*
 * Builds its DbRepository from the Application in the constructor, so every method can use it at
 * once. It holds a device list in LiveData and forwards device queries and widget inserts to the
 * repository.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class AssociatedDeviceViewModel extends AndroidViewModel {

    private DbRepository mDbRepository;
    public MutableLiveData<List<DeviceEntity>> mDevices = new MutableLiveData<>();

    public AssociatedDeviceViewModel(Application application) {
        super(application);
        mDbRepository = new DbRepository(application);
    }

    /**
     * postValue can be called from any thread and applies later on the main thread. The list is
     * stored as given, not copied, and null is accepted.
     */
    public void setDevices(List<DeviceEntity> devices) {
        mDevices.postValue(devices);
    }



    public void getBleDevices(int deviceType, DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(deviceType, callBack);
    }

    public void getDeviceList(DbRepository.DbDataCallBack<List<DeviceEntity>> callBack) {
        mDbRepository.getDeviceList(callBack);
    }

    public void insertAppWidget(AppWidgetEntity appWidget, DbRepository.DbDataCallBack<Long> callBack){
        mDbRepository.insertAppWidget(appWidget, callBack);
    }

}
