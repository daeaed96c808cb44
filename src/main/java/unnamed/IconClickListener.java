package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Shows the package's share tip.
 */
public class IconClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public IconClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ExpressionPreviewActivity.displayTipPopup(activity, ExpressionPreviewActivity.getExpressionDetail(activity));
	}
}
