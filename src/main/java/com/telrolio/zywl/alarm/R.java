package com.telrolio.zywl.alarm;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int purple_200 = 2131100381;
        public static int purple_500 = 2131100382;
        public static int purple_700 = 2131100383;
        public static int teal_200 = 2131100397;
        public static int teal_700 = 2131100398;
        public static int black = 2131099780;
        public static int white = 2131100444;
        public static int _73FFFFFF = 2131099683;
        public static int _40000000 = 2131099675;
        public static int colorPrimary = 2131099797;
        public static int colorPrimaryDark = 2131099798;
        public static int colorAccent = 2131099796;
        public static int _F2F2F2 = 2131099711;
        public static int appColorLight = 2131099771;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131231139;
        public static int ic_launcher_foreground = 2131231140;
        public static int icon_bitekeeper = 2131231152;
        public static int welcome_layer_drawable_zh = 2131231334;
        public static int welcome_layer_drawable = 2131231333;
        public static int shape_guide_un_select = 2131231292;
        public static int shape_guide_select = 2131231291;
        public static int ic_guide_1 = 2131231130;
        public static int ic_guide_2 = 2131231131;
        public static int ic_guide_3 = 2131231132;
        public static int ic_bitekeeper_zh = 2131231122;
    }

    public static final class id {
        private id() {}

        public static int icp = 2131362307;
        public static int tabLayout = 2131362983;
        public static int title = 2131363041;
        public static int to_main = 2131363047;
        public static int version = 2131363182;
        public static int viewpager = 2131363198;
        public static int webview = 2131363218;
        public static int indicator_layout = 2131362322;
    }

    public static final class layout {
        private layout() {}

        public static int activity_about_us = 2131558428;
        public static int activity_guide = 2131558450;
        public static int activity_protocol = 2131558468;
        public static int activity_simple_web = 2131558482;
        public static int activity_splash = 2131558483;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_about_us_arrow = 2131689645;
        public static int ic_app_email = 2131689653;
        public static int ic_launcher = 2131689679;
    }

    public static final class style {
        private style() {}

        public static int Theme_TelrolioAlarm = 2131952276;
        public static int SplashTheme = 2131952038;
    }

    public static final class string {
        private string() {}

        public static int app_agree = 2131886111;
        public static int app_do_not_agree = 2131886126;
        public static int app_privacy_policy = 2131886133;
        public static int app_user_agreement = 2131886160;
        public static int app_got_it = 2131886128;
        public static int app_to_main = 2131886141;
        public static int app_to_setting = 2131886142;
        public static int app_enter = 2131886127;
        public static int app_name = 2131886129;
        public static int app_biteKeeper = 2131886112;
        public static int app_up_to_date = 2131886144;
        public static int app_turn_on_location = 2131886143;
        public static int app_update_not_now = 2131886154;
        public static int app_biteKeeper_alarm = 2131886113;
        public static int app_remove_device = 2131886135;
        public static int app_no_device_information = 2131886130;
        public static int app_skip = 2131886137;
        public static int app_to_cancel = 2131886139;
        public static int app_about_us = 2131886109;
        public static int app_update_xiaomi = 2131886159;
        public static int app_disagree = 2131886125;
        public static int app_update_check = 2131886147;
        public static int app_update_app_bao = 2131886146;
        public static int app_update_download_cancel = 2131886149;
        public static int app_detected_goods_mismatch = 2131886120;
    }

    public static final class xml {
        private xml() {}

        public static int data_extraction_rules = 2132082689;
        public static int backup_rules = 2132082688;
        public static int network_security_config = 2132082691;
    }
}
