package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.evrovan.theme.ThemeItemInfo;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Reads a local theme package's picture (its first .png/.jpg) into the shop's cache, keyed by the package's path. */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final ThemeItemInfo info;
    private final HashMap<String, SoftReference<Bitmap>> cache;

    public ThumbnailLoadTask(Context context, ThemeItemInfo info, HashMap<String, SoftReference<Bitmap>> cache) {
        this.context = context;
        this.info = info;
        this.cache = cache;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(info.path);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    InputStream in = zip.getInputStream(entry);
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (Exception e) {
            // no package or no picture: the list keeps its placeholder
        } finally {
            com.sohu.util.StreamUtil.closeZipFile(zip);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(info.path, new SoftReference<Bitmap>(bitmap));
        }
        info.thumbnailLoading = false;
    }
}
