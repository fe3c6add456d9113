/*
 * States the manager moves through; FAILED never blocks a later start.
 */
package com.telrolio.ebell.manager.scan;

/**
 * BLE 扫描独立状态。
 * 这里只表达扫描生命周期，不表达设备连接、OTA 传输或配网流程。
 */
public enum BluetoothScanState {
    IDLE,
    STARTING,
    SCANNING,
    STALE_SCANNING,
    COOLING_DOWN,
    PAUSED,
    FAILED,
    RECOVERING
}
