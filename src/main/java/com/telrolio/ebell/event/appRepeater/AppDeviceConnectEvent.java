/*
 * Wraps one ConnectStatusMessage in an object so it can be passed around as a single event value.
 */
package com.telrolio.ebell.event.appRepeater;

import com.telrolio.ebell.mqtt.command.subscribe.ConnectStatusMessage;

public class AppDeviceConnectEvent {

    public ConnectStatusMessage connectStatusMessage;

    public AppDeviceConnectEvent(ConnectStatusMessage connectStatusMessage) {
        this.connectStatusMessage = connectStatusMessage;
    }
}
