/*
 * Pairs a repeater id with a RepeaterBinding; the constructor stores both unchecked in public,
 * writable fields.
 */
package com.telrolio.ebell.event.repeater;

import com.telrolio.ebell.mqtt.command.RepeaterBinding;

public class RepeaterBindingConfigEvent {
    public String repeaterId;
    public RepeaterBinding repeaterBinding;

    public RepeaterBindingConfigEvent(String repeaterId, RepeaterBinding repeaterBinding) {
        this.repeaterId = repeaterId;
        this.repeaterBinding = repeaterBinding;
    }
}
