package com.evrovan.passportsdk;

import android.app.Activity;

/**
 * One sign-in provider: login, logout, the cached user info and the provider's open id.
 */
public interface ILoginManager {
    String TAG = "PassportSDK";

    void login(Activity activity, String extra, IResponseUIListener listener, boolean thirdPart);

    void logout();

    void destroy();

    void getUserInfo(IResponseUIListener listener);

    String getThirdPartOpenId();
}
