package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.passportsdk.activity.QQAssistActivity;
import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login: QQAssistActivity runs the QQ client's authorisation with mTencent and mQQListener; the
 * token QQ hands back is exchanged for an sgid at the QQ SSO URL and the login is saved.
 */
public class QQLoginManager extends BaseLoginManager {
    private static QQLoginManager instance;
    public static Tencent mTencent;
    public static IUiListener mQQListener;

    private final String appId;

    private QQLoginManager(Context context, String appId, String clientId, String appKey) {
        super(clientId, appKey, context);
        this.appId = appId;
    }

    public static synchronized QQLoginManager getInstance(Context context, String mobileAppId,
            String wapAppId, String clientId, String appKey) {
        if (instance == null) {
            instance = new QQLoginManager(context, mobileAppId, clientId, appKey);
        }
        return instance;
    }

    @Override
    public void login(Activity activity, String scope, final IResponseUIListener listener,
            final boolean thirdPart) {
        LogManager.getInstance(context).addProduct(TAG, "login_qq");
        mTencent = Tencent.createInstance(appId, context);
        mQQListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                QQAssistActivity.closeInstance();
                JSONObject json = (JSONObject) response;
                PassportRequest request = new PassportRequest(context,
                        UploadConfigPreferences.getInstance(context).getSsoQqUrl(), 11, 0,
                        new IResponseUIListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    saveLogin(context, result);
                                    listener.onSuccess(result);
                                } catch (JSONException e) {
                                    listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                listener.onFail(errCode, errMsg);
                            }
                        });
                request.setBodyParams(signedParams(context, clientId, appKey, "access_token", json.optString("access_token"),
                        "openid", json.optString("openid"), "expires_in", json.optString("expires_in"),
                        "isthird", thirdPart ? "1" : "0", "third_appid", appId));
                request.send();
            }

            @Override
            public void onError(UiError error) {
                QQAssistActivity.closeInstance();
                LogManager.getInstance(context).addProduct(TAG, "login_qq_fail." + error.errorCode);
                listener.onFail(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                QQAssistActivity.closeInstance();
                listener.onFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "用户取消");
            }
        };
        activity.startActivity(new Intent(activity, QQAssistActivity.class));
    }

    @Override
    public void logout() {
        sendLogout();
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    @Override
    public void destroy() {
        mTencent = null;
        mQQListener = null;
        instance = null;
    }
}
