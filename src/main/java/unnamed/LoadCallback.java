package unnamed;

/**
 * Told when a card's template has been read and built into its view tree (null when it could not be).
 */
public interface LoadCallback<T> {
    void onLoaded(T result);
}
