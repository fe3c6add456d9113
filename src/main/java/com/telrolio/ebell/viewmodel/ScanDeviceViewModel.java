/*
 * Saves a scanned device to the database through DbRepository. The callback gets the Long result
 * of the insert.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;

public class ScanDeviceViewModel extends AndroidViewModel {

    private DbRepository mDbRepository;

    public ScanDeviceViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());

    }


    /**
     * Insert runs in the repository; this call adds no checks.
     */
    public void insertDevice(DeviceEntity deviceEntity, DbRepository.DbDataCallBack<Long> callBack) {
        mDbRepository.insertDevice(deviceEntity, callBack);
    }


}
