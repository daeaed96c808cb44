package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Fetches the pictures (and GIFs) of the listed expressions that are missing on disk, then asks
 * the picture panel to rebuild its grid (message 100).
 */
class XiaomiQutuDownloadTask implements Runnable {
    final XiaomiExpressionView view;
    final ArrayList<CandidateInfo2> missing;

    XiaomiQutuDownloadTask(XiaomiExpressionView view, ArrayList<CandidateInfo2> missing) {
        this.view = view;
        this.missing = missing;
    }

    @Override
    public void run() {
        boolean any = false;
        for (CandidateInfo2 info : missing) {
            if (!TextUtils.isEmpty(info.downloadUrl) && !new File(info.imagePath).exists()) {
                any |= BitmapUtils2.downloadToFile(info.downloadUrl, info.imagePath);
            }
            if (info.hasGif && !new File(info.gifPath).exists()) {
                any |= BitmapUtils2.downloadToFile(info.gifDownloadUrl, info.gifPath);
            }
        }
        if (any && view.handler != null) {
            view.handler.sendEmptyMessage(100);
        }
    }
}
