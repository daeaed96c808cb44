package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The candidates view SogouIME sets on its root container: it knows the height it must reach,
 * holds a content part that refreshes, and updates from the emoji holder.
 */
public abstract class NetHolderView extends FrameLayout {
	public NetHolderView(Context context) {
		super(context);
	}

	public abstract int getExpectedHeight();

	public abstract Refreshable getContentView();

	public abstract void update(Object holder, Object data);
}
