package unnamed;

/**
 * Told the result of a script a browser page ran.
 */
public interface JsCallback {
    public void onResult(String result);
}
