/*
 * Positive-button handler of the logout dialog: it resets user preferences, shows a long success
 * toast, then posts message 6 so the account list handler removes the account entries and wipes
 * stored data.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

class AccountRemoveDialogListener implements DialogInterface.OnClickListener {

    final AccountListHandler owner;

    AccountRemoveDialogListener(AccountListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SettingManager.getInstance(
                owner.list.getApplicationContext()).resetUserPrefs(false);
        Toast.makeText(owner.list.getApplicationContext(),
                R.string.title_logout_success, Toast.LENGTH_LONG).show();

        // The screen update is posted as message 6 rather than done inline, so it runs on the
        // handler after this click callback returns.
        AccountList.getHandler(owner.list).sendEmptyMessage(6);
    }

}
