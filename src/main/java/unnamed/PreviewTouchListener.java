package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Closes the image preview a long press opened when the finger lifts from a grid item.
 */
public class PreviewTouchListener implements View.OnTouchListener {
	final ExpressionPreviewActivity activity;

	public PreviewTouchListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && ExpressionPreviewActivity.isWaiting(activity)) {
			ExpressionPreviewActivity.setWaiting(activity, false);
			ExpressionPreviewActivity.dismissPopups(activity);
		}
		return false;
	}
}
