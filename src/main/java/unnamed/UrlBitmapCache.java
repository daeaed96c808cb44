package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnail cache: bitmaps in memory by key, files in a cache directory, and loads from the network
 * on a small thread pool. Results come back on the main thread through UrlBitmapLoadListener.
 */
public class UrlBitmapCache {

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ExecutorService pool;

    private int poolSize = 2;

    private String cacheDir;

    private boolean diskCacheEnabled = true;

    private int maxBitmapSize;

    private volatile boolean paused;

    private int generation;

    public void setCacheDir(String dir) {
        cacheDir = dir;
    }

    public void setPoolSize(int size) {
        poolSize = size;
    }

    public void setMaxBitmapSize(int size) {
        maxBitmapSize = size;
    }

    public void setDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    /**
     * The bitmap held in memory, else the one in the cache directory; null when neither has it.
     */
    public Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        File file = cacheFile(key);
        if (file != null && file.exists()) {
            bitmap = decode(file);
            if (bitmap != null) {
                memory.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Loads the bitmap of url in the background (cache directory first, then the network) and
     * hands it to listener with index. A paused cache drops the result.
     */
    public void loadBitmap(final Integer index, final String url, final String key, final UrlBitmapLoadListener listener) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, poolSize));
        }
        final int started = generation;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, key);
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paused || started != generation || listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onBitmapLoaded(url, index, bitmap);
                        } else {
                            listener.onLoadFailed(index);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url, String key) {
        File file = cacheFile(key);
        if (file != null && file.exists()) {
            Bitmap bitmap = decode(file);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            in = connection.getInputStream();
            if (file == null || !diskCacheEnabled) {
                return BitmapFactory.decodeStream(in);
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return part.renameTo(file) ? decode(file) : null;
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeStream(out);
            StreamUtil.closeStream(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private File cacheFile(String key) {
        if (cacheDir == null || key == null) {
            return null;
        }
        return new File(cacheDir, key);
    }

    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxBitmapSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxBitmapSize) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Results of loads started before this call are dropped.
     */
    public void cancelAll() {
        generation++;
    }

    public void clear() {
        memory.evictAll();
    }
}
