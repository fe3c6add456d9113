/*
 * Calls BluetoothGatt's refresh method through reflection and reports whether it succeeded.
 */
package cn.com.heaton.blelibrary.ble.utils;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 蓝牙配置工具类
 */

public class BluetoothUtils {
    private static final String TAG = "BluetoothUtils";

    /**
     * 反射使蓝牙刷新缓存方法
     */
    public static boolean refreshDeviceCache(BluetoothGatt mBluetoothGatt) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt is null");
            return false;
        }

        try {
            // getMethod finds only public methods; any failure here, including a missing method,
            // is logged and yields false.
            Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
            refresh.setAccessible(true);
            return (Boolean) refresh.invoke(mBluetoothGatt);
        } catch (Exception e) {
            Log.e(TAG, "反射刷新缓存失败", e);
            return false;
        }
    }
}
