package unnamed;

/**
 * Asks the template's host for a view to embed ("view@id"); the listener gets it when it is made.
 */
class LazyAction extends BaseTask {
    final ViewAttributeBinder owner;
    final String id;
    final FocusListener listener;
    final String attr;

    LazyAction(ViewAttributeBinder owner, String id, FocusListener listener, String attr) {
        this.owner = owner;
        this.id = id;
        this.listener = listener;
        this.attr = attr;
    }

    @Override
    public void execute() {
        if (owner.loader.hasListener()) {
            owner.loader.forwardStatus(id, listener);
        } else {
            listener.onFinished(null, false);
        }
    }
}
