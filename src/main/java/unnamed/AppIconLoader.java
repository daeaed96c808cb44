/*
 * Loads small icons off the calling thread and hands them back through a Handler. submitLoad
 * queues an IconLoadTask on a two-thread pool. That task calls loadAndDeliver, which tries the
 * soft-reference cache and then loadBitmap, and posts a PostMemoryIconTask, PostFileIconTask or
 * PostFailedIconTask. Pool threads and callers share the cache map, so it is a synchronized map.
 * shutdown stops the pool and clearCache empties the cache; a later submitLoad builds a new pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图标加载器
 * <p>
 * Loads icons on a background thread pool and delivers the results through a Handler.
 */
public class AppIconLoader {

    private final String TAG = "ExpressionSyncLoader"; // NON-NLS

    private final boolean verbose = false;

    /**
     * A Handler made without a Looper argument binds to the Looper of the thread that constructs
     * this loader, so that thread must have one, and every callback runs on it.
     */
    final Handler handler = new Handler();

    private ExecutorService executor = null;

    /**
     * Target size in pixels, scaled by density and truncated by the cast: with a factor of 1.33,
     * 30 * 1.33 = 39.9 becomes 39.
     */
    public static final int ICON_SIZE = (int) (30 * Environment.FRACTION_BASE_DENSITY);

    /**
     * 用于缓存已经加载过的图标 Map[String, SoftReference<Bitmap>]
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache;

    /**
     * 客户端上下文
     */
    private Context context;

    /**
     * 构造器
     */
    public AppIconLoader(Context context) {
        this.context = context;
        bitmapCache = Collections
                .synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    }


    /**
     * 提交需要加载的图标到后台加载器，加载结果通过回调监听器通知。
     * <p/>
     * 加载前会检查图标是否已经缓存在内存中，如果不在，则会从资源或文件中读取图标，并缓存于内存中。
     *
     * @param inResource 包名或图标文件路径
     */
    public void submitLoad(Integer id, String inResource,
                           IconCallback listener, boolean inResource2) {
        try {
            // The pool is made lazily, and again after shutdown() has set the field to null. Any
            // exception from creating the pool or submitting the task is caught and dropped, and
            // then no callback is posted for this id.
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
            }
            if (!executor.isShutdown()) {
                executor.submit(new IconLoadTask(this, inResource, id,
                        listener, inResource2));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 从内存缓存或文件中加载图标，并通过Handler把结果回调给监听器。
     */
    void loadAndDeliver(String property, Integer id,
                        IconCallback listener, boolean inResource2) {
        // Runs on a pool thread. The cache is keyed only by the string, whatever the flag is. A
        // soft reference the collector has cleared reads as null here, which sends the call down
        // the reload path.
        Bitmap bitmap = getCachedBitmap(property);
        if (bitmap != null) {
            logDebug("icon in the memory!!"); // NON-NLS
            handler.post(new PostMemoryIconTask(this, listener, id, bitmap));
        } else {
            logDebug("app icon require size:" + ICON_SIZE); // NON-NLS
            bitmap = loadBitmap(property, inResource2);
            if (bitmap != null) {
                logDebug("icon in the file system!!"); // NON-NLS
                bitmapCache.put(property, new SoftReference<Bitmap>(bitmap));
                handler.post(new PostFileIconTask(this, listener, id,
                        bitmap));
            } else {
                handler.post(new PostFailedIconTask(this, listener, id));
            }
        }
    }

    /**
     * 检查图标是否已经缓存在内存中
     */
    public Bitmap getCachedBitmap(String name) {
        Bitmap bg = null;
        SoftReference<Bitmap> bitmapReference = bitmapCache.get(name);
        if (bitmapReference != null) {
            bg = bitmapReference.get();
        }
        return bg;
    }

    /**
     * 从资源或图标文件加载icon
     */
    public Bitmap loadBitmap(String key, boolean inIconRes) {
        Bitmap bitmap = null;
        if (inIconRes) {
            bitmap = BitmapUtils.loadBitmap(context, key, ICON_SIZE);
        } else {
            final String imgPath = key;
            if (null != imgPath && imgPath.length() > 0) {
                File file2 = new File(imgPath);
                bitmap = BitmapUtils.decodeFile(file2, ICON_SIZE);
            }
        }
        return bitmap;
    }

    /**
     * Shut down the loading thread pool.
     */
    public void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running loads and drops queued ones, so their listeners get
            // no callback. Nulling the field lets the next submitLoad start a fresh pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Clear internal cache of Bitmaps.
     */
    public void clearCache() {
        if (bitmapCache != null) {
            // Iterating a synchronized map needs its own monitor held. Each reference is cleared
            // before removal, so anything still holding it also reads null.
            synchronized (bitmapCache) {
                Set<String> keys = bitmapCache.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    SoftReference<Bitmap> ref = bitmapCache.get(key);
                    if (ref != null) {
                        ref.clear();
                    }
                    it.remove();
                    bitmapCache.remove(key);
                }
                bitmapCache.clear();
            }
        }
    }

    private void logDebug(String info) {
    }
}
