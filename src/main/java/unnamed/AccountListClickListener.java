/*
 * Opens the AccountList activity when the preference is clicked, started for a result with request
 * code 0 from the SogouIMESettings activity given at construction.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class AccountListClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final SogouIMESettings settings;

    public AccountListClickListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.settings, AccountList.class);
        intent.setAction("android.intent.action.VIEW");
        this.settings.startActivityForResult(intent, 0);
        // Returning true reports the click as handled.
        return true;
    }
}
