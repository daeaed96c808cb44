/*
 * Background thread that makes sure a large portrait file exists, downloading it when absent. It
 * then decodes either that file or a tiny fallback at portraitSize and posts the bitmap to the
 * activity's UI handler as message 1002. The bitmap is posted only if the activity's pack name
 * still equals expectedKey, so a result for a pack that is no longer current is discarded. Any
 * exception is caught and printed, and the thread ends without a result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import com.sohu.util.CoreString;

import java.io.File;

public class PortraitLoadThread extends Thread {
    final QQExpressionActivity activity;
    final String largePath;
    final String tinyPath;
    final String largeUrl;
    final String tinyUrl;
    final String expectedKey;

    public PortraitLoadThread(QQExpressionActivity activity, String largePath, String tinyPath, String largeUrl, String tinyUrl, String expectedKey) {
        this.activity = activity;
        this.largePath = largePath;
        this.tinyPath = tinyPath;
        this.largeUrl = largeUrl;
        this.tinyUrl = tinyUrl;
        this.expectedKey = expectedKey;
    }

    @Override
    public void run() {
        try {
            if(largePath != null && tinyPath != null) {
                File largeFile = new File(largePath);
                File tinyFile = new File(tinyPath);
                // ret records which file to show: -1 for none, 1 for large, 2 for tiny.
                int ret = -1;
                if(!largeFile.exists()) {
                    // The download's return value is not checked; the exists test below decides
                    // whether the large file can be used.
                    BitmapUtils.downloadToFile(largeUrl, largePath);
                }
                if(largeFile.exists()) {
                    String key = CoreString.getFileMD5(largeFile);
                    // a large portrait with this digest is replaced by the tiny one
                    if(key.equals("11567101378fc08988b38b8f0acb1f74")) {
                        // If the tiny download fails, ret stays -1 and no bitmap is posted, even
                        // though the large file exists.
                        if(BitmapUtils.downloadToFile(tinyUrl, tinyPath)) {
                            ret = 2;
                        }
                    }else {
                        ret = 1;
                    }
                }
                Bitmap bitmap = null;
                switch(ret) {
                    case 1:
                        QQExpressionActivity.logDebug(activity, "++++++++++++show large portrait+++++++");
                        bitmap = BitmapUtils.decodeFile(largeFile, QQExpressionActivity.portraitSize);
                        break;
                    case 2:
                        QQExpressionActivity.logDebug(activity, "++++++++++++show tiny portrait+++++++");
                        bitmap = BitmapUtils.decodeFile(tinyFile, QQExpressionActivity.portraitSize);
                        break;
                    default:
                        break;
                }
                // The check comes after downloading and decoding, so a pack switch during that
                // time drops the result.
                if(expectedKey != null && expectedKey.equals(QQExpressionActivity.getPackName(activity))) {
                    if(bitmap != null && !bitmap.isRecycled()) {
                        Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
                        msg.what = 1002;
                        msg.obj = bitmap;
                        QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
