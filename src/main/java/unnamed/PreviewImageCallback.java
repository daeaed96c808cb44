/*
 * Puts a finished preview bitmap into its grid cell if the cell is still visible; a failed load
 * leaves the loading image in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class PreviewImageCallback implements PreviewCallback {
	final PreviewGridAdapter adapter;

	PreviewImageCallback(PreviewGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPreviewLoaded(Integer index, Bitmap image) {
		if (image != null && !image.isRecycled() && adapter.popup.previewGrid != null) {
			int firstPos = adapter.popup.previewGrid.getFirstVisiblePosition();
			int lastPos = adapter.popup.previewGrid.getLastVisiblePosition();
			// The index becomes a child index by subtracting the first visible position: with
			// positions 4 to 9 visible, index 6 maps to child 2. Off-screen results are dropped.
			if (index >= firstPos && index <= lastPos) { // index is in screen range
				View view = adapter.popup.previewGrid.getChildAt(index - firstPos);
				if (view != null) {
					Drawable previewDrawable = new BitmapDrawable(adapter.popup.context.getResources(), image);
					Drawable compatibleDrawable = DrawableUtils.wrapDrawable(previewDrawable, false, false);
					((ImageView)view).setImageDrawable(compatibleDrawable);
				}
			}
		}
	}

	@Override
	public void onPreviewFailed(Integer index) {

	}
}
