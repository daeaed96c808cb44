/*
 * Runnable run on the UI thread after a mini browser download completes. An APK is opened with
 * FileOpenHelper; any other file posts a finished hint to the activity's handler with what code
 * 301.
 */
package unnamed;

import java.io.File;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
class WebDownloadRunnable implements Runnable {
    final MiniWebDownloadChangedListener parent;
    final File file;

    WebDownloadRunnable(MiniWebDownloadChangedListener parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void run() {
        // The MIME type is the one the listener captured at request time. The match on the APK
        // type is exact, so a null type, or one with different case, takes the message path.
        if ("application/vnd.android.package-archive".equals(parent.mimeType)) {
            FileOpenHelper.openFile(HotwordsBaseMiniDialogForLingXiActivity.accessContext(parent.owner.activity),
                    file.toString(), true, "application/vnd.android.package-archive");
        } else {
            String message = HotwordsBaseMiniDialogForLingXiActivity.accessContext(parent.owner.activity)
                    .getString(StringRes.hotwords_web_other_file_download_finished, file.getName());
            HotwordsBaseMiniDialogForLingXiActivity.accessHandler(parent.owner.activity).obtainMessage(
                    301, message).sendToTarget();
        }
    }
}
