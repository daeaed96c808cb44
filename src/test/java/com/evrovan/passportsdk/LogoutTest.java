package com.evrovan.passportsdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signed in to the app, 设置's 退出登录: the account screen asks at once; 删除 signs the app out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUpApp();
    }

    @After
    public void signOut() {
        AppInfo.clearAppData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logoutFromTheSettings() throws Exception {
        PlatformEntranceLoginActivity[] entrance = new PlatformEntranceLoginActivity[1];
        LoginActivity login = PassportTestSupport.openAppLogin(entrance);
        PassportTestSupport.submit(login, "13800000000", "secret123");
        PassportTestSupport.waitFor(entrance[0]::isFinishing);
        assertTrue(AppInfo.isLoggedIn(login));

        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_key_logout)).performClick(settings.getPreferenceScreen());
        AccountList account = Robolectric.buildActivity(AccountList.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(account.getString(R.string.msg_logout_tip), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(account.getString(R.string.title_logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppInfo.isLoggedIn(account));
        assertNotNull(account.findPreference("login"));
    }
}
