package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Closes the preview screen.
 */
public class PreviewBackClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public PreviewBackClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
