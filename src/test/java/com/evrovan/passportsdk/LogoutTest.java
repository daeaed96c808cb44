package com.evrovan.passportsdk;

import android.app.Application;

import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The cached user info and open id of a login, then logout: signed request, local state cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
    }

    @Test
    public void cachedInfoThenLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportTestSupport.Result login = new PassportTestSupport.Result();
        PassportLoginManager.getInstance(app, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .login("13800000000", "secret123", null, null, login);
        PassportTestSupport.waitFor(() -> login.success != null);
        BaseLoginManager.saveLogin(app, new JSONObject(login.success.toString()).put("openid", "OPEN-1"));
        String sgid = login.success.getString("sgid");

        ILoginManager manager = LoginManagerFactory.getInstance(app).createLoginManager(app,
                LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.SOGOU);
        PassportTestSupport.Result info = new PassportTestSupport.Result();
        manager.getUserInfo(info);
        assertEquals("13800000000@phone.passport", info.success.getString("userid"));
        assertEquals("OPEN-1", manager.getThirdPartOpenId());

        manager.logout();
        assertNull(PreferenceUtil.getSgid(app));
        assertNull(manager.getThirdPartOpenId());
        PassportTestSupport.Result after = new PassportTestSupport.Result();
        manager.getUserInfo(after);
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT), after.failCode);

        // The server took the signed logout: the old sgid no longer swaps for a new one.
        PassportTestSupport.Result swap = new PassportTestSupport.Result();
        SSOManager.getInstance(app, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").obtainToken(new PassportTestSupport.Result() {
            @Override
            public void onSuccess(JSONObject result) {
                String transparent = result.optString("voucher").split("\\|")[1];
                SSOManager.getInstance(app, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").obtainNewSgid(sgid, "k", transparent, swap);
            }
        });
        PassportTestSupport.waitFor(() -> swap.failCode != null);
        assertEquals(Integer.valueOf(20231), swap.failCode);
    }
}
