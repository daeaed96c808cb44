package unnamed;

import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * "Cancel" in a download dialog: the dialog closes and nothing is downloaded.
 */
public class WifiCancelListener implements DialogInterface.OnClickListener {
    final HotwordsDownloadManager manager;

    public WifiCancelListener(HotwordsDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
