// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A remote device as the library tracks it: address, advertised name and connection state
 * (0 disconnected, 1 connecting, 2 connected, as BluetoothProfile's STATE_ values).
 */
public class BleDevice {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final String bleAddress;
    private String bleName;
    private volatile int connectionState = DISCONNECTED;
    private int deviceType;
    private final Map<String, Object> tags = new ConcurrentHashMap<>();

    public BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECTED;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** Keeps a value of the app's own on the device object. */
    public void put(String key, Object value) {
        tags.put(key, value);
    }
}
