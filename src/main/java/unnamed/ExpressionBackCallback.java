/*
 * Two-way callback for a prompt. Confirming hands control to the activity's handleAccept, and
 * cancelling finishes the activity.
 */
package unnamed;

import com.sohu.inputmethod.expression.QQExpressionActivity;

public class ExpressionBackCallback implements ActionCallback {
    final QQExpressionActivity activity;

    public ExpressionBackCallback(QQExpressionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm() {
        activity.handleAccept();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
