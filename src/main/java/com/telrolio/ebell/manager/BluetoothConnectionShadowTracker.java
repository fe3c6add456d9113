/*
 * Keeps a parallel, log-only record of each BLE device's connection events, keyed by BLE name, in
 * a single process-wide instance. Callbacks come from two sides. Library callbacks pass a
 * BleDevice, whose address and connection state are copied in. Manager mark calls pass only a
 * name, so the previous address and library state carry over. Both paths meet in the name-based
 * record method. That method creates the session when needed, stores the event and always writes a
 * debug log line. The tracker only records, and it makes no connection decisions.
 */
package com.telrolio.ebell.manager;

import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothConnectionShadowTracker {

    private static final String TAG = "BleConnectionShadow";
    /**
     * Eagerly built singleton with a private constructor, so every caller shares one session map.
     */
    private static final BluetoothConnectionShadowTracker INSTANCE =
            new BluetoothConnectionShadowTracker();

    /**
     * Sessions are added as new names appear and never removed here.
     */
    private final ConcurrentHashMap<String, BluetoothConnectionShadowSession> sessions =
            new ConcurrentHashMap<>();

    private BluetoothConnectionShadowTracker() {
    }

    public static BluetoothConnectionShadowTracker getInstance() {
        return INSTANCE;
    }
    /**
     * The scan flags go into the reason text, and the source is always "scan".
     */
    public void onScanned(BleDevice device,
                          boolean isTargetDevice,
                          boolean legacyIsConnected,
                          boolean legacyIsConnecting) {
        record(device,
                BluetoothConnectionShadowState.SCANNED,
                "scan",
                0,
                "target=" + isTargetDevice
                        + ",legacyConnected=" + legacyIsConnected
                        + ",legacyConnecting=" + legacyIsConnecting);
    }

    /**
     * The source is fixed to "manager.connect", and the caller's source is kept as the reason
     * text.
     */
    public void onConnectRequested(BleDevice device, String source) {
        record(device,
                BluetoothConnectionShadowState.CONNECT_REQUESTED,
                "manager.connect",
                0,
                source);
    }

    /**
     * The mark methods pass no device, so record keeps the session's stored address and library
     * state.
     */
    public void onMarkConnecting(String bleName) {
        record(bleName,
                null,
                BluetoothConnectionShadowState.CONNECTING,
                "manager.markConnecting",
                0,
                "legacy mark");
    }

    public void onMarkConnected(String bleName) {
        record(bleName,
                null,
                BluetoothConnectionShadowState.READY,
                "manager.markConnected",
                0,
                "legacy mark");
    }

    public void onMarkDisconnected(String bleName) {
        record(bleName,
                null,
                BluetoothConnectionShadowState.DISCONNECTED,
                "manager.markDisconnected",
                0,
                "legacy mark");
    }

    public void onMarkFailed(String bleName) {
        record(bleName,
                null,
                BluetoothConnectionShadowState.FAILED,
                "manager.markFailed",
                0,
                "legacy mark");
    }

    /**
     * Connected is checked before connecting. This callback therefore reports GATT_CONNECTED at
     * most, and READY comes only from onReady or onMarkConnected.
     */
    public void onBleConnectionChanged(BleDevice device) {
        if (device == null) {
            return;
        }
        BluetoothConnectionShadowState state =
                device.isConnected() ? BluetoothConnectionShadowState.GATT_CONNECTED
                : device.isConnecting() ? BluetoothConnectionShadowState.CONNECTING
                : BluetoothConnectionShadowState.DISCONNECTED;
        record(device,
                state,
                "ble.onConnectionChanged",
                0,
                "ble callback");
    }

    public void onServicesDiscovered(BleDevice device, String source) {
        record(device,
                BluetoothConnectionShadowState.SERVICE_DISCOVERED,
                source,
                0,
                "services discovered");
    }

    public void onReady(BleDevice device, String source) {
        record(device,
                BluetoothConnectionShadowState.READY,
                source,
                0,
                "ready callback");
    }

    public void onConnectFailed(BleDevice device, int errorCode, String source) {
        record(device,
                BluetoothConnectionShadowState.FAILED,
                source,
                errorCode,
                "connect failed");
    }

    public void onConnectCancel(BleDevice device, String source) {
        record(device,
                BluetoothConnectionShadowState.CANCELED,
                source,
                0,
                "connect canceled");
    }

    /**
     * Returns the live map, so callers see later events and could change its contents.
     */
    public Map<String, BluetoothConnectionShadowSession> getSessions() {
        return sessions;
    }

    private void record(BleDevice device,
                        BluetoothConnectionShadowState state,
                        String source,
                        int errorCode,
                        String reason) {
        // A null device is ignored; otherwise the name is read from the device.
        if (device == null) {
            return;
        }
        record(device.getBleName(),
                device,
                state,
                source,
                errorCode,
                reason);
    }

    private void record(String bleName,
                        BleDevice device,
                        BluetoothConnectionShadowState state,
                        String source,
                        int errorCode,
                        String reason) {
        // Empty or null names are dropped before the map is touched, since ConcurrentHashMap does
        // not allow null keys.
        if (TextUtils.isEmpty(bleName)) {
            return;
        }

        BluetoothConnectionShadowSession session = sessions.get(bleName);
        if (session == null) {
            BluetoothConnectionShadowSession newSession =
                    new BluetoothConnectionShadowSession(bleName);
            // putIfAbsent keeps one session per name when two threads create it at once.
            BluetoothConnectionShadowSession existingSession =
                    sessions.putIfAbsent(bleName, newSession);
            session = existingSession == null ? newSession : existingSession;
        }

        // With no device, the last stored address and library state are reused rather than
        // cleared.
        String address = device == null ? session.address : device.getBleAddress();
        int bleLibraryState = device == null ? session.bleLibraryState : device.getConnectionState();
        session.record(state,
                source,
                address,
                bleLibraryState,
                errorCode,
                reason);

        // Logs every accepted event, with no switch to turn it off.
        Log.d(TAG,
                "bleName=" + bleName
                        + ", address=" + address
                        + ", shadowState=" + session.state
                        + ", bleState=" + bleLibraryState
                        + ", source=" + source
                        + ", errorCode=" + errorCode
                        + ", reason=" + reason
                        + ", eventCount=" + session.eventCount);

    }

}
