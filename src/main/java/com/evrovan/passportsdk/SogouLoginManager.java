/*
 * Provides the Sogou login entry as a singleton that also routes logout to whichever provider last
 * completed a login. login wraps the caller's listener and opens either a named activity class or
 * the default LoginActivity. That screen reports back through notifySuccess or notifyFail.
 * notifySuccess records the provider type, and logout later switches on it to call the matching
 * QQ, Weibo or Passport manager.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SogouLoginManager extends BaseLoginManager {

    private static SogouLoginManager instance;

    private Context callerContext;

    private String clientId;

    private String appKey;

    /**
     * Wrapper set by login and read by notifySuccess and notifyFail; while it is null, those
     * notifications are dropped.
     */
    private IResponseUIListener listener;

    /**
     * Starts as SOGOU, so a logout before any notifySuccess goes to PassportLoginManager.
     */
    private ProviderType providerType = ProviderType.SOGOU;

    private SogouLoginManager(Context context, String clientId, String appKey) {
        super(clientId, appKey, context);
        this.callerContext = context;
        this.clientId = clientId;
        this.appKey = appKey;
    }

    public static synchronized SogouLoginManager getInstance(Context context, String clientId,
            String appKey) {
        if (instance == null) {
            instance = new SogouLoginManager(context, clientId, appKey);
        }
        return instance;
    }

    /**
     * Records which provider logged in before notifying, so a later logout reaches that provider.
     */
    public void notifySuccess(ProviderType providerType, JSONObject json) {
        this.providerType = providerType;
        if (listener != null) {
            listener.onSuccess(json);
        }
    }

    public void notifyFail(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    @Override
    public void destroy() {
        callerContext = null;
        instance = null;
    }

    @Override
    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(callerContext);
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        String userinfo = PreferenceUtil.getUserinfo(callerContext);

        // TextUtils.isEmpty is true for both null and "", so either case reports the no-content
        // code; unparsable JSON gives the format code.
        if (TextUtils.isEmpty(userinfo)) {
            listener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
        } else {
            try {
                listener.onSuccess(new JSONObject(userinfo));
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "用户信息格式不正确");
            }
        }
    }

    @Override
    public void login(Activity activity, String loginActivityClass,
            final IResponseUIListener callback, boolean isThirdPartLogin) {
        // With a null callback nothing happens: no listener is stored and no activity is started.
        if (callback != null) {
            listener = new IResponseUIListener() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onFail(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(JSONObject json) {
                    if (callback != null) {
                        callback.onSuccess(json);
                    }

                }
            };
            // An empty class name, or one that Class.forName cannot resolve, falls back to the
            // built-in LoginActivity.
            if (TextUtils.isEmpty(loginActivityClass)) {
                LoginActivity.start(activity);
            } else {
                try {
                    Class<?> c = Class.forName(loginActivityClass);
                    Intent intent = new Intent(activity, c);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    LoginActivity.start(activity);
                }
            }
        }
    }

    @Override
    public void logout() {
        switch (providerType) {
            case QQ:
                QQLoginManager.getInstance(callerContext, null, null, clientId, appKey).logout();
                break;
            case WEIBO:
                WeiboLoginManager.getInstance(callerContext, null, null, null, clientId, appKey)
                        .logout();
                break;
            case SOGOU:
                PassportLoginManager.getInstance(callerContext, clientId, appKey).logout();
                break;

            default:
                break;
        }
    }

}
