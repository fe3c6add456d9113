/*
 * Holds a repeater id, a BLE name and a device type in private fields with getters and setters,
 * matching RepeaterChangeBindEvent field for field.
 */
package com.telrolio.ebell.event.repeater;

public class RepeaterUnBindEvent {
    private String repeaterId;
    private String bleName;
    private int deviceType;

    /**
     * The constructor keeps its arguments as given, so null strings and any device type int pass
     * through unchecked.
     */
    public RepeaterUnBindEvent(String repeaterId, String bleName,int deviceType) {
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
