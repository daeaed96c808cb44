/*
 * Plain holder for a title, bounds, x and y scale, and a state and progress pair.
 */
package unnamed;

import android.graphics.Rect;

public class PreviewLayoutInfo {
	public String title;

	public Rect bounds;

	public float scaleX;
	public float scaleY;

	public int state;
	public int progress;
}
