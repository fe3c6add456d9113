/*
 * Holds one observable connection flag that starts false and can be updated from any thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MqttViewModel extends ViewModel {

    public MutableLiveData<Boolean> connectStatus = new MutableLiveData<>();

    public MqttViewModel() {
        setConnectStatus(false);
    }

    public void setConnectStatus(boolean connect) {
        // postValue hands the value to the main thread, so observers see it later and only the
        // newest of rapid posts.
        connectStatus.postValue(connect);
    }

}
