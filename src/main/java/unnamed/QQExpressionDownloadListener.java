package unnamed;

/**
 * Follows a QQ-expression pack's download, by its package id: queued (or not), space check (1 when
 * length fits), prepared, progress, installed, and the ways it can fail or be cancelled.
 */
public interface QQExpressionDownloadListener {
    void onSuccessAdd(int pkgid);

    int checkSpace(int length, int pkgid);

    void onPrepareDownload(int pkgid);

    void onInstalled(int result, int pkgid);

    void onFailAdd(int pkgid);

    void onDownloading(int progress, int pkgid);

    void onDownloadError(int pkgid);

    void onCancelDownload(int pkgid);
}
