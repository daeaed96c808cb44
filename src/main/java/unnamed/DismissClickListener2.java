package unnamed;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final ContactImportDialog owner;

    DismissClickListener2(ContactImportDialog owner) {
        this.owner = owner;
    }

    /**
     * Empty: an AlertDialog closes itself when one of its buttons is pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
