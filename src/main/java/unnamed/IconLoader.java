package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads site icons for the suggestion list off the main thread and keeps recent ones in memory.
 * An image view recycled for another line in the meantime keeps its new icon.
 */
public class IconLoader {
    private static final IconLoader INSTANCE = new IconLoader();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IconLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageView view) {
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        new Thread(new Runnable() {
            public void run() {
                final Bitmap icon = fetch(url);
                if (icon == null) {
                    return;
                }
                cache.put(url, icon);
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(icon);
                        }
                    }
                });
            }
        }, "icon-loader").start();
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
