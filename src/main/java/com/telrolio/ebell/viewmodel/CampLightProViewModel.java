/*
 * Holds the state a camp light pro screen shares as LiveData: the latest device detail,
 * transmitter statuses, the last command bytes to write, and the silence, steal mode and work
 * status values. Three task managers are stored in public fields by their setters. The only
 * database access forwards app widget lookups to DbRepository through a callback. Detail,
 * statuses, command bytes and work status are posted, so any thread may update them; the silence
 * and steal mode setters use setValue and must run on the main thread.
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
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class CampLightProViewModel extends AndroidViewModel {
    public TaskManager mTaskManager;
    public R4TaskManager mR4TaskManager;
    public CubeTaskManager mCubeTaskManager;
    public MutableLiveData<LightBitekeeperDetail> mLightBitekeeperDetail = new MutableLiveData<>();
    public MutableLiveData<List<TransmitterStatus>> mTransmitterStatus = new MutableLiveData<>();
    public MutableLiveData<byte[]> writeCommand = new MutableLiveData<>();
    public MutableLiveData<Boolean> receiverSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> stealMode = new MutableLiveData<>();
    public MutableLiveData<Integer> allSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();
    private DbRepository mDbRepository;

    public CampLightProViewModel(@NonNull Application application) {
        // The setValue calls below need the main thread; the work status of 0 is posted, so
        // getValue does not show it yet when the constructor returns.
        super(application);
        /* 设置接收机静音 */
        setReceiverSilence(false);
        /* 设置静音 */
        setAllSilence(2);
        /* 初始化工作状态为 0 */
        setWorkStatus(0);
        /* 初始化偷猎模式为 0 */
        setStealMode(0);
        mDbRepository = new DbRepository(getApplication());
    }

    public void setTaskManager(TaskManager taskManager) {
        mTaskManager = taskManager;
    }

    public void setR4TaskManager(R4TaskManager r4TaskManager) {
        this.mR4TaskManager = r4TaskManager;
    }

    public void setCubeTaskManager(CubeTaskManager cubeTaskManager) {
        this.mCubeTaskManager = cubeTaskManager;
    }

    public void setLightBitekeeperDetail(LightBitekeeperDetail lightBitekeeperDetail) {
        this.mLightBitekeeperDetail.postValue(lightBitekeeperDetail);
    }

    public void setTransmitterStatuses(List<TransmitterStatus> transmitterStatuses) {
        this.mTransmitterStatus.postValue(transmitterStatuses);
    }

    public void setWriteCommand(byte[] writeCommand) {
        // If several commands are posted before the main thread runs, only the latest reaches
        // observers.
        this.writeCommand.postValue(writeCommand);
    }

    public void setWorkStatus(int status) {
        // Skips the post when the status equals the current value; the null check comes first
        // because unboxing a null Integer would throw. getValue does not reflect a value still
        // waiting to be posted.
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

    public void setStealMode(Integer stealStatus) {
        this.stealMode.setValue(stealStatus);
    }

    public void getAppWidgetsByName(String bluetoothName, DbRepository.DbDataCallBack<List<AppWidgetEntity>> dbDataCallBack) {
        mDbRepository.getAppWidgetsByName(bluetoothName, dbDataCallBack);
    }
}
