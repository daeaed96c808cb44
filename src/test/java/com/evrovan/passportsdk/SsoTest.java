package com.evrovan.passportsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.activity.SSOActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDynasticUserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SSOActivity lists the accounts signed in on the phone's apps; a tap swaps that sgid for a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsoTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
    }

    @Test
    public void tapAnAccountForANewSgid() throws Exception {
        PassportTestSupport.Result login = new PassportTestSupport.Result();
        PassportTestSupport.Result sso = new PassportTestSupport.Result();
        SSOActivity screen = openList(login, sso);
        LinearLayout users = screen.findViewById(ResourceUtil.getId(screen, "passport_activity_sso_dynastic_user"));
        assertEquals(1, users.getChildCount());
        android.widget.TextView name = (android.widget.TextView) ((LinearLayout) users.getChildAt(0)).getChildAt(1);
        assertEquals("138***00", name.getText().toString());
        ((PassportDynasticUserView) users.getChildAt(0)).getFrontIv().performClick();
        PassportTestSupport.waitFor(() -> sso.success != null);
        assertTrue(screen.isFinishing());
        assertNotEquals(login.success.getString("sgid"), sso.success.getString("sgid"));
        assertEquals(32, sso.success.getString("sgid").length());
    }

    @Test
    public void registerFromTheListReportsTheNewSgid() throws Exception {
        PassportTestSupport.Result login = new PassportTestSupport.Result();
        PassportTestSupport.Result sso = new PassportTestSupport.Result();
        SSOActivity screen = openList(login, sso);
        screen.findViewById(ResourceUtil.getId(screen, "passport_activity_sso_regist")).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, started).setup().get();
        ((EditText) regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_account_et"))).setText("13933334444");
        ((EditText) regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_psw_et"))).setText("newpass1");
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_regist_btn")).performClick();
        PassportTestSupport.waitFor(regist::isFinishing);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(PreferenceUtil.getSgid(screen), sso.success.optString("sgid"));
    }

    /** Signs an account in, keeps it for SSO, and opens the list of accounts as the host app does. */
    private static SSOActivity openList(PassportTestSupport.Result login, PassportTestSupport.Result sso) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PassportLoginManager.getInstance(host, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .login("13800000000", "secret123", null, null, login);
        PassportTestSupport.waitFor(() -> login.success != null);
        SsoAccountManager.getInstance(host).saveUserInfo(login.success);

        SSOManager.getInstance(host, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").login(host, null, sso, false);
        return Robolectric.buildActivity(SSOActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
