/*
 * Decides whether to show a firmware-update dialog for a connected device and shows it at most
 * once per version set. Each public entry point checks its arguments, then asks
 * OtaInfoRequestManager for the product's OTA info. Only after that request succeeds does it build
 * a payload by comparing local versions with the latest firmware in OtaVersionManager, which the
 * request manager updates before calling back. The payload is null when nothing is newer or when
 * PrefManager already holds the same version signature under the page/bleName key. Otherwise a
 * DeviceOtaTipFragment is shown with that key and signature, and a failed request shows nothing.
 */
package com.telrolio.ebell.manager.ota;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.ui.fragment.ota.DeviceOtaTipFragment;

import java.util.List;

public class DeviceOtaTipManager {

    /**
     * Fragment tag used both to show the dialog and to detect one already showing, so at most one
     * tip is attached per activity.
     */
    private static final String TAG_DEVICE_OTA_TIP = "device_ota_tip";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DeviceOtaTipManager sInstance;

    private final OtaInfoRequestManager mOtaInfoRequestManager = OtaInfoRequestManager.getInstance();
    private final OtaVersionManager mOtaVersionManager = OtaVersionManager.getInstance();

    public static DeviceOtaTipManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceOtaTipManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceOtaTipManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Transmitters are compared against the transmitter firmware, so a tip appears if the receiver
     * or any active transmitter is behind.
     */
    public void requestAndShowCubeTip(FragmentActivity activity, String bleName, int receiverVersionNum, List<TransmitterStatus> transmitters) {
        if (activity == null || TextUtils.isEmpty(bleName)) {
            return;
        }
        // page type 4, receiver device type 51, transmitter device type 50
        requestAndRefresh(activity, bleName, Const.getCubeOtaPath(), Const.getCubeOtaDeviceTypes(), () ->
                buildTipPayload(4, bleName, 51, receiverVersionNum, 50, transmitters));
    }

    public void requestAndShowR4Tip(FragmentActivity activity, String bleName, int receiverVersionNum, List<TransmitterStatus> transmitters) {
        if (activity == null || TextUtils.isEmpty(bleName)) {
            return;
        }
        // page type 6, receiver device type 81, transmitter device type 80
        requestAndRefresh(activity, bleName, Const.getR4OtaPath(), Const.getR4OtaDeviceTypes(), () ->
                buildTipPayload(6, bleName, 81, receiverVersionNum, 80, transmitters));
    }

    /**
     * Light devices have no transmitters, so only the receiver side can trigger the tip.
     */
    public void requestAndShowLightTip(FragmentActivity activity, String bleName, int receiverVersionNum) {
        if (activity == null || TextUtils.isEmpty(bleName)) {
            return;
        }
        // page type 3, receiver device type 40, no transmitter
        requestAndRefresh(activity, bleName, Const.getLightOtaPath(), Const.getLightOtaDeviceTypes(), () ->
                buildTipPayload(3, bleName, 40, receiverVersionNum, null, null));
    }

    public void requestAndShowLightProTip(FragmentActivity activity, String bleName, int receiverVersionNum) {
        if (activity == null || TextUtils.isEmpty(bleName)) {
            return;
        }
        // page type 8, receiver device type 41, no transmitter
        requestAndRefresh(activity, bleName, Const.getLightProOtaPath(), Const.getLightProOtaDeviceTypes(), () ->
                buildTipPayload(8, bleName, 41, receiverVersionNum, null, null));
    }

    /**
     * The payload is built lazily inside onSuccess, so the version checks read the cache the
     * request just refreshed rather than whatever was stored before the call.
     */
    private void requestAndRefresh(FragmentActivity activity, String bleName, String path, String deviceTypes, TipPayloadProvider payloadProvider) {
        mOtaInfoRequestManager.request(path, deviceTypes, new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> rspList) {
                TipPayload payload = payloadProvider.build();
                maybeShowTip(activity, payload);
            }

            // A failed request shows no tip and reports nothing.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Returns null when no side has a newer version, when a flagged side has no firmware entry, or
     * when this exact version set is already stored for the key. Example: receiver local 10,
     * latest 12, no transmitters gives showRx true, showTx false and signature
     * "rx:12:<name>|tx:none".
     */
    private TipPayload buildTipPayload(int pageDeviceType, String bleName, int receiverDeviceType, int receiverVersionNum, Integer transmitterDeviceType, List<TransmitterStatus> transmitters) {
        boolean showRxVersion = mOtaVersionManager.hasReceiverUpdate(receiverDeviceType, null, receiverVersionNum);
        boolean showTxVersion = transmitterDeviceType != null && mOtaVersionManager.hasAnyTransmitterUpdate(transmitterDeviceType, null, transmitters);
        if (!showRxVersion && !showTxVersion) {
            return null;
        }
        DeviceOtaRsp.FirmwareDTO latestReceiverFirmware = mOtaVersionManager.getLatestFirmware(receiverDeviceType, null);
        DeviceOtaRsp.FirmwareDTO latestTransmitterFirmware = transmitterDeviceType == null ? null : mOtaVersionManager.getLatestFirmware(transmitterDeviceType, null);
        // A side is shown only if its firmware can also be looked up, so the dialog never flags an
        // update without a version name.
        if (showRxVersion && latestReceiverFirmware == null) {
            return null;
        }
        if (showTxVersion && latestTransmitterFirmware == null) {
            return null;
        }
        // Trimming keeps one key per device whatever the spacing; page 4 with " EB01 " gives
        // "4_EB01".
        String suppressKey = buildSuppressKey(pageDeviceType, bleName);
        String versionSignature = buildVersionSignature(latestReceiverFirmware, latestTransmitterFirmware);
        String suppressedSignature = PrefManager.getInstance().getOtaTipVersion(suppressKey);
        // If nothing is stored, TextUtils.equals(null, signature) is false and the tip shows. Any
        // new receiver or transmitter version changes the signature, so the tip shows again.
        if (TextUtils.equals(suppressedSignature, versionSignature)) {
            return null;
        }
        TipPayload payload = new TipPayload();
        payload.pageDeviceType = pageDeviceType;
        payload.bleName = bleName;
        // The version name is empty for a side without firmware, such as the transmitter on Light
        // devices.
        payload.rxVersionName = latestReceiverFirmware == null ? "" : latestReceiverFirmware.getVersionName();
        payload.txVersionName = latestTransmitterFirmware == null ? "" : latestTransmitterFirmware.getVersionName();
        payload.showRxVersion = showRxVersion;
        payload.showTxVersion = showTxVersion;
        payload.suppressKey = suppressKey;
        payload.versionSignature = versionSignature;
        return payload;
    }

    /**
     * Runs on whatever thread delivers onSuccess; finishing activities are skipped.
     */
    private void maybeShowTip(FragmentActivity activity, TipPayload payload) {
        if (payload == null || activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so the
        // tip is dropped instead. The tag lookup stops a second dialog from stacking on one
        // already shown.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG_DEVICE_OTA_TIP) != null) {
            return;
        }
        DeviceOtaTipFragment fragment = DeviceOtaTipFragment.newInstance(
                payload.pageDeviceType,
                payload.bleName,
                payload.rxVersionName,
                payload.txVersionName,
                payload.showRxVersion,
                payload.showTxVersion,
                payload.suppressKey,
                payload.versionSignature
        );
        fragment.show(fragmentManager, TAG_DEVICE_OTA_TIP);
    }

    private String buildSuppressKey(int pageDeviceType, String bleName) {
        return pageDeviceType + "_" + (bleName == null ? "" : bleName.trim());
    }

    /**
     * Both version number and name are included, so a change to either one alters the signature; a
     * missing side is written as "none", keeping the two parts in fixed positions.
     */
    private String buildVersionSignature(DeviceOtaRsp.FirmwareDTO rxFirmware, DeviceOtaRsp.FirmwareDTO txFirmware) {
        String rxPart = rxFirmware == null ? "rx:none" : "rx:" + rxFirmware.getVersionNum() + ":" + safeText(rxFirmware.getVersionName());
        String txPart = txFirmware == null ? "tx:none" : "tx:" + txFirmware.getVersionNum() + ":" + safeText(txFirmware.getVersionName());
        return rxPart + "|" + txPart;
    }

    private String safeText(String text) {
        return text == null ? "" : text;
    }

    /**
     * Defers payload building until the OTA request has succeeded.
     */
    private interface TipPayloadProvider {
        TipPayload build();
    }

    /**
     * Carries the arguments passed to DeviceOtaTipFragment.newInstance.
     */
    private static class TipPayload {
        private int pageDeviceType;
        private String bleName;
        private String rxVersionName;
        private String txVersionName;
        private boolean showRxVersion;
        private boolean showTxVersion;
        private String suppressKey;
        private String versionSignature;
    }
}
