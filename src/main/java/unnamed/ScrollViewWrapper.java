/*
 * ViewAttributeBinder for the ScrollView tag; it creates its ScrollView lazily and leaves
 * attribute handling to the parent class.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewAttributeBinder {

	public ScrollViewWrapper(Context context) {
		super(context);
		this.tagName = "ScrollView";
	}

	@Override
	public View getView() {
		return getScrollView();
	}

	/**
	 * Built on the first call and cached in view, so every later call returns the same ScrollView.
	 */
	public ScrollView getScrollView() {

		if (null == this.view) {
			this.view = new ScrollView(this.context);
		}
		return (ScrollView) this.view;
	}

	/**
	 * Always returns true, so an attribute the parent does not know is still reported as applied.
	 */
	@Override
	public boolean applyAttribute(String attribute, String value) {
		boolean applyResult = super.applyAttribute(attribute, value);
		if (applyResult) {
			return true;
		}
		// No ScrollView-specific attributes; everything counts as applied.
		return true;
	}

	@Override
	public Object getAttribute(String attripute) {
		Object value = super.getAttribute(attripute);
		if (value != null) {
			return value;
		}
		value = null;
		return value;
	}

}
