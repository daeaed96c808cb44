/*
 * Preference click handler that starts LoginActivity for a result with request code 0 from the
 * account list, builds the intent with the application context, and consumes the click.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.LoginActivity;

public class AccountListLoginListener implements Preference.OnPreferenceClickListener {

    final AccountList list;

    public AccountListLoginListener(AccountList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClass(list.getApplicationContext(),
                LoginActivity.class);
        // The result comes back to the account list's onActivityResult with request code 0.
        list.startActivityForResult(intent, 0);
        return true;
    }

}
