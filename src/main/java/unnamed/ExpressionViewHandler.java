/*
 * Runs on its Handler's looper and turns integer message codes from XiaomiExpressionView into UI
 * work on that view: toasts, grid refreshes, error-view updates and a repeating delete key. Codes
 * it does not know change nothing before the base handler is called.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * 小米表情处理
 */
class ExpressionViewHandler extends Handler {
	final XiaomiExpressionView expressionView;

	ExpressionViewHandler(final XiaomiExpressionView xiaomiExpressionView) {
		this.expressionView = xiaomiExpressionView;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 101:
			expressionView.showToast(expressionView.context.getString(2131230930));
			break;
		case 100:
			expressionView.log("MSG_REFRESH_EXPRESSION_GIDVIEW");
			String temp = (String) msg.obj;
			if ((temp != null) && (expressionView.gridView != null)) {
				// When the message carries a non-null string and a grid exists, stacking is
				// switched on if it was off and then set back to false. The grid therefore always
				// ends with stacking off before refreshGrid runs.
				if (!expressionView.gridView.isStackFromBottom())
					expressionView.gridView.setStackFromBottom(true);
				expressionView.gridView.setStackFromBottom(false);
			}
			expressionView.refreshGrid();
			break;
		case 102:
			expressionView.showToast(expressionView.context.getString(2131230935));
			break;
		case 103:
			expressionView.showToast(expressionView.context.getString(2131230932));
			break;
		case 106:
			// 持续发送删除键，直到消息被移除
			if (expressionView.host.ime != null) {
				expressionView.host.ime.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
			}
			// This message posts itself again every 50 ms, so the delete key repeats until someone
			// removes code 106; recycle removes all pending messages.
			sendEmptyMessageDelayed(106, 50L);
			break;
		case 104:
			expressionView.refreshErrorView(expressionView.errorView);
			break;
		case 105:
			String msgstr = (String) msg.obj;
			// A null or empty text shows no toast.
			if (!TextUtils.isEmpty(msgstr)) {
				expressionView.showToast(msgstr);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
