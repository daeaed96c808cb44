/*
 * Calls reloadContacts(false) on the owner whenever the observed content changes. onChange runs on
 * the thread of the handler passed in.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final ContactIndexer owner;

    SettingsObserver(ContactIndexer owner, Handler mainHandler) {
        super(mainHandler);
        this.owner = owner;
    }

    public void onChange(boolean selfChange) {
        owner.reloadContacts(false);
    }
}
