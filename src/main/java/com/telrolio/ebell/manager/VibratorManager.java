package com.telrolio.ebell.manager;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the phone once for an alarm.
 */
public class VibratorManager {
    private static final long[] ALARM_PATTERN = {0, 400, 200, 400};

    private final Vibrator mVibrator;

    public VibratorManager(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playVibrator() {
        if (mVibrator == null || !mVibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createWaveform(ALARM_PATTERN, -1));
        } else {
            mVibrator.vibrate(ALARM_PATTERN, -1);
        }
    }
}
