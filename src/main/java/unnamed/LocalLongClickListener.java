package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * A long press on an item of a cached package shows that expression enlarged above it until the finger lifts.
 */
public class LocalLongClickListener implements View.OnLongClickListener {
	final ExpressionPreviewActivity activity;
	final ExpressionInfo information;

	public LocalLongClickListener(ExpressionPreviewActivity activity, ExpressionInfo information) {
		this.activity = activity;
		this.information = information;
	}

	public boolean onLongClick(View v) {
		ExpressionPreviewActivity.setWaiting(activity, true);
		ExpressionPreviewActivity.showLocalExpressionPopup(activity, information, ExpressionPreviewActivity.getScreenRect(activity, v));
		return true;
	}
}
