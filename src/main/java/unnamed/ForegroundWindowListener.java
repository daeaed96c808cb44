package unnamed;

/**
 * The window that follows a background request: told when it starts, how far it got, and how it
 * ended. Called on the worker thread.
 */
public interface ForegroundWindowListener {

    void onRequestStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailure();

    void onCancel();

    void onFinish();

    /** The request ended with its result code; a window that doesn't read the code gets onFinish(). */
    default void onFinish(int result) {
        onFinish();
    }
}
