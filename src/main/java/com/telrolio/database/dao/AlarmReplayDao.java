/*
 * Declares Room queries over the AlarmReplayEntity table, looked up by replay_id or filtered by
 * ble_name, alarm_index and create_time. Room supplies the implementation.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telrolio.database.entity.AlarmReplayEntity;

import java.util.List;

@Dao
public interface AlarmReplayDao {

    /**
     * With ABORT, a duplicate key throws; the return value is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertAlarmReplay(AlarmReplayEntity alarmReplay);

    @Update
    void updateAlarmReplay(AlarmReplayEntity alarmReplay);

    @Update
    void updateAlarmReplays(List<AlarmReplayEntity> alarms);

    @Delete
    void deleteAlarmReplay(AlarmReplayEntity alarmReplay);

    /**
     * Returns null when no row has this replay_id.
     */
    @Query("SELECT * FROM AlarmReplayEntity WHERE replay_id = :id")
    AlarmReplayEntity getAlarmReplay(String id);

    @Query("SELECT * FROM AlarmReplayEntity ORDER BY create_time ASC")
    List<AlarmReplayEntity> getAlarmReplays();

    /**
     * Keeps only rows strictly earlier than createTime, oldest first.
     */
    @Query("SELECT * FROM AlarmReplayEntity WHERE ble_name = :blue_name AND create_time < :createTime  ORDER BY create_time ASC")
    List<AlarmReplayEntity> getAlarmReplaysByBluetoothName(String blue_name, long createTime);

    @Query("SELECT * FROM AlarmReplayEntity WHERE ble_name = :blue_name AND alarm_index = :alarmIndex AND create_time < :createTime  ORDER BY create_time ASC")
    List<AlarmReplayEntity> getAlarmReplaysByAlarmIndex(String blue_name, int alarmIndex, long createTime);

    /**
     * Newest row for this ble_name and alarm index, or null if there is none.
     */
    @Query("SELECT * FROM AlarmReplayEntity WHERE ble_name = :blue_name AND alarm_index = :alarmIndex ORDER BY create_time DESC LIMIT 1")
    AlarmReplayEntity getLatestAlarmReplay(String blue_name, int alarmIndex);

    // 忽略冲突， 如果存在不进行操作
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAlarmReplaysIgnore(List<AlarmReplayEntity> alarms);

    /**
     * Each list element becomes its own bound parameter in the IN clause.
     */
    @Query("DELETE FROM AlarmReplayEntity WHERE replay_id IN (:replayIds)")
    void deleteAlarmReplayByIds(List<String> replayIds);

    @Query("DELETE FROM AlarmReplayEntity WHERE replay_id = :replay_id")
    void deleteAlarmReplayById(String replay_id);
}
