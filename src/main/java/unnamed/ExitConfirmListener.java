/*
 * Handles the confirm button of a popup. It closes the dialog if it is showing, calls
 * AppInfo.resetToDefault, shows a confirmation toast, then releases the HomeThemePage controller
 * and finishes its activity.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;
import android.widget.Toast;

class ExitConfirmListener implements View.OnClickListener {
    final HomeThemePage controller;
    final PopupDialog dialog;

    ExitConfirmListener(HomeThemePage controller, PopupDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is allowed; the reset and finish still run.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        AppInfo.resetToDefault(controller.context);
        Toast.makeText(controller.context, R.string.default_theme_confirmed, Toast.LENGTH_SHORT).show();
        controller.release();
        controller.activity.finish();
    }
}
