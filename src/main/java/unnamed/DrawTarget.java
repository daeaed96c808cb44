/*
 * A drawing surface that accepts circles and source-to-destination bitmap copies; DrawBuffer
 * implements it with its off-screen bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public interface DrawTarget {
	void drawCircle(float x, float y, float radius,Paint paint);
	void drawBitmap(Bitmap bitamp,Rect src,RectF dst,Paint paint);
}
