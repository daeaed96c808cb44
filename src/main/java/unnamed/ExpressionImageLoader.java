/*
 * Loads expression images for input candidates in the background and caches them by a short id.
 * Requests start from loadCandidateImages or loadImages, which pick candidates of types 24, 25, 27
 * and 28. requestImage turns each text into an id, skips ids already cached, and queues an
 * ImageLoadTask on the pool. Tasks post decoded bitmaps to ImageHandler, which fills the LRU
 * cache. getDrawable reads that cache and records misses in pendingIds, so the handler can refresh
 * candidates when the id arrives. All state is static and shared with ImageHandler, ImageLoadTask
 * and RetryRejectionHandler; release tears it down and initialize rebuilds the pool and handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExpressionImageLoader {
    /**
     * Shared pool, also read by ImageHandler to resubmit rejected tasks. It is null before
     * initialize and after release.
     */
    static ThreadPoolExecutor executor;
    /**
     * Created lazily by ImageHandler with a capacity of 60 entries, so it stays null, and lookups
     * return null, until the first bitmap arrives.
     */
    static LruCache<Short, Bitmap> bitmapCache;
    static ImageHandler handler;
    /**
     * Ids that getDrawable asked for while they were not cached. ImageHandler checks each newly
     * cached id against this set.
     */
    static Set<Short> pendingIds = null;

    /**
     * ImageLoadTask reads this on pool threads, and volatile makes a release on another thread
     * visible to them.
     */
    static volatile boolean initialized = false;

    /**
     * Reused 6400-char buffer that the engine fills with packed candidate entries. It is allocated
     * on first use and dropped by release.
     */
    private static char[] charBuffer;

    public static void initialize() {
        if (!initialized) {
            if (executor == null) {
                // Two core threads, at most three, and idle extra threads end after one minute.
                // With the unbounded LinkedBlockingQueue the pool does not grow past its two core
                // threads, and tasks are rejected only after shutdown; RetryRejectionHandler turns
                // each rejection into a delayed retry.
                executor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(), new RetryRejectionHandler());
                // Starts one core thread ahead of the first task.
                executor.prestartCoreThread();
            }
            if (handler == null) {
                // The Handler is created on the calling thread and binds to that thread's looper.
                // Because of this, initialize must first run on a thread that has a looper.
                handler = new ImageHandler();
            }
            initialized = true;
        }
    }

    public static void loadCandidateImages() {
        initialize();
        if (charBuffer == null)
        {
            charBuffer = new char[6400];
        }
        // getCandidatesWord fills the buffer and returns the entry count, which bounds the walk
        // below.
        int i = IMEInterface.getInstance(SogouAppApplication.mAppContxet).getCandidatesWord(charBuffer);
        int index = 0;
        for (int n = 0; n < i; n++) {
            // entry: word length, word, type in the high byte, five more chars, then a length-prefixed block
            try {
                int len1 = charBuffer[index];
                int typeOffset = len1 + 1;
                int type = charBuffer[index + typeOffset] >> 8;
                if (type == 24 || type == 25 || type == 27 || type == 28) {
                    requestImage(String.copyValueOf(charBuffer, index + 1, len1));
                }
                // Example: for a 3-char word at index 0, the type char sits at 4 and the tail
                // length at 10. With a tail length of 2, the next entry starts at 13.
                int tailOffset = typeOffset + 6;
                int len2 = charBuffer[index + tailOffset];
                index += tailOffset + (len2 + 1);
            }
            catch (IndexOutOfBoundsException e)
            {
                // An entry that reads past the buffer ends the whole walk, so later entries are
                // skipped.
                return;
            }
        }
    }

    public static void loadImages(CandidateList list) {
        initialize();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            CharSequence text = list.getCandidate(i);
            if (text != null) {
                int type = list.getTypeAt(i);
                if (type == 24 || type == 25 || type == 27 || type == 28) {
                    requestImage(text.toString());
                }
            }
        }
    }

    public static void requestImage(String text) {
        short id = SogouIME.parseExpressionCode(text);
        // Only non-negative ids go on to the cache and the info map.
        if (id < 0) return;
        Bitmap bitmap = getCachedBitmap(id);
        // A cache hit needs no work. A miss with no entry in DrawableUtils.infoMap is dropped with
        // nothing recorded.
        if (bitmap == null) {
            ExpressionInfo info = DrawableUtils.infoMap.get(id);
            if (info != null) {
                final DisplayMetrics metrics = SogouAppApplication.mAppContxet.getResources().getDisplayMetrics();
                // The target size is one eighth of the screen width; a 1080-pixel-wide screen
                // gives 135.
                int size = (int) (metrics.widthPixels * 0.125);
                ImageLoadTask task = new ImageLoadTask(id, info.imagePath, size);
                executor.execute(task);
            }
        }
    }

    public static Bitmap getCachedBitmap(short id) {
        if (bitmapCache != null)
            return bitmapCache.get(id);
        return null;
    }

    public static void evictCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    public static void release() {
        // initialized is cleared first, and ImageLoadTask checks it before posting to the handler.
        initialized = false;
        if (executor != null) {
            // shutdownNow interrupts running tasks and returns the queued ones without running
            // them.
            executor.shutdownNow();
            executor = null;
        }
        charBuffer = null;
        if (handler != null) {
            // Removing code 0 drops bitmaps still waiting to enter the cache. Retry messages with
            // code 1 stay queued, and ImageHandler ignores them once executor is null.
            handler.removeMessages(0);
            handler = null;
        }
        if (bitmapCache != null) {
            bitmapCache.evictAll();
            bitmapCache = null;
        }
        if (pendingIds != null) {
            pendingIds.clear();
            pendingIds = null;
        }
    }

    public static void clearPending() {
        if (pendingIds != null) {
            pendingIds.clear();
        }
    }

    private static void markPending(short id) {
        if (pendingIds == null) {
            pendingIds = new HashSet<>();
        }
        pendingIds.add(id);
    }

    /**
     * Returns null only for null text. Otherwise it returns the cached bitmap wrapped and passed
     * through SkinDrawableFilter, or a filtered transparent placeholder. On a miss it records the
     * id in pendingIds but does not start a load itself.
     */
    public static Drawable getDrawable(CharSequence text) {
        Drawable drawable = null;
        if (text != null) {
            Context context = SogouAppApplication.mAppContxet;
            short id = SogouIME.parseExpressionCode(text.toString());
            if (id != -1) {
                Bitmap bitmap = getCachedBitmap(id);
                if (bitmap != null) {
                    drawable = SkinDrawableFilter.filterDrawable(new BitmapDrawable(context.getResources(), bitmap));
                } else {
                    markPending(id);
                }
            }
            if (drawable == null) {
                drawable = SkinDrawableFilter.filterDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return drawable;
    }

    /**
     * Moves the candidate cursor to the next entry when the container has candidates, and reports
     * whether it did. ImageHandler falls back to refreshCandidatePopup when this returns false.
     */
    public static boolean hideCandidatePopup() {
        final SogouIME ime = SogouIME.getSogouIME();
        boolean moved = false;
        NewCandidateViewContainer candidateViewContain = ime.getCandidateContainer();
        if (candidateViewContain != null)
        {
            CandidateCursor list = candidateViewContain.getCandidateList();
            if (list != null && list.hasCandidates()) {
                list.selectNext();
                moved = true;
            }
        }
        return moved;
    }

}
