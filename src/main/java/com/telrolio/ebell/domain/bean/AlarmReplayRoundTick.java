/*
 * Immutable triple of deviceType, deviceBleName and transmitterSerial. The values are set once in
 * the constructor and only read afterward, and the object carries no round or replay data.
 */
package com.telrolio.ebell.domain.bean;

public class AlarmReplayRoundTick {
    private final int deviceType;
    private final String deviceBleName;
    private final int transmitterSerial;

    public AlarmReplayRoundTick(int deviceType, String deviceBleName, int transmitterSerial) {
        this.deviceType = deviceType;
        this.deviceBleName = deviceBleName;
        this.transmitterSerial = transmitterSerial;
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
}
