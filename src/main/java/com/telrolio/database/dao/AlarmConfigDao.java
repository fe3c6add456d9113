/*
 * Declares the Room operations on the AlarmConfig table: single and batch inserts that abort on
 * conflict, updates by primary key, deletion and lookup by Bluetooth name, and a read of all rows.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.telrolio.database.entity.AlarmConfig;

import java.util.List;

/**
 * 定义对AlarmConfig数据表用到的SQL
 */
@Dao
public interface AlarmConfigDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertAlarmConfig(AlarmConfig alarmConfig);

    /**
     * Returns one new row id per input config, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    List<Long> insertAlarmConfigs(List<AlarmConfig> alarmConfigList);

    @Update
    void updateAlarmConfig(AlarmConfig alarmConfig);

    @Query("DELETE FROM AlarmConfig WHERE bluetooth_name = :bluetoothName")
    void deleteAlarmConfigByName(String bluetoothName);

    /**
     * REPLACE runs each update as UPDATE OR REPLACE, so a uniqueness clash removes the conflicting
     * row instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAllAlarmConfig(List<AlarmConfig> list);

    /// 查询
    @Query("SELECT * FROM AlarmConfig")
    List<AlarmConfig> getAlarmConfig();

    @Query("SELECT * FROM AlarmConfig WHERE bluetooth_name = :bluetoothName")
    List<AlarmConfig> getAlarmConfigByName(String bluetoothName);



}
