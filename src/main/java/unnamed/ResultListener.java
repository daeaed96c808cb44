package unnamed;

/**
 * Receives a request's result id.
 */
public interface ResultListener {
    void onResult(int id);
}
