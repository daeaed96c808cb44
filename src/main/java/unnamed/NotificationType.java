package unnamed;

/**
 * What a tap on a download notification asks for; the intent carries it as its ordinal.
 */
public enum NotificationType {
    SUCCESS, DELETE, PAUSE, DOWNLOADING;

    /** The type with that ordinal, or null for an unknown value. */
    public static NotificationType fromValue(int value) {
        NotificationType[] types = values();
        return value >= 0 && value < types.length ? types[value] : null;
    }
}
