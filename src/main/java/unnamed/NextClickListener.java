package unnamed;

import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadDialogActivity;
import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * "Next" in the no-wifi warning for an apk: the download starts now, over mobile data.
 */
public class NextClickListener implements DialogInterface.OnClickListener {
    final HotwordsDownloadDialogActivity activity;

    public NextClickListener(HotwordsDownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HotwordsDownloadManager.getInstance().addSemobApkDownloadTask(activity,
                HotwordsDownloadDialogActivity.pendingConfigItem, activity.downloadUrl,
                HotwordsDownloadDialogActivity.downloadChangedListener, true);
        dialog.dismiss();
    }
}
