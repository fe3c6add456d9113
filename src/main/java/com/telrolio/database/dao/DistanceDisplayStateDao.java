package com.telrolio.database.dao;

import com.telrolio.database.entity.DistanceDisplayStateEntity;

import java.util.List;

/**
 * Distance display state, one row per device BLE name and transmitter serial. Inserts replace a
 * row with the same key.
 */
public interface DistanceDisplayStateDao {
    long insert(DistanceDisplayStateEntity entity);

    void update(DistanceDisplayStateEntity entity);

    void deleteByBleNameAndSerial(String deviceBleName, int serial);

    List<DistanceDisplayStateEntity> getAllSync();

    DistanceDisplayStateEntity getByDeviceAndSerialSync(String deviceBleName, int serial);
}
