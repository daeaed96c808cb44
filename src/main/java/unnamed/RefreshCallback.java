package unnamed;

/**
 * Told when a card panel's content is to be laid out again.
 */
public interface RefreshCallback {
    void onRefresh();
}
