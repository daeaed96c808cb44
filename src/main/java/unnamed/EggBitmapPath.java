/*
 * Pairs a Bitmap with a Path; both have setters, but only the bitmap has a getter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.io.Serializable;

public class EggBitmapPath implements Serializable{

	private Bitmap bitmap = null;
	private Path path  = null;
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setPath(Path path) {
		this.path = path;
	}
}
