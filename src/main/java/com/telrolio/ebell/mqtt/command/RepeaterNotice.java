/*
 * Plain holder of a repeater id and an int type, set and read through its accessors; it has no
 * logic.
 */
package com.telrolio.ebell.mqtt.command;

public class RepeaterNotice {
    private String repeaterId;
    private int type;

    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
