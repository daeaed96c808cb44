package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * Downloads one file of a web page into the browser's download folder on its own thread. The data
 * goes to "<name>.part" first, so a paused download resumes from where it stopped, and the file
 * gets its name when it is whole.
 */
public class WebDownloader {
    static final String PART_SUFFIX = ".part";
    private static int lastId = 0;

    private final Context context;
    private final String url;
    private final int id;
    private String fileName;
    private String pageUrl;
    private WebDownloadCallback listener;
    private Thread thread;
    private volatile boolean stopped;
    private volatile boolean deleted;
    private int downloaded;
    private int total;

    public WebDownloader(Context context, String url) {
        this.context = context;
        this.url = url;
        synchronized (WebDownloader.class) {
            this.id = ++lastId;
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setListener(WebDownloadCallback listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public int getTotal() {
        return total;
    }

    /** Starts the download unless it is already running. */
    public synchronized void start() {
        if (thread != null && thread.isAlive()) {
            if (!deleted) {
                stopped = false;
            }
            return;
        }
        stopped = false;
        deleted = false;
        thread = new Thread(new Runnable() {
            public void run() {
                download();
            }
        }, "web-download-" + id);
        thread.start();
    }

    public void pause() {
        stopped = true;
    }

    public void resume() {
        start();
    }

    /** Stops the download and removes what was saved of it. */
    public void delete() {
        deleted = true;
        stopped = true;
        File file = HotwordsDownloadManager.getWebDownloadFile(url, fileName);
        if (file != null) {
            new File(file.getPath() + PART_SUFFIX).delete();
            file.delete();
        }
    }

    private void download() {
        File file = HotwordsDownloadManager.getWebDownloadFile(url, fileName);
        if (file == null) {
            if (listener != null) {
                listener.onFailed(this);
            }
            return;
        }
        WebFileHelper.setFileName(context, url, fileName);
        File part = new File(file.getPath() + PART_SUFFIX);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            long have = part.length();
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            if (pageUrl != null) {
                conn.setRequestProperty("Referer", pageUrl);
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            downloaded = append ? (int) have : 0;
            int length = conn.getContentLength();
            total = length < 0 ? -1 : downloaded + length;
            if (listener != null) {
                listener.onStarted(this);
            }
            boolean paused;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while (!(paused = stopped) && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    downloaded += n;
                    if (listener != null) {
                        listener.onProgress(this);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (deleted) {
                part.delete();
            } else if (paused) {
                synchronized (this) {
                    thread = null;
                    if (stopped) {
                        if (listener != null) {
                            listener.onPaused(this);
                        }
                    } else {
                        start();
                    }
                }
            } else if (part.renameTo(file)) {
                if (listener != null) {
                    listener.onFinished(this, file, conn.getContentType());
                }
            } else {
                throw new IOException("cannot rename " + part);
            }
        } catch (IOException e) {
            HotwordsLog.w("downloadWeb", "download failed: " + e);
            if (listener != null) {
                listener.onFailed(this);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
