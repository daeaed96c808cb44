package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Opens the package's website in a browser.
 */
public class WebsiteClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public WebsiteClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openUrl(ExpressionPreviewActivity.getExpressionDetail(activity).websiteUrl);
	}
}
