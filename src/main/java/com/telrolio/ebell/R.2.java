package com.telrolio.ebell;

public final class R {

    public static final class id {
        private id() {}

        
            public static int time_custom_recycler = 0x7f0a04dd;
            
            public static int time_range = 0x7f0a04de;
            
            public static int time_range_info = 0x7f0a04df;
            
            public static int tip_layout = 0x7f0a04e0;
            
            public static int title = 0x7f0a04e1;
            
            public static int title_layout = 0x7f0a04e5;
            
            public static int tone_1 = 0x7f0a04e9;
            
            public static int tone_2 = 0x7f0a04ea;
            
            public static int tone_3 = 0x7f0a04eb;
            
            public static int tone_4 = 0x7f0a04ec;
            
            public static int tone_5 = 0x7f0a04ed;
            
            public static int tone_6 = 0x7f0a04ee;
            
            public static int tone_7 = 0x7f0a04ef;
            
            public static int tone_8 = 0x7f0a04f0;
            
            public static int tone_9 = 0x7f0a04f1;
            
            public static int tone_img_1 = 0x7f0a04f2;
            
            public static int tone_img_2 = 0x7f0a04f3;
            
            public static int tone_img_3 = 0x7f0a04f4;
            
            public static int tone_img_4 = 0x7f0a04f5;
            
            public static int tone_img_5 = 0x7f0a04f6;
            
            public static int tone_img_6 = 0x7f0a04f7;
            
            public static int tone_img_7 = 0x7f0a04f8;
            
            public static int tone_img_8 = 0x7f0a04f9;
            
            public static int tone_img_9 = 0x7f0a04fa;
            
            public static int tone_layout_1 = 0x7f0a04fb;
            
            public static int tone_layout_2 = 0x7f0a04fc;
            
            public static int tone_layout_3 = 0x7f0a04fd;
            
            public static int tone_layout_4 = 0x7f0a04fe;
            
            public static int tone_layout_5 = 0x7f0a04ff;
            
            public static int tone_layout_6 = 0x7f0a0500;
            
            public static int tone_layout_7 = 0x7f0a0501;
            
            public static int tone_layout_8 = 0x7f0a0502;
            
            public static int tone_layout_9 = 0x7f0a0503;
            
            public static int tone_seekbar = 0x7f0a0504;
            
            public static int topBlurView = 0x7f0a0508;
            
            public static int top_bar = 0x7f0a050a;
            
            public static int transmitter_position = 0x7f0a0515;
            
            public static int tv_change_phone = 0x7f0a051f;
            
            public static int tv_how_brand = 0x7f0a0527;
            
            public static int tv_now_phone = 0x7f0a0529;
            
            public static int tv_phone = 0x7f0a052a;
            
            public static int tv_text = 0x7f0a052d;
            
            public static int two_distance = 0x7f0a052f;
            
            public static int two_distance_status = 0x7f0a0530;
            
            public static int two_distance_title = 0x7f0a0531;
            
            public static int tx_count_button = 0x7f0a0532;
            
            public static int tx_count_layout = 0x7f0a0533;
            
            public static int tx_count_text = 0x7f0a0534;
            
            public static int tx_count_tip = 0x7f0a0535;
            
            public static int tx_count_tip_text = 0x7f0a0536;
            
            public static int tx_descriptions = 0x7f0a0537;
            
            public static int tx_layout = 0x7f0a0538;
            
            public static int tx_small_layout = 0x7f0a0539;
            
            public static int tx_theme_img = 0x7f0a053a;
            
            public static int tx_theme_layout = 0x7f0a053b;
            
            public static int tx_version = 0x7f0a053c;
            
            public static int un_config_layout = 0x7f0a054f;
            
            public static int unbind = 0x7f0a0550;
            
            public static int update_all = 0x7f0a0555;
            
            public static int update_red = 0x7f0a0556;
            
            public static int update_time = 0x7f0a0557;
            
            public static int use_height = 0x7f0a0563;
            
            public static int use_padding_top = 0x7f0a0564;
            
            public static int verify = 0x7f0a0569;
            
            public static int verify_phone_end = 0x7f0a056a;
            
            public static int verify_phone_layout = 0x7f0a056b;
            
            public static int verify_phone_middle = 0x7f0a056c;
            
            public static int verify_phone_start = 0x7f0a056d;
            
            public static int version = 0x7f0a056e;
            
            public static int vertical = 0x7f0a056f;
            
            public static int vibration = 0x7f0a0571;
            
            public static int viewPager = 0x7f0a0574;
            
            public static int viewPager2 = 0x7f0a0575;
            
            public static int viewpager = 0x7f0a057e;
            
            public static int voice = 0x7f0a0581;
            
            public static int voltage = 0x7f0a0582;
            
            public static int voltage_img = 0x7f0a0583;
            
            public static int volume = 0x7f0a0584;
            
            public static int volume_img = 0x7f0a0585;
            
            public static int volume_seekbar = 0x7f0a0586;
            
            public static int volume_switch = 0x7f0a0587;
            
            public static int wave_info_layout = 0x7f0a0588;
            
            public static int wave_reset_layout = 0x7f0a0589;
            
            public static int wave_setting = 0x7f0a058a;
            
            public static int wave_setting_img = 0x7f0a058b;
            
            public static int waveformSeekBar = 0x7f0a058c;
            
            public static int weather = 0x7f0a058d;
            
            public static int weather_group = 0x7f0a058e;
            
            public static int weather_half = 0x7f0a058f;
            
            public static int weather_layout = 0x7f0a0590;
            
            public static int weather_status = 0x7f0a0591;
            
            public static int wind_group = 0x7f0a0594;
            
            public static int wind_speed = 0x7f0a0595;
            
            public static int wrap_content = 0x7f0a0599;
            
            public static int yellow_select = 0x7f0a05a2;
            
            public static int zxing_barcode_surface = 0x7f0a05a6;
            
            public static int zxing_viewfinder_view = 0x7f0a05b0;
        
    }
    public static final class layout {
        private layout() {}

        
            public static int activity_add_device = 0x7f0d001e;
            
            public static int activity_alarm_record_index = 0x7f0d001f;
            
            public static int activity_anti_mode_description = 0x7f0d0020;
            
            public static int activity_associated_device = 0x7f0d0021;
            
            public static int activity_audio_clip = 0x7f0d0022;
            
            public static int activity_bait_reminder = 0x7f0d0023;
            
            public static int activity_camp_light = 0x7f0d0025;
            
            public static int activity_camp_light_alarm_record_index = 0x7f0d0026;
            
            public static int activity_camp_light_pro = 0x7f0d0027;
            
            public static int activity_camp_light_pro_dc_setting = 0x7f0d0028;
            
            public static int activity_color_picker = 0x7f0d0029;
            
            public static int activity_cube_alarm_record_index = 0x7f0d002a;
            
            public static int activity_cube_control = 0x7f0d002b;
            
            public static int activity_cube_ota = 0x7f0d002c;
            
            public static int activity_cube_setting = 0x7f0d002d;
            
            public static int activity_cutaudio_layout = 0x7f0d002e;
            
            public static int activity_ebell_setting = 0x7f0d0030;
            
            public static int activity_keep_alive_status = 0x7f0d0034;
            
            public static int activity_light_ota = 0x7f0d0035;
            
            public static int activity_light_pro_ota = 0x7f0d0036;
            
            public static int activity_light_pro_setting = 0x7f0d0037;
            
            public static int activity_light_setting = 0x7f0d0038;
            
            public static int activity_main = 0x7f0d003b;
            
            public static int activity_my_long_audio = 0x7f0d003c;
            
            public static int activity_notice_setting = 0x7f0d003d;
            
            public static int activity_pendant_control = 0x7f0d003e;
            
            public static int activity_personalized_audio = 0x7f0d003f;
            
            public static int activity_pro8_alarm_record_index = 0x7f0d0040;
            
            public static int activity_pro8_control = 0x7f0d0041;
            
            public static int activity_pro8_setting = 0x7f0d0042;
            
            public static int activity_pro_control = 0x7f0d0043;
            
            public static int activity_r4_alarm_record_index = 0x7f0d0045;
            
            public static int activity_r4_control = 0x7f0d0046;
            
            public static int activity_r4_dc_setting = 0x7f0d0047;
            
            public static int activity_r4_ota = 0x7f0d0048;
            
            public static int activity_r4_setting = 0x7f0d0049;
            
            public static int activity_record_detail = 0x7f0d004a;
            
            public static int activity_repeater_config = 0x7f0d004c;
            
            public static int activity_repeater_control = 0x7f0d004d;
            
            public static int activity_repeater_setting = 0x7f0d004e;
            
            public static int activity_repeater_unbind = 0x7f0d004f;
            
            public static int activity_repeater_verify = 0x7f0d0050;
            
            public static int activity_scan_device = 0x7f0d0051;
            
            public static int dialog_add_device = 0x7f0d0074;
            
            public static int dialog_cube_audio_edit = 0x7f0d0075;
            
            public static int dialog_ebell_connect = 0x7f0d0076;
            
            public static int dialog_image_select = 0x7f0d0077;
            
            public static int dialog_input_audio_name = 0x7f0d0078;
            
            public static int dialog_input_tx_name = 0x7f0d0079;
            
            public static int dialog_input_user_name = 0x7f0d007a;
            
            public static int dialog_permission_tip = 0x7f0d007b;
            
            public static int dialog_permission_tip_2 = 0x7f0d007c;
            
            public static int fragment_alarm_record = 0x7f0d0080;
            
            public static int fragment_all_alarm_record = 0x7f0d0081;
            
            public static int fragment_all_alarm_record_normal = 0x7f0d0082;
            
            public static int fragment_anti_mode_normal = 0x7f0d0083;
            
            public static int fragment_anti_mode_r4 = 0x7f0d0084;
            
            public static int fragment_app_download = 0x7f0d0085;
            
            public static int fragment_app_navigation = 0x7f0d0086;
            
            public static int fragment_app_update = 0x7f0d0087;
            
            public static int fragment_audio_choose = 0x7f0d0088;
            
            public static int fragment_audio_source_sync = 0x7f0d0089;
            
            public static int fragment_audio_transmission = 0x7f0d008a;
            
            public static int fragment_backprocess_setting = 0x7f0d008b;
            
            public static int fragment_bitekeeper_pro_tx = 0x7f0d008c;
            
            public static int fragment_bitekeeper_tx = 0x7f0d008d;
            
            public static int fragment_bitekeeper_tx_dialog = 0x7f0d008e;
            
            public static int fragment_choose_custom_audio = 0x7f0d008f;
            
            public static int fragment_color_picker = 0x7f0d0090;
            
            public static int fragment_create_bait_reminder = 0x7f0d0091;
            
            public static int fragment_cube_all_wave_manage = 0x7f0d0092;
            
            public static int fragment_cube_normal_ota = 0x7f0d0093;
            
            public static int fragment_cube_shield_prompt = 0x7f0d0094;
            
            public static int fragment_cube_transmitter_info = 0x7f0d0095;
            
            public static int fragment_cube_tx = 0x7f0d0096;
            
            public static int fragment_cube_wave_manage = 0x7f0d0097;
            
            public static int fragment_custom_audio_choose = 0x7f0d0098;
            
            public static int fragment_device_empty = 0x7f0d0099;
            
            public static int fragment_device_index = 0x7f0d009a;
            
            public static int fragment_device_ota_tip = 0x7f0d009b;
            
            public static int fragment_history_alarm = 0x7f0d009c;
            
            public static int fragment_light_bitekeeper_transmitter_info = 0x7f0d009d;
            
            public static int fragment_light_shield_prompt = 0x7f0d009e;
            
            public static int fragment_light_sos_on = 0x7f0d009f;
            
            public static int fragment_mine = 0x7f0d00a0;
            
            public static int fragment_no_device = 0x7f0d00a1;
            
            public static int fragment_pendant_custom_audio = 0x7f0d00a2;
            
            public static int fragment_pro8_alarm_record = 0x7f0d00a3;
            
            public static int fragment_pro8_all_alarm_record = 0x7f0d00a4;
            
            public static int fragment_pro_shield_prompt = 0x7f0d00a5;
            
            public static int fragment_r4_choose_custom_audio = 0x7f0d00a6;
            
            public static int fragment_r4_control = 0x7f0d00a7;
            
            public static int fragment_r4_normal_ota = 0x7f0d00a8;
            
            public static int fragment_r4_sen_setting_loading = 0x7f0d00a9;
            
            public static int fragment_r4_sensitivity_setting = 0x7f0d00aa;
            
            public static int fragment_r4_shield_prompt = 0x7f0d00ab;
            
            public static int fragment_r4_transmitter_info = 0x7f0d00ac;
            
            public static int fragment_r4_tx = 0x7f0d00ad;
            
            public static int fragment_r4_wave_setting = 0x7f0d00ae;
            
            public static int fragment_record_4g = 0x7f0d00af;
            
            public static int fragment_record_4g_manage = 0x7f0d00b0;
            
            public static int fragment_record_normal = 0x7f0d00b1;
            
            public static int fragment_record_normal_manage = 0x7f0d00b2;
            
            public static int fragment_repeater_shield_prompt = 0x7f0d00b3;
            
            public static int fragment_transmitter_info = 0x7f0d00b4;
            
            public static int include_can_add_device = 0x7f0d00b7;
            
            public static int item_alarm_record_head = 0x7f0d00b9;
            
            public static int item_alarm_record_one = 0x7f0d00ba;
            
            public static int item_alarm_record_steal = 0x7f0d00bb;
            
            public static int item_alarm_record_two = 0x7f0d00bc;
            
            public static int item_alarm_record_v1 = 0x7f0d00bd;
            
            public static int item_app_navigation = 0x7f0d00be;
            
            public static int item_app_store = 0x7f0d00bf;
            
            public static int item_associated_device = 0x7f0d00c0;
            
            public static int item_audio_choose = 0x7f0d00c1;
            
            public static int item_audio_setting = 0x7f0d00c2;
            
            public static int item_audio_transmission = 0x7f0d00c3;
            
            public static int item_bait_reminder = 0x7f0d00c4;
            
            public static int item_bait_reminder_alarm_select = 0x7f0d00c5;
            
            public static int item_bait_reminder_time_custom = 0x7f0d00c6;
            
            public static int item_bind_device = 0x7f0d00c7;
            
            public static int item_burglar_alarm = 0x7f0d00c8;
            
            public static int item_cube_rx_ota = 0x7f0d00c9;
            
            public static int item_cube_tone = 0x7f0d00ca;
            
            public static int item_cube_tx = 0x7f0d00cb;
            
            public static int item_custom_audio = 0x7f0d00cc;
            
            public static int item_custom_audio_child = 0x7f0d00cd;
            
            public static int item_dc_setting = 0x7f0d00ce;
            
            public static int item_device_bitekeeper = 0x7f0d00cf;
            
            public static int item_device_bitekeeper_emit = 0x7f0d00d0;
            
            public static int item_device_camplight = 0x7f0d00d1;
            
            public static int item_device_camplight_pro = 0x7f0d00d2;
            
            public static int item_device_cube = 0x7f0d00d3;
            
            public static int item_device_cube_emit = 0x7f0d00d4;
            
            public static int item_device_pendant = 0x7f0d00d5;
            
            public static int item_device_pro_8 = 0x7f0d00d6;
            
            public static int item_device_pro_8_emit = 0x7f0d00d7;
            
            public static int item_device_r4 = 0x7f0d00d8;
            
            public static int item_device_r4_emit = 0x7f0d00d9;
            
            public static int item_device_repeater = 0x7f0d00da;
            
            public static int item_flow_select = 0x7f0d00db;
            
            public static int item_light_max_ota = 0x7f0d00dc;
            
            public static int item_light_ota = 0x7f0d00dd;
            
            public static int item_mine_cut_audio = 0x7f0d00de;
            
            public static int item_normal_ota = 0x7f0d00df;
            
            public static int item_r4_tx = 0x7f0d00e0;
            
            public static int item_small_tx = 0x7f0d00e1;
            
            public static int layout_alarm_audio_empty = 0x7f0d00e2;
            
            public static int layout_alarm_bait_empty = 0x7f0d00e3;
            
            public static int layout_alarm_record_empty = 0x7f0d00e4;
            
            public static int layout_associated_no_devices = 0x7f0d00e5;
            
            public static int layout_camp_empty = 0x7f0d00e6;
            
            public static int layout_cube_empty = 0x7f0d00e7;
            
            public static int layout_cube_ota_alarm_count = 0x7f0d00e8;
            
            public static int layout_custom_radio_button = 0x7f0d00e9;
            
            public static int layout_ebell_empty = 0x7f0d00ec;
            
            public static int layout_enter_device_tip = 0x7f0d00ed;
            
            public static int layout_ota_empty = 0x7f0d00ef;
            
            public static int layout_ota_loading = 0x7f0d00f0;
            
            public static int layout_ota_normal_empty = 0x7f0d00f1;
            
            public static int layout_pendant_mask = 0x7f0d00f2;
            
            public static int layout_r4_empty = 0x7f0d00f3;
            
            public static int layout_repeater_bind_no_devices = 0x7f0d00f4;
            
            public static int layout_repeater_config_tip = 0x7f0d00f5;
            
            public static int layout_repeater_lock_position = 0x7f0d00f6;
            
            public static int layout_source_mismatch = 0x7f0d00f7;
            
            public static int layout_tab_record_4g = 0x7f0d00f8;
            
            public static int layout_tab_record_normal = 0x7f0d00f9;
            
            public static int layout_test = 0x7f0d00fa;
            
            public static int layout_update_attention = 0x7f0d00fb;
            
            public static int layout_widget = 0x7f0d00fc;
            
            public static int layout_widget_light = 0x7f0d00fd;
            
            public static int popup_phone_brand = 0x7f0d0140;
            
            public static int view_ebell_subsection_seekbar = 0x7f0d018c;
            
            public static int view_ebell_subsection_seekbar10 = 0x7f0d018d;
            
            public static int view_ebell_subsection_seekbar4 = 0x7f0d018e;
            
            public static int view_ebell_subsection_seekbar6 = 0x7f0d018f;
            
            public static int view_ebell_subsection_seekbar7 = 0x7f0d0190;
            
            public static int zxing_barcode_scanner = 0x7f0d0191;
        
    }
    public static final class menu {
        private menu() {}

        
            public static int bottom_menu = 0x7f0e0000;
        
    }
    public static final class mipmap {

        
            public static int app_ic_add_alarm = 0x7f0f0012;
            
            public static int app_ic_add_repeater = 0x7f0f0013;
            
            public static int app_ic_bind_repeater = 0x7f0f0014;
            
            public static int bell_choose_audio_checked = 0x7f0f0015;
            
            public static int bell_choose_audio_normal = 0x7f0f0016;
            
            public static int bell_ic_alarm_arrow = 0x7f0f0017;
            
            public static int bell_ic_alarm_light_blue = 0x7f0f0018;
            
            public static int bell_ic_alarm_light_blue_s = 0x7f0f0019;
            
            public static int bell_ic_alarm_light_green = 0x7f0f001a;
            
            public static int bell_ic_alarm_light_green_s = 0x7f0f001b;
            
            public static int bell_ic_alarm_light_purple = 0x7f0f001c;
            
            public static int bell_ic_alarm_light_purple_s = 0x7f0f001d;
            
            public static int bell_ic_alarm_light_red = 0x7f0f001e;
            
            public static int bell_ic_alarm_light_red_s = 0x7f0f001f;
            
            public static int bell_ic_alarm_light_yellow = 0x7f0f0020;
            
            public static int bell_ic_alarm_light_yellow_s = 0x7f0f0021;
            
            public static int bell_ic_alarm_record = 0x7f0f0022;
            
            public static int bell_ic_alarm_record_checked = 0x7f0f0023;
            
            public static int bell_ic_alarm_record_un_checked = 0x7f0f0024;
            
            public static int bell_ic_alarm_round = 0x7f0f0025;
            
            public static int bell_ic_alarm_round_reset = 0x7f0f0026;
            
            public static int bell_ic_alarm_setting = 0x7f0f0027;
            
            public static int bell_ic_alarm_terminal = 0x7f0f0028;
            
            public static int bell_ic_audio_transmission = 0x7f0f0029;
            
            public static int bell_ic_back_black = 0x7f0f002a;
            
            public static int bell_ic_back_white = 0x7f0f002b;
            
            public static int bell_ic_badge = 0x7f0f002c;
            
            public static int bell_ic_battery = 0x7f0f002d;
            
            public static int bell_ic_battery_charge = 0x7f0f002e;
            
            public static int bell_ic_battery_charge_full = 0x7f0f002f;
            
            public static int bell_ic_battery_voltage_0 = 0x7f0f0030;
            
            public static int bell_ic_battery_voltage_1 = 0x7f0f0031;
            
            public static int bell_ic_battery_voltage_2 = 0x7f0f0032;
            
            public static int bell_ic_battery_voltage_3 = 0x7f0f0033;
            
            public static int bell_ic_battery_voltage_4 = 0x7f0f0034;
            
            public static int bell_ic_battery_voltage_5 = 0x7f0f0035;
            
            public static int bell_ic_bell_silence_half = 0x7f0f0036;
            
            public static int bell_ic_bluetooth_close = 0x7f0f0037;
            
            public static int bell_ic_bluetooth_open = 0x7f0f0038;
            
            public static int bell_ic_close = 0x7f0f0039;
            
            public static int bell_ic_connection_disconnected = 0x7f0f003a;
            
            public static int bell_ic_connection_ok = 0x7f0f003b;
            
            public static int bell_ic_connection_unstable = 0x7f0f003c;
            
            public static int bell_ic_direction_back = 0x7f0f003d;
            
            public static int bell_ic_direction_front = 0x7f0f003e;
            
            public static int bell_ic_disconnected = 0x7f0f003f;
            
            public static int bell_ic_exit = 0x7f0f0040;
            
            public static int bell_ic_group = 0x7f0f0041;
            
            public static int bell_ic_light = 0x7f0f0042;
            
            public static int bell_ic_light_blue_normal = 0x7f0f0043;
            
            public static int bell_ic_light_blue_selected = 0x7f0f0044;
            
            public static int bell_ic_light_green_normal = 0x7f0f0045;
            
            public static int bell_ic_light_green_selected = 0x7f0f0046;
            
            public static int bell_ic_light_normal = 0x7f0f0047;
            
            public static int bell_ic_light_purple_normal = 0x7f0f0048;
            
            public static int bell_ic_light_purple_selected = 0x7f0f0049;
            
            public static int bell_ic_light_red_normal = 0x7f0f004a;
            
            public static int bell_ic_light_red_selected = 0x7f0f004b;
            
            public static int bell_ic_light_small_blue = 0x7f0f004c;
            
            public static int bell_ic_light_small_green = 0x7f0f004d;
            
            public static int bell_ic_light_small_purple = 0x7f0f004e;
            
            public static int bell_ic_light_small_red = 0x7f0f004f;
            
            public static int bell_ic_light_small_yellow = 0x7f0f0050;
            
            public static int bell_ic_light_yellow_normal = 0x7f0f0051;
            
            public static int bell_ic_light_yellow_selected = 0x7f0f0052;
            
            public static int bell_ic_list_empty = 0x7f0f0053;
            
            public static int bell_ic_notification_bell_blue = 0x7f0f0054;
            
            public static int bell_ic_notification_bell_green = 0x7f0f0055;
            
            public static int bell_ic_notification_bell_purple = 0x7f0f0056;
            
            public static int bell_ic_notification_bell_red = 0x7f0f0057;
            
            public static int bell_ic_notification_bell_yellow = 0x7f0f0058;
            
            public static int bell_ic_phone_alarm = 0x7f0f0059;
            
            public static int bell_ic_receiver_light_blue = 0x7f0f005a;
            
            public static int bell_ic_receiver_light_green = 0x7f0f005b;
            
            public static int bell_ic_receiver_light_purple = 0x7f0f005c;
            
            public static int bell_ic_receiver_light_red = 0x7f0f005d;
            
            public static int bell_ic_receiver_light_white = 0x7f0f005e;
            
            public static int bell_ic_receiver_light_yellow = 0x7f0f005f;
            
            public static int bell_ic_receiver_terminal = 0x7f0f0060;
            
            public static int bell_ic_receiver_terminal_s = 0x7f0f0061;
            
            public static int bell_ic_record_empty = 0x7f0f0062;
            
            public static int bell_ic_scan_loading = 0x7f0f0063;
            
            public static int bell_ic_sensitivity = 0x7f0f0064;
            
            public static int bell_ic_serial_eight = 0x7f0f0065;
            
            public static int bell_ic_serial_five = 0x7f0f0066;
            
            public static int bell_ic_serial_four = 0x7f0f0067;
            
            public static int bell_ic_serial_one = 0x7f0f0068;
            
            public static int bell_ic_serial_seven = 0x7f0f0069;
            
            public static int bell_ic_serial_six = 0x7f0f006a;
            
            public static int bell_ic_serial_three = 0x7f0f006b;
            
            public static int bell_ic_serial_two = 0x7f0f006c;
            
            public static int bell_ic_setting_arrow = 0x7f0f006d;
            
            public static int bell_ic_setting_loading = 0x7f0f006e;
            
            public static int bell_ic_tone = 0x7f0f006f;
            
            public static int bell_ic_transmitter_blue = 0x7f0f0070;
            
            public static int bell_ic_transmitter_empty = 0x7f0f0071;
            
            public static int bell_ic_transmitter_green = 0x7f0f0072;
            
            public static int bell_ic_transmitter_red = 0x7f0f0073;
            
            public static int bell_ic_transmitter_yellow = 0x7f0f0074;
            
            public static int bell_ic_voice = 0x7f0f0075;
            
            public static int bell_ic_voice_mute = 0x7f0f0076;
            
            public static int bell_ic_widget_silence_half = 0x7f0f0077;
            
            public static int bell_ic_widget_silence_off = 0x7f0f0078;
            
            public static int bell_ic_widget_silence_on = 0x7f0f0079;
            
            public static int bell_logo_light_blue = 0x7f0f007a;
            
            public static int bell_logo_light_green = 0x7f0f007b;
            
            public static int bell_logo_light_purple = 0x7f0f007c;
            
            public static int bell_logo_light_red = 0x7f0f007d;
            
            public static int bell_logo_light_yellow = 0x7f0f007e;
            
            public static int bell_weight_alarm = 0x7f0f007f;
            
            public static int bell_weight_logo = 0x7f0f0080;
            
            public static int bell_widget_preview = 0x7f0f0081;
            
            public static int bitekeeper_ic_cube_home_tx = 0x7f0f0082;
            
            public static int cube_audio_cut_left = 0x7f0f0083;
            
            public static int cube_audio_cut_right = 0x7f0f0084;
            
            public static int cube_audio_name_edit = 0x7f0f0085;
            
            public static int cube_ic_audio_more_control = 0x7f0f0086;
            
            public static int cube_ic_audio_sync_fail = 0x7f0f0087;
            
            public static int cube_ic_audio_sync_ok = 0x7f0f0088;
            
            public static int cube_ic_color_picker = 0x7f0f0089;
            
            public static int cube_ic_control_lamp = 0x7f0f008a;
            
            public static int cube_ic_cube_control_receiver = 0x7f0f008b;
            
            public static int cube_ic_cube_control_tx = 0x7f0f008c;
            
            public static int cube_ic_cube_control_tx_white = 0x7f0f008d;
            
            public static int cube_ic_cube_home_tx = 0x7f0f008e;
            
            public static int cube_ic_cube_home_tx_white = 0x7f0f008f;
            
            public static int cube_ic_cube_receiver = 0x7f0f0090;
            
            public static int cube_ic_custom_audio_arrow_down = 0x7f0f0091;
            
            public static int cube_ic_custom_audio_arrow_up = 0x7f0f0092;
        
    }
}
