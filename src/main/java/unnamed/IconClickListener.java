package unnamed;

import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Shows the package's share tip; on the picture panel's delete icon, deletes one character.
 */
public class IconClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;
	final XiaomiExpressionView view;

	public IconClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
		this.view = null;
	}

	IconClickListener(XiaomiExpressionView view) {
		this.activity = null;
		this.view = view;
	}

	public void onClick(View v) {
		if (view != null) {
			if (view.host.ime != null) {
				view.host.ime.sendDownUpKeyEvents(67);
			}
			return;
		}
		ExpressionPreviewActivity.displayTipPopup(activity, ExpressionPreviewActivity.getExpressionDetail(activity));
	}
}
