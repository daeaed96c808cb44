package unnamed;

/**
 * The drawable state sets the views draw with. Callers compare them by reference, so each state
 * is one shared array.
 */
public class DrawableStates {

    public static final int[] STATE_NORMAL = new int[0];
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_HIGHLIGHT = {android.R.attr.state_activated};
    public static final int[] HOVERED = {android.R.attr.state_hovered};
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    // a set of its own: only this instance clears a selection
    public static final int[] STATE_UNSELECTED = new int[0];
}
