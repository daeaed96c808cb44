/*
 * Click handler that closes the given popup dialog when one exists and is showing, and does
 * nothing otherwise.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.QQExpressionActivity;

public class DismissClickListener implements View.OnClickListener {
    final QQExpressionActivity activity;
    final PopupDialog dialog;

    public DismissClickListener(QQExpressionActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The null and isShowing checks turn a repeated click, or a click with no dialog, into a
        // no-op.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
