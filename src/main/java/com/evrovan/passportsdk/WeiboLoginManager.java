package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.log.LogManager;

/**
 * Weibo login through the account server's web login page (WebViewLoginActivity), which reports
 * to pendingListener.
 */
public class WeiboLoginManager extends BaseLoginManager {
    private static WeiboLoginManager instance;

    /** The listener of the latest login; destroy() clears it. */
    public static IResponseUIListener pendingListener;

    private WeiboLoginManager(Context context, String clientId, String appKey) {
        super(clientId, appKey, context);
    }

    public static synchronized WeiboLoginManager getInstance(Context context, String mobileAppId,
            String wapAppId, String redirectUrl, String clientId, String appKey) {
        if (instance == null) {
            instance = new WeiboLoginManager(context, clientId, appKey);
        }
        return instance;
    }

    @Override
    public void login(Activity activity, String extra, IResponseUIListener listener, boolean thirdPart) {
        LogManager.getInstance(context).addProduct(TAG, "login_weibo");
        pendingListener = listener;
        Intent intent = new Intent(activity, WebViewLoginActivity.class);
        intent.putExtra("type", ProviderType.WEIBO);
        intent.putExtra("clientId", clientId);
        intent.putExtra("thirdInfo", thirdPart ? "1" : "0");
        activity.startActivity(intent);
    }

    @Override
    public void logout() {
        sendLogout();
    }

    @Override
    public void destroy() {
        pendingListener = null;
        instance = null;
    }
}
