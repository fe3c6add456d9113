/*
 * Passes transmitter distance updates to DistanceDisplayCountdownBridge and renders the result.
 * The sync methods forward the raw distance, battery difference and user to the bridge.
 * bindDistance later shows a label only while the bridge's runtime state is visible, and the value
 * shown is AlarmReplayRoundManager's last replay net distance, not the transmitter's current
 * distance.
 */
package com.telrolio.ebell.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telrolio.ebell.domain.bean.AlarmReplayRoundState;
import com.telrolio.ebell.domain.bean.DistanceDisplayRuntimeState;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.countdown.DistanceDisplayCountdownBridge;

public final class DistanceDisplayCountdownUiHelper {
    private static final String TAG = "DistanceDisplayCountdownUiHelper";

    private DistanceDisplayCountdownUiHelper() {
    }

    public static void syncDistance(Context context, int batteryDiff, String userName, TransmitterStatus tr) {
        if (tr == null) {
            return;
        }
        syncDistanceValue(context, batteryDiff, userName, tr.getSerial(), tr.getDistance());
    }

    public static void syncDistanceValue(Context context, int batteryDiff, String userName, int serial, int distance) {
        DistanceDisplayCountdownBridge.getInstance().syncDistance(context, batteryDiff, userName, serial, distance);
    }

    public static void bindDistance(TextView tvDistance, String userName, TransmitterStatus tr) {
        // In these cases the view is left untouched rather than hidden, so it keeps the visibility
        // from an earlier bind.
        if (tvDistance == null || tr == null || tr.getStatus() == 0) {
            return;
        }
        DistanceDisplayRuntimeState state = DistanceDisplayCountdownBridge.getInstance()
                .getRuntimeState(userName, tr.getSerial());
        if (state == null || !state.isVisible()) {
            tvDistance.setVisibility(View.GONE);
            return;
        }
        AlarmReplayRoundState replayState = AlarmReplayRoundManager.getInstance().getState(userName, tr.getSerial());
        // The label needs both a visible runtime state and a replay state, and lacking either one
        // hides it.
        if (replayState == null) {
            tvDistance.setVisibility(View.GONE);
            return;
        }
        tvDistance.setVisibility(View.VISIBLE);
        tvDistance.setText(formatDistanceText(replayState.getLastReplayNetDistance()));
    }

    public static String formatDistanceText(double netDistanceMm) {
        Log.d(TAG, "distanceMm-->" + netDistanceMm);
        // The sign is kept, so a net distance of -25 reads -2.5cm.
        return DistanceFormatUtils.formatDistance(netDistanceMm);
    }
}
