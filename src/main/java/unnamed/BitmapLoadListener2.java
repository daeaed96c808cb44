package unnamed;

import android.graphics.Bitmap;

/**
 * Result of one BitmapCache2 load, given back with the index the caller passed in.
 */
public interface BitmapLoadListener2 {

    void onBitmapLoaded(String url, Integer index, Bitmap bitmap);

    void onLoadFailed(Integer index);
}
