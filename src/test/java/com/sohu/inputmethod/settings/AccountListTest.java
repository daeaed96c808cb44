package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import unnamed.AppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dictionary account from 设置: 注册账号 registers it, 退出登录 shows it once its own 登录 signed in, 删除 removes it. */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest {
    @Before
    public void newProcess() throws Exception {
        NetworkTestSupport.startServer();
        AppInfo.clearAppData(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** Taps the settings row whose key is named, and builds the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, int key) {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(key)).performClick(settings.getPreferenceScreen());
        T opened = Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** Fills in the register screen and taps 注册: answers the screen, once the server's answer shows. */
    private static RegisterActivity register(String name, String password) throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, R.string.pref_key_register);
        ((EditText) screen.findViewById(R.id.register_name)).setText(name);
        ((EditText) screen.findViewById(R.id.register_password)).setText(password);
        ((EditText) screen.findViewById(R.id.register_password_confirm)).setText(password);
        screen.findViewById(R.id.btn_register_submit).performClick();
        waitFor(() -> RegisterActivity.getAlertDialog(screen) != null && RegisterActivity.getAlertDialog(screen).isShowing());
        return screen;
    }

    private static String answer(RegisterActivity screen) {
        return shadowOf(RegisterActivity.getAlertDialog(screen)).getMessage().toString();
    }

    /** On the account screen, 登录 with the account typed: a wrong password is refused, then its own signs in. */
    private static void signIn(AccountList account, String name, String wrong, String password) throws Exception {
        account.findPreference("login").performClick(account.getPreferenceScreen());
        Intent started = shadowOf(account).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertEquals("邮箱地址", ((EditText) login.findViewById(R.id.edit_account)).getHint().toString());
        ((EditText) login.findViewById(R.id.edit_account)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> LoginActivity.getErrorDialog(login) != null && LoginActivity.getErrorDialog(login).isShowing());
        assertEquals("用户名或密码错误", shadowOf(LoginActivity.getErrorDialog(login)).getMessage().toString());
        LoginActivity.getErrorDialog(login).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("已登录：" + name, ShadowToast.getTextOfLatestToast());
        shadowOf(account).receiveResult(started, shadowOf(login).getResultCode(), null);
        ShadowLooper.idleMainLooper();
    }

    /** 退出登录 asks at once to remove the account shown; 删除 does. */
    private static AccountList removeAccount() {
        AccountList account = open(AccountList.class, R.string.pref_key_logout);
        assertNotNull(account.findPreference("account"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(account.getString(R.string.title_logout_success), ShadowToast.getTextOfLatestToast());
        return account;
    }

    @Test
    public void registeredFromTheSettingsThenSignsIn() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, R.string.pref_key_register);
        // the fields say what they take
        assertEquals("邮箱名（@前的部分）", ((EditText) screen.findViewById(R.id.register_name)).getHint().toString());
        assertEquals("再次输入密码", ((EditText) screen.findViewById(R.id.register_password_confirm)).getHint().toString());

        RegisterActivity done = register("newreader", "secret1");
        assertEquals(done.getString(R.string.msg_reg_success), answer(done));
        RegisterActivity.getAlertDialog(done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(done.isFinishing());
        // the server holds the name now
        assertEquals("newreader@example.com 已被注册", answer(register("newreader", "other")));

        // registered is signed in: 退出登录 removes it, and 登录 takes it back with its own password only
        AccountList account = removeAccount();
        assertNotNull(account.findPreference("login"));
        assertNull(account.findPreference("account"));
        assertEquals("", SettingManager.getInstance(account).getUserName());
        signIn(account, "newreader@example.com", "other", "secret1");
        assertNotNull(account.findPreference("account"));
    }
}
