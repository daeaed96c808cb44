package unnamed;

/**
 * The shortcut view SogouIME holds; it lets go of what it holds when the phone shuts down.
 */
public interface ShortcutView {
    void release();

    /** what it shows the shortcut for; null until it shows one */
    Object getTarget();

    void setText(CharSequence text);
}
