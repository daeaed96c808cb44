/*
 * Editor action listener that runs performSearch whatever the action id or event, and returns true
 * so the action counts as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionEditorActionListener implements  
        TextView.OnEditorActionListener {
    final AbstractSuggestionView view;

    public SuggestionEditorActionListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        view.performSearch();
        return true;
    }
}
