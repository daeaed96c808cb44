package com.evrovan.passportsdk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.passportsdk.BaseLoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.PassportInternalConstant;
import com.evrovan.passportsdk.RenrenLoginManager;
import com.evrovan.passportsdk.WeiboLoginManager;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.MobileUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Third-party login on the account server's web page (extras "type", "clientId", "thirdInfo").
 * The page ends at the return URL, whose query holds the login (sgid, userid, ...) or a status;
 * the result goes to the provider manager's pending listener.
 */
public class WebViewLoginActivity extends BaseActivity {
    static final String RETURN_URL = PassportInternalConstant.HTTP_PASSPORT_BASE_URL + "connect/callback";

    private ProviderType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (ProviderType) getIntent().getSerializableExtra("type");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(RETURN_URL)) {
                    finishWith(Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(UploadConfigPreferences.getInstance(this).getThirdLoginUrl()
                + "?provider=" + type.name().toLowerCase()
                + "&client_id=" + getIntent().getStringExtra("clientId")
                + "&isthird=" + getIntent().getStringExtra("thirdInfo")
                + "&instance_id=" + MobileUtil.getInstanceId(this)
                + "&ru=" + URLEncoder.encode(RETURN_URL));
    }

    private IResponseUIListener listener() {
        return type == ProviderType.WEIBO ? WeiboLoginManager.pendingListener : RenrenLoginManager.pendingListener;
    }

    void finishWith(Uri result) {
        IResponseUIListener listener = listener();
        try {
            JSONObject data = new JSONObject();
            for (String name : result.getQueryParameterNames()) {
                data.put(name, result.getQueryParameter(name));
            }
            if (data.has("sgid")) {
                BaseLoginManager.saveLogin(this, data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            } else if (listener != null) {
                listener.onFail(data.optInt("status", PassportConstant.ERR_CODE_LOGIN_CANCEL),
                        data.optString("statusText", "login cancel"));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, e.getMessage());
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(Uri.parse(RETURN_URL));
    }
}
