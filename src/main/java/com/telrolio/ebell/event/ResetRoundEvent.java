/*
 * Pairs a BLE device name with a serial number in public fields.
 */
package com.telrolio.ebell.event;

public class ResetRoundEvent {
    public String bleName;
    public int serial;

    public ResetRoundEvent(String bleName, int serial) {
        this.bleName = bleName;
        this.serial = serial;
    }
}
