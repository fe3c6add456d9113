package com.telrolio.ebell.mqtt.bean;

public class Message {
    private String topic;
    private String message;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Message() {
    }

    public Message(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }
}
