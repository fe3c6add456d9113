package com.telrolio.zywl.account.util;

/**
 * Account input checks: an email address, or a mobile number (11 digits starting with 1).
 */
public class RegexUtils {

    public static boolean isEmail(String input) {
        return com.blankj.utilcode.util.RegexUtils.isEmail(input);
    }

    public static boolean isValidPhoneNumber(String input) {
        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(input);
    }
}
