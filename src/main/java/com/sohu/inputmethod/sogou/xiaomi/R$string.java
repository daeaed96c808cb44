/*
 * Maps 390 resource names to fixed int ids. No code runs here, no state is kept and no call order
 * is needed: callers read a field by name and get a number. Each field is a `static final int` set
 * from a literal, so it is a compile-time constant, and javac copies its value into every class
 * that reads it. All ids share the upper half 0x7f08 and differ only in the low 16 bits, forming
 * two gap-free runs, 0x013a to 0x022d and 0x06da to 0x076b, which the listing interleaves. The
 * class is top-level with `$` in its name, so its binary name is the one a nested class `string`
 * inside a class `R` of this package would get, and the two cannot coexist.
 */
package com.sohu.inputmethod.sogou.xiaomi;

// Excerpt: this file shows one section of a generated class of string resource ids.
// It declares only public static final int constants and uses no other members of the class.
public final class R$string {
    /**
     * Opens the upper run. The twelve fields from here to ime_info_oem_B take 0x7f0806da through
     * 0x7f0806e5, each exactly one above the field before it. After them, seven lower-run ids
     * break in before the upper run carries on at info_first_page_hit. A field's position in the
     * listing is therefore no guide to its numeric order.
     */
    public static final int hw_color_pen_version=0x7f0806da;
    /**
     * Because the value is a literal in a static final field, javac writes 0x7f0806db straight
     * into each class that reads hw_core_version, and the compiled reader holds no link back to
     * this field. Editing the number here changes nothing in those classes until they are
     * recompiled, so a renumbering must be followed by a full rebuild.
     */
    public static final int hw_core_version=0x7f0806db;
    public static final int hw_large_dict_download_url=0x7f0806dc;
    /**
     * Every id in the section is at least 0x7f08013a and below 0x80000000, so each is positive,
     * nonzero and fits in a signed int without wrapping. Code that uses 0 or a negative number to
     * mean "no id" cannot confuse that marker with any field here. Sorting the values as signed
     * ints gives the same order as sorting them unsigned.
     */
    public static final int hw_large_dict_version=0x7f0806dd;
    public static final int hw_mode_singlechar=0x7f0806de;
    public static final int hw_small_dict_version=0x7f0806df;
    public static final int hw_tip_window_message_row=0x7f0806e0;
    public static final int hw_tip_window_message_singlechar=0x7f0806e1;
    /**
     * Java field names are case-sensitive, so ime_info_A, ime_info_A_New, ime_info_B and
     * ime_info_oem_B must be written exactly as declared. These four take consecutive ids
     * 0x7f0806e2 to 0x7f0806e5, and ime_info_oem_B closes the first stretch of the upper run.
     */
    public static final int ime_info_A=0x7f0806e2;
    public static final int ime_info_A_New=0x7f0806e3;
    public static final int ime_info_B=0x7f0806e4;
    public static final int ime_info_oem_B=0x7f0806e5;
    /**
     * These seven fields belong to the lower run despite where they sit. 0x7f08014e is one above
     * hw_trackcolor_current (0x7f08014d), which is declared further down. The last of the seven,
     * ime_switch_text_wubi at 0x7f080154, is followed numerically by insert at 0x7f080155. Code
     * that needs ids in order must compare the values, not rely on declaration order.
     */
    public static final int ime_switch_setting_title=0x7f08014e;
    public static final int ime_switch_text_bihua=0x7f08014f;
    public static final int ime_switch_text_hw=0x7f080150;
    public static final int ime_switch_text_photograph=0x7f080151;
    public static final int ime_switch_text_pinyin26=0x7f080152;
    public static final int ime_switch_text_pinyin9=0x7f080153;
    public static final int ime_switch_text_wubi=0x7f080154;
    /**
     * Resumes the upper run with 0x7f0806e6, one above ime_info_oem_B. From here to
     * my_center_make_tab at 0x7f08076b there are 134 fields with no gap: 0x76b − 0x6e6 + 1 = 0x86
     * = 134.
     */
    public static final int info_first_page_hit=0x7f0806e6;
    public static final int info_first_use_time=0x7f0806e7;
    public static final int info_first_word_hit=0x7f0806e8;
    public static final int info_hand_writing_parameter_changed=0x7f0806e9;
    public static final int info_is_first_in_setting=0x7f0806ea;
    public static final int info_is_first_use=0x7f0806eb;
    public static final int info_last_network_type=0x7f0806ec;
    public static final int info_last_update_alive_app_time=0x7f0806ed;
    public static final int info_last_update_alive_input_time=0x7f0806ee;
    public static final int info_last_update_alive_time=0x7f0806ef;
    public static final int info_last_update_netnotifi_time=0x7f0806f0;
    public static final int info_last_upgrade_software_time=0x7f0806f1;
    public static final int info_lastest_apk_install_time=0x7f0806f2;
    public static final int info_lastest_auto_check_other=0x7f0806f3;
    public static final int info_lastest_auto_check_shared_object=0x7f0806f4;
    public static final int info_lastest_auto_check_software=0x7f0806f5;
    public static final int info_lastest_dict_upgrade_gmt_time=0x7f0806f6;
    public static final int info_lastest_dict_upgrade_time=0x7f0806f7;
    public static final int info_lastest_dualistic_dict_upgrade_time=0x7f0806f8;
    public static final int info_lastest_game_list_request_time=0x7f0806f9;
    public static final int info_lastest_mcd_cooper_request_time=0x7f0806fa;
    public static final int info_lastest_obtain_mcd_cooper_time=0x7f0806fb;
    public static final int info_lastest_open_platform_upgrade_time=0x7f0806fc;
    public static final int info_lastest_platform_app_upgrade_time=0x7f0806fd;
    public static final int info_lastest_platform_phantom_recommend_app_request_time=0x7f0806fe;
    public static final int info_lastest_platform_phantom_recommend_app_time_stamp=0x7f0806ff;
    public static final int info_lastest_recommend_app_upgrade_time=0x7f080700;
    public static final int info_lastest_update_net_notifi=0x7f080701;
    public static final int info_lastest_update_net_switch=0x7f080702;
    public static final int info_lastest_update_sogou_wallpaper_time=0x7f080703;
    public static final int info_lastest_xiaomi_pingback_send_time=0x7f080704;
    public static final int info_lbs_last_check_netnotifi_time=0x7f080705;
    public static final int info_lbs_last_update_netnotifi_time=0x7f080706;
    public static final int info_lbs_netnotifi_on_closekb=0x7f080707;
    public static final int info_lbs_netnotifi_on_notification=0x7f080708;
    public static final int info_lbs_netnotifi_on_toolbar=0x7f080709;
    public static final int info_lbs_netnotifi_xml_id=0x7f08070a;
    /**
     * All 390 values differ, since the two runs do not overlap and each rises by one per field.
     * Because each is a constant expression, any mix of these fields can be used as case labels in
     * one switch without a duplicate-label compile error. A switch on one of them still compares
     * against the inlined number, not the field.
     */
    public static final int info_mcd_cooper_already_started=0x7f08070b;
    public static final int info_mcd_cooper_btn_pressed_url=0x7f08070c;
    public static final int info_mcd_cooper_btn_unpressed_url=0x7f08070d;
    public static final int info_mcd_cooper_descri_url=0x7f08070e;
    public static final int info_mcd_cooper_end_time=0x7f08070f;
    public static final int info_mcd_cooper_item_list=0x7f080710;
    public static final int info_mcd_cooper_lastest_netswitch=0x7f080711;
    public static final int info_mcd_cooper_need_download=0x7f080712;
    public static final int info_mcd_cooper_newest_netswitch=0x7f080713;
    public static final int info_mcd_cooper_show_limit=0x7f080714;
    public static final int info_mcd_cooper_show_times=0x7f080715;
    public static final int info_mcd_cooper_start_time=0x7f080716;
    public static final int info_netnotifi_on_closekb=0x7f080717;
    public static final int info_netnotifi_on_notification=0x7f080718;
    public static final int info_netnotifi_on_toolbar=0x7f080719;
    public static final int info_netnotifi_xml_id=0x7f08071a;
    public static final int info_new_recommend_app=0x7f08071b;
    public static final int info_papaya_user_token=0x7f08071c;
    public static final int info_recommend_app_pop_action=0x7f08071d;
    public static final int info_recommend_app_pop_show=0x7f08071e;
    public static final int info_recommend_app_pop_text=0x7f08071f;
    public static final int info_recommend_app_tip_action=0x7f080720;
    public static final int info_recommend_app_tip_show=0x7f080721;
    public static final int info_recommend_app_tip_text=0x7f080722;
    public static final int info_total_hit=0x7f080723;
    public static final int info_traffic_monitor_last_total_receive=0x7f080724;
    public static final int info_traffic_monitor_last_total_send=0x7f080725;
    public static final int info_traffic_monitor_mobile_network_receive=0x7f080726;
    public static final int info_traffic_monitor_mobile_network_send=0x7f080727;
    public static final int info_traffic_monitor_start_time=0x7f080728;
    public static final int info_traffic_monitor_switch=0x7f080729;
    public static final int info_traffic_monitor_wifi_receive=0x7f08072a;
    public static final int info_traffic_monitor_wifi_send=0x7f08072b;
    public static final int instant_msg_base_url=0x7f08072c;
    public static final int instant_msg_icon_url=0x7f08072d;
    public static final int internal_expression_need_unzip=0x7f08072e;
    public static final int is_qrcode_first_start=0x7f08072f;
    /**
     * A field's offset within its run is its value minus the run's first value. For example,
     * keyboard_has_drawn is 0x7f080730, and 0x730 − 0x6da = 0x56 = 86, so it is the 87th id of the
     * upper run. That offset holds only for the numbers written in this listing.
     */
    public static final int keyboard_has_drawn=0x7f080730;
    public static final int last_check_no_use_qq_pcm_file_time=0x7f080731;
    public static final int last_send_fail_java_crash_log=0x7f080732;
    public static final int last_time_of_log_send=0x7f080733;
    public static final int lastest_start_map_collecter_time=0x7f080734;
    public static final int lastest_upload_map_data_time=0x7f080735;
    public static final int latest_time_sending_internet_requests=0x7f080736;
    public static final int latest_time_sending_internet_requests_wifi=0x7f080737;
    public static final int latest_time_sending_update_alive_requests=0x7f080738;
    public static final int lbs_dict_pro_loading_message=0x7f080739;
    public static final int left_search_direct=0x7f08073a;
    public static final int lingdong_url_base=0x7f08073b;
    public static final int loading_cell_repo_message=0x7f08073c;
    public static final int loading_interface=0x7f08073d;
    public static final int loading_symbol_message=0x7f08073e;
    public static final int login_type=0x7f08073f;
    public static final int login_xiaomi_tip_text=0x7f080740;
    public static final int luajava_md5_32=0x7f080741;
    public static final int luajava_md5_64=0x7f080742;
    public static final int menu_hotdict_refresh=0x7f080743;
    public static final int more_cell_link=0x7f080744;
    public static final int more_theme_link=0x7f080745;
    public static final int msg_cloud_warning_connection=0x7f080746;
    public static final int msg_default_value_theme=0x7f080747;
    public static final int msg_downloading_button=0x7f080748;
    public static final int msg_encode_contents_failed=0x7f080749;
    public static final int msg_experience_new_theme_tib=0x7f08074a;
    public static final int msg_expression_insatlling=0x7f08074b;
    public static final int msg_expression_install_success=0x7f08074c;
    public static final int msg_half_year=0x7f08074d;
    public static final int msg_installd_text=0x7f08074e;
    public static final int msg_ios_skin_tip=0x7f08074f;
    public static final int msg_network_timeout_txt=0x7f080750;
    public static final int msg_no_need_upgrade_software=0x7f080751;
    public static final int msg_one_year=0x7f080752;
    public static final int msg_theme_download_tip=0x7f080753;
    public static final int msg_theme_insatlling_tib=0x7f080754;
    public static final int msg_theme_manager_delete_tib=0x7f080755;
    public static final int msg_theme_manager_download=0x7f080756;
    public static final int msg_theme_new_share=0x7f080757;
    public static final int msg_theme_user_tip=0x7f080758;
    public static final int msg_upgrade_hotdict_fail=0x7f080759;
    public static final int msg_upgrade_hotdict_success=0x7f08075a;
    public static final int msg_upgrade_hotdict_tip=0x7f08075b;
    public static final int msg_upgrade_hotdict_tip_dialog=0x7f08075c;
    public static final int msg_warning_first_install_apk=0x7f08075d;
    public static final int msg_warning_message_content_dialog=0x7f08075e;
    public static final int msg_warning_possive_data_connection_dialog=0x7f08075f;
    public static final int msg_warning_possive_data_connection_dialog_23=0x7f080760;
    public static final int msg_warning_possive_data_connection_dialog_xiaomi=0x7f080761;
    public static final int msg_warning_quick_correct_dialog=0x7f080762;
    public static final int msg_warning_quick_func_dialog=0x7f080763;
    public static final int msg_warning_quick_share_dialog=0x7f080764;
    /**
     * Sharing a name prefix does not put fields in the same run. multimedia_audio here is
     * 0x7f080765 in the upper run, while multimedia_audio_size_excceed further down is 0x7f0801e6
     * in the lower run. A range check on the value cannot stand in for a check on the name prefix.
     */
    public static final int multimedia_audio=0x7f080765;
    public static final int multimedia_image=0x7f080766;
    public static final int multimedia_image_tip=0x7f080767;
    public static final int multimedia_video=0x7f080768;
    public static final int my_center_download_tab=0x7f080769;
    public static final int my_center_expression_qq=0x7f08076a;
    /**
     * Ends the upper run at 0x7f08076b, the largest id in the section. Together with the twelve
     * fields at the top, the run holds 0x76b − 0x6da + 1 = 0x92 = 146 ids, matching the 12 + 134
     * fields declared for it.
     */
    public static final int my_center_make_tab=0x7f08076b;
    /**
     * Starts the lower run at 0x7f08013a, the smallest id in the section. The twenty fields from
     * here to hw_trackcolor_current take 0x13a through 0x14d, and the run then continues with the
     * seven ime_switch fields declared near the top.
     */
    public static final int hw_dict_downloading=0x7f08013a;
    public static final int hw_dict_install_success=0x7f08013b;
    public static final int hw_dict_installed=0x7f08013c;
    public static final int hw_dict_installing=0x7f08013d;
    public static final int hw_download_button_text=0x7f08013e;
    public static final int hw_download_dialog_msg=0x7f08013f;
    public static final int hw_download_dialog_size_msg=0x7f080140;
    public static final int hw_download_dialog_title=0x7f080141;
    public static final int hw_download_large_dict=0x7f080142;
    public static final int hw_load_dict_error=0x7f080143;
    public static final int hw_mode_overlap=0x7f080144;
    public static final int hw_mode_sentence=0x7f080145;
    public static final int hw_tip_window_button_text=0x7f080146;
    public static final int hw_tip_window_message_overlap=0x7f080147;
    public static final int hw_tip_window_message_tip1=0x7f080148;
    public static final int hw_tip_window_message_tip2=0x7f080149;
    public static final int hw_tip_window_overwriting_title=0x7f08014a;
    public static final int hw_tip_window_phrase_title=0x7f08014b;
    public static final int hw_tip_window_title=0x7f08014c;
    public static final int hw_trackcolor_current=0x7f08014d;
    /**
     * Continues the lower run from 0x7f080155, one above ime_switch_text_wubi, without a gap to
     * 0x7f08022d at the last field. The whole run holds 0x22d − 0x13a + 1 = 0xf4 = 244 ids: 20
     * from the block above, 7 from the ime_switch block and 217 from here down.
     */
    public static final int insert=0x7f080155;
    public static final int install_lbs_dict_fail=0x7f080156;
    public static final int install_lbs_dict_success=0x7f080157;
    public static final int instant_message_loading_tip=0x7f080158;
    public static final int lbs_dict_dialog_title=0x7f080159;
    public static final int lbs_dict_dictnum_overflow=0x7f08015a;
    public static final int lbs_dict_downloading=0x7f08015b;
    public static final int lbs_dict_downloading_dialog_msg=0x7f08015c;
    public static final int lbs_dict_install_dialog_msg=0x7f08015d;
    public static final int lbs_dict_install_dialog_title=0x7f08015e;
    public static final int lbs_dict_installd=0x7f08015f;
    public static final int lbs_dict_installd_dialog_msg=0x7f080160;
    public static final int lbs_dict_load_error=0x7f080161;
    public static final int lbs_dict_no_installd=0x7f080162;
    public static final int lbs_dict_title_installd=0x7f080163;
    public static final int lbs_dict_uninstalld=0x7f080164;
    public static final int lbs_item_size_end=0x7f080165;
    public static final int lbs_title_content=0x7f080166;
    public static final int lbsdict_city_loading_status=0x7f080167;
    public static final int lbsdict_download_fail=0x7f080168;
    public static final int loading_express_repo_message=0x7f080169;
    public static final int loading_theme_message=0x7f08016a;
    public static final int menu_gesture_add=0x7f08016b;
    public static final int menu_gesture_delete=0x7f08016c;
    public static final int menu_gesture_edit=0x7f08016d;
    public static final int menu_user_symbol_edit=0x7f08016e;
    public static final int msg_apk_detail_title=0x7f08016f;
    public static final int msg_apk_download_suspend=0x7f080170;
    public static final int msg_apk_network_exception=0x7f080171;
    public static final int msg_apk_type_txt=0x7f080172;
    public static final int msg_apk_wait_download=0x7f080173;
    public static final int msg_background_download_title=0x7f080174;
    public static final int msg_camera_framework_bug=0x7f080175;
    public static final int msg_cancel_download_content=0x7f080176;
    public static final int msg_cancel_download_title=0x7f080177;
    public static final int msg_cell_welcome=0x7f080178;
    public static final int msg_check_new_version=0x7f080179;
    public static final int msg_confirm_remove_word=0x7f08017a;
    public static final int msg_confirm_remove_word_2=0x7f08017b;
    public static final int msg_custom_download_completed_content=0x7f08017c;
    public static final int msg_custom_download_completed_title=0x7f08017d;
    public static final int msg_custom_download_fail_title=0x7f08017e;
    public static final int msg_custom_download_started_content=0x7f08017f;
    public static final int msg_custom_download_started_title=0x7f080180;
    public static final int msg_default_mms_subject=0x7f080181;
    public static final int msg_default_status=0x7f080182;
    public static final int msg_default_status_qrcode=0x7f080183;
    public static final int msg_delay_nexttime=0x7f080184;
    public static final int msg_delete_symbol_success=0x7f080185;
    public static final int msg_dict_autosync=0x7f080186;
    public static final int msg_dict_contacts_cleared=0x7f080187;
    /**
     * msg_dict_contacts_imported1 and msg_dict_contacts_imported2 happen to be adjacent,
     * 0x7f080188 and 0x7f080189. Code should still name each field rather than add 1 to the first.
     * The spacing is a fact of these literals only, and the digit suffix in a name says nothing
     * about the value.
     */
    public static final int msg_dict_contacts_imported1=0x7f080188;
    public static final int msg_dict_contacts_imported2=0x7f080189;
    public static final int msg_dict_contacts_imported_fail=0x7f08018a;
    public static final int msg_dict_usr_cleared=0x7f08018b;
    public static final int msg_download_button=0x7f08018c;
    public static final int msg_download_complete=0x7f08018d;
    public static final int msg_downloading_background=0x7f08018e;
    public static final int msg_downloading_progress=0x7f08018f;
    public static final int msg_duplicate_symbol=0x7f080190;
    public static final int msg_empty_symbol=0x7f080191;
    public static final int msg_experience_new_theme=0x7f080192;
    public static final int msg_fail_update_error_network=0x7f080193;
    public static final int msg_file_downloading=0x7f080194;
    public static final int msg_file_existed=0x7f080195;
    public static final int msg_go_update=0x7f080196;
    public static final int msg_handle_pic_error=0x7f080197;
    public static final int msg_init_symbol_success=0x7f080198;
    public static final int msg_install_theme_success=0x7f080199;
    public static final int msg_install_warning=0x7f08019a;
    public static final int msg_install_warning2=0x7f08019b;
    public static final int msg_installed_sdcard_dialog=0x7f08019c;
    public static final int msg_intent_failed=0x7f08019d;
    public static final int msg_internet_fail=0x7f08019e;
    public static final int msg_loading_message=0x7f08019f;
    public static final int msg_login_error=0x7f0801a0;
    public static final int msg_login_fail=0x7f0801a1;
    public static final int msg_logining=0x7f0801a2;
    public static final int msg_logout_tip=0x7f0801a3;
    /**
     * Because these fields are public, they can also be looked up by name at run time with
     * Class.getField. Unlike a compiled reference, such a lookup reads the value stored in this
     * class when it runs. It throws NoSuchFieldException if the spelling or letter case differs
     * from the declaration, as with msg_without_Pic_App.
     */
    public static final int msg_name_over_max_length=0x7f0801a4;
    public static final int msg_network_settings=0x7f0801a5;
    public static final int msg_new_sw=0x7f0801a6;
    public static final int msg_newsw_available=0x7f0801a7;
    public static final int msg_next_time_import_contacts=0x7f0801a8;
    public static final int msg_no_browser=0x7f0801a9;
    public static final int msg_no_hot_dict=0x7f0801aa;
    public static final int msg_no_relative_activity=0x7f0801ab;
    public static final int msg_no_relative_service=0x7f0801ac;
    public static final int msg_no_user_dict=0x7f0801ad;
    public static final int msg_nolonger_warning=0x7f0801ae;
    public static final int msg_open_url_get_detail=0x7f0801af;
    public static final int msg_over_max_chinese_charactor_num=0x7f0801b0;
    public static final int msg_over_max_length=0x7f0801b1;
    public static final int msg_patch_upgrade_fail=0x7f0801b2;
    public static final int msg_platform_app_download_fail=0x7f0801b3;
    public static final int msg_recommend_app_download_fail=0x7f0801b4;
    public static final int msg_recommend_info_download_fail=0x7f0801b5;
    public static final int msg_reg_success=0x7f0801b6;
    public static final int msg_registering=0x7f0801b7;
    public static final int msg_scan_in_weixin=0x7f0801b8;
    public static final int msg_scan_pic_failed=0x7f0801b9;
    public static final int msg_scan_picked_pic_failed=0x7f0801ba;
    public static final int msg_scan_result=0x7f0801bb;
    public static final int msg_scanning=0x7f0801bc;
    public static final int msg_setting_guide_no_activity_found=0x7f0801bd;
    public static final int msg_setting_guide_ok=0x7f0801be;
    public static final int msg_setting_guide_select_sogou_ime=0x7f0801bf;
    public static final int msg_setting_guide_set_sogou_ime_default=0x7f0801c0;
    public static final int msg_sms_share=0x7f0801c1;
    public static final int msg_software_downloading=0x7f0801c2;
    public static final int msg_start_sogou=0x7f0801c3;
    public static final int msg_start_sogou_keyboard=0x7f0801c4;
    public static final int msg_switch_to_background=0x7f0801c5;
    public static final int msg_theme_downloading=0x7f0801c6;
    public static final int msg_theme_extract_failed=0x7f0801c7;
    public static final int msg_theme_extract_failed_flash=0x7f0801c8;
    public static final int msg_theme_extract_failed_lack_rom=0x7f0801c9;
    public static final int msg_theme_extract_failed_windows=0x7f0801ca;
    public static final int msg_theme_file_error=0x7f0801cb;
    public static final int msg_theme_insatlling=0x7f0801cc;
    public static final int msg_theme_install_refused_windows=0x7f0801cd;
    public static final int msg_theme_loading=0x7f0801ce;
    public static final int msg_theme_manager_delete=0x7f0801cf;
    public static final int msg_theme_share=0x7f0801d0;
    public static final int msg_theme_start_fail=0x7f0801d1;
    public static final int msg_theme_start_success=0x7f0801d2;
    public static final int msg_upgrade_fail=0x7f0801d3;
    public static final int msg_upgrade_fail_without_sdcard=0x7f0801d4;
    public static final int msg_upgrade_tip=0x7f0801d5;
    public static final int msg_upload_all=0x7f0801d6;
    public static final int msg_upload_partial=0x7f0801d7;
    public static final int msg_url_dangrous=0x7f0801d8;
    public static final int msg_url_saft=0x7f0801d9;
    public static final int msg_user_dict_download=0x7f0801da;
    public static final int msg_user_dict_error=0x7f0801db;
    public static final int msg_user_dict_uploaded=0x7f0801dc;
    public static final int msg_user_symbol_delete_confirm=0x7f0801dd;
    public static final int msg_user_symbol_init_confirm=0x7f0801de;
    public static final int msg_warning_connection=0x7f0801df;
    public static final int msg_warning_location=0x7f0801e0;
    public static final int msg_warning_personal_info=0x7f0801e1;
    public static final int msg_warning_tips=0x7f0801e2;
    public static final int msg_weibo_text=0x7f0801e3;
    public static final int msg_without_Pic_App=0x7f0801e4;
    public static final int msg_without_sd=0x7f0801e5;
    /**
     * The multimedia_ fields from here to multimedia_yes occupy one unbroken block, 0x7f0801e6
     * through 0x7f08022a. That is 0x22a − 0x1e6 + 1 = 0x45 = 69 ids, one per field declared in
     * this stretch.
     */
    public static final int multimedia_audio_size_excceed=0x7f0801e6;
    public static final int multimedia_audio_source_error=0x7f0801e7;
    public static final int multimedia_cancel_upload=0x7f0801e8;
    public static final int multimedia_cn=0x7f0801e9;
    public static final int multimedia_connection_fail=0x7f0801ea;
    public static final int multimedia_download_done=0x7f0801eb;
    public static final int multimedia_download_done_title=0x7f0801ec;
    public static final int multimedia_download_start=0x7f0801ed;
    public static final int multimedia_downloading=0x7f0801ee;
    public static final int multimedia_downloading_tip=0x7f0801ef;
    public static final int multimedia_firsttime_download_now=0x7f0801f0;
    public static final int multimedia_firsttime_title=0x7f0801f1;
    public static final int multimedia_firsttime_toggle_autodownload=0x7f0801f2;
    public static final int multimedia_image_compress_error=0x7f0801f3;
    public static final int multimedia_image_error=0x7f0801f4;
    public static final int multimedia_image_mime_type_error=0x7f0801f5;
    public static final int multimedia_image_not_found=0x7f0801f6;
    public static final int multimedia_image_size_alert_tip=0x7f0801f7;
    public static final int multimedia_literal_audio_end=0x7f0801f8;
    public static final int multimedia_literal_audio_end_sms=0x7f0801f9;
    public static final int multimedia_literal_audio_start=0x7f0801fa;
    public static final int multimedia_literal_audio_start_sms=0x7f0801fb;
    public static final int multimedia_literal_image_end=0x7f0801fc;
    public static final int multimedia_literal_image_end_sms=0x7f0801fd;
    public static final int multimedia_literal_image_start=0x7f0801fe;
    public static final int multimedia_literal_image_start_sms=0x7f0801ff;
    public static final int multimedia_new=0x7f080200;
    public static final int multimedia_new_detail=0x7f080201;
    public static final int multimedia_no=0x7f080202;
    public static final int multimedia_no_network=0x7f080203;
    public static final int multimedia_no_sdcard_alert=0x7f080204;
    public static final int multimedia_noalert_nexttime=0x7f080205;
    public static final int multimedia_redownload=0x7f080206;
    public static final int multimedia_reupload=0x7f080207;
    public static final int multimedia_setting_auto_save=0x7f080208;
    public static final int multimedia_setting_tip=0x7f080209;
    public static final int multimedia_size_alert_title=0x7f08020a;
    public static final int multimedia_sogou_audio=0x7f08020b;
    public static final int multimedia_sogou_audio_end=0x7f08020c;
    public static final int multimedia_sogou_image=0x7f08020d;
    public static final int multimedia_sogou_image_end=0x7f08020e;
    public static final int multimedia_sogou_video=0x7f08020f;
    public static final int multimedia_sogou_video_end=0x7f080210;
    public static final int multimedia_subject=0x7f080211;
    public static final int multimedia_timealert=0x7f080212;
    public static final int multimedia_title=0x7f080213;
    public static final int multimedia_upload_done=0x7f080214;
    public static final int multimedia_upload_done_title=0x7f080215;
    public static final int multimedia_upload_fail=0x7f080216;
    public static final int multimedia_upload_fail_other_reason=0x7f080217;
    public static final int multimedia_upload_fail_tip=0x7f080218;
    public static final int multimedia_upload_fail_title=0x7f080219;
    public static final int multimedia_upload_percent_tip=0x7f08021a;
    public static final int multimedia_upload_retry=0x7f08021b;
    /**
     * The numeric suffixes are part of the names, not offsets. multimedia_upload_size1 is
     * 0x7f08021c and multimedia_upload_size4 is 0x7f08021f, so size_n is 0x21b + n only by the
     * order of these literals. multimedia_upload_size_unknown simply takes the next id,
     * 0x7f080220.
     */
    public static final int multimedia_upload_size1=0x7f08021c;
    public static final int multimedia_upload_size2=0x7f08021d;
    public static final int multimedia_upload_size3=0x7f08021e;
    public static final int multimedia_upload_size4=0x7f08021f;
    public static final int multimedia_upload_size_unknown=0x7f080220;
    public static final int multimedia_upload_start=0x7f080221;
    public static final int multimedia_upload_success=0x7f080222;
    public static final int multimedia_upload_trynewimage=0x7f080223;
    public static final int multimedia_upload_trynewphoto=0x7f080224;
    public static final int multimedia_upload_trynewspeech=0x7f080225;
    public static final int multimedia_uploading=0x7f080226;
    public static final int multimedia_voice_tip_press=0x7f080227;
    public static final int multimedia_voice_tip_stop=0x7f080228;
    public static final int multimedia_voice_tip_uploading=0x7f080229;
    public static final int multimedia_yes=0x7f08022a;
    /**
     * The three mutlimedia_ fields are separate from the multimedia_ ones above because Java
     * matches identifiers exactly. mutlimedia_audio_cn (0x7f08022b) and multimedia_cn (0x7f0801e9)
     * are unrelated constants, so a reference must use the spelling declared here to get this
     * value.
     */
    public static final int mutlimedia_audio_cn=0x7f08022b;
    public static final int mutlimedia_image_cn=0x7f08022c;
    /**
     * Closes the lower run with 0x7f08022d, its largest value. No field in this section takes a
     * value between 0x7f08022e and 0x7f0806d9, so the two runs stay apart and a value can be
     * assigned to a run by comparing it with either bound.
     */
    public static final int mutlimedia_video_cn=0x7f08022d;
}
