package unnamed;

/**
 * Marks the mini browser's own clients as built by the mini browser activity.
 */
public final class AccessMarker {
}
