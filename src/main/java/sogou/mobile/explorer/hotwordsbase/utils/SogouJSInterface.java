package sogou.mobile.explorer.hotwordsbase.utils;

import android.webkit.JavascriptInterface;

/**
 * The script bridge a browser page uses to hand over what its share button should send. The
 * messages belong to the page shown, so they are cleared before each navigation.
 */
public class SogouJSInterface {
    public static final String NAME = "SogouJSInterface";

    private static String shareTitle;
    private static String shareContent;
    private static String shareUrl;
    private static String shareImageUrl;

    @JavascriptInterface
    public void setShareMessage(String title, String content, String url, String imageUrl) {
        shareTitle = title;
        shareContent = content;
        shareUrl = url;
        shareImageUrl = imageUrl;
    }

    public static void cleanShareMessages() {
        shareTitle = null;
        shareContent = null;
        shareUrl = null;
        shareImageUrl = null;
    }

    public static String getShareTitle() {
        return shareTitle;
    }

    public static String getShareContent() {
        return shareContent;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String getShareImageUrl() {
        return shareImageUrl;
    }
}
