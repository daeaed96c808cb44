/*
 * Persists server-supplied configuration in the private file "pp_uploadConfig", prefixed with the
 * package name. It covers endpoint URLs, feature flags, traffic limits, retry and timeout values,
 * and scheduling values. Each setting lives under a fixed key as text or a boolean, and each
 * getter supplies its own default when the entry is missing or empty, so an install never
 * configured runs on built-in values. Numeric settings stay text here and callers such as
 * NetFlowLimiter parse them.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;

import com.evrovan.passportsdk.PassportInternalConstant;

/**
 * 配置信息
 */
public class UploadConfigPreferences {
    /**
     * Short file name only; SharedPrefsHelper adds the package name and a dot in front.
     */
    private static final String FILE_NAME = "pp_uploadConfig";
    /**
     * Storage keys: renaming any of these strands values already saved under the old key, and the
     * getter falls back to its default.
     */
    private static final String PARAM_BUFFER_M = "bufferTimes_m";
    private static final String PARAM_COMM_LOG = "commlog_enable";//普通日志开关
    private static final String PARAM_CONFIG_TIME = "config_time";//配置更新时间
    private static final String PARAM_ERROR_LOG = "errorlog_enable";//异常日志开关
    private static final String PARAM_EXCEPTION = "exception_enable";//异常开关
    private static final String PARAM_FIND_PSW = "interface_pp_findPsw";//找回密码
    private static final String PARAM_LIMIT_MOBILE = "limit_mobile";//移动网络流量限制
    private static final String PARAM_LOGIN_CODE = "interface_pp_loginCode";//获取验证码
    private static final String PARAM_GET_USERINFO = "interface_pp_getuserinfo";//获取账号信息
    private static final String PARAM_LOGIN = "interface_pp_login";//登录
    private static final String PARAM_REGIST = "interface_pp_regist";//注册
    private static final String PARAM_VERIFY_CODE = "interface_pp_verifyCode";//发送验证码
    private static final String PARAM_REPORT = "interface_report";//上报
    private static final String PARAM_SSO_OTHER = "interface_sso_other";//第三方登录
    private static final String PARAM_SSO_QQ = "interface_sso_qq";//QQ登录
    private static final String PARAM_SSO_WEIBO = "interface_sso_weibo";//微博登录
    private static final String PARAM_SSO_WX = "interface_sso_wx";//微信登录
    private static final String PARAM_PRODUCT = "product_enable";//生产开关
    private static final String PARAM_NETFLOW = "netflow_enable";//流量开关
    private static final String PARAM_HTTP_RETRYTIEMS = "http_retryTimes";//请求重试次数
    private static final String PARAM_HTTP_TIMEOUT = "http_timeOut";//请求超时时间
    private static final String PARAM_RESPONSE = "response_enable";//请求返回内容上报开关
    private static final String PARAM_TIMEGAP_M = "timeGap_m";
    private static final String PARAM_TIMEGAP_L = "timeGap_l";
    private static final String PARAM_NEXTTIME_M = "nextTime_m";
    private static final String PARAM_NEXTTIME_L = "nextTime_l";
    private static final String PARAM_LIMIT_WIFI = "limit_wifi";//wifi流量限制
    private static final String PARAM_LOGOUT = "interface_logout";//登出
    /**
     * These four hold default paths joined to HTTPS_PASSPORT_BASE_URL, not storage keys, even
     * though they carry the PARAM_ prefix. The "other" path ends in a slash.
     */
    private static final String PARAM_SSO_OTHER_DEFAULT = "connect/sso/afterauth/";
    private static final String PARAM_SSO_QQ_DEFAULT = "connect/sso/afterauth/qq";
    private static final String PARAM_SSO_WEIBO_DEFAULT = "connect/sso/afterauth/sina";
    private static final String PARAM_SSO_WX_DEFAULT = "connect/sso/afterauth/weixin";
    /**
     * Key and default-path pairs for third-party login, SSO app check and sgid swap. All three
     * defaults use the HTTPS base.
     */
    private static final String PARAM_THIRD_LOGIN = "interface_pp_third_login";//第三方登陆
    private static final String DEFAULT_THIRD_LOGIN = "connect/login";
    private static final String PARAM_SSO_CHECK_APP = "interface_sso_checkApp";
    private static final String DEFAULT_SSO_CHECK_APP = "mapp/sso/checkapp";
    private static final String PARAM_SSO_SWAP_SGID = "interface_sso_swapSgid";
    private static final String DEFAULT_SSO_SWAP_SGID = "mapp/sso/swapsgid";

    /**
     * Built from the first Context passed to getInstance; later calls return it and ignore their
     * argument.
     */
    private static UploadConfigPreferences instance;

    private Context context;

    private UploadConfigPreferences(Context context) {
        this.context = context;
    }

    public static UploadConfigPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UploadConfigPreferences(context);
        }
        return instance;
    }

    /**
     * A stored URL takes precedence over the default. A stored empty string falls back to the HTTP
     * base plus "mapp/userinfo/getuserinfo", because getStringValue treats empty as absent.
     */
    public String getUserInfoUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_GET_USERINFO, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "mapp/userinfo/getuserinfo");
    }

    public String getFindPswUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_FIND_PSW, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "wap/findpwd");
    }

    /**
     * Reads the report endpoint, falling back to the HTTP base plus "mapp/stat/report".
     * setReportUrl writes the same key.
     */
    public String getReportUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_REPORT, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "mapp/stat/report");
    }

    /**
     * Returned as text with default "5"; the caller parses it.
     */
    public String getRetryTimes() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_HTTP_RETRYTIEMS, "5");
    }

    /**
     * The text is stored as given. NetFlowLimiter later parses it with Integer.parseInt, so it
     * must be decimal text within int range, or every mobile limit check throws.
     */
    public void setLimitMobile(String aLong) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_LIMIT_MOBILE, aLong);
    }

    /**
     * Flags are written by putBooleanPrivate and read by getBooleanPrivate. Both open MODE_PRIVATE,
     * so they reach the same file. Every flag reads false until it is set.
     */
    public void setExceptionEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_EXCEPTION, value);
    }

    /**
     * Same rule as the mobile limit: Integer.parseInt reads it back in the Wi-Fi branch of
     * NetFlowLimiter.checkLimit.
     */
    public void setLimitWifi(String aLong) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_LIMIT_WIFI, aLong);
    }

    /**
     * Written under "netflow_enable"; isNetflowEnable reads the same key from the same
     * MODE_PRIVATE file.
     */
    public void setNetflowEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_NETFLOW, value);
    }

    public boolean isExceptionEnable() {
        return SharedPrefsHelper.getBooleanPrivate(context, FILE_NAME, PARAM_EXCEPTION, false);
    }

    /**
     * Stored as text; getConfigTime returns "0" until this has been called.
     */
    public void setConfigTime(String value) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_CONFIG_TIME, value);
    }

    /**
     * Written under "product_enable" and read back by isProductEnable.
     */
    public void setProductEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_PRODUCT, value);
    }

    public boolean isNetflowEnable() {
        return SharedPrefsHelper.getBooleanPrivate(context, FILE_NAME, PARAM_NETFLOW, false);
    }

    /**
     * Overwrites the text that getRetryTimes returns in place of "5". An empty string is
     * effectively a reset, since the getter treats it as absent.
     */
    public void setRetryTimes(String times) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_HTTP_RETRYTIEMS, times);
    }

    /**
     * Written under "errorlog_enable" through the same MODE_PRIVATE file as the other flags.
     */
    public void setErrorlogEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_ERROR_LOG, value);
    }

    public boolean isProductEnable() {
        return SharedPrefsHelper.getBooleanPrivate(context, FILE_NAME, PARAM_PRODUCT, false);
    }

    /**
     * Stored as given under "http_timeOut".
     */
    public void setHttpTimeOut(String time) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_HTTP_TIMEOUT, time);
    }

    public void setResponseEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_RESPONSE, value);
    }

    public boolean isResponseEnable() {
        return SharedPrefsHelper.getBooleanPrivate(context, FILE_NAME, PARAM_RESPONSE, false);
    }

    /**
     * Replaces the value getTimeGapM returns in place of "14400000".
     */
    public void setTimeGapM(String time) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_TIMEGAP_M, time);
    }

    public void setCommlogEnable(boolean value) {
        SharedPrefsHelper.putBooleanPrivate(context, FILE_NAME, PARAM_COMM_LOG, value);
    }

    public boolean isCommlogEnable() {
        return SharedPrefsHelper.getBooleanPrivate(context, FILE_NAME, PARAM_COMM_LOG, false);
    }

    /**
     * Default "100000" when nothing usable is stored. NetFlowLimiter compares it with the sum of
     * the mobile HTTP upload and download counters.
     */
    public String getLimitMobile() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_LIMIT_MOBILE, "100000");
    }

    public void setLoginUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_LOGIN, url);
    }

    /**
     * Default "10000000", a hundred times the mobile default. It is compared with the sum of the
     * Wi-Fi HTTP counters.
     */
    public String getLimitWifi() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_LIMIT_WIFI, "10000000");
    }

    public void setLoginCodeUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_LOGIN_CODE, url);
    }

    /**
     * Returns "0" when nothing is stored; the text is returned unparsed.
     */
    public String getConfigTime() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_CONFIG_TIME, "0");
    }

    public void setUserInfoUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_GET_USERINFO, url);
    }

    /**
     * Returns "0" until setNextTimeM stores a non-empty value.
     */
    public String getNextTimeM() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_NEXTTIME_M, "0");
    }

    public void setSsoCheckAppUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_CHECK_APP, url);
    }

    /**
     * Returns "0" until setNextTimeL stores a non-empty value.
     */
    public String getNextTimeL() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_NEXTTIME_L, "0");
    }

    public void setSsoSwapSgidUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_SWAP_SGID, url);
    }

    /**
     * Default "14400000". The getTimeGapL default of "86400000" is six times this.
     */
    public String getTimeGapM() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_TIMEGAP_M, "14400000");
    }

    public void setVerifyCodeUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_VERIFY_CODE, url);
    }

    /**
     * Default "86400000", the same figure NetFlowLimiter uses as its window.
     */
    public String getTimeGapL() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_TIMEGAP_L, "86400000");
    }

    public void setRegistUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_REGIST, url);
    }

    /**
     * Default "0"; setBufferTimesM writes the same key.
     */
    public String getBufferTimesM() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_BUFFER_M, "0");
    }

    public void setReportUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_REPORT, url);
    }

    /**
     * Falls back to the HTTPS base joined with PARAM_SSO_QQ_DEFAULT.
     */
    public String getSsoQqUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_QQ, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + PARAM_SSO_QQ_DEFAULT);
    }

    public void setSsoQqUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_QQ, url);
    }

    /**
     * Falls back to the HTTPS base joined with PARAM_SSO_WEIBO_DEFAULT.
     */
    public String getSsoWeiboUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_WEIBO, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + PARAM_SSO_WEIBO_DEFAULT);
    }

    public void setSsoWeiboUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_WEIBO, url);
    }

    /**
     * Falls back to the HTTPS base joined with PARAM_SSO_WX_DEFAULT.
     */
    public String getSsoWxUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_WX, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + PARAM_SSO_WX_DEFAULT);
    }

    public void setSsoWxUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_WX, url);
    }

    /**
     * Falls back to the HTTPS base joined with the slash-terminated PARAM_SSO_OTHER_DEFAULT.
     */
    public String getSsoOtherUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_OTHER, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + PARAM_SSO_OTHER_DEFAULT);
    }

    public void setThirdLoginUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_THIRD_LOGIN, url);
    }

    /**
     * Falls back to the HTTPS base plus "mapp/sso/checkapp".
     */
    public String getSsoCheckAppUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_CHECK_APP, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + DEFAULT_SSO_CHECK_APP);
    }

    public void setLogoutUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_LOGOUT, url);
    }

    /**
     * Falls back to the HTTPS base plus "mapp/sso/swapsgid".
     */
    public String getSsoSwapSgidUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_SSO_SWAP_SGID, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + DEFAULT_SSO_SWAP_SGID);
    }

    public void setFindPswUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_FIND_PSW, url);
    }


    /**
     * Falls back to the HTTPS base plus "connect/login".
     */
    public String getThirdLoginUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_THIRD_LOGIN, PassportInternalConstant.HTTPS_PASSPORT_BASE_URL + DEFAULT_THIRD_LOGIN);
    }

    public void setSsoOtherUrl(String url) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_SSO_OTHER, url);
    }


    /**
     * Falls back to the HTTP base plus "mapp/logout".
     */
    public String getLogoutUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_LOGOUT, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "mapp/logout");
    }

    public void setBufferTimesM(String bufferTimes) {
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_BUFFER_M, bufferTimes);
    }

    /**
     * Falls back to the HTTP base plus "wap/login".
     */
    public String getLoginUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_LOGIN, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "wap/login");
    }

    public void setNextTimeM(String nextTime){
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_NEXTTIME_M, nextTime);
    }

    /**
     * Falls back to the HTTP base plus "web/sendsms".
     */
    public String getVerifyCodeUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_VERIFY_CODE, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "web/sendsms");
    }

    public void setNextTimeL(String nextTime){
        SharedPrefsHelper.putStringPrivate(context, FILE_NAME, PARAM_NEXTTIME_L, nextTime);
    }

    /**
     * Falls back to the HTTP base plus "wap/reguser".
     */
    public String getRegistUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_REGIST, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "wap/reguser");
    }

    /**
     * Falls back to the HTTP base plus "captcha".
     */
    public String getLoginCodeUrl() {
        return SharedPrefsHelper.getStringValue(context, FILE_NAME, PARAM_LOGIN_CODE, PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "captcha");
    }
}
