/*
 * Forwards each changed text sequence to the suggestion view's onInputChanged, tying
 * OnSequenceChangedListener events to suggestion updates.
 */
package unnamed;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionTextListener implements OnSequenceChangedListener {

    final AbstractSuggestionView view;

    public SuggestionTextListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onSequenceChanged(CharSequence text) {
          view.onInputChanged(text);
    }
}
