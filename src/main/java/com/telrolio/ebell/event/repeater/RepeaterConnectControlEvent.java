/*
 * Carries a repeater id, a RepeaterConnect and a BLE name together; the constructor stores each
 * one unchecked in a public field.
 */
package com.telrolio.ebell.event.repeater;

import com.telrolio.ebell.mqtt.command.RepeaterConnect;

public class RepeaterConnectControlEvent {
    public String repeaterId;
    public RepeaterConnect mRepeaterConnect;
    public String bleName;
    public RepeaterConnectControlEvent(String repeaterId, RepeaterConnect mRepeaterConnect, String bleName) {
        this.repeaterId = repeaterId;
        this.mRepeaterConnect = mRepeaterConnect;
        this.bleName = bleName;
    }
}
