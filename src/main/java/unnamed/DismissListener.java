package unnamed;

import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadDialogActivity;

/**
 * The apk download dialog closed: its screen forgets the pending download and finishes.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    final HotwordsDownloadDialogActivity activity;

    public DismissListener(HotwordsDownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearAndFinish();
    }
}
