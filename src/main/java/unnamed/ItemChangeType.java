package unnamed;

/**
 * How a list item changed.
 */
public enum ItemChangeType {
    REMOVE
}
