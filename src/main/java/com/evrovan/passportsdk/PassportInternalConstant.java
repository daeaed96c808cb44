package com.evrovan.passportsdk;

import com.evrovan.passportsdk.util.ContextUtil;
import com.evrovan.passportsdk.util.ResourceUtil;

/**
 * The account server's addresses. The base URLs are settings (string resources
 * passport_http_base_url and passport_https_base_url); the paths are appended to them.
 */
public class PassportInternalConstant {
    public static final boolean DEBUG = false;

    public static final String HTTP_PASSPORT_BASE_URL = setting("passport_http_base_url");
    public static final String HTTPS_PASSPORT_BASE_URL = setting("passport_https_base_url");

    public static final String PASSPORT_URL_LOGIN = HTTP_PASSPORT_BASE_URL + "wap/login";
    public static final String PASSPORT_URL_LOGOUT = HTTP_PASSPORT_BASE_URL + "mapp/logout";
    public static final String PASSPORT_URL_REGIST = HTTP_PASSPORT_BASE_URL + "wap/reguser";
    public static final String PASSPORT_URL_REPORT = HTTP_PASSPORT_BASE_URL + "mapp/stat/report";
    public static final String PASSPORT_URL_AUTH_WEIXIN = HTTPS_PASSPORT_BASE_URL + "connect/sso/afterauth/weixin";

    private static String setting(String name) {
        return ContextUtil.getAppContext().getString(ResourceUtil.getStringId(ContextUtil.getAppContext(), name));
    }
}
