package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The preview screen's UI steps: 101 detail parsed, 103 action button, 106 loading, 107 nothing to
 * show, 108 cached package, 109 offline, 4 no SD card, 10 download refused (arg1 6: no network).
 */
public class PreviewHandler extends Handler {
	final ExpressionPreviewActivity activity;

	public PreviewHandler(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			ExpressionPreviewActivity.bindExpressionDetail(activity);
			break;
		case 103:
			ExpressionPreviewActivity.refreshActionButton(activity);
			break;
		case 106:
			ExpressionPreviewActivity.getScrollView(activity).setVisibility(View.GONE);
			ExpressionPreviewActivity.getEmptyView(activity).setVisibility(View.GONE);
			ExpressionPreviewActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
			break;
		case 107:
			ExpressionPreviewActivity.getScrollView(activity).setVisibility(View.GONE);
			ExpressionPreviewActivity.getLoadingView(activity).setVisibility(View.GONE);
			ExpressionPreviewActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			break;
		case 108:
			ExpressionPreviewActivity.showLocalExpressionView(activity);
			break;
		case 109:
			ExpressionPreviewActivity.getLoadingView(activity).setVisibility(View.GONE);
			break;
		case 4:
			Toast.makeText(activity, R.string.expression_preview_no_sdcard, Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(activity, msg.arg1 == 6 ? R.string.expression_preview_no_network
					: R.string.expression_preview_download_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
