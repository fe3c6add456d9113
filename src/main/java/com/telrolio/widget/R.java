package com.telrolio.widget;

/** @noinspection all*/
public final class R {
    private R() {
    }

    public static final class attr {

        public static int drawBackgroundOutsideProgress = 2130969028;
        public static int line_count = 2130969414;
        public static int line_width = 2130969415;
        public static int progress_background_color = 2130969659;
        public static int progress_blur_radius = 2130969660;
        public static int progress_blur_style = 2130969661;
        public static int progress_end_color = 2130969662;
        public static int progress_shader = 2130969663;
        public static int progress_start_color = 2130969664;
        public static int progress_start_degree = 2130969665;
        public static int progress_stroke_cap = 2130969666;
        public static int progress_stroke_width = 2130969667;
        public static int progress_style = 2130969668;
        public static int progress_text_color = 2130969669;
        public static int progress_text_size = 2130969670;

        public static int slideImageViewResId = 2130969777;
        public static int slideImageViewResIdAfter = 2130969778;
        public static int slideImageViewWidth = 2130969779;
        public static int slideThreshold = 2130969780;
        public static int textColorResId = 2130970014;
        public static int textHint = 2130970018;
        public static int textSize = 2130970032;
        public static int textSlideSize = 2130970033;
        public static int viewBackgroundResId = 2130970178;

        public static int spread_center_color = 2130969790;
        public static int spread_delay_milliseconds = 2130969791;
        public static int spread_distance = 2130969792;
        public static int spread_level_one_color = 2130969793;
        public static int spread_level_one_max = 2130969794;
        public static int spread_level_one_min = 2130969795;
        public static int spread_level_three_color = 2130969796;
        public static int spread_level_two_color = 2130969797;
        public static int spread_level_two_max = 2130969798;
        public static int spread_level_two_min = 2130969799;
        public static int spread_max = 2130969800;
        public static int spread_max_radius = 2130969801;
        public static int spread_radius = 2130969802;
        public static int spread_spread_color = 2130969803;
        public static int spread_unit = 2130969804;

        public static int colorNormal = 2130968853;
        public static int colorPressed = 2130968869;
        public static int corners = 2130968929;
        public static int leftBottomCorner = 2130969406;
        public static int leftTopCorner = 2130969408;
        public static int rightBottomCorner = 2130969697;
        public static int rightText = 2130969699;
        public static int rightTextColor = 2130969700;
        public static int rightTextSize = 2130969701;
        public static int rightTopCorner = 2130969702;
        public static int strokeColor = 2130969901;
        public static int strokeWidth = 2130969902;

        private attr() {
        }
    }

    public static final class color {
        public static int _000000 = 2131099648;
        public static int _04d252 = 2131099658;
        public static int _18D252 = 2131099660;
        public static int _18d252 = 2131099661;
        public static int _28cd64 = 2131099667;
        public static int _333333 = 2131099671;
        public static int _8C000000 = 2131099688;
        public static int _999999 = 2131099692;
        public static int _DFDFDF = 2131099701;
        public static int _E2E2E2 = 2131099703;
        public static int _F23530 = 2131099710;
        public static int _FF9000 = 2131099717;
        public static int _FFFFFF = 2131099724;
        public static int _f23530 = 2131099726;

        public static int alertdialog_left_text_selector = 2131099755;
        public static int alertdialog_right_text_selector = 2131099756;

        private color() {
        }
    }


    public static final class drawable {
        public static int alert_btn_left_pressed = 2131231053;
        public static int alert_btn_right_pressed = 2131231054;
        public static int alertdialog_left_selector = 2131231055;
        public static int alertdialog_right_selector = 2131231056;
        public static int bg_border_alter = 2131231086;

        public static int ic_app_logo = 2131231120;
        public static int ic_instrument_indicating = 2131231133;
        public static int ic_instrument_scale = 2131231134;
        public static int ic_instrument_scale_pitch = 2131231135;
        public static int ic_instrument_sky_ground = 2131231136;
        public static int ic_instrument_sky_ground_pitch = 2131231137;
        public static int img_switch_block = 2131231158;
        public static int shape_round_normal_gray = 2131231293;
        public static int trans_bg = 2131231302;

        private drawable() {
        }
    }

    public static final class id {

        public static int btn_neg = 2131362023;
        public static int btn_pos = 2131362024;
        public static int butt = 2131362025;
        public static int dialog_message = 2131362179;
        public static int dialog_negative = 2131362180;
        public static int dialog_positive = 2131362181;
        public static int dialog_title = 2131362182;

        public static int img_line = 2131362318;
        public static int inner = 2131362336;

        public static int iv_slide = 2131362481;

        public static int lLayout_bg = 2131362487;

        public static int lin_title = 2131362529;
        public static int line = 2131362530;

        public static int linear = 2131362533;

        public static int normal = 2131362660;
        public static int outer = 2131362691;

        public static int radial = 2131362775;
        public static int rl_root = 2131362826;
        public static int rl_slide = 2131362827;
        public static int round = 2131362832;

        public static int solid = 2131362931;
        public static int solid_line = 2131362932;
        public static int square = 2131362949;
        public static int sweep = 2131362979;

        public static int tv_hint = 2131363110;
        public static int txt_msg = 2131363133;
        public static int txt_title = 2131363134;

        private id() {
        }
    }

    public static final class layout {

        public static int fly_view_alertdialog = 2131558526;
        public static int layout_dialog_login_error = 2131558634;
        public static int layout_dialog_tip = 2131558635;

        public static int mylayout_view_slide_to_unlock = 2131558702;

        private layout() {
        }
    }


    public static final class styleable {
        public static int[] CircleProgressBar = {R.attr.drawBackgroundOutsideProgress
                , R.attr.line_count, R.attr.line_width, R.attr.progress_background_color
                , R.attr.progress_blur_radius, R.attr.progress_blur_style, R.attr.progress_end_color
                , R.attr.progress_shader, R.attr.progress_start_color, R.attr.progress_start_degree
                , R.attr.progress_stroke_cap, R.attr.progress_stroke_width, R.attr.progress_style
                , R.attr.progress_text_color, R.attr.progress_text_size};

        public static int CircleProgressBar_drawBackgroundOutsideProgress = 0;
        public static int CircleProgressBar_line_count = 1;
        public static int CircleProgressBar_line_width = 2;
        public static int CircleProgressBar_progress_background_color = 3;
        public static int CircleProgressBar_progress_blur_radius = 4;
        public static int CircleProgressBar_progress_blur_style = 5;
        public static int CircleProgressBar_progress_end_color = 6;
        public static int CircleProgressBar_progress_shader = 7;
        public static int CircleProgressBar_progress_start_color = 8;
        public static int CircleProgressBar_progress_start_degree = 9;
        public static int CircleProgressBar_progress_stroke_cap = 10;
        public static int CircleProgressBar_progress_stroke_width = 11;
        public static int CircleProgressBar_progress_style = 12;
        public static int CircleProgressBar_progress_text_color = 13;
        public static int CircleProgressBar_progress_text_size = 14;


        public static int[] SpreadView = {R.attr.spread_center_color, R.attr.spread_delay_milliseconds, R.attr.spread_distance,
                R.attr.spread_level_one_color, R.attr.spread_level_one_max, R.attr.spread_level_one_min,
                R.attr.spread_level_three_color, R.attr.spread_level_two_color, R.attr.spread_level_two_max, R.attr.spread_level_two_min,
                R.attr.spread_max, R.attr.spread_max_radius, R.attr.spread_radius, R.attr.spread_spread_color, R.attr.spread_unit
        };
        public static int SpreadView_spread_center_color = 0;
        public static int SpreadView_spread_delay_milliseconds = 1;
        public static int SpreadView_spread_distance = 2;
        public static int SpreadView_spread_level_one_color = 3;
        public static int SpreadView_spread_level_one_max = 4;
        public static int SpreadView_spread_level_one_min = 5;
        public static int SpreadView_spread_level_three_color = 6;
        public static int SpreadView_spread_level_two_color = 7;
        public static int SpreadView_spread_level_two_max = 8;
        public static int SpreadView_spread_level_two_min = 9;
        public static int SpreadView_spread_max = 10;
        public static int SpreadView_spread_max_radius = 11;
        public static int SpreadView_spread_radius = 12;
        public static int SpreadView_spread_spread_color = 13;
        public static int SpreadView_spread_unit = 14;

        public static int[] MyTextView = {R.attr.colorNormal, R.attr.colorPressed,R.attr.corners, R.attr.leftBottomCorner
                , R.attr.leftTopCorner, R.attr.rightBottomCorner, R.attr.rightText, R.attr.rightTextColor
                , R.attr.rightTextSize, R.attr.rightTopCorner, R.attr.strokeColor, R.attr.strokeWidth};

        /**
         * 正常背景颜色
         */
        public static int MyTextView_colorNormal = 0;
        /**
         * 点击之后背景颜色
         */
        public static int MyTextView_colorPressed = 1;
        public static int MyTextView_corners = 2;
        /**
         * 左下角
         */
        public static int MyTextView_leftBottomCorner = 3;
        /**
         * 左上角
         */
        public static int MyTextView_leftTopCorner = 4;
        /**
         * 右下角
         */
        public static int MyTextView_rightBottomCorner = 5;
        public static int MyTextView_rightText = 6;
        public static int MyTextView_rightTextColor = 7;
        public static int MyTextView_rightTextSize = 8;
        /**
         * 右上角
         */
        public static int MyTextView_rightTopCorner = 9;
        public static int MyTextView_strokeColor = 10;
        public static int MyTextView_strokeWidth = 11;


        public static int[] SlideToUnlockView = {R.attr.slideImageViewResId, R.attr.slideImageViewResIdAfter,
                R.attr.slideImageViewWidth, R.attr.slideThreshold, R.attr.textColorResId, R.attr.textHint,
                R.attr.textSize, R.attr.textSlideSize, R.attr.viewBackgroundResId};
        public static int SlideToUnlockView_slideImageViewResId = 0;
        public static int SlideToUnlockView_slideImageViewResIdAfter = 1;
        public static int SlideToUnlockView_slideImageViewWidth = 2;
        public static int SlideToUnlockView_slideThreshold = 3;
        public static int SlideToUnlockView_textColorResId = 4;
        public static int SlideToUnlockView_textHint = 5;
        public static int SlideToUnlockView_textSize = 6;
        public static int SlideToUnlockView_textSlideSize = 7;
        public static int SlideToUnlockView_viewBackgroundResId = 8;

        private styleable() {
        }
    }
}
