package com.telrolio.ebell.manager.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry of DeviceInfo objects keyed by id, built lazily through a holder class.
 * Updates and removals notify every registered StatusListener in registration order.
 */
public class DeviceStatusManager {

    private Map<String, DeviceInfo> mDeviceInfos = new HashMap<>();
    private List<StatusListener> mListeners = new ArrayList<>();

    private static class DeviceStatusManagerHolder {
        private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    }

    public static final DeviceStatusManager getInstance() {
        return DeviceStatusManagerHolder.INSTANCE;
    }

    /**
     * Replaces any entry with the same id and notifies listeners even when nothing changed.
     */
    public void updateDeviceInfo(String id, DeviceInfo deviceInfo) {
        mDeviceInfos.put(id, deviceInfo);
        for (StatusListener listener : mListeners) {
            listener.onStatusChange(deviceInfo);
        }
    }

    /**
     * Listeners hear of a removal only when the id was present, and receive the removed object.
     */
    public void removeDeviceInfo(String id) {
        DeviceInfo info = mDeviceInfos.remove(id);
        if (info != null) {
            for (StatusListener listener : mListeners) {
                listener.onStatusChange(info);
            }
        }
    }

    /**
     * Each lookup also records the current isConnected result into lastConnectStatus.
     */
    public DeviceInfo getDeviceInfo(String id) {
        DeviceInfo info = mDeviceInfos.get(id);
        if (info != null) {
            info.lastConnectStatus = info.isConnected();
        }
        return info;
    }

    /**
     * Returns the live map itself, so changes made through it skip the listeners.
     */
    public Map<String, DeviceInfo> getAllDevice() {
        return mDeviceInfos;
    }

    public void registerListener(StatusListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterListener(StatusListener listener) {
        mListeners.remove(listener);
    }

    public interface StatusListener {
        void onStatusChange(DeviceInfo deviceInfo);
    }
}
