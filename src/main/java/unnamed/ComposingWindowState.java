package unnamed;

/**
 * The composing editor's bookkeeping (ComposingWindow): the edits made in it since it was last
 * released, and the colour its content is drawn on.
 */
public class ComposingWindowState {
    private static ComposingWindowState instance;
    private int editCount;

    public static synchronized ComposingWindowState getInstance() {
        if (instance == null) {
            instance = new ComposingWindowState();
        }
        return instance;
    }

    /** the colour inside the composing window's border: white, as the candidate bar's default */
    public static int getBackgroundColor() {
        return 0xFFFFFFFF;
    }

    public int getEditCount() {
        return editCount;
    }

    /** the window closed: its edits are forgotten */
    public void release() {
        editCount = 0;
    }
}
