/*
 * Dialog click listener that passes false for item 0 and true for item 1 to both hideSelectionMenu
 * and updateShiftState.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the choice in a two-item list dialog.
 */
public class ImeDialogChoiceListener2 implements DialogInterface.OnClickListener {

    final SogouIME ime;

    public ImeDialogChoiceListener2(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            SogouIME.hideSelectionMenu(ime, false);
            SogouIME.updateShiftState(ime, false);
        } else if (which == 1) {
            SogouIME.hideSelectionMenu(ime, true);
            SogouIME.updateShiftState(ime, true);
        }
        // Other indexes skip both calls yet still clear the dialog reference and dismiss the
        // dialog.
        SogouIME.setAlertDialog(ime, (AlertDialog) null);
        dialog.dismiss();
    }
}
