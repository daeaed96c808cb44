package unnamed;

import android.graphics.Bitmap;

/**
 * Memory check before large bitmaps are made, and the small bitmap shown in place of one that
 * doesn't fit.
 */
public class BitmapPool {

    private static Bitmap fallback;

    /** Whether bytes more fit in the heap, keeping a quarter of it free. */
    public static boolean hasFreeMemory(long bytes) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long free = runtime.maxMemory() - used;
        return bytes < free - runtime.maxMemory() / 4;
    }

    public static synchronized Bitmap getFallbackBitmap() {
        if (fallback == null || fallback.isRecycled()) {
            fallback = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
        return fallback;
    }
}
