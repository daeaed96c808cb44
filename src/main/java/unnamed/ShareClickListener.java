package unnamed;

import android.content.Intent;
import android.view.View;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * Shares the package's share address as text through the system chooser.
 */
public class ShareClickListener implements View.OnClickListener {
	final ExpressionPreviewActivity activity;

	public ShareClickListener(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		DownloadFile detail = ExpressionPreviewActivity.getExpressionDetail(activity);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, detail.name + " " + detail.shareUrl);
		try {
			activity.startActivity(Intent.createChooser(intent, detail.name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
