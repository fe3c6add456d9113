/*
 * Pairs a repeater id with an OnlineMessage; the constructor's onlineMessages argument lands in
 * mOnlineMessage, unchecked and publicly writable.
 */
package com.telrolio.ebell.event.appRepeater;

import com.telrolio.ebell.mqtt.command.subscribe.OnlineMessage;

public class RepeaterOnlineEvent {
    public String repeaterId;
    public OnlineMessage mOnlineMessage;

    public RepeaterOnlineEvent(String repeaterId, OnlineMessage onlineMessages) {
        this.repeaterId = repeaterId;
        mOnlineMessage = onlineMessages;
    }

}
