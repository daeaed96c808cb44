/*
 * Dialog button listener that asks the BackgroundService singleton to cancel the request held by
 * its ImportResultHandler's owner, reached through two owner links.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;

class CancelRequestClickListener implements DialogInterface.OnClickListener {
    final ImportResultHandler owner;

    CancelRequestClickListener(ImportResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundService.getInstance(this.owner.owner.context).cancelRequest(this.owner.owner.request);
    }
}
