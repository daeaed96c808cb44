package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * Shows a web page inside the app. The intent's "url_extra" holds the string resource id of the
 * page's address (help, Q&amp;A).
 */
public class WebviewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview_activity);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        int urlId = getIntent().getIntExtra("url_extra", 0);
        if (urlId == 0) {
            finish();
            return;
        }
        webView.loadUrl(getString(urlId));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
