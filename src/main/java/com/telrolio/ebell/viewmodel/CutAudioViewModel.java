/*
 * Holds a playback flag that any thread can set; postValue delivers it to observers on the main
 * thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CutAudioViewModel extends ViewModel {

    public MutableLiveData<Boolean> playStatus = new MutableLiveData<>();

    public void setPlayStatus(boolean b){
        playStatus.postValue(b);
    }
}
