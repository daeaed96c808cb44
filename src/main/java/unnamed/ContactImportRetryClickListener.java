/*
 * Retry-button handler. It asks the import handler to build the prompt if needed (code 9), then to
 * close the result dialog and show the prompt (code 0).
 */
package unnamed;

import android.content.DialogInterface;

class ContactImportRetryClickListener implements DialogInterface.OnClickListener {
    final ImportResultHandler owner;

    ContactImportRetryClickListener(ImportResultHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.uiHandler.sendEmptyMessage(9);
        owner.owner.uiHandler.sendEmptyMessage(0);
    }
}
