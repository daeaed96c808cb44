/*
 * Names 24 int constants, each public static final and set from a literal. javac copies each value
 * into the classes that read it, so a changed value only reaches them after they are recompiled.
 */
package unnamed;

public final class StyleRes {
    /**
     * The values are distinct and lie between 2131427332 and 2131427409. They leave gaps and are
     * declared out of numeric order, so none can be computed from a neighbour.
     */
    public static final int AppBaseTheme = 2131427332;
    public static final int AppTheme = 2131427333;
    public static final int DialogEditText = 2131427341;
    public static final int DialogContentText = 2131427340;
    public static final int gray_separator_preference = 2131427376;
    public static final int tv_preference_leftside = 2131427409;
    public static final int tv_preference = 2131427408;
    public static final int CustomDlgAnimation = 2131427339;
    public static final int CustomAlertDialog = 2131427337;
    public static final int hotwords_DialogFileLocation = 2131427378;
    public static final int setting_item = 2131427393;
    public static final int ShareListDialog = 2131427350;
    public static final int Theme_ShareDetailDialog = 2131427356;
    public static final int TitleBarTextView = 2131427363;
    public static final int TitleBarLinearLayout = 2131427362;
    public static final int contextmenu_divider_style = 2131427370;
    public static final int hotwords_history_divider_style = 2131427380;
    public static final int Switch = 2131427352;
    public static final int contextmenu_text_style = 2131427371;
    public static final int hotwords_DialogEditText = 2131427377;
    public static final int hotwords_DialogRadioButton = 2131427379;
    public static final int preference_singleline = 2131427388;
    public static final int BrowserTheme = 2131427335;
    public static final int GlobalScrollBar = 2131427343;
}
