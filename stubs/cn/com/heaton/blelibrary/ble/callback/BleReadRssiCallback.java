// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleReadRssiCallback<T> {
    public void onReadRssiSuccess(T device, int rssi) {
    }
}
