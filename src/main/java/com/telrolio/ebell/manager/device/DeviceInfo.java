/*
 * Holds the connection, binding and signal state of one device as plain fields with getters and
 * setters. isConnected combines three link flags into one answer, while lastConnectStatus is a
 * public snapshot that DeviceStatusManager.getDeviceInfo overwrites on each lookup. rssi starts at
 * RSSI_INVALID until a reading is set.
 */
package com.telrolio.ebell.manager.device;

public class DeviceInfo {

    /**
     * Connection type codes; the class itself never compares connectType against them.
     */
    public static final int CONNECT_APP = 3;
    public static final int CONNECT_BLE = 1;
    public static final int CONNECT_WIFI = 2;
    /**
     * Marks that no signal reading has been stored yet, so callers can tell it apart from a real
     * value.
     */
    public static final int RSSI_INVALID = Integer.MIN_VALUE;
    /**
     * Public and written directly by DeviceStatusManager.getDeviceInfo; it holds the isConnected
     * result at the last lookup, not the live value.
     */
    public boolean lastConnectStatus;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备类型
     */
    private int    deviceType;
    /**
     * 设备Mac地址
     */
    private String deviceMac;
    /**
     * 设备状态
     */
    private boolean status;
    private int     needPing;
    private boolean isBound;

    private int connectType;

    /**
     * 是否是ble连接
     */
    private boolean bleConnected;

    /**
     * 绑定的转发器ID
     */
    private String bindRepeaterId;
    /**
     * 转发器是否有连接过来
     */
    private boolean repeaterConnected;
    /**
     * 当前设备是否在线
     */
    private boolean isOnline;
    /**
     * 应用层是否已经绑定
     */
    private boolean isAppBound;
    /**
     * 接收器应用是否联网
     */
    private boolean repeaterAppConnected;
    /**
     * 当前应用应用是否在线
     */
    private boolean isAppOnline;

    /**
     * Starts at RSSI_INVALID and stays there until setRssi is called.
     */
    private int rssi = RSSI_INVALID;

    private long lastRssiUpdateTime;
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * True when any one of the BLE, repeater or repeater application links is up; connectType,
     * isOnline and isAppOnline are not consulted.
     */
    public boolean isConnected() {
        return repeaterAppConnected || repeaterConnected || bleConnected;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getNeedPing() {
        return needPing;
    }

    public void setNeedPing(int needPing) {
        this.needPing = needPing;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isBleConnected() {
        return bleConnected;
    }

    public void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
    }

    public String getBindRepeaterId() {
        return bindRepeaterId;
    }

    public void setBindRepeaterId(String bindRepeaterId) {
        this.bindRepeaterId = bindRepeaterId;
    }

    public boolean isRepeaterConnected() {
        return repeaterConnected;
    }

    public void setRepeaterConnected(boolean repeaterConnected) {
        this.repeaterConnected = repeaterConnected;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    /**
     * Returns the stored snapshot, which changes only through setLastConnectStatus or a
     * getDeviceInfo lookup.
     */
    public boolean isLastConnectStatus() {
        return lastConnectStatus;
    }

    public void setLastConnectStatus(boolean lastConnectStatus) {
        this.lastConnectStatus = lastConnectStatus;
    }

    public boolean isRepeaterAppConnected() {
        return repeaterAppConnected;
    }

    public void setRepeaterAppConnected(boolean repeaterAppConnected) {
        this.repeaterAppConnected = repeaterAppConnected;
    }

    public boolean isAppOnline() {
        return isAppOnline;
    }

    public void setAppOnline(boolean appOnline) {
        isAppOnline = appOnline;
    }

    public boolean isAppBound() {
        return isAppBound;
    }

    public void setAppBound(boolean appBound) {
        isAppBound = appBound;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getLastRssiUpdateTime() {
        return lastRssiUpdateTime;
    }

    public void setLastRssiUpdateTime(long lastRssiUpdateTime) {
        this.lastRssiUpdateTime = lastRssiUpdateTime;
    }
}
