package com.evrovan.passportsdk;

/**
 * Error codes the SDK reports through IResponseUIListener.onFail, besides the server's own status
 * codes (for example 20257: a check code is needed) and HTTP status codes.
 */
public class PassportConstant {
    public static final int ERR_CODE_LOGIN_CANCEL = -100;
    public static final int ERR_CODE_AUTH_DENIED = -101;
    public static final int ERR_CODE_LOGIN_SENT_FAILED = -102;
    public static final int ERR_CODE_NOT_INSTALL = -103;
    public static final int ERR_CODE_WEIXIN_NOT_SUPPORT_SSO = -104;
    public static final int ERR_CODE_REQUEST_CODE_FAILED = -105;
    public static final int ERR_CODE_NO_NETWORK = -106;
    public static final int ERR_CODE_RESULT_FORMAT = -107;
    public static final int ERR_CODE_USERINFO_NO_CONTENT = -108;
    public static final int ERR_CODE_QQ_PARAM_ERR = -109;
    public static final int ERR_CODE_WECHAT_PARAM_ERR = -110;
    public static final int ERR_CODE_WB_PARAM_ERR = -111;
    public static final int ERR_CODE_USER_SHARE_SUCC = 0;
    public static final int ERR_CODE_USER_SHARE_CANCEL = -112;
    public static final int ERR_CODE_USER_SHARE_FAIL = -113;

    public static final String ERROR_MSG_DEFAULT = "操作失败，请稍后重试";
}
