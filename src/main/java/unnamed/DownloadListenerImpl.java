package unnamed;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;
import com.sohu.inputmethod.expression.SymbolShop;

/**
 * Follows the package's download into its state (1 downloaded, 2 not, 3 downloading) and progress,
 * and redraws the action button (message 103) after each change.
 */
public class DownloadListenerImpl implements ExpDownloadTaskListener {
	final ExpressionPreviewActivity activity;

	public DownloadListenerImpl(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	private void update(int state, int progress) {
		DownloadFile detail = ExpressionPreviewActivity.getExpressionDetail(activity);
		if (detail != null) {
			detail.status = state;
			detail.progress = progress;
		}
		if (state != 3) {
			ExpressionPreviewActivity.setDownloadTask(activity, null);
		}
		ExpressionPreviewActivity.getHandler(activity).sendEmptyMessage(103);
	}

	public void onPrepareDownload(String fileUrl) {
	}

	/** A file larger than the free storage is refused (message 4). */
	public int onStartDownload(int size, String fileUrl) {
		if (size > SymbolShop.getAvailableStorageSize()) {
			update(2, 0);
			ExpressionPreviewActivity.getHandler(activity).sendEmptyMessage(4);
			return 0;
		}
		return 1;
	}

	public void onProgress(int progress, int max, String fileUrl) {
		update(3, max > 0 ? (int) (progress * 100L / max) : 0);
	}

	public void onPauseDownload(int reason, int taskId, String fileUrl) {
		update(2, 0);
	}

	public void onCancelDownload(String fileUrl) {
		update(2, 0);
	}

	public void onFinishDownload(int index, int taskId, String fileUrl) {
		update(1, 100);
	}

	public void onDownloadError(int reason, int taskId, String fileUrl) {
		update(2, 0);
	}

	public void onDownloadFailed(String fileUrl, int totalSize) {
		update(2, 0);
	}

	public void onFailStart(String fileUrl) {
		update(2, 0);
	}
}
