package com.telrolio.ebell.mqtt.command;

public class DataWrite {
    private String bluetoothName;
    private String bluetoothMac;
    private String data;
    private String ts;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public DataWrite() {
    }

    public DataWrite(String bluetoothName, String bluetoothMac, String data, String ts) {
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
        this.data = data;
        this.ts = ts;
    }
}
