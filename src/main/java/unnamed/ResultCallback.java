package unnamed;

/**
 * Receiver of a request's result. For a card template's attribute (ViewAttributeBinder.bindAttribute)
 * it hands the result to the attribute's DataProvider and, unless the attribute is silent or bound
 * after the render started, reports the attribute done to its binder.
 */
public class ResultCallback implements Callback {
    final ViewAttributeBinder binder;
    final DataProvider source;
    final boolean persistent;
    final boolean silent;
    final String key;

    public ResultCallback(ViewAttributeBinder binder, DataProvider source, boolean persistent, boolean silent, String key) {
        this.binder = binder;
        this.source = source;
        this.persistent = persistent;
        this.silent = silent;
        this.key = key;
    }

    @Override
    public void onResult(Object result, boolean success) {
        if (success) {
            source.setItem(result);
        }
        if (!persistent && !silent) {
            binder.notifyDoneAttr(key, success);
        }
    }
}
