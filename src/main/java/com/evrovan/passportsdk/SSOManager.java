package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;

import com.evrovan.passportsdk.activity.SSOActivity;
import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;

import org.json.JSONObject;

/**
 * Single sign-on with the account of another app on the phone: SSOActivity lists the accounts,
 * obtainToken asks the server for a voucher, obtainNewSgid swaps the other app's sgid for one of
 * this app. The result goes to the listener given to login.
 */
public class SSOManager extends BaseLoginManager {
    private static SSOManager instance;
    private IResponseUIListener listener;

    private SSOManager(Context context, String clientId, String appKey) {
        super(clientId, appKey, context);
    }

    public static synchronized SSOManager getInstance(Context context, String clientId, String appKey) {
        if (instance == null) {
            instance = new SSOManager(context, clientId, appKey);
        }
        return instance;
    }

    /** Opens the account list. */
    @Override
    public void login(Activity activity, String extra, IResponseUIListener listener, boolean thirdPart) {
        this.listener = listener;
        SSOActivity.start(activity);
    }

    public void doListenerOnSucc(JSONObject result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public void doListenerOnFail(int errCode, String errMsg) {
        if (listener != null) {
            listener.onFail(errCode, errMsg);
        }
    }

    /** data.voucher is "key encrypted with the app key|transparent value". */
    public void obtainToken(IResponseUIListener listener) {
        PassportRequest request = new PassportRequest(context,
                UploadConfigPreferences.getInstance(context).getSsoCheckAppUrl(), 11, 0, listener);
        request.setBodyParams(signedParams(context, clientId, appKey, "package", context.getPackageName()));
        request.send();
    }

    /** data.newsgid is the new sgid encrypted with key. */
    public void obtainNewSgid(String sgid, String key, String transparent, IResponseUIListener listener) {
        PassportRequest request = new PassportRequest(context,
                UploadConfigPreferences.getInstance(context).getSsoSwapSgidUrl(), 11, 0, listener);
        request.setBodyParams(signedParams(context, clientId, appKey, "sgid", sgid, "transparent", transparent));
        request.send();
    }

    @Override
    public void logout() {
        sendLogout();
    }

    @Override
    public void destroy() {
        listener = null;
        instance = null;
    }
}
