/*
 * Formats a millimetre distance with a unit chosen by magnitude.
 */
package com.telrolio.ebell.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public final class DistanceFormatUtils {
    private static final DecimalFormat MM_FORMAT = new DecimalFormat("0.##");

    private DistanceFormatUtils() {
    }

    public static String formatDistance(double distanceMm) {
        return formatDistance(distanceMm, true);
    }

    public static String formatDistance(double distanceMm, boolean keepSign) {
        double absoluteDistanceMm = Math.abs(distanceMm);
        String signPrefix = keepSign && distanceMm < 0d ? "-" : "";
        // Below 10 the value stays in mm with up to two decimals (7.456 gives 7.46mm), below 1000
        // it becomes cm with one decimal (253 gives 25.3cm), and otherwise m with two (1234 gives
        // 1.23m); the sign prefix goes in front of the magnitude.
        if (absoluteDistanceMm < 10d) {
            return signPrefix + MM_FORMAT.format(absoluteDistanceMm) + "mm";
        }
        if (absoluteDistanceMm < 1000d) {
            return signPrefix + String.format(Locale.getDefault(), "%.1fcm", absoluteDistanceMm / 10d);
        }
        return signPrefix + String.format(Locale.getDefault(), "%.2fm", absoluteDistanceMm / 1000d);
    }
}
