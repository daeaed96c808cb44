/*
 * OK-button handler for the import result dialog: it does nothing, and AlertDialog closes the
 * dialog after the click.
 */
package unnamed;

import android.content.DialogInterface;

class ContactImportDismissClickListener implements DialogInterface.OnClickListener {
    final ContactImportDialog owner;

    ContactImportDismissClickListener(ContactImportDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
