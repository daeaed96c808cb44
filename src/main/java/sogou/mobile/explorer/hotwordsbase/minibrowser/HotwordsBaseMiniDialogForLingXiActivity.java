package sogou.mobile.explorer.hotwordsbase.minibrowser;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.tencent.smtt.sdk.WebView;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsBaseActivity;
import sogou.mobile.explorer.hotwordsbase.utils.SogouJSInterface;
import unnamed.AccessMarker;
import unnamed.BrowserHelper;
import unnamed.MiniBrowserCloseClickListener;
import unnamed.MiniWebChromeClient;
import unnamed.MiniWebDownloadListener;
import unnamed.MiniWebViewClient;
import unnamed.NavigationClickListener;

/**
 * The mini browser the keyboard opens over the app in use: a title with a close button, a
 * progress line, the web view and back / forward / refresh / share below. It opens the address
 * of its intent.
 */
public class HotwordsBaseMiniDialogForLingXiActivity extends HotwordsBaseActivity {
    private static final int MSG_TOAST = 301;

    private TextView titleView;
    private ProgressBar progressBar;
    private View backButton;
    private View forwardButton;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TOAST && !isFinishing()) {
                Toast.makeText(HotwordsBaseMiniDialogForLingXiActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotwords_mini_browser_lingxi);
        titleView = (TextView) findViewById(R.id.hotwords_mini_browser_title_lingxi);
        progressBar = (ProgressBar) findViewById(R.id.hotwords_mini_browser_progress_lingxi);
        backButton = findViewById(R.id.hotwords_mini_browser_go_back_lingxi);
        forwardButton = findViewById(R.id.hotwords_mini_browser_forward_lingxi);
        NavigationClickListener navigation = new NavigationClickListener(this);
        backButton.setOnClickListener(navigation);
        forwardButton.setOnClickListener(navigation);
        findViewById(R.id.hotwords_mini_browser_refresh_lingxi).setOnClickListener(navigation);
        findViewById(R.id.hotwords_mini_browser_share_lingxi).setOnClickListener(navigation);
        findViewById(R.id.hotwords_mini_browser_close_lingxi).setOnClickListener(new MiniBrowserCloseClickListener(this));

        createWebView((FrameLayout) findViewById(R.id.hotwords_mini_browser_webview_lingxi));
        AccessMarker marker = new AccessMarker();
        webView.setWebViewClient(new MiniWebViewClient(this, marker));
        webView.setWebChromeClient(new MiniWebChromeClient(this, marker));
        webView.setDownloadListener(new MiniWebDownloadListener(this));

        Uri uri = getIntent().getData();
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
        accessUpdateNavigationState(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                accessUpdateNavigationState(this);
            } else {
                accessClose(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getShareTitle() {
        String title = SogouJSInterface.getShareTitle();
        return TextUtils.isEmpty(title) && webView != null ? webView.getTitle() : title;
    }

    public String getShareContent() {
        return SogouJSInterface.getShareContent();
    }

    public String getShareUrl() {
        String url = SogouJSInterface.getShareUrl();
        return TextUtils.isEmpty(url) ? getCurrentUrl() : url;
    }

    public String getShareImageUrl() {
        return SogouJSInterface.getShareImageUrl();
    }

    /** The page's icon as PNG bytes, or null when it has none. */
    public byte[] getShareImageBytes() {
        return getFaviconBytes();
    }

    public static Context accessContext(HotwordsBaseMiniDialogForLingXiActivity activity) {
        return activity;
    }

    /** The screen's handler; message 301 shows its text as a toast. */
    public static Handler accessHandler(HotwordsBaseMiniDialogForLingXiActivity activity) {
        return activity.handler;
    }

    public static WebView accessWebView(HotwordsBaseMiniDialogForLingXiActivity activity) {
        return activity.webView;
    }

    public static void accessUpdateNavigationState(HotwordsBaseMiniDialogForLingXiActivity activity) {
        if (activity.webView == null) {
            return;
        }
        activity.backButton.setEnabled(activity.webView.canGoBack());
        activity.forwardButton.setEnabled(activity.webView.canGoForward());
    }

    public static void accessClose(HotwordsBaseMiniDialogForLingXiActivity activity) {
        BrowserHelper.finishActivity(activity);
    }

    /** False for web pages, which the view loads; other schemes go to the app that handles them. */
    public static boolean accessOverrideUrlLoading(HotwordsBaseMiniDialogForLingXiActivity activity, String url) {
        return activity.handOnNonWebUrl(url);
    }

    public static void accessPageFinished(HotwordsBaseMiniDialogForLingXiActivity activity, String url) {
        String title = activity.webView == null ? null : activity.webView.getTitle();
        activity.titleView.setText(TextUtils.isEmpty(title) ? url : title);
    }

    public static void accessShowProgress(HotwordsBaseMiniDialogForLingXiActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public static void accessHideProgress(HotwordsBaseMiniDialogForLingXiActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
