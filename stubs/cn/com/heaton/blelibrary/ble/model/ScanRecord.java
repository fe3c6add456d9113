// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.model;

/** The parsed advertisement of one scan result (wraps the framework's record). */
public class ScanRecord {
    private final android.bluetooth.le.ScanRecord record;

    public ScanRecord(android.bluetooth.le.ScanRecord record) {
        this.record = record;
    }

    public String getDeviceName() {
        return record == null ? null : record.getDeviceName();
    }

    public byte[] getBytes() {
        return record == null ? null : record.getBytes();
    }
}
