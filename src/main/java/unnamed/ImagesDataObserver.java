/*
 * Reacts to adapter changes for an AppDetailImagesView. A change marks its data dirty while
 * holding the view's lock, and an invalidation clears its cache. Both cases then redraw and
 * request a new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.sohu.inputmethod.platform.AppDetailImagesView;

public class ImagesDataObserver extends DataSetObserver {
	
	public ImagesDataObserver(AppDetailImagesView view) {
		this.view = view;
	}
	final AppDetailImagesView view; 

	@Override
	public void onChanged() {
		synchronized (view) {
			AppDetailImagesView.setDataChanged(view, true);
		}
		view.invalidate();
		view.requestLayout();
	}

	@Override
	public void onInvalidated() {
		AppDetailImagesView.clearCache(view);
		view.invalidate();
		view.requestLayout();
	}

}
