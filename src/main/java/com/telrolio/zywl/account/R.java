package com.telrolio.zywl.account;

public final class R {
    private R() {}

    public static final class attr {
        /**  设置是否显示阴影 
         */
        public static int hasShadow = 0x7f040264;
        /**  设置开还是关 
         */
        public static int isOpened = 0x7f0402be;
        /**  设置关闭的颜色 
         */
        public static int offColor = 0x7f0403f2;
        /**  设置关闭的暗颜色 
         */
        public static int offColorDark = 0x7f0403f3;
        /**  设置打开的颜色 
         */
        public static int primaryColor = 0x7f040437;
        /**  设置打开的暗颜色 
         */
        public static int primaryColorDark = 0x7f040438;
        /**  设置高宽比例 
         */
        public static int ratioAspect = 0x7f040456;
        /**  设置阴影的颜色 
         */
        public static int shadowColor = 0x7f040490;
        public static int vcv_et_bg = 0x7f040636;
        public static int vcv_et_cursor = 0x7f040637;
        public static int vcv_et_cursor_visible = 0x7f040638;
        public static int vcv_et_inputType = 0x7f040639;
        public static int vcv_et_number = 0x7f04063a;
        public static int vcv_et_spacing = 0x7f04063b;
        public static int vcv_et_text_color = 0x7f04063c;
        public static int vcv_et_text_size = 0x7f04063d;
        public static int vcv_et_width = 0x7f04063e;

        private attr() {}
    }

    public static final class color {
        public static int _00B5C2 = 0x7f060002;
        public static int _0496f2 = 0x7f060008;
        public static int _333333 = 0x7f060017;
        public static int _666666 = 0x7f060022;
        public static int _999999 = 0x7f06002c;
        public static int _AAAAAA = 0x7f06002f;
        public static int _CCCCCC = 0x7f060031;
        public static int _DFDFDF = 0x7f060035;
        public static int _EEEEEE = 0x7f06003d;
        public static int _F2F2F2 = 0x7f06003f;
        public static int _FFFFFF = 0x7f06004c;
        public static int _f23530 = 0x7f06004e;

        private color() {}
    }

    public static final class drawable {
        public static int checkbox_selector = 0x7f08017f;
        public static int social_edit_cursor_color = 0x7f08023e;
        public static int social_et_verify_code = 0x7f08023f;
        public static int social_login_code_bg = 0x7f080240;

        private drawable() {}
    }

    public static final class id {
        public static int account = 0x7f0a004c;
        public static int bind_email = 0x7f0a00cf;
        public static int bind_phone = 0x7f0a00d0;
        public static int bind_phone_layout = 0x7f0a00d1;
        public static int bind_tip = 0x7f0a00d2;
        public static int checkbox = 0x7f0a0101;
        public static int clear_account = 0x7f0a010d;
        public static int email = 0x7f0a01ae;
        public static int email_img = 0x7f0a01af;
        public static int item_account = 0x7f0a0224;
        public static int login = 0x7f0a02f9;
        public static int logout_img = 0x7f0a02fb;
        public static int next = 0x7f0a035c;
        public static int number = 0x7f0a0370;
        public static int numberPassword = 0x7f0a0371;
        public static int password = 0x7f0a038d;
        public static int password_status = 0x7f0a038e;
        public static int password_tip_status = 0x7f0a038f;
        public static int phone = 0x7f0a039d;
        public static int phone_img = 0x7f0a03a0;
        public static int recycler = 0x7f0a03ea;
        public static int register = 0x7f0a03f1;
        public static int reset_img = 0x7f0a03fd;
        public static int sendCode = 0x7f0a0442;
        public static int text = 0x7f0a04c0;
        public static int textPassword = 0x7f0a04c3;
        public static int title = 0x7f0a04e1;
        public static int title_layout = 0x7f0a04e5;
        public static int verify_phone_middle = 0x7f0a056c;

        private id() {}
    }

    public static final class layout {
        public static int activity_account_manage = 0x7f0d001d;
        public static int activity_bind_account = 0x7f0d0024;
        public static int activity_deactivate_account = 0x7f0d002f;
        public static int activity_forget_password = 0x7f0d0031;
        public static int activity_input_code = 0x7f0d0033;
        public static int activity_login_password = 0x7f0d0039;
        public static int activity_login_phone = 0x7f0d003a;
        public static int activity_register = 0x7f0d004b;
        public static int fragment_account_select = 0x7f0d007f;
        public static int item_account_select = 0x7f0d00b8;

        private layout() {}
    }

    public static final class mipmap {
        public static int account_ic_account_email = 0x7f0f0000;
        public static int account_ic_account_logout = 0x7f0f0001;
        public static int account_ic_account_password = 0x7f0f0002;
        public static int account_ic_account_phone = 0x7f0f0003;
        public static int account_ic_arrow = 0x7f0f0004;
        public static int account_ic_attention = 0x7f0f0005;
        public static int account_ic_back_black = 0x7f0f0006;
        public static int account_ic_binding_password = 0x7f0f0007;
        public static int account_ic_binding_phone = 0x7f0f0008;
        public static int account_ic_checkbox_normal = 0x7f0f0009;
        public static int account_ic_checkbox_select = 0x7f0f000a;
        public static int account_ic_clear = 0x7f0f000b;
        public static int account_ic_close = 0x7f0f000c;
        public static int account_ic_eye_off = 0x7f0f000d;
        public static int account_ic_eye_on = 0x7f0f000e;
        public static int account_ic_password = 0x7f0f000f;
        public static int account_ic_password_error = 0x7f0f0010;
        public static int account_ic_password_ok = 0x7f0f0011;

        private mipmap() {}
    }

    public static final class string {
        public static int accessible_using_this_account = 0x7f12001b;
        public static int read_and_agree_with = 0x7f1202c6;
        public static int security_of_this_account = 0x7f1202c8;
        public static int to_deregister_it = 0x7f1202dd;
        public static int user_account_management = 0x7f1202ec;
        public static int user_account_or_password_is_incorrect = 0x7f1202ed;
        public static int user_before_deleting = 0x7f1202f5;
        public static int user_bind = 0x7f1202f6;
        public static int user_bind_failure = 0x7f1202f7;
        public static int user_bind_my_email = 0x7f1202f8;
        public static int user_bind_phone_number = 0x7f1202f9;
        public static int user_cancel = 0x7f1202fd;
        public static int user_change_password = 0x7f1202fe;
        public static int user_confirm = 0x7f1202ff;
        public static int user_deactivate_account_tip_1 = 0x7f120304;
        public static int user_deactivate_account_tip_2 = 0x7f120305;
        public static int user_deactivate_account_tip_3 = 0x7f120306;
        public static int user_deactivate_account_tip_4 = 0x7f120307;
        public static int user_deregister = 0x7f120308;
        public static int user_deregister_account = 0x7f120309;
        public static int user_deregister_your_account = 0x7f12030a;
        public static int user_deregistered = 0x7f12030b;
        public static int user_email = 0x7f120310;
        public static int user_email_already_been_registered = 0x7f120311;
        public static int user_enter_a_nickname = 0x7f120313;
        public static int user_enter_email_address = 0x7f120314;
        public static int user_enter_the_correct_email_address = 0x7f120315;
        public static int user_enter_the_password = 0x7f120316;
        public static int user_enter_the_verification_code = 0x7f120317;
        public static int user_enter_your_email_address = 0x7f120318;
        public static int user_forget_the_password = 0x7f12031b;
        public static int user_forget_the_password_ = 0x7f12031c;
        public static int user_from_album = 0x7f12031d;
        public static int user_i_have_read_and_agreed_with_the_terms_of_service_and_privacy_policy = 0x7f12031e;
        public static int user_log_off = 0x7f120321;
        public static int user_log_off_the_current_account = 0x7f120322;
        public static int user_log_out = 0x7f120323;
        public static int user_login = 0x7f120324;
        public static int user_login_login_agree = 0x7f120325;
        public static int user_login_login_agree1 = 0x7f120326;
        public static int user_login_login_agree2 = 0x7f120327;
        public static int user_login_login_agree3 = 0x7f120328;
        public static int user_login_login_agree4 = 0x7f120329;
        public static int user_login_or_sign_up = 0x7f12032a;
        public static int user_next = 0x7f120330;
        public static int user_not_been_registered = 0x7f120334;
        public static int user_password_change_failed = 0x7f12033a;
        public static int user_password_changed = 0x7f12033b;
        public static int user_phone_already_been_registered = 0x7f12033c;
        public static int user_phone_number = 0x7f12033d;
        public static int user_please_enter_a_nickname = 0x7f12033e;
        public static int user_please_enter_a_valid_phone_number = 0x7f12033f;
        public static int user_please_enter_the_password = 0x7f120340;
        public static int user_please_enter_the_phone_number = 0x7f120341;
        public static int user_privacy_policy = 0x7f120343;
        public static int user_re_send_the_verification_code = 0x7f120345;
        public static int user_register = 0x7f120347;
        public static int user_registered = 0x7f120348;
        public static int user_remind_me_later_silent_for_1_minute = 0x7f120349;
        public static int user_request_account_deletion = 0x7f12034a;
        public static int user_reset_password_via_email = 0x7f12034b;
        public static int user_reset_password_via_phone_number = 0x7f12034c;
        public static int user_send_the_verification_code = 0x7f120351;
        public static int user_set_new_password = 0x7f120352;
        public static int user_set_password = 0x7f120353;
        public static int user_support_telrolio_com = 0x7f120358;
        public static int user_take_a_photo = 0x7f120359;
        public static int user_terms_of_service = 0x7f12035a;
        public static int user_the_email_has_been_registered = 0x7f120360;
        public static int user_the_password_6_18 = 0x7f120361;
        public static int user_the_password_has_been_changed_please_re_login = 0x7f120362;
        public static int user_this_email_has_not_been_registered = 0x7f120363;
        public static int user_this_phone_number_has_already_been_registered = 0x7f120364;
        public static int user_update_check = 0x7f120367;
        public static int user_user_agreement = 0x7f120368;
        public static int user_verification_code_received = 0x7f120369;
        public static int user_your_firmware_is_up_to_date = 0x7f120373;

        private string() {}
    }

    public static final class styleable {
        public static int SwitchView_hasShadow = 0;
        public static int SwitchView_isOpened = 1;
        public static int SwitchView_offColor = 2;
        public static int SwitchView_offColorDark = 3;
        public static int SwitchView_primaryColor = 4;
        public static int SwitchView_primaryColorDark = 5;
        public static int SwitchView_ratioAspect = 6;
        public static int SwitchView_shadowColor = 7;
        public static int VerificationCodeView_vcv_et_bg = 0;
        public static int VerificationCodeView_vcv_et_cursor = 1;
        public static int VerificationCodeView_vcv_et_cursor_visible = 2;
        public static int VerificationCodeView_vcv_et_inputType = 3;
        public static int VerificationCodeView_vcv_et_number = 4;
        public static int VerificationCodeView_vcv_et_spacing = 5;
        public static int VerificationCodeView_vcv_et_text_color = 6;
        public static int VerificationCodeView_vcv_et_text_size = 7;
        public static int VerificationCodeView_vcv_et_width = 8;
        /**  判断是否打开或者关闭 
         */
        public static int[] SwitchView = new int[]{
            0x7f040264,
            0x7f0402be,
            0x7f0403f2,
            0x7f0403f3,
            0x7f040437,
            0x7f040438,
            0x7f040456,
            0x7f040490
        };
        public static int[] VerificationCodeView = new int[]{
            0x7f040636,
            0x7f040637,
            0x7f040638,
            0x7f040639,
            0x7f04063a,
            0x7f04063b,
            0x7f04063c,
            0x7f04063d,
            0x7f04063e
        };

        private styleable() {}
    }
}
