package unnamed;

/**
 * Asks the template's host for a picture ("image@id", id as url@key, common@name, temp@name, ...)
 * and hands it to the attribute's callback.
 */
class ClassRefAction extends BaseTask {
    final ViewAttributeBinder owner;
    final String id;
    final String attr;
    final Callback callback;

    ClassRefAction(ViewAttributeBinder owner, String id, String attr, Callback callback) {
        this.owner = owner;
        this.id = id;
        this.attr = attr;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (owner.loader.hasListener()) {
            owner.loader.forwardError(id, callback);
        } else {
            callback.onResult(null, false);
        }
    }
}
