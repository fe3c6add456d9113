package com.telrolio.database.dao;

import com.telrolio.database.entity.AlarmRecordEntity;

import java.util.List;

/**
 * 报警记录Dao接口
 */
public interface AlarmRecordDao {
    
    /**
     * 插入报警记录
     * @param alarmRecord 报警记录实体
     * @return 插入记录的ID
     */
    long insertAlarmRecord(AlarmRecordEntity alarmRecord);
    
    /**
     * 批量插入报警记录
     * @param alarmRecords 报警记录列表
     * @return 插入记录的ID列表
     */
    List<Long> insertAlarmRecords(List<AlarmRecordEntity> alarmRecords);
    
    /**
     * 根据replayId查询所有报警记录
     * @param replayId 回放ID
     * @return 报警记录列表
     */
    List<AlarmRecordEntity> getAlarmRecordsByReplayId(String replayId);
    
    /**
     * 更新报警记录
     * @param alarmRecord 报警记录实体
     */
    void updateAlarmRecord(AlarmRecordEntity alarmRecord);
    
    /**
     * 删除报警记录
     * @param alarmRecord 报警记录实体
     */
    void deleteAlarmRecord(AlarmRecordEntity alarmRecord);
    
    /**
     * 根据replayId删除所有报警记录
     * @param replayId 回放ID
     */
    void deleteAlarmRecordsByReplayId(String replayId);
}
