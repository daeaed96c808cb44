package unnamed;

/**
 * Told which item of the game toolbar was tapped (GameToolbarView): 1 menu, 2 expressions, 3 main
 * view, 4 phrases.
 */
public interface MenuActionListener {
    void onMenuAction(int action);
}
