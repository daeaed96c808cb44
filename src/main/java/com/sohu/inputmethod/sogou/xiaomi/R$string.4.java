/*
 * Holds Android string resource ids as int constants. Code passes one of them to Context.getString
 * or Resources.getString, or to a view or dialog method that takes a string resource id, to get
 * the text for the current locale and configuration, so each field is a lookup key and never the
 * text itself. Every value here follows the Android 0xPPTTEEEE layout: 0x7f is the application
 * package, 0x08 is the resource type shared by all the fields, and the low four hex digits are the
 * entry index. The class has no methods and no mutable state, so callers only read the fields
 * statically and there is no call order to keep.
 */
package com.sohu.inputmethod.sogou.xiaomi;

// This file is an excerpt of the R$string class. It holds the final run of string resource
// ID constants, from title_double_input_purple through zouni_zifuhua. The excerpt uses no
// members from the other parts of the class.
public final class R$string {
    /**
     * Names run in alphabetical order but values do not. This first id, 0x7f080b91, splits into
     * package 0x7f, type 0x08 and entry 0x0b91 = 2961, while title_download_software three lines
     * down is entry 0x03d2 = 978. The fields come from two interleaved runs of ids, one starting
     * at 0x7f0803d2 and one at 0x7f080b91. Never derive one id from another, and never assume that
     * neighbouring names have neighbouring values.
     */
    public static final int title_double_input_purple=0x7f080b91;
    public static final int title_double_input_sogou=0x7f080b92;
    public static final int title_double_input_xiaohe=0x7f080b93;
    /**
     * This is the lowest value in the listing and the start of the lower run. Sorting these fields
     * by value puts this one ahead of the three title_double_input_ fields above it, even though
     * it comes after them by name.
     */
    public static final int title_download_software=0x7f0803d2;
    public static final int title_downloading_software=0x7f0803d3;
    public static final int title_dualistic_dict=0x7f0803d4;
    public static final int title_en_auto_space=0x7f0803d5;
    /**
     * These are static final ints with constant initializers, so they are compile-time constants.
     * The Java compiler copies their values into every class that reads them. If a resource is
     * renumbered and a reader is not recompiled, the reader keeps the old id, which may then
     * resolve to a different string or make Resources throw Resources.NotFoundException.
     */
    public static final int title_en_ime=0x7f0803d6;
    public static final int title_en_qwerty_digit_mode=0x7f0803d7;
    public static final int title_enable_fuzzy_code=0x7f0803d8;
    public static final int title_enable_single_fuzzy=0x7f0803d9;
    /**
     * Because they are compile-time constants, these ids are legal as case labels in a switch on
     * an int and as values in annotations that need constants. A local variable or a lookup result
     * cannot be used in those places.
     */
    public static final int title_expression_emoji_input=0x7f080b94;
    public static final int title_expression_input=0x7f080b95;
    public static final int title_expression_pic_input=0x7f080b96;
    public static final int title_feedback=0x7f0803da;
    public static final int title_festivity=0x7f080b97;
    public static final int title_festivity_notification=0x7f080b98;
    public static final int title_first_warning_dialog=0x7f080b99;
    public static final int title_font_size=0x7f0803db;
    public static final int title_fuzzy_settings=0x7f0803dc;
    public static final int title_gesture_color=0x7f0803dd;
    public static final int title_gesture_edit=0x7f0803de;
    public static final int title_gesture_list=0x7f0803df;
    public static final int title_gesture_release_time=0x7f0803e0;
    public static final int title_gesture_stroke_width=0x7f0803e1;
    public static final int title_help=0x7f0803e2;
    public static final int title_help_category=0x7f0803e3;
    public static final int title_hkbd_settings=0x7f0803e4;
    public static final int title_hot_dict_updated=0x7f0803e5;
    /**
     * Fields with related names can land in different runs. title_hw_land_recognize_mode and
     * title_hw_port_recognize_mode are 0x7f080b9a and 0x7f080b9b, but title_hw_mark_pinyin between
     * them is 0x7f0803e6. Look each one up by its own name.
     */
    public static final int title_hw_land_recognize_mode=0x7f080b9a;
    public static final int title_hw_mark_pinyin=0x7f0803e6;
    public static final int title_hw_port_recognize_mode=0x7f080b9b;
    public static final int title_hw_settings=0x7f0803e7;
    public static final int title_hw_stroke_effect=0x7f080b9c;
    public static final int title_ime_switch_settings=0x7f080b9d;
    public static final int title_ime_type_list=0x7f0803e8;
    public static final int title_ime_update=0x7f0803e9;
    public static final int title_input_settings=0x7f0803ea;
    public static final int title_installed_sdcard_dialog=0x7f0803eb;
    public static final int title_kbd_height=0x7f0803ec;
    public static final int title_kbd_phone=0x7f0803ed;
    public static final int title_kbd_qwerty=0x7f0803ee;
    public static final int title_keyboard=0x7f0803ef;
    public static final int title_keyboard_mode_landscape_chinese=0x7f0803f0;
    public static final int title_keyboard_mode_landscape_raw=0x7f0803f1;
    /**
     * title_keyboard_mode_portrait_chinese is in the upper run (0x7f080b9e), while its landscape
     * partner two lines up is in the lower run (0x7f0803f0). There is no fixed offset between
     * portrait and landscape ids that code could add or subtract.
     */
    public static final int title_keyboard_mode_portrait_chinese=0x7f080b9e;
    public static final int title_keyboard_mode_portrait_raw=0x7f0803f2;
    public static final int title_keyboard_mode_set=0x7f0803f3;
    public static final int title_keyboard_switch_animation_enable=0x7f080b9f;
    public static final int title_keymap_setting=0x7f0803f4;
    public static final int title_launch_tip=0x7f0803f5;
    public static final int title_lbs_dict_download=0x7f0803f6;
    public static final int title_lock_candidatebar_height=0x7f0803f7;
    public static final int title_login=0x7f0803f8;
    public static final int title_logout=0x7f0803f9;
    public static final int title_logout_success=0x7f0803fa;
    public static final int title_manage_downloaded=0x7f0803fb;
    public static final int title_manage_downloading=0x7f0803fc;
    public static final int title_msg_notify=0x7f080ba0;
    public static final int title_multimedia=0x7f0803fd;
    public static final int title_multimedia_alert_type=0x7f0803fe;
    public static final int title_multimedia_gprs=0x7f0803ff;
    /**
     * The numbers in these names are part of the identifier only. title_multimedia_limit_500 holds
     * 0x7f080403 (entry 1027), not 500. Alphabetical order also places limit_500 after limit_2000,
     * so the values 0x7f080400 to 0x7f080404 go in the order 100, 1000, 2000, 500, infinite. Any
     * real limit has to come from the resolved text or from code elsewhere, not from these ints.
     */
    public static final int title_multimedia_limit_100=0x7f080400;
    public static final int title_multimedia_limit_1000=0x7f080401;
    public static final int title_multimedia_limit_2000=0x7f080402;
    public static final int title_multimedia_limit_500=0x7f080403;
    public static final int title_multimedia_limit_infinite=0x7f080404;
    public static final int title_multimedia_size_limit=0x7f080405;
    public static final int title_multimedia_supersms=0x7f080406;
    public static final int title_multimedia_wifi=0x7f080407;
    public static final int title_my_theme=0x7f080ba1;
    public static final int title_new_hotdict_tip=0x7f080408;
    public static final int title_normal_effect=0x7f080ba2;
    public static final int title_passport_change=0x7f080409;
    public static final int title_pc_merged=0x7f08040a;
    public static final int title_permission_declaration=0x7f08040b;
    public static final int title_phone_correct=0x7f08040c;
    public static final int title_phone_correct_marker=0x7f080ba3;
    public static final int title_phone_keyboard_apostrophe=0x7f080ba4;
    public static final int title_pinyin_ime=0x7f08040d;
    public static final int title_pref_key_offline_speech_switch=0x7f08040e;
    public static final int title_question_answer=0x7f08040f;
    public static final int title_qwerty_autosuggest_en=0x7f080410;
    public static final int title_qwerty_autosuggest_py=0x7f080411;
    public static final int title_qwerty_correct=0x7f080412;
    public static final int title_qwerty_correct_marker=0x7f080ba5;
    public static final int title_qwery_show_minor_label=0x7f080413;
    public static final int title_rare_word=0x7f080414;
    public static final int title_recommend_notify=0x7f080ba6;
    public static final int title_register=0x7f080415;
    public static final int title_scel_manager=0x7f080416;
    public static final int title_scel_phrase_size=0x7f080417;
    /**
     * title_search_direct and title_search_direct_set sit next to each other in the upper run
     * (0x7f080ba7 and 0x7f080ba8). The _set suffix only extends the name; the field is a separate
     * resource with its own text.
     */
    public static final int title_search_direct=0x7f080ba7;
    public static final int title_search_direct_set=0x7f080ba8;
    public static final int title_setting_app_recommend=0x7f080418;
    public static final int title_setting_base=0x7f080419;
    public static final int title_setting_celldict=0x7f08041a;
    public static final int title_setting_expression=0x7f08041b;
    public static final int title_setting_guide=0x7f08041c;
    public static final int title_setting_hotdict=0x7f08041d;
    public static final int title_setting_theme=0x7f08041e;
    public static final int title_settings_darkmode=0x7f08041f;
    /**
     * A name and its _tib counterpart can be far apart. title_settings_darkmode is 0x7f08041f in
     * the lower run and this one is 0x7f080ba9 in the upper run, while
     * title_theme_entrance_category and its _tib field below are 0x7f080bb0 and 0x7f080bb1. Always
     * reference the suffixed field directly.
     */
    public static final int title_settings_darkmode_tib=0x7f080ba9;
    public static final int title_settings_hw_fullview_switch=0x7f080baa;
    public static final int title_settings_hw_mark_pinyin=0x7f080420;
    public static final int title_settings_key_sound=0x7f080421;
    public static final int title_settings_key_sound_tib=0x7f080bab;
    public static final int title_settings_key_virbute=0x7f080422;
    public static final int title_settings_key_virbute_tib=0x7f080bac;
    public static final int title_settings_more=0x7f080423;
    public static final int title_settings_reset=0x7f080424;
    public static final int title_settings_slide_input=0x7f080425;
    public static final int title_settings_trandidate_ch=0x7f080426;
    public static final int title_show_popup_preview_set=0x7f080bad;
    public static final int title_slide_input=0x7f080427;
    public static final int title_slide_keyboard_enable=0x7f080428;
    public static final int title_sms_share=0x7f080429;
    public static final int title_soft_keyboard=0x7f08042a;
    public static final int title_software_download=0x7f080bae;
    public static final int title_sound=0x7f08042b;
    public static final int title_space_commit_association=0x7f08042c;
    public static final int title_start_button=0x7f08042d;
    public static final int title_start_button_tib=0x7f080baf;
    public static final int title_start_sogou=0x7f08042e;
    public static final int title_symbol=0x7f08042f;
    public static final int title_symbol_common_use=0x7f080430;
    public static final int title_symbol_common_use_for_nine_keys=0x7f080431;
    public static final int title_symbol_pair=0x7f080432;
    public static final int title_sync_dict_entry=0x7f080433;
    public static final int title_theme_entrance_category=0x7f080bb0;
    public static final int title_theme_entrance_category_tib=0x7f080bb1;
    public static final int title_theme_entrance_diy=0x7f080bb2;
    public static final int title_theme_entrance_rank=0x7f080bb3;
    public static final int title_theme_entrance_rank_tib=0x7f080bb4;
    public static final int title_theme_entrance_search=0x7f080bb5;
    public static final int title_theme_entrance_star=0x7f080bb6;
    /**
     * The four title_theme_manager_button_ fields split across both runs: firstpage 0x7f080bb7,
     * group 0x7f080434, rank 0x7f080435, search 0x7f080bb8. Code that walks them, for example to
     * build tabs, has to list the fields by name in the order it wants.
     */
    public static final int title_theme_manager_button_firstpage=0x7f080bb7;
    public static final int title_theme_manager_button_group=0x7f080434;
    public static final int title_theme_manager_button_rank=0x7f080435;
    public static final int title_theme_manager_button_search=0x7f080bb8;
    public static final int title_theme_manager_delete=0x7f080436;
    public static final int title_theme_manager_delete_tib=0x7f080bb9;
    public static final int title_theme_setting=0x7f080437;
    public static final int title_tips=0x7f080438;
    public static final int title_top_feedback=0x7f080439;
    public static final int title_undefined_hkb_info_name=0x7f08043a;
    public static final int title_update_software=0x7f08043b;
    public static final int title_upgrade_dict=0x7f08043c;
    public static final int title_upgrade_hotdict=0x7f080bba;
    public static final int title_upgrade_hotdict_tip=0x7f08043d;
    public static final int title_upgrade_hotdict_tip_dialog=0x7f08043e;
    public static final int title_upgrade_software_version=0x7f08043f;
    public static final int title_user_experience_improvement=0x7f080440;
    public static final int title_user_experience_improvement_activity=0x7f080441;
    public static final int title_user_symbol=0x7f080442;
    public static final int title_user_symbol_content=0x7f080443;
    public static final int title_user_symbol_edit_header=0x7f080444;
    public static final int title_user_symbol_edit_name=0x7f080445;
    public static final int title_user_symbol_edit_txt=0x7f080446;
    public static final int title_user_symbol_list=0x7f080447;
    public static final int title_user_symbol_list_cn=0x7f080448;
    public static final int title_user_symbol_list_en=0x7f080449;
    public static final int title_user_symbol_list_num=0x7f08044a;
    public static final int title_user_symbol_name=0x7f08044b;
    public static final int title_vibrate=0x7f08044c;
    public static final int title_voice_input=0x7f08044d;
    public static final int title_warning_dialog=0x7f08044e;
    public static final int toast_add_success=0x7f08044f;
    public static final int toast_for_can_not_commit=0x7f080450;
    public static final int too_long_to_move_shortcut=0x7f080bbb;
    /**
     * Although the name reads like a count, the field holds the resource id 0x7f080bbc. A number
     * shown to the user has to be combined with the resolved string, for example through
     * getString(id, formatArgs) if that string contains format specifiers.
     */
    public static final int total_learn_word_num=0x7f080bbc;
    public static final int txt_commit=0x7f080451;
    public static final int txt_contact=0x7f080452;
    public static final int txt_contact_hint=0x7f080453;
    public static final int txt_content_log_feedback=0x7f080bbd;
    public static final int txt_diff_password=0x7f080454;
    public static final int txt_empty_feedback=0x7f080455;
    public static final int txt_empty_password=0x7f080456;
    public static final int txt_empty_username=0x7f080457;
    public static final int txt_error_celldict_parse=0x7f080458;
    public static final int txt_fail_imei_checked=0x7f080459;
    public static final int txt_feedback=0x7f08045a;
    public static final int txt_feedback_fail=0x7f08045b;
    public static final int txt_feedback_hint=0x7f08045c;
    public static final int txt_feedback_success=0x7f08045d;
    public static final int txt_feedback_uploading=0x7f08045e;
    public static final int txt_feedback_userdict=0x7f08045f;
    public static final int txt_gesture_action=0x7f080460;
    public static final int txt_handwriting_core_info=0x7f080461;
    public static final int txt_illegal_password=0x7f080462;
    public static final int txt_illegal_username=0x7f080463;
    public static final int txt_illegal_username_login=0x7f080464;
    public static final int txt_illegal_username_password=0x7f080465;
    public static final int txt_input_length_limitation=0x7f080466;
    /**
     * The leftlabel and rightlabel fields do not pair up by run. txt_leftlabel_stroke_width is
     * 0x7f080467 and its right counterpart is 0x7f080bc6, while txt_leftlabel_vibrate is
     * 0x7f080bc1 and txt_rightlabel_vibrate is 0x7f080479. Each label must be fetched by its own
     * field.
     */
    public static final int txt_leftlabel_font_size=0x7f080bbe;
    public static final int txt_leftlabel_gesture_rlstime=0x7f080bbf;
    public static final int txt_leftlabel_hbd_height=0x7f080bc0;
    public static final int txt_leftlabel_stroke_width=0x7f080467;
    public static final int txt_leftlabel_vibrate=0x7f080bc1;
    public static final int txt_log_hint=0x7f080468;
    public static final int txt_log_send_success=0x7f080469;
    public static final int txt_max_celldict_selected=0x7f08046a;
    public static final int txt_max_celldict_selected_all=0x7f080bc2;
    public static final int txt_max_celldict_selected_all_no_cell=0x7f08046b;
    public static final int txt_max_words=0x7f08046c;
    public static final int txt_modify_done=0x7f08046d;
    public static final int txt_modify_working=0x7f08046e;
    public static final int txt_online_feedback=0x7f08046f;
    public static final int txt_password=0x7f080470;
    public static final int txt_password_again=0x7f080471;
    public static final int txt_permission_declaration=0x7f080472;
    public static final int txt_phone=0x7f080473;
    public static final int txt_privacy=0x7f080474;
    public static final int txt_privacy_declaration=0x7f080475;
    public static final int txt_privacy_log_feedback=0x7f080476;
    public static final int txt_privacy_url_log_feedback=0x7f080477;
    public static final int txt_privacy_user_experience_improvement=0x7f080478;
    public static final int txt_rightlabel_font_size=0x7f080bc3;
    public static final int txt_rightlabel_gesture_rlstime=0x7f080bc4;
    public static final int txt_rightlabel_hbd_height=0x7f080bc5;
    public static final int txt_rightlabel_stroke_width=0x7f080bc6;
    public static final int txt_rightlabel_vibrate=0x7f080479;
    public static final int txt_sim_changed=0x7f08047a;
    public static final int txt_sina_weibo_title=0x7f080bc7;
    public static final int txt_sohu_login_tips=0x7f08047b;
    public static final int txt_title_log_feedback=0x7f08047c;
    public static final int txt_user_experience_improvement=0x7f080bc8;
    public static final int txt_user_symbol_cn=0x7f08047d;
    public static final int txt_user_symbol_en=0x7f08047e;
    public static final int txt_user_symbol_num=0x7f08047f;
    public static final int txt_username=0x7f080480;
    public static final int txt_weixin_title=0x7f080481;
    /**
     * The type_ fields are ids like every other field here, not type codes. Comparing one of them
     * with a numeric category read from elsewhere only works if that other value was taken from
     * these same constants.
     */
    public static final int type_barcode=0x7f080482;
    public static final int type_calender=0x7f080bc9;
    public static final int type_contact=0x7f080483;
    public static final int type_email=0x7f080484;
    public static final int type_sms=0x7f080485;
    public static final int type_tel=0x7f080486;
    public static final int type_text=0x7f080487;
    public static final int type_theme_scan_result=0x7f080488;
    public static final int type_weixin_care=0x7f080bca;
    public static final int type_wifi=0x7f080bcb;
    public static final int upgrade_sogou_software_dialog_msg=0x7f080489;
    public static final int user_delete_dualistic_dict=0x7f080bcc;
    public static final int user_input_sf_cn=0x7f080bcd;
    public static final int user_input_sf_digit=0x7f080bce;
    public static final int user_input_sf_en=0x7f080bcf;
    public static final int user_input_sf_stroke=0x7f080bd0;
    public static final int user_input_sf_symbol=0x7f080bd1;
    public static final int val_chs_input=0x7f080bd2;
    public static final int val_cht_input=0x7f080bd3;
    public static final int val_cloud_defaut=0x7f080bd4;
    /**
     * Match a val_double_input_ field to its title_double_input_ field by name. For the purple,
     * sogou and xiaohe pairs shown, the values differ by 0x49 (for example 0x7f080bda minus
     * 0x7f080b91), but nothing in these fields guarantees that gap for other pairs.
     */
    public static final int val_double_input_abc=0x7f080bd5;
    public static final int val_double_input_close=0x7f080bd6;
    public static final int val_double_input_microsoft=0x7f080bd7;
    public static final int val_double_input_naturalcode=0x7f080bd8;
    public static final int val_double_input_pinyin=0x7f080bd9;
    public static final int val_double_input_purple=0x7f080bda;
    public static final int val_double_input_sogou=0x7f080bdb;
    public static final int val_double_input_xiaohe=0x7f080bdc;
    public static final int val_gesture_color=0x7f080bdd;
    public static final int val_kbd_compact_qwerty=0x7f080bde;
    public static final int val_kbd_phone=0x7f080bdf;
    public static final int val_kbd_qwerty=0x7f080be0;
    /**
     * These val_multimedia_limit_ ids (0x7f080be1 to 0x7f080be5) follow the same string ordering
     * as the title_ fields above: 100, 1000, 2000, 500, infinite. They are entirely in the upper
     * run, while the matching title_ ids are in the lower run.
     */
    public static final int val_multimedia_limit_100=0x7f080be1;
    public static final int val_multimedia_limit_1000=0x7f080be2;
    public static final int val_multimedia_limit_2000=0x7f080be3;
    public static final int val_multimedia_limit_500=0x7f080be4;
    public static final int val_multimedia_limit_infinite=0x7f080be5;
    public static final int val_show_popup_preview=0x7f080be6;
    /**
     * The digits 1, 2 and 7 are part of the names only. The values are 0x7f080be7, 0x7f080be8 and
     * 0x7f080be9, and any frequency has to come from the resolved text or from other code.
     */
    public static final int val_update_frequency_1=0x7f080be7;
    public static final int val_update_frequency_2=0x7f080be8;
    public static final int val_update_frequency_7=0x7f080be9;
    public static final int value_show_hw_stroke_effect=0x7f080bea;
    public static final int value_show_hw_stroke_effect_new=0x7f080beb;
    /**
     * The voice_ group also mixes both runs. For example, voice_audio_error is 0x7f08048a and
     * voice_cancel_results_tib is 0x7f080bec, so a range check on values cannot tell whether an id
     * belongs to this group.
     */
    public static final int voice_audio_error=0x7f08048a;
    public static final int voice_audio_forbidden_error=0x7f08048b;
    public static final int voice_cancel_results=0x7f08048c;
    public static final int voice_cancel_results_tib=0x7f080bec;
    public static final int voice_conn_error=0x7f08048d;
    public static final int voice_error=0x7f08048e;
    public static final int voice_func_tip_offline=0x7f08048f;
    public static final int voice_func_tip_offline_and_speech_area=0x7f080490;
    public static final int voice_func_tip_speech_area=0x7f080491;
    public static final int voice_func_tip_speech_area_and_send_mode=0x7f080bed;
    public static final int voice_goon_listen=0x7f080492;
    public static final int voice_initializing=0x7f080493;
    public static final int voice_install_google_service=0x7f080494;
    public static final int voice_install_google_service_content=0x7f080495;
    public static final int voice_install_google_service_title=0x7f080496;
    public static final int voice_io_error=0x7f080497;
    public static final int voice_listening=0x7f080498;
    public static final int voice_network_error=0x7f080499;
    public static final int voice_network_unavailable=0x7f08049a;
    public static final int voice_no_match=0x7f08049b;
    public static final int voice_not_installed=0x7f08049c;
    public static final int voice_offline_text=0x7f08049d;
    public static final int voice_offlineservice_disabled_error=0x7f08049e;
    public static final int voice_offlineservice_init_error=0x7f080bee;
    public static final int voice_preprocess_error=0x7f08049f;
    public static final int voice_recognizer_busy=0x7f0804a0;
    public static final int voice_recognizing_error=0x7f080bef;
    public static final int voice_recognizing_error_tip=0x7f080bf0;
    public static final int voice_restart_listen=0x7f0804a1;
    public static final int voice_server_error=0x7f0804a2;
    public static final int voice_speech_timeout=0x7f0804a3;
    public static final int voice_start_hint=0x7f0804a4;
    public static final int voice_start_listen=0x7f0804a5;
    public static final int voice_stop_speech=0x7f080bf1;
    public static final int voice_too_much_speech=0x7f0804a6;
    public static final int voice_warning_download_googlevoice=0x7f0804a7;
    public static final int voice_working=0x7f0804a8;
    /**
     * All voiceinput_ names sort after the voice_ names because the underscore (code 0x5F) comes
     * before the letter i (0x69) in a character-by-character string comparison. Values here return
     * to the lower run at 0x7f0804a9.
     */
    public static final int voiceinput_clear_results=0x7f0804a9;
    public static final int voiceinput_close_results=0x7f0804aa;
    public static final int voiceinput_convert_word=0x7f0804ab;
    public static final int voiceinput_iknew=0x7f0804ac;
    public static final int voiceinput_intro_text_tip=0x7f0804ad;
    public static final int voiceinput_key_del_tip=0x7f0804ae;
    public static final int voiceinput_processing=0x7f080bf2;
    public static final int voiceinput_recognizing=0x7f0804af;
    public static final int voiceinput_send_pcm_file=0x7f080bf3;
    public static final int voiceinput_send_voice=0x7f0804b0;
    public static final int voiceinput_send_voice_tip_qq=0x7f0804b1;
    public static final int voiceinput_speaking=0x7f0804b2;
    public static final int voiceinput_start=0x7f0804b3;
    public static final int voiceinput_title=0x7f0804b4;
    /**
     * The wallpaper_ ids from wallpaper_album to wallpaper_transparency are in the lower run,
     * except wallpaper_theme_entrance_tib, which jumps to 0x7f080bf4 in the upper run before the
     * list drops back to 0x7f0804c7.
     */
    public static final int wallpaper_album=0x7f0804b5;
    public static final int wallpaper_album_error=0x7f0804b6;
    public static final int wallpaper_bg_setting_text=0x7f0804b7;
    public static final int wallpaper_brightness=0x7f0804b8;
    public static final int wallpaper_camera_error=0x7f0804b9;
    public static final int wallpaper_color=0x7f0804ba;
    public static final int wallpaper_default_color=0x7f0804bb;
    public static final int wallpaper_default_info=0x7f0804bc;
    public static final int wallpaper_error_no_sdcard=0x7f0804bd;
    public static final int wallpaper_key_setting_text=0x7f0804be;
    public static final int wallpaper_key_style_title=0x7f0804bf;
    public static final int wallpaper_loading_error=0x7f0804c0;
    public static final int wallpaper_manager_title=0x7f0804c1;
    public static final int wallpaper_preview=0x7f0804c2;
    public static final int wallpaper_save_bitmap=0x7f0804c3;
    public static final int wallpaper_set_default=0x7f0804c4;
    public static final int wallpaper_shot=0x7f0804c5;
    public static final int wallpaper_theme_entrance=0x7f0804c6;
    public static final int wallpaper_theme_entrance_tib=0x7f080bf4;
    public static final int wallpaper_theme_name=0x7f0804c7;
    public static final int wallpaper_transparency=0x7f0804c8;
    public static final int wap_download_expression=0x7f080bf5;
    public static final int wap_download_fail=0x7f080bf6;
    public static final int wap_download_theme=0x7f080bf7;
    public static final int wap_download_wallpaper=0x7f080bf8;
    public static final int wap_expression_installd_fail=0x7f080bf9;
    public static final int wap_expression_installd_success=0x7f080bfa;
    public static final int wap_expression_installd_tip=0x7f080bfb;
    public static final int wap_theme_installd_tip=0x7f080bfc;
    public static final int weibo_login_type=0x7f080bfd;
    /**
     * The 32 and 64 at the end of these two names are part of the identifiers. The fields hold the
     * ids 0x7f080bfe and 0x7f080bff; whatever those resources contain is only available after
     * resolving them through Resources.
     */
    public static final int weibosdkcore_md5_32=0x7f080bfe;
    public static final int weibosdkcore_md5_64=0x7f080bff;
    public static final int weixin_entry_commit_emoji=0x7f0804c9;
    public static final int weixin_login_fail=0x7f080c00;
    public static final int weixin_login_type=0x7f080c01;
    public static final int wifi_password=0x7f0804ca;
    public static final int wifi_ssid_label=0x7f0804cb;
    public static final int wifi_ssid_missing=0x7f0804cc;
    public static final int wifi_type_incorrect=0x7f0804cd;
    /**
     * These are ids of separator strings, not the separators themselves. Passing the int where a
     * CharSequence is expected does not compile, and passing it to an int-taking overload such as
     * TextView.setText(int) makes the platform resolve it. Code that splits text needs the
     * resolved string first.
     */
    public static final int word_separators=0x7f080c02;
    public static final int word_separators_zh_cn=0x7f080c03;
    public static final int wx_share_timeline=0x7f0804ce;
    public static final int wx_timeline_label=0x7f0804cf;
    public static final int xh_add_game_acct_fail=0x7f080c04;
    public static final int xh_create_sub=0x7f080c05;
    public static final int xh_creating_user=0x7f080c06;
    /**
     * The day, hour, minute, month, second and year fields carry no duration. They are plain ids
     * between 0x7f080c04 and 0x7f080c23, and alphabetical order scatters them rather than sorting
     * them by unit length.
     */
    public static final int xh_day_before=0x7f080c07;
    public static final int xh_default_user=0x7f080c08;
    public static final int xh_edit_user=0x7f080c09;
    public static final int xh_game_acct_fail=0x7f080c0a;
    public static final int xh_hour_before=0x7f080c0b;
    public static final int xh_is_default_user=0x7f080c0c;
    public static final int xh_is_loading=0x7f080c0d;
    public static final int xh_login_success=0x7f080c0e;
    public static final int xh_login_time_default=0x7f080c0f;
    public static final int xh_logining=0x7f080c10;
    public static final int xh_minute_before=0x7f080c11;
    public static final int xh_modify_sub=0x7f080c12;
    public static final int xh_modifying_user=0x7f080c13;
    public static final int xh_month_before=0x7f080c14;
    public static final int xh_name_null_error=0x7f080c15;
    public static final int xh_no_default_user=0x7f080c16;
    public static final int xh_ok=0x7f080c17;
    public static final int xh_over_ten_user=0x7f080c18;
    public static final int xh_same_user=0x7f080c19;
    public static final int xh_second_before=0x7f080c1a;
    public static final int xh_select_subaccount_login=0x7f080c1b;
    public static final int xh_server_cer_error=0x7f080c1c;
    public static final int xh_sub_account_limit=0x7f080c1d;
    public static final int xh_switch=0x7f080c1e;
    public static final int xh_switch_user=0x7f080c1f;
    public static final int xh_update_game_acct_fail=0x7f080c20;
    public static final int xh_use_old_game_sub=0x7f080c21;
    public static final int xh_user_create=0x7f080c22;
    public static final int xh_year_before=0x7f080c23;
    /**
     * The _url and _version fields below hold resource ids, not addresses or version numbers.
     * Their text exists only after getString resolves, for example, 0x7f080c24, and resources for
     * a different configuration can supply different text for the same id.
     */
    public static final int xiaomi_advertise_request_base_url=0x7f080c24;
    public static final int xiaomi_advertise_upload_statistic=0x7f080c25;
    public static final int xiaomi_egg_expression_url=0x7f080c26;
    public static final int xiaomi_egg_expression_version=0x7f080c27;
    public static final int xiaomi_login_hint_text=0x7f0804d0;
    public static final int xiaomi_login_type=0x7f080c28;
    public static final int xiaomi_qutu_expression_url=0x7f080c29;
    public static final int xiaomi_qutu_expression_version=0x7f080c2a;
    /**
     * The xlistview_ fields close the lower run. Their values go from 0x7f0804d1 to 0x7f0804d6,
     * and 0x04d6 = 1238 is the highest lower-run entry, so in this listing the lower run covers
     * entries 978 to 1238.
     */
    public static final int xlistview_footer_hint_normal=0x7f0804d1;
    public static final int xlistview_footer_hint_ready=0x7f0804d2;
    public static final int xlistview_header_hint_loading=0x7f0804d3;
    public static final int xlistview_header_hint_normal=0x7f0804d4;
    public static final int xlistview_header_hint_ready=0x7f0804d5;
    public static final int xlistview_header_last_time=0x7f0804d6;
    public static final int yibuzhiyao_movie=0x7f080c2b;
    public static final int yibuzhiyao_movie_candidate=0x7f080c2c;
    public static final int yibuzhiyao_movie_url=0x7f080c2d;
    public static final int zouni_hanzi=0x7f080c2e;
    /**
     * This field has the highest value in the listing: 0x7f080c2f, entry 0x0c2f = 3119. Together
     * with 0x7f080b91 at the top, it bounds the upper run to entries 2961 to 3119.
     */
    public static final int zouni_zifuhua=0x7f080c2f;
}
