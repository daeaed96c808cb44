/*
 * Handler that drives the account settings screen by message code. Code 5 rebuilds the screen with
 * the account entries and saves the SIM serial. Code 6 removes those entries, wipes app data and
 * clears login state. Code 4 shows a confirmation dialog. The dialog's positive button is an
 * AccountRemoveDialogListener, which resets user prefs and posts 6 back through the list's
 * handler, so 4 leads to 6 only after the user confirms.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class AccountListHandler extends Handler {

    /**
     * Owning activity, used as the dialog context and, through its application context, for every
     * settings call.
     */
    final AccountList list;

    public AccountListHandler(AccountList list) {
        super();
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                AccountList.logMessage("add a account info");
                AccountList.setPreference(list, AccountList.getAccountScreen(list));
                AccountList.setPreference(list, AccountList.getAccountCategory(list));
                AccountList.enablePreference(list, AccountList.getAccountPreference(list));
                AccountList.enablePreference(list, AccountList.resetPreference(list, AccountList.getAccountScreen(list)));

                // The screen is installed again after its children change, so the activity shows
                // the edited tree.
                list.setPreferenceScreen(AccountList.getAccountScreen(list));

                // The current SIM serial is stored together with the newly added account.
                SettingManager.getInstance(
                        list.getApplicationContext()).saveSimSerial();

                break;
            }

            case 6: {
                AccountList.logMessage("remove account info");
                AccountList.resetPreference(list, AccountList.getAccountCategory(list));
                AccountList.disablePreference(list, AccountList.getAccountPreference(list));
                AccountList.setPreference(list, AccountList.getAccountScreen(list));
                list.setPreferenceScreen(AccountList.getAccountScreen(list));
                //把所有的用户信息抹去
                AppInfo.clearAppData(list.getApplicationContext());
                // After the data wipe, three stored keys are removed, one of them the dictionary
                // download URL. The logged-on flag is set to false between these removals.
                SettingManager.getInstance(
                        list.getApplicationContext()).removeKeyById(2131233201);
                SettingManager.getInstance(
                        list.getApplicationContext()).setLoggedOn(false, false);
                SettingManager.getInstance(
                        list.getApplicationContext()).removeKeyById(2131233243);
                SettingManager.getInstance(
                        list.getApplicationContext()).removeKeyById(R.string.pref_dict_download_url);

                break;
            }

            case 4: {
                // The negative button has a null listener, so it only closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(list).setIcon(2130838063).setNegativeButton(2131230819, null);
                AlertDialog dialog = builder.create();
                // Both branches use the same title; only the message changes, depending on whether
                // a background sync is running.
                if (BackgroundService.getInstance(list).isSyncRunning() == true) {
                    dialog.setTitle(R.string.title_passport_change);
                    dialog.setMessage(list.getString(2131231574));
                } else {
                    dialog.setTitle(R.string.title_passport_change);
                    dialog.setMessage(list.getString(R.string.msg_logout_tip));
                }

                // Only the positive button logs out, through AccountRemoveDialogListener, which
                // keeps this handler to reach the activity.
                dialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        list.getString(2131230795),
                        new AccountRemoveDialogListener(this)
                );
                dialog.show();

                break;
            }
        }
    }
}
