/*
 * Gives a device-adding screen a way to store a DeviceEntity and read the stored device list that
 * survives configuration changes. Each call goes unchanged to a DbRepository built from the
 * Application context, and results come back only through the supplied callbacks.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.DbRepository.DbDataCallBack;

import java.util.List;

public class AddDeviceViewModel extends AndroidViewModel {
    private DbRepository mDbRepository;
    public AddDeviceViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
    }

    public void insertDevice(DeviceEntity deviceEntity, DbDataCallBack<Long> callback) {
        mDbRepository.insertDevice(deviceEntity, callback);
    }

    public void getDeviceList(DbDataCallBack<List<DeviceEntity>> callback) {
        mDbRepository.getDeviceList(callback);
    }
}
