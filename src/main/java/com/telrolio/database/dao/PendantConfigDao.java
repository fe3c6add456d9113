/*
 * Declares the Room queries for PendantConfig rows, which are inserted, have their audio fields
 * changed, and are read or deleted by bluetooth_name.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrolio.database.entity.PendantConfig;

import java.util.List;

@Dao
public interface PendantConfigDao {

    /**
     * 插入吊坠配置数据
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertPendantConfig(PendantConfig pendantConfig);

    /**
     * 根据蓝牙名称删除吊坠数据
     */
    @Query("DELETE FROM PendantConfig WHERE bluetooth_name = :bluetoothName")
    void deletePendantConfigByName(String bluetoothName);


    /**
     * Changes only alarm_audio and audio_name, on every row with that name; a name with no row
     * updates nothing.
     */
    @Query("UPDATE PendantConfig SET alarm_audio=:alarmAudio,audio_name =:audioName   WHERE bluetooth_name = :bluetoothName")
    void updatePendantConfigAudio(String bluetoothName, int alarmAudio, String audioName);


    @Query("SELECT * FROM PendantConfig")
    List<PendantConfig> getPendantConfig();


    /**
     * Yields null when no row matches.
     */
    @Query("SELECT * FROM PendantConfig WHERE bluetooth_name = :bluetoothName")
    PendantConfig getPendantConfigByName(String bluetoothName);


}
