package unnamed;

import android.content.Context;

/**
 * Adds nothing to BaseView beyond a context-only constructor.
 */
public class ImeContextHelper extends BaseView {

	public ImeContextHelper(Context context) {
		super(context);
	}

}
