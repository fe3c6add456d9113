package com.telrolio.database.dao;

import androidx.lifecycle.LiveData;

import com.telrolio.database.entity.BaitReminderEntity;

import java.util.List;

/**
 * Bait reminders, one per device BLE name and transmitter serial. Inserts replace a row with the
 * same key.
 */
public interface BaitReminderDao {
    long insert(BaitReminderEntity entity);

    void delete(BaitReminderEntity entity);

    void update(BaitReminderEntity entity);

    void deleteById(long id);

    /**
     * Marks every unfinished reminder whose end time is at or before nowTimeMillis as finished,
     * and returns how many rows changed.
     */
    int markFinishedIfExpired(long nowTimeMillis, long updateTimeMillis);

    LiveData<List<BaitReminderEntity>> observeAll();

    LiveData<List<BaitReminderEntity>> observeByDevice(String deviceBleName, int deviceType);

    List<BaitReminderEntity> getAllSync();

    BaitReminderEntity getByIdSync(long id);

    BaitReminderEntity getByDeviceAndSerialSync(String deviceBleName, int transmitterSerial);

    List<BaitReminderEntity> getByDeviceSync(String deviceBleName, int deviceType);
}
