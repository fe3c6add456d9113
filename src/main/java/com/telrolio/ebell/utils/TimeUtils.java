package com.telrolio.ebell.utils;

import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Milliseconds as "mm:ss.S", e.g. 65400 gives "01:05.4"; a negative value counts as 0.
     */
    public static String formatDuration(long millis) {
        long ms = Math.max(0, millis);
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, (ms / 1000) % 60, (ms % 1000) / 100);
    }
}
