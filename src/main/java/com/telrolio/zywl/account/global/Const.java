/*
 * Shared constants for the account flows: purposes for the code screen, language channels,
 * agreement and privacy links for each channel, and the two account kinds.
 */
package com.telrolio.zywl.account.global;

public class Const {
    public final static int CODE_REGISTER = 0;
    public final static int CODE_FORGET = 1;
    public final static int CODE_BIND = 2;
    public final static int CODE_RESET = 3;




    public final static String CHANNEL_ZH = "ZH";
    public final static String CHANNEL_EN = "EN";


    // 用户协议
    public static final String APP_AGREEMENT_ZH = "https://site-cn.example/alarm/user-agreement.html";
    public static final String APP_AGREEMENT_EN = "https://site-en.example/static/termsOfUse";

    // 隐私协议
    public static final String APP_PRIVACY_ZH = "https://site-cn.example/alarm/privacy-policy.html";
    public static final String APP_PRIVACY_EN = "https://site-en.example/static/privacyPolicy";

    /**
     * These values are used as AccountTypeInfo.type and as the bindType extra, and
     * BindAccountActivity treats a missing bindType as 5, the phone value.
     */
    public final static int ACCOUNT_TYPE_EMAIL = 4;
    public final static int ACCOUNT_TYPE_PHONE = 5;







}
