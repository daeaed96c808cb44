package sogou.mobile.explorer.hotwordsbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

import com.sohu.inputmethod.sogou.xiaomi.R;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionTitlebarMenu;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionToolbarMenu;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseSettingsActivity;
import sogou.mobile.explorer.hotwordsbase.common.HotwordsDisplayWebViewActivity;
import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;
import unnamed.DisplayWebViewLauncher;
import unnamed.IdResourceIds;
import unnamed.MiniBrowserLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mini browser and the page browser open a hot-word address in their web views. */
@RunWith(RobolectricTestRunner.class)
public class MiniBrowserTest {
    private static final String HOTWORD_URL = "http://m.example.com/s?keyword=%E5%A4%A9%E6%B0%94";

    /** A main-frame request for url, as the web view makes when a page or link is loaded. */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void miniBrowserOpensHotwordUrlAndHandsOtherSchemesOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiniBrowserLauncher.openInMiniBrowser(host, HOTWORD_URL);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HotwordsBaseMiniDialogForLingXiActivity.class.getName(), started.getComponent().getClassName());

        HotwordsBaseMiniDialogForLingXiActivity browser =
                Robolectric.buildActivity(HotwordsBaseMiniDialogForLingXiActivity.class, started).setup().get();
        WebView webView = HotwordsBaseMiniDialogForLingXiActivity.accessWebView(browser);
        assertEquals(HOTWORD_URL, shadowOf(webView).getLastLoadedUrl());

        // web pages stay in the view; a phone number goes to the dialer
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://m.example.com/next")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // requests to this machine are answered empty instead of loaded
        assertTrue(client.shouldInterceptRequest(webView, request("http://LOCALHOST:8080/x")) != null);
        assertNull(client.shouldInterceptRequest(webView, request(HOTWORD_URL)));
    }

    @Test
    public void pageBrowserShowsRequestedTitleAndUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayWebViewLauncher.openDisplayWebView(host, "m.example.com/hot", "Hot words");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HotwordsDisplayWebViewActivity.class.getName(), started.getComponent().getClassName());

        HotwordsDisplayWebViewActivity browser =
                Robolectric.buildActivity(HotwordsDisplayWebViewActivity.class, started).setup().get();
        assertEquals("http://m.example.com/hot", shadowOf(browser.webView).getLastLoadedUrl());
        TextView title = HotwordsDisplayWebViewActivity.getTitleView(browser);
        assertEquals("Hot words", title.getText().toString());

        // one bar, its own; each button says what it is
        assertNull(browser.getActionBar());
        View window = browser.getWindow().getDecorView();
        for (String word : new String[] {"关闭", "分享", "后退", "前进", "刷新", "加速", "菜单"}) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            window.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(word, found.size() == 1 && found.get(0).isShown());
        }

        // the tool bar's menu opens over the page; a tap on its 设置 shows the browser's settings
        browser.findViewById(IdResourceIds.hotwords_menu).performClick();
        HotwordsBaseFunctionToolbarMenu menu = HotwordsBaseFunctionToolbarMenu.getInstance(browser);
        assertTrue(menu.isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View setting = menu.findViewById(IdResourceIds.hotwords_menu_setting_icon);
        int[] at = new int[2];
        setting.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals(HotwordsBaseSettingsActivity.class.getName(), opened.getComponent().getClassName());
        HotwordsBaseSettingsActivity settings = Robolectric.buildActivity(HotwordsBaseSettingsActivity.class, opened).setup().get();
        for (int id : new int[] {IdResourceIds.introduce, IdResourceIds.help, IdResourceIds.feedback, IdResourceIds.about}) {
            TextView entry = settings.findViewById(id);
            assertTrue(entry.getVisibility() == View.VISIBLE && entry.getText().length() > 0);
        }

        // the title bar's menu shares the page
        browser.findViewById(R.id.hotwords_titlebar_menu).performClick();
        HotwordsBaseFunctionTitlebarMenu titleMenu = HotwordsBaseFunctionTitlebarMenu.getInstance(browser);
        assertTrue(titleMenu.isShowing());
        titleMenu.findViewById(IdResourceIds.hotwords_hongren_share_layout).performClick();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.example.com/hot"));

        // its exit entry closes the browser
        browser.findViewById(IdResourceIds.hotwords_menu).performClick();
        assertTrue(menu.isShowing());
        menu.findViewById(IdResourceIds.hotwords_menu_exit_icon).performClick();
        assertFalse(menu.isShowing());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aBrowserClosedFromItsMenuIsFreedOnceAnotherOpens() throws Exception {
        WeakReference<HotwordsDisplayWebViewActivity> first = openMenuAndExit();
        browse("m.example.com/next");   // a later page browser in the same process
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull("the closed browser is still held", first.get());
    }

    @Test
    public void aLaterBrowserSharesItsOwnPageFromItsTitleBarMenu() {
        ActivityController<HotwordsDisplayWebViewActivity> first = browse("m.example.com/hot");
        first.get().findViewById(R.id.hotwords_titlebar_menu).performClick();
        first.get().getWindow().getDecorView().findViewById(IdResourceIds.hotwords_hongren_share_layout).performClick();
        first.get().finish();
        first.pause().stop().destroy();

        HotwordsDisplayWebViewActivity next = browse("m.example.com/next").get();
        next.findViewById(R.id.hotwords_titlebar_menu).performClick();
        View share = next.getWindow().getDecorView().findViewById(IdResourceIds.hotwords_hongren_share_layout);
        assertTrue("no share entry over the page", share != null && share.isShown());
        share.performClick();
        Intent send = shadowOf(next).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.example.com/next"));
    }

    /** A page browser whose tool bar menu is opened and whose exit entry closes it; the system then ends it. */
    private static WeakReference<HotwordsDisplayWebViewActivity> openMenuAndExit() {
        ActivityController<HotwordsDisplayWebViewActivity> browser = browse("m.example.com/hot");
        browser.get().findViewById(IdResourceIds.hotwords_menu).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        HotwordsBaseFunctionToolbarMenu.getInstance(browser.get()).findViewById(IdResourceIds.hotwords_menu_exit_icon).performClick();
        assertTrue(browser.get().isFinishing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);   // a moment passes
        browser.pause().stop().destroy();
        return new WeakReference<HotwordsDisplayWebViewActivity>(browser.get());
    }

    private static ActivityController<HotwordsDisplayWebViewActivity> browse(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayWebViewLauncher.openDisplayWebView(host, url, "Hot words");
        return Robolectric.buildActivity(HotwordsDisplayWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }
}
