package sogou.mobile.explorer.hotwordsbase.basefunction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.tencent.smtt.sdk.ValueCallback;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsBaseActivity;
import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.utils.SogouJSInterface;
import unnamed.ActivityMessageHandler;
import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.DisplayWebViewLauncher;
import unnamed.EmptyDownloadCallback;
import unnamed.FinishAndLaunchListener;
import unnamed.TitlebarMenuClickListener;
import unnamed.UrlUtils;
import unnamed.WebDownloadListener;

/**
 * The basic browser screen: a title bar with the page title, a progress line, the web view and
 * the tool bar. It opens the address of its intent, keeps web pages in the view and hands other
 * schemes to the system, and downloads files the page offers.
 */
public class HotwordsBaseFunctionBaseActivity extends HotwordsBaseActivity {
    private static final int FILE_CHOOSER_REQUEST_CODE = 5001;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 5002;

    private TextView titleView;
    private ProgressBar progressBar;
    private View menuButton;
    private ActivityMessageHandler handler;
    private boolean receivedError;
    private ValueCallback<Uri> uploadMessage;
    private String launchClassName;
    private String mimeType;
    private String contentDisposition;
    private String fileName;
    private long contentLength;
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotwords_basefunction_activity);
        titleView = (TextView) findViewById(R.id.hotwords_titlebar_title);
        progressBar = (ProgressBar) findViewById(R.id.hotwords_progressbar);
        menuButton = findViewById(R.id.hotwords_titlebar_menu);
        menuButton.setOnClickListener(new TitlebarMenuClickListener(this));
        findViewById(R.id.hotwords_titlebar_close).setOnClickListener(new FinishAndLaunchListener(this));

        createWebView((FrameLayout) findViewById(R.id.hotwords_webview_container));
        handler = new ActivityMessageHandler(this, getMainLooper());
        webView.setWebViewClient(new BrowserWebViewClient(this, handler));
        webView.setWebChromeClient(new BrowserChromeClient(this, handler));
        webView.setDownloadListener(new WebDownloadListener(this));

        Intent intent = getIntent();
        launchClassName = intent.getStringExtra(DisplayWebViewLauncher.fromExtraKey);
        String url = intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(processUrl(url));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && uploadMessage != null) {
            uploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
            uploadMessage = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(this);
        }
    }

    public View getMenuButton() {
        return menuButton;
    }

    /** The address as it will be loaded: trimmed, with "http://" when it has no scheme. */
    public String processUrl(String url) {
        return UrlUtils.normalizeUrl(url);
    }

    public void handlePageStarted(String url) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    public String getPageTitle() {
        String title = webView == null ? null : webView.getTitle();
        return TextUtils.isEmpty(title) ? getCurrentUrl() : title;
    }

    public String getShareTitle() {
        String title = SogouJSInterface.getShareTitle();
        return TextUtils.isEmpty(title) ? getPageTitle() : title;
    }

    public String getShareSummary() {
        return getPageTitle();
    }

    /** What the page asked to share, or null when it asked for nothing. */
    public String getShareContent() {
        return SogouJSInterface.getShareContent();
    }

    public String getShareUrl() {
        String url = SogouJSInterface.getShareUrl();
        return TextUtils.isEmpty(url) ? getCurrentUrl() : url;
    }

    /** The page's icon as PNG bytes, or null when it has none. */
    public byte[] getShareThumbData() {
        return getFaviconBytes();
    }

    public String getCopyContent() {
        return getCurrentUrl();
    }

    public void openSettings() {
        startActivity(new Intent(this, HotwordsBaseSettingsActivity.class));
    }

    /** False for web pages, which the view loads; other schemes go to the app that handles them. */
    public static boolean handleUrlLoading(HotwordsBaseFunctionBaseActivity activity, String url) {
        return activity.handOnNonWebUrl(url);
    }

    public static void handlePageFinished(HotwordsBaseFunctionBaseActivity activity, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    public static void setReceivedError(HotwordsBaseFunctionBaseActivity activity, boolean error) {
        activity.receivedError = error;
    }

    public static TextView getTitleView(HotwordsBaseFunctionBaseActivity activity) {
        return activity.titleView;
    }

    public static Context getContext(HotwordsBaseFunctionBaseActivity activity) {
        return activity;
    }

    public static ProgressBar getProgressBar(HotwordsBaseFunctionBaseActivity activity) {
        return activity.progressBar;
    }

    public static ValueCallback<Uri> getUploadMessage(HotwordsBaseFunctionBaseActivity activity) {
        return activity.uploadMessage;
    }

    public static void setUploadMessage(HotwordsBaseFunctionBaseActivity activity, ValueCallback<Uri> message) {
        activity.uploadMessage = message;
    }

    public static int getFileChooserRequestCode(HotwordsBaseFunctionBaseActivity activity) {
        return FILE_CHOOSER_REQUEST_CODE;
    }

    public static String getLaunchClassName(HotwordsBaseFunctionBaseActivity activity) {
        return activity.launchClassName;
    }

    public static String getMimeType(HotwordsBaseFunctionBaseActivity activity) {
        return activity.mimeType;
    }

    public static void setMimeType(HotwordsBaseFunctionBaseActivity activity, String mimeType) {
        activity.mimeType = mimeType;
    }

    public static void setContentDisposition(HotwordsBaseFunctionBaseActivity activity, String disposition) {
        activity.contentDisposition = disposition;
    }

    public static void setFileName(HotwordsBaseFunctionBaseActivity activity, String fileName) {
        activity.fileName = fileName;
    }

    public static void setContentLength(HotwordsBaseFunctionBaseActivity activity, long length) {
        activity.contentLength = length;
    }

    public static void setDownloadUrl(HotwordsBaseFunctionBaseActivity activity, String url) {
        activity.downloadUrl = url;
    }

    /** Downloads the file the page offered last. */
    public static void startDownload(HotwordsBaseFunctionBaseActivity activity) {
        HotwordsDownloadManager.getInstance().startWebDownloadTask(activity, activity.downloadUrl,
                activity.contentLength, activity.fileName, activity.getCurrentUrl(), null,
                new EmptyDownloadCallback(activity), true);
    }
}
