package com.evrovan.passportsdk.share.manager;

public enum ShareRet {
    SHARE_START,
    SHARE_SUCEE,
    SHARE_FAIL,
    SHARE_CANCEL
}
