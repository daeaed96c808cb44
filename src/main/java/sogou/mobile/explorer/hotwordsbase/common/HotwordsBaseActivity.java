package sogou.mobile.explorer.hotwordsbase.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;

import sogou.mobile.explorer.hotwordsbase.utils.SogouJSInterface;

import unnamed.HotwordsBrowserController;
import unnamed.JsCallback;

/**
 * A browser screen: while it is created or in front it is the controller's current activity, and
 * its web view follows its pauses and resumes.
 */
public class HotwordsBaseActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotwordsBrowserController.setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HotwordsBrowserController.setCurrentActivity(this);
        resume();
    }

    @Override
    protected void onPause() {
        pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (HotwordsBrowserController.getCurrentActivity() == this) {
            HotwordsBrowserController.getInstance().release();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** Puts a new web view, scripts and the page share bridge on, into the container. */
    protected void createWebView(FrameLayout container) {
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new SogouJSInterface(), SogouJSInterface.NAME);
    }

    /** The page's icon as PNG bytes, or null when it has none. */
    protected byte[] getFaviconBytes() {
        Bitmap icon = webView == null ? null : webView.getFavicon();
        if (icon == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * False for web pages, which the view loads itself; other schemes (tel:, mailto:, market:...)
     * go to the app that handles them and true is returned.
     */
    protected boolean handOnNonWebUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app takes this scheme: the page stays as it is
        }
        return true;
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public String getCurrentUrl() {
        return webView == null ? null : webView.getUrl();
    }

    /** Loads a page; a "javascript:" url with a callback is run and its result handed to it. */
    public void loadUrl(String url, final JsCallback callback) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (callback != null && url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), new com.tencent.smtt.sdk.ValueCallback<String>() {
                public void onReceiveValue(String value) {
                    callback.onResult(value);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }
}
