package unnamed;

import android.content.Context;

/**
 * Holds the background request the message handler posts for it (see SogouMessageHandler).
 */
public class ThemeRequestHolder extends BaseNetRequest {
	public ThemeRequestHolder(Context context) {
		super(context);
	}
}
