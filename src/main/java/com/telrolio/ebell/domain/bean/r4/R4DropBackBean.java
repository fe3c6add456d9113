/*
 * Holds one drop-back entry as a mutable bean with a checked flag, list position and type, built
 * empty or with all three at once.
 */
package com.telrolio.ebell.domain.bean.r4;

/**
 * An R4 drop-back tone in the list.
 */
public class R4DropBackBean {
    private boolean checked;
    private int position;
    private int type;

    public R4DropBackBean() {
    }

    /**
     * Stores the arguments as given, with no range check on position or type.
     */
    public R4DropBackBean(boolean checked, int position, int type) {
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
