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
    final ArrayList<ExpressionInfo> missing;

    XiaomiQutuDownloadTask(XiaomiExpressionView view, ArrayList<ExpressionInfo> missing) {
        this.view = view;
        this.missing = missing;
    }

    @Override
    public void run() {
        boolean any = false;
        for (ExpressionInfo info : missing) {
            if (!TextUtils.isEmpty(info.downloadUrl) && !new File(info.imagePath).exists()) {
                any |= BitmapUtils.downloadToFile(info.downloadUrl, info.imagePath);
            }
            if (info.hasGif && !new File(info.gifPath).exists()) {
                any |= BitmapUtils.downloadToFile(info.gifDownloadUrl, info.gifPath);
            }
        }
        if (any && view.handler != null) {
            view.handler.sendEmptyMessage(100);
        }
    }
}
