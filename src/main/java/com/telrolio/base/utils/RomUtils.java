package com.telrolio.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which system the phone runs, for the light status bar.
 */
public class RomUtils {

    /**
     * 1 MIUI (V6 and up), 2 Flyme, 3 Android 6.0 and up, 0 none of them.
     */
    public static int getLightStatusBarAvailableRomType() {
        if (getMiUIVersionCode() >= 6) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 0;
    }

    public static boolean isMiUIV7OrAbove() {
        return getMiUIVersionCode() >= 7;
    }

    /**
     * The number of ro.miui.ui.version.name ("V12" gives 12), 0 when the phone is not on MIUI.
     */
    private static int getMiUIVersionCode() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name) || !name.startsWith("V")) {
            return 0;
        }
        try {
            return Integer.parseInt(name.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
