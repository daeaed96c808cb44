/*
 * Loads the settings entrance theme images and labels from an ini document and serves them by
 * index. Each of the 23 listed sections fills one slot in three parallel arrays. The same index
 * picks the same section in every array, so a new section must go at the same position in all
 * three constructor lists, and the bound in each getter's assert must be raised. SettingsItem
 * reads one index from each array to build an item. A separate pressed icon is loaded from its own
 * section.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class SettingsImageSet 
{
    /**
     * Log tag, assigned once in the static initializer.
     */
    private static String TAG;
    private boolean released;
    /**
     * One entry per section. Some sections are read with loadDrawable from the ICON key, others
     * with getStateListIcon from the ICONS key.
     */
    private Drawable[] iconDrawables;
    /**
     * One entry per section from loadBitmapDrawable with false as its flag, in the same section
     * order as iconDrawables.
     */
    private Drawable[] stateDrawables;
    /**
     * One entry per section from that section's LABEL key, in the same order.
     */
    private String[] labels;
    /**
     * Read from its own section, outside the 23 indexed entries, and cleared by release().
     */
    private Drawable pressedIcon;
    
    public SettingsImageSet(final IniDocument iniDocument, final InputConfig inputConfig) {
        super();
        this.released = false;
        // Held in a local because all three lists below start with this section.
        final String s = "Pop_Window_Trangle";
        // The order is the contract: index 0 is the first section listed here and index 22 the
        // last, and stateDrawables and labels must follow the same sequence. Each section is read
        // once per array, so construction makes 69 indexed reads plus one for the pressed icon.
        this.iconDrawables = new Drawable[] { ThemeIniReader.loadDrawable(iniDocument, s, "ICON"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Track_Bar_Highlight", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Track_Bar", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Track_Ball", "ICONS"), ThemeIniReader.loadDrawable(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", "ICON"), ThemeIniReader.loadDrawable(iniDocument, "Setting_Adjust_Keyboard_Enter", "ICON"), ThemeIniReader.loadDrawable(iniDocument, "Setting_HandWrite_Enter", "ICON"), ThemeIniReader.loadDrawable(iniDocument, "Setting_Keyboard_Feedback_Enter", "ICON"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Traditional_Chinese_Switch", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_DarkMode_Switch", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Sliding_Input_Switch", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_LingXi_Switch", "ICONS"), ThemeIniReader.loadDrawable(iniDocument, "Setting_More_Set_Enter", "ICON"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_HW_PinYin", "ICONS"), ThemeIniReader.loadDrawable(iniDocument, "Setting_HW_PinYin_Sum", "ICON"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Fanlingxi_Switch", "ICONS"), ThemeIniReader.loadDrawable(iniDocument, "IME_Function_Switch_Horizontal_Line", "ICON"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Quickcorrect_Switch", "ICONS"), ThemeIniReader.getStateListIcon(iniDocument, "Setting_Engass_Switch", "ICONS") };
        this.stateDrawables = new Drawable[] { ThemeIniReader.loadBitmapDrawable(iniDocument, s, false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Track_Bar_Highlight", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Track_Bar", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Track_Ball", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Adjust_Keyboard_Enter", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_HandWrite_Enter", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Enter", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Traditional_Chinese_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_DarkMode_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Sliding_Input_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_LingXi_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_More_Set_Enter", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_HW_PinYin", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_HW_PinYin_Sum", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Fanlingxi_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "IME_Function_Switch_Horizontal_Line", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Quickcorrect_Switch", false), ThemeIniReader.loadBitmapDrawable(iniDocument, "Setting_Engass_Switch", false) };
        this.labels = new String[] { ThemeIniReader.getString(iniDocument, s, "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Track_Bar_Highlight", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Track_Bar", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Track_Ball", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Adjust_Keyboard_Enter", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_HandWrite_Enter", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Keyboard_Feedback_Enter", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Traditional_Chinese_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_DarkMode_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Sliding_Input_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_LingXi_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_More_Set_Enter", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_HW_PinYin", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_HW_PinYin_Sum", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Fanlingxi_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "IME_Function_Switch_Horizontal_Line", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Quickcorrect_Switch", "LABEL", ""), ThemeIniReader.getString(iniDocument, "Setting_Engass_Switch", "LABEL", "") };
        this.pressedIcon = ThemeIniReader.loadDrawable(iniDocument, "IME_Function_Icon_Press", "ICON");
    }
    
    /**
     * Index i returns the loadBitmapDrawable result for the section at position i of the
     * constructor list.
     */
    public final Drawable getStateDrawable(final int index) {
        // The assert runs only when assertions are enabled; otherwise an index outside 0 to 22
        // still fails, with an ArrayIndexOutOfBoundsException from the array access.
        assert 0 <= index && index < 23;
        return this.stateDrawables[index];
    }
    
    public final Drawable getIconDrawable(final int index) {
        assert 0 <= index && index < 23;
        return this.iconDrawables[index];
    }
    
    /**
     * Example: getLabel(0) returns the LABEL value read from the first section in the constructor
     * list.
     */
    public final String getLabel(final int index) {
        assert 0 <= index && index < 23;
        return this.labels[index];
    }
    
    /**
     * Drops every reference this object holds. The arrays become null, so any getter called
     * afterwards throws a NullPointerException, and nothing reloads them.
     */
    public final void release() {
        this.iconDrawables = null;
        this.stateDrawables = null;
        this.labels = null;
        this.pressedIcon = null;
        this.released = true;
    }
    
    static {
        // Runs once, when the class is initialized.
        SettingsImageSet.TAG = "SettingsImage";
    }
}
