/*
 * Holds another view of a repeater. It keeps a signal string, anti-theft and SMS switches, a list
 * of nested BluetoothConfigs, a call number, ranges, GPS and position strings, numeric latitude
 * and longitude, battery as text, and online and BLE status. Unlike AppRepeaterInfo it stores the
 * ranges as Integer, so they may be null, and it stores battery as a String. The nested
 * BluetoothConfigs class adds MAC, device name and image fields to each Bluetooth entry. All
 * accessors store and return values unchanged.
 */
package com.telrolio.ebell.domain.bean.repeater;

import java.util.List;

public class RepeaterInfo {

    private String rssi;
    private boolean antiTheft;
    /**
     * Elements are the nested BluetoothConfigs type, not the package's BluetoothConfig class. The
     * list object is kept as given, not copied.
     */
    private List<BluetoothConfigs> bluetoothConfigs;
    private String callTel;
    /**
     * This is an Integer rather than an int, so null means never set. Unboxing a null into an int
     * variable throws NullPointerException; timeRange behaves the same way.
     */
    private Integer distanceRange;
    private String gps;
    private String gpsFormat;
    private String positionString;
    private String repeaterId;
    private Integer timeRange;
    /**
     * The accessors are isSmsOpen and setSmsOpen, so the bean property is smsOpen while the field
     * keeps the is prefix. isOnline behaves the same way with the property name online.
     */
    private boolean isSmsOpen;
    /**
     * These numeric coordinates sit beside the gps and gpsFormat strings. Nothing in this class
     * derives one from the other, so the two only agree if callers set both.
     */
    private double latitude;
    private double longitude;
    private String lockedGps;
    private String lockedPositionString;
    /**
     * This is a String here, unlike the int battery in AppRepeaterInfo, so moving a value between
     * the two beans takes a conversion by the caller.
     */
    private String battery;
    private boolean isOnline;
    private boolean bleStatus;

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    /**
     * This is one of two getters for antiTheft; the other is isAntiTheft further down, and both
     * return the same field.
     */
    public boolean getAntiTheft() {
        return antiTheft;
    }

    public void setAntiTheft(boolean antiTheft) {
        this.antiTheft = antiTheft;
    }

    public List<BluetoothConfigs> getBluetoothConfigs() {
        return bluetoothConfigs;
    }

    public void setBluetoothConfigs(List<BluetoothConfigs> bluetoothConfigs) {
        this.bluetoothConfigs = bluetoothConfigs;
    }

    public String getCallTel() {
        return callTel;
    }

    public void setCallTel(String callTel) {
        this.callTel = callTel;
    }

    public Integer getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(Integer distanceRange) {
        this.distanceRange = distanceRange;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getPositionString() {
        return positionString;
    }

    public void setPositionString(String positionString) {
        this.positionString = positionString;
    }

    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public Integer getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(Integer timeRange) {
        this.timeRange = timeRange;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public boolean isBleStatus() {
        return bleStatus;
    }

    public void setBleStatus(boolean bleStatus) {
        this.bleStatus = bleStatus;
    }

    /**
     * The output lists only antiTheft, bluetoothConfigs, callTel, distanceRange, gps,
     * positionString, repeaterId and timeRange. It leaves out rssi, the coordinates, the locked
     * fields, battery and the status flags. String fields are quoted, so a null gps prints as
     * 'null' inside quotes. The list prints each entry through BluetoothConfigs.toString, which is
     * not overridden, so entries show as class name and hash.
     */
    @Override
    public String toString() {
        return "RepeaterInfo{" +
                "antiTheft=" + antiTheft +
                ", bluetoothConfigs=" + bluetoothConfigs +
                ", callTel='" + callTel + '\'' +
                ", distanceRange=" + distanceRange +
                ", gps='" + gps + '\'' +
                ", positionString='" + positionString + '\'' +
                ", repeaterId='" + repeaterId + '\'' +
                ", timeRange=" + timeRange +
                '}';
    }

    public String getGpsFormat() {
        return gpsFormat;
    }

    public void setGpsFormat(String gpsFormat) {
        this.gpsFormat = gpsFormat;
    }

    public boolean isAntiTheft() {
        return antiTheft;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public String getLockedPositionString() {
        return lockedPositionString;
    }

    public void setLockedPositionString(String lockedPositionString) {
        this.lockedPositionString = lockedPositionString;
    }

    public String getLockedGps() {
        return lockedGps;
    }

    public void setLockedGps(String lockedGps) {
        this.lockedGps = lockedGps;
    }

    public boolean isSmsOpen() {
        return isSmsOpen;
    }

    public void setSmsOpen(boolean smsOpen) {
        isSmsOpen = smsOpen;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * This is a static nested class, so entries can be created without an enclosing RepeaterInfo.
     * Its connected flag has the single pair isConnected/setConnected, unlike BluetoothConfig,
     * which has two pairs.
     */
    public static class BluetoothConfigs {

        private String bluetoothMac;
        private String bluetoothName;
        private String characteristicUuidRead;
        private String characteristicUuidWrite;
        private String deviceImageAddress;
        private String deviceName;
        private boolean connected;
        private String serviceUuid;
        private String uniCodeDeviceName;

        public String getBluetoothMac() {
            return bluetoothMac;
        }

        public void setBluetoothMac(String bluetoothMac) {
            this.bluetoothMac = bluetoothMac;
        }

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

        public String getDeviceImageAddress() {
            return deviceImageAddress;
        }

        public void setDeviceImageAddress(String deviceImageAddress) {
            this.deviceImageAddress = deviceImageAddress;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getServiceUuid() {
            return serviceUuid;
        }

        public void setServiceUuid(String serviceUuid) {
            this.serviceUuid = serviceUuid;
        }

        public String getUniCodeDeviceName() {
            return uniCodeDeviceName;
        }

        public void setUniCodeDeviceName(String uniCodeDeviceName) {
            this.uniCodeDeviceName = uniCodeDeviceName;
        }

        public boolean isConnected() {
            return connected;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }
    }
}
