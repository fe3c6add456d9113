/*
 * Shares a cube device's live state between UI parts: light detail, transmitter statuses, wave
 * data, outgoing command bytes, silence flags, weather mode and work status. Most setters use
 * postValue and may be called from background threads. setAllSilence and setReceiverSilence use
 * setValue and must run on the main thread. A task manager is injected from outside through
 * setCubeTaskManager, and database lookups for app widgets go through a DbRepository created in
 * the constructor.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.ebell.domain.bean.LightBitekeeperDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.bean.WaveInfo;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class CubeViewModel extends AndroidViewModel {
    public CubeTaskManager mCubeTaskManager;
    public MutableLiveData<LightBitekeeperDetail> mLightBitekeeperDetail = new MutableLiveData<>();
    public MutableLiveData<List<TransmitterStatus>> mTransmitterStatus = new MutableLiveData<>();
    public MutableLiveData<List<WaveInfo>> mWaveInfos = new MutableLiveData<>();
    /**
     * Bytes posted here are read by an observer that sends them to the device.
     */
    public MutableLiveData<byte[]> writeCommand = new MutableLiveData<>();
    public MutableLiveData<Boolean> receiverSilence = new MutableLiveData<>();

    public MutableLiveData<Integer> weatherMode = new MutableLiveData<>();
    public MutableLiveData<Integer> allSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();
    private DbRepository mDbRepository;


    /**
     * Seeds the defaults: receiver not silenced, all-silence 0x02, work status 0 and weather mode
     * 0. The two silence values use setValue and are readable right away, but the posted work
     * status and weather mode are not.
     */
    public CubeViewModel(Application application) {
        super(application);
        setReceiverSilence(false);
        setAllSilence(0x02);
        setWorkStatus(0);
        setWeatherMode(0);
        mDbRepository = new DbRepository(getApplication());
    }

    public void setCubeTaskManager(CubeTaskManager mCubeTaskManager) {
        this.mCubeTaskManager = mCubeTaskManager;
    }


    public void setLightBitekeeperDetail(LightBitekeeperDetail mLightBitekeeperDetail) {
        this.mLightBitekeeperDetail.postValue(mLightBitekeeperDetail);
    }

    public void setWeatherMode(int wMode) {
        this.weatherMode.postValue(wMode);
    }


    public void setTransmitterStatuses(List<TransmitterStatus> transmitterStatuses){
        mTransmitterStatus.postValue(transmitterStatuses);
    }

    public void setWaveInfos(List<WaveInfo> waveInfos){
        mWaveInfos.postValue(waveInfos);
    }

    public void setWriteCommand(byte[] writeCommand){
        this.writeCommand.postValue(writeCommand);
    }

    /**
     * Skips posting when the new status equals the current value, so observers are not notified
     * again for an unchanged status. While the value is still null, any status is posted.
     */
    public void setWorkStatus(int workStatus){
        if(this.workStatus.getValue()!=null) {
            if (workStatus == this.workStatus.getValue()) {
                return;
            }
        }
        this.workStatus.postValue(workStatus);
    }

    public void setAllSilence(Integer silence){
        this.allSilence.setValue(silence);
    }

    public void setReceiverSilence(boolean silence){
        receiverSilence.setValue(silence);
    }

    /**
     * Passes the lookup to the repository, which returns the widgets for this device name through
     * the callback instead of as a return value.
     */
    public void getAppWidgetsByName(String deviceBleNam, DbRepository.DbDataCallBack<List<AppWidgetEntity>> dataCallBack){
        mDbRepository.getAppWidgetsByName(deviceBleNam, dataCallBack);
    }

}
