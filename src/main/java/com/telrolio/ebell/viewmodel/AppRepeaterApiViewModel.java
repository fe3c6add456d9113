/*
 * Owns an AppRepeaterRepository and forwards repeater info reads and the distance, alarm-count and
 * time-frame writes to it unchanged. Each result arrives through the caller's ApiCallback.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.AppRepeaterRepository;

public class AppRepeaterApiViewModel extends ViewModel {
    private AppRepeaterRepository mRepeaterRepository;

    public AppRepeaterApiViewModel() {
        this.mRepeaterRepository = new AppRepeaterRepository();
    }

    public <T> void getRepeaterInfo(ApiRepository.ApiCallback<AppRepeaterInfo> callback) {
        mRepeaterRepository.getRepeaterInfo(callback);
    }

    /**
     * The upper bound is an optional varargs argument and is passed on as the same array, so zero,
     * one or more values reach the repository.
     */
    public <T> void setDistanceRange(int minDistance, ApiRepository.ApiCallback<T> callback, Integer... maxDistance) {
        mRepeaterRepository.setDistanceRange(minDistance, callback, maxDistance);
    }


    public <T> void setAlarmCount(int lowAlarmCount, ApiRepository.ApiCallback<T> callback, Integer... highAlarmCount) {
        mRepeaterRepository.setAlarmCount(lowAlarmCount, callback, highAlarmCount);
    }

    public <T> void setTimeFrame(int lowHour, ApiRepository.ApiCallback<T> callback, Integer... highHour) {
        mRepeaterRepository.setTimeFrame(lowHour, callback, highHour);
    }

}
