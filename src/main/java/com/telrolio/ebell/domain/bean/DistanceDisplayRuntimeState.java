/*
 * An immutable snapshot that pairs a device, identified by type and Bluetooth name, and one
 * transmitter serial with a distance value, a remaining time in milliseconds and a visibility
 * flag.
 */
package com.telrolio.ebell.domain.bean;

/**
 * Every field is final and set once in the constructor, so the values never change; a new state
 * needs a new object.
 */
public class DistanceDisplayRuntimeState {
    private final int deviceType;
    private final String deviceBleName;
    private final int transmitterSerial;
    private final int distanceValue;
    private final long remainMillis;
    private final boolean visible;

    /**
     * Stores the arguments as given with no checks, so deviceBleName may be null and remainMillis
     * may be zero or negative.
     */
    public DistanceDisplayRuntimeState(int deviceType,
                                       String deviceBleName,
                                       int transmitterSerial,
                                       int distanceValue,
                                       long remainMillis,
                                       boolean visible) {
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
