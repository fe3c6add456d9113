/*
 * Callback contract for a BLE session, grouped into scan start, stop, failure and results, then
 * connection changes, failures and cancels. It also covers service discovery on the connected
 * GATT, a ready signal, and characteristic notifications, reads and writes. Devices arrive as the
 * BLE library's BleDevice, while the GATT and characteristic objects are Android's own types.
 */
package com.telrolio.ebell.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BlueListener {
    /**
     * 扫描监听
     */
    void onScanStart();
    void onScanStop();
    void onScanFailed(int errorCode);
    void onLeScan(BleDevice device, int rssi, byte[] scanRecord);
    /**
     * 连接监听
     */
    void onConnectionChanged(BleDevice device);
    void onConnectFailed(BleDevice device, int errorCode);
    void onConnectCancel(BleDevice device);
    /**
     *
     * @param device 连接成功之后的设备信息
     * @param gatt 当前连接的GATT对象
     */
    void onServicesDiscovered(BleDevice device, BluetoothGatt gatt);
    /**
     *
     * @param device 当前连接设备
     */
    void onReady(BleDevice device);
    void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic);
    void onReadSuccess(BleDevice device, BluetoothGattCharacteristic characteristic);
    void onReadFailed(BleDevice device, int failedCode);
    void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic);
}
