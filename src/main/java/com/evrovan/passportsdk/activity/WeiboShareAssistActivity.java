package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrovan.passportsdk.share.manager.WeiboShareManager;

/**
 * Sends the pending Weibo share: through the Weibo app when it supports client share, else on
 * the web; the manager reports the result.
 */
public class WeiboShareAssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiboShareManager manager = WeiboShareManager.sWeiboShareManager;
        if (manager != null && savedInstanceState == null) {
            if (manager.isSupportClientShare()) {
                manager.sendAppRequest(this);
            } else {
                manager.sendWapRequest(this);
            }
        }
        finish();
    }
}
