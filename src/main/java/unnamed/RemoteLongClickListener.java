package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * A long press on a grid item shows that expression enlarged above it until the finger lifts.
 */
public class RemoteLongClickListener implements View.OnLongClickListener {
	final ExpressionPreviewActivity activity;
	final RemoteExpression information;

	public RemoteLongClickListener(ExpressionPreviewActivity activity, RemoteExpression information) {
		this.activity = activity;
		this.information = information;
	}

	public boolean onLongClick(View v) {
		ExpressionPreviewActivity.setWaiting(activity, true);
		ExpressionPreviewActivity.showRemoteExpressionPopup(activity, information, ExpressionPreviewActivity.getScreenRect(activity, v));
		return true;
	}
}
