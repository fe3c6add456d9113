/*
 * Rate-limits clicks through one static timestamp that every caller in the process shares.
 */
package com.telrolio.ebell.utils;

import android.util.Log;

public class DebounceUtil {

    private static long lastClickTime = 0;
    private static final long CLICK_DELAY = 600; // 设置点击间隔为600毫秒

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        Log.d("DebounceUtil", "delay-->" + (currentTime - lastClickTime));
        // Rejected calls keep the old timestamp, so after an accepted tap, one 500 ms later fails
        // and one 700 ms later passes.
        if (currentTime - lastClickTime > CLICK_DELAY) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

}
