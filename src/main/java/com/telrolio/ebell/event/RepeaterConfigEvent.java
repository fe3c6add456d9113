/*
 * A fieldless marker that receivers can tell apart only by its type.
 */
package com.telrolio.ebell.event;

public class RepeaterConfigEvent {
    public RepeaterConfigEvent() {
    }

}
