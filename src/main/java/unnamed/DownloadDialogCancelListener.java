package unnamed;

import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadDialogActivity;

/**
 * "Cancel" in the no-wifi warning for an apk: nothing is downloaded and the screen finishes.
 */
public class DownloadDialogCancelListener implements DialogInterface.OnClickListener {
    final HotwordsDownloadDialogActivity activity;

    public DownloadDialogCancelListener(HotwordsDownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearAndFinish();
    }
}
