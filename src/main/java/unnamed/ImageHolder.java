package unnamed;

import android.graphics.Bitmap;

/**
 * A view that shows the image it is handed (the input state view and the bottom bar).
 */
public interface ImageHolder {
	void setCurrentImage(Bitmap bitmap);

	void invalidate();
}
