/*
 * Dialog dismiss listener that passes a fixed string to primaryLabels, then finishes the edit log
 * when one exists and is active.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the delete dialog dismissal.
 */
public class ImeDeleteDialogDismissListener implements DialogInterface.OnDismissListener {

    final SogouIME ime;

    public ImeDeleteDialogDismissListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SogouIME.primaryLabels(ime, "delete dialog dismiss!!!!!!!!");
        // A missing or inactive edit log is left as it is.
        if ((SogouIME.editLog(ime) != null) && (SogouIME.editLog(ime).isActive() != false)) {
            SogouIME.editLog(ime).finish();
        }
    }
}
