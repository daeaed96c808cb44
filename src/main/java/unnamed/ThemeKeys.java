package unnamed;

/**
 * The keys a skin entry looks its drawables, labels, styles and attributes up by.
 */
public class ThemeKeys {
    public static final int KEY_A = 1;
    public static final int KEY_B = 2;
    public static final int KEY_C = 3;
    public static final int KEY_D = 4;
    public static final int KEY_E = 5;
    public static final int KEY_F = 6;
    public static final int KEY_G = 7;
    public static final int KEY_H = 8;
    public static final int EXPAND = 9;
    public static final int PREV_PAGE = 10;
    public static final int NEXT_PAGE = 11;
    public static final int LOCK = 12;
    public static final int BACK = 13;
    public static final int DELETE = 14;
    public static final int CLEAR_INPUT = 15;
    public static final int SINGLE_FILTER = 16;
    public static final int CLOSE_BUTTON = 17;
    public static final int MORE_BUTTON = 18;
    public static final int CLEAR_BUTTON = 19;
    public static final int MORE_ARROW = 20;
    public static final int FILTER_BAR = 21;
    public static final int FILTER_ITEM = 22;
    public static final int FILTER_ITEMS = 23;
    public static final int FILTER_VIEW = 24;
    public static final int FILTER_CATEGORY = 25;
    public static final int TOP_DIVIDER = 26;
    public static final int DIVIDER = 27;
    public static final int INDICATOR = 28;
    public static final int BLANK_LABEL = 29;
    public static final int BLANK_DRAWABLE = 30;
    public static final int THEME = 31;
    public static final int KEY_LAYOUT = 32;
    public static final int ARROW = 33;
    public static final int CHECK = 34;
    public static final int FOCUS = 35;
    public static final int TIP = 36;
}
