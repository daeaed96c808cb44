/*
 * Handles the cancel button of a PopupDialog. It only dismisses the dialog, and only when one was
 * given and it is showing; nothing else changes.
 */
package unnamed;

import android.view.View;

class HomeThemeResetCancelListener implements View.OnClickListener {
    final HomeThemePage controller;
    final PopupDialog dialog;

    HomeThemeResetCancelListener(HomeThemePage controller, PopupDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
