/*
 * Click listener that runs performSearch on the suggestion view for every click, so this click
 * starts a search.
 */
package unnamed;

import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionClearClickListener implements View.OnClickListener {
    final AbstractSuggestionView view;

    public SuggestionClearClickListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.performSearch();
    }
}
