package com.telrolio.ebell.utils;

import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Milliseconds as "HH:MM:SS.mmm", the time form ffmpeg's -ss and -to take; 65400 gives
     * "00:01:05.400". A negative value counts as 0.
     */
    public static String formatDuration(long millis) {
        long ms = Math.max(0, millis);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }
}
