/*
 * Dialog click listener that passes the clicked item's index straight to onKeyRelease; the dialog
 * itself is neither dismissed nor read.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles dialog item selection.
 */
public class ImeDialogItemClickListener implements DialogInterface.OnClickListener {

    final SogouIME ime;

    public ImeDialogItemClickListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIME.onKeyRelease(ime, which);
    }
}
