package unnamed;

/**
 * Sorts picked files by their mime type.
 */
public class MimeTypeHelper {
    /** True for "image/..." types. */
    public static boolean isImageMimeType(String mimeType) {
        return mimeType != null && mimeType.toLowerCase().startsWith("image/");
    }
}
