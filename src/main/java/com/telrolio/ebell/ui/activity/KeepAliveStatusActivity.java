/*
 * Shows whether each keep-alive prerequisite is in place: battery-optimisation exemption,
 * notification permission, a BLE pending-intent scan registered within the last day, and
 * companion-device association for the stored devices. Tapping a row opens the matching system
 * screen. Statuses are recomputed in init and on every resume, so returning from a settings screen
 * updates them. Companion association handles one device at a time: beginCompanionAssociation
 * records the pending device, drops a live Bluetooth link if there is one, and after a delay asks
 * CompanionDeviceGuardManager to associate. onCompanionAssociationFinished then clears the pending
 * state, restores the link and reloads, with pendingAssociationDevice, reconnectAfterAssociation
 * and connectionRestored carrying the flow between steps.
 */
package com.telrolio.ebell.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.StatusBarUtils;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.ActivityKeepAliveStatusBinding;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.companion.CompanionDeviceGuardManager;
import com.telrolio.ebell.manager.guard.BlePendingIntentScanManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.repository.DbRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qiu.niorgai.StatusBarCompat;

public class KeepAliveStatusActivity extends BaseHardwareActivity<ActivityKeepAliveStatusBinding> {

    private static final String TAG = "KeepAliveStatus";
    /**
     * Wait between resuming auto-reconnect and starting the reconnect scan, which then runs for
     * RECONNECT_SCAN_PERIOD_MS (15 s).
     */
    private static final long RECONNECT_SCAN_DELAY_MS = 500L;
    private static final long RECONNECT_SCAN_PERIOD_MS = 15000L;
    /**
     * Delay between dropping a live connection and requesting association, giving the device time
     * to advertise again.
     */
    private static final long ASSOCIATION_ADVERTISE_DELAY_MS = 2000L;
    /**
     * 24 h in ms (24 × 60 × 60 × 1000 = 86,400,000); a pending-intent scan registered within this
     * window counts as ready.
     */
    private static final long PENDING_SCAN_RECENT_MS = 24L * 60L * 60L * 1000L;
    private static final String SAMSUNG = "samsung";

    /**
     * Main-looper handler for the delayed association request and the reconnect scan, so both run
     * on the UI thread.
     */
    private final Handler associationHandler = new Handler(Looper.getMainLooper());
    private final List<DeviceEntity> companionDevices = new ArrayList<>();
    /**
     * Device whose association is in progress; while non-null it blocks new associations and
     * disables every companion row.
     */
    private DeviceEntity pendingAssociationDevice;
    private Runnable pendingAssociationRequest;
    /**
     * True when the device had a ready connection that was dropped for association and must be
     * resumed afterwards.
     */
    private boolean reconnectAfterAssociation;
    /**
     * Starts true so restoreConnectionAfterAssociation does nothing until an association begins;
     * beginCompanionAssociation sets it false and the first restore sets it back, so restore acts
     * once per association.
     */
    private boolean connectionRestored = true;

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color._FFFFFF));
        StatusBarUtils.setLightStatusBar(this, true, false);
        mBinding.exit.setOnClickListener(v -> finish());
        mBinding.batteryItem.setOnClickListener(v -> openBatteryOptimizationSettings());
        mBinding.notificationItem.setOnClickListener(v -> openNotificationSettings());
        mBinding.pendingScanItem.setOnClickListener(v -> openBleWakeScanSettings());
        mBinding.companionItem.setOnClickListener(v -> handleCompanionItemClick());
        refreshStatus();
        // The first status pass sees an empty device list; loadCompanionDevices updates the
        // companion status again when its query returns.
        loadCompanionDevices();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_keep_alive_status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes after returning from any settings screen opened here; the null check skips it
        // while the binding is unset.
        if (mBinding != null) {
            refreshStatus();
            loadCompanionDevices();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the companion association dialog
        if (requestCode == 2301) {
            // The manager handles the dialog result first, so the following refreshStatus shows
            // the companion state it now reports.
            CompanionDeviceGuardManager.getInstance().onAssociationActivityResult(this, resultCode, data);
            refreshStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel a queued association request first so it cannot fire after destruction; the
        // restore afterwards resumes a connection dropped for it.
        if (pendingAssociationRequest != null) {
            associationHandler.removeCallbacks(pendingAssociationRequest);
        }
        restoreConnectionAfterAssociation("activityDestroyed");
        super.onDestroy();
    }

    private void refreshStatus() {
        updateStatus(mBinding.batteryStatus, isBatteryOptimizationReady());
        updateStatus(mBinding.notificationStatus, isNotificationReady());
        updateStatus(mBinding.pendingScanStatus, isPendingScanReady());
        updateCompanionStatus();
    }

    private void updateStatus(TextView textView, boolean ready) {
        textView.setText(ready ? R.string.keep_alive_status_ok : R.string.keep_alive_status_missing);
        textView.setTextColor(ContextCompat.getColor(this, ready ? R.color._04D252 : R.color._FF8500));
    }

    private boolean isBatteryOptimizationReady() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    private boolean isNotificationReady() {
        // From API 33 the POST_NOTIFICATIONS runtime permission is required, so a denied
        // permission reports missing before the app-level switch is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private boolean isPendingScanReady() {
        return BlePendingIntentScanManager.getInstance().hasRecentRegistration(this, PENDING_SCAN_RECENT_MS);
    }

    private void openBatteryOptimizationSettings() {
        // Not yet exempt asks for the exemption directly; already exempt opens the vendor list
        // when isSamsungDevice matches, otherwise the system exemption list. Each path falls back
        // to the app details screen if nothing handles its intent.
        if (!isBatteryOptimizationReady()) {
            openBatteryOptimizationRequest();
        } else if (isSamsungDevice()) {
            openSamsungNeverSleepingApps();
        } else {
            openBatteryOptimizationList();
        }
    }

    private void openBatteryOptimizationRequest() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        if (!startActivitySafely(intent, "batteryOptimizationRequest")) {
            openAppDetails();
        }
    }

    private void openBatteryOptimizationList() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (!startActivitySafely(intent, "batteryOptimizationList")) {
            openAppDetails();
        }
    }

    private void openSamsungNeverSleepingApps() {
        // Vendor-specific action aimed at its package with activity_type 2; if that screen is
        // absent the app details screen opens instead.
        Intent intent = new Intent("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
        intent.setPackage("com.samsung.android.lool");
        intent.putExtra("activity_type", 2);
        if (!startActivitySafely(intent, "samsungNeverSleeping")) {
            openAppDetails();
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        if (!startActivitySafely(intent, "notificationSettings")) {
            openAppDetails();
        }
    }

    private void openBleWakeScanSettings() {
        // This row leads only to the app details screen.
        openAppDetails();
    }

    private void openAppDetails() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Last fallback: a failure here is only logged and nothing else opens.
        startActivitySafely(intent, "appDetails");
    }

    /**
     * Returns false instead of throwing when no activity handles the intent or the start is
     * refused, letting callers choose a fallback; source appears only in the log.
     */
    private boolean startActivitySafely(Intent intent, String source) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.d(TAG, "open settings failed source=" + source + ", error=" + e.getMessage());
            return false;
        }
    }

    private void loadCompanionDevices() {
        // Skipped while finishing, and checked again in the callback because the query can return
        // after the activity has closed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DbRepository mRepository = new DbRepository(getApplicationContext());
        mRepository.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> data) {
                // The list and views are touched only inside runOnUiThread.
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    companionDevices.clear();
                    // Replaces the list wholesale with the devices the manager selects for
                    // association out of all stored devices.
                    companionDevices.addAll(CompanionDeviceGuardManager.getInstance().getAssociationDevices(data));
                    renderCompanionDevices();
                    updateCompanionStatus();
                });
            }
        });
    }

    private void updateCompanionStatus() {
        TextView companionStatus = mBinding.companionStatus;
        // A pending association, local or reported by the manager, overrides the computed state.
        if (pendingAssociationDevice != null || CompanionDeviceGuardManager.getInstance().isAssociationPending()) {
            companionStatus.setText(R.string.keep_alive_companion_setting);
            companionStatus.setTextColor(ContextCompat.getColor(this, R.color._FF8500));
            return;
        }
        // Enabled needs at least one device and every device associated; an empty list shows
        // disabled, and so do two devices with one unassociated.
        boolean allAssociated = !companionDevices.isEmpty();
        for (DeviceEntity device : companionDevices) {
            if (!CompanionDeviceGuardManager.getInstance().isAssociated(this, device)) {
                allAssociated = false;
                break;
            }
        }
        companionStatus.setText(allAssociated
                ? R.string.keep_alive_companion_enabled
                : R.string.keep_alive_companion_disabled);
        companionStatus.setTextColor(ContextCompat.getColor(this, allAssociated ? R.color._04D252 : R.color._FF8500));
    }

    private void renderCompanionDevices() {
        LinearLayout container = mBinding.companionDeviceList;
        // Rows are rebuilt from scratch, so association changes appear only after a re-render.
        container.removeAllViews();
        container.setVisibility(companionDevices.isEmpty() ? View.GONE : View.VISIBLE);
        for (DeviceEntity device : companionDevices) {
            // Each row, the first included, is preceded by a 1 dp divider inset 16 dp from the
            // start.
            View divider = new View(this);
            divider.setBackgroundColor(ContextCompat.getColor(this, R.color._EDEDED));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(1));
            dividerParams.setMarginStart(dp(16));
            container.addView(divider, dividerParams);
            container.addView(createCompanionDeviceRow(device));
        }
    }

    private View createCompanionDeviceRow(DeviceEntity device) {
        // Association is read once when the row is built; the click handler uses this captured
        // value.
        boolean associated = CompanionDeviceGuardManager.getInstance().isAssociated(this, device);
        boolean setting = isPendingDevice(device);

        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(56));
        row.setPadding(dp(32), dp(8), dp(16), dp(8));
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
            row.setBackgroundResource(typedValue.resourceId);
        }
        row.setClickable(true);
        row.setFocusable(true);
        // Every row is disabled while any association is pending, not only the pending device's
        // row.
        row.setEnabled(pendingAssociationDevice == null);

        TextView name = new TextView(this);
        name.setText(getDeviceDisplayName(device));
        name.setTextColor(ContextCompat.getColor(this, R.color._333333));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView state = new TextView(this);
        // The in-progress text wins over the association text, while the colour follows
        // association alone, so a pending row shows in-progress text in the not-associated colour.
        state.setText(setting
                ? R.string.keep_alive_companion_setting
                : associated ? R.string.keep_alive_companion_enabled : R.string.keep_alive_companion_disabled);
        state.setTextColor(ContextCompat.getColor(this, associated ? R.color._04D252 : R.color._FF8500));
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        stateParams.setMarginEnd(dp(8));
        row.addView(state, stateParams);

        ImageView arrow = new ImageView(this);
        arrow.setImageResource(R.mipmap.ic_mine_arrow);
        row.addView(arrow, new LinearLayout.LayoutParams(dp(24), dp(24)));

        // Already associated devices only get a toast; others start association for this device.
        row.setOnClickListener(v -> {
            if (associated) {
                Toast.makeText(this, R.string.keep_alive_companion_enabled, Toast.LENGTH_SHORT).show();
            } else {
                beginCompanionAssociation(device);
            }
        });
        return row;
    }

    private void handleCompanionItemClick() {
        // Same pending check as updateCompanionStatus, so a tap only toasts while an association
        // runs.
        if (pendingAssociationDevice != null || CompanionDeviceGuardManager.getInstance().isAssociationPending()) {
            Toast.makeText(this, R.string.keep_alive_companion_setting, Toast.LENGTH_SHORT).show();
            return;
        }
        DeviceEntity target = null;
        int notAssociatedCount = 0;
        for (DeviceEntity device : companionDevices) {
            if (!CompanionDeviceGuardManager.getInstance().isAssociated(this, device)) {
                notAssociatedCount++;
                target = device;
            }
        }
        // target is the last unassociated device found, which with a count of 1 is the only one;
        // e.g. A associated and B not gives count 1 and target B. More than one asks the user to
        // pick a row; zero means no devices or all associated.
        if (notAssociatedCount == 1) {
            beginCompanionAssociation(target);
        } else if (notAssociatedCount > 1) {
            Toast.makeText(this, R.string.keep_alive_companion_select_device, Toast.LENGTH_SHORT).show();
        } else if (companionDevices.isEmpty()) {
            Toast.makeText(this, R.string.keep_alive_companion_no_device, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.keep_alive_companion_enabled, Toast.LENGTH_SHORT).show();
        }
    }

    private void beginCompanionAssociation(DeviceEntity device) {
        // A null device or any pending association makes this a no-op, keeping to one association
        // at a time.
        if (device == null || pendingAssociationDevice != null || CompanionDeviceGuardManager.getInstance().isAssociationPending()) {
            return;
        }
        pendingAssociationDevice = device;
        connectionRestored = false;
        // Captured before disconnecting; restoreConnectionAfterAssociation uses it to decide
        // whether to resume the link.
        reconnectAfterAssociation = BluetoothConnectionManager.getInstance().isConnectionReady(device.bluetoothName);
        // Re-render now so the pending device shows in-progress text and all rows are disabled
        // before the request runs.
        renderCompanionDevices();
        updateCompanionStatus();
        pendingAssociationRequest = () -> {
            // Clears its own handle before running so onDestroy does not cancel a request that has
            // already executed.
            pendingAssociationRequest = null;
            requestSelectedCompanionAssociation(device);
        };
        if (reconnectAfterAssociation) {
            // Drop the live connection first so the device advertises again before associating
            BluetoothConnectionManager.getInstance()
                    .onDisconnectRequested(device.bluetoothName, "KeepAliveStatusActivity.companionAssociation");
            BluetoothManager.getInstance()
                    .disconnectStaleConnection(device.bluetoothName, "KeepAliveStatusActivity.companionAssociation");
            associationHandler.postDelayed(pendingAssociationRequest, ASSOCIATION_ADVERTISE_DELAY_MS);
        } else {
            // Without a live connection the request is still posted rather than called inline, so
            // it runs after the current UI update.
            associationHandler.post(pendingAssociationRequest);
        }
    }

    private void requestSelectedCompanionAssociation(DeviceEntity device) {
        boolean requested = CompanionDeviceGuardManager.getInstance()
                .ensureAssociation(this, device, (associated, reason) -> runOnUiThread(() -> onCompanionAssociationFinished(associated, reason)));
        if (!requested) {
            // A false return finishes at once with a reason lacking "timeout", so the generic
            // failure toast shows.
            onCompanionAssociationFinished(false, "request not started");
        }
    }

    private void onCompanionAssociationFinished(boolean associated, String reason) {
        // Logged before pendingAssociationDevice is cleared so the name is still available.
        Log.d(TAG, "association finished device=" + getDeviceDisplayName(pendingAssociationDevice)
                + ", associated=" + associated + ", reason=" + reason);
        // Must run before the field is cleared: restore reads pendingAssociationDevice's Bluetooth
        // name to resume the link.
        restoreConnectionAfterAssociation("associationFinished");
        if (isFinishing() || isDestroyed()) {
            pendingAssociationDevice = null;
            return;
        }
        pendingAssociationDevice = null;
        if (!associated) {
            // Timeout is matched case-insensitively in the reason; e.g. "Association Timeout"
            // picks the timeout message, while null or "request not started" picks the generic
            // failure.
            int message = reason != null && reason.toLowerCase(Locale.US).contains("timeout")
                    ? R.string.keep_alive_companion_timeout
                    : R.string.keep_alive_companion_failed;
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        // Reloading re-renders the rows, which re-enables them now that no device is pending.
        loadCompanionDevices();
        refreshStatus();
    }

    private void restoreConnectionAfterAssociation(String reason) {
        if (connectionRestored) {
            return;
        }
        connectionRestored = true;
        // Resumes the link only when one was dropped and the device is still set; otherwise it
        // just clears the flag.
        if (reconnectAfterAssociation && pendingAssociationDevice != null) {
            String bluetoothName = pendingAssociationDevice.bluetoothName;
            reconnectAfterAssociation = false;
            BluetoothConnectionManager.getInstance()
                    .resumeAutoReconnect(bluetoothName, "KeepAliveStatusActivity." + reason);
            // The reconnect scan starts 500 ms after auto-reconnect resumes and runs 15 s under
            // the AUTO_CONNECT owner; reason is carried into both log tags.
            associationHandler.postDelayed(() -> BluetoothManager.getInstance()
                            .startScan(BluetoothScanOwner.AUTO_CONNECT, RECONNECT_SCAN_PERIOD_MS,
                                    "KeepAliveStatusActivity." + reason),
                    RECONNECT_SCAN_DELAY_MS);
        } else {
            reconnectAfterAssociation = false;
        }
    }

    private boolean isPendingDevice(DeviceEntity device) {
        // Matches by Bluetooth name with TextUtils.equals, so a null name matches a pending device
        // whose name is also null.
        return pendingAssociationDevice != null
                && TextUtils.equals(pendingAssociationDevice.bluetoothName, device == null ? null : device.bluetoothName);
    }

    /**
     * Prefers bluetoothName, then deviceName, then a fixed label; a null device gives an empty
     * string.
     */
    private String getDeviceDisplayName(DeviceEntity device) {
        if (device == null) {
            return "";
        }
        if (!TextUtils.isEmpty(device.bluetoothName)) {
            return device.bluetoothName;
        }
        return TextUtils.isEmpty(device.deviceName) ? "BITEKEEPER" : device.deviceName;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; e.g. at density 2.75, dp(16) gives 44 and dp(1)
        // gives 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                getResources().getDisplayMetrics());
    }

    private boolean isSamsungDevice() {
        // Exact, case-sensitive comparison of manufacturer or brand against SAMSUNG.
        return TextUtils.equals(SAMSUNG, Build.MANUFACTURER) || TextUtils.equals(SAMSUNG, Build.BRAND);
    }
}
