package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Puts a decoded image of a cached package into its grid cell (4 cells a row).
 */
public class LocalLoadListenerImpl implements LocalLoadListener {
	final ExpressionPreviewActivity activity;

	public LocalLoadListenerImpl(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onLocalLoaded(int index, String path, Bitmap bitmap) {
		ImageView icon = IconLoadListenerImpl.cellIcon(activity, index / 4, index % 4);
		if (bitmap != null && icon != null) {
			icon.setImageBitmap(bitmap);
		}
	}
}
