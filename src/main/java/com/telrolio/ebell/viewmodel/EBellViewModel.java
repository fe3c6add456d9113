/*
 * Holds a round count and the alarm currently shown, and forwards alarm, round and widget storage
 * calls to a DbRepository built with the application. Both setters post their values, so they can
 * be called from any thread. The new value reaches getValue and observers only after the main
 * thread handles the post.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.ebell.domain.bean.ViewAlarm;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class EBellViewModel extends AndroidViewModel {
    private MutableLiveData<Integer> roundCount = new MutableLiveData<>();

    public MutableLiveData<ViewAlarm> mViewAlarm = new MutableLiveData<>();
    private DbRepository mDbRepository;

    public EBellViewModel(Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
    }

    public void setRoundCount(int roundCount) {
        // postValue delivers only the most recent value when several counts are posted before the
        // main thread runs.
        this.roundCount.postValue(roundCount);
    }

    public void setViewAlarm(ViewAlarm viewAlarm) {
        this.mViewAlarm.postValue(viewAlarm);
    }

    public void insertAlarmEntity(AlarmEntity alarmEntity, DbRepository.DbDataCallBack<Long> callBack) {
        mDbRepository.insertAlarmEntity(alarmEntity, callBack);
    }

    /**
     * No callback is passed, so the caller cannot tell when the delete finishes or whether it
     * succeeded. The same holds for the round insert and delete methods below.
     */
    public void deleteAlarmEntity(AlarmEntity alarmEntity) {
        mDbRepository.deleteAlarmEntity(alarmEntity);
    }


    public void updateAlarmDistanceById(long alarmId, int distanceCode) {
        mDbRepository.updateAlarmDistanceById(alarmId, distanceCode);
    }

    public void insertRound(RoundEntity roundEntity) {
        mDbRepository.insertRound(roundEntity);
    }

    public void insertRounds(List<RoundEntity> roundEntities) {
        mDbRepository.insertRounds(roundEntities);
    }

    public void deleteRound(RoundEntity roundEntity) {
        mDbRepository.deleteRound(roundEntity);
    }

    /**
     * The boxed id goes to the repository unchanged, including null if the caller passes null.
     */
    public void deleteRoundById(Long id) {
        mDbRepository.deleteRoundById(id);
    }

    public void getAppWidgetsByName(String name, DbRepository.DbDataCallBack<List<AppWidgetEntity>> callBack) {
        mDbRepository.getAppWidgetsByName(name, callBack);
    }

}
