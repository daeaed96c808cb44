package unnamed;

import android.content.DialogInterface;

/**
 * Button listener that does nothing. The dialog still closes when the button is clicked.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final SyncPreferenceController owner;

    NoOpClickListener(SyncPreferenceController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
