package unnamed;

/**
 * Told how many items a task got through.
 */
public interface CountListener {
    void onCount(int count);
}
