package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.CommonUtil;

/**
 * Registration: registOnUI opens RegistActivity for a result; regist posts the new account. The
 * activity hands the server's data back as the JSON string extra "result".
 */
public class RegistManager {
    public enum AccountType {
        PHONE
    }

    private static RegistManager instance;
    private final Context context;
    private final String clientId;
    private final String appKey;

    private RegistManager(Context context, String clientId, String appKey) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.appKey = appKey;
    }

    public static synchronized RegistManager getInstance(Context context, String clientId, String appKey) {
        if (instance == null) {
            instance = new RegistManager(context, clientId, appKey);
        }
        return instance;
    }

    public void registOnUI(AccountType type, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegistActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public void regist(String account, String password, IResponseUIListener listener) {
        PassportRequest request = new PassportRequest(context,
                UploadConfigPreferences.getInstance(context).getRegistUrl(), 11, 0, listener);
        request.setBodyParams(BaseLoginManager.signedParams(context, clientId, appKey,
                "acc", account, "pwd", CommonUtil.String2MD5(password)));
        request.send();
    }
}
