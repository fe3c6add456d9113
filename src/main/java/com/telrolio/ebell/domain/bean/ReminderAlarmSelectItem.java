/*
 * List row that pairs one TransmitterStatus with a selected flag for a choose-alarms screen. The
 * transmitter is fixed, and only the flag can change.
 */
package com.telrolio.ebell.domain.bean;

public class ReminderAlarmSelectItem {
    /**
     * Holds the caller's object by reference, so changes to that TransmitterStatus elsewhere show
     * through this row.
     */
    private final TransmitterStatus transmitterStatus;
    private boolean selected;

    public ReminderAlarmSelectItem(TransmitterStatus transmitterStatus, boolean selected) {
        this.transmitterStatus = transmitterStatus;
        this.selected = selected;
    }

    public TransmitterStatus getTransmitterStatus() {
        return transmitterStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
