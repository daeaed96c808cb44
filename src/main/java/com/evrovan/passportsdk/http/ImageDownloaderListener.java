package com.evrovan.passportsdk.http;

public interface ImageDownloaderListener {
    void onSucc(Object result);

    void onFail(int errCode, String errMsg);
}
