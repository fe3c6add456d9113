/*
 * Holds one tone entry as a mutable bean: checked flag, list position and type.
 */
package com.telrolio.ebell.domain.bean;

/**
 * A Cube tone in the tone list.
 */
public class CubeToneBean {
    private boolean checked;
    private int position;
    private int type;

    /**
     * Gives checked false and position and type 0.
     */
    public CubeToneBean() {
    }

    /**
     * Sets all three fields in one call, with no range check on position or type.
     */
    public CubeToneBean(boolean checked, int position, int type) {
        this.checked = checked;
        this.position = position;
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
