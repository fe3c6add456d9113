/*
 * Pairs a repeater id with a RepeaterConnect; unlike RepeaterConnectControlEvent, it carries no
 * BLE name.
 */
package com.telrolio.ebell.event.repeater;

import com.telrolio.ebell.mqtt.command.RepeaterConnect;

public class RepeaterConnectEvent {
    public String repeaterId;
    public RepeaterConnect mRepeaterConnect;

    public RepeaterConnectEvent(String repeaterId, RepeaterConnect mRepeaterConnect) {
        this.repeaterId = repeaterId;
        this.mRepeaterConnect = mRepeaterConnect;
    }
}
