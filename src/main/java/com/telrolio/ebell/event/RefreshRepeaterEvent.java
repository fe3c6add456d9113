/*
 * An empty marker type with no fields, whose class alone carries the meaning.
 */
package com.telrolio.ebell.event;

public class RefreshRepeaterEvent {

    public RefreshRepeaterEvent() {

    }
}
