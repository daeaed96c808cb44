package unnamed;

import android.graphics.Bitmap;

/**
 * Result of one UrlBitmapCache load, given back with the index the caller passed in.
 */
public interface UrlBitmapLoadListener {

    void onBitmapLoaded(String url, Integer index, Bitmap bitmap);

    void onLoadFailed(Integer index);
}
