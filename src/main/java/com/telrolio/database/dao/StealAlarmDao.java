/*
 * Declares storage operations for StealAlarmEntity: inserting one entity with a long result,
 * updating and deleting one entity or a list, and lookups and deletes keyed by a long id, a
 * bluetooth name, or a name paired with an int serial.
 */
package com.telrolio.database.dao;

import com.telrolio.database.entity.StealAlarmEntity;

import java.util.List;

public interface StealAlarmDao {
    long insertStealAlarm(StealAlarmEntity stealAlarm);

    void updateStealAlarm(StealAlarmEntity stealAlarm);

    void deleteStealAlarm(StealAlarmEntity stealAlarm);

    void deleteStealAlarmById(long id);

    StealAlarmEntity getStealAlarmById(long id);

    List<StealAlarmEntity> getStealAlarmsByBluetoothName(String bluetoothName);

    List<StealAlarmEntity> getStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int bluetoothSerial);

    void deleteStealAlarmsByBluetoothNameAndSerial(String bluetoothName, int bluetoothSerial);

    void deleteStealAlarmsByBluetoothName(String bluetoothName);

    void updateStealAlarms(List<StealAlarmEntity> steal_alarms);

    void deleteStealAlarmByIds(List<Long> ids);
}
