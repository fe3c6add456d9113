/*
 * Shares a pendant detail and an integer work status with observers. Both are posted, so any
 * thread may set them.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.PendantDetail;

public class PendantViewModel extends ViewModel {

    public MutableLiveData<PendantDetail> mPendantDetail = new MutableLiveData<>();

    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();


    public void setWorkStatus(int status) {
        // Drops a status equal to the current one so observers fire only on change. getValue
        // returns the last delivered value, not one still waiting from postValue.
        if (workStatus.getValue() != null && status == workStatus.getValue()) return;
        workStatus.postValue(status);
    }


    public void setPendantDetail(PendantDetail detail) {
        mPendantDetail.postValue(detail);
    }

}
