/*
 * Holds a camp light screen's LiveData state: device detail, transmitter statuses, the last
 * command bytes, receiver silence, all silence and work status. The TaskManager and R4TaskManager
 * fields are set by callers. Detail, statuses, command bytes and work status go through postValue,
 * so background threads may set them, while the two silence setters use setValue. App widget rows
 * for a Bluetooth name come back from DbRepository through a callback.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.ebell.domain.bean.LightBitekeeperDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.task.TaskManager;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class CampLightViewModel extends AndroidViewModel {
    public TaskManager mTaskManager;
    public R4TaskManager mR4TaskManager;
    public MutableLiveData<LightBitekeeperDetail> mLightBitekeeperDetail = new MutableLiveData<>();
    public MutableLiveData<List<TransmitterStatus>> mTransmitterStatus = new MutableLiveData<>();
    public MutableLiveData<byte[]> writeCommand = new MutableLiveData<>();
    public MutableLiveData<Boolean> receiverSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> allSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();

    private DbRepository mDbRepository;

    public CampLightViewModel(@NonNull Application application) {
        // Construction must run on the main thread because of the setValue calls below; the
        // initial work status is posted, so it is not visible through getValue at once.
        super(application);
        /* 设置接收机静音 */
        setReceiverSilence(false);
        /* 设置静音 */
        setAllSilence(2);
        /* 初始化工作状态为 0 */
        setWorkStatus(0);
        mDbRepository = new DbRepository(getApplication());
    }

    public void setTaskManager(TaskManager taskManager) {
        mTaskManager = taskManager;
    }

    public void setR4TaskManager(R4TaskManager r4TaskManager) {
        this.mR4TaskManager = r4TaskManager;
    }

    public void setLightBitekeeperDetail(LightBitekeeperDetail lightBitekeeperDetail) {
        this.mLightBitekeeperDetail.postValue(lightBitekeeperDetail);
    }

    public void setTransmitterStatuses(List<TransmitterStatus> transmitterStatuses) {
        this.mTransmitterStatus.postValue(transmitterStatuses);
    }

    public void setWriteCommand(byte[] writeCommand) {
        this.writeCommand.postValue(writeCommand);
    }

    public void setWorkStatus(int status) {
        // The null check guards the Integer unboxing in the comparison; an equal status is not
        // posted again, though a post still pending is not seen by getValue.
        if (workStatus.getValue() != null && (status == this.workStatus.getValue())) {
            return;
        }
        this.workStatus.postValue(status);
    }

    public void setAllSilence(Integer allSilence) {
        this.allSilence.setValue(allSilence);
    }

    public void setReceiverSilence(boolean receiverSilence) {
        this.receiverSilence.setValue(receiverSilence);
    }

    public void getAppWidgetsByName(String bluetoothName, DbRepository.DbDataCallBack<List<AppWidgetEntity>> dbDataCallBack) {
        mDbRepository.getAppWidgetsByName(bluetoothName, dbDataCallBack);
    }
}
