package unnamed;

import android.webkit.URLUtil;

import com.tencent.smtt.sdk.DownloadListener;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * A file the mini browser's page offers is downloaded; the page shows toasts as it goes.
 */
public class MiniWebDownloadListener implements DownloadListener {
    final HotwordsBaseMiniDialogForLingXiActivity activity;

    public MiniWebDownloadListener(HotwordsBaseMiniDialogForLingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
            long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        HotwordsDownloadManager.getInstance().startWebDownloadTask(activity, url, contentLength, fileName,
                activity.getCurrentUrl(), null, new MiniWebDownloadChangedListener(this, mimeType), true);
    }
}
