/*
 * WebView client for the mini browser activity. It blanks loopback requests and cancels pages with
 * SSL errors. It routes URL overrides and page-finished events to the activity and refreshes
 * back/forward state after each load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
public class MiniWebViewClient extends WebViewClient {

    final  HotwordsBaseMiniDialogForLingXiActivity activity;

    private MiniWebViewClient(HotwordsBaseMiniDialogForLingXiActivity activity) {
        this.activity = activity;
    }

    /**
     * The AccessMarker argument is unused; construction goes through the private constructor.
     */
    public MiniWebViewClient(HotwordsBaseMiniDialogForLingXiActivity activity, AccessMarker config) {
        this(activity);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            final String loopbackIp = "127.0.0.1";
            final String localHost = "localhost";
            if (url.contains(loopbackIp) || url.contains(localHost)) {
                return new WebResourceResponse("text/html", "utf-8", null);
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling on every SSL error means a page with a certificate problem is never shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        HotwordsLog.log(url);
        // When the activity returns true, the WebView does not load the URL itself.
        return HotwordsBaseMiniDialogForLingXiActivity.accessOverrideUrlLoading(activity, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        HotwordsBaseMiniDialogForLingXiActivity.accessPageFinished(activity, url);
        // 判断跳转后的新地址是否可以返回和前进
        HotwordsBaseMiniDialogForLingXiActivity.accessUpdateNavigationState(activity);
    }
}
