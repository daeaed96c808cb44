/*
 * Holds int identifiers for drawable resources as public static final fields; the class declares
 * no methods and no other state, and nothing in it changes these values at run time. Each field is
 * a compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value reaches a caller only after that caller is recompiled. Values mostly rise by one in the
 * same alphabetical order as the names. There are gaps between name groups, and two fields hold
 * values far from their neighbours.
 */
package unnamed;

/**
 * Auto-generated resources definitions.
 */
public final class DrawableResources
{
    /**
     * The browser_ group takes ten consecutive values, from 2130837518 here to 2130837527 at
     * browser_share, in name order. No two fields in this class share a value, so an int read from
     * any field maps back to exactly one name.
     */
    public static final int browser_back = 2130837518;

    public static final int browser_back_n = 2130837519;

    /**
     * Because these are constant variables, they may appear as case labels in a switch over an
     * int, and two of them may be compared with ==.
     */
    public static final int browser_close = 2130837520;

    public static final int browser_forward = 2130837521;

    public static final int browser_forward_n = 2130837522;

    /**
     * Identifiers are numbers only: this class holds no image data. Passing one of these values
     * where a different kind of identifier is expected still compiles, since every field is a
     * plain int.
     */
    public static final int browser_icon = 2130837523;

    public static final int browser_refresh = 2130837524;

    public static final int browser_shadow = 2130837525;

    public static final int browser_shadow_up = 2130837526;

    public static final int browser_share = 2130837527;

    /**
     * The hotwords_ group starts here at 2130837804, which is 277 above browser_share's
     * 2130837527, so none of the values between the two groups is named in this class. From here
     * to hotwords_web_popup_favourite_bg_selector the group holds 204 fields. Of these, 202 fill
     * 2130837804 through 2130838005 one by one, and two sit near 2130838520.
     */
    public static final int hotwords_actionbar_home_up_bg = 2130837804;

    public static final int hotwords_actionbar_overflow = 2130837805;

    public static final int hotwords_actionbar_overflow_bkg = 2130837806;

    public static final int hotwords_actionbar_overflow_btn_bg = 2130837807;

    public static final int hotwords_actionbar_overflow_pressed = 2130837808;

    public static final int hotwords_actionbar_searchview_bg = 2130837809;

    public static final int hotwords_actionbar_up_icon = 2130837810;

    public static final int hotwords_actionbar_up_icon_pressed = 2130837811;

    /**
     * All values here are positive and below Integer.MAX_VALUE, 2147483647, so none wraps or turns
     * negative when stored in an int or compared.
     */
    public static final int hotwords_address_web = 2130837812;

    public static final int hotwords_alertex_dlg_background = 2130837813;

    public static final int hotwords_btn_pref2_selector = 2130837814;

    public static final int hotwords_contextmenu_bg = 2130837815;

    public static final int hotwords_contextmenu_item_selector = 2130837816;

    public static final int hotwords_copyright_icon = 2130837817;

    public static final int hotwords_custom_notification_setting = 2130837818;

    public static final int hotwords_default_search_icon = 2130837819;

    public static final int hotwords_dialog_button_bg_selector = 2130837820;

    public static final int hotwords_dialog_edittext_background = 2130837821;

    public static final int hotwords_dialog_folder_icon = 2130837822;

    public static final int hotwords_dialog_item_divider = 2130837823;

    public static final int hotwords_dialog_title_divider = 2130837824;

    public static final int hotwords_dialog_vertical_divider = 2130837825;

    public static final int hotwords_display_back_normal = 2130837826;

    public static final int hotwords_display_back_pressed = 2130837827;

    public static final int hotwords_display_back_selector = 2130837828;

    /**
     * These hotwords_download_enter_ names, with their finish, start, normal and press suffixes,
     * take consecutive values in the same alphabetical order as every other run in this class.
     */
    public static final int hotwords_download_enter_finish = 2130837829;

    public static final int hotwords_download_enter_finish_fail = 2130837830;

    public static final int hotwords_download_enter_finish_normal = 2130837831;

    public static final int hotwords_download_enter_finish_press = 2130837832;

    public static final int hotwords_download_enter_frameshow = 2130837833;

    public static final int hotwords_download_enter_start = 2130837834;

    public static final int hotwords_download_enter_start_normal = 2130837835;

    /**
     * For the numbered suffixes _01 to _16, each value equals 2130837835 plus the suffix number.
     * For example, _07 gives 2130837835 + 7 = 2130837842, and _16 gives 2130837851.
     */
    public static final int hotwords_download_enter_start_normal_01 = 2130837836;

    public static final int hotwords_download_enter_start_normal_02 = 2130837837;

    public static final int hotwords_download_enter_start_normal_03 = 2130837838;

    public static final int hotwords_download_enter_start_normal_04 = 2130837839;

    public static final int hotwords_download_enter_start_normal_05 = 2130837840;

    public static final int hotwords_download_enter_start_normal_06 = 2130837841;

    public static final int hotwords_download_enter_start_normal_07 = 2130837842;

    public static final int hotwords_download_enter_start_normal_08 = 2130837843;

    public static final int hotwords_download_enter_start_normal_09 = 2130837844;

    /**
     * Since the numbered fields differ by exactly one, code could compute a field's value from its
     * index. That holds only while all sixteen stay consecutive, and inserting a name between them
     * in sort order would shift every later value.
     */
    public static final int hotwords_download_enter_start_normal_10 = 2130837845;

    public static final int hotwords_download_enter_start_normal_11 = 2130837846;

    public static final int hotwords_download_enter_start_normal_12 = 2130837847;

    public static final int hotwords_download_enter_start_normal_13 = 2130837848;

    public static final int hotwords_download_enter_start_normal_14 = 2130837849;

    public static final int hotwords_download_enter_start_normal_15 = 2130837850;

    public static final int hotwords_download_enter_start_normal_16 = 2130837851;

    public static final int hotwords_download_enter_start_press = 2130837852;

    public static final int hotwords_download_finish_fail_normal = 2130837853;

    public static final int hotwords_download_finish_fail_press = 2130837854;

    public static final int hotwords_edittext_bg_shape_focus = 2130837855;

    public static final int hotwords_edittext_bg_shape_normal = 2130837856;

    public static final int hotwords_edittext_cursor = 2130837857;

    /**
     * The seven hotwords_file_browse_end_ fields run from 2130837858 to 2130837864 in suffix
     * order: apk, audio, doc, image, others, package, video.
     */
    public static final int hotwords_file_browse_end_apk = 2130837858;

    public static final int hotwords_file_browse_end_audio = 2130837859;

    public static final int hotwords_file_browse_end_doc = 2130837860;

    public static final int hotwords_file_browse_end_image = 2130837861;

    public static final int hotwords_file_browse_end_others = 2130837862;

    public static final int hotwords_file_browse_end_package = 2130837863;

    public static final int hotwords_file_browse_end_video = 2130837864;

    public static final int hotwords_global_scrollbar = 2130837865;

    public static final int hotwords_history_right_cursor = 2130837866;

    public static final int hotwords_home_floating_menu_normal = 2130837867;

    public static final int hotwords_home_floating_menu_press = 2130837868;

    public static final int hotwords_home_lingxi_search_icon = 2130837869;

    public static final int hotwords_hongren_menu_share = 2130837870;

    /**
     * Names that come in normal and pressed pairs, or with a matching _selector name, are separate
     * constants with distinct values. Nothing in this class links one of them to another.
     */
    public static final int hotwords_ic_clear_for_url_edit = 2130837871;

    public static final int hotwords_ic_clear_for_url_edit_normal = 2130837872;

    public static final int hotwords_ic_clear_for_url_edit_pressed = 2130837873;

    public static final int hotwords_ic_refresh_for_url_edit = 2130837874;

    public static final int hotwords_ic_refresh_for_url_edit_normal = 2130837875;

    public static final int hotwords_ic_refresh_for_url_edit_pressed = 2130837876;

    public static final int hotwords_ic_stop_for_url_edit = 2130837877;

    public static final int hotwords_ic_stop_for_url_edit_normal = 2130837878;

    public static final int hotwords_ic_stop_for_url_edit_pressed = 2130837879;

    public static final int hotwords_input_assist_bg = 2130837880;

    public static final int hotwords_input_assist_button_selected = 2130837881;

    public static final int hotwords_input_assist_button_selector = 2130837882;

    public static final int hotwords_input_assist_divider = 2130837883;

    public static final int hotwords_listitem_selector = 2130837884;

    /**
     * The hotwords_menu_ and hotwords_menu_item_ fields follow one alphabetical run. Because of
     * that, a selector name such as hotwords_menu_item_download_selector, at 2130837897, sits
     * apart from hotwords_menu_download at 2130837890.
     */
    public static final int hotwords_menu_add_bookmark = 2130837885;

    public static final int hotwords_menu_add_bookmark_disable = 2130837886;

    public static final int hotwords_menu_add_bookmark_pressed = 2130837887;

    public static final int hotwords_menu_combine = 2130837888;

    public static final int hotwords_menu_combine_pressed = 2130837889;

    public static final int hotwords_menu_download = 2130837890;

    public static final int hotwords_menu_download_pressed = 2130837891;

    public static final int hotwords_menu_gridview_item_bg = 2130837892;

    public static final int hotwords_menu_gridview_item_press = 2130837893;

    public static final int hotwords_menu_item_bookmark_add_selector = 2130837894;

    public static final int hotwords_menu_item_bookmark_operate_selector = 2130837895;

    public static final int hotwords_menu_item_combine_selector = 2130837896;

    public static final int hotwords_menu_item_download_selector = 2130837897;

    public static final int hotwords_menu_item_home_floating_selector = 2130837898;

    public static final int hotwords_menu_item_login_selector = 2130837899;

    public static final int hotwords_menu_item_quit_selector = 2130837900;

    public static final int hotwords_menu_item_refresh_bg = 2130837901;

    public static final int hotwords_menu_item_refresh_selector = 2130837902;

    public static final int hotwords_menu_item_setting_selector = 2130837903;

    public static final int hotwords_menu_item_textcolor_selector = 2130837904;

    public static final int hotwords_menu_login_normal = 2130837905;

    public static final int hotwords_menu_login_press = 2130837906;

    public static final int hotwords_menu_quit = 2130837907;

    public static final int hotwords_menu_quit_pressed = 2130837908;

    public static final int hotwords_menu_refresh_disable = 2130837909;

    public static final int hotwords_menu_refresh_normal = 2130837910;

    public static final int hotwords_menu_refresh_pressed = 2130837911;

    public static final int hotwords_menu_setting = 2130837912;

    public static final int hotwords_menu_setting_pressed = 2130837913;

    /**
     * The hotwords_mini_ names keep their place in the hotwords_ run, 2130837914 to 2130837919.
     * The mini_ fields further down, which lack the hotwords_ prefix, hold values over 160 higher.
     */
    public static final int hotwords_mini_flx_webview_round_background = 2130837914;

    public static final int hotwords_mini_sogou_browser_logo_icon = 2130837915;

    public static final int hotwords_mini_webview_close_normal = 2130837916;

    public static final int hotwords_mini_webview_close_pressed = 2130837917;

    public static final int hotwords_mini_webview_close_selector = 2130837918;

    public static final int hotwords_mini_webview_round_corner_background = 2130837919;

    public static final int hotwords_pop_background = 2130837920;

    public static final int hotwords_processbar = 2130837921;

    public static final int hotwords_progress_bar = 2130837922;

    public static final int hotwords_push_big_image_tran_setting = 2130837923;

    /**
     * Each appicon and icon name comes in completed, downloading, failed and pause forms. These
     * take 2130837924 to 2130837927, and 2130837929 to 2130837932 after the settings name between
     * them.
     */
    public static final int hotwords_push_notification_appicon_completed = 2130837924;

    public static final int hotwords_push_notification_appicon_downloading = 2130837925;

    public static final int hotwords_push_notification_appicon_failed = 2130837926;

    public static final int hotwords_push_notification_appicon_pause = 2130837927;

    public static final int hotwords_push_notification_black_settings = 2130837928;

    public static final int hotwords_push_notification_icon_completed = 2130837929;

    public static final int hotwords_push_notification_icon_downloading = 2130837930;

    public static final int hotwords_push_notification_icon_failed = 2130837931;

    public static final int hotwords_push_notification_icon_pause = 2130837932;

    public static final int hotwords_push_notification_progress_style = 2130837933;

    public static final int hotwords_quicklaunch_shortcut_cover = 2130837934;

    public static final int hotwords_radio_checked_icon = 2130837935;

    public static final int hotwords_radiobtn_selector = 2130837936;

    public static final int hotwords_right_arrow = 2130837937;

    public static final int hotwords_search_history = 2130837938;

    public static final int hotwords_search_suggest = 2130837939;

    public static final int hotwords_search_url = 2130837940;

    public static final int hotwords_select = 2130837941;

    /**
     * This field breaks the run: its neighbours hold 2130837941 and 2130837942, but it holds
     * 2130838520. Its position here follows the names, not the numbers, so the value can't be
     * found by counting down the list.
     */
    public static final int hotwords_selected_darken = 2130838520;

    public static final int hotwords_selection_pop_bg = 2130837942;

    public static final int hotwords_setting_item_bg = 2130837943;

    /**
     * This is the second value out of the run, 2130838521, one above hotwords_selected_darken. The
     * hotwords_setting_item_ fields around it keep consecutive values 2130837943 and 2130837944.
     */
    public static final int hotwords_setting_item_pressed = 2130838521;

    public static final int hotwords_setting_item_selector = 2130837944;

    public static final int hotwords_setting_logo = 2130837945;

    public static final int hotwords_shape_list_item_divider_select_dialog = 2130837946;

    public static final int hotwords_shape_listitem_all_round_normal = 2130837947;

    public static final int hotwords_shape_listitem_all_round_pressed = 2130837948;

    public static final int hotwords_shape_suggest_listitem_divider = 2130837949;

    /**
     * This name and the one below differ only by the _titlebar suffix, and they hold the adjacent
     * values 2130837950 and 2130837951.
     */
    public static final int hotwords_skin_0 = 2130837950;

    public static final int hotwords_skin_0_titlebar = 2130837951;

    public static final int hotwords_switch_bg_off = 2130837952;

    public static final int hotwords_switch_bg_on = 2130837953;

    public static final int hotwords_switch_thumb = 2130837954;

    public static final int hotwords_system_menu_bg = 2130837955;

    /**
     * The hotwords_toolbar_ run fills 2130837956 to 2130838000 with no breaks, taking forms such
     * as disable, do, normal, pressed and selector in name order.
     */
    public static final int hotwords_toolbar_back_disable = 2130837956;

    public static final int hotwords_toolbar_back_do = 2130837957;

    public static final int hotwords_toolbar_back_normal = 2130837958;

    public static final int hotwords_toolbar_back_selector = 2130837959;

    public static final int hotwords_toolbar_bkg = 2130837960;

    public static final int hotwords_toolbar_copy_normal = 2130837961;

    public static final int hotwords_toolbar_copy_pressed = 2130837962;

    public static final int hotwords_toolbar_copy_selector = 2130837963;

    public static final int hotwords_toolbar_exit_selector = 2130837964;

    public static final int hotwords_toolbar_forward_disable = 2130837965;

    public static final int hotwords_toolbar_forward_do = 2130837966;

    public static final int hotwords_toolbar_forward_normal = 2130837967;

    public static final int hotwords_toolbar_forward_selector = 2130837968;

    public static final int hotwords_toolbar_home_normal = 2130837969;

    public static final int hotwords_toolbar_home_pressed = 2130837970;

    public static final int hotwords_toolbar_home_selector = 2130837971;

    public static final int hotwords_toolbar_hongren_close_normal = 2130837972;

    public static final int hotwords_toolbar_hongren_close_pressed = 2130837973;

    public static final int hotwords_toolbar_hongren_close_selector = 2130837974;

    public static final int hotwords_toolbar_hongren_menu_normal = 2130837975;

    public static final int hotwords_toolbar_hongren_menu_pressed = 2130837976;

    public static final int hotwords_toolbar_hongren_menu_selector = 2130837977;

    public static final int hotwords_toolbar_hongren_share = 2130837978;

    public static final int hotwords_toolbar_menu_normal = 2130837979;

    public static final int hotwords_toolbar_menu_pressed = 2130837980;

    public static final int hotwords_toolbar_menu_selector = 2130837981;

    /**
     * Not every hotwords_toolbar_ name has the full set of forms. Off has only normal and pressed,
     * and speed has only disable, so per-form arithmetic over this run doesn't hold.
     */
    public static final int hotwords_toolbar_off_normal = 2130837982;

    public static final int hotwords_toolbar_off_pressed = 2130837983;

    public static final int hotwords_toolbar_refresh_do = 2130837984;

    public static final int hotwords_toolbar_refresh_normal = 2130837985;

    public static final int hotwords_toolbar_refresh_selector = 2130837986;

    public static final int hotwords_toolbar_setting_normal = 2130837987;

    public static final int hotwords_toolbar_setting_pressed = 2130837988;

    public static final int hotwords_toolbar_setting_selector = 2130837989;

    public static final int hotwords_toolbar_share_normal = 2130837990;

    public static final int hotwords_toolbar_share_pressed = 2130837991;

    public static final int hotwords_toolbar_share_selector = 2130837992;

    public static final int hotwords_toolbar_sogou_browser_normal = 2130837993;

    public static final int hotwords_toolbar_sogou_browser_pressed = 2130837994;

    public static final int hotwords_toolbar_sogou_browser_selector = 2130837995;

    public static final int hotwords_toolbar_speed_disable = 2130837996;

    public static final int hotwords_toolbar_upgrade_normal = 2130837997;

    public static final int hotwords_toolbar_upgrade_pressed = 2130837998;

    public static final int hotwords_toolbar_upgrade_selector = 2130837999;

    /**
     * At 2130838000 this is the last hotwords_toolbar_ value. The next four fields go on one by
     * one to 2130838004.
     */
    public static final int hotwords_toolbar_upgrade_sign = 2130838000;

    public static final int hotwords_transparent = 2130838001;

    public static final int hotwords_transparent_bg = 2130838002;

    public static final int hotwords_url_background = 2130838003;

    public static final int hotwords_video_sniffer_toast_bg = 2130838004;

    /**
     * At 2130838005 this is the highest of the 202 consecutive hotwords_ values. Only the two
     * out-of-run fields above, at 2130838520 and 2130838521, are higher within that prefix.
     */
    public static final int hotwords_web_popup_favourite_bg_selector = 2130838005;

    /**
     * The mini_ fields start a new run at 2130838079, 74 above the last hotwords_ value, and go up
     * to 2130838081.
     */
    public static final int mini_browser_toolbar_background_selector = 2130838079;

    public static final int mini_flx_browser_toolbar_back_selector = 2130838080;

    public static final int mini_flx_browser_toolbar_forward_selector = 2130838081;

    /**
     * The running_dog_ fields take 2130838274 to 2130838277. Each value equals 2130838273 plus the
     * trailing digit, so running_dog_3 gives 2130838276.
     */
    public static final int running_dog_1 = 2130838274;

    public static final int running_dog_2 = 2130838275;

    public static final int running_dog_3 = 2130838276;

    public static final int running_dog_4 = 2130838277;

    /**
     * This name holds 2130838320, 43 above running_dog_4. It does not continue that run, even
     * though it sorts after it.
     */
    public static final int sogou_loading_runing_dog = 2130838320;

    /**
     * At 2130838515 this is the last field declared. It is still not the largest value in the
     * class, since hotwords_selected_darken and hotwords_setting_item_pressed hold 2130838520 and
     * 2130838521.
     */
    public static final int white_bg = 2130838515;

}
