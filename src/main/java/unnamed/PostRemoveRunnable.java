/*
 * Runnable posted by HistoryRemoveListener; when the list view runs it, it calls onHistoryRemoved
 * on the suggestion view's callback.
 */
package unnamed;

/**
 * SUPPRESS CHECKSTYLE
 */
class PostRemoveRunnable implements Runnable {
    final HistoryRemoveListener parent;

    PostRemoveRunnable(HistoryRemoveListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.suggestionCallback.onHistoryRemoved();
    }
}
