package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the passport tests: the stub server, the app's UserEntity, fresh SDK singletons. */
final class PassportTestSupport {
    private PassportTestSupport() {
    }

    private static final String[] SINGLETONS = {"LogManager", "prefs.UserInfoPreferences",
            "prefs.UploadConfigPreferences", "prefs.NetFlowPreferences", "prefs.NetFlowReporter",
            "prefs.ShareTokenPreferences", "prefs.AppPrefs", "SsoAccountManager", "SogouLoginManager",
            "PassportLoginManager", "QQLoginManager", "WeiboLoginManager", "WeiXinLoginManager",
            "RenrenLoginManager", "SSOManager", "RegistManager", "FindPasswordManager",
            "share.manager.QQShareManager", "share.manager.WeChatShareManager", "share.manager.WeiboShareManager"};

    /** Starts the server, sets the app's keys, and drops the SDK singletons of earlier tests (they hold old contexts). */
    static void setUp() throws Exception {
        try {
            StubServer.start();
        } catch (java.net.BindException e) {
            // already serving, started in another Robolectric sandbox of this JVM
        }
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName("com.evrovan.passportsdk." + (name.equals("LogManager") ? "log." : "") + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        UserEntity user = new UserEntity();
        user.setClientId("YOUR_CLIENT_ID");
        user.setClientSecret("YOUR_CLIENT_SECRET");
        user.setQqMobileAppId("100000001");
        user.setWeChatMobileAppId("wx00000000000001");
        LoginManagerFactory.userEntity = user;
        // as the app does at start: loads the cipher library
        LoginManagerFactory.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** As setUp, for the app's own screens: a fresh SettingManager (as a new process has) and nobody signed in. */
    static void setUpApp() throws Exception {
        Field settings = com.sohu.inputmethod.settings.SettingManager.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
        setUp();
        unnamed.AppInfo.clearAppData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * As a user not signed in: taps "my dictionary" on the settings screen, which opens the app's
     * account login; that opens the SDK's login screen, returned with the account login beside it.
     */
    static LoginActivity openAppLogin(PlatformEntranceLoginActivity[] entrance) {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.string_09b2)).performClick(settings.getPreferenceScreen());
        entrance[0] = Robolectric.buildActivity(PlatformEntranceLoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(entrance[0]).getNextStartedActivity()).setup().get();
    }

    /** Types the account and password on the SDK's login screen and taps its login button. */
    static void submit(LoginActivity login, String account, String password) {
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_account_et"))).setEditString(account);
        ((PassportTextViewWithClean) login.findViewById(ResourceUtil.getId(login, "passport_activity_login_psw_et"))).setEditString(password);
        Button button = login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn"));
        org.junit.Assert.assertTrue(button.isEnabled());
        ShadowToast.reset();
        button.performClick();
    }

    /** The code the check-code dialog's picture shows (the server drew it for the dialog's token). */
    static String checkCodeShown(Object dialog) throws Exception {
        Field token = dialog.getClass().getDeclaredField("token");
        token.setAccessible(true);
        Field codes = Class.forName("stubserver.PassportHandler").getDeclaredField("CAPTCHAS");
        codes.setAccessible(true);
        return ((java.util.Map<?, ?>) codes.get(null)).get(token.get(dialog)).toString();
    }

    /** Runs the main looper until done answers true (requests answer on background threads). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A listener that keeps what it was told. */
    static class Result implements IResponseUIListener {
        JSONObject success;
        Integer failCode;

        @Override
        public void onSuccess(JSONObject result) {
            success = result;
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            failCode = errCode;
        }
    }

    /** Opens the SDK's login screen the way an app does (SogouLoginManager.login), reporting to result. */
    static LoginActivity openLogin(Result result) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SogouLoginManager.getInstance(host, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").login(host, null, result, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }
}
