package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Clears the alert dialog reference when the dialog is dismissed.
 */
public class ImeDialogDismissListener implements DialogInterface.OnDismissListener {

    final SogouIME ime;

    public ImeDialogDismissListener(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Clears the stored dialog on any dismissal, including ones not caused by a list choice.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        SogouIME.setAlertDialog(ime, (AlertDialog) null);
    }
}
