/*
 * Pool task that decodes one image path into a bitmap sized by size. It posts the bitmap to the
 * loader's handler as message 0, with the id in arg1. A missing file removes that id's expression
 * word from the engine. A failed or skipped decode falls back to a placeholder drawable, so a
 * missing image still yields a bitmap for the cache.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.io.File;

class ImageLoadTask implements Runnable {
    private final int id;
    private final String path;
    private final int size;

    ImageLoadTask(int id, String path, int size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }

    @Override
    public void run() {
        // An empty path, or a loader already released, ends the task with no effect.
        if (!TextUtils.isEmpty(path) && ExpressionImageLoader.initialized) {
            File file = new File(path);
            Bitmap bitmap = null;
            if (file.exists()) {
                bitmap = BitmapUtils.decodeFile(file, size);
            } else {
                // 删除错误信息，下次不需要再处理
                IMEInterface imeInterface = IMEInterface.getInstance(SogouAppApplication.mAppContxet);
                imeInterface.deleteExpressionWordById((short) id);
            }

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(SogouAppApplication.mAppContxet.getResources(), R.drawable.drawable_list_placeholder);
            }
            if (bitmap != null) {
                // initialized is checked again because release may have run while the file was
                // decoding.
                if (ExpressionImageLoader.initialized) {
                    Message message = ExpressionImageLoader.handler.obtainMessage(0);
                    message.arg1 = id;
                    message.obj = bitmap;
                    ExpressionImageLoader.handler.sendMessage(message);
                }
            }
        }
    }
}
