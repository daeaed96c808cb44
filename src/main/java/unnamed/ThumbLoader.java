package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the gif of each preview grid item into the repository cache (kept across visits) and tells
 * the listener its local path; loads are skipped while paused.
 */
public class ThumbLoader {
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean paused;

	public void loadThumb(final int index, final String name, final String url, final ThumbLoadListener listener) {
		worker.execute(new Runnable() {
			public void run() {
				if (paused) {
					return;
				}
				final String path = fetch(Environment.EXPRESSION_REPO_CACHED_PATH + "gif" + name, url);
				mainHandler.post(new Runnable() {
					public void run() {
						if (!paused) {
							listener.onThumbLoaded(index, path);
						}
					}
				});
			}
		});
	}

	private static String fetch(String path, String url) {
		File file = new File(path);
		if (file.exists()) {
			return path;
		}
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			File part = new File(path + ".part");
			OutputStream out = null;
			try {
				out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
				conn.disconnect();
			}
			return part.renameTo(file) ? path : null;
		} catch (Exception e) {
			return null;
		}
	}

	public void pause() {
		paused = true;
	}

	public void release() {
		paused = true;
		worker.shutdownNow();
	}
}
