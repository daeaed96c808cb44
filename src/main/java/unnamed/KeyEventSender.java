package unnamed;

/**
 * Keeps the keys typed in this input session, in order, with a mark for each key the engine took;
 * the session's key sequence goes with the cloud requests.
 */
public final class KeyEventSender {
    private static final int MAX_KEYS = 64;
    private static final StringBuilder keys = new StringBuilder();

    private KeyEventSender() {
    }

    public static synchronized void send(char key, boolean consumed) {
        if (keys.length() >= MAX_KEYS * 2) {
            keys.delete(0, 2);
        }
        keys.append(key).append(consumed ? '+' : '-');
    }

    public static synchronized String getSequence() {
        return keys.toString();
    }

    public static synchronized void clear() {
        keys.setLength(0);
    }
}
