package sogou.mobile.explorer.hotwordsbase.download;

/**
 * Told how a browser download goes; each step does nothing unless overridden.
 */
public abstract class OnDownloadChangedListener {

    /** The same file is already being downloaded, so the new task was not started. */
    public void onDuplicateTaskRefused(String url, String fileName) {
    }

    public void onDownloadStarted(int id, String url, int downloaded, int total, String fileName) {
    }

    public void onDownloading(int id, String url, int downloaded, int total, String fileName) {
    }

    public void onDownloadPause(int id, String url, int downloaded, int total, String fileName) {
    }

    public void onDownloadFinshed(int id, String url, String fileName, String mimeType, String filePath) {
    }
}
