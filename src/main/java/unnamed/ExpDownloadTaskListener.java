package unnamed;

/**
 * Follows an expression pack's download, by its address: prepared, started (return 0 to refuse),
 * progress, paused, canceled, finished, and the ways it can fail.
 */
public interface ExpDownloadTaskListener {
    void onPrepareDownload(String fileUrl);
    int onStartDownload(int taskId, String fileUrl);
    void onProgress(int progress, int max, String fileUrl);
    void onPauseDownload(int reason, int taskId, String fileUrl);
    void onCancelDownload(String fileUrl);
    void onFinishDownload(int index, int taskId, String fileUrl);
    void onDownloadError(int reason, int taskId, String fileUrl);
    void onDownloadFailed(String fileUrl, int totalSize);
    void onFailStart(String fileUrl);
}
