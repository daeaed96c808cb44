package unnamed;

/**
 * Told when a downloaded file is ready (its path) or failed (null).
 */
public interface DownloadListener3 {
    void onDownloaded(String path);
}
