/*
 * Mutable holder for a BLE device, a byte payload and a connection type.
 */
package com.telrolio.ebell.service;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class FlowableBean {
    public BleDevice bleDevice;
    public byte[] data;
    public int connectType;
}
