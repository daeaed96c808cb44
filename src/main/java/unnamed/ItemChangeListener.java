package unnamed;

/**
 * Told when an item of a suggestion list changes.
 */
public interface ItemChangeListener {
    public void onItemChanged(ItemChangeType type, int position);
}
