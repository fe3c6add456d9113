/*
 * Holds a repeater id, a BLE name and a device type, each with a getter and a setter; unlike most
 * events here, its state is private.
 */
package com.telrolio.ebell.event.repeater;

public class RepeaterChangeBindEvent {
    private String repeaterId;
    private String bleName;
    private int deviceType;

    /**
     * The constructor stores its values as given, so null strings and any int device type pass
     * through without checks.
     */
    public RepeaterChangeBindEvent(String repeaterId, String bleName,int deviceType) {
        this.repeaterId = repeaterId;
        this.bleName = bleName;
        this.deviceType = deviceType;
    }


    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public String getBleName() {
        return bleName;
    }
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
