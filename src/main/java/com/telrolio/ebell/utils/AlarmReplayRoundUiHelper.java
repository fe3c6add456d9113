/*
 * Fills a transmitter row's round counter and unread dot: the counter shows the replay count that
 * AlarmReplayRoundManager keeps for this user and serial, and the dot is handed to
 * AlarmUnreadUiHelper.
 */
package com.telrolio.ebell.utils;

import android.view.View;
import android.widget.TextView;

import com.telrolio.ebell.domain.bean.AlarmReplayRoundState;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;

public final class AlarmReplayRoundUiHelper {
    private AlarmReplayRoundUiHelper() {
    }

    public static void bindRoundInfo(TextView tvRoundInfo, View dot, String userName, TransmitterStatus tr) {
        // Without a transmitter there is nothing to look up, so the counter is reset to 0 and the
        // dot hidden.
        if (tr == null) {
            if (tvRoundInfo != null) {
                tvRoundInfo.setText("0");
            }
            if (dot != null) {
                dot.setVisibility(View.GONE);
            }
            return;
        }

        AlarmReplayRoundState state = AlarmReplayRoundManager.getInstance().getState(userName, tr.getSerial());
        int replayCount = state == null ? 0 : state.getReplayCount();
        if (tvRoundInfo != null) {
            // A missing state counts as 0, and counts above 99 collapse to one label, e.g. 150
            // shows "99+" while 99 shows "99".
            tvRoundInfo.setText(replayCount > 99 ? "99+" : String.valueOf(replayCount));
        }
        if (dot != null) {
            AlarmUnreadUiHelper.bindTransmitterUnreadPoint(dot, userName, tr.getSerial());
        }
    }
}
