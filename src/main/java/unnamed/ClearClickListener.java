/*
 * Click listener that forwards any click to the suggestion view's onClearClicked, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class ClearClickListener implements View.OnClickListener {
    final AbstractSuggestionView view;

    public ClearClickListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onClearClicked();
    }
}
