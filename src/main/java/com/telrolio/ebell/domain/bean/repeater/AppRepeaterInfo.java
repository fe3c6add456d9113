/*
 * Holds a repeater's settings and status as one mutable bean. It keeps alarm and Bluetooth
 * configuration lists, anti-theft and notification switches, battery, position strings, connection
 * details and a version string. Every field has a plain getter and setter with no checks or
 * conversion, so whatever a caller sets comes back unchanged. Fields that are never set read as 0
 * for numbers, false for booleans and null for strings and lists.
 */
package com.telrolio.ebell.domain.bean.repeater;

import java.util.List;

public class AppRepeaterInfo {

    /**
     * The setter keeps the caller's list object itself and the getter returns that same object.
     * Later changes to that list therefore show through getAlarmConfigs.
     */
    private List<AlarmConfig> alarmConfigs;

    private boolean antiTheft;

    private int battery;

    private List<BluetoothConfig> bluetoothConfigs;

    /**
     * This is a plain int, so an absent value cannot be told apart from an explicit 0.
     * RepeaterInfo uses Integer for the same name and can hold null.
     */
    private int distanceRange;

    private String gps;

    /**
     * The field carries the is prefix, but its accessors are isCallOpen and setCallOpen, so by
     * JavaBeans naming the property is callOpen. Code that maps by field name and code that maps
     * by accessor see different names. The same holds for isPushOpen and isSmsOpen.
     */
    private boolean isCallOpen;

    private boolean isPushOpen;

    private boolean isSmsOpen;

    private boolean wxBindStatus;

    /**
     * This is kept apart from gps and positionString, so a locked position and the current one can
     * be held at the same time.
     */
    private String lockedGps;

    private String lockedPositionString;

    private String mqttUrl;


    private boolean onlineStatus;

    /**
     * This is held as a separate int beside mqttUrl, and the setter accepts any int value.
     */
    private int port;

    private String positionString;

    private String repeaterId;


    private String rssi;

    private String telNum;

    private int timeRange;

    private String version;

    /**
     * As a long it can hold values beyond int range, and like the other numbers it reads 0 when
     * never set.
     */
    private long ts;

    public List<AlarmConfig> getAlarmConfigs() {
        return alarmConfigs;
    }

    public void setAlarmConfigs(List<AlarmConfig> alarmConfigs) {
        this.alarmConfigs = alarmConfigs;
    }

    public boolean isAntiTheft() {
        return antiTheft;
    }

    public void setAntiTheft(boolean antiTheft) {
        this.antiTheft = antiTheft;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public List<BluetoothConfig> getBluetoothConfigs() {
        return bluetoothConfigs;
    }

    public void setBluetoothConfigs(List<BluetoothConfig> bluetoothConfigs) {
        this.bluetoothConfigs = bluetoothConfigs;
    }

    public int getDistanceRange() {
        return distanceRange;
    }

    public void setDistanceRange(int distanceRange) {
        this.distanceRange = distanceRange;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public boolean isCallOpen() {
        return isCallOpen;
    }

    public void setCallOpen(boolean callOpen) {
        isCallOpen = callOpen;
    }

    public boolean isPushOpen() {
        return isPushOpen;
    }

    public void setPushOpen(boolean pushOpen) {
        isPushOpen = pushOpen;
    }

    public boolean isSmsOpen() {
        return isSmsOpen;
    }

    public void setSmsOpen(boolean smsOpen) {
        isSmsOpen = smsOpen;
    }

    public boolean isWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(boolean wxBandStatus) {
        this.wxBindStatus = wxBandStatus;
    }

    public String getLockedGps() {
        return lockedGps;
    }

    public void setLockedGps(String lockedGps) {
        this.lockedGps = lockedGps;
    }

    public String getLockedPositionString() {
        return lockedPositionString;
    }

    public void setLockedPositionString(String lockedPositionString) {
        this.lockedPositionString = lockedPositionString;
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public void setMqttUrl(String mqttUrl) {
        this.mqttUrl = mqttUrl;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPositionString() {
        return positionString;
    }

    public void setPositionString(String positionString) {
        this.positionString = positionString;
    }

    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
