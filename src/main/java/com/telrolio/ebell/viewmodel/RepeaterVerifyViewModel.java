/*
 * Stores a verified device through DbRepository. The insert result, a Long, comes back through the
 * callback.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;

public class RepeaterVerifyViewModel extends AndroidViewModel {

    private DbRepository mDbRepository;

    public RepeaterVerifyViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
    }


    /**
     * The entity is handed to the repository as is.
     */
    public void insertDevice(DeviceEntity deviceEntity, DbRepository.DbDataCallBack<Long> callBack) {
        mDbRepository.insertDevice(deviceEntity, callBack);
    }


}
