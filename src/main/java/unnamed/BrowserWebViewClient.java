/*
 * Web view callbacks for one activity. They block requests to the local host and cancel loads that
 * hit SSL errors. Each navigation passes through the activity's URL rewriting and handling. When a
 * page finishes, the toolbar and title are refreshed and a style rule may be injected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionToolbar;
import sogou.mobile.explorer.hotwordsbase.utils.SogouJSInterface;

public class BrowserWebViewClient extends WebViewClient {

  final HotwordsBaseFunctionBaseActivity activity;

  private BrowserWebViewClient(HotwordsBaseFunctionBaseActivity activity) {
    this.activity = activity;
  }

  public BrowserWebViewClient(HotwordsBaseFunctionBaseActivity activity,
      ActivityMessageHandler handler) {
    this(activity);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view,
      String url) {
    if (!TextUtils.isEmpty(url)) {
      url = url.toLowerCase();
      // block requests to the local host
      if (url.contains("127.0.0.1") || url.contains("localhost")) {
        // The replacement is an empty text/html response with no data stream, so the request is
        // not sent on.
        return new WebResourceResponse(
            "text/html", "utf-8", null);
      }
    }
    return super.shouldInterceptRequest(view, url);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler,
      SslError error) {
    // Cancelling makes the web view abandon any page whose certificate check fails, without asking
    // the user.
    handler.cancel();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    HotwordsLog.log(url);

    // Share messages gathered from the previous page are cleared before every navigation.
    SogouJSInterface.cleanShareMessages();

    url = activity.processUrl(url);

    // The result tells the web view whether the activity took over the URL (true) or the view
    // should load it itself (false).
    return HotwordsBaseFunctionBaseActivity.handleUrlLoading(activity, url);
  }

  @Override
  public void onPageStarted(WebView pWebView, String pUrl,
      Bitmap pFavicon) {
    activity.handlePageStarted(pUrl);
    // The error flag is cleared at each page start, so a new load does not carry the previous
    // page's error.
    HotwordsBaseFunctionBaseActivity.setReceivedError(activity, false);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    try {
      HotwordsBaseFunctionBaseActivity.handlePageFinished(activity, url);
      HotwordsBaseFunctionToolbar.getInstance().setForwardEnabled(activity.webView.canGoForward());

      HotwordsLog.debug("WebViewActivity", "url   = " + url + " inject  = over ");
      if (HotwordsBaseFunctionBaseActivity.getTitleView(activity) != null) {
        HotwordsBaseFunctionBaseActivity.getTitleView(activity).setText(activity.getPageTitle());
      }

      if (JsInjectConfig.isEnabled()
          && HotwordsBrowserController.getInstance().shouldInjectJs(
              HotwordsBaseFunctionBaseActivity.getContext(activity), url)) {
        // hides the page header, breadcrumb and footer
        String jsContent = "javascript:" + "function myFunction(){document.head.appendChild(document.createElement(\"style\")).sheet.insertRule(\"header.navbar,nav-bread,footer{display:none}\",0);}";
        HotwordsLog.info("WebViewActivity", "jsContent:" + jsContent);

        if (!TextUtils.isEmpty(jsContent)) {
          view.loadUrl(jsContent);
          view.loadUrl("javascript:myFunction()");
        }
      }
      return;
    }
    catch (Exception e) {
    }
  }

}
