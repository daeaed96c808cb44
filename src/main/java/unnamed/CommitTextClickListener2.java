/*
 * Dialog click listener that commits its stored text through the wrapped input connection on any
 * button, and does nothing when there is no connection.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Commits the given text when the dialog is clicked.
 */
public class CommitTextClickListener2 implements DialogInterface.OnClickListener {

    final SogouIME ime;
    final String text;

    public CommitTextClickListener2(SogouIME ime, String text) {
        this.ime = ime;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InputConnection ic = ime.getWrappedInputConnection();
        if (ic != null) {
            // Queued 0x9d messages are removed before committing, so none of them runs afterwards.
            if (SogouIME.handler(ime).hasMessages(0x9d)) {
                SogouIME.handler(ime).removeMessages(0x9d);
            }
            ime.commitCorrection();
            // commitCorrection runs before the text goes in, and position 1 leaves the cursor
            // after the text.
            ic.commitText(text, 1);
        }
    }
}
