package unnamed;

import android.graphics.Bitmap;

/**
 * Told when handwritten pictures are ready and when they are cleared.
 */
public interface HandwriteResultListener {
    public void onBitmapsReady(Bitmap[] bitmaps);

    public void onBitmapsCleared();
}
