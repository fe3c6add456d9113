/*
 * Passes each repeater network request straight to one RepeaterRepository and keeps no state.
 * Every method is generic in T, so the caller's callback fixes the result type, and nothing here
 * checks it against what the repository delivers. Arguments such as ids, phone numbers, codes,
 * passwords, times and flags are forwarded unchanged, so any validation happens in the repository
 * or the caller.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.ViewModel;

import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.RepeaterRepository;

import java.util.List;

public class RepeaterApiViewModel extends ViewModel {

    private RepeaterRepository mRepeaterRepository;


    /**
     * The repository is built with no arguments and lives as long as this ViewModel.
     */
    public RepeaterApiViewModel() {
        mRepeaterRepository = new RepeaterRepository();
    }

    /**
     * T is inferred from the callback argument, so the same call compiles with any callback type.
     */
    public <T> void checkRepeaterActive(String code, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.checkRepeaterActive(code, callback);
    }

    public <T> void checkPhoneCode(String phone, String code, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.checkPhoneCode(phone, code, callback);
    }

    public <T> void sendCode(String phone, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.sendCode(phone, callback);
    }

    public <T> void getLocationInfo(String id, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.getLocationInfo(id, callback);
    }

    /**
     * The open flag and password are forwarded as given, with no checks here.
     */
    public <T> void antiTheft(boolean isOpen, String id, String password, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.antiTheft(isOpen, id, password, callback);
    }

    public <T> void getMqttAuth(String id, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.getMqttAuth(id, callback);
    }

    public <T> void setRepeaterInfo(RepeaterConfig config, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.setRepeaterInfo(config, callback);
    }

    public <T> void unBindRepeater(String id, String phone, String code, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.unBindRepeater(id, phone, code, callback);
    }


    /**
     * The int time frame is forwarded unchanged, and its unit is set by the repository.
     */
    public <T> void setTimeFrame(String id, int timeFrame, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.setTimeFrame(id, timeFrame, callback);
    }

    /**
     * The distance is an int passed as given, so range limits are not enforced here.
     */
    public <T> void setDistanceRange(String id, int distance, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.setDistanceRange(id, distance, callback);
    }

    public <T> void testRepeater(String id, String phone, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.testRepeater(id, phone, callback);
    }

    public <T> void getRepeaterInfo(String id, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.getRepeaterInfo(id, callback);
    }

    /**
     * Overload with no id: which repeater is read is decided by the repository.
     */
    public <T> void getRepeaterInfo(ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.getRepeaterInfo(callback);
    }


    /**
     * Start and end times are ints forwarded without ordering or range checks, so start after end
     * reaches the repository unchanged.
     */
    public <T> void getAlarmRecord(String id, int startTime, int endTime, int type, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.getAlarmRecord(id, startTime, endTime, type, callback);
    }


    /**
     * The list is passed as given, and an empty or null list is not filtered here.
     */
    public <T> void deleteRecord(List<String> list, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.deleteRecord(list, callback);
    }


    public <T> void switchSmsAlarm(String id, boolean isOpen, ApiRepository.ApiCallback<T> callback) {
        mRepeaterRepository.switchSmsAlarm(id, isOpen, callback);
    }

}
