package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;

import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.CommonUtil;

/**
 * Own-account login: account and password (MD5) with an optional check code and its token, signed
 * with the app key, posted to the login URL. The server's data object goes to the listener.
 */
public class PassportLoginManager extends BaseLoginManager {
    private static PassportLoginManager instance;

    private PassportLoginManager(Context context, String clientId, String appKey) {
        super(clientId, appKey, context);
    }

    public static synchronized PassportLoginManager getInstance(Context context, String clientId, String appKey) {
        if (instance == null) {
            instance = new PassportLoginManager(context, clientId, appKey);
        }
        return instance;
    }

    public void login(String account, String password, String checkCode, String token,
            IResponseUIListener listener) {
        LogManager.getInstance(context).addProduct(TAG, "login_account");
        PassportRequest request = new PassportRequest(context,
                UploadConfigPreferences.getInstance(context).getLoginUrl(), 11, 0, listener);
        request.setBodyParams(signedParams(context, clientId, appKey, "acc", account, "pwd", CommonUtil.String2MD5(password),
                "captcha", checkCode == null ? "" : checkCode, "token", token == null ? "" : token));
        request.send();
    }

    /** Opens the SDK's login screen. */
    @Override
    public void login(Activity activity, String extra, IResponseUIListener listener, boolean thirdPart) {
        SogouLoginManager.getInstance(context, clientId, appKey).login(activity, extra, listener, thirdPart);
    }

    @Override
    public void logout() {
        sendLogout();
    }

    @Override
    public void destroy() {
        instance = null;
    }
}
