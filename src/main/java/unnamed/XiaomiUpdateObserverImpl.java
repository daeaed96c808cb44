/*
 * Relays MiStatSwitch callbacks to the view. On confirm, it posts the update request when status
 * is not 1 and the error view is on screen. On cancel, it resets status to 0 and redraws the error
 * view.
 */
package unnamed;

/**
* 小米表情更新监听
*/
class XiaomiUpdateObserverImpl implements ActionCallback {
	final XiaomiExpressionView view;

	XiaomiUpdateObserverImpl(final XiaomiExpressionView view) {
		this.view = view;
	}

	@Override
	public void onConfirm() {
		if ((view.xiaomiQutuStatus != 1)
				&& (view.errorView != null)
				&& (view.errorView.isShown())) {
			view.sendXiaomiUpdateRequest();
			view.refreshErrorView(view.errorView);
		}
	}

	@Override
	public void onCancel() {
		view.xiaomiQutuStatus = 0;
		view.refreshErrorView(view.errorView);
	}
}
