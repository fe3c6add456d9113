/*
 * Keeps observable R4 state: transmitter statuses, raw command bytes, silence flags and several
 * integer modes. It also holds an R4TaskManager handed in from outside, and a database lookup for
 * app widgets. Most setters post values so background threads can call them. The two silence
 * setters set values directly and so need the main thread.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.task.r4.R4TaskManager;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class R4ViewModel extends AndroidViewModel {


    private DbRepository mDbRepository;

    public R4ViewModel(@NonNull Application application) {
        super(application);
        // Seeds defaults: receiver not silenced, work status 0, silence mode 2, and weather,
        // shield, day and light modes 0. senMode, alarmMode, transmitter statuses and writeCommand
        // stay null until their setters run. The two silence values hold at once, while the posted
        // ones arrive after the main thread runs.
        setReceiverSilence(false);
        setWorkStatus(0);
        setSilenceMode(2);
        setWeatherMode(0);
        setShieldMode(0);
        setDayMode(0);
        setLightMode(0);
        setLightMode(0);
        // Created after the setters, which do not use it.
        mDbRepository = new DbRepository(this.getApplication());
    }





    /**
     * Public, set only through setR4TaskManager, and null until then.
     */
    public R4TaskManager mR4TaskManager;

    public MutableLiveData<List<TransmitterStatus>> mTransmitterStatus = new MutableLiveData<>();
    /**
     * Byte commands go to observers via postValue. Commands posted before the main thread runs
     * collapse into the last one.
     */
    public MutableLiveData<byte[]> writeCommand = new MutableLiveData<>();

    public MutableLiveData<Boolean> receiverSilence = new MutableLiveData<>();


    public MutableLiveData<Integer> weatherMode = new MutableLiveData<>();
    public MutableLiveData<Integer> silenceMode = new MutableLiveData<>();

    public MutableLiveData<Integer> workStatus = new MutableLiveData<>();

    public MutableLiveData<Integer> shieldMode = new MutableLiveData<>();

    public MutableLiveData<Integer> dayMode = new MutableLiveData<>();
    public MutableLiveData<Integer> lightMode = new MutableLiveData<>();

    public MutableLiveData<Integer> senMode = new MutableLiveData<>();

    public MutableLiveData<Integer> alarmMode = new MutableLiveData<>();


    public void setR4TaskManager(R4TaskManager manager) {
        this.mR4TaskManager = manager;
    }


    public void setWeatherMode(int mode) {
        weatherMode.postValue(mode);
    }


    public void setTransmitterStatuses(List<TransmitterStatus> statuses) {
        mTransmitterStatus.postValue(statuses);
    }


    public void setWriteCommand(byte[] command) {
        writeCommand.postValue(command);
    }



    /**
     * Same change-only check as the pendant status. Compares with the delivered value, so the
     * constructor's 0 always posts because getValue is still null.
     */
    public void setWorkStatus(int status) {
        if (workStatus.getValue() != null &&
                status == workStatus.getValue()) return;
        workStatus.postValue(status);
    }


    public void setShieldMode(int mode) {
        shieldMode.postValue(mode);
    }


    public void setDayMode(int mode) {
        dayMode.postValue(mode);
    }

    public void setLightMode(int mode) {
        lightMode.postValue(mode);
    }

    public void setAlarmMode(int mode) {
        alarmMode.postValue(mode);
    }


    public void setSenMode(int mode) {
        senMode.postValue(mode);
    }

    /**
     * Uses setValue, unlike the other mode setters. The value is visible immediately, the call
     * must be on the main thread, and the boxed Integer allows null.
     */
    public void setSilenceMode(Integer status) {
        silenceMode.setValue(status);
    }


    /**
     * Also setValue: main thread only, readable right after the call.
     */
    public void setReceiverSilence(boolean silence) {
        receiverSilence.setValue(silence);
    }


    /**
     * Widget lookup by name runs in the repository, which answers through the callback.
     */
    public void getAppWidgetsByName(String name, DbRepository.DbDataCallBack<List<AppWidgetEntity>> callBack) {
        mDbRepository.getAppWidgetsByName(name,callBack);
    }

}
