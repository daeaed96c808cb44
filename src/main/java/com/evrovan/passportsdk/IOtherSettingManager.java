package com.evrovan.passportsdk;

import android.app.Activity;

/**
 * Settings of providers that sign in through another app.
 */
public interface IOtherSettingManager {
    void setWebLoginStatus(boolean login);

    boolean isSupportSSOLogin(Activity activity);

    boolean isInstalled(Activity activity);
}
