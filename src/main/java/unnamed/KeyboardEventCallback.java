package unnamed;

/**
 * What the emoji update popup asks of the keyboard it stands over: its height.
 */
public interface KeyboardEventCallback {
    int getKeyboardHeight();
}
