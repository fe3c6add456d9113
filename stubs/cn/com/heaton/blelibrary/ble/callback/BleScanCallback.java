// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.ScanRecord;

/** Scan events, delivered on the main thread. */
public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onScanFailed(int errorCode) {
    }

    /** Called after onLeScan when the options ask for parsed scan data. */
    public void onParsedData(T device, ScanRecord scanRecord) {
    }
}
