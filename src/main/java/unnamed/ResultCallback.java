package unnamed;

/**
 * Receiver of a callback-style request's result (InternetConnection.postWithCallback).
 */
public class ResultCallback {
}
