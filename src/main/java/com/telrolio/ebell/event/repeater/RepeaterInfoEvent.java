/*
 * Pairs a repeater id with a RepeaterData; the constructor stores both unchecked in public,
 * writable fields.
 */
package com.telrolio.ebell.event.repeater;

import com.telrolio.ebell.mqtt.command.RepeaterData;

public class RepeaterInfoEvent {
    public String repeaterId;
    public RepeaterData mRepeaterData;

    public RepeaterInfoEvent(String repeaterId, RepeaterData mRepeaterData) {
        this.repeaterId = repeaterId;
        this.mRepeaterData = mRepeaterData;
    }
}
