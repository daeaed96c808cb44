package unnamed;

/**
 * Follows a dictionary upgrade: its start, each entry it brings and its result code.
 */
public interface UpgradeListener {
    default void onUpgradeStarted(WordEvent event) {
    }

    default void onUpgradeInfo(WordEvent event) {
    }

    void onUpgradeFinished(int result);
}
