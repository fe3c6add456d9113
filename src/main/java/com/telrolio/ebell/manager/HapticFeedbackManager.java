/*
 * Gives a short selection tick when a value changes in the UI. It first asks the view for the
 * clock-tick haptic, ignoring the user's global haptic setting. If the view does not handle it, it
 * falls back to the vibrator, choosing the richest effect the Android version offers.
 */
package com.telrolio.ebell.manager;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticFeedbackManager {

    private static final long SELECTION_TICK_DURATION_MS = 8L;
    /**
     * One-shot amplitude on the 1 to 255 scale of VibrationEffect, used only on API 26 to 28.
     */
    private static final int SELECTION_TICK_AMPLITUDE = 40;

    private HapticFeedbackManager() {
    }

    public static void performSelectionTick(View view) {
        // A true result means the view performed the feedback, so no vibration is added.
        if (view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)) {
            return;
        }

        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(SELECTION_TICK_DURATION_MS, SELECTION_TICK_AMPLITUDE));
        } else {
            // Before API 26 only the duration can be set, so the tick runs at the device's default
            // strength.
            vibrator.vibrate(SELECTION_TICK_DURATION_MS);
        }
    }
}
