/*
 * Plain holder of two strings, a data value and a timestamp, each with a getter and a setter.
 */
package com.telrolio.ebell.mqtt.command;

public class GetRepeaterStatus {
    private String getData;

    public String getGetData() {
        return getData;
    }

    public void setGetData(String getData) {
        this.getData = getData;
    }
    /** 时间戳 **/
    private String ts;
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
