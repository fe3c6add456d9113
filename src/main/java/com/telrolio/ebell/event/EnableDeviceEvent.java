/*
 * Carries only a device name in a public field.
 */
package com.telrolio.ebell.event;

public class EnableDeviceEvent {
    public String name;

    public EnableDeviceEvent(String name) {
        this.name = name;
    }
}
