package unnamed;

/**
 * Reads a plain value of the template's host ("value@key") and hands it to the attribute's callback.
 */
class ReferenceAction extends BaseTask {
    final ViewAttributeBinder owner;
    final String key;
    final String attr;
    final Callback callback;

    ReferenceAction(ViewAttributeBinder owner, String key, String attr, Callback callback) {
        this.owner = owner;
        this.key = key;
        this.attr = attr;
        this.callback = callback;
    }

    @Override
    public void execute() {
        Object value = owner.loader.listener != null ? owner.loader.listener.getValue(key) : null;
        callback.onResult(value, value != null);
    }
}
