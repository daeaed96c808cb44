/*
 * Reacts to item removals in the suggestion list by posting a PostRemoveRunnable to the list view;
 * that runnable later calls the suggestion callback's onHistoryRemoved.
 */
package unnamed;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class HistoryRemoveListener implements ItemChangeListener {
    final AbstractSuggestionView view;

    public HistoryRemoveListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onItemChanged(ItemChangeType presentItem, int position) {
        // Position 0 is excluded. Both the callback and the list view must be non-null, since the
        // list posts the runnable and the runnable calls the callback.
        if (ItemChangeType.REMOVE.equals(presentItem) && position > 0
                && view.suggestionCallback != null && view.listView != null) {
            view.listView.post(new PostRemoveRunnable(this));
        }
    }
}
