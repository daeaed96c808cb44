package com.evrovan.passportsdk;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.QQAssistActivity;
import com.evrovan.passportsdk.activity.WXEntryActivity;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The third-party buttons of LoginActivity, each through LoginManagerFactory to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyLoginTest {
    private final PassportTestSupport.Result result = new PassportTestSupport.Result();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
        login = PassportTestSupport.openLogin(result);
    }

    private Intent click(String button) {
        login.findViewById(ResourceUtil.getId(login, button)).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void qqWithoutTheQqApp() {
        Intent started = click("passport_activity_login_qq_btn");
        QQAssistActivity assist = Robolectric.buildActivity(QQAssistActivity.class, started).setup().get();
        assertTrue(assist.isFinishing());
        assertTrue(LogManager.getInstance(login).getProduct().contains("onFail.qqListener.errCode:-6"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void weChatNotInstalledThenCancelledThenSignedIn() throws Exception {
        click("passport_activity_login_wechat_btn");
        assertTrue(LogManager.getInstance(login).getProduct().contains(
                "onFail.wxListener.errCode:" + PassportConstant.ERR_CODE_NOT_INSTALL));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionName = "6.5.8";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Intent answer = click("passport_activity_login_wechat_btn");
        assertEquals(login.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertTrue(LogManager.getInstance(login).getProduct().contains(
                "onFail.wxListener.errCode:" + PassportConstant.ERR_CODE_LOGIN_CANCEL));

        // WeChat hands back an authorisation code, which the server exchanges for an sgid.
        click("passport_activity_login_wechat_btn");
        Intent granted = new Intent().putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_url", "wx://oauth?code=WXCODE01&state=sogou_sdk");
        Robolectric.buildActivity(WXEntryActivity.class, granted).setup();
        PassportTestSupport.waitFor(() -> result.success != null);
        assertTrue(login.isFinishing());
        assertEquals(result.success.getString("sgid"), PreferenceUtil.getSgid(login));
        assertEquals("WXCODE01", PreferenceUtil.getThirdPartOpenId(login));
    }

    @Test
    public void weiboOnTheWebLoginPage() throws Exception {
        Intent started = click("passport_activity_login_weibo_btn");
        WebViewLoginActivity web = Robolectric.buildActivity(WebViewLoginActivity.class, started).setup().get();
        assertEquals("登录", web.getTitle().toString());
        WebView page = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("connect/login?provider=weibo"));
        String ru = android.net.Uri.parse(url).getQueryParameter("ru");

        // The user signs in on the page; the server answers with a redirect to the return URL.
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(("provider=weibo&acc=weibo-user&pwd=wbpass&ru=" + URLEncoder.encode(ru, "UTF-8")).getBytes());
        String location = post.getHeaderField("Location");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, location));
        assertTrue(web.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("13800000000@phone.passport", new org.json.JSONObject(PreferenceUtil.getUserinfo(login)).getString("userid"));
    }

    @Test
    public void renrenPageLeftWithBack() {
        LoginManagerFactory.getInstance(login).createLoginManager(login, LoginManagerFactory.userEntity,
                LoginManagerFactory.ProviderType.RENREN).login(login, null, result, true);
        Intent started = shadowOf(login).getNextStartedActivity();
        WebViewLoginActivity web = Robolectric.buildActivity(WebViewLoginActivity.class, started).setup().get();
        web.onBackPressed();
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_LOGIN_CANCEL), result.failCode);
        assertTrue(web.isFinishing());
    }
}
