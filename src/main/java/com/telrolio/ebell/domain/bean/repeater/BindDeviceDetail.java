/*
 * Holds one bound device as a mutable bean and doubles as a Comparator over serial, so any
 * instance can be passed to a sort call.
 */
package com.telrolio.ebell.domain.bean.repeater;

import java.util.Comparator;

public class BindDeviceDetail implements Comparator<BindDeviceDetail> {
    private String bluetoothName;
    private String deviceName;
    private int deviceType;
    private int serial;
    private String address;
    /**
     * Selection state kept on the bean, false until set.
     */
    private boolean checked;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Orders by serial, lowest first.
     */
    @Override
    public int compare(BindDeviceDetail o1, BindDeviceDetail o2) {
        // Reads only the two arguments, not this instance's fields; Integer.compare avoids the
        // overflow a subtraction could hit, and equal serials give 0, so a stable sort such as
        // List.sort keeps their input order. A null argument throws NullPointerException.
        return Integer.compare(o1.serial, o2.serial);
    }
}
