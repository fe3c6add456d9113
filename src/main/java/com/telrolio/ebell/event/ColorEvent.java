/*
 * Carries a color value and a position for a named BLE device, with the constructor taking bleName
 * first.
 */
package com.telrolio.ebell.event;

public class ColorEvent {
    public int position;
    public int color;
    public String bleName;

    public ColorEvent(String bleName, int position, int color) {
        this.position = position;
        this.color = color;
        this.bleName = bleName;
    }
}
