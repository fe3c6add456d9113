package com.telrolio.ebell.event;

/**
 * A name entered in the audio name dialog.
 */
public class EditNameEvent {
    public String name;

    public EditNameEvent(String name) {
        this.name = name;
    }
}
