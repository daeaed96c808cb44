/*
 * Loads five smart-search theme icons and bitmap drawables from an ini document into parallel
 * arrays and serves icons by index 0 to 4. The first three icons fall back to app drawable
 * resources when the theme gives none; the last two are stored as returned.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class SmartSearchImageSet 
{
    private static String TAG="SmartSearchImage";
    private static boolean enabled=false;
    private boolean released;
    private Drawable[] iconDrawables;
    private Drawable[] stateDrawables;
    private String[] labels;
    private Drawable icon;
    
    public SmartSearchImageSet(final IniDocument iniDocument, final InputConfig inputConfig) {
        super();
        this.released = false;
        // Index order: 0 SS_Refresh_Results, 1 SS_Type_Search, 2 SS_Button_close, 3 SS_Label_App,
        // 4 SS_Label_App_H. stateDrawables reads the same sections in the same order.
        this.iconDrawables = new Drawable[] { or(ThemeIniReader.loadDrawable(iniDocument, "SS_Refresh_Results", "ICON"), R.drawable.tgl_search_clear), or(ThemeIniReader.loadDrawable(iniDocument, "SS_Type_Search", "ICON"), R.drawable.tgl_search_visible), or(ThemeIniReader.loadDrawable(iniDocument, "SS_Button_close", "ICON"), R.drawable.close), ThemeIniReader.loadDrawable(iniDocument, "SS_Label_App", "ICON"), ThemeIniReader.loadDrawable(iniDocument, "SS_Label_App_H", "ICON")};
        this.stateDrawables = new Drawable[] { ThemeIniReader.loadBitmapDrawable(iniDocument, "SS_Refresh_Results", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "SS_Type_Search", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "SS_Button_close", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "SS_Label_App", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "SS_Label_App_H", false)};
    }
    
    /** The app's own icon where the theme's images.ini names none (the built-in theme has none). */
    private static Drawable or(Drawable themed, int id) {
        // A non-null themed drawable is returned as is; otherwise the resource ID is resolved
        // through the application context.
        return themed != null ? themed : com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication.getAppContext().getDrawable(id);
    }

    public final Drawable getIconDrawable(final int index) {
        // The assert runs only when assertions are enabled. An out-of-range index throws
        // ArrayIndexOutOfBoundsException, and after release() the null array gives a
        // NullPointerException.
        assert 0 <= index && index < 5;
        return this.iconDrawables[index];
    }
    
    public final void release() {
        this.iconDrawables = null;
        this.stateDrawables = null;
        this.labels = null;
        this.icon = null;
        this.released = true;
    }
}
