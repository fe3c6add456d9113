package com.telrolio.zywl.account.util;

public class AppUtils {

    /**
     * Hides the middle four digits of an 11-digit phone number, e.g. 13812345678 to 138****5678.
     */
    public static String maskPhoneNumber(String number) {
        if (number.length() != 11) {
            throw new IllegalArgumentException("phone number must have 11 digits");
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
