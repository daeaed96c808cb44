package unnamed;

/**
 * The text before the cursor that a cloud request may carry: the object it belongs to and its
 * start. Nothing in this build fills it, so it reports itself disabled.
 */
public final class InputCacheReader {
    private static final InputCacheReader INSTANCE = new InputCacheReader();
    private String objectName;
    private String beginString;

    private InputCacheReader() {
    }

    public static InputCacheReader getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return INSTANCE.objectName != null || INSTANCE.beginString != null;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public String getBeginString() {
        return this.beginString;
    }
}
