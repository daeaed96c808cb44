package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * Layouts of the mini browser's screens, menus and dialogs.
 */
public final class LayoutResourceIds {
    public static final int hotwords_basefunction_toolbar = R.layout.hotwords_basefunction_toolbar;
    public static final int hotwords_hongren_titlebar_menu = R.layout.hotwords_hongren_titlebar_menu;
    public static final int hotwords_settings_activity = R.layout.hotwords_settings_activity;
    public static final int hotwords_toolbar_menu = R.layout.hotwords_toolbar_menu;
    public static final int hotwords_dialog_default_content_view = R.layout.hotwords_dialog_default_content_view;
    public static final int hotwords_dialog_download_file_info = R.layout.hotwords_dialog_download_file_info;
    public static final int hotwords_suggest_list_item = R.layout.hotwords_suggest_list_item;
}
