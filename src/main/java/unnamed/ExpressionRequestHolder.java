package unnamed;

import android.content.Context;

/**
 * Holds the background request the message handler posts for it (see SogouMessageHandler).
 */
public class ExpressionRequestHolder extends BaseNetRequest {
	public ExpressionRequestHolder(Context context) {
		super(context);
	}
}
