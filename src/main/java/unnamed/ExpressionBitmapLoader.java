package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local expression images off the main thread and keeps recent ones in memory by path;
 * loads are skipped while paused.
 */
public class ExpressionBitmapLoader {
	static final BitmapFactory.Options defaultOptions = new BitmapFactory.Options();
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean paused;

	public Bitmap getCachedBitmap(String path) {
		return path == null ? null : cache.get(path);
	}

	public void loadImage(final int index, final String path, final LocalLoadListener listener) {
		if (path == null) {
			return;
		}
		worker.execute(new Runnable() {
			public void run() {
				if (paused) {
					return;
				}
				final Bitmap bitmap = BitmapUtils.decodeFile(new File(path), (int) (60 * Environment.FRACTION_BASE_DENSITY));
				if (bitmap != null) {
					cache.put(path, bitmap);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						if (!paused) {
							listener.onLocalLoaded(index, path, bitmap);
						}
					}
				});
			}
		});
	}

	/** The picture at path, decoded now when it isn't cached (null when it can't be read). */
	public Bitmap loadBitmap(String path) {
		Bitmap bitmap = getCachedBitmap(path);
		if (bitmap == null && path != null) {
			bitmap = BitmapUtils.decodeFile(new File(path), (int) (60 * Environment.FRACTION_BASE_DENSITY));
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		return bitmap;
	}

	/** Drops the cached pictures; loading goes on. */
	public void recycle() {
		cache.evictAll();
	}

	public void pause() {
		paused = true;
	}

	public void release() {
		paused = true;
		worker.shutdownNow();
		cache.evictAll();
	}
}
