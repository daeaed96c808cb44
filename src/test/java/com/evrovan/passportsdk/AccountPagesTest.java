package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.evrovan.passportsdk.activity.FindPasswordActivity;
import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import unnamed.AppInfo;

/** Register (from the app's login, which it signs in) and find password, opened from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private final PassportTestSupport.Result result = new PassportTestSupport.Result();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
        login = PassportTestSupport.openLogin(result);
    }

    private RegistActivity fill(Intent started, String account, String password) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, started).setup().get();
        ((EditText) regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_account_et"))).setText(account);
        ((EditText) regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_psw_et"))).setText(password);
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_regist_btn")).performClick();
        return regist;
    }

    @Test
    public void registerANewAccountSignsTheAppInThenTheSameAgainFails() throws Exception {
        PassportTestSupport.setUpApp();
        PlatformEntranceLoginActivity[] entrance = new PlatformEntranceLoginActivity[1];
        LoginActivity appLogin = PassportTestSupport.openAppLogin(entrance);
        appLogin.findViewById(ResourceUtil.getId(appLogin, "passport_activity_base_title_right_tv")).performClick();
        Intent started = shadowOf(appLogin).getNextStartedActivityForResult().intent;
        RegistActivity regist = fill(started, "13911112222", "newpass1");
        PassportTestSupport.waitFor(regist::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        shadowOf(appLogin).receiveResult(started, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        assertTrue(appLogin.isFinishing());
        PassportTestSupport.waitFor(entrance[0]::isFinishing);
        assertTrue(AppInfo.isLoggedIn(entrance[0]));
        assertEquals(PreferenceUtil.getSgid(appLogin), AppInfo.getSgid(entrance[0]));
        AppInfo.clearAppData(entrance[0]);

        ShadowToast.reset();
        RegistActivity twice = fill(started, "13911112222", "other");
        PassportTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(!twice.isFinishing());
    }

    @Test
    public void findPasswordPageClosesAtTheReturnUrl() throws Exception {
        String ru = "http://127.0.0.1:18080/passport/findpwd/done";
        LoginManagerFactory.userEntity.setFindPasswordReturnUrl(ru);
        LoginManagerFactory.userEntity.setFindPasswordDestroyFlag(true);
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_forget_btn")).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertNotNull(started);
        FindPasswordActivity page = Robolectric.buildActivity(FindPasswordActivity.class, started).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "passport_activity_findpsw_page_webview_wv"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/passport/wap/findpwd?v=5&display=native&client_id=YOUR_CLIENT_ID"));

        // The user sets a new password on the page; the server sends the page on to the return URL.
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(("acc=reader%40example.com&pwd=renewed9&ru=" + URLEncoder.encode(ru, "UTF-8")).getBytes());
        String location = post.getHeaderField("Location");
        shadowOf(web).getWebViewClient().onPageStarted(web, location, null);
        assertTrue(page.isFinishing());

        PassportLoginManager.getInstance(login, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .login("reader@example.com", "renewed9", null, null, result);
        PassportTestSupport.waitFor(() -> result.success != null);
    }

    @Test
    public void findPasswordPageWithNoReturnUrlOrOneWithItsOwnQuery() throws Exception {
        LoginManagerFactory.userEntity.setFindPasswordDestroyFlag(true);
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_forget_btn")).performClick();
        FindPasswordActivity page = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "passport_activity_findpsw_page_webview_wv"));
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(!page.isFinishing());

        // the page's form carries the whole return URL on to the server's redirect
        String ru = "http://127.0.0.1:18080/passport/findpwd/done?from=app&step=2";
        LoginManagerFactory.userEntity.setFindPasswordReturnUrl(ru);
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_forget_btn")).performClick();
        page = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        web = page.findViewById(ResourceUtil.getId(page, "passport_activity_findpsw_page_webview_wv"));
        String html = new java.util.Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("name='ru' value='" + ru + "'"));
    }
}
