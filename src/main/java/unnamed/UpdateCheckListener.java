package unnamed;

/**
 * Receives the result code of a manual update check (1 new version, 19 none, 18 canceled, 0 failed).
 */
public interface UpdateCheckListener {
    void onCheckResult(int result);
}
