/*
 * Gives names to 225 int constants, each public static final and set from a literal, so other code
 * can write a name such as hotwords_cancel instead of a number. No two fields share a value, and
 * nothing here computes or changes them at run time.
 */
package unnamed;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * A number changed here only reaches those callers after they are recompiled. The same property
 * lets the names be used as switch case labels.
 */
public final class StringRes {
    /**
     * The values fall into three bands. One field sits at 2131233446. Twenty-three fields cover
     * every value from 2131231011 to 2131231033. The remaining 201 fields cover every value from
     * 2131232270 to 2131232470. Each value is used once, so a new constant given a number inside
     * either full band would repeat an existing one.
     */
    public static final int hotwords_cancel = 2131232279;
    public static final int hotwords_ok = 2131232429;
    public static final int hotwords_custom_upgrade_text = 2131232337;
    public static final int hotwords_custom_upgrade_two_text = 2131232339;
    public static final int hotwords_custom_upgrade_three_text = 2131232338;
    public static final int hotwords_custom_upgrade_four_text = 2131232336;
    public static final int hotwords_search_hint_text = 2131232443;
    public static final int hotwords_search_notice_clear_history = 2131232444;
    /**
     * Declaration order does not follow numeric order. This field is in the upper band, while the
     * run of fields after it belongs to the lower band. Code must not derive one constant from
     * another by adding or subtracting.
     */
    public static final int hotwords_semob_apk_download_downloading = 2131232445;
    /**
     * From here through hotwords_webview_file_upload_hint every value lies between 2131231012 and
     * 2131231033. Together with hotwords_address_hint and hotwords_go_button further down, these
     * fields make up the whole lower band.
     */
    public static final int hotwords_semob_apk_download_started = 2131231017;
    public static final int hotwords_download_already_started_hint = 2131231012;
    public static final int hotwords_download_no_network_connected_hint = 2131231013;
    public static final int hotwords_semob_apk_download_finished = 2131231016;
    public static final int hotwords_network_fail = 2131231015;
    public static final int hotwords_share_menu_system_title = 2131231022;
    public static final int hotwords_setting_activity_title = 2131231018;
    public static final int hotwords_setting_copy_right = 2131231019;
    public static final int hotwords_setting_copy_right_sogou_inc = 2131231020;
    public static final int hotwords_setting_push_text = 2131231021;
    public static final int hotwords_share_type_weixin_contact = 2131231027;
    public static final int hotwords_share_type_weixin_moment = 2131231028;
    public static final int hotwords_share_mess_failure = 2131231023;
    public static final int hotwords_share_mess_success = 2131231024;
    public static final int hotwords_share_sending_mess = 2131231026;
    public static final int hotwords_share_no_weixin_app_message = 2131231025;
    /**
     * The three hotwords_time_formate_ fields hold 2131231029, 2131231030 and 2131231031 in
     * declaration order, one of the few stretches where order and value agree.
     */
    public static final int hotwords_time_formate_all = 2131231029;
    public static final int hotwords_time_formate_only_date = 2131231030;
    public static final int hotwords_time_formate_only_time = 2131231031;
    public static final int hotwords_web_other_file_download_finished = 2131231032;
    public static final int hotwords_webview_file_upload_hint = 2131231033;
    public static final int hotwords_contextmenu_clip = 2131232329;
    /**
     * At 2131231011 this is the lowest value in the class.
     */
    public static final int hotwords_address_hint = 2131231011;
    public static final int hotwords_clipboard_font_title = 2131232283;
    public static final int hotwords_fixed_notification_setting_title = 2131232407;
    public static final int hotwords_fixed_notification_setting_text = 2131232406;
    public static final int hotwords_custom_setting_title = 2131232335;
    public static final int hotwords_custom_setting_text = 2131232334;
    public static final int hotwords_webpopup_setting_title = 2131232468;
    public static final int hotwords_webpopup_setting_text = 2131232467;
    public static final int hotwords_cloud_history_title_today = 2131232324;
    public static final int hotwords_cloud_history_dialog_delete_all_info = 2131232320;
    public static final int hotwords_cloud_history_dialog_delete_selection_info = 2131232321;
    public static final int hotwords_cloud_history_title_yestoday = 2131232325;
    public static final int hotwords_cloud_history_title_pc = 2131232323;
    public static final int hotwords_cloud_history_title_older = 2131232322;
    public static final int hotwords_menu_add_bookmark = 2131232417;
    /**
     * The hotwords_cloud_favorite_ fields declared from here down to
     * hotwords_cloud_favorite_edit_action_edit take every value from 2131232290 to 2131232319, in
     * shuffled order. For example, action_add_folder is 2131232291 yet comes before
     * action_add_favorite at 2131232290.
     */
    public static final int hotwords_cloud_favorite_action_add_folder = 2131232291;
    public static final int hotwords_cloud_favorite_action_add_favorite = 2131232290;
    public static final int hotwords_cloud_favorite_syncing = 2131232319;
    public static final int hotwords_cloud_favorite_sync_now = 2131232318;
    public static final int hotwords_cloud_favorite_dialog_title_label = 2131232297;
    public static final int hotwords_cloud_favorite_dialog_location_label = 2131232293;
    public static final int hotwords_cloud_favorite_dialog_positive_button_save = 2131232296;
    public static final int hotwords_cloud_favorite_dialog_positive_button_delete = 2131232294;
    public static final int hotwords_cloud_favorite_dialog_positive_button_delete_all = 2131232295;
    public static final int hotwords_cloud_favorite_dialog_delete_selection_info = 2131232292;
    public static final int hotwords_cloud_favorite_item_dialog_add_title = 2131232307;
    public static final int hotwords_cloud_favorite_item_dialog_edit_title = 2131232308;
    public static final int hotwords_cloud_favorite_item_dialog_url_label = 2131232314;
    public static final int hotwords_cloud_favorite_item_dialog_title_hint = 2131232311;
    public static final int hotwords_cloud_favorite_item_dialog_url_hint = 2131232313;
    public static final int hotwords_cloud_favorite_item_dialog_title_empty = 2131232310;
    public static final int hotwords_cloud_favorite_item_dialog_url_empty = 2131232312;
    public static final int hotwords_cloud_favorite_item_dialog_repeat = 2131232309;
    public static final int hotwords_cloud_favorite_select_dialog_title = 2131232317;
    public static final int hotwords_cloud_favorite_select_dialog_root = 2131232316;
    public static final int hotwords_cloud_favorite_folder_dialog_repeat = 2131232305;
    public static final int hotwords_cloud_favorite_folder_dialog_empty = 2131232304;
    public static final int hotwords_cloud_favorite_folder_dialog_add_title = 2131232301;
    public static final int hotwords_cloud_favorite_folder_dialog_edit_title = 2131232303;
    public static final int hotwords_cloud_favorite_folder_dialog_delete_selection_description = 2131232302;
    public static final int hotwords_cloud_favorite_folder_dialog_title_hint = 2131232306;
    public static final int hotwords_cloud_favorite_pc_collection_name = 2131232315;
    /**
     * The three hotwords_cloud_combine_ fields hold 2131232287 to 2131232289 in declaration order,
     * directly below the cloud_favorite range.
     */
    public static final int hotwords_cloud_combine_edit_action_back_open = 2131232287;
    public static final int hotwords_cloud_combine_edit_select_num = 2131232288;
    public static final int hotwords_cloud_combine_main_title = 2131232289;
    public static final int hotwords_cloud_favorite_edit_action_add_quicklaunch = 2131232298;
    public static final int hotwords_cloud_favorite_edit_add_quicklanuch_exist = 2131232300;
    public static final int hotwords_cloud_favorite_edit_action_edit = 2131232299;
    public static final int hotwords_bookmark_has_exist = 2131232278;
    public static final int hotwords_reminder_dialog_ok = 2131232440;
    /**
     * This is the only field in this stretch that uses the lower band, at 2131231014.
     */
    public static final int hotwords_go_button = 2131231014;
    public static final int hotwords_clear = 2131232282;
    public static final int hotwords_delete_sure = 2131232342;
    public static final int hotwords_suggest_url_clear_txt = 2131232454;
    public static final int hotwords_back = 2131232277;
    public static final int hotwords_channel_number = 2131232280;
    public static final int hotwords_setting_push = 2131232450;
    public static final int hotwords_mini_splash_text = 2131232426;
    public static final int hotwords_home_floating_setting_title = 2131232411;
    public static final int hotwords_home_floating_setting_text = 2131232410;
    public static final int hotwords_menu_setting = 2131232424;
    public static final int hotwords_menu_share = 2131232425;
    public static final int hotwords_menu_feedback = 2131232420;
    public static final int hotwords_menu_home_floating = 2131232421;
    public static final int hotwords_menu_quit = 2131232422;
    public static final int hotwords_menu_refresh = 2131232423;
    public static final int hotwords_menu_download = 2131232419;
    public static final int hotwords_dialog_download_delete_button = 2131232349;
    /**
     * Every hotwords_download_ field from here to the end of the class lies between 2131232356 and
     * 2131232404. The two declared earlier, hotwords_download_already_started_hint and
     * hotwords_download_no_network_connected_hint, sit in the lower band instead, so the prefix
     * alone does not tell which band a field uses.
     */
    public static final int hotwords_download_running_paused = 2131232396;
    public static final int hotwords_download_pending_pause = 2131232393;
    public static final int hotwords_download_file_error_dlg_msg = 2131232366;
    public static final int hotwords_download_length_required_dlg_msg = 2131232375;
    public static final int hotwords_download_sdcard_busy_dlg_msg = 2131232397;
    public static final int hotwords_download_sdcard_busy_dlg_title = 2131232398;
    public static final int hotwords_download_no_space_dlg_msg = 2131232382;
    public static final int hotwords_download_no_space_dlg_title = 2131232383;
    public static final int hotwords_download_no_sdcard_dlg_msg = 2131232380;
    public static final int hotwords_download_no_sdcard_dlg_title = 2131232381;
    public static final int hotwords_download_connect_error_dlg_msg = 2131232358;
    public static final int hotwords_download_device_no_found_dlg_msg = 2131232360;
    public static final int hotwords_download_title = 2131232400;
    public static final int hotwords_download_remane = 2131232395;
    public static final int hotwords_download_redownload = 2131232394;
    public static final int hotwords_download_movetobookshelf = 2131232378;
    public static final int hotwords_redownlaod_reminder = 2131232438;
    public static final int hotwords_redownlaod_reminder_downloadpage = 2131232439;
    public static final int hotwords_download_device_no_found_msg = 2131232361;
    public static final int hotwords_download_file_info = 2131232368;
    public static final int hotwords_download_file_size = 2131232372;
    public static final int hotwords_download_file_name = 2131232369;
    public static final int hotwords_download_location = 2131232377;
    public static final int hotwords_download_url = 2131232404;
    public static final int hotwords_download_confirm_dialog_title = 2131232357;
    public static final int hotwords_download_confirm_dialog_ok = 2131232356;
    public static final int hotwords_download_success = 2131232399;
    public static final int hotwords_download_failed = 2131232365;
    public static final int hotwords_download_length_required_msg = 2131232376;
    public static final int hotwords_download_no_space_msg = 2131232384;
    public static final int hotwords_download_file_error_msg = 2131232367;
    public static final int hotwords_download_connect_error_msg = 2131232359;
    public static final int hotwords_download_file_name_illegal_msg = 2131232370;
    public static final int hotwords_download_file_name_lllegal_char_msg = 2131232371;
    public static final int hotwords_download_no_wifi_confirm = 2131232385;
    public static final int hotwords_download_unsupport_continue_msg = 2131232403;
    public static final int hotwords_download_pending = 2131232392;
    public static final int hotwords_upgrade_popup_tip = 2131232466;
    public static final int hotwords_dialog_download_file_name = 2131232350;
    public static final int hotwords_dialog_download_file_size = 2131232351;
    public static final int hotwords_dialog_download_location = 2131232352;
    public static final int hotwords_dialog_download_resume = 2131232354;
    public static final int hotwords_dialog_download_clear_all_button = 2131232347;
    public static final int hotwords_dialog_download_totalbytes_unknow = 2131232355;
    public static final int hotwords_dialog_download_no_wifi_message = 2131232353;
    /**
     * The hotwords_alertex_dlg_ and hotwords_dialog_alertex_dlg_ names are separate fields with
     * separate values. The ok variants are 2131232272 and 2131232346, so swapping one prefix for
     * the other selects a different constant.
     */
    public static final int hotwords_alertex_dlg_btn_ok_str = 2131232272;
    public static final int hotwords_alertex_dlg_btn_cancel_str = 2131232271;
    public static final int hotwords_dialog_alertex_dlg_btn_cancel_str = 2131232344;
    public static final int hotwords_dialog_alertex_dlg_btn_next_str = 2131232345;
    public static final int hotwords_dialog_address_clear_positive_button = 2131232343;
    /**
     * The five hotwords_download_notification_ fields hold the consecutive values 2131232387 to
     * 2131232391. title_newversion at 2131232391 is declared before hint_newversion at 2131232390.
     */
    public static final int hotwords_download_notification_hint_do = 2131232387;
    public static final int hotwords_download_notification_hint_failed = 2131232388;
    public static final int hotwords_download_notification_hint_finish = 2131232389;
    public static final int hotwords_download_notification_title_newversion = 2131232391;
    public static final int hotwords_download_notification_hint_newversion = 2131232390;
    public static final int hotwords_rss_search_interesting_webpage = 2131232442;
    public static final int hotwords_clipboard_setting_title = 2131232285;
    public static final int hotwords_clipboard_setting_text = 2131232284;
    public static final int hotwords_no_match_mime_type = 2131232427;
    /**
     * At 2131232470 this is the top of the upper band.
     */
    public static final int hotwords_x86_system_message = 2131232470;
    public static final int hotwords_contextmenu_paste_go = 2131232332;
    public static final int hotwords_contextmenu_paste = 2131232331;
    public static final int hotwords_contextmenu_copy = 2131232330;
    public static final int hotwords_contextmenu_choose = 2131232327;
    public static final int hotwords_contextmenu_choose_all = 2131232328;
    public static final int hotwords_home_floating_notification_title = 2131232409;
    public static final int hotwords_home_floating_notification_text = 2131232408;
    public static final int hotwords_setting_introduce = 2131232449;
    public static final int hotwords_setting_support = 2131232451;
    public static final int hotwords_setting_about = 2131232446;
    public static final int hotwords_setting_help = 2131232448;
    public static final int hotwords_setting_feedback = 2131232447;
    public static final int hotwords_sogou_inputmethod = 2131232452;
    /**
     * The six hotwords_toolbar_menu_ fields use 2131232460 to 2131232465 in a different order from
     * their declarations. For example, share is 2131232465 and copy is 2131232460.
     */
    public static final int hotwords_toolbar_menu_share = 2131232465;
    public static final int hotwords_toolbar_menu_exit = 2131232461;
    public static final int hotwords_toolbar_menu_refresh = 2131232462;
    public static final int hotwords_toolbar_menu_copy = 2131232460;
    public static final int hotwords_toolbar_menu_send = 2131232463;
    public static final int hotwords_toolbar_menu_setting = 2131232464;
    public static final int hotwords_titlebar_lingxi_close_bt = 2131232456;
    public static final int hotwords_toolbar_copy_success = 2131232459;
    public static final int hotwords_toolbar_copy_failure = 2131232458;
    /**
     * Input assist buttons one to five map to 2131232414, 2131232416, 2131232415, 2131232413 and
     * 2131232412, so the number word in a name does not rise with the value.
     */
    public static final int hotwords_input_assist_button_one = 2131232414;
    public static final int hotwords_input_assist_button_two = 2131232416;
    public static final int hotwords_input_assist_button_three = 2131232415;
    public static final int hotwords_input_assist_button_four = 2131232413;
    public static final int hotwords_input_assist_button_five = 2131232412;
    public static final int hotwords_menu_combine = 2131232418;
    public static final int hotwords_webstorage_clear_data_dialog_cancel_button = 2131232469;
    public static final int hotwords_titlebar_hint_text = 2131232455;
    public static final int hotwords_download_unknown_filename = 2131232402;
    public static final int hotwords_titlebar_search_label = 2131232457;
    public static final int hotwords_download_not_remind_anymore = 2131232386;
    /**
     * This is the only field without the hotwords_ prefix. Its value, 2131233446, lies far above
     * both bands, so a range check written for the bands would not include it.
     */
    public static final int sogou_loading_running_dog_text = 2131233446;
    public static final int hotwords_permission_title = 2131232432;
    public static final int hotwords_permission_message = 2131232431;
    public static final int hotwords_permission_btn_ok = 2131232430;
    /**
     * From here to the end, the fields fill the values that earlier declarations left unused in
     * the upper band. This first one, at 2131232270, is the lowest value of that band.
     */
    public static final int hotwords_address_goto = 2131232270;
    public static final int hotwords_app_popup_default_btn_cancel = 2131232273;
    public static final int hotwords_app_popup_default_btn_ok = 2131232274;
    public static final int hotwords_app_popup_default_content = 2131232275;
    public static final int hotwords_app_popup_default_title = 2131232276;
    public static final int hotwords_clean_url_his_succcess = 2131232281;
    public static final int hotwords_clipboard_url_title = 2131232286;
    public static final int hotwords_combine_add_bookmark = 2131232326;
    public static final int hotwords_copy_text_toast = 2131232333;
    public static final int hotwords_delete_all_download_source_file = 2131232340;
    public static final int hotwords_delete_all_download_sure = 2131232341;
    public static final int hotwords_dialog_alertex_dlg_btn_ok_str = 2131232346;
    public static final int hotwords_dialog_download_confirm_dialog_ok = 2131232348;
    public static final int hotwords_download_exe_cancel = 2131232362;
    public static final int hotwords_download_exe_hint = 2131232363;
    public static final int hotwords_download_exe_ok = 2131232364;
    public static final int hotwords_download_info_file_name = 2131232373;
    public static final int hotwords_download_info_file_size = 2131232374;
    public static final int hotwords_download_network_unavailabe_msg = 2131232379;
    public static final int hotwords_download_totalbytes_unknow = 2131232401;
    public static final int hotwords_file_not_exist_msg = 2131232405;
    public static final int hotwords_novel_search_hint = 2131232428;
    public static final int hotwords_pref2_defaultbrowser_set_dlg_postivebtn = 2131232433;
    public static final int hotwords_push_notification_hide_downloading = 2131232434;
    public static final int hotwords_push_notification_hide_failure = 2131232435;
    public static final int hotwords_push_notification_hide_pause = 2131232436;
    public static final int hotwords_push_notification_hide_success = 2131232437;
    public static final int hotwords_resource_sniffer_qvod_prompt_download_app = 2131232441;
    /**
     * The last field holds 2131232453, which like the rest of this closing group lies inside the
     * upper band.
     */
    public static final int hotwords_sogou_search_url = 2131232453;
}
