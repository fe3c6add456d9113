/*
 * Keeps one system-held BLE scan registered for a device list; the system broadcasts matches
 * through a PendingIntent to BleWakeupReceiver, so results arrive even when no scan callback is
 * alive. updateScan turns each eligible device into a filter on its MAC address, or on its
 * Bluetooth name when there is no valid MAC. It also builds a sorted signature of the same
 * choices. The signature, time, filter count and start result are kept in SharedPreferences, so an
 * unchanged, successful registration is reused for up to 30 minutes unless forced. Otherwise the
 * old registration is stopped before a new one starts, and an empty list clears the state. The
 * singleton holds no fields; all shared state lives in the preferences file.
 */
package com.telrolio.ebell.manager.guard;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.receiver.BleWakeupReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 使用 Android PendingIntent BLE 扫描注册系统级唤醒观察，
 * 匹配结果以广播形式投递给 BleWakeupReceiver。
 */
public class BlePendingIntentScanManager {
    private static final String TAG = "BlePendingIntentScan";
    private static final String PREF = "ble_pending_intent_scan";
    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";
    private static final String KEY_LAST_FILTER_COUNT = "last_filter_count";
    private static final String KEY_LAST_FILTER_SIGNATURE = "last_filter_signature";
    private static final String KEY_LAST_RESULT_CODE = "last_result_code";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. Past this age, updateScan registers again even when the
     * filter signature is unchanged.
     */
    private static final long REGISTRATION_REFRESH_INTERVAL_MS = 30L * 60L * 1000L;
    /**
     * This request code, with the receiver component and action, identifies the PendingIntent, so
     * stopScan in either method hits the registration that startScan made.
     */
    private static final int REQUEST_CODE = 4101;
    /**
     * Matches six colon-separated hex pairs. "AABBCCDDEEFF" without colons fails, and the device
     * falls back to its name.
     */
    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");

    private static final BlePendingIntentScanManager INSTANCE = new BlePendingIntentScanManager();

    public static BlePendingIntentScanManager getInstance() {
        return INSTANCE;
    }

    public void updateScan(Context context, List<DeviceEntity> devices, String reason) {
        updateScan(context, devices, reason, false);
    }

    public void updateScan(Context context, List<DeviceEntity> devices, String reason, boolean force) {
        // The PendingIntent and preferences are built from the application context, matching
        // stopScan, so both calls produce the same PendingIntent.
        Context appContext = context.getApplicationContext();
        if (!isSupported(appContext)) {
            Log.d(TAG, "skip update, unsupported source=" + reason);
            return;
        }

        // Filters and signature use the same eligibility and address-or-name choice, so an equal
        // signature means the filters are the same.
        List<ScanFilter> filters = buildFilters(devices);
        String signature = buildFilterSignature(devices);
        // Reuse needs a recorded result of 0, an age within the refresh interval and an equal
        // signature; force skips this check entirely.
        if (!force && hasCurrentRegistration(appContext, signature)) {
            Log.d(TAG, "skip update, registration current filters=" + filters.size() + ", source=" + reason);
            return;
        }

        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            Log.d(TAG, "skip update, scanner null source=" + reason);
            return;
        }

        // Any earlier registration on this PendingIntent is stopped first; an exception here is
        // only logged, so the new start still runs.
        PendingIntent pendingIntent = buildPendingIntent(appContext);
        try {
            scanner.stopScan(pendingIntent);
        } catch (RuntimeException e) {
            Log.d(TAG, "stop pending scan ignored: " + e.getMessage());
        }

        // With no wake-up devices, the old registration is already stopped and the saved state is
        // cleared.
        if (filters.isEmpty()) {
            prefs(appContext).edit().clear().apply();
            Log.d(TAG, "skip update, no filters source=" + reason);
            return;
        }

        // Low-power mode with first-match delivery broadcasts when a device first matches rather
        // than for every advertisement.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH)
                .build();
        try {
            int result = scanner.startScan(filters, settings, pendingIntent);
            // startScan returns 0 on success. A nonzero code means one retry with the default
            // callback type, which delivers every match.
            if (result != 0) {
                ScanSettings fallbackSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                        .build();
                result = scanner.startScan(filters, fallbackSettings, pendingIntent);
                Log.d(TAG, "first-match unsupported, fallback result=" + result + ", source=" + reason);
            }
            // State is recorded even when the fallback also fails; a nonzero code makes both
            // freshness checks false, so the next updateScan tries again.
            recordScanState(appContext, filters.size(), signature, result);
            Log.d(TAG, "start pending scan result=" + result + ", filters=" + filters.size() + ", force=" + force + ", source=" + reason);
        } catch (RuntimeException e) {
            Log.d(TAG, "start pending scan failed source=" + reason + ", error=" + e.getMessage());
        }
    }

    /**
     * True only for a successful registration with at least one filter. For example, with maxAgeMs
     * 3,600,000, a record from 40 minutes ago (2,400,000 ms) passes; empty preferences give time 0
     * and return false.
     */
    public boolean hasRecentRegistration(Context context, long maxAgeMs) {
        long lastUpdateTime = prefs(context).getLong(KEY_LAST_UPDATE_TIME, 0L);
        int lastFilterCount = prefs(context).getInt(KEY_LAST_FILTER_COUNT, 0);
        int lastResultCode = prefs(context).getInt(KEY_LAST_RESULT_CODE, -1);
        return lastUpdateTime > 0
                && System.currentTimeMillis() - lastUpdateTime <= maxAgeMs
                && lastFilterCount > 0
                && lastResultCode == 0;
    }

    public int getLastFilterCount(Context context) {
        // Returns 0 when nothing is recorded or after the state was cleared.
        return prefs(context).getInt(KEY_LAST_FILTER_COUNT, 0);
    }

    /**
     * Preferences are cleared only when stopScan does not throw; if unsupported or without a
     * scanner, the stored state is left untouched.
     */
    public void stopScan(Context context, String reason) {
        if (!isSupported(context)) {
            return;
        }
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(buildPendingIntent(context.getApplicationContext()));
            prefs(context).edit().clear().apply();
            Log.d(TAG, "stop pending scan source=" + reason);
        } catch (RuntimeException e) {
            Log.d(TAG, "stop pending scan failed source=" + reason + ", error=" + e.getMessage());
        }
    }

    private boolean isSupported(Context context) {
        // startScan with a PendingIntent exists from API 26, and the adapter must also be enabled.
        if (Build.VERSION.SDK_INT < 26 || !hasBluetoothPermission(context)) {
            return false;
        }
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    private boolean hasBluetoothPermission(Context context) {
        // BLUETOOTH_SCAN is a runtime permission only from Android 12, so earlier versions count
        // as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    private PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, BleWakeupReceiver.class);
        intent.setAction("com.telrolio.ebell.action.BLE_WAKEUP_SCAN");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Mutable so the system can attach scan results to the delivered intent.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }

    private boolean hasCurrentRegistration(Context context, String signature) {
        SharedPreferences prefs = prefs(context);
        long lastUpdateTime = prefs.getLong(KEY_LAST_UPDATE_TIME, 0L);
        return lastUpdateTime > 0
                && System.currentTimeMillis() - lastUpdateTime <= REGISTRATION_REFRESH_INTERVAL_MS
                && prefs.getInt(KEY_LAST_RESULT_CODE, -1) == 0
                && TextUtils.equals(signature, prefs.getString(KEY_LAST_FILTER_SIGNATURE, null));
    }

    /**
     * Called after every start attempt that returned a code, whether it succeeded or not.
     */
    private void recordScanState(Context context, int filterCount, String signature, int resultCode) {
        prefs(context).edit()
                .putLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())
                .putInt(KEY_LAST_FILTER_COUNT, filterCount)
                .putString(KEY_LAST_FILTER_SIGNATURE, signature)
                .putInt(KEY_LAST_RESULT_CODE, resultCode)
                .apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private List<ScanFilter> buildFilters(List<DeviceEntity> devices) {
        List<ScanFilter> filters = new ArrayList<>();
        // A null list gives no filters, so updateScan stops the scan and clears the state.
        if (devices == null) {
            return filters;
        }

        for (DeviceEntity device : devices) {
            if (!isWakeupDevice(device)) {
                continue;
            }
            ScanFilter filter = buildFilter(device);
            if (filter != null) {
                filters.add(filter);
            }
        }
        return filters;
    }

    private String buildFilterSignature(List<DeviceEntity> devices) {
        List<String> parts = new ArrayList<>();
        if (devices != null) {
            for (DeviceEntity device : devices) {
                if (!isWakeupDevice(device)) {
                    continue;
                }
                String address = normalizeAddress(device.address);
                if (!TextUtils.isEmpty(address)) {
                    parts.add("A:" + address);
                } else if (!TextUtils.isEmpty(device.bluetoothName)) {
                    parts.add("N:" + device.bluetoothName);
                }
            }
        }
        // Sorting makes the signature independent of device order: parts N:Bell and
        // A:11:22:33:44:55:66 always join as "A:11:22:33:44:55:66|N:Bell". Duplicates are kept.
        Collections.sort(parts);
        return TextUtils.join("|", parts);
    }

    /**
     * A valid MAC wins over the name. A device with a malformed address and no name yields null
     * and is left out of both the filters and the signature.
     */
    private ScanFilter buildFilter(DeviceEntity device) {
        String address = normalizeAddress(device.address);
        ScanFilter.Builder builder = new ScanFilter.Builder();
        if (!TextUtils.isEmpty(address)) {
            builder.setDeviceAddress(address);
            return builder.build();
        }
        if (!TextUtils.isEmpty(device.bluetoothName)) {
            builder.setDeviceName(device.bluetoothName);
            return builder.build();
        }
        return null;
    }

    private boolean isWakeupDevice(DeviceEntity device) {
        // Devices with deviceType 7 are excluded. A raw address that is non-empty counts even if
        // it later fails the MAC check.
        return device != null && device.deviceType != 7 && (!TextUtils.isEmpty(device.address) || !TextUtils.isEmpty(device.bluetoothName));
    }

    private String normalizeAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Trims and uppercases before matching, so " aa:bb:cc:dd:ee:ff " becomes
        // "AA:BB:CC:DD:EE:FF", the uppercase form ScanFilter accepts for an address.
        String normalized = address.trim().toUpperCase(Locale.US);
        return MAC_PATTERN.matcher(normalized).matches() ? normalized : null;
    }
}
