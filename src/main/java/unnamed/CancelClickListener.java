/*
 * Cancel-button handler for the contact search dialog: it does nothing, and AlertDialog then
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ContactSearchPopup owner;

    CancelClickListener(ContactSearchPopup owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {}
}
