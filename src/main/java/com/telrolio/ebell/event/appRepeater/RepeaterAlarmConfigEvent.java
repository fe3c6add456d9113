/*
 * Pairs a repeater id with an AlarmConfigMessage; the constructor stores both as given, without
 * null checks, in public writable fields.
 */
package com.telrolio.ebell.event.appRepeater;

import com.telrolio.ebell.mqtt.command.subscribe.AlarmConfigMessage;

public class RepeaterAlarmConfigEvent {
    public String repeaterId;
    public AlarmConfigMessage alarmConfigMessage;

    public RepeaterAlarmConfigEvent(String repeaterId, AlarmConfigMessage alarmConfigMessage) {
        this.repeaterId = repeaterId;
        this.alarmConfigMessage = alarmConfigMessage;
    }
}
