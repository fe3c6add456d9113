/*
 * Masks phone numbers for display.
 */
package com.telrolio.ebell.utils;

public class AppUtils {

    /**
     * 隐藏手机号中间四位
     *
     * @param number 11位手机号
     * @return 形如 138****1234 的号码
     */
    public static String maskPhoneNumber(String number) {
        // Only the length is checked, not the digits; e.g. 13812345678 becomes 138****5678.
        if (number.length() != 11) {
            throw new IllegalArgumentException("手机号必须为11位");
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
