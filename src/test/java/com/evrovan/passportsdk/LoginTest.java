package com.evrovan.passportsdk;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import unnamed.AppInfo;

/** Own-account login on LoginActivity: wrong password, good password; from the app, the check-code dialog after wrong ones signs the app in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final PassportTestSupport.Result result = new PassportTestSupport.Result();

    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUpApp();
    }

    /** Nobody stays signed in for the tests after this one (AppInfo keeps the login in a static). */
    @After
    public void signOut() {
        AppInfo.clearAppData(RuntimeEnvironment.getApplication());
    }


    @Test
    public void loginWithAccountAndPassword() throws Exception {
        LoginActivity login = PassportTestSupport.openLogin(result);
        PassportTestSupport.submit(login, "13800000000", "wrong");
        PassportTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        PassportTestSupport.submit(login, "13800000000", "secret123");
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
    }

    @Test
    public void checkCodeAfterWrongPasswordsSignsTheAppIn() throws Exception {
        PlatformEntranceLoginActivity[] entrance = new PlatformEntranceLoginActivity[1];
        LoginActivity login = PassportTestSupport.openAppLogin(entrance);
        for (int i = 0; i < 3; i++) {
            PassportTestSupport.submit(login, "reader@example.com", "nope");
            PassportTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        PassportTestSupport.submit(login, "reader@example.com", "pass456");
        PassportTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassportDialogCheckCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // it says what it asks for: its title, and the field's hint
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(title, "请输入验证码", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.size() == 1 && title.get(0).isShown());
        assertTrue(((EditText) dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_et"))).getHint().length() > 0);
        ImageView picture = dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_iv"));
        PassportTestSupport.waitFor(() -> picture.getDrawable() != null);
        ((EditText) dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_et")))
                .setText(PassportTestSupport.checkCodeShown(dialog));
        dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_ok_btn")).performClick();

        PassportTestSupport.waitFor(entrance[0]::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(AppInfo.isLoggedIn(entrance[0]));
        assertEquals(PreferenceUtil.getSgid(login), AppInfo.getSgid(entrance[0]));
    }
}
