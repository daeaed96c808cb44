package unnamed;

import android.graphics.Bitmap;

/**
 * Guards picture decoding against running out of memory: a decode of some bytes goes ahead only
 * while it takes under half of the heap still free; otherwise callers take the one small shared
 * picture this pool keeps.
 */
public class HalfFreeHeapBitmapPool {
    private static Bitmap shared;

    public static boolean canAllocate(int bytes) {
        Runtime rt = Runtime.getRuntime();
        long free = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        return bytes >= 0 && bytes < free / 2;
    }

    public static synchronized Bitmap acquire() {
        if (shared == null || shared.isRecycled()) {
            shared = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return shared;
    }
}
