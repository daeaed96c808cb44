package com.sohu.inputmethod.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.evrovan.passportsdk.ILoginManager;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.entity.UserEntity;
import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.PlatformLoginHandler;
import unnamed.PlatformLoginListener;

/**
 * The keyboard's person-centre login (extra "transferType"): opens the account SDK's login screen
 * with the app's keys and the sign-in apps' ids; PlatformLoginListener stores the login where the
 * app reads it.
 */
public class PlatformEntranceLoginActivity extends Activity {
    public final Handler handler = new PlatformLoginHandler(this);
    private ILoginManager loginManager;

    public static ILoginManager getLoginManager(PlatformEntranceLoginActivity activity) {
        return activity.loginManager;
    }

    public static void onLoginFinished(PlatformEntranceLoginActivity activity) {
        activity.loginManager = null;
    }

    public static void showErrorMessage(PlatformEntranceLoginActivity activity, String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            finish();
            return;
        }
        UserEntity user = new UserEntity();
        user.setClientId(getString(R.string.passport_client_id));
        user.setClientSecret(getString(R.string.passport_client_secret));
        user.setQqMobileAppId(getString(R.string.passport_qq_app_id));
        user.setWeChatMobileAppId(getString(R.string.passport_wechat_app_id));
        loginManager = LoginManagerFactory.getInstance(this).createLoginManager(this, user,
                LoginManagerFactory.ProviderType.SOGOU);
        loginManager.login(this, null, new PlatformLoginListener(this), false);
    }
}
