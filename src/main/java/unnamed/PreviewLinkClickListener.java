package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Opens the package's link address in a browser.
 */
public class PreviewLinkClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public PreviewLinkClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openUrl(ExpressionPreviewActivity.getExpressionDetail(activity).linkUrl);
	}
}
