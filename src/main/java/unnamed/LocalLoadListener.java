package unnamed;

import android.graphics.Bitmap;

/**
 * Told when a local image for a grid item (by data index) is decoded (null on failure).
 */
public interface LocalLoadListener {
	void onLocalLoaded(int index, String path, Bitmap bitmap);
}
