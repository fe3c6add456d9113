package com.telrolio.database.dao;

import com.telrolio.database.entity.AlarmEntity;

import java.util.List;

/**
 * 闹钟dao
 */
public interface AlarmEntityDao {

    /**
     * 插入被提醒的记录.
     *
     * @param alarmEntity 要被提醒的记录
     * @return 新添加的id
     */
    long insertAlarmEntity(AlarmEntity alarmEntity);

    /**
     * 更新距离.
     *
     * @param distance 更新的距离
     * @param id       需要更新的id
     */
    void updateAlarmDistanceById(long id, int distance);

    /**
     * 根据蓝牙名称和Id查询记录.
     *
     * @param id Id
     * @param bleName 蓝牙名称
     * @return 返回查询到的记录
     */
    List<AlarmEntity> getAlarmEntity(String bleName, long id);

    /**
     * 根据id删除数据.
     * @param id id
     */
    void deleteAlarmById(long id);

    /**
     * 根据多个id删除数据
     */
    void deleteAlarmByIds(List<Long> ids);

    /**
     * 根据绑定当前蓝牙名称删除所有的数据.
     * @param bleName 蓝牙名称
     */
    void deleteAlarmByBleName(String bleName);

    /**
     * 获取闹钟记录.
     *
     * @param bleName  蓝牙名称
     * @param distance 距离
     * @param id       id
     * @return 返回查询到的闹钟记录
     */
    List<AlarmEntity> getAlarmEntityByNo(String bleName, int distance, long id);

    /**
     * 删除一条数据.
     *
     * @param alarmEntity 这条数据
     */
    void deleteAlarmEntity(AlarmEntity alarmEntity);

    /**
     * 根据蓝牙名称和roundId查询数据.
     *
     * @param bleName 蓝牙名称
     * @param roundId roundId
     * @return 符合条件的警报的集合
     */
    List<AlarmEntity> getAlarmEntityByRoundId(String bleName, String roundId);
}
