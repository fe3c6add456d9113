/*
 * Keeps the latest OTA responses in memory under "deviceType_deviceName" keys and answers whether
 * local firmware is behind. replaceByDeviceTypes drops every entry whose type is in a
 * comma-separated list before saving the new responses, so types the server no longer returns
 * disappear. Lookups try an exact name match, then any entry of the type, and treat the first
 * firmware element as the latest. The ConcurrentHashMap is shared across callers without further
 * locking.
 */
package com.telrolio.ebell.manager.ota;

import android.text.TextUtils;

import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OtaVersionManager {

    private static volatile OtaVersionManager sInstance;
    /**
     * Maps "deviceType_deviceName" to the server response for that device.
     */
    private final ConcurrentHashMap<String, DeviceOtaRsp> mOtaInfoCache = new ConcurrentHashMap<>();

    public static OtaVersionManager getInstance() {
        if (sInstance == null) {
            synchronized (OtaVersionManager.class) {
                if (sInstance == null) {
                    sInstance = new OtaVersionManager();
                }
            }
        }
        return sInstance;
    }

    public void saveAll(List<DeviceOtaRsp> rspList) {
        if (rspList == null || rspList.isEmpty()) {
            return;
        }
        for (DeviceOtaRsp rsp : rspList) {
            save(rsp);
        }
    }

    /**
     * Example: "51,50" removes every cached entry of type 51 or 50 and keeps type 40. With no
     * parseable types nothing is removed and the list is only merged in.
     */
    public void replaceByDeviceTypes(String deviceTypes, List<DeviceOtaRsp> rspList) {
        Set<Integer> targetDeviceTypes = parseDeviceTypes(deviceTypes);
        if (targetDeviceTypes.isEmpty()) {
            saveAll(rspList);
            return;
        }

        // Removing entries while iterating the key set of a ConcurrentHashMap is allowed; the
        // iteration is weakly consistent.
        for (String key : mOtaInfoCache.keySet()) {
            DeviceOtaRsp cached = mOtaInfoCache.get(key);
            if (cached != null && targetDeviceTypes.contains(cached.getDeviceType())) {
                mOtaInfoCache.remove(key);
            }
        }
        saveAll(rspList);
    }

    /**
     * An equal key replaces the earlier entry, so within one list a later duplicate wins.
     */
    public void save(DeviceOtaRsp deviceOtaRsp) {
        if (deviceOtaRsp == null) {
            return;
        }
        String key = buildKey(deviceOtaRsp.getDeviceType(), deviceOtaRsp.getDeviceName());
        mOtaInfoCache.put(key, deviceOtaRsp);
    }

    /**
     * With a null or empty name, as DeviceOtaTipManager passes, this falls straight back to the
     * type-only scan.
     */
    public DeviceOtaRsp get(int deviceType, String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            DeviceOtaRsp exactMatch = mOtaInfoCache.get(buildKey(deviceType, deviceName));
            if (exactMatch != null) {
                return exactMatch;
            }
        }
        return getByDeviceType(deviceType);
    }

    /**
     * Returns the first match in hash order; with several names of one type, which entry is
     * returned is not fixed.
     */
    public DeviceOtaRsp getByDeviceType(int deviceType) {
        for (Map.Entry<String, DeviceOtaRsp> entry : mOtaInfoCache.entrySet()) {
            DeviceOtaRsp value = entry.getValue();
            if (value != null && value.getDeviceType() == deviceType) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the element at index 0 of the firmware list, with no comparison of version numbers.
     */
    public DeviceOtaRsp.FirmwareDTO getLatestFirmware(int deviceType, String deviceName) {
        DeviceOtaRsp rsp = get(deviceType, deviceName);
        if (rsp == null || rsp.getFirmware() == null || rsp.getFirmware().isEmpty()) {
            return null;
        }
        return rsp.getFirmware().get(0);
    }

    /**
     * A local version of 0 or less counts as unknown and never reports an update. Example: local
     * 10 and latest 12 gives true, local 12 gives false.
     */
    public boolean hasReceiverUpdate(int deviceType, String deviceName, int localVersionNum) {
        if (localVersionNum <= 0) {
            return false;
        }
        DeviceOtaRsp.FirmwareDTO firmwareDTO = getLatestFirmware(deviceType, deviceName);
        return firmwareDTO != null && firmwareDTO.getVersionNum() > localVersionNum;
    }

    /**
     * Entries with status 0 are skipped. Example: latest 7 with transmitters (status 0, v3), (1,
     * v7), (1, v5) returns true at the third.
     */
    public boolean hasAnyTransmitterUpdate(int deviceType, String deviceName, List<TransmitterStatus> transmitterList) {
        if (transmitterList == null || transmitterList.isEmpty()) {
            return false;
        }
        DeviceOtaRsp.FirmwareDTO firmwareDTO = getLatestFirmware(deviceType, deviceName);
        if (firmwareDTO == null) {
            return false;
        }
        for (TransmitterStatus item : transmitterList) {
            if (item == null || item.getStatus() == 0) {
                continue;
            }
            if (firmwareDTO.getVersionNum() > item.getVersion()) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        mOtaInfoCache.clear();
    }

    private String buildKey(int deviceType, String deviceName) {
        // Trims the name the same way as DeviceOtaTipManager's suppress key, so padded names map
        // to one entry.
        return deviceType + "_" + (deviceName == null ? "" : deviceName.trim());
    }

    /**
     * Blank or non-numeric items are skipped: " 51, x,50" gives {51, 50}.
     */
    private Set<Integer> parseDeviceTypes(String deviceTypes) {
        Set<Integer> result = new HashSet<>();
        if (TextUtils.isEmpty(deviceTypes)) {
            return result;
        }
        String[] split = deviceTypes.split(",");
        for (String item : split) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            try {
                result.add(Integer.parseInt(item.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }
}
