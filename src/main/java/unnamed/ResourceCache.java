package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

/**
 * The custom skin's wallpaper (background.png in the custom theme directory), scaled to the size a
 * panel asks for; the last scaled copy is kept for the next call of the same size.
 */
public class ResourceCache {

    private static ResourceCache instance;
    private final Context context;
    private Drawable cached;
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    private ResourceCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Environment.getInstance(this.context);
    }

    public static synchronized ResourceCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceCache(context);
        }
        return instance;
    }

    /** the candidate text colour used when none is stored */
    public static String getDefaultColor() {
        return "#000000";
    }

    private File wallpaper() {
        return new File(Environment.CUSTOM_THEME_PATH, "background.png");
    }

    public boolean isEnabled() {
        return wallpaper().isFile();
    }

    /** the wallpaper at width x height, null when there is none */
    public synchronized Drawable getBackground(int width, int height) {
        if (width <= 0 || height <= 0 || !isEnabled()) return null;
        if (cached != null && width == cachedWidth && height == cachedHeight) return cached;
        Bitmap source = BitmapFactory.decodeFile(wallpaper().getPath());
        if (source == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (scaled != source) source.recycle();
        cached = new BitmapDrawable(context.getResources(), scaled);
        cachedWidth = width;
        cachedHeight = height;
        return cached;
    }
}
