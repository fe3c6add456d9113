/*
 * Immutable snapshot of one distance reading prepared for display. It holds the device type and
 * BLE name, the transmitter serial, the distance value, a remaining time in milliseconds and a
 * visibility flag. Every field is final and set once in the constructor, so a tick never changes
 * after it is built.
 */
package com.telrolio.ebell.domain.bean;

public class DistanceDisplayTick {

    private final int deviceType;
    private final String deviceBleName;
    private final int transmitterSerial;
    private final int distanceValue;
    private final long remainMillis;
    private final boolean visible;

    public DistanceDisplayTick(int deviceType, String deviceBleName, int transmitterSerial,
                               int distanceValue, long remainMillis, boolean visible) {
        this.deviceType = deviceType;
        this.deviceBleName = deviceBleName;
        this.transmitterSerial = transmitterSerial;
        this.distanceValue = distanceValue;
        this.remainMillis = remainMillis;
        this.visible = visible;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceBleName() {
        return deviceBleName;
    }

    public int getTransmitterSerial() {
        return transmitterSerial;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public long getRemainMillis() {
        return remainMillis;
    }

    public boolean isVisible() {
        return visible;
    }
}
