package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * Colours of the mini browser.
 */
public final class ColorResourceIds {
    public static final int hotwords_setting_item_click_color = R.color.hotwords_setting_item_click_color;
    public static final int hotwords_tab_switch_bg_dim_color = R.color.hotwords_tab_switch_bg_dim_color;
    public static final int hotwords_titlebar_his_txt_selection = R.color.hotwords_titlebar_his_txt_selection;
}
