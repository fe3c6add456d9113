/*
 * Receives MQTT connection, subscription and message events; one is passed to the manager's
 * connect and subscribe calls and to the callback adapter.
 */
package com.telrolio.ebell.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttListener {
    public void onConnectSuccess();

    public void onConnectFailure(String msg);

    public void onConnectionLost(String msg);

    public void onMessageArrived(String topic, MqttMessage message);

    public void onSubscribeSuccess(String topic);

    public void onSubscribeFailure(String topic, String msg);
}
