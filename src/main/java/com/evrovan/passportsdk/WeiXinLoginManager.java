/*
 * Runs login through the installed WeChat app, then exchanges the returned code for a passport
 * session. login checks the install and the app version and sends an auth request. It keeps the
 * listener and the third-party flag for the later callback. callback turns the app's result into a
 * code with parseAuthCode, and authWithCode posts it to the server. On success, authWithCode
 * stores the account, the session id, the open id and the user info. getUserInfo and
 * getThirdPartOpenId read these back, and logout clears them. The API handle and the singleton are
 * static and shared until destroy.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinLoginManager extends BaseLoginManager implements IOtherSettingManager {
    /**
     * Set true when an auth request is sent and reset at the start of callback, so other code can
     * tell that a response is pending.
     */
    public static boolean isLogin = false;
    /**
     * Static so the response entry point can reach the same registered handle; destroy sets it to
     * null.
     */
    public static IWXAPI iwxapi;
    Context appContext;
    public static WeiXinLoginManager sLoginManager;
    private String clientId;
    private String appKey;
    private String instanceId;
    private String appId = "";
    private IResponseUIListener uiListener;
    private boolean thirdPart;

    /**
     * The API handle is created and registered with the app id on the application context, so it
     * outlives the calling activity.
     */
    protected WeiXinLoginManager(final Context context, String appId, String clientId,
                                 String appKey) {
        super(clientId, appKey, context);
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.clientId = clientId;
        this.appKey = appKey;
        this.instanceId = MobileUtil.getInstanceId(appContext);

        iwxapi = WXAPIFactory.createWXAPI(appContext, appId, false);
        iwxapi.registerApp(appId);

    }

    /**
     * The reserved argument is unused. After the first call, every argument is ignored until
     * destroy clears the singleton.
     */
    public synchronized static ILoginManager getInstance(Context context, String appId, String reserved,
                                                         String clientId, String appKey) {

        if (sLoginManager == null) {
            sLoginManager = new WeiXinLoginManager(context, appId, clientId, appKey);
        }
        return sLoginManager;
    }

    public static LoginManagerFactory.ProviderType getProviderType() {
        return LoginManagerFactory.ProviderType.WEIXIN;
    }

    /**
     * The listener and thirdPart are stored in fields because the result arrives later through
     * callback, so login must run before callback.
     */
    @Override
    public void login(Activity activity, String scope, IResponseUIListener uiListener, boolean thirdPart) {
        LogManager.getInstance(appContext).addProduct(TAG, "login_weixin");
        this.uiListener = uiListener;
        this.thirdPart = thirdPart;
        if (!iwxapi.isWXAppInstalled()) {
            LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_uninstall");
            this.uiListener.onFail(PassportConstant.ERR_CODE_NOT_INSTALL, "未安装微信");
            return;
        }
        // A low-version check is done before sending, so an app too old to answer reports a
        // failure instead of leaving the login waiting.
        if (!isSupportSSOLogin(activity)) {
            LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_not_support_sso");
            this.uiListener.onFail(PassportConstant.ERR_CODE_WEIXIN_NOT_SUPPORT_SSO, "微信版本太低，不支持登陆");
            return;
        }

        LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_sso");
        isLogin = true;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_timeline";
        // This state is checked again in parseAuthCode to reject responses that this request did
        // not start.
        req.state = "sogou_sdk";
        iwxapi.sendReq(req);
    }

    /**
     * 解析登录时返回的code
     */
    private String parseAuthCode(Bundle extras) {
        String code = "";
        String response = extras.getString("_wxapi_sendauth_resp_url");
        if(response == null){
        	uiListener.onFail(PassportConstant.ERR_CODE_WEIXIN_NOT_SUPPORT_SSO, "微信版本太低，请升级");
        	return "";
        }
        // The query has to follow the first "?", and at least two "&"-separated pairs are needed
        // because both code and state are required.
        String[] resArr = response.split("\\?");
        if (resArr == null || resArr.length < 2) {
            uiListener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            return "";
        }

        String[] resArr2 = resArr[1].split("&");
        if (resArr2 == null || resArr2.length < 2) {
            uiListener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            return "";
        }

        JSONObject codeJson = new JSONObject();
        // Pairs that do not split into exactly two parts on "=" are skipped, so "a=b=c" or a bare
        // key is ignored.
        for (int i = 0; i < resArr2.length; i++) {
            String[] resArr3 = resArr2[i].split("=");
            if (resArr3.length == 2) {
                try {
                    codeJson.put(resArr3[0], resArr3[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (codeJson.has("state")) {
            try {
                if (!"sogou_sdk".equals(codeJson.getString("state"))) {
                    uiListener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "state错误");
                    return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            uiListener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "state错误");
            return "";
        }

        if (codeJson.has("code")) {
            try {
                code = codeJson.getString("code");
                LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_code_succ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            uiListener.onFail(PassportConstant.ERR_CODE_REQUEST_CODE_FAILED, "code解析错误");
            LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_code_fail");
            return "";
        }
        return code;
    }

    /**
     * Answers from the copy stored by authWithCode, without a network call.
     */
    @Override
    public void getUserInfo(IResponseUIListener uiListener) {

        String jsonStr = PreferenceUtil.getUserinfo(appContext);
    	if (TextUtils.isEmpty(jsonStr)) {
    		uiListener.onFail(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "没有用户信息");
    	} else {
    		try {
    			JSONObject jo = new JSONObject(jsonStr);
    			uiListener.onSuccess(jo);
    		} catch (JSONException e) {
                e.printStackTrace();
    			uiListener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "用户信息格式不正确");
    		}
    	}
    }

    @Override
    public void logout() {
        requestLogout();
    }

    /**
     * Clears the static handle and the singleton so that the next getInstance builds a fresh,
     * registered instance. This instance cannot be used afterwards.
     */
    @Override
    public void destroy() {
        appContext = null;
        iwxapi = null;
        sLoginManager = null;
    }

    @Override
    public void setWebLoginStatus(boolean login) {
    }

    /**
     * An installed app whose "major.minor" version is 4.5 or lower is refused: "4.5.1" fails,
     * while "4.6" and "5.0" pass. Versions that are empty or not numeric, and a package that
     * cannot be found, are treated as supported.
     */
    @Override
    public boolean isSupportSSOLogin(Activity activity) {
        if (iwxapi.isWXAppInstalled()) {
            try {
                PackageInfo pi = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                if (pi != null) {
                    String versionName = pi.versionName;
                    if (!TextUtils.isEmpty(versionName)) {
                        String[] arr = versionName.split("\\.");
                        if (arr.length >= 2
                                && CommonUtil.isNumeric(arr[0])
                                && CommonUtil.isNumeric(arr[1])) {
                            if (Integer.valueOf(arr[0]) < 4
                                    || (Integer.valueOf(arr[0]) == 4
                                    && Integer.valueOf(arr[1]) <= 5)) {  // <= 4.5
                                return false;
                            }
                        }
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public String getThirdPartOpenId() {
        String openId = PreferenceUtil.getThirdPartOpenId(appContext);
        if(TextUtils.isEmpty(openId)){
            return "";
        }else{
            return openId;
        }
    }

    @Override
    public boolean isInstalled(Activity activity) {
        return iwxapi.isWXAppInstalled();
    }

    /**
     * Receives the app's result code and extras. Only ERR_OK goes on to the server exchange, and
     * every other code reports to the listener stored by login.
     */
    public void callback(int code, Bundle extras) {
        isLogin = false;

        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                String authCode = parseAuthCode(extras);
                // An empty code means parseAuthCode has already sent the failure to the listener,
                // so only a log entry is added here.
                if (!TextUtils.isEmpty(authCode)) {
                    authWithCode(authCode, thirdPart, uiListener);
                } else {
                    LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_sso_succ");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                uiListener.onFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "用户取消1");
                LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_sso_cancel");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                uiListener.onFail(PassportConstant.ERR_CODE_AUTH_DENIED, "用户取消2");
                LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_sso_cancel");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                uiListener.onFail(PassportConstant.ERR_CODE_LOGIN_SENT_FAILED, "登陆请求失败");
                LogManager.getInstance(appContext).addProduct(TAG, "login_weixin_sso_fail." + code);
                break;
            default:
                uiListener.onFail(PassportConstant.ERR_CODE_LOGIN_SENT_FAILED, "登陆请求失败");
                break;
        }

    }

    /**
     * Sends the logout request without a listener and then clears the local account data at once,
     * without waiting for any server reply.
     */
    private void requestLogout() {
        PassportRequest request = new PassportRequest(appContext, PassportInternalConstant.PASSPORT_URL_LOGOUT, 11, 0, null);

        String sgid = PreferenceUtil.getSgid(appContext);

        // A LinkedHashMap keeps the parameters in insertion order, which fixes the input to the
        // MD5 signature. The "code" signature is worked out from the other parameters and the app
        // key, and is added only after that.
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("client_id", clientId);
        params.put("instance_id", instanceId);
        params.put("sgid", sgid);
        String code = CommonUtil.getParamsMD5(params, this.appKey);
        params.put("code", code);

        request.setBodyParams(params);
        request.send();

        // 清除sso的账户信息
        SsoAccountManager.getInstance(appContext).clear();
        PreferenceUtil.removeThirdPartOpenId(appContext);
        PreferenceUtil.removeUserinfo(appContext);
        PreferenceUtil.removeSgid(appContext);

    }

    /**
     * Posts the code to the auth endpoint. On success the response is saved for other apps to
     * read, its sgid and openid are stored, and a copy without passport_id and sgid is saved as
     * the user info before the listener is told.
     */
    private void authWithCode(String code, boolean thirdPart, final IResponseUIListener uiListener) {

        PassportRequest request = new PassportRequest(appContext, PassportInternalConstant.PASSPORT_URL_AUTH_WEIXIN, 11, 0, new IResponseUIListener() {

            @Override
            public void onFail(int code, String reason) {
                LogManager.getInstance(appContext).addProduct(ILoginManager.TAG, "login_weixin_pp_fail." + code + "." + reason);
                uiListener.onFail(code, reason);
            }

            @Override
            public void onSuccess(JSONObject jsonObj) {
                try {
                    LogManager.getInstance(appContext).addProduct(ILoginManager.TAG, "login_weixin_pp_succ");
                    // 记录ssoAccount
                    SsoAccountManager.getInstance(appContext).saveUserInfo(jsonObj);

                    if (jsonObj.has("sgid")) {
                        PreferenceUtil.setSgid(appContext, jsonObj.getString("sgid"));
                    }

                    if (jsonObj.has("openid")) {
                        PreferenceUtil.setThirdPartOpenId(appContext, jsonObj.getString("openid"));
                    }

                    // The copy is made by re-parsing the JSON, so removing fields leaves the
                    // object passed to the listener whole.
                    JSONObject sdkUserInfo = new JSONObject(jsonObj.toString());
                    sdkUserInfo.remove("passport_id");
                    sdkUserInfo.remove("sgid");
                    String strSDKUserInfo = sdkUserInfo.toString();
                    PreferenceUtil.setUserinfo(appContext, strSDKUserInfo);
                    uiListener.onSuccess(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        HashMap<String, String> params = new LinkedHashMap<String, String>();

        // The device instance id is sent as "instance_id"; the local variable's name does not
        // change that.
        String openId = this.instanceId;
        params.put("tcode", code);
        params.put("appid_type", "1");
        params.put("client_id", clientId);
        params.put("instance_id", openId);
        // Forwards the thirdPart flag as "1" or "0", together with the app id used when
        // registering the API handle.
        params.put("isthird", (thirdPart ? "1" : "0"));
        params.put("third_appid", appId);

        request.setBodyParams(params);
        request.send();

    }

}
