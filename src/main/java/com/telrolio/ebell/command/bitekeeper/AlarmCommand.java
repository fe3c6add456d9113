/*
 * Holds an alarm event parsed from a hex-string frame, keeping only a serial and a direction
 * value.
 */
package com.telrolio.ebell.command.bitekeeper;

public class AlarmCommand {
    private int serial;

    private int direction;

    /**
     * Element 0 is skipped, and elements 1 and 2 are parsed as base 16, so "0A" gives 10. A
     * shorter array throws.
     */
    public void decode(String[] data) {
        serial = Integer.parseInt(data[1], 16);
        direction = Integer.parseInt(data[2], 16);
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }


}
