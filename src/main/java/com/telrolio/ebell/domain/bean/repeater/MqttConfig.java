/*
 * Holds an MQTT username and password as two strings, returned exactly as set and null until set;
 * no encoding or checking happens here.
 */
package com.telrolio.ebell.domain.bean.repeater;

public class MqttConfig {
    private String mqttUsername;
    private String mqttPasswd;

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getMqttPasswd() {
        return mqttPasswd;
    }

    public void setMqttPasswd(String mqttPasswd) {
        this.mqttPasswd = mqttPasswd;
    }
}
