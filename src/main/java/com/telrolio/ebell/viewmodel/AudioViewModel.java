/*
 * Connects UI code to the audio tables. It keeps one play-state flag as LiveData and forwards each
 * storage request to a DbRepository built from the application context. No method here returns
 * data directly: each result, whether a new row id, a lookup or a success flag, arrives through
 * the DbDataCallBack the caller passes in, so callers must handle it there and not after the call
 * returns. The calls cover custom audio, cut segments and alarm audio preferences, and the
 * preferences are keyed by Bluetooth name and serial.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.repository.DbRepository;

import java.util.List;

public class AudioViewModel extends AndroidViewModel {
    /**
     * Playback flag for observers, written through setPlayStatus.
     */
    public MutableLiveData<Boolean> playStatus = new MutableLiveData<>();
    private final DbRepository mDbRepository;

    public AudioViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
    }

    public void setPlayStatus(boolean playStatus) {
        // postValue lets player callbacks on any thread report state; if several posts arrive
        // before the main thread runs, observers see only the last.
        this.playStatus.postValue(playStatus);
    }

    public void insertCustomAudio(CustomAudioEntity customAudioEntity, DbRepository.DbDataCallBack<Long> dbDataCallBack) {
        mDbRepository.insertCustomAudio(customAudioEntity, dbDataCallBack);
    }

    public void insertCutAudio(CutAudioEntity cutAudioEntity, DbRepository.DbDataCallBack<Long> dbDataCallBack) {
        // The cut-audio entity is passed to the repository's insertCustomAudio entry point, and
        // the callback receives a Long as it does for custom audio.
        mDbRepository.insertCustomAudio(cutAudioEntity, dbDataCallBack);
    }

    public void getCustomAudioByName(String name, DbRepository.DbDataCallBack<List<CustomAudioEntity>> dbDataCallBack) {
        mDbRepository.getCustomAudioByName(name, dbDataCallBack);
    }

    public void getCustomAudioById(long id, DbRepository.DbDataCallBack<CustomAudioEntity> dbDataCallBack) {
        mDbRepository.getCustomAudioById(id, dbDataCallBack);
    }

    public void getCustomAudioByAudioId(long audioId, DbRepository.DbDataCallBack<List<CustomAudioEntity>> dbDataCallBack) {
        mDbRepository.getCustomAudioByAudioId(audioId, dbDataCallBack);
    }

    /**
     * Matches on both name and audio id and yields a single entity, unlike the two list lookups
     * above.
     */
    public void getCustomAudio(String name, int audioId, DbRepository.DbDataCallBack<CustomAudioEntity> dbDataCallBack) {
        mDbRepository.getCustomAudio(name, audioId, dbDataCallBack);
    }

    public void getCutAudios(int audioId, DbRepository.DbDataCallBack<List<CutAudioEntity>> dbDataCallBack) {
        mDbRepository.getCutAudios(audioId, dbDataCallBack);
    }

    public void deleteCutAudioEntity(long id, DbRepository.DbDataCallBack<Boolean> dbDataCallBack) {
        mDbRepository.deleteCutAudioEntity(id, dbDataCallBack);
    }

    /**
     * Rewrites status, audio id, name and address of the row with this id in one call; the Boolean
     * reports the repository's outcome.
     */
    public void updateCustomAudioById(long id, int status, long audioId, String name, String address, DbRepository.DbDataCallBack<Boolean> dbDataCallBack) {
        mDbRepository.updateCustomAudioById(id, status, audioId, name, address, dbDataCallBack);
    }

    public void updateCutAudioById(long id, String startTime, DbRepository.DbDataCallBack<Boolean> dbDataCallBack) {
        mDbRepository.updateCutAudioById(id, startTime, dbDataCallBack);
    }

    public void upsertAlarmAudioPreference(AlarmAudioPreferenceEntity entity,
                                           DbRepository.DbDataCallBack<Long> dbDataCallBack) {
        mDbRepository.upsertAlarmAudioPreference(entity, dbDataCallBack);
    }

    public void getAlarmAudioPreferences(DbRepository.DbDataCallBack<List<AlarmAudioPreferenceEntity>> dbDataCallBack) {
        mDbRepository.getAlarmAudioPreferences(dbDataCallBack);
    }

    public void getAlarmAudioPreferencesByName(String bluetoothName,
                                               DbRepository.DbDataCallBack<List<AlarmAudioPreferenceEntity>> dbDataCallBack) {
        mDbRepository.getAlarmAudioPreferencesByName(bluetoothName, dbDataCallBack);
    }

    /**
     * Narrows the preferences to one serial on the named device and returns a single entity
     * instead of a list.
     */
    public void getAlarmAudioPreference(String bluetoothName, int serial,
                                        DbRepository.DbDataCallBack<AlarmAudioPreferenceEntity> dbDataCallBack) {
        mDbRepository.getAlarmAudioPreference(bluetoothName, serial, dbDataCallBack);
    }
}
