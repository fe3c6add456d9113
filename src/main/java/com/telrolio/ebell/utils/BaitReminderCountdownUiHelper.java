/*
 * Drives a CountdownBorderView for a transmitter's bait reminder. initBorder sets its border style
 * from two dimension resources, its direction and three colours once. bindBorder then pushes the
 * remaining and total milliseconds that BaitReminderCountdownBridge holds for the user and serial,
 * or clears the progress when no countdown applies.
 */
package com.telrolio.ebell.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.telrolio.base.R;
import com.telrolio.ebell.domain.bean.BaitReminderRuntimeState;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.widget.CountdownBorderView;

public final class BaitReminderCountdownUiHelper {
    private BaitReminderCountdownUiHelper() {
    }

    public static void initBorder(CountdownBorderView borderView) {
        if (borderView == null) {
            return;
        }
        borderView.setBorderStyle(borderView.getResources().getDimension(R.dimen.dp_1_5),
                borderView.getResources().getDimension(R.dimen.dp_16));
        borderView.setDirection(0f, true);
        borderView.setColors(
                Color.parseColor("#04D252"),
                Color.parseColor("#FF8500"),
                Color.parseColor("#F23530")
        );
    }

    public static void bindBorder(CountdownBorderView borderView, String userName, TransmitterStatus status) {
        if (borderView == null) {
            return;
        }
        // A missing user or a transmitter with status 0 gets no countdown, so any progress left
        // from an earlier bind is cleared.
        if (TextUtils.isEmpty(userName) || status.getStatus() == 0) {
            borderView.clearProgress();
            return;
        }
        BaitReminderRuntimeState state = BaitReminderCountdownBridge.getInstance()
                .getRuntimeState(userName, status.getSerial());
        // Missing states, finished states and states without a positive total duration are cleared
        // rather than drawn, so the view only ever receives a positive total.
        if (state == null || state.isFinished() || state.getTotalDurationMs() <= 0L) {
            borderView.clearProgress();
            return;
        }
        borderView.bindRemainMillis(state.getRemainMillis(), state.getTotalDurationMs());
    }

    private static float dp(CountdownBorderView view, float dpValue) {
        return dpValue * view.getResources().getDisplayMetrics().density;
    }
}
