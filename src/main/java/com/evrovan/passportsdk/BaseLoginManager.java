package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys and context shared by the login managers, the signed logout and the saving of a login.
 */
public abstract class BaseLoginManager implements ILoginManager {
    protected final String clientId;
    protected final String appKey;
    protected final Context context;

    public BaseLoginManager(String clientId, String appKey, Context context) {
        this.clientId = clientId;
        this.appKey = appKey;
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Signs an ordered map of params with the app key and adds the result as "code".
     */
    public static HashMap<String, String> signedParams(Context context, String clientId,
            String appKey, String... keyValues) {
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", clientId);
        params.put("instance_id", MobileUtil.getInstanceId(context));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        params.put("code", CommonUtil.getParamsMD5(params, appKey));
        return params;
    }

    /**
     * Tells the server the sgid is given up, then clears the local login state.
     */
    protected void sendLogout() {
        PassportRequest request = new PassportRequest(context,
                UploadConfigPreferences.getInstance(context).getLogoutUrl(), 11, 0, null);
        request.setBodyParams(signedParams(context, clientId, appKey, "sgid", PreferenceUtil.getSgid(context)));
        request.send();
        SsoAccountManager.getInstance(context).clear();
        PreferenceUtil.removeThirdPartOpenId(context);
        PreferenceUtil.removeUserinfo(context);
        PreferenceUtil.removeSgid(context);
    }

    /**
     * Keeps a login answer: the SSO account record, the sgid, the open id, and the user info
     * without sgid and passport_id.
     */
    public static void saveLogin(Context context, JSONObject data) throws JSONException {
        SsoAccountManager.getInstance(context).saveUserInfo(data);
        PreferenceUtil.setSgid(context, data.getString("sgid"));
        if (data.has("openid")) {
            PreferenceUtil.setThirdPartOpenId(context, data.getString("openid"));
        }
        JSONObject userInfo = new JSONObject(data.toString());
        userInfo.remove("passport_id");
        userInfo.remove("sgid");
        PreferenceUtil.setUserinfo(context, userInfo.toString());
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        try {
            listener.onSuccess(new JSONObject(PreferenceUtil.getUserinfo(context)));
        } catch (JSONException | NullPointerException e) {
            listener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
        }
    }

    @Override
    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(context);
    }
}
