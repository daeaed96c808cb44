package com.evrovan.passportsdk;

import android.app.Application;
import android.app.Dialog;
import android.widget.Button;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Own-account login on LoginActivity: wrong password, good password, then the check-code dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    private final PassportTestSupport.Result result = new PassportTestSupport.Result();

    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
    }

    private void submit(LoginActivity login, String account, String password) throws Exception {
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_account_et"))).setEditString(account);
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_psw_et"))).setEditString(password);
        Button button = login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn"));
        assertTrue(button.isEnabled());
        ShadowToast.reset();
        button.performClick();
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        LoginActivity login = PassportTestSupport.openLogin(result);
        submit(login, "13800000000", "wrong");
        PassportTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        submit(login, "13800000000", "secret123");
        PassportTestSupport.waitFor(() -> result.success != null);
        assertTrue(login.isFinishing());
        String sgid = result.success.getString("sgid");
        assertEquals(sgid, PreferenceUtil.getSgid(login));
        assertEquals(sgid, UserInfoPreferences.getInstance(login).readSGid());
        JSONObject saved = new JSONObject(PreferenceUtil.getUserinfo(login));
        assertEquals("13800000000@phone.passport", saved.getString("userid"));
        assertFalse(saved.has("sgid"));
        String stored = login.getSharedPreferences(login.getPackageName() + ".pp_login", 0).getString("sgid", "");
        assertFalse(stored.isEmpty() || stored.equals(sgid));

        LoginActivity again = PassportTestSupport.openLogin(result);
        for (int i = 0; i < 3; i++) {
            submit(again, "reader@example.com", "nope");
            PassportTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        submit(again, "reader@example.com", "nope");
        PassportTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PassportDialogCheckCode);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(ResourceUtil.getId(again, "passport_dialog_checkcode_et")));
    }
}
