/*
 * Loads the edit panel's 19 key visuals from a theme ini document into three parallel arrays,
 * where the same index (0 to 18) names the same key in each array. Icons are read per key name,
 * backgrounds come from bitmap drawables of the same names, and labels come from each key's LABEL
 * entry, with app string defaults for the text keys. After release() drops the arrays, the getters
 * can no longer be used.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class EditImageResources
{
    private Drawable[] iconDrawables;
    private Drawable[] buttonDrawables;
    private String[] labels;
    private static String editImageName = "EditImage";
    private boolean released = false;
    
    public EditImageResources(IniDocument document, InputConfig config)
    {  
        // The getters' asserts check against the same bound of 19.
        iconDrawables = new Drawable[19];
        buttonDrawables = new Drawable[19];
        labels = new String[19];
        
        // The third argument picks ICONS for some keys and ICON for others, so changing it changes
        // which theme entry is read for that key.
        iconDrawables[0] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Up", "ICONS", false);
        iconDrawables[1] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Down", "ICONS", false);
        iconDrawables[2] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Left","ICONS", false);
        iconDrawables[3] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Right","ICONS", false);
        iconDrawables[4] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Select_Normal", "ICON", false);
        iconDrawables[5] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Delete", "ICON", false);
        iconDrawables[6] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_SelectAll", "ICON", false);
        iconDrawables[7] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Copy", "ICON", false);
        iconDrawables[8] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Paste","ICONS", false);
        iconDrawables[9] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Select", "ICONS", false);
        iconDrawables[10] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Cut", "ICON", false);
        iconDrawables[11] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Delete_No","ICONS", false);
        iconDrawables[12] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Enter","ICONS", false);
        iconDrawables[13] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Vertical_Line", "ICON", false);
        iconDrawables[14] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Horizontal_Line", "ICON", false);
        iconDrawables[15] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Up_Line", "ICONS", false);
        iconDrawables[16] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Down_Line", "ICONS", false);
        iconDrawables[17] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Left_Line", "ICONS", false);
        iconDrawables[18] = ThemeIniReader.loadDrawable(document, "IME_Function_Edit_Right_Line", "ICONS", false);
        // The arrows, delete and enter have no label to draw: where the theme gives them no art (the
        // built-in one gives none), the app's placeholder with its word (skin_edit<index>) shows.
        SkinEntry placeholders = new SkinEntry(com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication.getAppContext(), 0);
        // Only these six slots get a placeholder, so the line keys 13 to 18 stay null when the
        // theme lacks them. The key is "edit" plus the slot, so slot 11 asks for "edit11".
        for (int index : new int[] {0, 1, 2, 3, 11, 12}) {
            if (iconDrawables[index] == null) {
                iconDrawables[index] = placeholders.labelled("edit" + index);
            }
        }
        
        // Button drawables have no fallback and stay null where the theme has no bitmap for the
        // key.
        buttonDrawables[0] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Up", false);
        buttonDrawables[1] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Down", false);
        buttonDrawables[2] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Left", false);
        buttonDrawables[3] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Right", false);
        buttonDrawables[4] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Select_Normal", false);
        buttonDrawables[5] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Delete", false);
        buttonDrawables[6] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_SelectAll", false);
        buttonDrawables[7] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Copy", false);
        buttonDrawables[8] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Paste", false);
        buttonDrawables[9] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Select", false);
        buttonDrawables[10] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Cut", false);
        buttonDrawables[11] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Delete_No", false);
        buttonDrawables[12] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Enter", false);
        buttonDrawables[13] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Vertical_Line", false);
        buttonDrawables[14] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Horizontal_Line", false);
        buttonDrawables[15] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Up_Line", false);
        buttonDrawables[16] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Down_Line", false);
        buttonDrawables[17] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Left_Line", false);
        buttonDrawables[18] = ThemeIniReader.loadBitmapDrawable(document, "IME_Function_Edit_Right_Line", false);
        
        
        // The last argument is the value used when the theme has no LABEL. The text keys 4 to 10
        // fall back to app strings, with 4 and 9 sharing one string; every other slot falls back
        // to null.
        labels[0] = ThemeIniReader.getString(document, "IME_Function_Edit_Up", "LABEL", null);
        labels[1] = ThemeIniReader.getString(document, "IME_Function_Edit_Down", "LABEL", null);
        labels[2] = ThemeIniReader.getString(document, "IME_Function_Edit_Left", "LABEL", null);
        labels[3] = ThemeIniReader.getString(document, "IME_Function_Edit_Right", "LABEL", null);
        labels[4] = ThemeIniReader.getString(document, "IME_Function_Edit_Select_Normal", "LABEL", word(R.string.string_0647));
        labels[5] = ThemeIniReader.getString(document, "IME_Function_Edit_Delete", "LABEL", word(R.string.string_004b));
        labels[6] = ThemeIniReader.getString(document, "IME_Function_Edit_SelectAll", "LABEL", word(R.string.string_0648));
        labels[7] = ThemeIniReader.getString(document, "IME_Function_Edit_Copy", "LABEL", word(R.string.string_064a));
        labels[8] = ThemeIniReader.getString(document, "IME_Function_Edit_Paste", "LABEL", word(R.string.string_064b));
        labels[9] = ThemeIniReader.getString(document, "IME_Function_Edit_Select", "LABEL", word(R.string.string_0647));
        labels[10] = ThemeIniReader.getString(document, "IME_Function_Edit_Cut", "LABEL", word(R.string.string_0649));
        labels[11] = ThemeIniReader.getString(document, "IME_Function_Edit_Delete_No", "LABEL", null);
        labels[12] = ThemeIniReader.getString(document, "IME_Function_Edit_Enter", "LABEL", null);
        labels[13] = ThemeIniReader.getString(document, "IME_Function_Edit_Vertical_Line", "LABEL", null);
        labels[14] = ThemeIniReader.getString(document, "IME_Function_Edit_Horizontal_Line", "LABEL", null);
        labels[15] = ThemeIniReader.getString(document, "IME_Function_Edit_Up_Line", "LABEL", null);
        labels[16] = ThemeIniReader.getString(document, "IME_Function_Edit_Down_Line", "LABEL", null);
        labels[17] = ThemeIniReader.getString(document, "IME_Function_Edit_Left_Line", "LABEL", null);
        labels[18] = ThemeIniReader.getString(document, "IME_Function_Edit_Right_Line", "LABEL", null);
    }
    
    /** The word a text key shows when the theme's images.ini names none (the built-in theme has none). */
    private static String word(int id) {
        // Resolved through the application context while the constructor runs, so the stored
        // labels don't change if the app's strings change later.
        return com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication.getAppContext().getString(id);
    }

    public final Drawable getButtonDrawable(int index)
    {
        // The assert is checked only when assertions are enabled. Otherwise a bad index throws
        // ArrayIndexOutOfBoundsException, and any call after release() throws
        // NullPointerException.
        assert index >= 0 && index < 19;
        return buttonDrawables[index];
    }
    
    public final Drawable getIconDrawable(int index)
    {
        assert index >= 0 && index < 19;
        return iconDrawables[index];
    }
    
    public final String getLabel(int index)
    {
        assert index >= 0 && index < 19;
        return labels[index];
    }
    
    public final void release()
    {
        // Drops the references so the drawables can be collected.
        iconDrawables = null;
        buttonDrawables = null;
        labels = null;
        released = true;
    }

}
