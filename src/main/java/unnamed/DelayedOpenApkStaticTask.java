package unnamed;

import android.content.Context;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * Opens a downloaded apk once the install delay has passed, with no channel.
 */
public class DelayedOpenApkStaticTask implements Runnable {
    final Context context;
    final String url;

    public DelayedOpenApkStaticTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        HotwordsDownloadManager.openApk(context, url);
    }
}
