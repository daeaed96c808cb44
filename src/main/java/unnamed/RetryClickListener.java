package unnamed;

import android.view.View;

/** The retry button of the picture panel's error cell: asks for the expression list again. */
class RetryClickListener implements View.OnClickListener {
    final XiaomiExpressionView view;

    RetryClickListener(XiaomiExpressionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.xiaomiQutuStatus != 1) {
            view.sendXiaomiUpdateRequest();
            view.refreshErrorView(view.errorView);
        }
    }
}
