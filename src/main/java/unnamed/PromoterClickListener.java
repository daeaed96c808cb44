package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Opens the promoter's page (by promoter id) on the expression server.
 */
public class PromoterClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public PromoterClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openUrl(activity.getString(R.string.server_url) + "expression/promoter?id=" + ExpressionPreviewActivity.getPromoterId(activity));
	}
}
