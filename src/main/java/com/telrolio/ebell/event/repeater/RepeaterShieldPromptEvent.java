/*
 * Wraps one RepeaterNotice in a public field, and no repeater id travels with it.
 */
package com.telrolio.ebell.event.repeater;

import com.telrolio.ebell.mqtt.command.RepeaterNotice;

public class RepeaterShieldPromptEvent {
    public RepeaterNotice mRepeaterNotice;

    public RepeaterShieldPromptEvent(RepeaterNotice repeaterNotice) {
        mRepeaterNotice = repeaterNotice;
    }
}
