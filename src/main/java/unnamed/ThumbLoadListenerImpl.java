package unnamed;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

import java.util.List;

/**
 * Once an item's gif is saved, its preview plays that file.
 */
public class ThumbLoadListenerImpl implements ThumbLoadListener {
	final ExpressionPreviewActivity activity;

	public ThumbLoadListenerImpl(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onThumbLoaded(int index, String localPath) {
		List list = ExpressionPreviewActivity.getExpressionList(activity);
		if (localPath != null && list != null && index < list.size()) {
			RemoteExpression information = (RemoteExpression) list.get(index);
			information.gifUrl = localPath;
			information.isGif = true;
		}
	}
}
