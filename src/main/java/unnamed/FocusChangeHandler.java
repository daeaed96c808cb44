/*
 * Handles focus changes. A focused, non-null view is stored through registry.setItem. Unless
 * persistent or silent is set, notifyDoneAttr(key, ...) reports true on gaining focus and false on
 * losing it.
 */
package unnamed;

import android.view.View;

class FocusChangeHandler implements FocusListener {
	final ViewAttributeBinder settings;
	final DataProvider registry;
	final boolean persistent;
	final boolean silent;
	final String key;

	FocusChangeHandler(ViewAttributeBinder attributeBinder, DataProvider dataProvider, boolean persistent, boolean silent, String key) {
		settings = attributeBinder;
		registry = dataProvider;
		this.persistent = persistent;
		this.silent = silent;
		this.key = key;
	}

	@Override
	public void onFinished(View view, boolean hasFocus) {
		if(hasFocus && view != null) {
			registry.setItem(view);
			if(persistent || silent)
				return;
			settings.notifyDoneAttr(key, true);
			return;
		}
		// A true hasFocus with a null view also ends up here, so it is reported as false.
		if(persistent || silent) {
			return;
		}
		settings.notifyDoneAttr(key, false);
	}
}
