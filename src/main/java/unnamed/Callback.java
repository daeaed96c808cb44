package unnamed;

/**
 * Receiver of one result of a card template's request (a value, a picture, child items): the
 * result, and whether the request got it.
 */
public interface Callback {
    void onResult(Object result, boolean success);
}
