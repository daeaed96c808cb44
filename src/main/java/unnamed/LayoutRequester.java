/*
 * A Runnable that asks the given AppDetailImagesView for a new layout whenever it runs.
 */
package unnamed;

import com.sohu.inputmethod.platform.AppDetailImagesView;

public class LayoutRequester implements Runnable {

	final AppDetailImagesView view;
	
	public LayoutRequester(AppDetailImagesView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestLayout();
	}
}
