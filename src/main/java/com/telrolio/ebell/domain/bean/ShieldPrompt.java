/*
 * Holds one transmitter entry for the prompt as a mutable bean whose fields start at their Java
 * defaults.
 */
package com.telrolio.ebell.domain.bean;

/**
 * A transmitter shown in the shield prompt: serial and light colour.
 */
public class ShieldPrompt {
    private int serial;
    /**
     * The colour exists twice, as this int and as the string color0Argb; nothing here keeps the
     * two in step.
     */
    private int color;
    private String color0Argb;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getColor0Argb() {
        return color0Argb;
    }

    public void setColor0Argb(String color0Argb) {
        this.color0Argb = color0Argb;
    }
}
