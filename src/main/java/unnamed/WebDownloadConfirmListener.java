package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;

/**
 * "Download" in the file info dialog: the download starts.
 */
public class WebDownloadConfirmListener implements DialogInterface.OnClickListener {
    final HotwordsDownloadManager manager;
    final Context context;
    final String downloadUrl;
    final String fileName;
    final String pingbackUrl;
    final String showStyle;
    final OnDownloadChangedListener listener;

    public WebDownloadConfirmListener(HotwordsDownloadManager manager, Context context, String downloadUrl,
            String fileName, String pingbackUrl, String showStyle, OnDownloadChangedListener listener) {
        this.manager = manager;
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.pingbackUrl = pingbackUrl;
        this.showStyle = showStyle;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.addWebDownloadTask(context, downloadUrl, fileName, pingbackUrl, showStyle, listener);
        dialog.dismiss();
    }
}
