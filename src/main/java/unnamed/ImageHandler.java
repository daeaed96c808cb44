/*
 * Finishes, on the loader's handler thread, work posted from pool threads. Code 0 stores a decoded
 * bitmap in the shared cache. If that id was waiting in pendingIds and nothing is being composed,
 * it then moves the candidate cursor or refreshes the popup. Code 1 resubmits a rejected task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class ImageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // a decoded bitmap is ready
                if (ExpressionImageLoader.bitmapCache == null) {
                    // The cache is built lazily with room for 60 bitmaps. When a 61st arrives, the
                    // least recently used one is evicted.
                    ExpressionImageLoader.bitmapCache = new LruCache<>(60);
                }
                short id = (short) msg.arg1;
                if (ExpressionImageLoader.bitmapCache != null) {
                    ExpressionImageLoader.bitmapCache.put(id, (Bitmap) msg.obj);
                }
                if (ExpressionImageLoader.pendingIds != null) {
                    SogouIME ime = SogouIME.getSogouIME();
                    CandidateList composingInfo = ime.getCandidates();
                    if (!ime.hasComposing()) {
                        // The loop stops at the first matching id, so at most one refresh runs per
                        // delivered bitmap.
                        for (short key : ExpressionImageLoader.pendingIds) {
                            if (key == id) {
                                if (!ExpressionImageLoader.hideCandidatePopup()) {
                                    ime.refreshCandidatePopup();
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            case 1: // retry a task the pool rejected
                if (msg.obj instanceof Runnable) {
                    // After release the executor is null, and the retried task is dropped.
                    if (ExpressionImageLoader.executor != null) {
                        Runnable r = (Runnable) msg.obj;
                        ExpressionImageLoader.executor.execute(r);
                    }
                }
                break;
            default:
                break;
        }
    }
}
