/*
 * Shows the find-password web page in a WebView and reports back when it closes. onCreate inflates
 * the layout and takes the client id and secret from the launch extras, or from the shared
 * LoginManagerFactory.userEntity when there are no extras. initWebView then builds the page URL
 * from the stored find-password URL and the user settings, and loads it. The WebView client stops
 * loading when offline, cancels on SSL errors, and finishes the activity once a navigation starts
 * at the configured return URL. Every close path goes through finish, which fires the
 * FindPasswordManager callback first.
 */
package com.evrovan.passportsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evrovan.passportsdk.FindPasswordManager;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.evrovan.passportsdk.util.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * FindPassword UI
 * 
 */
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	static final String logTag = FindPasswordActivity.class.getSimpleName();

	Context context = this;

	private WebView webView;

	private String clientId;
	private String clientSecret;

	/**
	 * 启动UI
	 * 
	 * @param context
	 */
	public static void start(Context context, String clientId,
			String clientSecret) {
		Intent intent = new Intent();
		intent.setClass(context, FindPasswordActivity.class);
		// Extras are added only when both id and secret are non-empty; otherwise the intent
		// carries none and onCreate falls back to userEntity.
		if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)) {
			intent.putExtra("clientId", clientId);
			intent.putExtra("clientSecret", clientSecret);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			int layout_id = ResourceUtil.getLayoutId(this,
					"passport_activity_findpsw");
			// A zero id means the named layout resource was not found.
			if (layout_id != 0) {
				super.setContentView(layout_id);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		LogManager.getInstance(context).addProduct(logTag, "onCreate.create");

		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			// getExtras returns null when start added no extras, which moves control to the
			// userEntity branch.
			if (null != bundle) {
				clientId = bundle.getString("clientId");
				clientSecret = bundle.getString("clientSecret");
				LogManager.getInstance(context).addCommon(logTag,
						"onCreate().initByBundle");
			} else if (LoginManagerFactory.userEntity != null) {
				clientId = LoginManagerFactory.userEntity.getClientId();
				clientSecret = LoginManagerFactory.userEntity.getClientSecret();
				LogManager.getInstance(context).addCommon(logTag,
						"onCreate().initByUserEntity");
			}
		}

		initWebView();
	}

	private void initWebView() {
		// need to get the find-password-url by sp
		String url = UploadConfigPreferences.getInstance(context).getFindPswUrl()
				+ "?v=5&display=native&client_id=" + clientId;

		if (LoginManagerFactory.userEntity == null) {
			url += "&ru=" + "http%3A%2F%2Fm.portal.example";
			LogManager.getInstance(context).addCommon(logTag,
					"initViews().url+defult");
		} else {

			// The skin is appended only when non-empty, while the return URL below is appended
			// whenever it is non-null, even if empty.
			if (!TextUtils.isEmpty(LoginManagerFactory.userEntity
					.getWebViewSkin())) {
				url += "&skin=" + LoginManagerFactory.userEntity.getWebViewSkin();
				LogManager.getInstance(context).addCommon(logTag,
						"initViews().url+skin:" + LoginManagerFactory.userEntity.getWebViewSkin());
			}

			if (null != LoginManagerFactory.userEntity
					.getFindPasswordReturnUrl()) {
				// The return URL is percent-encoded before it is appended.
				url += "&ru=" + Uri.encode(LoginManagerFactory.userEntity.getFindPasswordReturnUrl());
				LogManager.getInstance(context).addCommon(logTag,
						"initViews().url+ru:" + LoginManagerFactory.userEntity.getFindPasswordReturnUrl());
			}
		}


		webView = (WebView) super
				.findViewById(ResourceUtil
						.getId(this, "passport_activity_findpsw_page_webview_wv"));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		// Turns off the WebView's saved-password prompts for the forms on this page.
		settings.setSavePassword(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// removeJavascriptInterface exists from API 11, so older devices skip these removals.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("accessibility");
		}

		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				// This check runs on every resource load, so losing the network mid-page stops the
				// load and shows the no-connection toast.
				if (!NetworkUtil.isNetworkAvailable(context)) {
					Toast.makeText(context, ResourceUtil.getStringId(context,"passport_string_content_net_no_conn"), Toast.LENGTH_LONG).show();
					view.stopLoading();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
					}
				}, 500);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The URL is matched by prefix against the raw, unencoded return URL, and only
				// when the destroy flag is set; otherwise the navigation is just logged and goes
				// on.
				if (LoginManagerFactory.userEntity != null
						&& LoginManagerFactory.userEntity
								.isFindPasswordDestroyFlag()
						&& url != null
						&& LoginManagerFactory.userEntity.getFindPasswordReturnUrl() != null
						&& url.startsWith(LoginManagerFactory.userEntity
								.getFindPasswordReturnUrl())) {
					LogManager.getInstance(context).addProduct(logTag,
							"onPageStarted.finishActivity");
					finish();
				} else {
					LogManager.getInstance(context).addProduct(logTag,
							"onPageStarted.loadUrl:" + url);
				}
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
				LogManager.getInstance(context).addCommon(logTag, "onReceivedSslError().cancel");
				// cancel aborts the load that hit the certificate error instead of proceeding with
				// it.
				handler.cancel();
			}

		});

		// Passing this as the listener routes clicks on the left button to onClick below.
		super.setLeftButton(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);
		super.setTitleText(getString(ResourceUtil.getStringId(this,
				"passport_string_title_findpassword")));
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
	}

	@Override
	public void finish() {
		// This runs before the views are torn down, so the callback fires on every close: back
		// with no history, the title back button, a return-URL match, or a layout failure in
		// onCreate.
		FindPasswordManager.getInstance(context, clientId, clientSecret)
				.doCallBack();
		// Removing all children of the decor view empties the window, including the WebView,
		// before the activity finishes.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's own history; only at the first page does it close the
		// activity.
		if (webView.canGoBack()) {
			LogManager.getInstance(context).addProduct(logTag,
					"WebViewcanGoBack.goBack");
			webView.goBack();
		} else {
			LogManager.getInstance(context).addProduct(logTag,
					"WebViewcanGoBack.finish");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left icon is handled; other views routed here are ignored.
		if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_base_title_left_iv")) {
			LogManager.getInstance(context).addProduct(logTag,
					"onClick.exitBtn");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the WebView's window token, so a keyboard opened by page inputs is dismissed
		// whenever the activity pauses.
		hideSoftInput();
	}

}
