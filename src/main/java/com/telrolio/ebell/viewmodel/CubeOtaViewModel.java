/*
 * Holds OTA update state for a cube device: the current task plus three flags for an overall
 * update, a receiver update and a transmitter update. Every setter uses postValue, so it can be
 * called from any thread, and the value reaches observers later on the main thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.CubeOtaTask;

public class CubeOtaViewModel extends ViewModel {
    public MutableLiveData<CubeOtaTask> mCubeOtaTask = new MutableLiveData<>();
    public MutableLiveData<Boolean> allUpdate = new MutableLiveData<>();
    public MutableLiveData<Boolean> rxUpdate = new MutableLiveData<>();
    public MutableLiveData<Boolean> txUpdate = new MutableLiveData<>();

    public void setCubeOtaTask(CubeOtaTask cubeOtaTask){
        mCubeOtaTask.postValue(cubeOtaTask);
    }

    public void setRxUpdate(boolean rxUpdate){
        this.rxUpdate.postValue(rxUpdate);
    }

    public void setTxOtaTask(boolean txUpdate){
        this.txUpdate.postValue(txUpdate);
    }

    public void setAllUpdate(boolean update){
        allUpdate.postValue(update);
    }

    /**
     * The initial false values are posted, not set, so getValue can still return null until the
     * main thread delivers them.
     */
    public CubeOtaViewModel() {
        setAllUpdate(false);
        setRxUpdate(false);
        setTxOtaTask(false);
    }
}
