/*
 * Shares the current audio transmission task with observers.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.AudioTransmissionBean;

public class TransmissionViewModel extends ViewModel {

    public MutableLiveData<AudioTransmissionBean> mTransmissionTask = new MutableLiveData<>();


    /**
     * Posted, so any thread may call it, and only the last of rapid posts may reach observers.
     */
    public void setTransmissionTask(AudioTransmissionBean bean) {
        mTransmissionTask.postValue(bean);
    }

}
