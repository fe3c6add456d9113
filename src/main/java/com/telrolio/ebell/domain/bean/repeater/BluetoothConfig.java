/*
 * Describes one Bluetooth link by its name, service identifier, read and write characteristic
 * identifiers and a connected flag, each stored exactly as given.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class BluetoothConfig {


    private String bluetoothName;

    private String characteristicUuidRead;

    private String characteristicUuidWrite;

    /**
     * Two accessor pairs back this field: getIsConnected/setIsConnected and
     * isConnected/setConnected. Both read and write the same field, so whichever setter runs last
     * decides the value. Accessor-based mapping may expose the field under both isConnected and
     * connected.
     */
    private boolean isConnected;

    private String serviceUuid;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getCharacteristicUuidRead() {
        return characteristicUuidRead;
    }

    public void setCharacteristicUuidRead(String characteristicUuidRead) {
        this.characteristicUuidRead = characteristicUuidRead;
    }

    public String getCharacteristicUuidWrite() {
        return characteristicUuidWrite;
    }

    public void setCharacteristicUuidWrite(String characteristicUuidWrite) {
        this.characteristicUuidWrite = characteristicUuidWrite;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean connected) {
        isConnected = connected;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
