/*
 * Preference click handler that posts message 4 to the account list's handler and returns true so
 * the click counts as consumed; in AccountListHandler, code 4 builds the logout confirmation
 * dialog.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.AccountList;

public class AccountDialogPreferenceListener implements Preference.OnPreferenceClickListener {

    final AccountList list;

    public AccountDialogPreferenceListener(AccountList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AccountList.getHandler(list).sendEmptyMessage(4);
        return true;
    }

}
