/*
 * Declares one int constant per string resource name, 353 fields in all. Their values run from
 * 0x7f080836 to 0x7f080996 with no gaps and no repeats. The fields are listed in ascending
 * byte-wise order of their names, and the values climb by one in that same order. The class is
 * final and has only static fields, so it is never subclassed and is read through the class name.
 * Each field is a static final int set from a literal, which makes it a compile-time constant. The
 * Java compiler copies such a value into every class that references it, so those classes must be
 * recompiled after any value here changes.
 */
package com.sohu.inputmethod.sogou.xiaomi;

// This file holds one section of the R.string resource-ID class. It holds the
// constant IDs for preference keys, from pref_emoji_update_status through
// pref_smart_search_bg_color. The remaining sections are in other files.
public final class R$string {
    /**
     * The lowest value in the class. Split it as 0x7f08 in the high 16 bits and 0x0836 (2102) in
     * the low 16 bits. Every field below keeps the same high half and adds one to the low half, so
     * the n-th field holds 0x7f080836 + (n - 1). The top byte 0x7f is below 0x80, so every value
     * stays positive as a Java int.
     */
    public static final int pref_emoji_update_status = 0x7f080836;
    public static final int pref_emoji_update_user_have_see = 0x7f080837;
    public static final int pref_en_ime_type = 0x7f080838;
    public static final int pref_en_prediction = 0x7f080839;
    public static final int pref_en_qwerty_digit_mode = 0x7f08083a;
    public static final int pref_enable_cht = 0x7f08083b;
    /**
     * "data" sorts before "date" because the names first differ at 'a' versus 'e'. The two fields
     * therefore get adjacent values, 0x7f08083c and then 0x7f08083d, and the same pattern repeats
     * for the next three pairs.
     */
    public static final int pref_entrance_app_reco_data = 0x7f08083c;
    public static final int pref_entrance_app_reco_date = 0x7f08083d;
    public static final int pref_entrance_app_tip_can_show = 0x7f08083e;
    public static final int pref_entrance_expression_reco_data = 0x7f08083f;
    public static final int pref_entrance_expression_reco_date = 0x7f080840;
    public static final int pref_entrance_hotdict_reco_data = 0x7f080841;
    public static final int pref_entrance_hotdict_reco_date = 0x7f080842;
    public static final int pref_entrance_theme_reco_data = 0x7f080843;
    public static final int pref_entrance_theme_reco_date = 0x7f080844;
    /**
     * Worked position: 0x845 - 0x836 = 0xf = 15, so this is the sixteenth field. Its value follows
     * from its rank in name order, not from any meaning of the name.
     */
    public static final int pref_explore_sdk_is_inited = 0x7f080845;
    public static final int pref_explore_sdk_main_switcher_3_status = 0x7f080846;
    public static final int pref_explore_sdk_upush_switcher_status = 0x7f080847;
    public static final int pref_expression_emoji_enable = 0x7f080848;
    public static final int pref_expression_net_search_keyword = 0x7f080849;
    public static final int pref_expression_pic_enable = 0x7f08084a;
    public static final int pref_expression_user_search_keyword = 0x7f08084b;
    public static final int pref_extract_dict_times = 0x7f08084c;
    /**
     * The eight pref_fanlingxi_ names take 0x7f08084d through 0x7f080854 in one unbroken run. A
     * new name with this prefix would land inside the run, and every later value would need to
     * move up by one.
     */
    public static final int pref_fanlingxi_cat_timestamp = 0x7f08084d;
    public static final int pref_fanlingxi_long_press_tips_show = 0x7f08084e;
    public static final int pref_fanlingxi_mode = 0x7f08084f;
    public static final int pref_fanlingxi_passive_mode = 0x7f080850;
    public static final int pref_fanlingxi_passive_net_switch_mode = 0x7f080851;
    public static final int pref_fanlingxi_passive_tips_show = 0x7f080852;
    public static final int pref_fanlingxi_resource_extract_state = 0x7f080853;
    public static final int pref_fanlingxi_switch_state = 0x7f080854;
    public static final int pref_festivity_allow = 0x7f080855;
    public static final int pref_first_install_fr = 0x7f080856;
    public static final int pref_first_send_voice_in_qq = 0x7f080857;
    public static final int pref_first_show_direct_dialog = 0x7f080858;
    public static final int pref_first_show_mi_app_dialog = 0x7f080859;
    public static final int pref_first_use_new_version_time = 0x7f08085a;
    public static final int pref_flx_advertisement_whitelist_version = 0x7f08085b;
    /**
     * The pref_fuzzy_ run starts here at offset 0x85c - 0x836 = 0x26, which is 38, so this is the
     * 39th field. Within the run the suffixes sort byte by byte, not by the order the letters
     * appear in pinyin.
     */
    public static final int pref_fuzzy_ang_an = 0x7f08085c;
    public static final int pref_fuzzy_c_ch = 0x7f08085d;
    public static final int pref_fuzzy_eng_en = 0x7f08085e;
    public static final int pref_fuzzy_h_f = 0x7f08085f;
    public static final int pref_fuzzy_iang_ian = 0x7f080860;
    public static final int pref_fuzzy_ing_in = 0x7f080861;
    public static final int pref_fuzzy_k_g = 0x7f080862;
    public static final int pref_fuzzy_n_l = 0x7f080863;
    public static final int pref_fuzzy_r_l = 0x7f080864;
    public static final int pref_fuzzy_s_sh = 0x7f080865;
    /**
     * "settings" and "status" sit between "s_sh" and "uang_uan" because '_' (0x5f) sorts below
     * both 'e' (0x65) and 't' (0x74). That puts pref_fuzzy_s_sh first, then pref_fuzzy_settings,
     * then pref_fuzzy_status.
     */
    public static final int pref_fuzzy_settings = 0x7f080866;
    public static final int pref_fuzzy_status = 0x7f080867;
    public static final int pref_fuzzy_uang_uan = 0x7f080868;
    public static final int pref_fuzzy_z_zh = 0x7f080869;
    /**
     * pref_game_last_ime_type_is_handwrite comes before every pref_gamek name. After "pref_game"
     * the underscore 0x5f is lower than 'k' (0x6b).
     */
    public static final int pref_game_last_ime_type_is_handwrite = 0x7f08086a;
    /**
     * The spellings "gamekeboard" and "gamekeyboad" are used exactly as written. Callers must
     * match them character for character, and their order follows 'b' < 'y' at the point where
     * they split.
     */
    public static final int pref_gamekeboard_netswitch = 0x7f08086b;
    public static final int pref_gamekeboard_type = 0x7f08086c;
    public static final int pref_gamekeyboad_height_current = 0x7f08086d;
    public static final int pref_gamekeyboad_mode_current = 0x7f08086e;
    public static final int pref_gamekeyboad_mode_pre = 0x7f08086f;
    public static final int pref_gamekeyboad_width_current = 0x7f080870;
    public static final int pref_gamekeyboad_x_center = 0x7f080871;
    public static final int pref_gamekeyboad_x_drawposition = 0x7f080872;
    public static final int pref_gamekeyboad_y_center = 0x7f080873;
    public static final int pref_gamekeyboad_y_drawposition = 0x7f080874;
    /**
     * pref_gamekeyboard_switch follows all the pref_gamekeyboad_ fields. Once "gamekeyboa"
     * matches, 'd' sorts below 'r', which places it after the run from 0x7f08086d to 0x7f080874.
     */
    public static final int pref_gamekeyboard_switch = 0x7f080875;
    public static final int pref_gamepad_expression_tab_index = 0x7f080876;
    public static final int pref_gamepad_menu_index = 0x7f080877;
    public static final int pref_gamepad_phrases_tab_index = 0x7f080878;
    public static final int pref_gesture_action_can_selected = 0x7f080879;
    public static final int pref_gesture_color = 0x7f08087a;
    /**
     * Because these fields are constant expressions with distinct values, they may serve as case
     * labels in a switch over an int ID without clashing. An example is this value, 0x7f08087b,
     * next to its neighbours 0x7f08087a and 0x7f08087c.
     */
    public static final int pref_gesture_enabled = 0x7f08087b;
    public static final int pref_gesture_list_activity = 0x7f08087c;
    public static final int pref_gesture_release_time = 0x7f08087d;
    public static final int pref_has_acvertise_clicked = 0x7f08087e;
    public static final int pref_has_copy_old_version_lbsdict = 0x7f08087f;
    public static final int pref_has_slide_cursor = 0x7f080880;
    public static final int pref_hkb_cn_ime_type = 0x7f080881;
    public static final int pref_hongrenguan_domain_url = 0x7f080882;
    public static final int pref_hotdict_web_url = 0x7f080883;
    public static final int pref_hw_data_collection_url = 0x7f080884;
    public static final int pref_hw_dict_url_view = 0x7f080885;
    /**
     * The pref_hw_ run covers 0x7f080886 through 0x7f080894, fifteen values. It starts after
     * pref_hw_dict_url_view because "e" in "enabled" sorts above "d".
     */
    public static final int pref_hw_enabled = 0x7f080886;
    public static final int pref_hw_ime_type = 0x7f080887;
    public static final int pref_hw_land_recognize_mode = 0x7f080888;
    /**
     * A name that is a prefix of another always sorts first. So pref_hw_land_recognize_mode takes
     * 0x7f080888, and the longer "_new" form takes the very next value, 0x7f080889.
     */
    public static final int pref_hw_land_recognize_mode_new = 0x7f080889;
    public static final int pref_hw_large_dict_enable = 0x7f08088a;
    public static final int pref_hw_mark_pinyin_enabled = 0x7f08088b;
    public static final int pref_hw_port_recognize_mode = 0x7f08088c;
    public static final int pref_hw_port_recognize_mode_new = 0x7f08088d;
    public static final int pref_hw_settings = 0x7f08088e;
    public static final int pref_hw_show_tip_overlap_enable = 0x7f08088f;
    public static final int pref_hw_show_tip_sentence_enable = 0x7f080890;
    public static final int pref_hw_show_tip_singlechar_enable = 0x7f080891;
    public static final int pref_hw_stroke_effect_set = 0x7f080892;
    public static final int pref_hw_stroke_effect_set_new = 0x7f080893;
    public static final int pref_hw_stroke_width = 0x7f080894;
    /**
     * The six pref_ime_float_mode_ location and status names run from 0x7f080895 to 0x7f08089a.
     * "land" entries sort before "port" entries, and "location_x" before "location_y" before
     * "status".
     */
    public static final int pref_ime_float_mode_land_location_x = 0x7f080895;
    public static final int pref_ime_float_mode_land_location_y = 0x7f080896;
    public static final int pref_ime_float_mode_land_status = 0x7f080897;
    public static final int pref_ime_float_mode_port_location_x = 0x7f080898;
    public static final int pref_ime_float_mode_port_location_y = 0x7f080899;
    public static final int pref_ime_float_mode_port_status = 0x7f08089a;
    public static final int pref_ime_float_mode_status = 0x7f08089b;
    /**
     * This name extends pref_ime_float_mode_status, so by the prefix rule it takes the next value,
     * 0x7f08089c, one above the shorter name's 0x7f08089b.
     */
    public static final int pref_ime_float_mode_status_before_screen_docked = 0x7f08089c;
    public static final int pref_ime_func_view_bg_color = 0x7f08089d;
    public static final int pref_ime_switch_setting = 0x7f08089e;
    public static final int pref_improve_contact_data = 0x7f08089f;
    public static final int pref_improve_hmt_data = 0x7f0808a0;
    public static final int pref_info_sogou_wallpaper_apk_download = 0x7f0808a1;
    public static final int pref_input_settings_screen = 0x7f0808a2;
    public static final int pref_installd_lbs_dicts = 0x7f0808a3;
    public static final int pref_installd_packagename_shortcutname = 0x7f0808a4;
    public static final int pref_installd_short_cut = 0x7f0808a5;
    public static final int pref_instant_msg_update_version = 0x7f0808a6;
    public static final int pref_is_download_hotdict = 0x7f0808a7;
    public static final int pref_is_first_time_copy = 0x7f0808a8;
    public static final int pref_is_first_time_copy_key = 0x7f0808a9;
    public static final int pref_is_has_new_tip_in_platform = 0x7f0808aa;
    public static final int pref_is_has_recommend_theme = 0x7f0808ab;
    public static final int pref_is_need_compatible_clipboard = 0x7f0808ac;
    public static final int pref_is_normal_hotdict_xml = 0x7f0808ad;
    public static final int pref_is_open_clipboard = 0x7f0808ae;
    public static final int pref_is_show_english_switch_tip = 0x7f0808af;
    public static final int pref_is_show_expression_guide_view = 0x7f0808b0;
    public static final int pref_is_show_expression_guide_view_symbol = 0x7f0808b1;
    public static final int pref_is_show_expression_pic_tips = 0x7f0808b2;
    public static final int pref_is_show_expression_tips = 0x7f0808b3;
    public static final int pref_is_show_photograph_switch_tip = 0x7f0808b4;
    public static final int pref_is_show_symbol_transfer_tip_show = 0x7f0808b5;
    /**
     * pref_kb_resize_init_ names sort before pref_kbd_setting_change because '_' (0x5f) is lower
     * than 'd' (0x64). Both then come before every pref_key name, since "kb" < "ke".
     */
    public static final int pref_kb_resize_init_landscape = 0x7f0808b6;
    public static final int pref_kb_resize_init_portrait = 0x7f0808b7;
    public static final int pref_kbd_setting_change = 0x7f0808b8;
    public static final int pref_key_logout = 0x7f0808b9;
    public static final int pref_key_offline_speech_switch = 0x7f0808ba;
    public static final int pref_key_register = 0x7f0808bb;
    public static final int pref_key_speech_area = 0x7f0808bc;
    /**
     * The uppercase 'S' (0x53) is below '_' (0x5f), so pref_keyboardSettings_screen precedes every
     * pref_keyboard_ field. The ordering is strictly byte-wise and does not ignore case.
     */
    public static final int pref_keyboardSettings_screen = 0x7f0808bd;
    public static final int pref_keyboard_choose_kb = 0x7f0808be;
    public static final int pref_keyboard_handwrite_color = 0x7f0808bf;
    public static final int pref_keyboard_handwrite_enable = 0x7f0808c0;
    public static final int pref_keyboard_handwrite_guide = 0x7f0808c1;
    public static final int pref_keyboard_handwrite_pic_cloud_enable = 0x7f0808c2;
    public static final int pref_keyboard_handwrite_pic_enable = 0x7f0808c3;
    public static final int pref_keyboard_handwrite_width = 0x7f0808c4;
    public static final int pref_keyboard_height = 0x7f0808c5;
    /**
     * pref_keyboard_landscape takes 0x7f0808c6 ahead of its six longer variants. Likewise
     * pref_keyboard_portrait, at 0x7f0808ce, heads its own seven-name run.
     */
    public static final int pref_keyboard_landscape = 0x7f0808c6;
    public static final int pref_keyboard_landscape_chinese = 0x7f0808c7;
    public static final int pref_keyboard_landscape_chinese_phone = 0x7f0808c8;
    public static final int pref_keyboard_landscape_english = 0x7f0808c9;
    public static final int pref_keyboard_landscape_raw = 0x7f0808ca;
    public static final int pref_keyboard_landscape_raw_phone = 0x7f0808cb;
    public static final int pref_keyboard_landscape_wubi = 0x7f0808cc;
    public static final int pref_keyboard_mode_per_ime = 0x7f0808cd;
    public static final int pref_keyboard_portrait = 0x7f0808ce;
    public static final int pref_keyboard_portrait_chinese = 0x7f0808cf;
    public static final int pref_keyboard_portrait_chinese_qwerty = 0x7f0808d0;
    public static final int pref_keyboard_portrait_english = 0x7f0808d1;
    public static final int pref_keyboard_portrait_raw = 0x7f0808d2;
    public static final int pref_keyboard_portrait_raw_qwerty = 0x7f0808d3;
    public static final int pref_keyboard_portrait_wubi = 0x7f0808d4;
    public static final int pref_keyboard_switch_animation_enable = 0x7f0808d5;
    public static final int pref_keyboardfeedback_vibration_switch = 0x7f0808d6;
    public static final int pref_keyboardfeedback_volume_switch = 0x7f0808d7;
    public static final int pref_keymap_file = 0x7f0808d8;
    public static final int pref_kill_hotwords_process_delay_times = 0x7f0808d9;
    /**
     * The pref_last_ names form a run from 0x7f0808da to 0x7f080901. That is 0x901 - 0x8da = 0x27
     * = 39 steps, so forty consecutive values.
     */
    public static final int pref_last_active_sogou_upd_time = 0x7f0808da;
    public static final int pref_last_anr_file_time = 0x7f0808db;
    public static final int pref_last_check_city_time = 0x7f0808dc;
    public static final int pref_last_check_entrance_recommend = 0x7f0808dd;
    public static final int pref_last_check_lbs_time = 0x7f0808de;
    public static final int pref_last_contact_imported_num = 0x7f0808df;
    public static final int pref_last_contact_imported_time = 0x7f0808e0;
    public static final int pref_last_date_of_sogou_wallpaper = 0x7f0808e1;
    public static final int pref_last_date_of_update_sogou_wallpaper_pic = 0x7f0808e2;
    public static final int pref_last_date_theme_advertisement = 0x7f0808e3;
    public static final int pref_last_date_theme_main = 0x7f0808e4;
    public static final int pref_last_date_theme_recommend = 0x7f0808e5;
    public static final int pref_last_date_theme_sort = 0x7f0808e6;
    public static final int pref_last_invoke_halfyear_upgrade__tip_time = 0x7f0808e7;
    public static final int pref_last_load_hotdict_webview_time = 0x7f0808e8;
    public static final int pref_last_location_and_notify_times = 0x7f0808e9;
    /**
     * The five pref_last_privilege_dict_ names sort by the first differing word: "request" comes
     * before "upload". Within "upload", the order is count, pseudo_timestamp, system_timestamp and
     * then timestamp.
     */
    public static final int pref_last_privilege_dict_request_system_timestamp = 0x7f0808ea;
    public static final int pref_last_privilege_dict_upload_count = 0x7f0808eb;
    public static final int pref_last_privilege_dict_upload_pseudo_timestamp = 0x7f0808ec;
    public static final int pref_last_privilege_dict_upload_system_timestamp = 0x7f0808ed;
    public static final int pref_last_privilege_dict_upload_timestamp = 0x7f0808ee;
    public static final int pref_last_request_contact_time = 0x7f0808ef;
    public static final int pref_last_request_location_time = 0x7f0808f0;
    public static final int pref_last_send_error_log_time = 0x7f0808f1;
    public static final int pref_last_show_slide_guide_time = 0x7f0808f2;
    public static final int pref_last_sms_id_transfered_to_mms = 0x7f0808f3;
    public static final int pref_last_start_alarm_time_to_check_status = 0x7f0808f4;
    public static final int pref_last_system_dark_mode_status = 0x7f0808f5;
    public static final int pref_last_theme_advertisement_md5 = 0x7f0808f6;
    public static final int pref_last_theme_recommend_md5 = 0x7f0808f7;
    public static final int pref_last_time_of_excute_for_half_day = 0x7f0808f8;
    public static final int pref_last_time_of_excute_for_one_day = 0x7f0808f9;
    public static final int pref_last_time_of_excute_for_one_hour = 0x7f0808fa;
    public static final int pref_last_time_of_excute_for_one_week = 0x7f0808fb;
    public static final int pref_last_time_of_excute_for_six_hour = 0x7f0808fc;
    public static final int pref_last_update_entrance_recommend = 0x7f0808fd;
    public static final int pref_last_update_flx_whitelist_success_time = 0x7f0808fe;
    public static final int pref_last_update_flx_whitelist_time = 0x7f0808ff;
    public static final int pref_last_update_theme_widget_time = 0x7f080900;
    public static final int pref_last_upgrade_dict_time = 0x7f080901;
    /**
     * pref_lasttime_upload_mistatistic_data comes after the whole pref_last_ run, because after
     * "pref_last" the '_' (0x5f) is lower than 't' (0x74).
     */
    public static final int pref_lasttime_upload_mistatistic_data = 0x7f080902;
    /**
     * "latest" is placed after every "last" name because 's' < 't' at the fourth letter. It comes
     * before "lats" because 'e' < 's' one letter later.
     */
    public static final int pref_latest_time_of_refuse_data_connection = 0x7f080903;
    public static final int pref_lats_sent_sms_id = 0x7f080904;
    public static final int pref_launcher_authority = 0x7f080905;
    public static final int pref_lbs_dict_download = 0x7f080906;
    public static final int pref_lbs_dict_installed = 0x7f080907;
    public static final int pref_lbs_info = 0x7f080908;
    public static final int pref_lbs_netnotify_request_period = 0x7f080909;
    public static final int pref_lingxi_mode = 0x7f08090a;
    public static final int pref_lingxi_mode_category = 0x7f08090b;
    public static final int pref_lingxi_search_engine = 0x7f08090c;
    public static final int pref_lingxi_switch_enable = 0x7f08090d;
    public static final int pref_log_upload_times = 0x7f08090e;
    public static final int pref_log_upload_times_main = 0x7f08090f;
    public static final int pref_log_write_times = 0x7f080910;
    public static final int pref_logon = 0x7f080911;
    public static final int pref_map_location_data_enable = 0x7f080912;
    public static final int pref_message_notify = 0x7f080913;
    public static final int pref_message_notify_key = 0x7f080914;
    public static final int pref_message_notify_switch = 0x7f080915;
    public static final int pref_miui_font_size = 0x7f080916;
    public static final int pref_multimedia_alert_type = 0x7f080917;
    public static final int pref_multimedia_auto_download_limit = 0x7f080918;
    /**
     * The four limit suffixes sort as text, not as numbers: "1000" < "2000" < "500" < "infinite".
     * The first differing bytes are '1', '2', '5' and 'i', so the 500 variant gets 0x7f08091b,
     * above the 2000 variant's 0x7f08091a.
     */
    public static final int pref_multimedia_auto_download_limit_1000 = 0x7f080919;
    public static final int pref_multimedia_auto_download_limit_2000 = 0x7f08091a;
    public static final int pref_multimedia_auto_download_limit_500 = 0x7f08091b;
    public static final int pref_multimedia_auto_download_limit_infinite = 0x7f08091c;
    public static final int pref_multimedia_firsttime_receive = 0x7f08091d;
    public static final int pref_multimedia_firsttime_use = 0x7f08091e;
    public static final int pref_multimedia_input = 0x7f08091f;
    public static final int pref_multimedia_input_allow_gprs = 0x7f080920;
    public static final int pref_multimedia_input_allow_wifi = 0x7f080921;
    public static final int pref_multimedia_input_setting_gprs = 0x7f080922;
    public static final int pref_multimedia_receive_sms = 0x7f080923;
    public static final int pref_mycenter_friends_up_down_cache = 0x7f080924;
    public static final int pref_mycenter_grade_pk_tip = 0x7f080925;
    public static final int pref_mycenter_input_statis_open_guess_result = 0x7f080926;
    public static final int pref_mycenter_input_statis_see_my_tags_enabled = 0x7f080927;
    public static final int pref_mycenter_input_statis_world_rank = 0x7f080928;
    public static final int pref_mycenter_input_statis_world_rank_descri = 0x7f080929;
    public static final int pref_mycenter_last_request_success_time = 0x7f08092a;
    public static final int pref_mycenter_medal_got_list = 0x7f08092b;
    public static final int pref_mycenter_medal_pk_tip = 0x7f08092c;
    /**
     * Worked position: 0x92d - 0x836 = 0xf7, which is 247, so this is the 248th field. The
     * pref_need_ names that follow run from 0x7f08092e to 0x7f080933.
     */
    public static final int pref_native_crash_collect_enable = 0x7f08092d;
    public static final int pref_need_copy_default_data = 0x7f08092e;
    public static final int pref_need_copy_device_protected_data = 0x7f08092f;
    public static final int pref_need_merge_account_data = 0x7f080930;
    public static final int pref_need_merge_previous_shared_preference_data = 0x7f080931;
    public static final int pref_need_to_copy_themes = 0x7f080932;
    public static final int pref_need_use_device_protected_data = 0x7f080933;
    public static final int pref_net_switch_on = 0x7f080934;
    public static final int pref_netnotify_user_action_mark = 0x7f080935;
    public static final int pref_netswitch_close_explore_upush = 0x7f080936;
    public static final int pref_network_state_changed = 0x7f080937;
    public static final int pref_new_cloudinput_state_set = 0x7f080938;
    public static final int pref_new_version_software_file_name = 0x7f080939;
    public static final int pref_next_contact_imported_time = 0x7f08093a;
    public static final int pref_notif_auto_upgrade = 0x7f08093b;
    public static final int pref_ocr_content_info = 0x7f08093c;
    public static final int pref_ocr_crop_image_send_immediately = 0x7f08093d;
    public static final int pref_open_platform_tip_first_show = 0x7f08093e;
    public static final int pref_open_platform_user_data = 0x7f08093f;
    public static final int pref_password = 0x7f080940;
    public static final int pref_patch_upgrade_switch = 0x7f080941;
    public static final int pref_pc_auto_sync_dict = 0x7f080942;
    public static final int pref_pc_dict_hid_md5 = 0x7f080943;
    public static final int pref_pc_grade_info = 0x7f080944;
    public static final int pref_pc_home_entry_flag = 0x7f080945;
    public static final int pref_pc_merge = 0x7f080946;
    public static final int pref_pc_my_medals_tip = 0x7f080947;
    public static final int pref_pc_my_medals_tip_highlight = 0x7f080948;
    public static final int pref_pc_my_medals_url = 0x7f080949;
    public static final int pref_pc_sync_dict_last_time = 0x7f08094a;
    /**
     * The pref_pc_theme_ run from 0x7f08094b to 0x7f080954 orders bitmap_cut_ names, then cand_,
     * then keyboard_, then name. Within each group, horizontal comes before vertical because 'h' <
     * 'v'.
     */
    public static final int pref_pc_theme_bitmap_cut_alpha = 0x7f08094b;
    public static final int pref_pc_theme_bitmap_cut_brightness = 0x7f08094c;
    public static final int pref_pc_theme_bitmap_cut_color = 0x7f08094d;
    public static final int pref_pc_theme_bitmap_cut_enable = 0x7f08094e;
    public static final int pref_pc_theme_bitmap_cut_path = 0x7f08094f;
    public static final int pref_pc_theme_cand_horizontal_tile = 0x7f080950;
    public static final int pref_pc_theme_cand_vertical_tile = 0x7f080951;
    public static final int pref_pc_theme_keyboard_horizontal_tile = 0x7f080952;
    public static final int pref_pc_theme_keyboard_vertical_tile = 0x7f080953;
    public static final int pref_pc_theme_name = 0x7f080954;
    public static final int pref_pc_upload_data_status = 0x7f080955;
    /**
     * "landscape" and "portrait" again sort by 'l' < 'p'. So the landscape status takes 0x7f080956
     * and the portrait status takes 0x7f080957.
     */
    public static final int pref_per_ime_landscape_status = 0x7f080956;
    public static final int pref_per_ime_portrait_status = 0x7f080957;
    public static final int pref_phone_correct_enable = 0x7f080958;
    public static final int pref_phone_correct_marker_enable = 0x7f080959;
    public static final int pref_phone_keyboard_apostrophe = 0x7f08095a;
    public static final int pref_popup_gap = 0x7f08095b;
    public static final int pref_previous_version_code = 0x7f08095c;
    public static final int pref_privilege_dict_system_time = 0x7f08095d;
    public static final int pref_privilege_dict_task_ready = 0x7f08095e;
    public static final int pref_push_sogou_launcher_switcher = 0x7f08095f;
    public static final int pref_pushmanager_enable_explore_control_upush = 0x7f080960;
    public static final int pref_pushmanager_enable_status = 0x7f080961;
    public static final int pref_quick_correct_mode = 0x7f080962;
    public static final int pref_quick_correct_visible = 0x7f080963;
    public static final int pref_quick_func_warning_shown = 0x7f080964;
    public static final int pref_quick_share_permission_asked = 0x7f080965;
    public static final int pref_quick_share_visible = 0x7f080966;
    public static final int pref_quick_type_enable = 0x7f080967;
    /**
     * pref_qwerty_ names precede pref_qwery_minor_label_show. After "pref_qwer", 't' (0x74) sorts
     * below 'y' (0x79), even though "qwery" is the shorter word.
     */
    public static final int pref_qwerty_autosuggest_en = 0x7f080968;
    public static final int pref_qwerty_autosuggest_py = 0x7f080969;
    public static final int pref_qwerty_correct_enable = 0x7f08096a;
    public static final int pref_qwerty_correct_marker_enable = 0x7f08096b;
    public static final int pref_qwery_minor_label_show = 0x7f08096c;
    public static final int pref_random_id = 0x7f08096d;
    public static final int pref_rare_word = 0x7f08096e;
    public static final int pref_recommend_data_code = 0x7f08096f;
    public static final int pref_recommend_type = 0x7f080970;
    public static final int pref_refresh_hotdict_time = 0x7f080971;
    public static final int pref_request_location_contact_popupwindow_has_shown = 0x7f080972;
    public static final int pref_request_location_times = 0x7f080973;
    public static final int pref_resolution = 0x7f080974;
    public static final int pref_root_multimedia_input = 0x7f080975;
    public static final int pref_saved_ime_type = 0x7f080976;
    public static final int pref_saved_miadstatistic_json_data = 0x7f080977;
    public static final int pref_second_dex_loaded = 0x7f080978;
    public static final int pref_send_fanlingxi_pingback = 0x7f080979;
    public static final int pref_send_smart_card_search_pingback = 0x7f08097a;
    /**
     * The "_xiaomi" form extends the preceding name, so it takes the value directly above it. The
     * same holds for the next pair, at 0x7f08097c and 0x7f08097d.
     */
    public static final int pref_send_smart_card_search_pingback_xiaomi = 0x7f08097b;
    public static final int pref_send_smart_search_pingback = 0x7f08097c;
    public static final int pref_send_smart_search_pingback_xiaomi = 0x7f08097d;
    public static final int pref_setting_changed = 0x7f08097e;
    public static final int pref_settings_reset = 0x7f08097f;
    public static final int pref_show_entrance_recommend_new_tip = 0x7f080980;
    public static final int pref_show_expression_download_tip = 0x7f080981;
    public static final int pref_show_expression_tips_on_function = 0x7f080982;
    public static final int pref_show_float_mode_toast = 0x7f080983;
    public static final int pref_show_float_mode_toast_times = 0x7f080984;
    public static final int pref_show_highlight_slide_label = 0x7f080985;
    public static final int pref_show_installd_lbs_dicts = 0x7f080986;
    public static final int pref_show_mi_advertisebutton_tip = 0x7f080987;
    /**
     * pref_show_popup_preview_set follows pref_show_popup_preview by the prefix rule. Both sit
     * inside the pref_show_ run from 0x7f080980 to 0x7f08098d.
     */
    public static final int pref_show_popup_preview = 0x7f080988;
    public static final int pref_show_popup_preview_set = 0x7f080989;
    public static final int pref_show_recommend_theme = 0x7f08098a;
    public static final int pref_show_slide_guide_times = 0x7f08098b;
    public static final int pref_show_symbol_download_tip = 0x7f08098c;
    public static final int pref_show_theme_download_tip = 0x7f08098d;
    public static final int pref_sim_num = 0x7f08098e;
    public static final int pref_skb_cn_ime_type = 0x7f08098f;
    public static final int pref_skin_animation_enable = 0x7f080990;
    public static final int pref_skin_download_rank_info_date = 0x7f080991;
    public static final int pref_skin_foreground_enable = 0x7f080992;
    public static final int pref_slide_input_enable = 0x7f080993;
    public static final int pref_slide_keyboard_enable = 0x7f080994;
    public static final int pref_smart_keyboard_enable = 0x7f080995;
    /**
     * The highest value in the class: 0x996 - 0x836 = 0x160 = 352 steps above the first, which
     * accounts for all 353 fields with no gap. A new name sorting anywhere inside this range would
     * require moving every later value.
     */
    public static final int pref_smart_search_bg_color = 0x7f080996;
}
