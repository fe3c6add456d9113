/*
 * Shows or hides unread-alarm dots from AlarmUnreadManager, either for any unread alarm under a
 * user or for one transmitter serial; a null view is ignored.
 */
package com.telrolio.ebell.utils;

import android.view.View;

import com.telrolio.ebell.manager.AlarmUnreadManager;

public final class AlarmUnreadUiHelper {
    private AlarmUnreadUiHelper() {
    }

    public static void bindDeviceUnreadPoint(View dot, String userName) {
        if (dot == null) {
            return;
        }
        dot.setVisibility(AlarmUnreadManager.getInstance().hasUnreadForDevice(userName) ? View.VISIBLE : View.GONE);
    }

    public static void bindTransmitterUnreadPoint(View dot, String userName, int serial) {
        if (dot == null) {
            return;
        }
        dot.setVisibility(AlarmUnreadManager.getInstance().isUnread(userName, serial) ? View.VISIBLE : View.GONE);
    }
}
