/*
 * Carries a single BLE device name in a public, mutable field.
 */
package com.telrolio.ebell.event;

/**
 * @des 更改电源模式
 */
public class PowerSettingEvent {
    public String bleName;

    public PowerSettingEvent(String bleName) {
        this.bleName = bleName;
    }
}
