/*
 * Preference click handler that counts the click in the statistics register counter, then starts
 * RegisterActivity for a result with request code 0 from the account list and consumes the click.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.RegisterActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class RegisterPreferenceListener implements Preference.OnPreferenceClickListener {

    final AccountList list;

    public RegisterPreferenceListener(AccountList list) {
        this.list = list;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The count is taken before the activity starts, so it is recorded even if starting the
        // activity throws.
        StatisticsData.getInstance(
                list.getApplicationContext()).registerClickCount++;

        Intent in = new Intent();
        in.setClass(list.getApplicationContext(),
                RegisterActivity.class);
        list.startActivityForResult(in, 0);
        return true;
    }

}
