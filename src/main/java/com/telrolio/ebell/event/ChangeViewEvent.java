/*
 * Carries no data; only its type tells a receiver what happened.
 */
package com.telrolio.ebell.event;

public class ChangeViewEvent {
    public ChangeViewEvent() {
    }
}
