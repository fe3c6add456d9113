/*
 * Wraps one boolean open flag in a public field.
 */
package com.telrolio.ebell.event;

public class NoticeEvent {
    public boolean isOpen;

    public NoticeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
