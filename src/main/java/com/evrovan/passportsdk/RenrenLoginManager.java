/*
 * Provides Renren login as a process-wide singleton. login opens WebViewLoginActivity by intent
 * and keeps the listener in a static field, while getUserInfo and getThirdPartOpenId read values
 * cached in preferences. logout signs a request built from the client id, instance id and stored
 * sgid, clears the cached account state, then sends the request. destroy resets the singleton, so
 * the next getInstance call builds a new one.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenLoginManager extends BaseLoginManager {

    private Context callerContext;

    private String clientId;

    private String instanceId;

    private String appKey;

    private static RenrenLoginManager instance;

    /**
     * Static and public because the login intent carries only strings, so the listener is kept
     * here where code outside this class can reach it.
     */
    public static IResponseUIListener pendingListener;

    private RenrenLoginManager(Context context, String appId, String clientId, String appKey) {
        super(clientId, appKey, context);
        this.callerContext = context;
        this.clientId = clientId;
        this.appKey = appKey;
        instanceId = MobileUtil.getInstanceId(callerContext);
    }

    /**
     * Only the first call uses its arguments; later calls return the existing object until destroy
     * clears it.
     */
    public synchronized static ILoginManager getInstance(Context context, String appId,
            String clientId, String appKey) {
        if (instance == null) {
            instance = new RenrenLoginManager(context, appId, clientId, appKey);
        }
        return instance;
    }

    /**
     * Joins the entries as key=value in the map's iteration order, appends the bare app key, drops
     * the leading '&' and hashes the text with CommonUtil.String2MD5. For example, client_id=1,
     * instance_id=ab and sgid=s with key K give client_id=1&instance_id=ab&sgid=s&K. A null value
     * becomes the text null.
     */
    private String sign(HashMap<String, String> params) {
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<String>(keySet);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = keyList.size(); i < size; i++) {
            String key = keyList.get(i);
            sb.append("&" + key + "=" + params.get(key));

        }
        sb.append("&" + appKey);

        sb.deleteCharAt(0);
        return CommonUtil.String2MD5(sb.toString());
    }



    @Override
    public void destroy() {
        callerContext = null;
        pendingListener = null;
        instance = null;
    }

    @Override
    public String getThirdPartOpenId() {
        return PreferenceUtil.getThirdPartOpenId(callerContext);
    }

    @Override
    public void getUserInfo(final IResponseUIListener listener) {
        String userinfo = PreferenceUtil.getUserinfo(callerContext);

        // A missing or empty cache fails with the no-content code; text that is not valid JSON
        // fails with the format code instead.
        if (userinfo == null || TextUtils.isEmpty(userinfo)) {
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
    public void login(final Activity activity, String open, final IResponseUIListener listener,
            boolean isThirdPartLogin) {
        pendingListener = listener;
        Intent intent = new Intent(activity, WebViewLoginActivity.class);
        intent.putExtra("type", ProviderType.RENREN);
        intent.putExtra("clientId", clientId);
        intent.putExtra("thirdInfo", isThirdPartLogin ? "1" : "0");
        activity.startActivity(intent);
    }

    @Override
    public void logout() {
        PassportRequest req;
        req = new PassportRequest(callerContext, PassportInternalConstant.PASSPORT_URL_LOGOUT,
                11, 0, null);
        // Must be read before removeSgid below, or the request would carry no sgid.
        String sgid = PreferenceUtil.getSgid(callerContext);
        HashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("client_id", clientId);
        map.put("instance_id", instanceId);
        map.put("sgid", sgid);
        String sig = sign(map);

        // Added after signing, so the signature does not cover this field.
        map.put("code", sig);
        req.setBodyParams(map);

        // Local state is cleared before sending, so the device is logged out whatever the server
        // replies.
        SsoAccountManager.getInstance(callerContext).clear();
        PreferenceUtil.removeThirdPartOpenId(callerContext);
        PreferenceUtil.removeUserinfo(callerContext);
        PreferenceUtil.removeSgid(callerContext);
        req.send();
    }
}
