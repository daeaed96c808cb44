package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the picture a HotdictImageView names in its tag (an address or a file path): a cached copy
 * comes back at once, else a BitmapLoadTask decodes it on a worker thread and hands it to the
 * listener.
 */
public class BitmapCache {
    final Context context;
    final Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    final List<String> cacheKeys = new ArrayList<String>();
    private final ExecutorService workers = Executors.newFixedThreadPool(2);

    public BitmapCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The cached picture of the view's tag, or null when it is being loaded for listener. */
    public Bitmap loadBitmap(HotdictImageView view, BitmapLoadListener listener) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || ((String) tag).length() == 0) {
            return null;
        }
        String path = (String) tag;
        SoftReference<Bitmap> ref = bitmapCache.get(path);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        workers.execute(new BitmapLoadTask(this, view, path, listener));
        return null;
    }
}
