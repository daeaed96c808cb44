/*
 * Holds a flat table of named int constants, one per dimension entry, so other code can use a name
 * instead of a raw number. The only code is a static initializer that assigns the fields declared
 * without a value. Fields given a literal inline are compile-time constants: the compiler copies
 * them into each class that reads them. The fields set in the static block are instead read from
 * this class at run time, after it initializes. So changing an inline value only reaches readers
 * once they are recompiled, while a static-block value is picked up without that.
 */
package unnamed;

/**
 * Declared final and holding only static final fields, so no reader can subclass it and normal
 * code cannot reassign any value after initialization.
 */
public final class DimenResourceIds {
    /**
     * These three unprefixed download_enter fields hold 2131296268 to 2131296270. The similarly
     * named hotwords_download_enter fields further down hold 2131296256 to 2131296258, so the two
     * sets cannot be swapped.
     */
    public static final int download_enter_end_y = 2131296268;
    public static final int download_enter_marginright = 2131296269;
    public static final int download_enter_start_y = 2131296270;
    public static final int hotwords_action_bar_height = 2131296330;
    public static final int hotwords_action_bar_icon_vertical_padding = 2131296331;
    /**
     * Blank final, assigned 2131296332 in the static block. That value falls between its
     * neighbours 2131296331 and 2131296333. Because it is not a constant expression, it cannot
     * serve as a switch case label or an annotation value, unlike the inline fields.
     */
    public static final int hotwords_action_item_width;
    public static final int hotwords_app_popup_button_height = 2131296333;
    public static final int hotwords_app_popup_button_padding = 2131296334;
    public static final int hotwords_app_popup_button_text_size = 2131296335;
    public static final int hotwords_app_popup_close_button_padding = 2131296336;
    public static final int hotwords_app_popup_content_padding_bottom = 2131296337;
    public static final int hotwords_app_popup_content_padding_side = 2131296338;
    public static final int hotwords_app_popup_content_text_size = 2131296339;
    public static final int hotwords_app_popup_title_height = 2131296340;
    public static final int hotwords_app_popup_title_text_size = 2131296341;
    public static final int hotwords_app_popup_window_height = 2131296342;
    public static final int hotwords_app_popup_window_width = 2131296343;
    /**
     * Declaration order does not follow numeric order: this value, 2131296271, comes right after
     * 2131296343. Any lookup or range check by value must not assume the fields are sorted by
     * number.
     */
    public static final int hotwords_cloud_combine_head_text = 2131296271;
    public static final int hotwords_cloud_combine_list_item_height = 2131296272;
    public static final int hotwords_cloud_combine_list_item_left_margin = 2131296273;
    public static final int hotwords_cloud_combine_list_item_right_margin = 2131296274;
    public static final int hotwords_cloud_favorite_folder_dialog_delete_description = 2131296344;
    public static final int hotwords_cloud_history_list_title_height = 2131296275;
    /**
     * Another blank final, set to 2131296345 in the static block. It sits between
     * hotwords_app_popup_window_width's neighbours in the numbering, not next to the dialog fields
     * declared around it.
     */
    public static final int hotwords_dialog_button_height;
    public static final int hotwords_dialog_button_text_size = 2131296346;
    public static final int hotwords_dialog_content_height = 2131296347;
    public static final int hotwords_dialog_content_sub_text_size = 2131296348;
    public static final int hotwords_dialog_content_text_size = 2131296349;
    public static final int hotwords_dialog_edittext_margin_left = 2131296350;
    public static final int hotwords_dialog_infor_location_padding_top = 2131296351;
    public static final int hotwords_dialog_infor_size_padding_top = 2131296352;
    public static final int hotwords_dialog_location_margin_middle = 2131296353;
    public static final int hotwords_dialog_location_padding_top = 2131296354;
    public static final int hotwords_dialog_margin_left_content = 2131296355;
    public static final int hotwords_dialog_margin_left_title = 2131296356;
    public static final int hotwords_dialog_min_screen_margin;
    public static final int hotwords_dialog_padding_bottom = 2131296358;
    public static final int hotwords_dialog_padding_side = 2131296359;
    public static final int hotwords_dialog_padding_top = 2131296360;
    public static final int hotwords_dialog_text_only_height = 2131296361;
    public static final int hotwords_dialog_text_only_padding_bottom = 2131296362;
    public static final int hotwords_dialog_text_only_padding_horizontal = 2131296363;
    public static final int hotwords_dialog_text_only_padding_vertical = 2131296364;
    public static final int hotwords_dialog_title_height;
    public static final int hotwords_dialog_title_text_size = 2131296366;
    /**
     * These three blank finals get 2131296256, 2131296257 and 2131296258 in the static block, the
     * lowest values in the class. They are distinct from the inline download_enter fields near the
     * top.
     */
    public static final int hotwords_download_enter_end_y;
    public static final int hotwords_download_enter_marginright;
    public static final int hotwords_download_enter_start_y;
    public static final int hotwords_download_list_item_downloading_height = 2131296367;
    public static final int hotwords_download_list_item_height = 2131296368;
    public static final int hotwords_download_list_item_paddingbottom = 2131296369;
    public static final int hotwords_download_list_item_paddinghor = 2131296370;
    public static final int hotwords_download_list_item_paddingleft = 2131296371;
    public static final int hotwords_download_list_item_paddingright = 2131296372;
    public static final int hotwords_download_list_item_paddingver = 2131296373;
    public static final int hotwords_download_list_item_title_margin_botton = 2131296374;
    public static final int hotwords_download_list_title_padding_left = 2131296375;
    public static final int hotwords_download_list_title_padding_right = 2131296376;
    public static final int hotwords_download_notification_child_margin_right = 2131296377;
    public static final int hotwords_download_notification_height = 2131296378;
    public static final int hotwords_download_notification_hint_textsize = 2131296379;
    public static final int hotwords_download_notification_icon_areasize = 2131296380;
    public static final int hotwords_download_notification_margin_ver = 2131296381;
    public static final int hotwords_download_notification_marginhor = 2131296382;
    public static final int hotwords_download_notification_title_textsize = 2131296383;
    public static final int hotwords_download_notification_width = 2131296384;
    public static final int hotwords_download_progressbar_height = 2131296385;
    public static final int hotwords_download_progressbar_layout_height = 2131296386;
    /**
     * The three hongren fields are all blank finals, set in the static block to the consecutive
     * values 2131296387 to 2131296389.
     */
    public static final int hotwords_hongren_menu_height;
    public static final int hotwords_hongren_menu_width;
    public static final int hotwords_hongren_titlebar_height;
    public static final int hotwords_input_assist_divider_height = 2131296390;
    public static final int hotwords_input_assist_view_height = 2131296391;
    public static final int hotwords_line_height = 2131296392;
    public static final int hotwords_list_item_textsize = 2131296393;
    public static final int hotwords_popuplistview_padding_left = 2131296394;
    public static final int hotwords_popuplistview_padding_top = 2131296395;
    public static final int hotwords_promote_tip_height = 2131296396;
    public static final int hotwords_push_float_logo_radius = 2131296397;
    public static final int hotwords_push_float_view_height = 2131296398;
    public static final int hotwords_push_notification_title_default = 2131296399;
    public static final int hotwords_push_notification_width = 2131296400;
    public static final int hotwords_quicklaunch_download_icon_width = 2131296401;
    public static final int hotwords_quicklaunch_logo_radius = 2131296402;
    public static final int hotwords_quicklaunch_shortcut_height = 2131296403;
    public static final int hotwords_quicklaunch_shortcut_padding = 2131296404;
    public static final int hotwords_quicklaunch_shortcut_radius = 2131296405;
    public static final int hotwords_quicklaunch_shortcut_width = 2131296406;
    public static final int hotwords_semob_popup_height = 2131296407;
    public static final int hotwords_semob_popup_padding_left = 2131296408;
    public static final int hotwords_semob_promote_text_size = 2131296409;
    public static final int hotwords_settings_copyright_textsize = 2131296410;
    public static final int hotwords_settings_leftside_textsize = 2131296411;
    public static final int hotwords_settings_leftside_textsize_detail = 2131296412;
    public static final int hotwords_settings_title_height = 2131296413;
    public static final int hotwords_settings_title_text_size = 2131296414;
    public static final int hotwords_soft_input_default_min_height;
    public static final int hotwords_tip_main_title_text_size = 2131296416;
    public static final int hotwords_tip_ok_button_height = 2131296417;
    public static final int hotwords_tip_ok_button_text_size = 2131296418;
    public static final int hotwords_tip_ok_button_width = 2131296419;
    public static final int hotwords_tip_sub_title_text_size = 2131296420;
    public static final int hotwords_titlebar_action_width = 2131296421;
    public static final int hotwords_titlebar_height = 2131296422;
    /**
     * Several titlebar and toolbar fields from here on are blank finals mixed in among inline
     * ones. Whether a field is inline or static-block decides whether readers see a copied
     * constant or a run-time read.
     */
    public static final int hotwords_titlebar_icon_move_diff;
    public static final int hotwords_titlebar_icon_padding_left;
    public static final int hotwords_titlebar_lingxi_close_size = 2131296425;
    public static final int hotwords_titlebar_lingxi_close_width = 2131296426;
    public static final int hotwords_titlebar_list_action_height;
    public static final int hotwords_titlebar_list_action_off;
    public static final int hotwords_toolbar_height;
    public static final int hotwords_toolbar_menu_height;
    public static final int hotwords_toolbar_menu_item_padding_left = 2131296431;
    public static final int hotwords_toolbar_menu_item_text_size = 2131296432;
    public static final int hotwords_toolbar_menu_item_width = 2131296433;
    public static final int hotwords_toolbar_menu_padding_right;
    public static final int hotwords_toolbar_menu_width = 2131296435;
    public static final int hotwords_treasure_image_popup_window_height = 2131296436;
    public static final int hotwords_treasure_image_popup_window_width = 2131296437;
    public static final int hotwords_web_image_popup_window_height = 2131296438;
    public static final int hotwords_web_image_popup_window_width = 2131296439;
    public static final int hotwords_web_popup_button_height = 2131296440;
    public static final int hotwords_web_popup_button_text_size = 2131296441;
    public static final int hotwords_web_popup_content_text_size = 2131296442;
    public static final int hotwords_web_popup_title_height = 2131296443;
    public static final int hotwords_web_popup_title_text_size = 2131296444;
    public static final int hotwords_web_popup_window_height = 2131296445;
    public static final int hotwords_web_popup_window_width = 2131296446;
    /**
     * The menu group from menu_body_height through menu_top_height, excluding
     * menu_body_item_text_size, covers the contiguous range 2131296276 to 2131296283.
     * menu_top_height is the only one of these given inline; the rest are assigned in the static
     * block. menu_body_item_text_size is 2131296454, far outside that range.
     */
    public static final int menu_body_height;
    public static final int menu_body_item_text_size = 2131296454;
    public static final int menu_body_margin_horizontal;
    public static final int menu_body_margin_top;
    public static final int menu_body_row_divider_height;
    public static final int menu_height;
    public static final int menu_item_icon_text_offset;
    public static final int menu_item_img_height;
    public static final int menu_top_height = 2131296283;
    /**
     * Assigned 2131296516 in the static block, the highest value in the class and well above the
     * next highest, 2131296454.
     */
    public static final int system_status_bar_height;

    static {
        // The assignments follow the declaration order of the blank fields, though the language
        // only requires that each is set once before the block ends.
        hotwords_action_item_width = 2131296332;
        hotwords_dialog_button_height = 2131296345;
        hotwords_dialog_min_screen_margin = 2131296357;
        hotwords_dialog_title_height = 2131296365;
        // Shared run for the three hotwords_download_enter fields: 2131296256, then 2131296257,
        // then 2131296258.
        hotwords_download_enter_end_y = 2131296256;
        hotwords_download_enter_marginright = 2131296257;
        hotwords_download_enter_start_y = 2131296258;
        hotwords_hongren_menu_height = 2131296387;
        hotwords_hongren_menu_width = 2131296388;
        hotwords_hongren_titlebar_height = 2131296389;
        hotwords_soft_input_default_min_height = 2131296415;
        hotwords_titlebar_icon_move_diff = 2131296423;
        hotwords_titlebar_icon_padding_left = 2131296424;
        hotwords_titlebar_list_action_height = 2131296427;
        hotwords_titlebar_list_action_off = 2131296428;
        hotwords_toolbar_height = 2131296429;
        hotwords_toolbar_menu_height = 2131296430;
        hotwords_toolbar_menu_padding_right = 2131296434;
        // These seven assignments give the menu fields 2131296276 to 2131296282, one apart,
        // leading up to the inline menu_top_height at 2131296283.
        menu_body_height = 2131296276;
        menu_body_margin_horizontal = 2131296277;
        menu_body_margin_top = 2131296278;
        menu_body_row_divider_height = 2131296279;
        menu_height = 2131296280;
        menu_item_icon_text_offset = 2131296281;
        menu_item_img_height = 2131296282;
        // Last assignment. After this line every field in the class holds its final value, and the
        // values are fixed for the life of the class.
        system_status_bar_height = 2131296516;
    }
}
