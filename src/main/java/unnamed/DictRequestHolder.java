package unnamed;

import android.content.Context;

/**
 * Holds the background request the message handler posts for it (see SogouMessageHandler).
 */
public class DictRequestHolder extends BaseNetRequest {
	public DictRequestHolder(Context context) {
		super(context);
	}
}
