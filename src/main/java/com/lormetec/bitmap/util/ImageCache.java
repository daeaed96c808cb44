package com.lormetec.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.lormetec.util.MD5Utils;

import java.io.File;

/** Pictures in memory (by key) and on disk (one file per URL, named by the URL's MD5). */
public class ImageCache {
    private final LruCache<String, Bitmap> memCache;
    private final File diskCacheDir;
    private boolean diskCacheClosed;

    public static class ImageCacheParams {
        final File diskCacheDir;
        int memCacheSize = 4 * 1024 * 1024;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = getDiskCacheDir(context, diskCacheDirectoryName);
        }

        /** The share of the app's memory the memory cache may use. */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
        }
    }

    ImageCache(ImageCacheParams params) {
        memCache = new LruCache<String, Bitmap>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        diskCacheDir = params.diskCacheDir;
        diskCacheDir.mkdirs();
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), uniqueName);
    }

    Bitmap getBitmapFromMemCache(String key) {
        return memCache.get(key);
    }

    void addBitmapToMemCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memCache.put(key, bitmap);
        }
    }

    public void removeBitmapFromCacheByKey(String key) {
        memCache.remove(key);
    }

    /** The disk cache file of a URL (whether or not it is there yet). */
    File diskFile(String url) {
        return new File(diskCacheDir, MD5Utils.getMD5String(url));
    }

    void clearMemCache() {
        memCache.evictAll();
    }

    void close() {
        diskCacheClosed = true;
    }

    boolean isClosed() {
        return diskCacheClosed;
    }
}
