/*
 * Builds and sends one account-service HTTP request and turns the JSON reply into listener
 * callbacks. The constructor stores the target and adds an encoded cinfo query parameter that
 * describes the device, network and app. Callers then add parameters and call send, which checks
 * connectivity and the wifi-only rule before passing everything to HttpRequest. Both outcomes from
 * HttpRequest reach onResponse. It calls onSuccess only for HTTP 200, a JSON status of 0 and a
 * data object, and calls onFail with a code and message otherwise. The RequestTrace is handed to
 * HttpRequest, and its fields are read back for the response log.
 */
package com.evrovan.passportsdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.PassportInternalConstant;
import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.AppPrefs;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.evrovan.upd.alex.httprequest.core.HttpRequest;
import com.evrovan.upd.alex.httprequest.core.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class PassportRequest {
    private final static String logTag = PassportRequest.class.getSimpleName();

    private int method;
    private int requestType;
    private String url;
    private String cacheKey;

    private boolean cancelled = false;
    private long lastRequestTime = 0;

    /**
     * LinkedHashMap keeps parameters in insertion order, and the HashMap field type lets
     * setBodyParams accept any HashMap.
     */
    private HashMap<String, String> bodyParams = new LinkedHashMap<String, String>();
    private HashMap<String, String> queryParams = new LinkedHashMap<String, String>();

    /**
     * -1 means unset, in which case send leaves HttpRequest's own retry count alone.
     */
    private int maxRetry = -1;

    /**
     * When true, send goes ahead only if AppPrefs allows the current connection type; when false,
     * any available network will do.
     */
    private boolean wifiOnly = false;

    /**
     * Marks an upload of the SDK's own logs: its answer is not logged, since logging it would
     * start a new log round and drop the round's listener before the upload is counted.
     */
    private boolean reportRequest = false;

    private IResponseUIListener listener;
    private HttpRequest httpRequest;
    private RequestTrace stats;

    private Context context;

    public PassportRequest(Context context, String url, int requestType, int method, IResponseUIListener listener) {
        this.url = url;
        this.requestType = requestType;

        this.method = method;
        this.listener = listener;

        this.stats = new RequestTrace();

        // 把APP信息作为query参数统一传递
        String cinfo = "op=" + MobileUtil.getOperatorName(context) + "&pm=" + MobileUtil.getPhoneModel() + "&sdkVersion=" + MobileUtil.getSDKVersion() + "&resolution=" + MobileUtil.getResolution(context) + "&platform=android&platformV=" + MobileUtil.getSDKRelease() + "&udid=" + MobileUtil.getInstanceId(context) + "&passportSdkV=1.4.2.3.acme&clientId="
                + "YOUR_CLIENT_ID" + "&appV=" + CommonUtil.getAppVersion(context) + "&network=" + NetworkUtil.getNetType(context);

        addQueryParam("cinfo", URLEncoder.encode(cinfo));

        this.context = context;
    }

    /**
     * Returns this so setters can be chained before send.
     */
    public PassportRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public PassportRequest setReportRequest(boolean reportRequest) {
        this.reportRequest = reportRequest;
        return this;
    }

    public void send() {
        // Computed at send time, so parameters added after construction count; the same URL and
        // equal maps give the same key.
        this.cacheKey = url + bodyParams.hashCode() + queryParams.hashCode();

        LogManager.getInstance(context);
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        boolean hasFlow = appPrefs.isNetworkAllowed(NetworkUtil.isWifi(context));

        // With no network at all this always fails with ERR_CODE_NO_NETWORK, whatever wifiOnly
        // says.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "请检查您的网络状况");
            }
        } else if (hasFlow || !wifiOnly) {
            httpRequest = new HttpRequest(method, requestType, url,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String response, HttpRequest httpRequest, int statusCode, Header[] headersList, String origResponse, String headers) {
                            onResponse(statusCode, response);
                        }

                        @Override
                        public void onFail(String response, HttpRequest httpRequest, int statusCode, Header[] headersList, String origResponse, String headers) {
                            onResponse(statusCode, response);
                        }
                    });

            httpRequest.setQueryParams(queryParams);
            httpRequest.setBodyParams(bodyParams);

            if (maxRetry != -1) {
                httpRequest.setMaxRetry(maxRetry);
            }

            httpRequest.setTrace(stats).execute();
        } else {
            if (listener != null) {
                listener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "请检查您的网络状况");
            }
        }
    }

    /**
     * A non-200 code fails with that code, and an empty body fails with -3. Invalid JSON, a status
     * that is not an integer, or a missing data or statusText field throws inside the try and ends
     * as -5. For example, {"status":"20","statusText":"x"} gives onFail(20, "x").
     */
    protected void onResponse(int statusCode, String response) {
        if (!reportRequest) {
            LogManager.getInstance(context).addCommon(logTag, "response:" + response);
        }
        // The HTTP status is stored as responseText, and errorInfo gets the JSON status below.
        stats.setResponseText(statusCode + "");
        if (listener != null) {
            if (statusCode == 200) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        listener.onFail(-3, "Response Is Null!");
                        return;
                    }
                    JSONObject rootJson = new JSONObject(response);
                    // isNull is true both for a missing key and for an explicit JSON null.
                    if (!rootJson.isNull("status")) {
                        String status = rootJson.getString("status");
                        stats.setErrorInfo(status + "");
                        if (TextUtils.isEmpty(status)) {
                            listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "返回结果格式错误");
                        } else {
                            int resultStatus = Integer.valueOf(status);
                            switch (resultStatus) {
                                case 0: // 返回成功
                                    JSONObject data = rootJson.getJSONObject("data");
                                    if (data != null) {
                                        reportCallSuccess();
                                        listener.onSuccess(data);
                                    } else {
                                        listener.onFail(-4, "返回结果格式错误");
                                    }

                                    break;
                                default:
                                    String statusText = rootJson.getString("statusText");
                                    listener.onFail(resultStatus, statusText);
                                    break;
                            }
                        }
                    } else {
                        listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "Empty Data Field!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(-5, "result can't format to json!" + response);
                }
            } else {
                listener.onFail(statusCode, "请求失败---" + response);
            }

            // Runs after every outcome except the empty-body early return; trace fields that were
            // never set are logged as the text null.
            if (!reportRequest) LogManager.getInstance(context).addResponse(stats.getDuration() + "", stats.getStartTime() + "", stats.getRequestUrl(), stats.getResponseText() + "", stats.getErrorInfo() + "");
        }

    }

    public void addBodyParam(String key, String value) {
        bodyParams.put(key, value);
    }

    /**
     * Replaces the map without copying: earlier addBodyParam entries are dropped, and later ones
     * go into the caller's map.
     */
    public void setBodyParams(HashMap<String, String> params) {
        bodyParams = params;
    }

    /**
     * Matches by substring of the traced URL and checks register before login, while other URLs
     * log nothing. It needs requestUrl to be set, and because it is called inside onResponse's
     * try, an exception here becomes a -5 failure.
     */
    public void reportCallSuccess() {
        if (stats.getRequestUrl().contains(PassportInternalConstant.PASSPORT_URL_REGIST)) {
            LogManager.getInstance(context).addProduct(RegistActivity.class.getSimpleName(), PassportInternalConstant.PASSPORT_URL_REGIST + ".callSucc");
        } else if (stats.getRequestUrl().contains(PassportInternalConstant.PASSPORT_URL_LOGIN)) {
            LogManager.getInstance(context).addProduct(LoginActivity.class.getSimpleName(), PassportInternalConstant.PASSPORT_URL_LOGIN + ".callSucc");
        }
    }

    /**
     * 添加通用query参数
     */
    public void addQueryParam(String key, String value) {
        // A repeated key overwrites the value but keeps its first position in the map.
        queryParams.put(key, value);
    }

}
