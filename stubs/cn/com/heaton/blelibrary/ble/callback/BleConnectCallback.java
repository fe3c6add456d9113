// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

/** Connection events, delivered on the main thread. */
public abstract class BleConnectCallback<T> {
    /** The device's connection state changed (connecting, connected or disconnected). */
    public abstract void onConnectionChanged(T device);

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /** Services are discovered and the device takes GATT requests. */
    public void onReady(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }
}
