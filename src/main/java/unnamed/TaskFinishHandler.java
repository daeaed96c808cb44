package unnamed;

/**
 * Told when a background task it started has finished.
 */
public interface TaskFinishHandler {
    void notifyRequestFinish(BackgroundTask task);
}
