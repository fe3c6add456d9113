/*
 * Holds one alarm record as a mutable bean: the transmitter's id, Bluetooth name and serial, its
 * colour and sensitivity, a distance, a direction and a time stamp.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class AlarmDetail {
    private String id;
    private String bluetoothName;
    private int serial;
    /**
     * Colour appears as this int and again as the string colorValue; the two are set separately
     * and nothing here ties them together.
     */
    private int color;
    private String colorValue;
    /**
     * sensitivity and sensitivityValue are independent ints, so one may change without the other.
     */
    private int sensitivity;
    private int sensitivityValue;
    private int distance;
    private int direction;
    /**
     * A long, wide enough for values past the int limit of 2147483647; no unit is fixed by this
     * class.
     */
    private long timeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSensitivityValue() {
        return sensitivityValue;
    }

    public void setSensitivityValue(int sensitivityValue) {
        this.sensitivityValue = sensitivityValue;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
