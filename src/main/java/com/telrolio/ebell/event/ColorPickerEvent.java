/*
 * Wraps a single int color value in a public field.
 */
package com.telrolio.ebell.event;

public class ColorPickerEvent {
    public int color;

    public ColorPickerEvent(int color) {
        this.color = color;
    }
}
