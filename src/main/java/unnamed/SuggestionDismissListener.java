/*
 * Dismiss callback that closes the suggestion view by calling its dismiss method when onDismiss
 * fires.
 */
package unnamed;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionDismissListener implements SuggestionDismissCallback {

    final AbstractSuggestionView view;

    public SuggestionDismissListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.dismiss();
    }
}
