/*
 * Has no state, so only its type tells a receiver what occurred.
 */
package com.telrolio.ebell.event;

public class WidgetInitEvent {
    public WidgetInitEvent() {
    }

}
