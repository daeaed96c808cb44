package com.evrovan.passportsdk;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.WXEntryActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's account login (from the settings' my-dictionary entry): the SDK's login screen, then the login kept where the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreLoginTest {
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
    public void loginFromTheAppIsKeptForTheApp() throws Exception {
        PlatformEntranceLoginActivity[] entrance = new PlatformEntranceLoginActivity[1];
        LoginActivity login = PassportTestSupport.openAppLogin(entrance);
        assertFalse(AppInfo.isLoggedIn(entrance[0]));
        PassportTestSupport.submit(login, "13800000000", "secret123");

        PassportTestSupport.waitFor(entrance[0]::isFinishing);
        assertTrue(AppInfo.isLoggedIn(entrance[0]));
        assertEquals(PreferenceUtil.getSgid(login), AppInfo.getSgid(entrance[0]));
        assertEquals("138***00", AppInfo.getCurrentUser(entrance[0]));
        Intent home = shadowOf(entrance[0]).getNextStartedActivity();
        assertEquals(SogouIMEHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("selected_tab", 0));
        // it opens on its 皮肤 tab, the theme page, once the user has let the phone's permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SogouIMEHomeActivity page = Robolectric.buildActivity(SogouIMEHomeActivity.class, home).setup().get();
        assertTrue(page.findViewById(com.sohu.inputmethod.sogou.xiaomi.R.id.home_theme_default).isShown());
    }

    @Test
    public void weChatSignInWithTheAppsWeChatId() throws Exception {
        PlatformEntranceLoginActivity[] entrance = new PlatformEntranceLoginActivity[1];
        LoginActivity login = PassportTestSupport.openAppLogin(entrance);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_wechat_btn")).performClick();

        // WeChat answers at the app's WXEntryActivity; it hands back a code, the server gives an sgid
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(login.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_url", "wx://oauth?code=WXCODE01&state=sogou_sdk")).setup();
        PassportTestSupport.waitFor(entrance[0]::isFinishing);
        assertTrue(AppInfo.isLoggedIn(entrance[0]));
        assertEquals("WXCODE01", PreferenceUtil.getThirdPartOpenId(login));
    }
}
