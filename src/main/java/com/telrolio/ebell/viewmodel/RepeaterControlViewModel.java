/*
 * Shares the latest repeater info with observers. Values are posted, so any thread may set them,
 * and it stays null until the first set.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;

public class RepeaterControlViewModel extends ViewModel {


    public MutableLiveData<RepeaterInfo> repeaterInfo = new MutableLiveData<>();

    public void setRepeaterInfo(RepeaterInfo info) {
        this.repeaterInfo.postValue(info);
    }
}
