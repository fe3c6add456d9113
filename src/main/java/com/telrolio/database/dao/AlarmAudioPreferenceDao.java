/*
 * Declares the Room operations for per-device alarm audio choices, keyed by a Bluetooth name plus
 * an alarm number: insert, update by primary key, deletion of all rows for one name, and three
 * reads that narrow from every row to one name to a single alarm.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telrolio.database.entity.AlarmAudioPreferenceEntity;

import java.util.List;

@Dao
public interface AlarmAudioPreferenceDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertAlarmAudioPreference(AlarmAudioPreferenceEntity entity);

    @Update
    void updateAlarmAudioPreference(AlarmAudioPreferenceEntity entity);

    @Query("DELETE FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = :bluetoothName")
    void deleteAlarmAudioPreferenceByName(String bluetoothName);

    @Query("SELECT * FROM AlarmAudioPreferenceEntity ORDER BY bluetooth_name ASC, alarm_no ASC")
    List<AlarmAudioPreferenceEntity> getAlarmAudioPreferences();

    @Query("SELECT * FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = :bluetoothName ORDER BY alarm_no ASC")
    List<AlarmAudioPreferenceEntity> getAlarmAudioPreferencesByName(String bluetoothName);

    /**
     * Returns null when no row has both this name and alarm number; LIMIT 1 keeps only the first
     * row if several match.
     */
    @Query("SELECT * FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = :bluetoothName AND alarm_no = :alarmNo LIMIT 1")
    AlarmAudioPreferenceEntity getAlarmAudioPreference(String bluetoothName, int alarmNo);
}
