package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images off the main thread: from the local copy when there is one, else from the
 * network into that copy; keeps recent ones in memory and holds new loads while paused.
 */
public class ImageLoader {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean paused;

    public Bitmap getBitmap(String url) {
        return url == null ? null : this.cache.get(url);
    }

    public void loadImage(final Integer positionKey, final int imageIndex, final String url, final String filePath,
            final ImageLoadListener listener) {
        if (url == null) {
            return;
        }
        listener.onLoadStart(positionKey);
        this.worker.execute(new Runnable() {
            public void run() {
                waitWhilePaused();
                final Bitmap bitmap = load(url, filePath);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onImageLoaded(positionKey, Integer.valueOf(imageIndex), bitmap);
                    }
                });
            }
        });
    }

    private Bitmap load(String url, String filePath) {
        if (filePath != null && new File(filePath).exists()) {
            return BitmapFactory.decodeFile(filePath);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            try {
                if (filePath == null) {
                    return BitmapFactory.decodeStream(in);
                }
                new File(filePath).getParentFile().mkdirs();
                File partFile = new File(filePath + ".part");
                OutputStream out = new FileOutputStream(partFile);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
                if (!partFile.renameTo(new File(filePath))) {
                    partFile.delete();
                    return null;
                }
                return BitmapFactory.decodeFile(filePath);
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void waitWhilePaused() {
        synchronized (this.pauseLock) {
            while (this.paused) {
                try {
                    this.pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void pause() {
        synchronized (this.pauseLock) {
            this.paused = true;
        }
    }

    /** Drops pending loads and the images in memory. */
    public void release() {
        this.worker.shutdownNow();
        this.cache.evictAll();
    }

    public void resume() {
        synchronized (this.pauseLock) {
            this.paused = false;
            this.pauseLock.notifyAll();
        }
    }
}
