/*
 * Dispatches numbered messages on the looper of the thread that constructed it. The download
 * listener and the portrait loader post here, so list data and views are updated on this handler's
 * thread. Message 1001 reloads the pack list from disk and rebuilds the views, 1004 redraws one
 * row, 1005 refreshes packs, 1002 shows a preview bitmap, 1003 and 1006 show error toasts, and
 * 1007 retries loading while a load is in progress.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

/**
 * 自定义handler，用于处理各种消息，如下载后更新下载数据
 *
 */
public class ExpressionHandler extends Handler {
    final QQExpressionActivity activity;

    public ExpressionHandler(QQExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                String packfile = AppInfo.getBaseDir(QQExpressionActivity.getActivityContext(activity)) + Environment.ACCOUNT_QQ_EXPRESSION_INFO_FILE_NAME;
                // The old list is cleared and dropped first. If loading the file returns null,
                // packStates stays null and the pkg index keeps its previous value.
                if (activity.packStates != null) {
                    activity.packStates.clear();
                    activity.packStates = null;
                }
                ExpressionPackList info = DrawableUtils.loadPackList(packfile);
                if (info != null) {
                    activity.packStates = info.packStates;
                    QQExpressionActivity.setPkgIndex(activity, info.pkgIndex);
                }
                QQExpressionActivity.setPackPath(activity, DrawableUtils.resolvePackPath(QQExpressionActivity.getPackName(activity)));
                // syncPacks receives the list even when it is null. A result of 1 also sets status
                // 3, and any other result is only stored.
                int loadResult = DrawableUtils.syncPacks(QQExpressionActivity.getActivityContext(activity), activity.packStates, QQExpressionActivity.getPackSource(activity));
                QQExpressionActivity.setLoadResult(activity, loadResult);
                if(loadResult == 1) {
                    QQExpressionActivity.setStatus(activity, 3);
                }

                // The two refresh calls and the adapter notification run whatever loadResult was,
                // and the refreshes come first.
                QQExpressionActivity.refreshLayout(activity);
                QQExpressionActivity.refreshPacks(activity);
                QQExpressionActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            case 1005:
                QQExpressionActivity.refreshPacks(activity);
                break;
            case 1002:
                Bitmap bitmap = (Bitmap) msg.obj;
                // The preview is set only when the view exists and the bitmap is non-null and not
                // recycled, because a recycled bitmap cannot be drawn.
                if (QQExpressionActivity.getPreviewView(activity) != null && bitmap != null && !bitmap.isRecycled()) {
                    QQExpressionActivity.getPreviewView(activity).setImageDrawable(new BitmapDrawable(bitmap));
                }
                break;
            case 1003:
                // 1003 comes from checkSpace. The adapter refresh redraws the row already set to
                // state 2, and then the toast appears.
                if (QQExpressionActivity.getAdapter(activity) != null)
                    QQExpressionActivity.getAdapter(activity).notifyDataSetChanged();
                QQExpressionActivity.showToast(activity, activity.getString(R.string.err_space_not_enough));
                break;
            case 1004:
                int index = msg.arg1;
                QQExpressionActivity.updatePackState(activity, index);
                break;
            case 1007:
                if (QQExpressionActivity.isLoading(activity))
                    QQExpressionActivity.retryLoad(activity);
                break;
            case 1006:
                QQExpressionActivity.showToast(activity, activity.getString(R.string.err_network));
                break;
            default:
                break;
        }
        // super.handleMessage runs after every case, including unknown codes.
        super.handleMessage(msg);
    }
}
