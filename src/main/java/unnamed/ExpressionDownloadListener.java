/*
 * Receives download lifecycle events for expression packs and mirrors them into the activity's
 * shared packStates list. Each callback maps the pkgid to a list position through the activity's
 * pkg index, writes a state code and a progress value into that ExpressionPackState, and posts
 * message 1004 with the position in arg1, so the UI handler redraws that row on its own thread.
 * State 1 follows a successful add, 3 marks preparing or downloading, 2 marks installed or out of
 * space, and 4 marks failure, error or cancel. Each callback skips the update while the index or
 * the list is null.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class ExpressionDownloadListener implements QQExpressionDownloadListener {
    final QQExpressionActivity activity;

    public ExpressionDownloadListener(QQExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessAdd(int pkgid) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onSuccessAdd , pkgid:" + pkgid);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            // indexOfValue searches the index by value, so the position used is where pkgid
            // appears among the stored values. That position must line up with the same position
            // in packStates.
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 1;
            packState.progress = 0;
            // obtainMessage takes a pooled Message. The row redraws later, when the UI handler's
            // queue reaches it, not inside this call.
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public int checkSpace(int length, int pkgid) {
        int res = 1;
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            if (length > Environment.getAvailableDataSize()) {
                res = 0;
                int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
                ExpressionPackState packState = activity.packStates.get(index);
                packState.state = 2;
                packState.progress = 0;
                // Sends 1003 with no row index, so the handler refreshes the whole adapter and
                // shows the out-of-space toast instead of updating a single row.
                QQExpressionActivity.getUiHandler(activity).sendEmptyMessage(1003);
            }
        }
        return res;
    }

    @Override
    public void onPrepareDownload(int pkgid) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onPrepareDownload , pkgid:" + pkgid);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 3;
            packState.progress = 0;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onInstalled(int result, int pkgid) {
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 2;
            packState.progress = 0;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onFailAdd(int pkgid) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onFailAdd , pkgid:" + pkgid);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 4;
            packState.progress = 0;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onDownloading(int progress, int pkgid) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onDownloading , pkgid:" + pkgid + " progress:" + progress);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 3;
            packState.progress = progress;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
            QQExpressionActivity.setStatus(activity, 1);
            QQExpressionActivity.getUiHandler(activity).sendEmptyMessage(1005);
        }
    }

    @Override
    public void onDownloadError(int pkgid) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onDownloadError , pkgid:" + pkgid);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgid);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 4;
            packState.progress = 0;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }

    @Override
    public void onCancelDownload(int pkgId) {
        QQExpressionActivity.logDebug(activity, "++++++++++++onCancelDownload , pkgid:" + pkgId);
        if (QQExpressionActivity.getPkgIndex(activity) != null && activity.packStates != null) {
            int index = QQExpressionActivity.getPkgIndex(activity).indexOfValue(pkgId);
            ExpressionPackState packState = activity.packStates.get(index);
            packState.state = 4;
            packState.progress = 0;
            Message msg = QQExpressionActivity.getUiHandler(activity).obtainMessage();
            msg.what = 1004;
            msg.arg1 = index;
            QQExpressionActivity.getUiHandler(activity).sendMessage(msg);
        }
    }
}
