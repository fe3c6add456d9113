/*
 * Carries no payload, so creating one is the whole signal.
 */
package com.telrolio.ebell.event;

public class RepeaterVerifyEvent {
    public RepeaterVerifyEvent() {

    }
}
