package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Skin resources for the settings panel, read from an INI document in a fixed index order.
 */
public class SettingsImageSet 
{
    private static String TAG;
    private boolean released;
    private Drawable[] iconDrawables;
    private Drawable[] stateDrawables;
    private String[] labels;
    private Drawable pressedIcon;
    
    /**
     * The inputConfig argument is not used by this constructor.
     */
    public SettingsImageSet(final IniDocument iniDocument, final InputConfig inputConfig) {
        super();
        this.released = false;
        // Section name for index 0, which all three arrays use.
        final String s = "Pop_Window_Trangle";
        // Index n names the same INI section in all three arrays, so an entry must be inserted or
        // removed at the same position in each. Track, toggle and volume sections go through
        // getStateListIcon and read key "ICONS"; the other sections go through getIcon and read
        // "ICON". Each array holds 23 entries.
        this.iconDrawables = new Drawable[] { DrawableUtils3.loadDrawable(iniDocument, s, "ICON"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Track_Bar_Highlight", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Track_Bar", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Track_Ball", "ICONS"), DrawableUtils3.loadDrawable(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", "ICON"), DrawableUtils3.loadDrawable(iniDocument, "Setting_Adjust_Keyboard_Enter", "ICON"), DrawableUtils3.loadDrawable(iniDocument, "Setting_HandWrite_Enter", "ICON"), DrawableUtils3.loadDrawable(iniDocument, "Setting_Keyboard_Feedback_Enter", "ICON"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Traditional_Chinese_Switch", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_DarkMode_Switch", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Sliding_Input_Switch", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_LingXi_Switch", "ICONS"), DrawableUtils3.loadDrawable(iniDocument, "Setting_More_Set_Enter", "ICON"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_HW_PinYin", "ICONS"), DrawableUtils3.loadDrawable(iniDocument, "Setting_HW_PinYin_Sum", "ICON"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Fanlingxi_Switch", "ICONS"), DrawableUtils3.loadDrawable(iniDocument, "IME_Function_Switch_Horizontal_Line", "ICON"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Quickcorrect_Switch", "ICONS"), DrawableUtils3.getStateListIcon(iniDocument, "Setting_Engass_Switch", "ICONS") };
        // Every section is passed to loadDrawable with false as the last argument, in the same
        // order as the icons.
        this.stateDrawables = new Drawable[] { DrawableUtils3.loadBitmapDrawable(iniDocument, s, false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Track_Bar_Highlight", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Track_Bar", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Track_Ball", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Adjust_Keyboard_Enter", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_HandWrite_Enter", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Enter", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Traditional_Chinese_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_DarkMode_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Sliding_Input_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_LingXi_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_More_Set_Enter", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_HW_PinYin", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_HW_PinYin_Sum", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Fanlingxi_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "IME_Function_Switch_Horizontal_Line", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Quickcorrect_Switch", false), DrawableUtils3.loadBitmapDrawable(iniDocument, "Setting_Engass_Switch", false) };
        // Labels come from each section's "LABEL" key, in the same order.
        this.labels = new String[] { DrawableUtils3.getString(iniDocument, s, "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Track_Bar_Highlight", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Track_Bar", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Track_Ball", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Settings_Adjust_Candidate_TextSize_Enter", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Adjust_Keyboard_Enter", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_HandWrite_Enter", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Keyboard_Feedback_Enter", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Traditional_Chinese_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_DarkMode_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Sliding_Input_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_LingXi_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_More_Set_Enter", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_HW_PinYin", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_HW_PinYin_Sum", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Keyboard_Feedback_Volume_Down", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Keyboard_Feedback_Volume_Up", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Keyboard_Feedback_Vibration_Down", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Keyboard_Feedback_Vibration_Up", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Fanlingxi_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "IME_Function_Switch_Horizontal_Line", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Quickcorrect_Switch", "LABEL", ""), DrawableUtils3.getString(iniDocument, "Setting_Engass_Switch", "LABEL", "") };
        // Kept apart from the indexed arrays, so it has no index.
        this.pressedIcon = DrawableUtils3.loadDrawable(iniDocument, "IME_Function_Icon_Press", "ICON");
    }
    
    /**
     * After release() the arrays are null and every getter throws NullPointerException.
     */
    public final Drawable getStateDrawable(final int index) {
        // Java assertions only run when enabled, so this check may not run at all.
        assert 0 <= index && index < 23;
        return this.stateDrawables[index];
    }
    
    public final Drawable getIconDrawable(final int index) {
        assert 0 <= index && index < 23;
        return this.iconDrawables[index];
    }
    
    public final String getLabel(final int index) {
        assert 0 <= index && index < 23;
        return this.labels[index];
    }
    
    /**
     * Drops all references so the drawables can be collected. The object is not reloaded
     * afterwards.
     */
    public final void release() {
        this.iconDrawables = null;
        this.stateDrawables = null;
        this.labels = null;
        this.pressedIcon = null;
        this.released = true;
    }
    
    static {
        SettingsImageSet.TAG = "SettingsImage";
    }
}
