/*
 * Download callbacks for the mini browser. A refused duplicate and a started download each format
 * a hint string and post it to the activity's handler with what code 301. A finished download
 * resolves the file and hands it to WebDownloadRunnable on the UI thread.
 */
package unnamed;

import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;
import java.io.File;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
// Download callback for mini webview.
class MiniWebDownloadChangedListener extends OnDownloadChangedListener {
    final MiniWebDownloadListener owner;
    /**
     * MIME type captured when the download was requested; completion uses this value, not the
     * mimeType2 passed to onDownloadFinshed.
     */
    final String mimeType;

    MiniWebDownloadChangedListener(MiniWebDownloadListener owner, String mimeType) {
        this.owner = owner;
        this.mimeType = mimeType;
    }

    @Override
    public void onDuplicateTaskRefused(String url, String msg) {
        // The hint shows a file name derived from the URL; the msg argument is not used.
        String message = HotwordsBaseMiniDialogForLingXiActivity.accessContext(owner.activity).getString(
                StringRes.hotwords_download_already_started_hint, UrlUtils.getFileNameFromUrl(url.toString()));
        HotwordsBaseMiniDialogForLingXiActivity.accessHandler(owner.activity).obtainMessage(
                301, message).sendToTarget();
    }

    @Override
    public void onDownloadStarted(int id, String url, int orientation,
                                  int networkType, String filename) {
        String message = HotwordsBaseMiniDialogForLingXiActivity.accessContext(owner.activity).getString(
                StringRes.hotwords_semob_apk_download_started, filename);
        HotwordsBaseMiniDialogForLingXiActivity.accessHandler(owner.activity).obtainMessage(
                301, message).sendToTarget();
    }

    @Override
    public void onDownloadFinshed(int id, String filePath, String filename,
                                  String mimeType2, String url) {
        HotwordsLog.debug("Mini WebView", "==on web download finished!== mimetype : " + mimeType);
        final File file = HotwordsDownloadManager.getWebDownloadFile(filePath, filename);
        // The runnable gets this listener so it can read the stored MIME type and the owning
        // activity; for an APK it opens the file.
        owner.activity.runOnUiThread(new WebDownloadRunnable(this, file));
    }

}
