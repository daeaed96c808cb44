package com.evrovan.passportsdk;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;
import com.sohu.inputmethod.sogou.xiaomi.R;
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

/** The keyboard's person-centre login: the SDK's login screen, then the login kept where the app reads it. */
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
    public void loginFromPersonCentreIsKeptForTheApp() throws Exception {
        // the keyboard's person-centre strip, data connection allowed: its login entry
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.mdm_settings_boo_clean_tag), true).commit();
        View entry = new View(app);
        entry.setId(R.id.sogou_keyboard_person_logged_transfer_layout);
        new PlatformPersonCenterEntranceView(app).onClick(entry);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(19, open.getIntExtra("transferType", 0));
        PlatformEntranceLoginActivity entrance = Robolectric.buildActivity(PlatformEntranceLoginActivity.class, open).setup().get();
        assertFalse(AppInfo.isLoggedIn(entrance));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(entrance).getNextStartedActivity()).setup().get();
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_account_et"))).setEditString("13800000000");
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_psw_et"))).setEditString("secret123");
        ((Button) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn"))).performClick();

        PassportTestSupport.waitFor(entrance::isFinishing);
        assertTrue(AppInfo.isLoggedIn(entrance));
        assertEquals(PreferenceUtil.getSgid(login), AppInfo.getSgid(entrance));
        assertEquals("138***00", AppInfo.getCurrentUser(entrance));
        Intent home = shadowOf(entrance).getNextStartedActivity();
        assertEquals(SogouIMEHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("selected_tab", 0));
    }
}
