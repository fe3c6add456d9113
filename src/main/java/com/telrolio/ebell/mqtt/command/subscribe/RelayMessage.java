/*
 * Plain holder of a Bluetooth name and a data string for a received relay message; both start null
 * until their setters run.
 */
package com.telrolio.ebell.mqtt.command.subscribe;

public class RelayMessage {
    private String bluetoothName;
    private String data;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
