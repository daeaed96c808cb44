/*
 * Callbacks that consume the owner's pending refresh and permission-prompt counters one at a time
 * and turn the auto-sync-contact setting off. onConfirm acts on one pending refresh and one
 * pending prompt. Both methods leave each counter at zero or above.
 */
package unnamed;

import com.sohu.inputmethod.settings.SettingManager;

class FlagResetCallback implements ActionCallback {
    final ContactIndexer owner;

    FlagResetCallback(ContactIndexer owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.pendingRefreshCount > 0) {
            owner.pendingRefreshCount -= 1;
            owner.refreshContacts();
        }

        // The prompt goes through the host activity when one is held, otherwise through the
        // owner's own requestPermission.
        if (owner.pendingPromptCount > 0) {
            owner.pendingPromptCount -= 1;
            if (owner.hostActivity != null) {
                owner.requestPermissionFrom(owner.hostActivity);
            } else {
                owner.requestPermission();
            }
        }

        if (SettingManager.getInstance(owner.context).isAutoSyncContact()) {
            SettingManager.getInstance(owner.context).setAutoSyncContact(false);
        }
    }

    /**
     * Drops one pending refresh and one pending prompt without acting on them, and clears setting
     * K as onConfirm does.
     */
    @Override
    public void onCancel() {
        if (owner.pendingRefreshCount > 0) {
            owner.pendingRefreshCount -= 1;
        }

        if (owner.pendingPromptCount > 0) {
            owner.pendingPromptCount -= 1;
        }

        if (SettingManager.getInstance(owner.context).isAutoSyncContact()) {
            SettingManager.getInstance(owner.context).setAutoSyncContact(false);
        }
    }
}
