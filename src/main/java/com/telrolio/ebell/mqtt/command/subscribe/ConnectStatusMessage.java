/*
 * Carries a list of Bluetooth configurations and a long timestamp. The list is stored and returned
 * by reference and is null until set; the timestamp is 0 until set.
 */
package com.telrolio.ebell.mqtt.command.subscribe;

import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;

import java.util.List;

public class ConnectStatusMessage {
    /**
     * 蓝牙配置列表
     */
    private List<BluetoothConfig> bluetoothConfigs;
    /**
     * 时间戳
     */
    private long ts;

    public List<BluetoothConfig> getBluetoothConfigs() {
        return bluetoothConfigs;
    }

    public void setBluetoothConfigs(List<BluetoothConfig> bluetoothConfigs) {
        this.bluetoothConfigs = bluetoothConfigs;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

}
