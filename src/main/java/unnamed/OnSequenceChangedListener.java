/*
 * Callback interface for changed text; SuggestionTextListener implements it to feed input to
 * suggestions.
 */
package unnamed;

/**
 * SUPPRESS CHECKSTYLE
 */
public interface OnSequenceChangedListener {
    void onSequenceChanged(CharSequence sequence);
}
