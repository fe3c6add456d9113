/*
 * Carries a Bluetooth name, a Bluetooth MAC, a data string and a long timestamp for a command to
 * publish, built either empty and filled by setters or in one step by the four-argument
 * constructor.
 */
package com.telrolio.ebell.mqtt.command.publish;

public class CommandBean {
    private String bluetoothName;
    private String bluetoothMac;
    private String data;
    private long ts;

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

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public CommandBean() {
    }

    /**
     * Stores the four values exactly as given, with no checks, so null strings and any timestamp
     * value pass straight through.
     */
    public CommandBean(String bluetoothName, String bluetoothMac, String data, long ts) {
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
        this.data = data;
        this.ts = ts;
    }
}
