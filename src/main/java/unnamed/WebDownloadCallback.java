package unnamed;

import android.content.Context;

import java.io.File;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;

/**
 * Hands a web download's steps on to the page's listener; a download that ends, whole or failed,
 * leaves the manager's list.
 */
public class WebDownloadCallback {
    final HotwordsDownloadManager manager;
    final OnDownloadChangedListener listener;
    final Context context;

    public WebDownloadCallback(HotwordsDownloadManager manager, OnDownloadChangedListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    void onStarted(WebDownloader d) {
        if (listener != null) {
            listener.onDownloadStarted(d.getId(), d.getUrl(), d.getDownloaded(), d.getTotal(), d.getFileName());
        }
    }

    void onProgress(WebDownloader d) {
        if (listener != null) {
            listener.onDownloading(d.getId(), d.getUrl(), d.getDownloaded(), d.getTotal(), d.getFileName());
        }
    }

    void onPaused(WebDownloader d) {
        if (listener != null) {
            listener.onDownloadPause(d.getId(), d.getUrl(), d.getDownloaded(), d.getTotal(), d.getFileName());
        }
    }

    void onFinished(WebDownloader d, File file, String mimeType) {
        manager.removeWebDownloadMap(context, d.getUrl(), d.getFileName());
        if (listener != null) {
            listener.onDownloadFinshed(d.getId(), d.getUrl(), d.getFileName(), mimeType, file.getPath());
        }
    }

    void onFailed(WebDownloader d) {
        manager.removeWebDownloadMap(context, d.getUrl(), d.getFileName());
    }
}
