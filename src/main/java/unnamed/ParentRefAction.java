package unnamed;

/**
 * Asks the template's host for a data value ("data@key") and hands it to the attribute's callback.
 */
class ParentRefAction extends BaseTask {
    final ViewAttributeBinder owner;
    final DataProvider source;
    final String key;
    final Callback callback;
    final String attr;

    ParentRefAction(ViewAttributeBinder owner, DataProvider source, String key, Callback callback, String attr) {
        this.owner = owner;
        this.source = source;
        this.key = key;
        this.callback = callback;
        this.attr = attr;
    }

    @Override
    public void execute() {
        if (owner.loader.hasListener()) {
            owner.loader.forwardResult(key, callback);
        } else {
            callback.onResult(null, false);
        }
    }
}
