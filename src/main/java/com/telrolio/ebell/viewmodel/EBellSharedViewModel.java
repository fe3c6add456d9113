/*
 * Shares BLE-related screen state between the components that use this view model. That state
 * covers the current Bitekeeper detail, raw command bytes to write, transmitter statuses, silence
 * flags, a work status code, and the list of audio options read from a raw JSON resource when the
 * view model is created. Some setters use setValue and must run on the main thread, while others
 * use postValue and can be called from any thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EBellSharedViewModel extends ViewModel {
    public MutableLiveData<BitekeeperDetail> mBitekeeperDetail = new MutableLiveData<>();

    public MutableLiveData<byte[]> writeCommand = new MutableLiveData<>();
    private List<BleDevice> bleDevices;
    private Map<String, BleDevice> mScanDevices;

    public MutableLiveData<List<TransmitterStatus>> transmitterStatus = new MutableLiveData<>();

    public MutableLiveData<Boolean> receiverSilence = new MutableLiveData<>();
    public MutableLiveData<Integer> allSilence = new MutableLiveData<>();

    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();

    public MutableLiveData<List<AudioBean>> audioBeans = new MutableLiveData<>();

    /**
     * setReceiverSilence, setAllSilence and setAudioBeans use setValue, so this constructor must
     * run on the main thread. setWorkStatus posts instead, so workStatus stays null until the main
     * thread handles that post.
     */
    public EBellSharedViewModel() {
        setReceiverSilence(false);
        setAllSilence(2);
        setWorkStatus(0);
        String beep = ResourceUtils.readRaw2String(R.raw.beep);
        // The TypeToken keeps the generic element type, so Gson builds a list of AudioBean objects
        // instead of generic maps.
        List<AudioBean> audioBeans =  new Gson().fromJson(beep,new TypeToken<ArrayList<AudioBean>>(){}.getType());
        setAudioBeans(audioBeans);
    }

    public void setBitekeeperDetail(BitekeeperDetail bitekeeperDetail) {
        this.mBitekeeperDetail.postValue(bitekeeperDetail);
    }

    public void setWorkStatus(int workStatus) {
        // Skips the post when the new code equals the current value. getValue does not yet show a
        // post that is still pending, though, so two quick calls from a worker thread with the
        // same new code can both post. Only the last post is delivered, so the final value is the
        // same either way.
        if(this.workStatus.getValue()!=null&&workStatus==this.workStatus.getValue())
            return;
        this.workStatus.postValue(workStatus);
    }

    public void setTransmitterStatus(List<TransmitterStatus> transmitterStatus) {
        this.transmitterStatus.setValue(transmitterStatus);
    }


    public void setAllSilence(Integer allSilence) {
        this.allSilence.setValue(allSilence);
    }

    public void setReceiverSilence(boolean receiverSilence) {
        this.receiverSilence.setValue(receiverSilence);
    }

    /**
     * Posted rather than set, so it can be called from any thread. If a second command is posted
     * before the main thread delivers the first, observers receive only the second.
     */
    public void setWriteCommand(byte[] writeCommand) {
        this.writeCommand.postValue(writeCommand);
    }

    public void setAudioBeans(List<AudioBean> audioBeans) {
        this.audioBeans.setValue(audioBeans);
    }
}
