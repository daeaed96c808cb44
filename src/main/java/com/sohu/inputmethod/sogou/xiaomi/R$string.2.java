/*
 * Gives each string resource a named int ID, the key by which the app's resource table finds the
 * text at run time; the text itself is not held here. Every member is a public static final int
 * set from a literal. Because of that, javac copies each value into any class that reads it, and a
 * class compiled against an older value keeps it until it is recompiled. There is no state and no
 * call order. All values share the high half 0x7f08, the package and type bytes of the standard
 * Android resource ID layout, so entries differ only in their low 16 bits.
 */
package com.sohu.inputmethod.sogou.xiaomi;

// String resource identifiers.
public final class R$string {
	// mycenter
	public static final int mycenter_need_qq_login_tip         = 0x7f080261;
	/**
	 * The mycenter values fall into two separate runs. Most sit between 0x7f08022e and 0x7f080265,
	 * while this one and a few others sit far above, from 0x7f08076c to 0x7f080775. Listing order
	 * groups names by prefix, not by value. Finding the name for a given ID therefore means
	 * scanning the whole class rather than relying on position.
	 */
	public static final int my_symbol_title               = 0x7f08076c;
	/**
	 * The two description entries differ by exactly one (0x7f080235 and 0x7f080236), but nothing
	 * in the class binds them together. Code that computes the second as the first plus one would
	 * only hold while the pair stays adjacent, so each should be named directly.
	 */
	public static final int mycenter_exp_descri_1              = 0x7f080235;
	public static final int mycenter_exp_descri_2              = 0x7f080236;
	public static final int mycenter_expression_title          = 0x7f08076f;
	/**
	 * In the lower run, values follow the alphabetical order of the names rather than the listing.
	 * dict_descri_1 (0x7f08022e) and dict_descri_2 (0x7f08022f) come before dict_title
	 * (0x7f080230), although dict_title is listed first.
	 */
	public static final int mycenter_dict_title                = 0x7f080230;
	public static final int mycenter_dict_descri_1             = 0x7f08022e;
	public static final int mycenter_dict_descri_2             = 0x7f08022f;
	public static final int mycenter_grade_tab_left_title      = 0x7f080242;
	/**
	 * The five tab texts take the consecutive values 0x7f08023d through 0x7f080241. The left title
	 * listed above them takes the next value, 0x7f080242, in line with "text" sorting before
	 * "title".
	 */
	public static final int mycenter_grade_tab_left_text_1     = 0x7f08023d;
	public static final int mycenter_grade_tab_left_text_2     = 0x7f08023e;
	public static final int mycenter_grade_tab_left_text_3     = 0x7f08023f;
	public static final int mycenter_grade_tab_left_text_4     = 0x7f080240;
	public static final int mycenter_grade_tab_left_text_5     = 0x7f080241;
	public static final int mycenter_grade_tab_right_title     = 0x7f080243;
	/**
	 * Value again follows name order here. grade_descri is 0x7f08023a, and the two pk entries
	 * below are 0x7f08023b and 0x7f08023c. These precede the tab texts at 0x7f08023d, even though
	 * the tab block is listed earlier.
	 */
	public static final int mycenter_grade_descri              = 0x7f08023a;
	public static final int mycenter_grade_text_status_checked = 0x7f080244;
	public static final int mycenter_grade_text_status_unchecked = 0x7f080245;
	public static final int mycenter_grade_pk_active_days_info = 0x7f08023b;
	public static final int mycenter_grade_pk_rank_info        = 0x7f08023c;
	public static final int mycenter_medal_tab_left_title      = 0x7f08025e;
	public static final int mycenter_medal_tab_right_title     = 0x7f08025f;
	public static final int mycenter_medal_descri_ungot        = 0x7f080259;
	public static final int mycenter_medal_got_text            = 0x7f08025a;
	public static final int mycenter_medal_see_more_text       = 0x7f08025d;
	/**
	 * Listed first in its cluster, the statistics title still has the value 0x7f080255. That is
	 * above the numbered statistics entries (0x7f080248, 0x7f080249), the no-guess tip
	 * (0x7f08024a), the share contents (0x7f08024b to 0x7f08024d) and the seven tag texts
	 * (0x7f08024e to 0x7f080254). It is just below world_rank at 0x7f080256.
	 */
	public static final int mycenter_input_statis_title        = 0x7f080255;
	public static final int mycenter_input_statis_1            = 0x7f080248;
	public static final int mycenter_input_statis_2            = 0x7f080249;
	public static final int mycenter_input_statis_no_guess_result_tip = 0x7f08024a;
	/**
	 * The seven tag texts take seven consecutive values, 0x7f08024e to 0x7f080254, in listing
	 * order. Two names given the same value would both resolve to one string. A new entry
	 * therefore needs a value not used anywhere in the class, not only within its own group.
	 */
	public static final int mycenter_input_statis_tags_text_1  = 0x7f08024e;
	public static final int mycenter_input_statis_tags_text_2  = 0x7f08024f;
	public static final int mycenter_input_statis_tags_text_3  = 0x7f080250;
	public static final int mycenter_input_statis_tags_text_4  = 0x7f080251;
	public static final int mycenter_input_statis_tags_text_5  = 0x7f080252;
	public static final int mycenter_input_statis_tags_text_6  = 0x7f080253;
	public static final int mycenter_input_statis_tags_text_7  = 0x7f080254;
	public static final int mycenter_input_statis_share_content_1 = 0x7f08024b;
	public static final int mycenter_input_statis_share_content_2 = 0x7f08024c;
	public static final int mycenter_input_statis_share_content_3 = 0x7f08024d;
	public static final int mycenter_input_statis_world_rank   = 0x7f080256;
	public static final int mycenter_medal_title               = 0x7f080260;
	public static final int mycenter_get_qq_data_error         = 0x7f080239;
	/**
	 * The loading text is listed before the loading failure text but has the higher value
	 * (0x7f080258 against 0x7f080257). This matches "loading_fail" sorting ahead of
	 * "loading_text".
	 */
	public static final int mycenter_loading_text              = 0x7f080258;
	public static final int mycenter_loading_fail_text         = 0x7f080257;
	public static final int mycenter_medal_got_title           = 0x7f08025b;
	public static final int mycenter_medal_others_title        = 0x7f08025c;
	public static final int mycenter_grade_title               = 0x7f080246;
	public static final int mycenter_get_medal_text            = 0x7f080238;
	public static final int mycenter_up_text                   = 0x7f080265;
	public static final int mycenter_down_text                 = 0x7f080233;
	public static final int mycenter_friend_up_down_title      = 0x7f080237;
	/**
	 * The two for_self entries, here and on the next line, belong to the upper run (0x7f080775 and
	 * 0x7f08076d). Their up and down neighbours, such as the empty tips at 0x7f080263 and
	 * 0x7f080231, belong to the lower run. Paired up/down names therefore share no fixed offset.
	 */
	public static final int mycenter_up_content_for_self       = 0x7f080775;
	public static final int mycenter_down_content_for_self     = 0x7f08076d;
	public static final int mycenter_up_content_empty_tip      = 0x7f080263;
	public static final int mycenter_down_content_empty_tip    = 0x7f080231;
	public static final int mycenter_up_content_end            = 0x7f080264;
	public static final int mycenter_down_content_end          = 0x7f080232;
	public static final int mycenter_home_title                = 0x7f080247;
	public static final int mycenter_exit_login_text           = 0x7f080234;
	public static final int mycenter_expression_downloaded     = 0x7f08076e;
	/**
	 * The five sync-statistics entries occupy 0x7f080770 to 0x7f080774. The foreign count, listed
	 * second, holds the lowest of them, 0x7f080770, one below the local count; this is consistent
	 * with "foreign" sorting before "local".
	 */
	public static final int mycenter_sync_dict_local_cnt_last  = 0x7f080771;
	public static final int mycenter_sync_dict_foreign_cnt_last = 0x7f080770;
	public static final int mycenter_sync_dict_total_cnt_last  = 0x7f080773;
	public static final int mycenter_sync_dict_total_cnt_history = 0x7f080772;
	public static final int mycenter_time_of_sync_dict_last    = 0x7f080774;
	/**
	 * Unlike the sync entries just above, this one sits in the lower run at 0x7f080262. That is
	 * directly above the login tip that opens this group at 0x7f080261.
	 */
	public static final int mycenter_sync_nerver_occur         = 0x7f080262;
	
	// need
	public static final int need_download_xiaomi_qutu          = 0x7f080777;
	/**
	 * The need group spans 0x7f080776 to 0x7f08077b. This second entry holds the lowest value,
	 * 0x7f080776, one below the download entry above it at 0x7f080777. The three extraction
	 * entries below take 0x7f080778 to 0x7f08077a in the order dict, speex, theme. The red-tip
	 * entry listed between the downloads and the extraction entries holds the highest value,
	 * 0x7f08077b.
	 */
	public static final int need_download_xiaomi_egg_expression = 0x7f080776;
	public static final int need_show_red_tip_for_xiaomi_qutu  = 0x7f08077b;
	public static final int need_force_extract_speex           = 0x7f080779;
	public static final int need_force_extract_dict            = 0x7f080778;
	public static final int need_force_extract_theme           = 0x7f08077a;
	
	// netnotify
	public static final int netnotify_download_fail_tips       = 0x7f080266;
	/**
	 * The two netnotify entries (0x7f080266, 0x7f080267) and network_connect_fail below
	 * (0x7f080268) are consecutive in the lower run. The sequence continues with
	 * no_support_float_mode further down at 0x7f080269.
	 */
	public static final int netnotify_internet_connect_fail    = 0x7f080267;
	
	// network
	public static final int network_connect_fail               = 0x7f080268;
	
	// notify
	public static final int notify_chinese                     = 0x7f08026a;
	public static final int notify_english                     = 0x7f08026b;
	public static final int notify_number                      = 0x7f08026c;
	/**
	 * The Tibetan entry stands apart from its three notify siblings (0x7f08026a to 0x7f08026c). It
	 * has the upper-run value 0x7f08077c, just below the first OCR value.
	 */
	public static final int notify_tibetan                     = 0x7f08077c;
	
	// ocr
	public static final int ocr_finish_btn                     = 0x7f080781;
	public static final int ocr_input_btn                      = 0x7f080785;
	public static final int ocr_search_btn                     = 0x7f08078d;
	public static final int ocr_retry_btn                      = 0x7f08078b;
	public static final int ocr_result_title_text              = 0x7f08078a;
	public static final int ocr_paste_tip                      = 0x7f080789;
	public static final int ocr_internet_conn_error_text       = 0x7f080786;
    public static final int ocr_decoding_image			       = 0x7f080780;
    public static final int ocr_decode_fail_tip			       = 0x7f08077f;
    public static final int ocr_loading_image_error	           = 0x7f080788;
    public static final int ocr_load_image_error               = 0x7f080787;
    public static final int ocr_first_use_tip_text             = 0x7f080784;
    public static final int ocr_first_use_rotate_tip_text      = 0x7f080782;
    public static final int ocr_first_use_select_tip_text      = 0x7f080783;
    public static final int ocr_rotate_text                    = 0x7f08078c;
    public static final int ocr_complete_text                  = 0x7f08077e;
    public static final int ocr_cancel_text                    = 0x7f08077d;
    public static final int ocr_start_camera_fail_text         = 0x7f08078e;
	
	// offline
	public static final int offline_speech_download_url        = 0x7f08078f;
	/**
	 * Only the downloading entry is in the lower run (0x7f08026d). The other two offline entries
	 * take 0x7f08078f and 0x7f080790, and online_speech_recognition_overtime further down
	 * continues that upper sequence at 0x7f080791.
	 */
	public static final int offline_speech_downloading         = 0x7f08026d;
	public static final int offline_speech_func_total_tip_cnt  = 0x7f080790;
	
	/**
	 * The value 0x7f08026e sits between the offline downloading entry (0x7f08026d) and
	 * openplatform_add (0x7f08026f). Its place in the numbering follows its name, not its position
	 * among the groups.
	 */
	public static final int ok                                 = 0x7f08026e;

	// open platform
	public static final int open_platform_recommend_new_flag                  = 0x7f080797;
	public static final int open_platform_has_new_apps                        = 0x7f080793;
	public static final int open_platform_has_new_apps_date                   = 0x7f080794;
	public static final int open_platform_has_new_phantorecommend_apps        = 0x7f080795;
	public static final int open_platform_has_new_phantorecommend_apps_date   = 0x7f080796;
	public static final int open_platform_first_show                          = 0x7f080792;
	
	// openplatform
	public static final int openplatform_add                   = 0x7f08026f;
	/**
	 * The openplatform group mixes both runs. Its 16 lower-run entries take 0x7f08026f to
	 * 0x7f08027e, and the other 20 take 0x7f080798 to 0x7f0807ab. Within each set, values ascend
	 * by one in listing order.
	 */
	public static final int openplatform_apprecommend          = 0x7f080798;
	public static final int openplatform_audio                 = 0x7f080270;
	public static final int openplatform_barcode               = 0x7f080271;
	public static final int openplatform_candidatesize         = 0x7f080799;
	public static final int openplatform_celldict              = 0x7f080272;
	public static final int openplatform_clipboard             = 0x7f08079a;
	public static final int openplatform_delete_button_no      = 0x7f080273;
	public static final int openplatform_delete_button_yes     = 0x7f080274;
	public static final int openplatform_delete_text_after     = 0x7f080275;
	public static final int openplatform_delete_text_before    = 0x7f080276;
	public static final int openplatform_delete_title          = 0x7f080277;
	public static final int openplatform_englishpre            = 0x7f08079b;
	public static final int openplatform_floatkeyboard         = 0x7f08079c;
	public static final int openplatform_gamekeyboard          = 0x7f08079d;
	public static final int openplatform_handwritingset        = 0x7f08079e;
	public static final int openplatform_hotdict               = 0x7f080278;
	public static final int openplatform_image                 = 0x7f080279;
	public static final int openplatform_keyboard_hw           = 0x7f08079f;
	public static final int openplatform_keyboardresize        = 0x7f0807a0;
	public static final int openplatform_lbsdict               = 0x7f08027a;
	public static final int openplatform_lingxi                = 0x7f0807a1;
	public static final int openplatform_moreset               = 0x7f0807a2;
	public static final int openplatform_personcenter          = 0x7f08027b;
	public static final int openplatform_photo                 = 0x7f08027c;
	public static final int openplatform_qrcode                = 0x7f08027d;
	public static final int openplatform_quickcorrect          = 0x7f0807a3;
	public static final int openplatform_quickshare            = 0x7f0807a4;
	public static final int openplatform_set_cht_switch        = 0x7f0807a5;
	public static final int openplatform_set_drarkmode_switch  = 0x7f0807a6;
	public static final int openplatform_set_keyboard_feedback = 0x7f0807a7;
	public static final int openplatform_shortcutphrases       = 0x7f0807a8;
	public static final int openplatform_slideinput            = 0x7f0807a9;
	public static final int openplatform_textdirection         = 0x7f0807aa;
	public static final int openplatform_theme                 = 0x7f08027e;
	/**
	 * At 0x7f0807ab this entry is immediately followed in value by operation_error_xml at
	 * 0x7f0807ac, even though a group boundary separates them here.
	 */
	public static final int openplatform_theme_tib             = 0x7f0807ab;
	
	// operation
	public static final int operation_error_net                = 0x7f08027f;
	public static final int operation_error_net_busy           = 0x7f080280;
	public static final int operation_error_net_timeout        = 0x7f080281;
	public static final int operation_error_net_transport      = 0x7f080282;
	public static final int operation_error_net_wifi           = 0x7f080283;
	public static final int operation_error_not_update_apk     = 0x7f080284;
	public static final int operation_error_tip                = 0x7f080285;
	public static final int operation_error_tip_update         = 0x7f080286;
	/**
	 * The bare xml entry is the only upper-run value in the operation group (0x7f0807ac). Its
	 * begin, middle and end variants stay in the lower run at 0x7f080287, 0x7f080289 and
	 * 0x7f080288, so middle comes after end in value as it does by name.
	 */
	public static final int operation_error_xml                = 0x7f0807ac;
	public static final int operation_error_xml_begin          = 0x7f080287;
	public static final int operation_error_xml_end            = 0x7f080288;
	public static final int operation_error_xml_middle         = 0x7f080289;
	
	// passport
	public static final int passport_string_content_net_no_conn = 0x7f0807ad;
	public static final int passport_string_content_regist_retrieve_verifycode_btn = 0x7f0807ae;
	public static final int passport_string_content_sso_bottom_regist = 0x7f0807af;
	public static final int passport_string_content_sso_bottom_tip = 0x7f0807b0;
	public static final int passport_string_content_sso_check_info = 0x7f0807b1;
	public static final int passport_string_content_sso_other_login = 0x7f0807b2;
	public static final int passport_string_title_findpassword = 0x7f0807b3;
	public static final int passport_string_title_login        = 0x7f0807b4;
	public static final int passport_string_title_regist_page1 = 0x7f0807b5;
	public static final int passport_string_title_regist_page2 = 0x7f0807b6;
	public static final int passport_string_title_regist_page3 = 0x7f0807b7;
	public static final int passport_string_title_sso          = 0x7f0807b8;
	public static final int passport_string_titleright_login   = 0x7f0807b9;
	
	// pc
	public static final int pc_account_exit                    = 0x7f08028a;
	public static final int pc_account_manager                 = 0x7f08028b;
	public static final int pc_auto_sync_dict                  = 0x7f08028c;
	public static final int pc_change                          = 0x7f08028d;
	public static final int pc_change_account                  = 0x7f08028e;
	public static final int pc_clear_dict                      = 0x7f08028f;
	public static final int pc_clear_dict_warning              = 0x7f080290;
	public static final int pc_clearing_dict_tip               = 0x7f080291;
	public static final int pc_go_to_sync_dict                 = 0x7f080292;
	public static final int pc_grade                           = 0x7f080293;
	public static final int pc_grade_lv                        = 0x7f080294;
	/**
	 * This is the only pc entry in the upper run (0x7f0807ba), directly below period_cn at
	 * 0x7f0807bb. The other 48 pc entries run from 0x7f08028a to 0x7f0802b9 in listing order, with
	 * no gaps.
	 */
	public static final int pc_grade_lv_p                      = 0x7f0807ba;
	public static final int pc_grade_progress_descri           = 0x7f080295;
	public static final int pc_loading_grade_info              = 0x7f080296;
	public static final int pc_loading_grade_info_fail         = 0x7f080297;
	public static final int pc_login_title                     = 0x7f080298;
	public static final int pc_logout_dialog_cancel            = 0x7f080299;
	public static final int pc_logout_dialog_content           = 0x7f08029a;
	public static final int pc_logout_dialog_ok                = 0x7f08029b;
	public static final int pc_logout_toast                    = 0x7f08029c;
	public static final int pc_my_dict_text_left               = 0x7f08029d;
	public static final int pc_my_dict_text_right              = 0x7f08029e;
	public static final int pc_my_draw_statistics_title        = 0x7f08029f;
	public static final int pc_my_draw_time_left               = 0x7f0802a0;
	public static final int pc_my_draw_title_left              = 0x7f0802a1;
	public static final int pc_my_draw_total_left              = 0x7f0802a2;
	public static final int pc_my_medals_less                  = 0x7f0802a3;
	public static final int pc_my_medals_more                  = 0x7f0802a4;
	public static final int pc_my_rank_grade                   = 0x7f0802a5;
	public static final int pc_my_rank_medal                   = 0x7f0802a6;
	public static final int pc_my_rank_see_others              = 0x7f0802a7;
	public static final int pc_personcenter_text               = 0x7f0802a8;
	public static final int pc_qq_re_authorise_tip             = 0x7f0802a9;
	public static final int pc_see_more_user_info              = 0x7f0802aa;
	public static final int pc_show_fail_gening_share_image    = 0x7f0802ab;
	public static final int pc_show_friend_close               = 0x7f0802ac;
	public static final int pc_show_gening_share_image         = 0x7f0802ad;
	public static final int pc_show_loading                    = 0x7f0802ae;
	public static final int pc_show_loading_fail_tip           = 0x7f0802af;
	public static final int pc_show_share_text                 = 0x7f0802b0;
	public static final int pc_show_title                      = 0x7f0802b1;
	public static final int pc_sync_dict                       = 0x7f0802b2;
	public static final int pc_sync_qq_exp                     = 0x7f0802b3;
	public static final int pc_syncing_dict_tip                = 0x7f0802b4;
	public static final int pc_syncing_fail_tip                = 0x7f0802b5;
	public static final int pc_syncing_success_tip             = 0x7f0802b6;
	public static final int pc_syncing_vain_tip                = 0x7f0802b7;
	public static final int pc_using_qq_exp_tip                = 0x7f0802b8;
	public static final int pc_zi                              = 0x7f0802b9;
	
	/**
	 * These four single entries appear in descending value order: 0x7f0807be, 0x7f0807bd, then the
	 * recommend entry at 0x7f0807bc and period_cn at 0x7f0807bb. Read in reverse, they match name
	 * order: period, phantom, ping_search_pingback, ping_search_url.
	 */
	public static final int ping_search_url                    = 0x7f0807be;
	public static final int ping_search_pingback_url           = 0x7f0807bd;
	
	public static final int phantom_recommend_downloadapp_diff_commonapp_url = 0x7f0807bc;
	
	public static final int period_cn                          = 0x7f0807bb;
	
	/**
	 * At 0x7f080791 this entry falls between offline_speech_func_total_tip_cnt (0x7f080790) and
	 * open_platform_first_show (0x7f080792), again matching name order.
	 */
	public static final int online_speech_recognition_overtime = 0x7f080791;
	
	/**
	 * At 0x7f080269 this entry fills the lower-run slot between network_connect_fail (0x7f080268)
	 * and notify_chinese (0x7f08026a).
	 */
	public static final int no_support_float_mode              = 0x7f080269;
	
	// platform
	public static final int platform_add_button_label          = 0x7f0802ba;
	public static final int platform_app_add                   = 0x7f0802bb;
	public static final int platform_app_delete_cache          = 0x7f0802bc;
	public static final int platform_app_delete_dialog_title   = 0x7f0802bd;
	public static final int platform_app_delete_message        = 0x7f0802be;
	public static final int platform_app_detail_downloading_text = 0x7f0802bf;
	public static final int platform_app_detail_has_add        = 0x7f0802c0;
	public static final int platform_app_detail_images_error   = 0x7f0802c1;
	public static final int platform_app_detail_images_reload  = 0x7f0802c2;
	public static final int platform_app_detail_title          = 0x7f0802c3;
	public static final int platform_app_detail_version_size   = 0x7f0802c4;
	public static final int platform_app_detail_wating_download_text = 0x7f0802c5;
	public static final int platform_app_download              = 0x7f0802c6;
	public static final int platform_app_download_pause        = 0x7f0802c7;
	public static final int platform_app_downloading           = 0x7f0802c8;
	public static final int platform_app_has_add               = 0x7f0802c9;
	public static final int platform_app_list_download         = 0x7f0802ca;
	public static final int platform_app_manager_button        = 0x7f0802cb;
	public static final int platform_app_manager_first_page    = 0x7f0802cc;
	public static final int platform_app_need_install          = 0x7f0802cd;
	public static final int platform_app_need_update           = 0x7f0802ce;
	public static final int platform_app_unavailable           = 0x7f0802cf;
	public static final int platform_app_waiting_download      = 0x7f0802d0;
	public static final int platform_audio_brief_desc          = 0x7f0807bf;
	public static final int platform_audio_detail_desc         = 0x7f0807c0;
	public static final int platform_cancel_download_dialog_content = 0x7f0802d1;
	public static final int platform_cancel_download_dialog_title = 0x7f0802d2;
	public static final int platform_image_brief_desc          = 0x7f0807c1;
	public static final int platform_image_detail_desc         = 0x7f0807c2;
	public static final int platform_msg_confirm_delete_app_downloading = 0x7f0802d3;
	public static final int platform_msg_confirm_uninstall_app = 0x7f0802d4;
	public static final int platform_msg_confirm_uninstall_url_plugin = 0x7f0802d5;
	public static final int platform_need_root_dialog_content  = 0x7f0802d6;
	public static final int platform_need_root_dialog_title    = 0x7f0802d7;
	public static final int platform_need_sdcard_dialog_content = 0x7f0802d8;
	public static final int platform_need_sdcard_dialog_title  = 0x7f0802d9;
	public static final int platform_person_center_no_login    = 0x7f0802da;
	public static final int platform_person_center_no_login_button = 0x7f0802db;
	public static final int platform_person_center_no_login_word = 0x7f0802dc;
	public static final int platform_person_center_today_input = 0x7f0802dd;
	public static final int platform_person_center_upgrade_need_times = 0x7f0802de;
	public static final int platform_photo_brief_desc          = 0x7f0807c3;
	public static final int platform_photo_detail_desc         = 0x7f0807c4;
	public static final int platform_picture_label             = 0x7f0802df;
	public static final int platform_tip_str                   = 0x7f0802e0;
	public static final int platform_title_confirm_delete_app  = 0x7f0802e1;
	public static final int platform_title_confirm_uninstall_app = 0x7f0802e2;
	public static final int platform_version                   = 0x7f0802e3;
	public static final int platform_voice_label               = 0x7f0802e4;
	
	// popup
	public static final int popup_en_input = 0x7f0807c6;
	public static final int popup_cht_input = 0x7f0807c5;
	public static final int popup_tibetan_input                = 0x7f0807c7;
	
	// pref
	public static final int pre_auto_check_recommend_theme     = 0x7f0807c8;
	public static final int pre_get_recommend_theme_time       = 0x7f0807c9;
	public static final int pre_hot_cell_dict_update_time      = 0x7f0807ca;
	public static final int pre_plantform_phantom_recommend_app_packagename_installed = 0x7f0807cb;
	public static final int pre_show_plantform_phantom_recommend_app_icon = 0x7f0807cc;
	public static final int pre_show_plantform_phantom_recommend_app_icon_in_function = 0x7f0807cd;
	public static final int pref_account                       = 0x7f0807ce;
	public static final int pref_account_data_total_input_cnt  = 0x7f0807cf;
	public static final int pref_account_manager_entry         = 0x7f0807d0;
	public static final int pref_active_sogou_upd              = 0x7f0807d1;
	public static final int pref_all_fuzzy                     = 0x7f0807d2;
	public static final int pref_allow_auto_check_city         = 0x7f0807d3;
	public static final int pref_allow_check_recommend_data    = 0x7f0807d4;
	public static final int pref_allow_data_connection         = 0x7f0807d5;
	public static final int pref_allow_get_location            = 0x7f0807d6;
	public static final int pref_allow_message_content         = 0x7f0807d7;
	public static final int pref_allow_use_personal_info       = 0x7f0807d8;
	public static final int pref_anr_collect_enable            = 0x7f0807d9;
	public static final int pref_apk_market_enable             = 0x7f0807da;
	public static final int pref_app_update_time               = 0x7f0807db;
	public static final int pref_auto_cap                      = 0x7f0807dc;
	public static final int pref_auto_check_lbs_info           = 0x7f0807dd;
	public static final int pref_auto_get_phantom_recommend_app = 0x7f0807de;
	public static final int pref_auto_hot_upgrade              = 0x7f0807df;
	public static final int pref_auto_show_mi_app_card             = 0x7f0807e0;
	public static final int pref_auto_software_upgrade_frequency = 0x7f0807e1;
	public static final int pref_auto_space                    = 0x7f0807e2;
	public static final int pref_auto_sync_contact             = 0x7f0807e3;
	public static final int pref_auto_update_alive             = 0x7f0807e4;
	public static final int pref_auto_update_alive_in_mobile_network = 0x7f0807e5;
	public static final int pref_auto_update_netnotify_in_mobile_network = 0x7f0807e6;
	public static final int pref_auto_update_tips              = 0x7f0807e7;
	public static final int pref_auto_upgrade_dict             = 0x7f0807e8;
	public static final int pref_auto_upgrade_frequency        = 0x7f0807e9;
	public static final int pref_auto_upgrade_other            = 0x7f0807ea;
	public static final int pref_auto_upgrade_software         = 0x7f0807eb;
	public static final int pref_build_id                      = 0x7f0807ec;
	public static final int pref_capture_cancel_switch         = 0x7f0807ed;
	public static final int pref_cell_installed                = 0x7f0807ee;
	public static final int pref_celldict_web_url              = 0x7f0807ef;
	public static final int pref_check_instant_msg_time        = 0x7f0807f0;
	public static final int pref_check_recommend_data_time     = 0x7f0807f1;
	public static final int pref_check_request_contact_permission = 0x7f0807f2;
	public static final int pref_check_request_location_permission = 0x7f0807f3;
	public static final int pref_cht                           = 0x7f0807f4;
	public static final int pref_cht_input                     = 0x7f0807f5;
	public static final int pref_clipboard_item_nums           = 0x7f0807f6;
	public static final int pref_clipboard_words               = 0x7f0807f7;
	public static final int pref_cloud_download_extra_dict_word_ver = 0x7f0807f8;
	public static final int pref_cloud_encrypt_wall            = 0x7f0807f9;
	public static final int pref_cloud_upload_user_data        = 0x7f0807fa;
	public static final int pref_cloudinput_state_3g           = 0x7f0807fb;
	public static final int pref_cloudinput_state_any          = 0x7f0807fc;
	public static final int pref_cloudinput_state_set          = 0x7f0807fd;
	public static final int pref_cloudinput_state_wifi         = 0x7f0807fe;
	public static final int pref_cn_ime_type                   = 0x7f0807ff;
	public static final int pref_cn_prediction                 = 0x7f080800;
	public static final int pref_code_view_has_scrolled        = 0x7f080801;
	public static final int pref_contact_dict_uud_file_md5_last = 0x7f080802;
	public static final int pref_context_aware_adjust          = 0x7f080803;
	public static final int pref_core_miji_enabled             = 0x7f080804;
	public static final int pref_cur_cands_landscape_location  = 0x7f080805;
	public static final int pref_cur_cands_portrait_location   = 0x7f080806;
	public static final int pref_cur_fanlingxi_cat_file_name   = 0x7f080807;
	public static final int pref_cur_kb_landscape_location     = 0x7f080808;
	public static final int pref_cur_kb_portrait_location      = 0x7f080809;
	public static final int pref_cur_kb_resize_info_landscape  = 0x7f08080a;
	public static final int pref_cur_kb_resize_info_portrait   = 0x7f08080b;
	public static final int pref_current_privilege_dict_upload_count = 0x7f08080c;
	public static final int pref_current_privilege_dict_upload_pseudo_timestamp = 0x7f08080d;
	public static final int pref_current_times_after_refuse_data_connection = 0x7f08080e;
	public static final int pref_dark_keyboard_mode_enable     = 0x7f08080f;
	public static final int pref_default_candidate_area_height = 0x7f080810;
	public static final int pref_default_key_vibrate_value     = 0x7f080811;
	public static final int pref_default_keymap_file           = 0x7f080812;
	public static final int pref_default_text_area_height      = 0x7f080813;
	public static final int pref_deleted_cell_dict             = 0x7f080814;
	public static final int pref_dian_hua                      = 0x7f080815;
	public static final int pref_dict_autosync                 = 0x7f080816;
	public static final int pref_dict_clear                    = 0x7f080817;
	public static final int pref_dict_contacts_autosync        = 0x7f080818;
	public static final int pref_dict_contacts_autosync_new    = 0x7f080819;
	public static final int pref_dict_contacts_clear           = 0x7f08081a;
	public static final int pref_dict_contacts_sync            = 0x7f08081b;
	public static final int pref_dict_download                 = 0x7f08081c;
	public static final int pref_dict_download_url             = 0x7f08081d;
	public static final int pref_dict_dualistic                = 0x7f08081e;
	public static final int pref_dict_operation_entry          = 0x7f08081f;
	public static final int pref_dict_time_for_showing_dialog_ad = 0x7f080820;
	public static final int pref_dict_upload                   = 0x7f080821;
	public static final int pref_direct_callback_left          = 0x7f080822;
	public static final int pref_direct_dialog_status          = 0x7f080823;
	public static final int pref_direct_send_voice_in_qq       = 0x7f080824;
	public static final int pref_direct_smartsearch            = 0x7f080825;
	/**
	 * The ten double_input entries take 0x7f080826 to 0x7f08082f in alphabetical name order.
	 * pref_double_input itself therefore comes before its abc, close and other variants.
	 */
	public static final int pref_double_input                  = 0x7f080826;
	public static final int pref_double_input_abc              = 0x7f080827;
	public static final int pref_double_input_close            = 0x7f080828;
	public static final int pref_double_input_getmore          = 0x7f080829;
	public static final int pref_double_input_microsoft        = 0x7f08082a;
	public static final int pref_double_input_naturalcode      = 0x7f08082b;
	public static final int pref_double_input_pinyin           = 0x7f08082c;
	public static final int pref_double_input_purple           = 0x7f08082d;
	public static final int pref_double_input_sogou            = 0x7f08082e;
	public static final int pref_double_input_xiaohe           = 0x7f08082f;
	public static final int pref_download_hotdict_time         = 0x7f080830;
	public static final int pref_download_tips_enable          = 0x7f080831;
	/**
	 * The four emoji-update entries close the class at 0x7f080832 to 0x7f080835. A name added
	 * after them needs a value unused anywhere in the class, since a repeated value would make two
	 * names resolve to the same string.
	 */
	public static final int pref_emoji_update_date             = 0x7f080832;
	public static final int pref_emoji_update_download_status  = 0x7f080833;
	public static final int pref_emoji_update_load_update_res  = 0x7f080834;
	public static final int pref_emoji_update_res_name         = 0x7f080835;
}
