package com.lormetec.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads pictures from http URLs (kept in the disk cache) and from local files, sampled to a size. */
public class ImageFetcher extends ImageWorker {
    private int mImageWidth;
    private int mImageHeight;

    public ImageFetcher(Context context, int imageSize) {
        super(context);
        setImageSize(imageSize);
    }

    public void setImageSize(int size) {
        setImageSize(size, size);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, mImageWidth, mImageHeight);
    }

    public void loadImage(String url, ImageView imageView, boolean center) {
        if (center) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        loadImage(url, imageView, mImageWidth, mImageHeight);
    }

    public void loadImage(String url, ImageView imageView, int width, int height, boolean center, boolean crop) {
        imageView.setScaleType(center ? ImageView.ScaleType.FIT_CENTER
                : crop ? ImageView.ScaleType.CENTER_CROP : imageView.getScaleType());
        loadImage(url, imageView, width, height);
    }

    /** The local file of a picture: the disk cache file of a loaded URL, or a local path itself; null if absent. */
    public String getLocalPathFromDiskCache(String url) {
        if (url == null) {
            return null;
        }
        File file = isRemote(url) ? (mImageCache == null ? null : mImageCache.diskFile(url)) : new File(url);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    protected File fetchFile(String data) {
        if (!isRemote(data)) {
            File file = new File(data);
            return file.isFile() ? file : null;
        }
        if (mImageCache == null) {
            return null;
        }
        File file = mImageCache.diskFile(data);
        if (file.isFile()) {
            return file;
        }
        // one part file per loading thread: two cells may fetch one address at once
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(data).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(file) ? file : null;
        } catch (Exception e) {
            part.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
