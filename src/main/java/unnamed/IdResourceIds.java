package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * View ids of the mini browser's screens, menus and dialogs.
 */
public final class IdResourceIds {
    public static final int about = R.id.about;
    public static final int feedback = R.id.feedback;
    public static final int help = R.id.help;
    public static final int hotwords_forward = R.id.hotwords_forward;
    public static final int hotwords_go_back = R.id.hotwords_go_back;
    public static final int hotwords_hongren_share_layout = R.id.hotwords_hongren_share_layout;
    public static final int hotwords_menu = R.id.hotwords_menu;
    public static final int hotwords_menu_copy_icon = R.id.hotwords_menu_copy_icon;
    public static final int hotwords_menu_exit_icon = R.id.hotwords_menu_exit_icon;
    public static final int hotwords_menu_send_icon = R.id.hotwords_menu_send_icon;
    public static final int hotwords_menu_setting_icon = R.id.hotwords_menu_setting_icon;
    public static final int hotwords_refresh = R.id.hotwords_refresh;
    public static final int hotwords_speedup = R.id.hotwords_speedup;
    public static final int introduce = R.id.introduce;
    public static final int push_setting = R.id.push_setting;
    public static final int push_setting_line = R.id.push_setting_line;
    public static final int hotwords_dialog_content_txt_view = R.id.hotwords_dialog_content_txt_view;
    public static final int hotwords_dialog_info_location = R.id.hotwords_dialog_info_location;
    public static final int hotwords_dialog_info_name = R.id.hotwords_dialog_info_name;
    public static final int hotwords_dialog_info_size = R.id.hotwords_dialog_info_size;
    public static final int hotwords_mini_browser_forward_lingxi = R.id.hotwords_mini_browser_forward_lingxi;
    public static final int hotwords_mini_browser_go_back_lingxi = R.id.hotwords_mini_browser_go_back_lingxi;
    public static final int hotwords_mini_browser_refresh_lingxi = R.id.hotwords_mini_browser_refresh_lingxi;
    public static final int hotwords_mini_browser_share_lingxi = R.id.hotwords_mini_browser_share_lingxi;
    public static final int suggest_input_img = R.id.suggest_input_img;
    public static final int suggest_tag_img = R.id.suggest_tag_img;
    public static final int suggest_title_txt = R.id.suggest_title_txt;
    public static final int suggest_url_txt = R.id.suggest_url_txt;
}
