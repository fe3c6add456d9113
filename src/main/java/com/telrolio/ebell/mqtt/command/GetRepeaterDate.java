package com.telrolio.ebell.mqtt.command;

public class GetRepeaterDate {
    private String getData;
    private String ts;

    public String getGetData() {
        return getData;
    }

    public void setGetData(String getData) {
        this.getData = getData;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public GetRepeaterDate() {
    }

    public GetRepeaterDate(String getData, String ts) {
        this.getData = getData;
        this.ts = ts;
    }
}
