/*
 * Dialog click listener that maps item 0 to portrait type 2 and item 1 to type 3, storing the type
 * and passing it to expressionCommitted.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the choice in a two-item list dialog.
 */
public class ImeDialogChoiceListener implements DialogInterface.OnClickListener {

    final SogouIME ime;

    public ImeDialogChoiceListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            SogouIME.keyboardSettings(ime).portraitChineseType = 2;
            SogouIME.expressionCommitted(ime, 2);
        } else if (which == 1) {
            SogouIME.keyboardSettings(ime).portraitChineseType = 3;
            SogouIME.expressionCommitted(ime, 3);
        }
        // Any other index changes nothing, but the dialog reference is still cleared and the
        // dialog dismissed.
        SogouIME.setAlertDialog(ime, (AlertDialog) null);
        dialog.dismiss();
    }
}
