package com.telrolio.ebell.mqtt.command;

public class RepeaterConnect {
    private int isConnect;

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }
}
