package unnamed;

/**
 * A running download that can be stopped and whose progress notice can be removed.
 */
public interface RunningTaskCallback {
    void cancel();

    void cancelNotification();
}
