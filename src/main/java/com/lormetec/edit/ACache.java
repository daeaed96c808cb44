package com.lormetec.edit;

import android.content.Context;

import com.lormetec.util.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A folder of cached values, one file per key (named by the key's MD5). Strings may carry a life
 * in seconds: the file starts with its expiry time and a newline.
 */
public class ACache {
    private static final Map<String, ACache> CACHES = new HashMap<String, ACache>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    private static synchronized ACache get(Context context, String name) {
        ACache cache = CACHES.get(name);
        if (cache == null) {
            cache = new ACache(new File(context.getApplicationContext().getCacheDir(), name));
            CACHES.put(name, cache);
        }
        return cache;
    }

    /** Answers of the API kept for offline use. */
    public static ACache getJsonCache(Context context) {
        return get(context, "tgl_json_cache");
    }

    /** The user's own photos, as added to compilations (one file per content MD5). */
    public static ACache getUploadCollect(Context context) {
        return get(context, "tgl_upload_collect");
    }

    /** Downloaded fonts. */
    public static ACache getModelFont(Context context) {
        return get(context, "tgl_model_font");
    }

    /** The file of a key (whether or not it exists). */
    public File file(String key) {
        return new File(dir, MD5Utils.getMD5String(key));
    }

    public void put(String key, String value, int saveSeconds) {
        long expiry = System.currentTimeMillis() + saveSeconds * 1000L;
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n" + value).getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }

    public String getAsString(String key) {
        return getAsString(key, null);
    }

    /** The value, or def when it is missing or has expired (an expired file is deleted). */
    public String getAsString(String key, String def) {
        File file = file(key);
        if (!file.isFile()) {
            return def;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String text = new String(data, 0, off, "UTF-8");
            int nl = text.indexOf('\n');
            if (nl < 0 || Long.parseLong(text.substring(0, nl)) < System.currentTimeMillis()) {
                file.delete();
                return def;
            }
            return text.substring(nl + 1);
        } catch (Exception e) {
            return def;
        }
    }
}
