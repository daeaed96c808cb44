/*
 * Loads the five floating candidate code-bar icons and their matching button drawables from a
 * theme ini into two arrays indexed 0 to 4; release() drops both arrays.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class FloatCandidateImages {
    private String []labels;
    private Drawable[] iconDrawables;
    private Drawable[] buttonDrawables;
    private Drawable background;
    private boolean released = false;
    private static String floatCandidateImageName = "FloatCandidateCodeImage";
    private static boolean initialized = false;

    public FloatCandidateImages(IniDocument document, InputConfig config) {
        iconDrawables = new Drawable[5];
        buttonDrawables = new Drawable[5];
        // The icons are read with the three-argument loadDrawable, which takes no flag, unlike the
        // edit panel's loader.
        iconDrawables[0] = ThemeIniReader.loadDrawable(document, "Button_Fadding", "ICONS");
        iconDrawables[1] = ThemeIniReader.loadDrawable(document, "Float_Cand_Code_Withdraw", "ICONS");
        iconDrawables[2] = ThemeIniReader.loadDrawable(document, "Float_Cand_Code_Shift_Up", "ICONS");
        iconDrawables[3] = ThemeIniReader.loadDrawable(document, "Float_Cand_Code_Shift_Down", "ICONS");
        iconDrawables[4] = ThemeIniReader.loadDrawable(document, "Float_Cand_Code_Fadding", "ICONS");
        
        // The buttons are read by the same key names as the icons, so index i in both arrays is
        // the same key.
        buttonDrawables[0] = ThemeIniReader.loadBitmapDrawable(document, "Button_Fadding", false);
        buttonDrawables[1] = ThemeIniReader.loadBitmapDrawable(document, "Float_Cand_Code_Withdraw", false);
        buttonDrawables[2] = ThemeIniReader.loadBitmapDrawable(document, "Float_Cand_Code_Shift_Up", false);
        buttonDrawables[3] = ThemeIniReader.loadBitmapDrawable(document, "Float_Cand_Code_Shift_Down", false);
        buttonDrawables[4] = ThemeIniReader.loadBitmapDrawable(document, "Float_Cand_Code_Fadding", false);
    }
    
    public final Drawable getButtonDrawable(int index) {
        assert index >= 0 && index < 6;
        // After release() the arrays are null, so this call throws NullPointerException.
        return buttonDrawables[index];
    }
    
    public final Drawable getIconDrawable(int index)
    {
        assert index >= 0 && index < 6;
        return iconDrawables[index];
    }

    public final void release() {
        iconDrawables = null;
        buttonDrawables = null;
        labels = null;
        background = null;
        released = true;
    }
}
