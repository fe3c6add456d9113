/*
 * Operations on stored devices: inserting one and getting its id back, deleting by entity, id or
 * BLE name, updating remark, name, status or bound flag, and reading full, filtered or
 * single-device lists.
 */
package com.telrolio.database.dao;

import com.telrolio.database.entity.DeviceEntity;

import java.util.List;

public interface DeviceEntityDao {
    public long insertDevice(DeviceEntity device);

    public void deleteDevice(DeviceEntity device);

    /**
     * Takes no address argument, despite its name.
     */
    public void deleteDeviceByAddress();

    public void updateDeviceRemarkByAddress(String address, String remark);

    void deleteDeviceById(long id);

    void deleteDeviceByBleName(String bleName);

    void updateDeviceById(long id, String name);

    void updateDeviceStatusByName(String bleName, int status);

    void updateDeviceBoundByName(String bleName, boolean bound);

    public List<DeviceEntity> getDeviceList();

    public List<DeviceEntity> getEnableDeviceList(int cardVoice);

    public List<DeviceEntity> getDevicesByType(int deviceType);

    DeviceEntity getDeviceByName(String address);
}
