package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.activity.FindPasswordActivity;

import org.json.JSONObject;

/**
 * Opens the find-password page; doCallBack tells the listener once the page closes.
 */
public class FindPasswordManager {
    private static FindPasswordManager instance;
    private Context context;
    private final String clientId;
    private final String appKey;
    private IResponseUIListener listener;

    private FindPasswordManager(Context context, String clientId, String appKey) {
        this.context = context;
        this.clientId = clientId;
        this.appKey = appKey;
    }

    /** The page is started from the context of the latest call (an activity, as a rule). */
    public static synchronized FindPasswordManager getInstance(Context context, String clientId, String appKey) {
        if (instance == null) {
            instance = new FindPasswordManager(context, clientId, appKey);
        }
        instance.context = context;
        return instance;
    }

    /** The listener may be null. */
    public void findPswOnUI(IResponseUIListener listener) {
        this.listener = listener;
        FindPasswordActivity.start(context, clientId, appKey);
    }

    public void doCallBack() {
        if (listener != null) {
            IResponseUIListener l = listener;
            listener = null;
            l.onSuccess(new JSONObject());
        }
    }
}
