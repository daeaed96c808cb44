package unnamed;

import android.graphics.Bitmap;

/**
 * Told when an image for a list position starts loading and when it is there (null on failure).
 */
public interface ImageLoadListener {
    void onLoadStart(Integer positionKey);

    void onImageLoaded(Integer positionKey, Integer imageIndex, Bitmap bitmap);
}
