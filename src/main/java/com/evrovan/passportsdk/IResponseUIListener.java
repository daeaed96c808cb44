package com.evrovan.passportsdk;

import org.json.JSONObject;

/**
 * Result of a passport call, told once: the data object on success, or a code and message.
 */
public interface IResponseUIListener {
    void onSuccess(JSONObject result);

    void onFail(int errCode, String errMsg);
}
