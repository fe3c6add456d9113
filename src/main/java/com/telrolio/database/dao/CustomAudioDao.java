package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrolio.database.entity.CustomAudioEntity;

import java.util.List;

/**
 * With IGNORE, a conflicting insert leaves the existing row and returns -1. The single-row lookups
 * return null when nothing matches. Deleting by audio_id removes every device's record for that
 * audio. The update overwrites audio_type, audio_id, file_name and path of the row with that id.
 */
@Dao()
public interface CustomAudioDao {

    // 插入音频记录
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertCustomAudio(CustomAudioEntity audioEntity);

/**根据设备名字/索引获取使用的音频**/
    @Query("SELECT * FROM CustomAudioEntity WHERE bluetooth_name = :deviceName AND alarm_no = :audioType")
    CustomAudioEntity getCustomAudio(String deviceName, int audioType);

/**获取所有音频记录**/
    @Query("SELECT * FROM CustomAudioEntity")
    List<CustomAudioEntity> getCustomAudio();

/**根据设备名称获取所有设备使用的音频**/
    @Query("SELECT * FROM CustomAudioEntity WHERE bluetooth_name = :deviceName ")
    List<CustomAudioEntity> getCustomAudioByName(String deviceName);

/**根据音频id获取使用该音频的设备**/
    @Query("SELECT * FROM CustomAudioEntity WHERE audio_id = :id ")
    List<CustomAudioEntity> getCustomAudioByAudioId(long id);

/**根据记录ID获取音频记录**/
    @Query("SELECT * FROM CustomAudioEntity WHERE id = :id ")
    CustomAudioEntity getCustomAudioById(long id);


    // 删除指定音频ID的音频记录
    @Query("DELETE FROM CustomAudioEntity WHERE audio_id = :id")
    void deleteCustomAudioEntity(long id);

    // 更新指定ID的音频记录中的音频ID、名称和文件路径
    @Query("UPDATE CustomAudioEntity SET audio_type = :audioType, audio_id = :audioId, file_name = :audioName, path = :filePath WHERE id = :id")
    void updateCustomAudioById(long id, int audioType, long audioId, String audioName, String filePath);
}
