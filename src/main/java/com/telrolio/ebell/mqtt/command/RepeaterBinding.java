package com.telrolio.ebell.mqtt.command;

public class RepeaterBinding {
    private String isBinding;

    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }
}
