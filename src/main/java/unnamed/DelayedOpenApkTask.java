package unnamed;

import android.content.Context;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * Opens a downloaded apk once the install delay has passed.
 */
public class DelayedOpenApkTask implements Runnable {
    final HotwordsDownloadManager manager;
    final Context context;
    final String url;
    final String channelName;

    public DelayedOpenApkTask(HotwordsDownloadManager manager, Context context, String url, String channelName) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.channelName = channelName;
    }

    @Override
    public void run() {
        manager.openApkFile(context, url, channelName);
    }
}
