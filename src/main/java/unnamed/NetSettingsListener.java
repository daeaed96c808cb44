package unnamed;

/**
 * Describes the file part being uploaded, for the upload request's parameters.
 */
public interface NetSettingsListener {
    String getData();
    String getFileName();
    long getFileSize();
    int getFileTotal();
    long getFileStart();
    long getFileMaxSize();
}
