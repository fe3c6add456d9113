/*
 * Chooses between a signal-strength icon and the connection-status view in a device list row. The
 * icon shows only for a direct BLE link that has a reading, and its image is picked by RSSI
 * thresholds.
 */
package com.telrolio.ebell.utils;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrolio.ebell.R;
import com.telrolio.ebell.manager.device.DeviceInfo;

public final class DeviceRssiUiHelper {
    public static final String PAYLOAD_RSSI_ONLY = "payload_rssi_only";

    private DeviceRssiUiHelper() {
    }

    public static void bindRssi(BaseViewHolder holder, DeviceInfo deviceInfo) {
        ImageView rssiView = holder.getView(R.id.item_rssi);
        boolean shouldShowRssi = shouldShowRssi(deviceInfo);
        // The two views are toggled opposite each other, so exactly one of them is visible after
        // binding.
        holder.setGone(R.id.item_rssi, !shouldShowRssi);
        holder.setGone(R.id.item_connect_status, shouldShowRssi);
        if (!shouldShowRssi) {
            return;
        }
        rssiView.setImageResource(resolveRssiIconRes(deviceInfo.getRssi()));
    }

    public static boolean shouldShowRssi(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        // Connect types 2 and 3, and any repeater link, never show a signal icon.
        if (deviceInfo.getConnectType() == 2 || deviceInfo.getConnectType() == 3) {
            return false;
        }
        if (deviceInfo.isRepeaterConnected() || deviceInfo.isRepeaterAppConnected()) {
            return false;
        }
        if (!deviceInfo.isBleConnected()) {
            return false;
        }
        // Integer.MIN_VALUE marks a missing reading.
        return deviceInfo.getRssi() != Integer.MIN_VALUE;
    }

    public static int resolveRssiIconRes(int rssi) {
        // Thresholds are in dBm and are checked from strongest down, e.g. -70 maps to ic_rssi_3
        // and -95 to ic_rssi_0.
        if (rssi >= -65) {
            return R.mipmap.ic_rssi_4;
        }
        if (rssi >= -74) {
            return R.mipmap.ic_rssi_3;
        }
        if (rssi >= -82) {
            return R.mipmap.ic_rssi_2;
        }
        if (rssi >= -90) {
            return R.mipmap.ic_rssi_1;
        }
        return R.mipmap.ic_rssi_0;
    }
}
