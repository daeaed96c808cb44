/*
 * Loads, from one skin INI document, three parallel tables of 38 entries plus a separate press
 * icon, and serves them by item index. The three tables are an icon, a state drawable and a text
 * label for each item. Every table is filled in the constructor from the same ordered list of
 * section names, so index i names the same item in all three getters. Slider track, ball and
 * highlight icons that the skin returns as null are replaced with drawables from the app's own
 * resources. release drops every reference, so the getters only work before it; afterwards they
 * throw NullPointerException.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

public class PlatformIcons {
    private static boolean useDefault = true;
    private static String imageType = "PlatformImage";

    /**
     * Index-aligned with stateDrawables and labels: position i in each of the three arrays comes
     * from the same skin section name, all filled in the constructor.
     */
    private Drawable[] iconDrawables;
    private Drawable[] stateDrawables;
    private Drawable placeholderIcon;
    /**
     * Loaded from the IME_Function_Icon_Press section's ICON key and held until release.
     */
    private Drawable pressIcon;

    private String labels[];
    /**
     * Set to true only by release and never cleared, since nothing in this class rebuilds the
     * arrays that release discards.
     */
    private boolean released = false;

    /**
     * The assert only runs when assertions are enabled. Otherwise an index outside 0 to 37
     * surfaces as ArrayIndexOutOfBoundsException, and any call after release as
     * NullPointerException.
     */
    public final Drawable getStateDrawable(int iconIndex) {
        assert (iconIndex >= 0 && iconIndex < 38);
        return stateDrawables[iconIndex];
    }

    /**
     * Entries 27 to 29 have been patched by the constructor when the skin had none. Every other
     * entry is exactly what the skin lookup returned, so callers must handle null.
     */
    public final Drawable getIconDrawable(int iconIndex) {
        assert (iconIndex >= 0 && iconIndex < 38);
        return iconDrawables[iconIndex];
    }

    /**
     * Each label was read from its item's section under the LABEL key, with "" passed to the
     * lookup as the fallback value.
     */
    public final String getLabel(int iconIndex) {
        assert (iconIndex >= 0 && iconIndex < 38);
        return labels[iconIndex];
    }

    /**
     * Builds all three tables through one run of lookups against context; inputConfig is not read
     * here. The three array literals must keep the same section order and length, because the
     * getters share one index and assert a bound of 38. Adding an item means inserting it at the
     * same position in all three lists and raising that bound.
     */
    public PlatformIcons(IniDocument context, InputConfig inputConfig) {
        // Index 0 is Platform_Portrait_Default, 27 to 29 are the track bar, ball and highlight,
        // and 37 is Platform_Keyboard_HW. Switch, slider and feedback volume/vibration rows read
        // the ICONS key through getImage, and the rest read ICON through getIcon, so keep each
        // row's call when moving it.
        iconDrawables = new Drawable[]{
                SkinResources.getIcon(context, "Platform_Portrait_Default", "ICON"),  //竖版默认状态
                SkinResources.getIcon(context, "Platform_Theme", "ICON"),//皮肤
                SkinResources.getIcon(context, "Platform_Hotdict", "ICON"),//热词查询
                SkinResources.getIcon(context, "Platform_Lbsdict", "ICON"),//场景词典
                SkinResources.getIcon(context, "Platform_Barcode", "ICON"),//条形码
                SkinResources.getIcon(context, "Platform_App_Recommend", "ICON"),//应用推荐
                SkinResources.getIcon(context, "Platform_Celldict", "ICON"),//词库
                SkinResources.getIcon(context, "Platform_Dimcode", "ICON"),//二维码
                SkinResources.getIcon(context, "Platform_Text_Direction", "ICON"),//文字方向
                SkinResources.getIcon(context, "Platform_OCR", "ICON"),//OCR
                SkinResources.getIcon(context, "Platform_Add", "ICON"),//添加
                SkinResources.getIcon(context, "Platform_Shortcutphrases", "ICON"),//常用语
                SkinResources.getIcon(context, "Platform_Voice", "ICON"),//语音
                SkinResources.getIcon(context, "Platform_Transfer_PicButton_More_Cands_FilterItems", "ICON"),//更多候选：筛选项
                SkinResources.getIcon(context, "Platform_Camera", "ICON"),//摄像头
                SkinResources.getIcon(context, "Setting_Keyboard_Feedback_Enter", "ICON"),
                SkinResources.getImage(context, "Setting_DarkMode_Switch", "ICONS"),
                SkinResources.getIcon(context, "Platform_Clipboard", "ICON"),
                SkinResources.getImage(context, "Setting_Fanlingxi_Switch", "ICONS"),
                SkinResources.getImage(context, "Setting_Quickcorrect_Switch", "ICONS"),
                SkinResources.getImage(context, "Setting_Engass_Switch", "ICONS"),
                SkinResources.getIcon(context, "Setting_Adjust_Keyboard_Enter", "ICON"),
                SkinResources.getIcon(context, "Setting_HandWrite_Enter", "ICON"),
                SkinResources.getImage(context, "Setting_Sliding_Input_Switch", "ICONS"),
                SkinResources.getIcon(context, "Settings_Adjust_Candidate_TextSize_Enter", "ICON"),
                SkinResources.getIcon(context, "Setting_More_Set_Enter", "ICON"),
                SkinResources.getImage(context, "Setting_HW_PinYin","ICONS"),
                SkinResources.getImage(context, "Setting_Track_Bar","ICONS"),
                SkinResources.getImage(context, "Setting_Track_Ball","ICONS"),
                SkinResources.getImage(context, "Setting_Track_Bar_Highlight","ICONS"),
                SkinResources.getImage(context, "Setting_Keyboard_Feedback_Volume_Down","ICONS"),
                SkinResources.getImage(context, "Setting_Keyboard_Feedback_Volume_Up","ICONS"),
                SkinResources.getImage(context, "Setting_Keyboard_Feedback_Vibration_Down","ICONS"),
                SkinResources.getImage(context, "Setting_Keyboard_Feedback_Vibration_Up","ICONS"),
                SkinResources.getImage(context, "Setting_GameKeyboard_Switch", "ICONS"),
                SkinResources.getImage(context, "Setting_LingXi_Switch","ICONS"),
                SkinResources.getImage(context, "Setting_FloatMode_Switch","ICONS"),
                SkinResources.getIcon(context, "Platform_Keyboard_HW", "ICON")};


        // Same section names in the same order as iconDrawables, each fetched through getDrawable
        // with false as its third argument.
        stateDrawables = new Drawable[]{
                SkinResources
                        .getDrawable(context, "Platform_Portrait_Default", false),
                SkinResources
                        .getDrawable(context, "Platform_Theme", false),
                SkinResources.getDrawable(context, "Platform_Hotdict", false),//热词查询
                SkinResources.getDrawable(context, "Platform_Lbsdict", false),//场景词典
                SkinResources.getDrawable(context, "Platform_Barcode", false),//条形码
                SkinResources.getDrawable(context, "Platform_App_Recommend", false),//应用推荐
                SkinResources.getDrawable(context, "Platform_Celldict", false),//词库
                SkinResources.getDrawable(context, "Platform_Dimcode", false),//二维码
                SkinResources.getDrawable(context, "Platform_Text_Direction", false),//文字方向
                SkinResources.getDrawable(context, "Platform_OCR", false),//OCR
                SkinResources.getDrawable(context, "Platform_Add", false),//添加
                SkinResources.getDrawable(context, "Platform_Shortcutphrases", false),//常用语
                SkinResources.getDrawable(context, "Platform_Voice", false),//语音
                SkinResources.getDrawable(context, "Platform_Transfer_PicButton_More_Cands_FilterItems", false),//更多候选：筛选项
                SkinResources.getDrawable(context, "Platform_Camera", false),//摄像头
                SkinResources.getDrawable(context, "Setting_Keyboard_Feedback_Enter", false),
                SkinResources.getDrawable(context, "Setting_DarkMode_Switch", false),
                SkinResources.getDrawable(context, "Platform_Clipboard", false),
                SkinResources.getDrawable(context, "Setting_Fanlingxi_Switch", false),
                SkinResources.getDrawable(context, "Setting_Quickcorrect_Switch", false),
                SkinResources.getDrawable(context, "Setting_Engass_Switch", false),
                SkinResources.getDrawable(context, "Setting_Adjust_Keyboard_Enter", false),
                SkinResources.getDrawable(context, "Setting_HandWrite_Enter", false),
                SkinResources.getDrawable(context, "Setting_Sliding_Input_Switch", false),
                SkinResources.getDrawable(context, "Settings_Adjust_Candidate_TextSize_Enter", false),
                SkinResources.getDrawable(context, "Setting_More_Set_Enter", false),
                SkinResources.getDrawable(context, "Setting_HW_PinYin",false),
                SkinResources.getDrawable(context, "Setting_Track_Bar",false),
                SkinResources.getDrawable(context, "Setting_Track_Ball",false),
                SkinResources.getDrawable(context, "Setting_Track_Bar_Highlight",false),
                SkinResources.getDrawable(context, "Setting_Keyboard_Feedback_Volume_Down",false),
                SkinResources.getDrawable(context, "Setting_Keyboard_Feedback_Volume_Up",false),
                SkinResources.getDrawable(context, "Setting_Keyboard_Feedback_Vibration_Down",false),
                SkinResources.getDrawable(context, "Setting_Keyboard_Feedback_Vibration_Up",false),
                SkinResources.getDrawable(context, "Setting_GameKeyboard_Switch", false),
                SkinResources.getDrawable(context, "Setting_LingXi_Switch",false),
                SkinResources.getDrawable(context, "Setting_FloatMode_Switch",false),
                SkinResources.getDrawable(context, "Platform_Keyboard_HW", false)
        };

        // Same order again, so getLabel(i) describes the item drawn by getIconDrawable(i).
        labels = new String[]{
                SkinResources.getLabel(context, "Platform_Portrait_Default", "LABEL", ""),
                SkinResources.getLabel(context, "Platform_Theme", "LABEL", ""),
                SkinResources.getLabel(context, "Platform_Hotdict", "LABEL", ""),//热词查询
                SkinResources.getLabel(context, "Platform_Lbsdict", "LABEL", ""),//场景词典
                SkinResources.getLabel(context, "Platform_Barcode", "LABEL", ""),//条形码
                SkinResources.getLabel(context, "Platform_App_Recommend", "LABEL", ""),//应用推荐
                SkinResources.getLabel(context, "Platform_Celldict", "LABEL", ""),//词库
                SkinResources.getLabel(context, "Platform_Dimcode", "LABEL", ""),//二维码
                SkinResources.getLabel(context, "Platform_Text_Direction", "LABEL", ""),//文字方向
                SkinResources.getLabel(context, "Platform_OCR", "LABEL", ""),//OCR
                SkinResources.getLabel(context, "Platform_Add", "LABEL", ""),//添加
                SkinResources.getLabel(context, "Platform_Shortcutphrases", "LABEL", ""),//常用语
                SkinResources.getLabel(context, "Platform_Voice", "LABEL", ""),//语音
                SkinResources.getLabel(context, "Platform_Transfer_PicButton_More_Cands_FilterItems", "LABEL", ""),//更多候选：筛选项
                SkinResources.getLabel(context, "Platform_Camera", "LABEL", ""),//摄像头
                SkinResources.getLabel(context, "Setting_Keyboard_Feedback_Enter", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_DarkMode_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Platform_Clipboard", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Fanlingxi_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Quickcorrect_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Engass_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Adjust_Keyboard_Enter", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_HandWrite_Enter", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Sliding_Input_Switch", "LABEL", ""),//滑动输入
                SkinResources.getLabel(context, "Settings_Adjust_Candidate_TextSize_Enter", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_More_Set_Enter", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_HW_PinYin", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Track_Bar", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Track_Ball", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Track_Bar_Highlight", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Keyboard_Feedback_Volume_Down", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Keyboard_Feedback_Volume_Up", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Keyboard_Feedback_Vibration_Down", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_Keyboard_Feedback_Vibration_Up", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_GameKeyboard_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_LingXi_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Setting_FloatMode_Switch", "LABEL", ""),
                SkinResources.getLabel(context, "Platform_Keyboard_HW", "LABEL", "")
        };


        pressIcon = SkinResources.getIcon(context, "IME_Function_Icon_Press", "ICON");

        // The sliders' track, ball and highlight (27 to 29: the pen popup's bars draw them), which
        // the built-in theme holds none of, fall back to placeholders.
        int[] bars = {R.drawable.setting_track_bar, R.drawable.setting_track_ball, R.drawable.setting_track_bar_highlight};
        // Worked case: i = 1 checks iconDrawables[28] (Setting_Track_Ball) and, if it is null,
        // loads R.drawable.setting_track_ball. The bars array must keep the same order as indexes
        // 27 to 29 for that pairing to hold. Only icons are patched; stateDrawables and labels at
        // these indexes stay as the skin returned them.
        for (int i = 0; i < bars.length; i++) {
            if (iconDrawables[27 + i] == null) {
                // Reads from the application-wide context instead of the skin document, so these
                // fallbacks look the same under every theme.
                iconDrawables[27 + i] = SogouAppApplication.getAppContext().getResources().getDrawable(bars[i]);
            }
        }
    }

    /**
     * Drops this object's references to its drawables and labels without recycling anything. The
     * tables cannot be reloaded afterwards, because loading lives only in the constructor.
     */
    public final void release() {
        iconDrawables = null;
        stateDrawables = null;
        labels = null;

        placeholderIcon = null;

        pressIcon = null;
        released = true;
    }
}
