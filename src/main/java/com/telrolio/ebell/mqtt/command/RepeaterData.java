package com.telrolio.ebell.mqtt.command;

import java.util.List;

public class RepeaterData {
    private String battery;
    private String gps;
    private String rssi;
    private List<BluetoothStatus> bluetoothStatus;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public List<BluetoothStatus> getBluetoothStatus() {
        return bluetoothStatus;
    }

    public void setBluetoothStatus(List<BluetoothStatus> bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
    }

    public static class BluetoothStatus {
        private String bluetoothName;
        private String status;

        public String getBluetoothName() {
            return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
