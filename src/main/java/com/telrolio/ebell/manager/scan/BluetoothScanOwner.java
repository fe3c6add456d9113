/*
 * Features that can claim a scan; null owners become UNKNOWN.
 */
package com.telrolio.ebell.manager.scan;

/**
 * 扫描所有者只记录当前或上一次触发扫描的业务入口，不参与真正的 SDK 扫描调用。
 */
public enum BluetoothScanOwner {
    AUTO_CONNECT,
    ADD_DEVICE,
    OTA,
    AUDIO_SYNC,
    MANUAL_REFRESH,
    UNKNOWN
}
