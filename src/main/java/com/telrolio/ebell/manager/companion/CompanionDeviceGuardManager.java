/*
 * Links saved Bluetooth devices to the platform companion-device service so their presence can be
 * observed and a guard service started. Devices qualify for association through
 * isAutoConnectDevice, and addresses are compared only after normalizeAddress. Association is
 * requested for one device at a time. associationPending is set before the system request, the
 * chooser UI launches from the activity, and finishAssociation clears the flag and notifies the
 * stored callback on failure, rejection, launch error or the forwarded activity result. Presence
 * observation runs only on API 31+ and only for devices already associated.
 */
package com.telrolio.ebell.manager.companion;

import android.app.Activity;
import android.bluetooth.le.ScanFilter;
import android.companion.AssociationRequest;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.companion.DeviceNotAssociatedException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.service.DeviceGuardService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class CompanionDeviceGuardManager {
    private static final String TAG = "CompanionGuardManager";
    /**
     * Request code for the chooser launch; the host activity must pass its result to
     * onAssociationActivityResult, the only place a successful request clears associationPending.
     */
    public static final int REQUEST_ASSOCIATION = 2301;
    /**
     * Six colon-separated hex pairs; normalizeAddress turns anything else into null.
     */
    private static final Pattern MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");
    private static final CompanionDeviceGuardManager INSTANCE = new CompanionDeviceGuardManager();

    private AssociationCallback associationCallback;
    /**
     * True from just before associate() until finishAssociation runs; while it is set, every new
     * request is refused.
     */
    private boolean associationPending;

    public static CompanionDeviceGuardManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts observing presence for devices already associated. Then, unless a request is pending,
     * it asks to associate only the first qualifying unassociated device; the rest wait for later
     * calls.
     */
    public void ensureAssociations(Activity activity, List<DeviceEntity> devices) {
        if (!isAssociationSupported(activity) || devices == null || devices.isEmpty()) {
            return;
        }
        startObservingAssociatedDevices(activity, devices);
        if (associationPending) {
            return;
        }
        DeviceEntity target = findFirstUnassociatedDevice(activity, devices);
        if (target != null) {
            ensureAssociation(activity, target, null);
        }
    }

    /**
     * Loads every saved device through DbRepository and starts presence observation for those
     * already associated, using the application context.
     */
    public void restoreAssociationsFromDatabase(Context context) {
        if (!isPresenceSupported(context)) {
            return;
        }
        DbRepository repository = new DbRepository(context.getApplicationContext());
        repository.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> devices) {
                startObservingAssociatedDevices(context.getApplicationContext(), devices);
            }
        });
    }

    /**
     * Returns false without a request when the activity is finishing, the device does not qualify,
     * it is already associated or another request is pending. True means only that the system
     * accepted the request, not that the user confirmed it.
     */
    public boolean ensureAssociation(Activity activity, DeviceEntity device, AssociationCallback callback) {
        if (activity == null || activity.isFinishing() || device == null
                || !isAssociationSupported(activity)
                || !isAutoConnectDevice(device) || isAssociated(activity, device) || associationPending) {
            return false;
        }
        return requestAssociation(activity, device, callback);
    }

    public boolean isAssociationPending() {
        return associationPending;
    }

    /**
     * False when the companion service is unavailable or the address is not a valid MAC; otherwise
     * the normalized address is checked against current associations.
     */
    public boolean isAssociated(Context context, DeviceEntity device) {
        if (context == null || device == null) {
            return false;
        }
        CompanionDeviceManager manager = getCompanionDeviceManager(context);
        String address = normalizeAddress(getDeviceAddress(device));
        return manager != null && !TextUtils.isEmpty(address)
                && getAssociatedAddresses(manager).contains(address);
    }

    /**
     * Keeps qualifying devices in list order; a null list gives an empty list.
     */
    public List<DeviceEntity> getAssociationDevices(List<DeviceEntity> devices) {
        List<DeviceEntity> result = new ArrayList<>();
        if (devices == null) {
            return result;
        }
        for (DeviceEntity device : devices) {
            if (isAutoConnectDevice(device)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * On RESULT_OK the guard service starts before the callback is told; any other code is
     * reported as canceled. Observation is then refreshed from the database so a newly associated
     * device is included.
     */
    public void onAssociationActivityResult(Context context, int resultCode, Intent data) {
        Log.d(TAG, "association result resultCode=" + resultCode + ", data=" + data);
        boolean success = resultCode == Activity.RESULT_OK;
        if (success) {
            startDeviceGuard(context, "associationResult");
        }
        finishAssociation(success, success ? "associated" : "canceled");
        restoreAssociationsFromDatabase(context.getApplicationContext());
    }

    /**
     * Failures for a single device are logged and skipped, so one bad address does not stop
     * observation of the rest.
     */
    public void startObservingAssociatedDevices(Context context, List<DeviceEntity> devices) {
        if (!isPresenceSupported(context) || devices == null || devices.isEmpty()) {
            return;
        }
        CompanionDeviceManager manager = getCompanionDeviceManager(context);
        if (manager == null) {
            return;
        }
        Set<String> associatedAddresses = getAssociatedAddresses(manager);
        for (DeviceEntity device : devices) {
            String address = normalizeAddress(getDeviceAddress(device));
            if (TextUtils.isEmpty(address) || !associatedAddresses.contains(address)) {
                continue;
            }
            try {
                manager.startObservingDevicePresence(address);
                Log.d(TAG, "observing companion presence address=" + address);
            } catch (DeviceNotAssociatedException e) {
                Log.d(TAG, "observe failed, not associated address=" + address);
            } catch (RuntimeException e) {
                Log.d(TAG, "observe failed address=" + address + ", error=" + e.getMessage());
            }
        }
    }

    public void startDeviceGuard(Context context, String source) {
        Log.d(TAG, "startDeviceGuard source=" + source);
        Intent intent = new Intent(context, DeviceGuardService.class);
        // From API 26, starting the service uses the foreground-service variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The scan filter matches only the device's exact address, in single-device mode; the display
     * name is set only on API 33+. Pending state and callback are stored before associate()
     * because its callbacks arrive later on the main looper.
     */
    private boolean requestAssociation(Activity activity, DeviceEntity device, AssociationCallback callback) {
        String address = normalizeAddress(getDeviceAddress(device));
        String displayName = TextUtils.isEmpty(device.bluetoothName) ? "BITEKEEPER" : device.bluetoothName;
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        CompanionDeviceManager manager = getCompanionDeviceManager(activity);
        if (manager == null) {
            return false;
        }

        BluetoothLeDeviceFilter filter = new BluetoothLeDeviceFilter.Builder()
                .setScanFilter(new ScanFilter.Builder().setDeviceAddress(address).build())
                .build();
        AssociationRequest.Builder requestBuilder = new AssociationRequest.Builder()
                .addDeviceFilter(filter)
                .setSingleDevice(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestBuilder.setDisplayName(displayName);
        }
        AssociationRequest request = requestBuilder.build();

        associationPending = true;
        associationCallback = callback;
        try {
            manager.associate(request, new CompanionDeviceManager.Callback() {
                @Override
                public void onAssociationPending(IntentSender chooserLauncher) {
                    launchAssociationUi(activity, chooserLauncher, address, "pending");
                }

                @Override
                public void onDeviceFound(IntentSender chooserLauncher) {
                    launchAssociationUi(activity, chooserLauncher, address, "found");
                }

                @Override
                public void onFailure(CharSequence error) {
                    Log.d(TAG, "association failed address=" + address + ", error=" + error);
                    finishAssociation(false, error == null ? "failed" : error.toString());
                }
            }, new Handler(Looper.getMainLooper()));
            return true;
        } catch (IllegalStateException | SecurityException e) {
            Log.d(TAG, "association request rejected address=" + address + ", error=" + e.getMessage());
            finishAssociation(false, e.getMessage() == null ? "rejected" : e.getMessage());
            return false;
        }
    }

    /**
     * The user's choice returns to the activity's onActivityResult under REQUEST_ASSOCIATION; if
     * the intent cannot be sent, the request ends here as failed.
     */
    private void launchAssociationUi(Activity activity, IntentSender chooserLauncher, String address, String source) {
        try {
            Log.d(TAG, "launch association ui source=" + source + ", address=" + address);
            activity.startIntentSenderForResult(chooserLauncher, REQUEST_ASSOCIATION, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.d(TAG, "launch association failed address=" + address + ", error=" + e.getMessage());
            finishAssociation(false, "launch failed");
        }
    }

    /**
     * The callback is detached before it runs, so it fires once per request and may start a new
     * association from inside itself.
     */
    private void finishAssociation(boolean success, String reason) {
        associationPending = false;
        AssociationCallback callback = associationCallback;
        associationCallback = null;
        if (callback != null) {
            callback.onAssociationFinished(success, reason);
        }
    }

    /**
     * Returns the first qualifying device, in list order, whose normalized address is not
     * associated; returns null if there is none or the service is unavailable.
     */
    private DeviceEntity findFirstUnassociatedDevice(Context context, List<DeviceEntity> devices) {
        CompanionDeviceManager manager = getCompanionDeviceManager(context);
        if (manager == null) {
            return null;
        }
        Set<String> associatedAddresses = getAssociatedAddresses(manager);
        for (DeviceEntity device : devices) {
            if (!isAutoConnectDevice(device)) {
                continue;
            }
            String address = normalizeAddress(getDeviceAddress(device));
            if (!TextUtils.isEmpty(address) && !associatedAddresses.contains(address)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Association strings are normalized like device addresses. Strings that are not MACs add a
     * null entry, which never matches because callers look up only non-empty addresses. On a
     * runtime error, the entries gathered so far are returned.
     */
    private Set<String> getAssociatedAddresses(CompanionDeviceManager manager) {
        Set<String> result = new HashSet<>();
        try {
            for (String association : manager.getAssociations()) {
                result.add(normalizeAddress(association));
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "get associations failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * Association needs API 26+ and the companion setup feature; presence observation below needs
     * API 31+.
     */
    private boolean isAssociationSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP);
    }

    private boolean isPresenceSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP);
    }

    private CompanionDeviceManager getCompanionDeviceManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        return context.getSystemService(CompanionDeviceManager.class);
    }

    // Device type 7 is excluded from companion association.
    private boolean isAutoConnectDevice(DeviceEntity device) {
        return device != null
                && device.deviceType != 7
                && !TextUtils.isEmpty(device.bluetoothName)
                && !TextUtils.isEmpty(getDeviceAddress(device));
    }

    private String getDeviceAddress(DeviceEntity device) {
        if (device == null) {
            return null;
        }
        return device.address;
    }

    /**
     * Example: " aa:bb:cc:dd:ee:ff " becomes "AA:BB:CC:DD:EE:FF", while "AABBCCDDEEFF" or an empty
     * string gives null.
     */
    private String normalizeAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        String normalized = address.trim().toUpperCase(Locale.US);
        return MAC_PATTERN.matcher(normalized).matches() ? normalized : null;
    }

    /**
     * Called once per request with success and a reason: "associated", "canceled", the system
     * error text, "rejected" or "launch failed".
     */
    public interface AssociationCallback {
        void onAssociationFinished(boolean success, String reason);
    }
}
