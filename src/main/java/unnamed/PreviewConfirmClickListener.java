package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Confirms cancelling the running download: the confirm popup closes and the package goes back to not downloaded.
 */
public class PreviewConfirmClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public PreviewConfirmClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ExpressionPreviewActivity.dismissBottomPopup(activity);
		ExpressionPreviewActivity.retryDownload(activity);
	}
}
