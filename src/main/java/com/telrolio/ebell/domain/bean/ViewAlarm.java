/*
 * Tracks a viewed flag per device name as a mutable bean.
 */
package com.telrolio.ebell.domain.bean;

/**
 * Whether the alarm of a device has been viewed.
 */
public class ViewAlarm {
    private String bleName;
    private boolean view;

    public ViewAlarm() {
    }

    /**
     * Sets only the name; view stays false until setView(true) runs.
     */
    public ViewAlarm(String bleName) {
        this.bleName = bleName;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public boolean isView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }
}
