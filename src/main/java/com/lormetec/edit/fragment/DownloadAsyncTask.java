package com.lormetec.edit.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.lormetec.constant.TextFontInfo;
import com.lormetec.util.ToastTools;
import com.lormetec.view.AnimDownloadProgressButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a font file into the font cache, showing the progress (0-100) on its button. */
class DownloadAsyncTask extends AsyncTask<Void, Integer, Boolean> {
    private final TextFontAdapter adapter;
    private AnimDownloadProgressButton button;
    private final String url;
    private final Context context;
    private final TextFontInfo info;
    private final File file;
    private final long size;

    DownloadAsyncTask(TextFontAdapter adapter, AnimDownloadProgressButton button, String url, Context context,
            TextFontInfo info, File file, long size) {
        this.adapter = adapter;
        this.button = button;
        this.url = url;
        this.context = context;
        this.info = info;
        this.file = file;
        this.size = size;
    }

    void setAnimDownloadProgressButton(AnimDownloadProgressButton button) {
        this.button = button;
    }

    @Override
    protected void onPreExecute() {
        info.setTextStatus(0);
        adapter.fragment.downloadProgress = 0;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = conn.getContentLength() > 0 ? conn.getContentLength() : size;
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && !isCancelled()) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return !isCancelled();
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        adapter.fragment.downloadProgress = values[0];
        if (button != null && Integer.valueOf(info.getId()).equals(button.getTag())) {
            button.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        info.setTextStatus(ok ? 1 : -1);
        if (!ok) {
            file.delete();
            ToastTools.showShort(context, "下载出错了");
        }
        adapter.notifyDataSetChanged();
    }
}
