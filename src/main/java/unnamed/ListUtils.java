package unnamed;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {
    /** The element at index, or null when the index is outside the list. */
    public static <T> T safeGet(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
