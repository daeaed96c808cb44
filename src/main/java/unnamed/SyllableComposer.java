package unnamed;

/**
 * Composes the syllable before the cursor as keys arrive (TibetanKeyHandler): each call returns the
 * syllable's whole text after the change.
 */
public interface SyllableComposer {
    boolean isComposable(int codePoint);

    String addCodePoint(int codePoint);

    String deleteSyllable();

    void clear();

    String getText();

    void setContext(CharSequence text);
}
