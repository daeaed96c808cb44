package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;

/**
 * "Next" in the no-wifi warning: goes on to the file info dialog.
 */
public class WifiConfirmListener implements DialogInterface.OnClickListener {
    final HotwordsDownloadManager manager;
    final Context context;
    final String downloadUrl;
    final long fileSize;
    final String fileName;
    final String webpageUrl;
    final String showStyle;
    final OnDownloadChangedListener listener;
    final boolean startImmediately;

    public WifiConfirmListener(HotwordsDownloadManager manager, Context context, String downloadUrl, long fileSize,
            String fileName, String webpageUrl, String showStyle, OnDownloadChangedListener listener,
            boolean startImmediately) {
        this.manager = manager;
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.webpageUrl = webpageUrl;
        this.showStyle = showStyle;
        this.listener = listener;
        this.startImmediately = startImmediately;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.downloadWebFileDialog(context, downloadUrl, fileSize, fileName, webpageUrl, showStyle, listener,
                startImmediately);
    }
}
