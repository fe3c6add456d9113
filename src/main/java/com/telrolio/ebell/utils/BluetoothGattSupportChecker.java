/*
 * Decides whether the phone can use Bluetooth Low Energy GATT and records why in a result object.
 * The steps run in order: Bluetooth service, adapter, adapter enabled, then the local device type
 * read through reflection. When the type is unknown or cannot be read, the answer falls back to
 * whether a BLE scanner exists. A disabled adapter reports unsupported even on BLE hardware.
 */
package com.telrolio.ebell.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * 蓝牙GATT支持检测工具类
 * 提供静态方法检测设备是否支持蓝牙GATT协议
 */
public class BluetoothGattSupportChecker {

    /**
     * 检测设备是否支持蓝牙GATT协议
     * 
     * @param context 上下文，用于获取BluetoothManager
     * @return BluetoothGattSupportResult 包含检测结果和详细信息的对象
     */
    public static BluetoothGattSupportResult isBluetoothGattSupported(Context context) {
        // The method never returns null, and deviceType stays 0 unless a type other than 0 is
        // read.
        BluetoothGattSupportResult result = new BluetoothGattSupportResult();
        
        // 检查BluetoothManager是否可用
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            result.setSupported(false);
            result.setReason("Bluetooth service not available on this device");
            return result;
        }
        
        // 获取BluetoothAdapter
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            result.setSupported(false);
            result.setReason("Bluetooth not supported on this device");
            return result;
        }
        
        // 检查蓝牙是否开启
        if (!bluetoothAdapter.isEnabled()) {
            result.setSupported(false);
            result.setReason("Bluetooth is not enabled");
            return result;
        }
        
        // Any exception from the address lookup, the reflective call or the unboxing goes to the
        // catch, which uses the same scanner fallback as the unknown-type branch and leaves
        // deviceType at 0.
        try {
            // 以本机适配器地址获取设备，并通过反射读取设备类型
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bluetoothAdapter.getAddress());
            int deviceType = (int) BluetoothDevice.class.getMethod("getType").invoke(device);
            
            // 检查设备类型是否支持BLE
            // DEVICE_TYPE_LE = 2, DEVICE_TYPE_DUAL = 3
            if (deviceType == 2 || deviceType == 3) {
                result.setSupported(true);
                result.setReason("Device supports BLE (GATT protocol)");
                result.setDeviceType(deviceType);
            } else if (deviceType == 0) {
                // DEVICE_TYPE_UNKNOWN: the own address may be masked, so use the scanner check
                result.setSupported(bluetoothAdapter.getBluetoothLeScanner() != null);
                // The reason records which fallback outcome applied, so a scanner-based answer can
                // be told apart from a type-based one.
                result.setReason("Used fallback check: " + (result.isSupported() ? "BLE scanner available" : "No BLE scanner available"));
            } else {
                result.setSupported(false);
                result.setReason("Device only supports classic Bluetooth, not BLE");
                result.setDeviceType(deviceType);
            }
        } catch (Exception e) {
            // 如果无法获取设备类型，使用备用检测方法
            result.setSupported(bluetoothAdapter.getBluetoothLeScanner() != null);
            result.setReason("Used fallback check: " + (result.isSupported() ? "BLE scanner available" : "No BLE scanner available"));
        }
        
        return result;
    }

    /**
     * 简单检测设备是否支持蓝牙GATT协议
     * 
     * @param context 上下文
     * @return 如果支持返回true，否则返回false
     */
    public static boolean checkGattSupportSimple(Context context) {
        // Runs the full check and drops the reason and device type.
        BluetoothGattSupportResult result = isBluetoothGattSupported(context);
        return result.isSupported();
    }

    /**
     * 蓝牙GATT支持检测结果类
     */
    public static class BluetoothGattSupportResult {
        /**
         * The fields stay false, null and 0 until a check step sets them.
         */
        private boolean isSupported;      // 是否支持
        private String reason;            // 原因说明
        private int deviceType;           // 设备类型

        public boolean isSupported() {
            return isSupported;
        }

        public void setSupported(boolean supported) {
            isSupported = supported;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        @Override
        public String toString() {
            return "Support: " + isSupported + ", Reason: " + reason + ", DeviceType: " + deviceType;
        }
    }
}
