package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.AccountDialogPreferenceListener;
import unnamed.AccountListHandler;
import unnamed.AccountListLoginListener;
import unnamed.AppInfo;
import unnamed.RegisterPreferenceListener;

/**
 * The dictionary account: signed out, a category with "log in" and "register"; signed in, the
 * account entry alone, which offers to remove the account. AccountListHandler switches between
 * the two (message 5 account added, 6 removed, 4 the remove dialog).
 */
public class AccountList extends PreferenceActivity {
    private static final String TAG = "AccountList";

    private PreferenceScreen accountScreen;
    private PreferenceCategory accountCategory;
    private Preference accountPreference;
    private Preference loginPreference;
    private Preference registerPreference;
    private Handler handler = new AccountListHandler(this);

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static PreferenceScreen getAccountScreen(AccountList list) {
        return list.accountScreen;
    }

    public static PreferenceCategory getAccountCategory(AccountList list) {
        return list.accountCategory;
    }

    public static Preference getAccountPreference(AccountList list) {
        return list.accountPreference;
    }

    public static Handler getHandler(AccountList list) {
        return list.handler;
    }

    /** Puts the group's own entries back: the screen its category, the category log in and register. */
    public static void setPreference(AccountList list, PreferenceGroup group) {
        if (group == list.accountScreen) {
            addOnce(group, list.accountCategory);
            group = list.accountCategory;
        }
        if (group == list.accountCategory) {
            addOnce(group, list.loginPreference);
            addOnce(group, list.registerPreference);
        }
    }

    /** Empties the group; answers the account entry, to be shown or hidden next. */
    public static Preference resetPreference(AccountList list, PreferenceGroup group) {
        group.removeAll();
        return list.accountPreference;
    }

    /** Shows the entry on the screen. */
    public static void enablePreference(AccountList list, Preference preference) {
        addOnce(list.accountScreen, preference);
        preference.setEnabled(true);
    }

    /** Takes the entry off the screen. */
    public static void disablePreference(AccountList list, Preference preference) {
        list.accountScreen.removePreference(preference);
    }

    private static void addOnce(PreferenceGroup group, Preference preference) {
        if (group.findPreference(preference.getKey()) == null) {
            group.addPreference(preference);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountScreen = getPreferenceManager().createPreferenceScreen(this);
        accountCategory = new PreferenceCategory(this);
        accountCategory.setKey("account_category");
        accountCategory.setTitle(R.string.account_list_title);
        accountPreference = entry("account", R.string.account_list_remove);
        accountPreference.setOnPreferenceClickListener(new AccountDialogPreferenceListener(this));
        loginPreference = entry("login", R.string.login_button);
        loginPreference.setOnPreferenceClickListener(new AccountListLoginListener(this));
        registerPreference = entry("register", R.string.register_button);
        registerPreference.setOnPreferenceClickListener(new RegisterPreferenceListener(this));
        // signed in: to the app, or to the dictionary account this screen's 登录 and 注册 keep
        boolean signedIn = AppInfo.isLoggedIn(getApplicationContext())
                || SettingManager.getInstance(getApplicationContext()).getUserName().length() > 0;
        if (signedIn) {
            enablePreference(this, accountPreference);
        } else {
            setPreference(this, accountScreen);
        }
        setPreferenceScreen(accountScreen);
        // from the settings' 退出登录: the removal of the account signed in is asked at once
        if (getIntent().getBooleanExtra("logout", false) && signedIn) {
            handler.sendEmptyMessage(4);
        }
    }

    private Preference entry(String key, int title) {
        Preference preference = new Preference(this);
        preference.setKey(key);
        preference.setTitle(title);
        return preference;
    }

    /** Back from logging in or registering with OK: the account was added. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(5);
        }
    }
}
